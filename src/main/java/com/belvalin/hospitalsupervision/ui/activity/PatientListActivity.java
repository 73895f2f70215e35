/*
 * Shows one department's patient list, lets the user mark rows and submits the marked rows'
 * invalid IDs to the server. initViews reads the institution code and department from the intent,
 * builds the three filter tabs and the adapter, then loads the list. Tab changes, search text
 * edits and reload each call loadPatientData with the current keyword and patient type. Each
 * successful response refills the shared patients list, which is also the adapter's data, and
 * selectedCount plus isAllSelect track its marks for the select-all button. The confirm button
 * collects the marked rows and submitData posts them as JSON; success returns result -1 and closes
 * the screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.SpotObject;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.model.data.CacheParamData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PatientListActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {

    
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    
    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.btn_select_all)
    Button btn_select_all;
    @BindView(R.id.btn_chose_confirm)
    Button btn_chose_confirm;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_patient_search)
    EditText et_patient_search;
    
    /**
     * Tab labels in display order; onTabSelect maps each tab position to a patientType, so
     * reordering these changes the filter each tab sends.
     */
    private final String[] mTitles = {"全部", "只看特殊病患", "不看特殊病患"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    
    private String institutionCode;
    private String departmentId;
    private String patientType;
    private String keyword;
    private PatientAdapter adapter;
    /**
     * Department-level mark read once from the intent: 2 marks every loaded row, 0 clears every
     * row, and any other value keeps each row's own mark. It is not changed after initViews, so
     * every reload applies it again.
     */
    private int selectState;
    private DepartmentEntity entity;

    /**
     * Backing list handed to the adapter in initViews and passed back in setPatientData; it is
     * cleared and refilled in place on each successful load.
     */
    private final List<PatientEntity> patients = new ArrayList<PatientEntity>();
    private boolean isAllSelect = false;
    /**
     * Number of marked rows in patients, kept in step by setPatientData, toggleSelectAll and row
     * clicks so it can be compared with patients.size().
     */
    private int selectedCount = 0;
    /**
     * Passed to the DataObserver of the next request; tab changes set it to true and search edits
     * set it to false.
     */
    private boolean firstLoad = true;
    /**
     * Incremented for each request; a response is applied only if it belongs to the latest one.
     */
    private int requestSerial;

    
    /**
     * Appends rows to patients, applies selectState to each row and counts the marks, so callers
     * must clear patients and reset selectedCount first. Example: selectState 1 with five rows,
     * three of them with isSelect 1, gives selectedCount 3, which is not 5, so the button reads 全选
     * and isAllSelect stays false.
     */
    private void setPatientData(List<PatientEntity> patient){
        for (int i = 0; i < patient.size(); i++){
            PatientEntity patientEntity = patient.get(i);
            if (selectState == 2){  //选中状态
                selectedCount++;
                patientEntity.setIsSelect(1);
            }else if(selectState==0){    //未选中状态
                patientEntity.setIsSelect(0);
            }else{      //半选状态，根据实际选中状态才能确定最终选中数量和选中状态
                if (patientEntity.getIsSelect() == 1){
                    selectedCount++;
                }
            }
            patients.add(patientEntity);
        }
        // An empty result or any unselected row resets the all-selected state and label.
        if (!patients.isEmpty() && selectedCount == patients.size()){
            isAllSelect = true;
            btn_select_all.setText("取消全选");
        }else{
            isAllSelect = false;
            btn_select_all.setText("全选");
        }
        // Hands the same list back to the adapter so the rows redraw.
        adapter.setNewData(patients);
    }
    
    /**
     * Serializes the institution code, department ID and chosen spot objects to JSON and posts
     * them with the access token; an empty list is still sent. Success sets result -1, which is
     * Activity.RESULT_OK, and closes the screen, while failure only shows the server message and
     * keeps the screen open.
     */
    private void submitData(List<SpotObject> spotObjects){
        CacheParamData paramData = new CacheParamData(institutionCode, departmentId, spotObjects);
        Gson gson = new Gson();
        String patientJson = gson.toJson(paramData);
        LogUtils.d("patientJson:" + patientJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), patientJson);
        RetrofitManager.getInstance().createService(HospitalApi.class).cacheInvalidData(prefs.getAccessToken(), body)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(PatientListActivity.this.context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        setResult(-1);
                        finish();
                    }
                });
    }
    
    /**
     * Builds one tab per title and hooks tab selection to the patientType filter; it must run only
     * once, because each call appends three more entries to mTabEntities.
     */
    private void openLockPattern(){
        for (int i = 0; i < mTitles.length; i++){
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tb.setTabData(mTabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // "" = all, "1" = special patients only, "0" = without special patients
                switch(position){
                    case 0:
                        patientType = "";
                        break;
                    case 1:
                        patientType = "1";
                        break;
                    default:
                        patientType = "0";
                        break;
                }
                // A tab switch starts a new query and keeps the current keyword.
                firstLoad = true;
                loadPatientData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    
    /**
     * Requests the list for the current institution, department, keyword and patient type. Each
     * call takes a new serial, and callbacks whose serial is no longer the latest return early. So
     * when typing fires requests 3 and 4, a late reply to 3 cannot overwrite the rows of 4.
     */
    private void loadPatientData(){
        final int serial = ++requestSerial;
        // Shows the loading state before the request; the adapter must already exist, which is why
        // initViews creates it before the first load.
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class).getInvalidList(prefs.getAccessToken(), institutionCode, departmentId, keyword, patientType)
            .compose(RxLifecycleHelper.bindActivity(this))
            .subscribe(new DataObserver<List<PatientEntity>>(this, firstLoad) {
                @Override
                public void onFailure(ResponeThrowable e) {
                    if (serial != requestSerial) return;
                    // Clears the shown rows so the error view replaces the stale list.
                    adapter.setNewData(null);
                    showError(mRecyclerView, adapter, e);
                }

                @Override
                public void onSuccess(List<PatientEntity> patientEntities) {
                    // A null list is ignored and leaves the current rows and counts as they are.
                    if (patientEntities == null || serial != requestSerial) return;
                    // setPatientData only appends rows and adds to the count, so both are reset
                    // here first.
                    patients.clear();
                    selectedCount = 0;
                    setPatientData(patientEntities);
                }
            });
    }

    /**
     * Marks or clears every row depending on isAllSelect, sets the count to match, and flips the
     * label and the flag. With an empty list, marking sets the count to 0 and still shows 取消全选.
     */
    private void toggleSelectAll(){
        if (adapter == null)return;
        if (!isAllSelect){
            for (int i = 0; i < patients.size(); i++){
                patients.get(i).setIsSelect(1);
            }
            selectedCount = patients.size();
            btn_select_all.setText("取消全选");
            isAllSelect = true;
        }else{
            for (int i = 0; i < patients.size(); i++){
                patients.get(i).setIsSelect(0);
            }
            selectedCount = 0;
            btn_select_all.setText("全选");
            isAllSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The search watcher is bound first; each text change triggers onChanged and a new
        // request.
        TextWatcherHelper.of(this).bind(et_patient_search);
        institutionCode = getIntent().getStringExtra("yljgdm");
        entity = (DepartmentEntity)getIntent().getSerializableExtra("entity");
        // Without a department entity, departmentId stays null and the title is left unset.
        if (entity != null){
            departmentId = entity.getId();
            titleView.setTitle(entity.getDepartmentName());
            selectState = entity.getIsSelect();
            if (selectState == 2){
                isAllSelect = true;
            }
        }
        // Tabs and the adapter are set up before the first load, which needs the adapter for its
        // loading and result views.
        openLockPattern();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PatientAdapter(
                this,R.layout.item_patient_list,1,patients);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its mark and adjusts the count. Reaching patients.size()
                // switches the button to 取消全选, and any unmark clears the all-selected state.
                PatientEntity patientEntity = (PatientEntity) adapter.getItem(position);
                if (patientEntity.getIsSelect() == 0){
                    selectedCount++;
                    patientEntity.setIsSelect(1);
                    if (selectedCount == patients.size()) {
                        isAllSelect = true;
                        btn_select_all.setText("取消全选");
                    }
                }else{
                    patientEntity.setIsSelect(0);
                    selectedCount--;
                    isAllSelect = false;
                    btn_select_all.setText("全选");
                }
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadPatientData();
    }

    @Override
    public void onBeforeChanged(TextView contentView, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView contentView, CharSequence s, int start, int before, int count) {
        // Every keystroke starts a request; the serial check in loadPatientData drops replies to
        // older keywords.
        firstLoad = false;
        keyword = s.toString();
        loadPatientData();
    }

    @Override
    public void onAfterChanged(TextView contentView, Editable s) {

    }
    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    public void reload() {
        // Repeats the query with the current keyword and tab filter.
        loadPatientData();
    }

    @OnClick({R.id.btn_select_all,R.id.btn_chose_confirm})
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.btn_select_all:
                toggleSelectAll();
                break;
            case R.id.btn_chose_confirm:
                // Collects the invalid IDs of marked rows only, in list order.
                List<SpotObject> spotObjects = new ArrayList<>();
                for (int i = 0; i < patients.size(); i++){
                    SpotObject spotObject = new SpotObject();
                    if (patients.get(i).getIsSelect() == 1){
                        spotObject.setInvalidId(patients.get(i).getInvalidId());
                        spotObjects.add(spotObject);
                    }
                }
                submitData(spotObjects);
                break;
        }
    }
}

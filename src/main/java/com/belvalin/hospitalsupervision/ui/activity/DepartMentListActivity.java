/*
 * Shows the departments of one hospital as a checkable list and lets the user search it, select
 * some or all of it, and upload it to the server. The hospital comes from the starting intent.
 * initViews reads the hospital's id, builds the adapter over the shared departments list and
 * starts the first load. A keystroke in the search field, a reload, or a RESULT_OK return from the
 * patient list each loads again. A request serial drops replies from requests that a newer one has
 * replaced. Each entity's isSelect value holds the selection, and selectedCount and allSelected
 * mirror it for the two buttons. A successful upload hands the hospital back to the caller and
 * closes the screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.data.CacheParamData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DepartMentListActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener{


    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_select_all)
    Button btn_select_all;
    @BindView(R.id.btn_chose_confirm)
    Button btn_chose_confirm;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.lv_select)
    LinearLayout lv_select;
    @BindView(R.id.et_depart_search)
    EditText et_depart_search;

    /**
     * Built in initViews with the departments list; each load refills that same list and passes it
     * back through setNewData.
     */
    private DepartMentAdapter adapter;
    /**
     * A single list instance shared by the adapter and the selection code; loads clear and refill
     * it rather than replace it.
     */
    private final List<DepartmentEntity> departments=new ArrayList<>();
    private HospitalEntity hospital;
    private String hospitalId;
    /**
     * True when every loaded department is selected; decides whether the select-all button selects
     * or clears, and which label it shows.
     */
    private boolean allSelected=false;
    /**
     * Count of departments whose isSelect is non-zero, kept in step by refreshSelectState,
     * toggleSelectAll and the checkbox handler; the confirm button is enabled only while it is
     * non-zero.
     */
    private int selectedCount=0;
    /**
     * Search text sent with every load; null until the search field first changes.
     */
    private String keyword;
    /**
     * Passed to DataObserver on every load; it starts true and the first search change sets it to
     * false, so every later load, reloads included, passes false.
     */
    private boolean showLoading=true;
    /**
     * Incremented for each request; a response is applied only if it belongs to the latest one.
     */
    private int requestSerial;


    private void updateConfirmButton(int selectedCount){
        btn_chose_confirm.setEnabled(selectedCount!=0);
    }


    /**
     * Wraps hospitalId and the given list in a CacheParamData, turns it into JSON with Gson and
     * posts it as the request body along with the access token. Only on success does the screen
     * set RESULT_OK with the hospital under "entity" and finish; on failure it stays open and
     * shows the server's error message.
     */
    private void submitSelected(List<DepartmentEntity> departmentList){
        //上传选择结果
        CacheParamData data=new CacheParamData(hospitalId,departmentList);
        String patientJson=new Gson().toJson(data);
        LogUtils.d("patientJson:"+patientJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), patientJson);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .cacheKsData(prefs.getAccessToken(), body)
                .compose(RxLifecycleHelper.<BaseResponse>bindActivity(this))
                .subscribe(new ResultObserver(this,"") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Intent intent=new Intent();
                        intent.putExtra("entity",hospital);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });

    }


    /**
     * Every call takes a fresh serial before subscribing; the callbacks capture it and return
     * early unless it is still the latest. Example: typing "a" then "ab" issues serials 1 and 2;
     * if the reply for "a" arrives last, 1 != 2 and it is ignored, so an older keyword's rows
     * cannot overwrite the newer ones.
     */
    private void loadDepartments() {
        final int serial=++requestSerial;
        // showLoading here is the inherited method, not the boolean field of the same name.
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryKsTask(prefs.getAccessToken(), hospitalId, keyword)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<DepartmentEntity>>(this,showLoading) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        if(serial!=requestSerial) return;
                        // When the latest request fails, the rows are cleared, the error state is
                        // shown and the selection bar is hidden.
                        adapter.setNewData(null);
                        showError(mRecyclerView, adapter, throwable);
                        lv_select.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List<DepartmentEntity> data) {
                        if(serial!=requestSerial) return;
                        // The bar is made visible before the null check, so a null body leaves the
                        // previous rows and counts in place with the bar showing.
                        lv_select.setVisibility(View.VISIBLE);
                        if(data==null) return;
                        departments.clear();
                        departments.addAll(data);

                        // Counts are rebuilt from the server's isSelect values before the adapter
                        // redraws, because the old counts belong to the previous list.
                        refreshSelectState();

                        adapter.setNewData(departments);
                    }
                });
    }

    /**
     * Rebuilds selectedCount and allSelected from the entities, counting any non-zero isSelect as
     * selected. Example: values 0, 1, 2 give 2 of 3, so the button reads "全选" and confirm is
     * enabled. An empty list gives 0 with allSelected false, so confirm is disabled.
     */
    private void refreshSelectState(){
        selectedCount=0;
        for (int i=0;i<departments.size();i++){
            DepartmentEntity patientEntity=departments.get(i);
            int isSelect=patientEntity.getIsSelect();
            if(isSelect!=0){
                selectedCount=selectedCount+1;
            }
        }
        //如果已经全部选中，显示为取消全选
        if(!departments.isEmpty()&&selectedCount==departments.size()){
            allSelected=true;
            btn_select_all.setText("取消全选");
        }else{
            allSelected=false;
            btn_select_all.setText("全选");
        }

        updateConfirmButton(selectedCount);

    }


    /**
     * Sets every entity to 2 or 0 depending on allSelected, then sets the count to the list size
     * or 0 and redraws all rows. Returns without change if the adapter has not been built.
     */
    private void toggleSelectAll(){
        if(adapter==null) return;
        if(!allSelected){
            //全选
            for (int i=0;i<departments.size();i++){
                DepartmentEntity patientEntity=departments.get(i);
                patientEntity.setIsSelect(2);
            }
            selectedCount=departments.size();
            btn_select_all.setText("取消全选");
            allSelected=true;
        }else{
            //取消全选
            for(int i=0;i<departments.size();i++){
                DepartmentEntity patientEntity=departments.get(i);
                patientEntity.setIsSelect(0);

            }
            selectedCount=0;
            btn_select_all.setText("全选");
            allSelected=false;
        }
        adapter.notifyDataSetChanged();
        updateConfirmButton(selectedCount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_department_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Bound before the first load; each text change calls onChanged, which starts another
        // load.
        TextWatcherHelper.of(this).bind(et_depart_search);

        // hospitalId stays null when the intent has no "entity" extra.
        hospital=(HospitalEntity)getIntent().getSerializableExtra("entity");
        if(hospital!=null){
            titleView.setTitle(hospital.getHospitalName());
            hospitalId=hospital.getHospitalId();
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        TopSpaceDecoration dividerDecoration=new TopSpaceDecoration((int)context.getResources().getDimension(R.dimen.dp_16));
        mRecyclerView.addItemDecoration(dividerDecoration);

        // Must exist before loadDepartments runs below, since that method passes it to showLoading
        // and its callbacks call setNewData on it.
        adapter=new DepartMentAdapter(this, R.layout.item_department_info, 1,departments);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DepartmentEntity departmentEntity=(DepartmentEntity)adapter.getItem(position);
                //进入患者列表
                if(view.getId()==R.id.tv_info){
                    Intent intent=new Intent(context,PatientListActivity.class);
                    intent.putExtra("entity",departmentEntity);
                    intent.putExtra("yljgdm",hospitalId);
                    // Request code 30019 is checked in onActivityResult, which reloads the list on
                    // RESULT_OK.
                    startActivityForResult(intent,30019);
                }
                //选择科室多选
                if(view.getId()==R.id.check_box){
                    // 1 (already counted) becomes 2; any other value than 2 becomes 2 and adds one
                    // to the count. 2 becomes 0 and subtracts one.
                    int isSelect=departmentEntity.getIsSelect();
                    // Example for the all-selected checks: with 3 departments and 2 selected,
                    // tapping the third (isSelect 0) raises the count to 3, which equals the size,
                    // so the button turns to "取消全选". Tapping a selected one (2) then lowers it to
                    // 2 and restores "全选".
                    if(isSelect==1){
                        departmentEntity.setIsSelect(2);
                        if(selectedCount==departments.size()){
                            allSelected=true;
                            btn_select_all.setText("取消全选");
                        }

                    }else if(isSelect==2){
                        departmentEntity.setIsSelect(0);
                        selectedCount=selectedCount-1;
                        if(allSelected){
                            allSelected=false;
                            btn_select_all.setText("全选");
                        }

                    }else{
                        departmentEntity.setIsSelect(2);
                        selectedCount=selectedCount+1;
                        if(selectedCount==departments.size()){
                            allSelected=true;
                            btn_select_all.setText("取消全选");
                        }
                    }
                    updateConfirmButton(selectedCount);
                    // Redraws every row, not only the one tapped.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        mRecyclerView.setAdapter(adapter);

        loadDepartments();
    }

    @Override
    public void onChanged(TextView textView, CharSequence sequence, int start, int before, int count) {
        // Every keystroke replaces the keyword and loads again, and it turns showLoading off for
        // this load and all later ones; the request serial discards replies to earlier keystrokes.
        keyword=sequence.toString();
        showLoading=false;
        loadDepartments();
    }

    @Override
    public void onBeforeChanged(TextView textView, CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onAfterChanged(TextView textView, Editable editable) {

    }

    @OnClick(value = {R.id.btn_select_all,R.id.btn_chose_confirm })
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.btn_select_all:
                toggleSelectAll();
                break;
            case R.id.btn_chose_confirm:
                // Passes the whole departments list, with each entity carrying its own isSelect
                // value.
                submitSelected(departments);
                break;
        }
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
        // Retries with the current keyword and the current showLoading value.
        loadDepartments();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the patient list opened with code 30019 triggers a reload;
        // other results keep the current rows.
        if(requestCode==30019&&resultCode==RESULT_OK){
            loadDepartments();
        }
    }
}

/*
 * Lets a user search for patients by keyword and lists the matches, with the request chosen by the
 * fromType extra: 0, 1 and 2 call roundsTaskList with a pageNum value, and 3 calls
 * admissionHistory. initViews reads fromType first because the title, pageNum, item layout and
 * click targets all branch on it. Search history is kept in preferences under "search_patient" as
 * a comma-terminated list and mirrored in historyTags, which the tag adapter renders. That history
 * is loaded at start, rewritten after each successful search and wiped by the clear button.
 * Tapping a tag, pressing search, reload and an RxBus event with code 10014 all lead into
 * searchPatients.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.flowlayout.FlowLayout;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagAdapter;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @className: PatientSearchActivity
 * @classDescription: 患者搜索，按来源类型查询任务列表或出入院记录，并保存搜索历史
 */
public class PatientSearchActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.et_business_module)
    EditText et_business_module;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Held so onDestroy can hand it back to RxBus for disposal.
     */
    private Disposable busSubscription;

    /**
     * Copied from the launching intent in initViews; the values 0 to 3 select the title, the
     * service, the list layout and the detail screen.
     */
    private int fromType;
    /**
     * Shared with tagAdapter, so any change here has to be followed by
     * tagAdapter.notifyDataChanged() before it shows.
     */
    private final List<String> historyTags = new ArrayList<>();
    /**
     * Backing list for patientAdapter, cleared and refilled in place on each successful search.
     */
    private final List<PatientEntity> patients = new ArrayList<>();
    private PatientAdapter patientAdapter;
    private TagAdapter tagAdapter;
    /**
     * Sent as a string to roundsTaskList; it stays 1 for fromType 0 and is set to 2 or 3 for
     * fromType 1 or 2, and it is not sent for fromType 3.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Falls back to 0 when the extra is absent, which takes the first branch.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 0) {
            titleView.setTitle(getResources().getString(R.string.inspect_ward_txt));
        } else if (fromType == 1) {
            titleView.setTitle(getResources().getString(R.string.spot_title));
            pageNum = 2;
        } else if (fromType == 2) {
            pageNum = 3;
            titleView.setTitle(getResources().getString(R.string.agency_item_txt2));
        } else if (fromType == 3) {
            titleView.setTitle(getResources().getString(R.string.in_or_out_hospital_txt));
        }
        // Fills historyTags from preferences before the tag adapter is built, so the first layout
        // already shows saved searches.
        openLockPattern();
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copies the tapped entry into the input, puts the cursor after it and searches at
                // once; on success that entry moves to the front of the history.
                et_business_module.setText(historyTags.get(position));
                if (StringUtils.isNotEmpty(historyTags.get(position))) {
                    et_business_module.setSelection(historyTags.get(position).length());
                }
                searchPatients(et_business_module.getText().toString());
                return true;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_history_search_tag, mFlowLayout, false);
                tv.setText(o);
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration topSpace = new com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration((int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(topSpace);
        // fromType 0 to 2 share the ward item layout with the argument 3, while fromType 3 uses
        // the admission item layout with the argument 7.
        if (fromType == 0 || fromType == 1 | fromType == 2) {
            patientAdapter = new PatientAdapter(this, R.layout.item_inspect_ward, 3, patients);
        } else if (fromType == 3) {
            patientAdapter = new PatientAdapter(this, R.layout.item_entry_or_exit_hospital, 7, patients);
        }
        patientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity entity = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent();
                // For fromType 2 the value forwarded to the detail screen comes from the entity
                // type: "1" becomes 0, "2" becomes 1 and anything else stays 2. The branch below
                // still tests the original fromType.
                int tmpFromType = fromType;
                if(fromType == 2 && "1".equals(entity.getType())){
                    tmpFromType = 0;
                }else if(fromType == 2 && "2".equals(entity.getType())){
                    tmpFromType = 1;
                }
                if (fromType == 0 || fromType == 1 || fromType == 2) {
                    intent.setClass(context, InspectWardInfoActivity.class);
                    intent.putExtra("fromType", tmpFromType);
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                } else if (fromType == 3) {
                    intent.setClass(context, EntryOrExitHospitalDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    // Request code 30023 is matched in onActivityResult, where an OK result closes
                    // this screen as well.
                    startActivityForResult(intent, 30023);
                }
            }
        });
        patientAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity entity = (PatientEntity) adapter.getItem(position);
                // Child taps act only for entities with status "1"; all others are ignored.
                if ("1".equals(entity.getStatus())) {
                    requestPermissionsAndOpen(entity);
                }
            }
        });
        mRecyclerView.setAdapter(patientAdapter);
        // Any RxBus event with code 10014 repeats the search with the text currently in the input,
        // which may be empty.
        busSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> {
            if (event.getCode() == 10014) {
                searchPatients(et_business_module.getText().toString());
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    @OnClick({R.id.tv_clear_cache_searchContent, R.id.btn_search})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_cache_searchContent:
                // Overwrites the stored history, empties the in-memory list and refreshes the tag
                // view; the result list is left unchanged.
                prefs.putValue("search_patient", (Object) "");
                historyTags.clear();
                tagAdapter.notifyDataChanged();
                break;
            case R.id.btn_search:
                String sInputText = et_business_module.getText().toString();
                // Empty input stops here with a toast; the tag, reload and bus paths call
                // searchPatients without this check.
                if (StringUtils.isEmpty(sInputText)) {
                    ToastUtils.show(context, "请输入搜索内容");
                    return;
                }
                searchPatients(sInputText);
                break;
        }
    }

    private void searchPatients(String sInputText) {
        // The list is made visible at the start of every search. The ternary then picks the
        // request: fromType 0 to 2 send the token, pageNum, an empty string and the text to
        // roundsTaskList, and any other value sends the token, the text and an empty string to
        // admissionHistory. The chosen observable is bound to this activity through
        // RxLifecycleHelper.
        mRecyclerView.setVisibility(View.VISIBLE);
        (fromType == 0 || fromType == 1 || fromType == 2
                ? RetrofitManager.getInstance().createService(HospitalApi.class)
                        .roundsTaskList(prefs.getAccessToken(), pageNum + "", "", sInputText)
                : RetrofitManager.getInstance().createService(HospitalApi.class)
                        .admissionHistory(prefs.getAccessToken(), sInputText, ""))
                .compose(RxLifecycleHelper.bindActivity(PatientSearchActivity.this))
                .subscribe(new DataObserver<List<PatientEntity>>(PatientSearchActivity.this,"") {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Clears the list before showError so results from an earlier search are
                        // not left in place.
                        patientAdapter.setNewData(null);
                        showError(mRecyclerView, patientAdapter, throwable);
                    }

                    @Override
                    public void onSuccess(List<PatientEntity> data) {
                        // History is saved only on success, so failed queries never reach the tag
                        // list; saveSearchHistory rewrites historyTags, which is why the notify
                        // follows.
                        saveSearchHistory(sInputText);
                        tagAdapter.notifyDataChanged();
                        patients.clear();
                        patients.addAll(data);
                        patientAdapter.setNewData(patients);
                    }
                });
    }

    /**
     * Rebuilds historyTags from the stored string, moves the new text to the front, caps the list
     * at 15 and writes each entry back followed by a comma. Example: stored "a,b,c," with input
     * "b" splits to [a, b, c] because split drops the trailing empty piece; b is removed and
     * reinserted first, giving [b, a, c] and the stored string "b,a,c,".
     */
    private void saveSearchHistory(String sInputText) {
        // Empty text is never stored.
        if (TextUtils.isEmpty(sInputText)) {
            return;
        }
        String historyInfo = prefs.getRawString("search_patient");
        if (StringUtils.isNotEmpty(historyInfo) && historyInfo.split(",") != null && historyInfo.split(",").length > 0) {
            String[] history = historyInfo.split(",");
            historyTags.clear();
            historyTags.addAll(Arrays.asList(history));
            //1.判断输入内容是否已存在，如果存在，则删除再插入到首位
            for (int i = 0; i < historyTags.size(); i++) {
                if (sInputText.equals(historyTags.get(i))) {
                    historyTags.remove(i);
                    break;
                }
            }
            historyTags.add(0, sInputText);
            // Only one entry is dropped from the tail: with 15 stored and a new text, the list
            // grows to 16 and the last, oldest entry goes.
            if (historyTags.size() > 15) {
                historyTags.remove(historyTags.size() - 1);
            }
            //2.保存最新的历史查询
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < historyTags.size(); j++) {
                sb.append(historyTags.get(j) + ",");
            }
            prefs.putValue("search_patient", (Object) sb.toString());
        } else {//第一次，直接保存
            // With nothing stored, the text is added and saved with a trailing comma, so later
            // splits read it as one entry.
            historyTags.add(sInputText);
            prefs.putValue("search_patient", (Object) (sInputText + ","));
        }
    }

    //读取本地保存的搜索历史
    private void openLockPattern() {
        // Appends without clearing; it is called once from initViews while historyTags is still
        // empty.
        String historyInfo = prefs.getRawString("search_patient");
        if (StringUtils.isNotEmpty(historyInfo) && historyInfo.split(",") != null && historyInfo.split(",").length > 0) {
            String[] history = historyInfo.split(",");
            historyTags.addAll(Arrays.asList(history));
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Uses the view with id top_view as the status bar spacer.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    @Override
    public void reload() {
        // Repeats the query with the current input text.
        searchPatients(et_business_module.getText().toString());
    }

    @SuppressLint("CheckResult")
    private void requestPermissionsAndOpen(final PatientEntity entity) {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // The subscriber receives a single boolean, true only when all four permissions are
        // granted. On true the location screen opens; otherwise a toast points the user to the app
        // settings.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Same fromType 2 remapping as in the item click handler; keep the two in
                        // step when changing either.
                        int tmpFromType = fromType;
                        if(fromType == 2 && "1".equals(entity.getType())){
                            tmpFromType = 0;
                        }else if(fromType == 2 && "2".equals(entity.getType())){
                            tmpFromType = 1;
                        }
                        Intent intent = new Intent(context, InspectWardLocationActivity.class);
                        intent.putExtra("id", entity.getInvalidId());
                        intent.putExtra("taskId", entity.getTaskId());
                        intent.putExtra("entity", entity);
                        intent.putExtra("fromType", tmpFromType);
                        // Request code 30024 has no branch in onActivityResult, so that screen's
                        // result does not close this one.
                        startActivityForResult(intent, 30024);
                    } else {
                        ToastUtils.show(context, "请在设置－应用程序开启相关权限");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result from the admission detail screen on to the caller of this activity
        // and closes it.
        if (requestCode == 30023 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription taken in initViews so events stop reaching the destroyed
        // activity.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }
}

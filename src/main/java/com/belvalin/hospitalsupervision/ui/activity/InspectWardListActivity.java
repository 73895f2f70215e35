/*
 * Lists patient tasks for either spot checks or remote rounds, split into a pending tab and a
 * finished tab. fromType from the Intent sets the title and the queryType sent to roundsTaskList,
 * and the selected tab sets status; loadPatients reads both on every load. Tapping a row opens
 * InspectWardInfoActivity. Tapping a child view of a row with status "1" asks for location and
 * storage permissions, then opens InspectWardLocationActivity for a result. A RESULT_OK from that
 * screen is posted on RxBus as code 10014, which this activity's own subscription turns into a
 * reload; a news item passed in is marked read at start.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 查房列表
 */

public class InspectWardListActivity extends BaseActivity {
    /**
     * Shared with the adapter, and cleared and refilled in place on each successful load.
     */
    private final List<PatientEntity> patients = new ArrayList<>();
    private PatientAdapter adapter;

    /**
     * Optional; when present, its id is marked read at the end of initViews.
     */
    private NewsEntity news;

    /**
     * Position 0 maps to status "1" and position 1 to status "2" in the tab listener.
     */
    private final String[] tabTitles = {"待打卡", "已完结"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * fromType 1:抽检   2：查房
     */
    int fromType;
    /**
     * Default 1 is kept for fromType values other than 1 or 2; fromType 1 sets 2 and fromType 2
     * sets 3.
     */
    private int queryType = 1;
    /**
     * Status of the current tab; read by reload and by the bus handler so a refresh stays on the
     * same tab.
     */
    private String status = "1";
    /**
     * Kept so onDestroy can dispose the bus subscription.
     */
    private Disposable eventDisposable;

    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * The permission callback gets true only when all four permissions are granted.
     */
    private void checkPermissionAndOpen(final PatientEntity entity) {
        RxPermissions rxPermissions = new RxPermissions(InspectWardListActivity.this);
        rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // For remote rounds (fromType 2), item type "1" maps to 0 and "2" maps to
                        // 1; any other case passes fromType unchanged.
                        int type=fromType;
                        if(fromType==2&& "1".equals(entity.getType())){
                            type=0;
                        }else if(fromType==2&& "2".equals(entity.getType())){
                            type=1;
                        }
                        Intent intent = new Intent(context, InspectWardLocationActivity.class);
                        intent.putExtra("id", entity.getInvalidId());
                        intent.putExtra("taskId", entity.getTaskId());
                        intent.putExtra("entity", entity);
                        intent.putExtra("fromType",type);
                        // Request code 30024 is checked again in onActivityResult.
                        startActivityForResult(intent, 30024);
                    } else {
                        ToastUtils.show(context, "请在设置－应用程序开启相关权限");
                    }
                }, (e) -> logError(e));
    }
    /**
     * Error handler for the permission stream; it only prints the stack trace.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_ward_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        news = (NewsEntity) getIntent().getSerializableExtra("news_entity");
        // A missing extra gives 0, which leaves the title unchanged and queryType at 1.
        fromType=getIntent().getIntExtra("fromType",0);
        if(fromType==1){
            title.setTitle("抽检");
            queryType = 2;
        }else if(fromType==2){
            title.setTitle("远程查房");
            queryType = 3;
        }

        // Builds the two status tabs and the listener that switches status and reloads.
        openLockPattern();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Item spacing comes from the dp_15 dimension resource.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);

        // The adapter holds the same patients list that loadPatients refills.
        adapter = new PatientAdapter(this,R.layout.item_inspect_ward, 3, patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity patient = (PatientEntity) adapter.getItem(position);
                // Example: fromType 2 with patient type "2" gives 1, so InspectWardInfoActivity
                // shows the spot-check titles; type "1" gives 0, the round titles.
                int type=fromType;
                if(fromType==2&& "1".equals(patient.getType())){
                    type=0;
                }else if(fromType==2&& "2".equals(patient.getType())){
                    type=1;
                }
                Intent intent = new Intent(context, InspectWardInfoActivity.class);
                intent.putExtra("fromType",type);
                intent.putExtra("entity", patient);
                startActivity(intent);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity patient = (PatientEntity) adapter.getItem(position);
                // Only rows with status "1" start the location flow; child clicks on other rows do
                // nothing.
                if ("1".equals(patient.getStatus())){
                    checkPermissionAndOpen(patient);
            }
        }
    });
        mRecyclerView.setAdapter(adapter);
        // First load uses status "1", the pending tab.
        loadPatients(status);

        // Listens for BusEvent on the app-wide bus; the handle is stored for disposal in
        // onDestroy.
        eventDisposable = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> onEventMessage(event), error -> logBusError(error));
        if (news != null) {
            markNewsRead(news.getId());
        }
    }

    private void onEventMessage(BusEvent event) throws Exception {
        // Only code 10014 triggers a reload; other codes are ignored.
        if (event.getCode() == 10014) {
            loadPatients(status);
        }
    }

    private static void logBusError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    private void openLockPattern() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                status = position == 0 ? "1" : "2";
                // Clears the old tab's rows before the new request so they are not shown while it
                // is in flight.
                adapter.setNewData(null);
                loadPatients(status);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void reload() {
        // Reloads with the current tab's status.
        loadPatients(status);
    }

    private void loadPatients(String status) {
        showLoading(mRecyclerView, adapter);

        // Sends the token, queryType as text (3 becomes "3"), the status and an empty last
        // argument; the stream is bound to this activity's lifecycle.
        RetrofitManager.getInstance().createService(HospitalApi.class).roundsTaskList(prefs.getAccessToken(), "" + queryType, status, "")
                .compose(RxLifecycleHelper.<BaseResponse<List<PatientEntity>>>bindActivity(InspectWardListActivity.this))
                .subscribe(new DataObserver<List<PatientEntity>>(InspectWardListActivity.this) {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                        // On failure the list is emptied before the error view is shown.
                        adapter.setNewData(null);
                        showError(mRecyclerView, adapter, t);
                    }

                    @Override
                    public void onSuccess(List<PatientEntity> entities) {
                        // Clear plus addAll keeps the list instance the adapter already holds.
                        patients.clear();
                        patients.addAll(entities);
                        adapter.setNewData(patients);
                    }
                });
    }

    /**
     * Marks a news item read; failures are ignored, and success posts code 10016 for other
     * subscribers.
     */
    private void markNewsRead(String id) {

        RetrofitManager.getInstance().createService(HospitalApi.class).updateReadFlag(prefs.getAccessToken(), id).compose(RxLifecycleHelper.bindActivity(context)).subscribe(new ResultObserver(InspectWardListActivity.this) {
            @Override
            public void onFailure(ResponeThrowable t) {
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (result != null) {
                    RxBus.getInstance().post(new BusEvent(10016));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads through the bus rather than directly, so any other subscriber of code 10014 is
        // notified as well.
        if (requestCode == 30024 && resultCode == RESULT_OK) {

            RxBus.getInstance().post(new BusEvent(10014));
        }
    }

    @OnClick({R.id.img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(context, PatientSearchActivity.class);
                // Passes the unmapped fromType, unlike the row click handlers.
                intent.putExtra("fromType",fromType);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is disposed only when the bus reports subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            // 取消主题订阅
            RxBus.getInstance().disposeSubscription(eventDisposable);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }


}

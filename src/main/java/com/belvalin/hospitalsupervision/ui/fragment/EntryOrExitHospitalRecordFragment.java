/*
 * Shows a two-tab list of patient records fetched from HospitalApi.admissionHistory, where tab
 * index i requests type i+1. initView builds the tabs, reads the cached access token, wires the
 * RecyclerView to a PatientAdapter, loads type 1, and then subscribes to RxBus for BusEvent. Tab
 * selection, bus codes 10012 and 10013, retry and a matching activity result all lead into
 * loadRecords, which clears or replaces the adapter data. The bus subscription is kept in a field
 * and disposed in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.EntryOrExitHospitalDetailActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EntryOrExitHospitalRecordFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb)
    CommonTabLayout tb;
    private PatientAdapter adapter;
    private List<PatientEntity> patients;
    private Disposable subscription;
    /**
     * Filled once by initTabs, and it must hold one entry per title before setTabData is called.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Order matters: loadRecords(i + 1) maps index 0 to request type 1 and index 1 to type 2.
     */
    private final String[] tabTitles = {"入院信息", "出院信息"};
    /**
     * Holds the access token read from CacheManager2, which is sent as the first argument of
     * admissionHistory.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_entryorexit_hospital_record;
    }

    @Override
    public void initView() {
        initTabs();
        // Read before loadRecords(1) below, because every request sends this value.
        userId = CacheManager2.getInstance(context).getAccessToken();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        float dimension = mContext.getResources().getDimension(R.dimen.dp_15);
        com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration itemDecoration =
                new com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration((int) dimension);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PatientAdapter(mActivity, R.layout.item_entry_or_exit_hospital, 7, patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity item = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, EntryOrExitHospitalDetailActivity.class);
                intent.putExtra("id", item.getId());
                // Started from the host activity with request code 30023. onActivityResult below
                // checks the same code, so the two must change together.
                mActivity.startActivityForResult(intent, 30023);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The initial load uses type 1, which matches the first tab.
        loadRecords(1);
        // Subscribed after the adapter exists, because handleEvent calls adapter.setNewData. The
        // Disposable is stored so that onDestroy can release it.
        subscription = RxBus.getInstance().subscribeOfType(BusEvent
                .class, this::handleEvent, EntryOrExitHospitalRecordFragment::printError);
    }

    @Override
    public void onRetry() {
        loadRecords(1);
    }

    /**
     * type is sent as a string, so 1 becomes "1", and the second query argument is always an empty
     * string. Success replaces the adapter contents with the returned list. Failure empties the
     * list and shows the error state through showError.
     */
    private void loadRecords(int type) {
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .admissionHistory(userId, "", type + "")
                .compose(RxLifecycleHelper.bindActivity(mActivity))
                .subscribe(new DataObserver<List<PatientEntity>>(mActivity) {
                    @Override
                    public void onFailure(ResponeThrowable exception) {
                        // Cleared before showError so that rows from an earlier load are not left
                        // under the error view.
                        adapter.setNewData(null);
                        showError(mRecyclerView, adapter, exception);
                    }

                    @Override
                    public void onSuccess(List<PatientEntity> data) {
                        adapter.setNewData(data);
                    }
                });
    }

    /**
     * Code 10012 moves the tab indicator to 0 and reloads type 1. Code 10013 moves it to 1 and
     * reloads type 2. Both clear the list first. Any other code is ignored, and one code can match
     * only one of the two checks.
     */
    private void handleEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10012) {
            tb.setCurrentTab(0);
            adapter.setNewData(null);
            loadRecords(1);
        }
        if (event.getCode() == 10013) {
            tb.setCurrentTab(1);
            adapter.setNewData(null);
            loadRecords(2);
        }
    }

    /**
     * Passed as the error consumer of the bus subscription, and it only prints the stack trace.
     */
    private static void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        // Selecting tab i empties the list at once and requests type i+1, so tab 1 loads type 2.
        // Reselecting the current tab does nothing.
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                adapter.setNewData(null);
                loadRecords(i+1);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30023 together with RESULT_OK triggers a reload, and that reload
        // always requests type 1.
        if(requestCode==30023&&resultCode==Activity.RESULT_OK){
            loadRecords(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the stored subscription only when the bus reports that it has subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(subscription);
        }
    }
}

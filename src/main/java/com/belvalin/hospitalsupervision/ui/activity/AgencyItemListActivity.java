/*
 * Lists the patients entrusted to the current user and opens a detail screen for the row tapped.
 * initViews sets up the list and adapter over the shared patients list, runs the first loadData,
 * then subscribes to RxBus so a BusEvent with code 10014 reloads the list. loadData shows a
 * loading view, then requests the to-do list with the stored access token, "3" and the current
 * keyword. On success it replaces the list contents; on failure it empties the adapter and shows
 * an error view whose tap calls reload, which loads again. The search icon opens
 * PatientSearchActivity with fromType 2.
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
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AgencyItemListActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private PatientAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and onSuccess refills it in place rather
     * than replacing it, so the activity and the adapter share one list.
     */
    private final List<PatientEntity> patients = new ArrayList<>();
    private String keyword;
    /**
     * Kept so onDestroy can dispose the RxBus subscription made in initViews.
     */
    private Disposable busSubscription;//RxBus

    @Override
    public int getLayoutId() {
        return R.layout.activity_agencyitem_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new PatientAdapter(this, R.layout.item_agency_item_list, 4, patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry travels as a Serializable extra under "entity", the key
                // AgencyItemDetailActivity reads back.
                PatientEntity patient = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(context, AgencyItemDetailActivity.class);
                intent.putExtra("entity", patient);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadData();
        // 通过RxBus接收刷新事件
        busSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> AgencyItemListActivity.this.onEvent(event), e -> onError(e));
    }

    @Override
    public void loadData() {
        // Puts the loading layout into the adapter's empty view, which shows while the adapter has
        // no rows.
        showLoading(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .entrustedToDoList(prefs.getAccessToken(), "3", keyword)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<PatientEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                        // Emptying the adapter lets the empty view from showError appear: for code
                        // 999 this is the no-data layout, and for any other code it is the
                        // tappable retry view.
                        adapter.setNewData(null);
                        showError(mRecyclerView, adapter, t);
                    }

                    @Override
                    public void onSuccess(List<PatientEntity> data) {
                        // Clearing before addAll makes a reload, for example one triggered by
                        // event 10014, replace the old rows instead of appending to them.
                        patients.clear();
                        patients.addAll(data);
                        adapter.setNewData(patients);
                    }
                });
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }


    @Override
    public void reload() {
        loadData();
    }

    @OnClick(R.id.img_search)
    public void onClick(View v) {
        if (v.getId() == R.id.img_search) {
            Intent intent = new Intent(context, PatientSearchActivity.class);
            intent.putExtra("fromType", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }

    /**
     * Any event code other than 10014 is ignored.
     */
    private void onEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10014) {   // 收到刷新事件后重新加载列表
            loadData();
        }
    }

    /**
     * Errors raised on the bus stream are only printed to the stack trace.
     */
    private static void onError(Throwable error) throws Exception {
        error.printStackTrace();
    }
}

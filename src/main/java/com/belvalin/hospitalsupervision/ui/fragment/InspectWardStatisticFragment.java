package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvalin.hospitalsupervision.adapter.TaskStatisticAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TaskStatisticEnttity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Clock-in statistics of one patient: a group per task status with its count, expanding to the
 * tasks. Reloaded on bus event 10014 (a task changed).
 */
public class InspectWardStatisticFragment extends BaseFragment2 {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private TaskStatisticAdapter adapter;
    private final List<MultiItemEntity> items = new ArrayList<>();
    private int fromType;
    private String invalidId;
    private Disposable disposable;

    public static InspectWardStatisticFragment newInstance(int fromType, PatientEntity entity) {
        InspectWardStatisticFragment fragment = new InspectWardStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inspect_ward_statistic;
    }

    @Override
    public void initView() {
        fromType = getArguments().getInt("fromType", 0);
        PatientEntity patient = (PatientEntity) getArguments().getSerializable("entity");
        if (patient != null) invalidId = patient.getInvalidId();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TaskStatisticAdapter(activity, fromType, items);
        mRecyclerView.setAdapter(adapter);
        loadStatistics();
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> {
            if (event.getCode() == 10014) {
                loadStatistics();
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void onRetry() {
        loadStatistics();
    }

    /**
     * The type is the one InspectWardStatusFragment sends: 1 ward round, 2 spot check, 3 entrusted.
     */
    private void loadStatistics() {
        showLoadingView(mRecyclerView, adapter);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .TaskStatistic(CacheManager2.getInstance(context).getAccessToken(), invalidId, (fromType + 1) + "")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<TaskStatisticEnttity>>(activity) {
                    @Override
                    public void onSuccess(List<TaskStatisticEnttity> list) {
                        items.clear();
                        for (TaskStatisticEnttity group : list) {
                            // The tasks arrive in list; the adapter expands the sub-items.
                            group.setSubItems(group.getList());
                            items.add(group);
                        }
                        adapter.setNewData(items);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        adapter.setNewData(null);
                        showErrorView(mRecyclerView, adapter, e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }
}

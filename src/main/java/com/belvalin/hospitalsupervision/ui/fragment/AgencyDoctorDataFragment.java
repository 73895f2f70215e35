/*
 * Shows the list returned by getYbys as a two-column grid. initData connects the RecyclerView to
 * an adapter over doctorList and starts the request, and onRetry runs the same request again.
 * loadData first asks the base class for its loading view. On success it replaces the adapter's
 * data; on failure it passes the error to showErrorView. The request is tied to the activity's
 * lifecycle through RxLifecycleHelper.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.AgencyDoctorAdapter;
import com.belvalin.hospitalsupervision.model.AgencyDoctorEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class AgencyDoctorDataFragment extends BaseFragment2 {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private AgencyDoctorAdapter adapter;
    /**
     * Starts empty and is passed to the adapter when the adapter is built; later results reach the
     * adapter through setNewData, not by filling this list.
     */
    private final List<AgencyDoctorEntity> doctorList = new ArrayList<>();

    public static AgencyDoctorDataFragment newInstance() {
        AgencyDoctorDataFragment fragment = new AgencyDoctorDataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency_doctor_data;
    }

    @Override
    public void initData() {
        // Two spans per row, so five doctors, for example, fill three rows, and the last row holds
        // one card.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new AgencyDoctorAdapter(context, R.layout.item_agency_doctor, doctorList);
        mRecyclerView.setAdapter(adapter);
        // Runs only after the adapter exists, because showLoadingView and both callbacks use the
        // adapter.
        loadData();
    }

    @Override
    public void onRetry() {
        // Sends the same token-based request again and shows the loading view again before it
        // does.
        loadData();
    }

    private void loadData() {
        showLoadingView(mRecyclerView, adapter);
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getYbys(CacheManager2.getInstance(context).getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<AgencyDoctorEntity>>(activity) {
                    @Override
                    public void onSuccess(List<AgencyDoctorEntity> doctorEntities) {
                        adapter.setNewData(doctorEntities);
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        showErrorView(mRecyclerView, adapter, throwable);
                    }
                });
    }
}

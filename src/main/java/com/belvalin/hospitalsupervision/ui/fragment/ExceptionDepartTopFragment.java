/*
 * Shows the top exception departments. The list is seeded from getYcksTop of the
 * ExceptionDepartData argument and replaced by the payloads of BusEvent code 10021 from RxBus. It
 * also computes a progress range for the adapter: a width taken from the screen size and a height
 * taken from getXyls of the first department. The bus subscription lives from initView until
 * onDestroyView.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ExceptionDepartListAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.data.ExceptionDepartData;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDepartTopFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private ExceptionDepartListAdapter adapter;
    private Disposable subscription;
    private final List<DepartmentEntity> departments = new ArrayList<>();
    /**
     * Screen width minus 160dp in pixels. For example, a screen 1080px wide at density 3 gives
     * 1080 - 480 = 600.
     */
    private int itemWidth;
    /**
     * Stays 0 when there are no departments at the start.
     */
    private int itemHeight;
    private ExceptionDepartData topData;

    public static ExceptionDepartTopFragment newInstance(ExceptionDepartData topData) {
        ExceptionDepartTopFragment fragment = new ExceptionDepartTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", topData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exception_depart_top;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            topData = (ExceptionDepartData) getArguments().getSerializable("data");
            // Null data or an empty top list leaves departments empty and itemHeight at 0.
            if(topData!=null&&topData.getYcksTop().size()>0)
            departments.addAll(topData.getYcksTop());
        }
        itemWidth=ScreenUtils.getScreenWidth(mContext)-DensityUtils.dp2px(mContext,160.0F);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        float dimension = mContext.getResources().getDimension(R.dimen.dp_15);
        com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration itemDecoration =
                new com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration((int) dimension);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ExceptionDepartListAdapter(mActivity, R.layout.item_exception_depart_top, departments,1);
        if(departments.size()>0){
            // Taken from the first department only. handleEvent does not recompute it, so the
            // range keeps the values set from the arguments.
            itemHeight= departments.get(0).getXyls();
        }
        adapter.setProgressRange(itemWidth,itemHeight);
        mRecyclerView.setAdapter(adapter);
        subscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::handleEvent, ExceptionDepartTopFragment::printError);
    }

    private static void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Disposed before super.onDestroyView and without a subscriber check. The sibling fragments
     * instead wait for onDestroy and check first.
     */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().disposeSubscription(subscription);
        super.onDestroyView();
    }

    /**
     * The subscription is disposed in onDestroyView, so events stop once the views are released.
     */
    private void handleEvent(BusEvent event) throws Exception {
        // A null payload clears the list. Otherwise getYcksTop of the new data replaces it.
        if (event.getCode() == 10021) {
            topData = (ExceptionDepartData) event.getData();
            if(topData==null){
                adapter.setNewData(null);
                return;
            }
            adapter.setNewData(topData.getYcksTop());
        }
    }
}

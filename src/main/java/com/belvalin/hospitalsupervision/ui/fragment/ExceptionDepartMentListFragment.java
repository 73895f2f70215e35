/*
 * Lists exception departments in a RecyclerView, starting from getYcksList of an
 * ExceptionDepartData passed through the newInstance arguments. Later data arrives as BusEvent
 * code 10021 on RxBus. Its payload replaces the adapter contents, or clears them when the payload
 * is null. Tapping a row opens ExceptionDetailActivity with that DepartmentEntity as the "entity"
 * extra. The subscription made in initView is disposed in onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ExceptionDepartListAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.data.ExceptionDepartData;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.ExceptionDetailActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDepartMentListFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private ExceptionDepartListAdapter adapter;
    private Disposable subscription;
    /**
     * Seed list for the adapter, filled only from the arguments in initView.
     */
    private final List<DepartmentEntity> departments = new ArrayList<>();
    private ExceptionDepartData departData;

    /**
     * Stores topData as a Serializable under "data", the same key that initView reads back.
     */
    public static ExceptionDepartMentListFragment newInstance(ExceptionDepartData topData) {
        ExceptionDepartMentListFragment fragment = new ExceptionDepartMentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", topData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exception_department;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            departData = (ExceptionDepartData) getArguments().getSerializable("data");
            // A null argument or an empty list leaves departments empty, so the list starts blank
            // until an event arrives.
            if(departData!=null&&departData.getYcksList().size()>0)
                departments.addAll(departData.getYcksList());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        float dimension = mContext.getResources().getDimension(R.dimen.dp_4);
        com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration itemDecoration =
                new com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration((int) dimension);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The final 0 and the list item layout set this adapter apart from the one in
        // ExceptionDepartTopFragment, which passes 1 and its own layout.
        adapter = new ExceptionDepartListAdapter(mActivity, R.layout.item_exception_depart_list, departments,0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DepartmentEntity departmentEntity= (DepartmentEntity)adapter.getItem(position);
                Intent intent=new Intent(mContext, ExceptionDetailActivity.class);
                intent.putExtra("entity",departmentEntity);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Subscribed last, once the adapter exists, because handleEvent writes to it.
        subscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::handleEvent, ExceptionDepartMentListFragment::printError);
    }

    private static void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Code 10021 also drives ExceptionDepartTopFragment, which takes getYcksTop from the same
     * payload while this fragment takes getYcksList. The payload is cast to ExceptionDepartData,
     * so another type sent under this code would throw ClassCastException.
     */
    private void handleEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10021) {
            departData = (ExceptionDepartData) event.getData();
            if(departData==null){
                adapter.setNewData(null);
                return;
            }
            adapter.setNewData(departData.getYcksList());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is released only when the bus reports that it has subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(subscription);
        }
    }
}

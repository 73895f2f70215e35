/*
 * Pages through approval records from HospitalApi.queryApproval with a fixed type "2", 10 rows per
 * page, and an optional keyword from the search box. pageNo and totalPages are shared state: page
 * 1 replaces the list and later pages append to it. onLoadMoreRequested steps pageNo forward until
 * it reaches the page count of the last response. The search button and BusEvent code 10015 both
 * restart from page 1. Tapping a row opens MatterApprovalDetailActivity with the PatientEntity and
 * type 1.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.MatterApprovalDetailActivity;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_patient_search)
    EditText et_patient_search;
    private PatientAdapter adapter;
    private final List<PatientEntity> patients = new ArrayList<>();
    private Disposable subscription;
    /**
     * 1-based. It is incremented before a load-more request and rolled back if that request fails.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Taken from the last successful response, and it stays 0 until one arrives.
     */
    private int totalPages;
    /**
     * null until the first search, so earlier loads pass null as the keyword argument. It is
     * reused by every later page and reload.
     */
    private String searchKeyword;

    /**
     * Resets to page 1 so that the result replaces the list, and keeps the current searchKeyword.
     */
    private void handleEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10015) {
            pageNo = 1;
            loadPatients();
        }
    }

    private static void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public static HistoryItemFragment newInstance() {
        HistoryItemFragment fragment = new HistoryItemFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every call reads pageNo, so callers set it first: 1 to refresh, or the next page number for
     * load-more. The page size is sent as the literal "10".
     */
    private void loadPatients() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryApproval(CacheManager2.getInstance(context).getAccessToken(), "2", searchKeyword, pageNo + "", "10")
                .compose(RxLifecycleHelper.bindActivity(mActivity))
                .subscribe(new PageObserver<List<PatientEntity>>(mActivity, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(HistoryItemFragment.this.mContext, throwable.getErrorMsg());
                        // If page 3 fails, pageNo goes back to 2 and the adapter shows the
                        // load-more failure, so the next request retries page 3. A failed first
                        // page empties the list.
                        if (pageNo > 1) {
                            pageNo--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) {
                            return;
                        }
                        // pageCount must be a numeric string, otherwise parseInt throws
                        // NumberFormatException.
                        totalPages = Integer.parseInt(response.getPageCount());
                        if (pageNo == 1) {
                            adapter.setNewData((List<PatientEntity>) response.getData());
                            // If page 1 has too few rows to fill the screen, load-more is switched
                            // off instead of firing at once.
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // Later pages are appended, and the load-more footer is reset for the
                            // next request.
                            adapter.addData((List<PatientEntity>) response.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_item;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration itemDecoration =
                new com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PatientAdapter(mActivity, R.layout.item_todo_item, 6, patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity item = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, MatterApprovalDetailActivity.class);
                intent.putExtra("entity", item);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // Ties load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        loadPatients();
        subscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::handleEvent, HistoryItemFragment::printError);
    }

    @OnClick(R.id.btn_search)
    public void btnClick(View view) {
        pageNo = 1;
        // The keyword is read only on click, so text typed afterwards is not used until the next
        // search.
        searchKeyword = et_patient_search.getText().toString();
        loadPatients();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(subscription);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalPages 3, being on pages 1 and 2 leads to requests for pages 2 and
        // 3. At page 3 the footer shows the end instead of loading.
        if (pageNo >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            pageNo++;
            loadPatients();
        }
    }
}

/*
 * Shows a searchable list of items from queryApproval, ten per page, and opens a detail screen for
 * a tapped row. initView sets up the list and fetches page 1. The search button and a RESULT_OK
 * return from the detail screen reset pageNumber to 1 and fetch again, replacing the list.
 * Scrolling to the end raises pageNumber and appends the next page. pageNumber, pageCount and
 * searchKey are shared by the request and its callbacks, so loadPatients fetches whatever page
 * pageNumber holds when it is called.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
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
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class ToDoItemFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_patient_search)
    EditText et_patient_search;

    private PatientAdapter adapter;
    /**
     * Starting data handed to the adapter in initView; later pages reach the adapter through
     * setNewData and addData.
     */
    private final List<PatientEntity> patients = new ArrayList<>();

    /**
     * 1-based page to request next; the load-more and search paths change it before each call to
     * loadPatients.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Last page number reported by the server, 0 until the first success, so a load-more request
     * before then ends at once.
     */
    private int pageCount;

    /**
     * Null until the search button is first pressed; it is sent with every later request,
     * including load-more pages.
     */
    private String searchKey;

    public ToDoItemFragment() {
    }

    public static ToDoItemFragment newInstance() {
        ToDoItemFragment fragment = new ToDoItemFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the token, the constant "1", searchKey and the page number and page size as decimal
     * strings; the callbacks decide whether to replace or append based on pageNumber.
     */
    private void loadPatients() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryApproval(CacheManager2.getInstance(context).getAccessToken(), "1",searchKey, "" + pageNumber, "" + pageSize)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new PageObserver<List<PatientEntity>>(activity, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());

                        // Undo the increment from onLoadMoreRequested so the same page is retried:
                        // a failed page 2 sets pageNumber back to 1, and the next scroll asks for
                        // page 2 again.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.loadMoreFail();
                        } else {
                            // A failed first page clears the list rather than keeping stale rows.
                            adapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<PatientEntity>> response) {
                        if (response == null) return;

                        // Throws NumberFormatException if the server sends a non-numeric page
                        // count.
                        pageCount = Integer.parseInt(response.getPageCount());
                        if (pageNumber == 1) {
                            // Page 1 replaces the rows, and load-more is turned off when the first
                            // page doesn't fill the view.
                            adapter.setNewData(response.getData());
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // Later pages append and end the adapter's load-more spinner.
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_todo_item;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration decoration = new SpaceItemDecoration(
                (int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);

        adapter = new PatientAdapter(activity, R.layout.item_todo_item, 5, patients);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity patient = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(context, MatterApprovalDetailActivity.class);
                intent.putExtra("entity", patient);
                // Request code 30025 is matched in onActivityResult to refresh the list after the
                // detail screen.
                startActivityForResult(intent, 30025);
            }
        });
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // First fetch uses pageNumber 1 and a null searchKey.
        loadPatients();
    }


    @OnClick({R.id.btn_search})
    public void btnClick(View view) {
        // Reset before reading the new key so the search result replaces the list instead of
        // appending.
        pageNumber = 1;
        searchKey = et_patient_search.getText().toString();

        loadPatients();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen refreshes page 1 and posts event 10015; other
        // results leave the list as it is.
        if (requestCode == 30025 && resultCode == Activity.RESULT_OK) {
            pageNumber = 1;
            loadPatients();

            // 发布消息
            RxBus.getInstance().post(new BusEvent(10015));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageCount 3 and pageNumber 3, load-more ends; with pageNumber 2, it becomes 3 and
        // that page is fetched.
        if (pageNumber >= pageCount) {
            adapter.loadMoreEnd();
            return;
        }

        pageNumber++;
        loadPatients();
    }
}

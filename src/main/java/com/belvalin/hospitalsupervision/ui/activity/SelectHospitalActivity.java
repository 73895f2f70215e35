/*
 * Shows a searchable, paged list of hospitals, and once a hospital is chosen and its department
 * list screen returns RESULT_OK, hands that hospital back to the caller and closes. Every load
 * goes through openLockPattern, which reads the shared keyword, pageNumber, pageSize and
 * showDialog fields and ignores any response that is not from the latest request. initViews builds
 * the list and loads page 1. Each text change restarts at page 1, and load-more requests advance
 * pageNumber until it reaches totalPages. Tapping a row or the current-selection bar opens
 * DepartMentListActivity with request code 30019.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectHospitalAdapter;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.data.HospitalData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */

public class SelectHospitalActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, TextWatcherHelper.TextChangeListener {

    @BindView(R.id.recycle) RecyclerView mRecyclerView;

    @BindView(R.id.lv_curr_select) LinearLayout lv_curr_select;//当前已经选择的医院框

    @BindView(R.id.tv_curr_selected_hospital) TextView tv_curr_selected_hospital;//当前已经选择的医院

    @BindView(R.id.et_hospital_search) EditText et_hospital_search;

    /**
     * Empty list handed to the adapter when it is built; pages reach the adapter later through
     * setNewData and addData.
     */
    private final List<HospitalEntity> hospitals = new ArrayList<>();

    private SelectHospitalAdapter adapter;

    /**
     * One-based page to request, sent as a string. A failed later page rolls it back by one so the
     * next load-more asks for the same page again.
     */
    private int pageNumber = 1;

    /**
     * Rows per page, sent as the string "20" with every request.
     */
    private final int pageSize = 20;

    /**
     * Page count from the last successful response; onLoadMoreRequested stops paging once
     * pageNumber reaches it.
     */
    private int totalPages;

    /**
     * Set from the server's first preselected hospital on page 1 or from a row tap, and returned
     * to the caller in onActivityResult.
     */
    private HospitalEntity selectedHospital;

    /**
     * Null until the search box is first edited; passed unchanged as the search term.
     */
    private String keyword;

    /**
     * Passed to PageObserver. Only the first load from initViews runs with true, because every
     * path that assigns it writes false and nothing sets it back.
     */
    private boolean showDialog = true;

    /**
     * Incremented for each request; a response is applied only if it belongs to the latest one.
     */
    private int requestSerial;


    private void openLockPattern() {

        // The captured serial lets both callbacks tell whether a newer request has started since
        // this one was sent.
        final int serial = ++requestSerial;

        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getTaskHospitalList(prefs.getAccessToken(), keyword, pageNumber + "", pageSize + "")
                .compose(RxLifecycleHelper.<PageResponse<HospitalData>>bindActivity(this))
                .subscribe(new PageObserver<HospitalData>(this, showDialog) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Drops a stale reply. After typing "a" then "ab", serials 2 and 3 are
                        // issued, and a late reply for serial 2 finds requestSerial at 3 and
                        // returns without touching the list.
                        if (serial != requestSerial) {
                            return;
                        }
                        ToastUtils.show(context, throwable.getErrorMsg());
                        // A failed later page undoes the increment from onLoadMoreRequested and
                        // marks load-more as failed so it can be retried; a failed first page
                        // clears the list instead.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                        }
                    }


                    @Override
                    public void onSuccess(PageResponse<HospitalData> response) {

                        if (serial != requestSerial) {
                            return;
                        }

                        if (response == null) {
                            return;
                        }

                        HospitalData data = response.getData();
                        if (data == null) {
                            return;
                        }

                        List<HospitalEntity> selectList = data.getSelectList();

                        // Only the first page may set the selection bar, so later pages of the
                        // same search do not overwrite a hospital the user tapped.
                        if (selectList != null && selectList.size() > 0 && pageNumber == 1) {
                            selectedHospital = data.getSelectList().get(0);
                            tv_curr_selected_hospital.setText(selectedHospital.getHospitalName());
                            lv_curr_select.setVisibility(View.VISIBLE);
                        }

                        // Integer.parseInt throws NumberFormatException here if the page count is
                        // null or not a decimal integer.
                        totalPages = Integer.parseInt(response.getPageCount());

                        // Page 1 replaces what the list showed, which is how a new search discards
                        // old results; later pages append and end the load-more spinner.
                        if (pageNumber == 1) {

                            adapter.setNewData(data.getAllList());
                            // Turns load-more off when the first page does not fill the screen, so
                            // a short list does not start paging by itself.
                            adapter.disableLoadMoreIfNotFullPage();

                        } else {
                            adapter.addData(data.getAllList());
                            adapter.loadMoreComplete();
                        }

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Routes edits of the search box to onChanged, so each keystroke starts a new page-1
        // search.
        TextWatcherHelper.of(this)
                .bind(et_hospital_search);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration decoration =
                new DividerItemDecoration.Builder2(this)
                        .setDrawable(R.drawable.ic_list_divider)
                        .setVerticalOrientation()
                        .build();
        mRecyclerView.addItemDecoration(decoration);
        adapter = new SelectHospitalAdapter(this, R.layout.item_select_hospital, 1, hospitals);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Records the tapped row as the selection, shows it in the selection bar and opens
                // its department list; onActivityResult checks for request code 30019.
                selectedHospital = (HospitalEntity) adapter.getItem(position);
                tv_curr_selected_hospital.setText(selectedHospital.getHospitalName());
                lv_curr_select.setVisibility(View.VISIBLE);

                Intent intent = new Intent(context, DepartMentListActivity.class);
                intent.putExtra("entity", selectedHospital);
                startActivityForResult(intent, 30019);

            }
        });

        // Ties load-more to this RecyclerView so scrolling near the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // First load: page 1, keyword still null, with the loading dialog.
        openLockPattern();

    }

    @Override
    public void onAfterChanged(TextView view, Editable s) { }


    @Override
    public void onBeforeChanged(TextView view, CharSequence s, int start, int count, int after) { }

    @Override
    public void onChanged(TextView view, CharSequence s, int start, int before, int count) {
        // Every keystroke restarts at page 1 without a dialog; results from earlier keystrokes that
        // arrive afterwards are ignored.
        showDialog = false;
        keyword = s.toString();
        pageNumber = 1;
        openLockPattern();
    }

    /**
     * Handles clicks on the selection bar by reopening the department list for the current
     * selection.
     */
    @OnClick(R.id.lv_curr_select)
    public void btnClick(View view) {

        switch (view.getId()) {

            // Starts a page-1 search with the search box's current text and leaves showDialog as
            // it is.
            case R.id.btn_search:
                keyword = et_hospital_search.getText().toString();
                pageNumber = 1;
                openLockPattern();
                break;

            case R.id.lv_curr_select:

                Intent intent = new Intent(context, DepartMentListActivity.class);
                intent.putExtra("entity", selectedHospital);
                startActivityForResult(intent, 30019);

                break;

        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Sizes the top_view placeholder to the status bar so the content sits below it.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 30019 passes selectedHospital back to the caller and
        // closes this screen; a cancel leaves the list open for another choice.
        if (requestCode == 30019 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("entity", selectedHospital);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onLoadMoreRequested() {

        // Example with totalPages 3: at pageNumber 3 load-more is ended, and at pageNumber 2 it
        // moves to page 3 and fetches it without a dialog.
        if (pageNumber >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            showDialog = false;
            pageNumber ++;
            openLockPattern();
        }

    }

}

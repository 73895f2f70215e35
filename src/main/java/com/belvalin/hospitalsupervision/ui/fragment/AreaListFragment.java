/*
 * Shows a paged, searchable list of areas and opens ContactsHospitalListActivity with the tapped
 * area's id and name. initView builds the RecyclerView and adapter, then calls loadAreas for the
 * first page. The search button, reload and the adapter's load-more callback each set the shared
 * page, keyword and isSearch fields first and then call loadAreas, which reads them to build the
 * request. Page 1 replaces the adapter's data and later pages are appended. A failed later page
 * rolls the page counter back so the same page is asked for again.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.AreaAdapter;
import com.belvalin.hospitalsupervision.model.AreaEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.ui.activity.ContactsHospitalListActivity;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import cn.obdavio.sdk.zallero.widget.ClearEditText;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.CustomLoadMoreView;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 组织查找列表fragment
 *
 */
public class AreaListFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Starts empty and is handed to the adapter at construction; later data arrives through
     * setNewData and addData.
     */
    private final List<AreaEntity> areaList = new ArrayList<>();
    private AreaAdapter adapter;
    /**
     * 1-based number of the page being requested or last loaded. onLoadMoreRequested raises it,
     * search and reload reset it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Total page count from the last successful response. It stays 0 until the first success, so
     * any earlier load-more request sees page >= pageCount and ends paging.
     */
    private int pageCount;
    /**
     * Passed to PageObserver on every request; the search button sets it and each load-more
     * request clears it.
     */
    private boolean isSearch = false;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.btn_search)
    Button btn_search;

    /**
     * Null until the first search, so the initial load and any reload before a search send a null
     * keyword.
     */
    private String keyword;

    public static AreaListFragment newInstance() {
        AreaListFragment fragment = new AreaListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_area_list;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Divider drawable inset 15dp on both sides of each row.
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder2(mActivity).setDividerRes(R.drawable.ic_list_divider).setMarginRes(R.dimen.dp_15, R.dimen.dp_15).build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new AreaAdapter(mActivity, R.layout.item_contacts_department2, areaList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's item at the tapped position is cast to AreaEntity to read its id
                // and name.
                final AreaEntity areaEntity = (AreaEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, ContactsHospitalListActivity.class);
                intent.putExtra("areaId", areaEntity.getAreaId());
                intent.putExtra("areaName", areaEntity.getAreaName());
                startActivity(intent);
            }
        });

        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled near its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setLoadMoreView(new CustomLoadMoreView());

        mRecyclerView.setAdapter(adapter);

        loadAreas();
    }

    private void loadAreas() {
        // The loading placeholder is set only for page 1, so appending a later page never blanks
        // the rows already shown.
        if (page == 1) {
            adapter.setEmptyView(R.layout.layout_mainpage_loading_view, (ViewGroup) mRecyclerView.getParent());
        }
        // Page and page size go out as strings, e.g. page 3 gives "3" and "20", together with the
        // cached access token, the current keyword and a fixed "1".
        RetrofitManager.getInstance().createService(HospitalApi.class).getAreaEntityList(CacheManager2.getInstance(context).getAccessToken(), keyword, "1", page + "",pageSize+"")
                .compose(RxLifecycleHelper.bindActivity(mActivity)).subscribe(new PageObserver<List<AreaEntity>>(mActivity, isSearch) {
            @Override
            public void onFailure(ResponeThrowable throwable) {
                // Page 2 failing drops page back to 1, so the next load-more raises it to 2 and
                // asks for the same page again.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    // A failed first page clears the list before the base class's error view is
                    // shown.
                    adapter.setNewData(null);
                    AreaListFragment.this.showErrorView(mRecyclerView, adapter, throwable);
                }
            }

            @Override
            public void onSuccess(PageResponse response) {
                // A null response returns before pageCount or the adapter is touched.
                if (response == null) {
                    return;
                }
                // The page count arrives as text; non-numeric text makes parseInt throw
                // NumberFormatException.
                pageCount = Integer.parseInt(response.getPageCount());
                if (page == 1) {
                    adapter.setNewData((List) response.getData());
                    // After a first page that does not fill the screen, load-more is switched off
                    // so no page-2 request follows.
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    adapter.addData((List) response.getData());
                    // Marks the pending load-more as done so the adapter can trigger the next one.
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @OnClick({R.id.et_search, R.id.btn_search})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                // Tapping the field swaps its background, reveals the search button and opens the
                // keyboard.
                et_search.setBackgroundResource(R.drawable.edittext_search_bg2);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(mActivity, et_search);
                break;
            case R.id.btn_search:
                isSearch = true;
                // Search restarts at page 1, so its results replace the list shown before.
                page = 1;
                // An empty field yields "", not null, so after a search the keyword is never null.
                keyword = et_search.getText().toString();
                loadAreas();
                break;
        }
    }

    @Override
    public void reload() {
        // Reload restarts at page 1 with whatever keyword was last searched.
        page = 1;
        loadAreas();
    }

    @Override
    public void onLoadMoreRequested() {
        isSearch = false;
        // With pageCount 3, page 3 ends paging, while page 2 becomes 3 and is fetched.
        if (page >= pageCount) {
            adapter.loadMoreEnd();
        } else {
            page++;
            loadAreas();
        }
    }
}

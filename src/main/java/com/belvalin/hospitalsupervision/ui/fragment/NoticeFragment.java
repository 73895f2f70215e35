package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.NoticeAdapter;
import com.belvalin.hospitalsupervision.model.NoticeEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.ui.activity.AddNoticeActivity;
import com.belvalin.hospitalsupervision.ui.activity.NoticeDetailActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.RefreshUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告 tab: the notices paged from 1, with pull-to-refresh and load-more. Area and hospital
 * users (role "0" and "1", the ones SelectReleaseScopeActivity serves) can publish a notice.
 */
public class NoticeFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_add_notice)
    TextView tv_add_notice;

    private NoticeAdapter adapter;
    private final List<NoticeEntity> notices = new ArrayList<>();
    private int pageIndex = 1;
    private final int pageSize = 10;
    private int pageCount;

    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initView() {
        // The main screen lays out under the status bar; the tab's top makes room for it, as ContactsFragment's head does.
        ImmersionBar.setTitleBar(mActivity, getView());
        String role = CacheManager2.getInstance(context).getUserRole();
        tv_add_notice.setVisibility("0".equals(role) || "1".equals(role) ? View.VISIBLE : View.GONE);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoticeAdapter(activity, R.layout.item_notice, notices);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                intent.putExtra("entity", (NoticeEntity) adapter.getItem(position));
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        loadNotices();
    }

    private void loadNotices() {
        if (pageIndex == 1) {
            showLoadingView(mRecyclerView, adapter);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryNotice(CacheManager2.getInstance(context).getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<NoticeEntity>>(activity) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // A failed next page is asked for again on the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            RefreshUtils.finishRefresh(refreshLayout, false);
                            adapter.setNewData(null);
                            showErrorView(mRecyclerView, adapter, e);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<NoticeEntity>> response) {
                        RefreshUtils.finishRefresh(refreshLayout, true);
                        pageCount = Integer.parseInt(response.getPageCount());
                        if (pageIndex == 1) {
                            adapter.setNewData(response.getData());
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onRetry() {
        pageIndex = 1;
        loadNotices();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRetry();
    }

    @Override
    public void onLoadMoreRequested() {
        if (pageIndex >= pageCount) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadNotices();
        }
    }

    @OnClick(R.id.tv_add_notice)
    public void btnClick(View view) {
        startActivityForResult(new Intent(context, AddNoticeActivity.class), 30026);
    }

    /**
     * A published notice shows at once: the list starts again from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30026 && resultCode == Activity.RESULT_OK) {
            onRetry();
        }
    }
}

/*
 * Shows the user's contacts as a paged list with pull-to-refresh, keyword search and load-more,
 * and opens a detail screen for the tapped contact. initView fills the hospital header and sets up
 * the list and the refresh header, then loads page 1. loadContacts is the shared request path for
 * refresh, search, retry and load-more, and it reads the page, searchKeyword and isSearching
 * fields at call time. The failure callback steps page back after a failed later page, so page
 * always names the last page actually shown.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ContactsAdapter;
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.ui.activity.ContactsDetailActivity;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.RefreshUtils;
import com.belvalin.hospitalsupervision.widget.CustomLoadMoreView;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.MainRefreshHeader;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class ContactsListFragment extends BaseFragment2 implements
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.lv_hosptial_info)
    LinearLayout lv_hosptial_info;

    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;

    @BindView(R.id.et_member_search)
    EditText et_member_search;

    @BindView(R.id.btn_search)
    Button btn_search;

    /**
     * Initial backing list handed to the adapter; later data reaches the adapter through
     * setNewData and addData.
     */
    private final  List<ContactsEntity> contacts = new ArrayList<>();
    private ContactsAdapter contactsAdapter;

    private String searchKeyword;
    private int page = 1;
    private final int pageSize = 20;
    private int pageCount;
    /**
     * Passed to the observer with each request. It becomes true after a search and false again on
     * the next load-more; a refresh keeps whatever value it last had.
     */
    private boolean isSearching = false;

    /**
     * No arguments are read by this fragment, so the bundle is empty.
     */
    public static ContactsListFragment newInstance() {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_list;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh reloads page 1 with the current searchKeyword, so an active search is kept.
        page = 1;
        loadContacts();
    }

    @Override
    public void initView() {

        // The hospital name and user role both come from CacheManager2.
        tv_hospitalName.setText(CacheManager2.getInstance(context).getHospitalName());

        // 单位信息栏只对角色 "3" 显示
        if (!"3".equals(CacheManager2.getInstance(context).getUserRole())) {
            lv_hosptial_info.setVisibility(View.GONE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        // Uses the same divider as the hospital list, plus side margins taken from dimension
        // resources.
        DividerItemDecoration decoration =
                new DividerItemDecoration.Builder2(context)
                .drawable(R.drawable.contact_divider)
                .margin(R.dimen.dp_15, R.dimen.dp_35)
                .showLastDivider()
                .build();
        mRecyclerView.addItemDecoration(decoration);

        contactsAdapter = new ContactsAdapter(context, R.layout.item_contacts_list2, contacts);
        // Opens the contact detail screen, passing only the tapped contact's id.
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsEntity contacts = (ContactsEntity) adapter.getItem(position);
                Intent intent = new Intent(activity, ContactsDetailActivity.class);
                intent.putExtra("id",contacts.getId());
                startActivity(intent);
            }
        });
        contactsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        contactsAdapter.setLoadMoreView(new CustomLoadMoreView());

        mRecyclerView.setAdapter(contactsAdapter);

        // Sets up pull-to-refresh with the custom header; pulling calls onRefresh.
        MainRefreshHeader header = new MainRefreshHeader(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(this);
        loadContacts();
    }

    @OnClick({R.id.et_member_search, R.id.btn_search})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_member_search:
                et_member_search.setBackgroundResource(R.drawable.edittext_search_bg2);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(activity, et_member_search);
                break;
            case R.id.btn_search:
                // Starting a search resets page to 1, so the result replaces the list.
                isSearching = true;
                searchKeyword = et_member_search.getText().toString();
                page = 1;
                loadContacts();
                break;
        }
    }

    private void loadContacts() {
        // On the first page, a loading layout is set as the empty view, so it shows while the list
        // has no items.
        if(page==1){
            contactsAdapter.setEmptyView(R.layout.layout_mainpage_loading_view, (ViewGroup) mRecyclerView.getParent());
        }

        // The fixed argument 1 and the page values are sent as strings together with the token and
        // keyword.
        RetrofitManager.getInstance().createService(HospitalApi.class)
            .allContacts(CacheManager2.getInstance(context).getAccessToken(),
                    searchKeyword,
                    1+"",
                    page+"",
                    pageSize+"")
            .compose(RxLifecycleHelper.bindActivity(context))
            .subscribe(new PageObserver<List<ContactsEntity>>(context, isSearching) {
                @Override
                public void onFailure(ResponeThrowable exp) {
                    // A failed later page is rolled back for retry, for example from page 4 back
                    // to 3. A failed first page stops the refresh indicator, empties the list and
                    // hands the error to showError.
                    if (page > 1) {
                        page--;
                        contactsAdapter.loadMoreFail();
                    } else {
                        RefreshUtils.finishRefresh(refreshLayout, true);
                        contactsAdapter.setNewData(null);
                        showError(mRecyclerView, contactsAdapter, exp);
                    }
                }

                @Override
                public void onSuccess(PageResponse response) {
                    // The refresh indicator is stopped before the null check, so it stops even
                    // when the response is null.
                    RefreshUtils.finishRefresh(refreshLayout, true);

                    if (response == null) return;
                    // The page count is parsed from a string; Integer.parseInt throws if the value
                    // is not a number.
                    pageCount = Integer.parseInt(response.getPageCount());
                    if (page == 1) {
                        contactsAdapter.setNewData((List) response.getData());
                        // A short first page switches load-more off, so no request is made for a
                        // page that cannot exist.
                        contactsAdapter.disableLoadMoreIfNotFullPage();
                    } else {
                        contactsAdapter.addData((List) response.getData());
                        contactsAdapter.loadMoreComplete();
                    }
                }
            });
    }

    @Override
    public void reload() {
        loadContacts();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests are sent with isSearching set to false, even while a keyword is
        // active.
        isSearching = false;
        // When page equals pageCount, for example 5 of 5, the footer shows the end state and no
        // request is sent.
        if (page >= pageCount) {
            contactsAdapter.loadMoreEnd();
            return;
        }
        page++;
        loadContacts();
    }
}

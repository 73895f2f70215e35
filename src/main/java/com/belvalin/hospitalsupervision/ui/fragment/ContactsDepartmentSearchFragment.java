/*
 * Lists the departments of the hospital named in the cache, filtered by a search keyword, and
 * opens DepartMentContactsListActivity for the tapped department. Every load, whether first,
 * searched or reloaded, fetches the whole result for the current keyword in one
 * addressOrganization request; there is no paging. The search button stores the field's text in
 * keyword before loading, and reload repeats the last keyword.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.ui.activity.DepartMentContactsListActivity;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 组织查找科室fragment
 */
public class ContactsDepartmentSearchFragment extends BaseFragment2 {

    /**
     * The same list is cleared and refilled on each success, then passed to the adapter.
     */
    private final List<DepartmentEntity> departments = new ArrayList<>();
    private DepartMentAdapter adapter;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_member_search)
    EditText et_member_search;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;

    /**
     * Null until the first search, so the first load sends a null keyword.
     */
    private String keyword;

    public static ContactsDepartmentSearchFragment newInstance() {
        ContactsDepartmentSearchFragment fragment = new ContactsDepartmentSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_department_search;
    }

    @Override
    public void initView() {
        // The header shows the hospital name held by CacheManager2.
        tv_hospitalName.setText(CacheManager2.getInstance(context).getHospitalName());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder2(mActivity).setDividerRes(R.drawable.contact_divider).setMarginRes(R.dimen.dp_15, R.dimen.dp_15).build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new DepartMentAdapter(mActivity,R.layout.item_contacts_department2, 2,departments);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final DepartmentEntity departmentEntity = (DepartmentEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, DepartMentContactsListActivity.class);
                intent.putExtra("id", departmentEntity.getId());
                intent.putExtra("departmentName", departmentEntity.getDepartmentName());
                // The getYljgdm value is passed under the key "agencyName".
                intent.putExtra("agencyName", departmentEntity.getYljgdm());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadDepartments();
    }

    private void loadDepartments() {
        // The loading placeholder is set on every load and stays until setNewData replaces it or
        // the error view is shown.
        adapter.setEmptyView(R.layout.layout_mainpage_loading_view, (ViewGroup) mRecyclerView.getParent());

        RetrofitManager.getInstance().createService(HospitalApi.class).addressOrganization(CacheManager2.getInstance(context).getAccessToken(), keyword)
                .compose(RxLifecycleHelper.bindActivity(mActivity)).subscribe(new DataObserver<List<DepartmentEntity>>(mActivity) {
            @Override
            public void onFailure(ResponeThrowable throwable) {
                // A failed load clears the list before the base class's error view is shown.
                adapter.setNewData(null);
                ContactsDepartmentSearchFragment.this.showErrorView(mRecyclerView, adapter, throwable);
            }

            @Override
            public void onSuccess(List<DepartmentEntity> departmentEntities) {
                // addAll throws NullPointerException if the callback receives a null list.
                departments.clear();
                departments.addAll(departmentEntities);
                adapter.setNewData(departments);
            }
        });
    }

    @OnClick({R.id.et_member_search, R.id.btn_search})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.et_member_search:
                et_member_search.setBackgroundResource(R.drawable.edittext_search_bg2);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(mActivity, et_member_search);
                break;
            case R.id.btn_search:
                // An empty field yields "", not null.
                keyword = et_member_search.getText().toString();
                loadDepartments();
                break;
        }
    }

    @Override
    public void reload() {
        // Reload repeats the request with the last searched keyword.
        loadDepartments();
    }
}

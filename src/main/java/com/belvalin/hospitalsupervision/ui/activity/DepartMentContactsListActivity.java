/*
 * Lists contacts grouped under pinned section headers for one hospital. Intent extras decide the
 * mode. Type 1 queries contactsWithinHospital with the hospital id. Any other type queries
 * contactsWithin with the hospital id and agency name. Data flows from initViews into loadData,
 * whose success callback hands the groups to showContacts, which flattens them into the adapter.
 * Tapping the search field reveals the search button. Pressing it stores the keyword and runs
 * loadData again with that filter.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentContactsAdapter;
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.model.ContactsMultiItemEntity;
import com.belvalin.hospitalsupervision.model.data.ContactsData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DepartMentContactsListActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView titleView;
    /**
     * Taken from the "type" extra, defaulting to 0. Only the value 1 selects the hospital-wide
     * mode.
     */
    private int type;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Builder(1) pins items of type 1, which showContacts uses for group headers.
     */
    private PinnedHeaderItemDecoration itemDecoration;
    private DepartMentContactsAdapter adapter;
    private final List<ContactsMultiItemEntity> itemList = new ArrayList<>();
    @BindView(R.id.et_member_search)
    EditText et_member_search;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private String hospitalId;
    private String departmentName;
    private String agencyName;
    /**
     * Null until the first search, so the first request carries no keyword.
     */
    private String searchKeyword;

    /**
     * Rebuilds the flat list: a type-1 header for each group followed by a type-2 row for each
     * contact. For example, groups of 3 and 2 contacts give 7 items: header, 3 rows, header, 2
     * rows. Clearing first makes each reload replace the list rather than append to it.
     */
    private void showContacts(List<ContactsData> list) {
        itemList.clear();
        for (int i = 0; i < list.size(); i++) {
            ContactsData contactsData = list.get(i);
            ContactsMultiItemEntity entity = new ContactsMultiItemEntity(1, contactsData.getTopName());
            itemList.add(entity);
            for (int j = 0; j < contactsData.getList().size(); j++) {
                ContactsMultiItemEntity multiItemEntity = new ContactsMultiItemEntity(2);
                multiItemEntity.setContactsEntity((ContactsEntity) contactsData.getList().get(j));
                itemList.add(multiItemEntity);
            }
        }

        // The adapter was built over this same itemList instance.
        adapter.setNewData(itemList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_contacts_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hospitalId = getIntent().getStringExtra("id");
        agencyName = getIntent().getStringExtra("agencyName");
        departmentName = getIntent().getStringExtra("departmentName");
        type = getIntent().getIntExtra("type", 0);

        // The header labels switch between "selected hospital" for type 1 and "own department" for
        // other types.
        if (type == 1) {
            titleView.setTitle("组织查找");
            tv_tip.setText("所选医院");
            tv_hospitalName.setText(getIntent().getStringExtra("hospitalName"));
        } else {
            titleView.setTitle("科室查找");
            tv_tip.setText("所属科室");
            tv_hospitalName.setText(prefs.getHospitalName() + " - " + departmentName);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        itemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.ic_list_divider).enableDivider(true)
                .disableHeaderClick(true).create();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new DepartMentContactsAdapter(this, type, itemList);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void loadData() {
        // Shows the loading state, then calls one of two endpoints depending on type. The request
        // is bound to the activity lifecycle through RxLifecycleHelper.
        showLoading(mRecyclerView, adapter);
        (type == 1 ? RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .contactsWithinHospital(prefs.getAccessToken(), hospitalId, searchKeyword) : RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .contactsWithin(prefs.getAccessToken(), hospitalId, agencyName, searchKeyword))
                .compose(RxLifecycleHelper.bindActivity(this)).subscribe(new DataObserver<List<ContactsData>>(this) {
            @Override
            public void onFailure(ResponeThrowable responeThrowable) {
                // The error state is drawn over the list; reload re-runs loadData.
                showError(mRecyclerView, adapter, responeThrowable);
            }

            @Override
            public void onSuccess(List<ContactsData> contactsData) {
                // A null result leaves the current list untouched.
                if (contactsData == null) {
                    return;
                }
                showContacts(contactsData);
            }
        });

    }

    /**
     * Tapping the field restyles it, reveals the search button and opens the keyboard. Tapping the
     * button searches with the field's text, which may be empty.
     */
    @OnClick({R.id.et_member_search, R.id.btn_search})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.et_member_search:
                et_member_search.setBackgroundResource(R.drawable.edittext_search_bg);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(this, et_member_search);
                break;

            case R.id.btn_search:
                // Kept in a field so that reload and later loads reuse the same filter.
                searchKeyword = et_member_search.getText().toString();
                loadData();
                break;
        }
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * Repeats the last request, including any stored keyword.
     */
    @Override
    public void reload() {
        loadData();
    }
}

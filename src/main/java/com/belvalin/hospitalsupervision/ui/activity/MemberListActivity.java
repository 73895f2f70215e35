/*
 * Shows a searchable list of people grouped under section headers, loaded from the server.
 * initViews sets up a vertical RecyclerView with a pinned-header decoration and an adapter that
 * shares the contactsItems list, then calls loadData. loadData runs again when the search button
 * is pressed, when reload is called, and when AddMemberActivity returns RESULT_OK. fillContacts
 * flattens a successful response into header rows and child rows in that one shared list. The
 * search keyword is kept in a field, so a reload after adding a member repeats the last search.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentContactsAdapter;
import com.belvalin.hospitalsupervision.model.ContactsMultiItemEntity;
import com.belvalin.hospitalsupervision.model.data.ContactsData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseActivity {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_member_search)
    EditText et_member_search;

    @BindView(R.id.btn_search)
    Button btn_search;

    private PinnedHeaderItemDecoration itemDecoration;

    /**
     * Owned by this activity and handed to the adapter once; fillContacts clears and refills it in
     * place and never replaces it.
     */
    private final List<ContactsMultiItemEntity> contactsItems = new ArrayList<>();
    private DepartMentContactsAdapter departAdapter;
    /**
     * Null until the search button is first pressed, so the first request sends a null keyword.
     * After that it holds the text from the last search, even if the box has been edited since.
     */
    private String searchKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Header rows stay pinned at the top while their children scroll under them; header clicks
        // are disabled and a divider drawable separates the rows.
        itemDecoration = new PinnedHeaderItemDecoration.Builder(LinearLayoutManager.VERTICAL)
                .setDividerId(R.drawable.ic_list_divider)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create();
        mRecyclerView.addItemDecoration(itemDecoration);

        departAdapter = new DepartMentContactsAdapter(this, 2, contactsItems);
        mRecyclerView.setAdapter(departAdapter);

        loadData();
    }

    @Override
    public void loadData() {
        // Puts the list into its loading state before the request; on failure, showError switches
        // it to the error view.
        showLoading(mRecyclerView, departAdapter);

        // RxLifecycleHelper ties the request to the activity's lifecycle, and DataObserver calls
        // either onSuccess or onFailure.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getPersonList(prefs.getAccessToken(), searchKeyword)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ContactsData>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // Clears the adapter's rows before the error is shown, so results from an
                        // earlier search do not remain.
                        departAdapter.setNewData(null);
                        showError(mRecyclerView, departAdapter, e);
                    }

                    @Override
                    public void onSuccess(List<ContactsData> response) {
                        // A null body is ignored and the list is left as it was.
                        if (response == null) {
                            return;
                        }
                        fillContacts(response);
                    }
                });
    }

    @OnClick({R.id.btn_search, R.id.img_add, R.id.et_member_search})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // 30031 is the request code that onActivityResult checks before it refreshes the
                // list.
                openActivityForResult(AddMemberActivity.class, 30031);
                break;
            case R.id.btn_search:
                // The keyword is read only when the button is pressed; typing alone does not start
                // a search.
                searchKeyword = et_member_search.getText().toString();
                loadData();
                break;
            case R.id.et_member_search:
                // Tapping the search box gives it its active background, shows the search button
                // and opens the keyboard; nothing in this class reverses these changes.
                et_member_search.setBackgroundResource(R.drawable.edittext_search_bg);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(this, et_member_search);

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

    @Override
    public void reload() {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under this request code reloads; any other return leaves the list
        // unchanged.
        if (requestCode == 30031 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Each group adds a header row of type 1 with its top name, then one type-2 row per contact.
     * Example: groups holding 3 and 0 contacts give 5 rows: header, three children, header.
     */
    private void fillContacts( List<ContactsData> resultModels) {
        contactsItems.clear();
        for (int i = 0; i < resultModels.size(); i++) {
            ContactsData model = resultModels.get(i);
            ContactsMultiItemEntity contactsTopItem = new ContactsMultiItemEntity(1, model.getTopName());
            contactsItems.add(contactsTopItem);
            for (int j = 0; j < model.getList().size(); j++) {
                ContactsMultiItemEntity contactsChildItem = new ContactsMultiItemEntity(2);
                contactsChildItem.setContactsEntity(model.getList().get(j));
                contactsItems.add(contactsChildItem);
            }
        }
        // Passing contactsItems itself keeps the adapter and this activity on the same list.
        departAdapter.setNewData(contactsItems);
    }
}

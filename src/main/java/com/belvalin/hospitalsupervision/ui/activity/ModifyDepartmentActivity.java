/*
 * Lets the user pick one or more departments from a paged server list and save them as their own.
 * initViews shows the current hospital and departments, builds the adapter in a mode chosen by the
 * stored role, and loads the first page. loadData serves the first load, searches and load-more.
 * pageIndex decides whether a page replaces the list or is appended to it, and showLoading decides
 * whether the observer shows a loading indicator. On commit, role "2" sends its single selected
 * row, and other roles send every row flagged as selected. A successful save caches the names and
 * finishes with RESULT_OK.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModifyDepartmentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    AccountTitleView titleView;

    @BindView(R.id.et_departName)
    EditText et_departName;

    @BindView(R.id.tv_curr_info)
    TextView tv_curr_info;

    /**
     * Shared with the adapter by reference, so appending here and then notifying is enough to
     * update what is shown.
     */
    private final List<DepartmentEntity> departments = new ArrayList<>();
    private DepartMentAdapter departAdapter;

    /**
     * Index of the chosen row for role "2", with -1 meaning none. It is reset on every first-page
     * load, because the rows it pointed to are replaced.
     */
    private int selectedPosition = -1;

    /**
     * Page number sent to the server, starting at 1. onLoadMoreRequested raises it before each
     * request, and onFailure lowers it again when a later page fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 100;
    private String searchName;
    private String roleType;

    /**
     * Page count from the latest response; it is compared with pageIndex to decide whether more
     * pages exist.
     */
    private int totalPages;
    /**
     * True for the first load and for searches; load-more sets it to false, so appended pages load
     * without the indicator.
     */
    private boolean showLoading = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_department;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Stored department names are comma-separated and are shown with " / " between them, so
        // "A,B" becomes "A / B".
        tv_curr_info.setText(prefs.getHospitalName() + " - " + prefs.getDepartmentName().replaceAll(",", " / "));
        roleType = prefs.getUserRole();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setDivider(R.drawable.ic_list_divider)
                .setFullLine().build();
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Role "3" gets adapter mode 6 and every other role gets mode 5; the adapter decides how
        // each mode draws its rows.
        if ("3".equals(roleType)) {
            departAdapter = new DepartMentAdapter(this, R.layout.item_modify_department, 6, departments);
        } else {
            departAdapter = new DepartMentAdapter(this, R.layout.item_modify_department, 5, departments);
        }
        departAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        departAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(departAdapter);

        loadData();
    }

    @Override
    public void loadData() {
        // searchName is null until the first search and then holds the last searched text; the
        // page number and page size are sent as strings.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getKslDepartmentList(prefs.getAccessToken(), searchName, "1", "1", pageIndex + "", pageSize + "")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<DepartmentEntity>>(this, showLoading) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // A failed later page moves pageIndex back so the next load-more retries
                        // the same page, and marks load-more as failed. A failed first page only
                        // shows the error message.
                        if (pageIndex > 1) {
                            pageIndex--;
                            departAdapter.loadMoreFail();
                        } else {
                            ToastUtils.show(ModifyDepartmentActivity.this.context, e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<DepartmentEntity>> response) {
                        if (response == null) {
                            return;
                        }
                        // The page count arrives as a string and is parsed. On page 1 the list is
                        // replaced, and load-more is turned off when the rows do not fill the
                        // screen.
                        totalPages = Integer.parseInt(response.getPageCount());
                        if (pageIndex == 1) {
                            departments.clear();
                            departments.addAll(response.getData());
                            // Clearing the selection both here and in the adapter means no old
                            // index points into the new rows.
                            selectedPosition = -1;
                            departAdapter.setSelectedPosition(-1);
                            departAdapter.setNewData(departments);
                            departAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // The adapter shares departments, so the data is added once and the
                            // adapter is then notified.
                            departments.addAll(response.getData());
                            departAdapter.notifyDataSetChanged();
                            departAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @OnClick({R.id.img_depart_search, R.id.btn_commit})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_depart_search:
                LogUtils.d("........");
                searchName = et_departName.getText().toString();
                // A search starts again from page 1 with the loading indicator shown.
                showLoading = true;
                pageIndex = 1;
                loadData();
                break;
            case R.id.btn_commit:
                // Role "2" must choose a row before anything is sent; otherwise a toast is shown
                // and nothing is saved.
                if ("2".equals(roleType) && selectedPosition == -1) {
                    ToastUtils.show(context, "请先选择科室");
                    return;
                }
                List<DepartmentEntity> list = new ArrayList<>();
                if ("2".equals(roleType)) {
                    DepartmentEntity entity = departments.get(selectedPosition);
                    list.add(entity);
                } else {
                    // Other roles collect every row whose isSelect is 1, across all pages loaded
                    // so far.
                    for (int i = 0; i < departments.size(); i++) {
                        DepartmentEntity entity = departments.get(i);
                        if (entity.getIsSelect() == 1) {
                            list.add(entity);
                        }
                    }
                }
                // Catches the case where no row is flagged as selected.
                if (list.size() == 0) {
                    ToastUtils.show(context, "请先选择科室");
                    return;
                }

                // Builds matching comma-joined id and name strings with no trailing comma; for
                // example, ids 4 and 9 give "4,9".
                StringBuffer strIds = new StringBuffer();
                StringBuffer strName = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    strIds.append(list.get(i).getId());
                    strName.append(list.get(i).getDepartmentName());
                    if (i != list.size() - 1) {
                        strIds.append(",");
                        strName.append(",");
                    }
                }

                saveDepartment(strIds.toString(), strName.toString());
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(titleView).init();
    }

    /**
     * For role "2" a click moves the single selection. For role "3" it flips the row's isSelect
     * between 0 and 1 and redraws the list. For any other role a click changes nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DepartmentEntity entity = (DepartmentEntity) departAdapter.getItem(position);
        if ("2".equals(roleType)) {
            selectedPosition = position;
            departAdapter.setSelectedPosition(position);
        } else if ("3".equals(roleType)) {
            if (entity.getIsSelect() == 0) {
                entity.setIsSelect(1);
            } else {
                entity.setIsSelect(0);
            }
            departAdapter.notifyDataSetChanged();
        }
    }

    private void saveDepartment(String strIds, String strName) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .updateUserKs(prefs.getAccessToken(), strIds, strName)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(ModifyDepartmentActivity.this.context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The new name list is cached under "cache_departmentname" only after the
                        // server accepts the change; the caller then gets RESULT_OK.
                        prefs.putSecureString("cache_departmentname", strName);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        showLoading = false;
        // Once the last page is loaded, the adapter is told there is nothing more; otherwise the
        // next page is requested without the loading indicator.
        if (pageIndex >= totalPages) {
            departAdapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadData();
        }
    }
}

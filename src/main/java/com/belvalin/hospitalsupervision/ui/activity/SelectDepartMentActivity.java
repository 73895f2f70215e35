/*
 * Shows a department list whose behaviour depends on the "type" extra. Type 1 is a paged
 * multi-select, pre-ticked from the comma-separated codes in "ksdm". Type 2 is an unpaged
 * statistics list for the given year and month, where a tap opens StatisticalAnalysisActivity.
 * Type 3 is a paged single-select, pre-chosen from a single code. Any other type returns the
 * tapped entity at once. Paged loads go through openLockPattern, and a load is started again by
 * typing in the search box or by the adapter's load-more callback. pageIndex, totalPages and
 * requestSerial are shared between these triggers, so a response is applied only for the newest
 * request. btnClick joins the chosen rows into comma-separated codes and names and returns them as
 * the result.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.MyLinearLayoutManager;
import com.belvalin.hospitalsupervision.widget.TitleView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 *  科室选择-联系人
 */
public class SelectDepartMentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, TextWatcherHelper.TextChangeListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_depart_search)
    EditText et_depart_search;
    @BindView(R.id.lv_select)
    LinearLayout lv_select;
    @BindView(R.id.lv_search)
    LinearLayout lv_search;

    /**
     * This is the activity's own copy of the loaded rows, and btnClick and applySelection index
     * into it. The adapter receives a separate list holding the same entity objects, so a
     * selection flag toggled through either one is seen by both.
     */
    private final List<DepartmentEntity> departments = new ArrayList<>();
    private DepartMentAdapter adapter;
    private String keyword;
    private int type;
    private String deptCodes;
    private int pageIndex = 1;
    /**
     * The paged request passes the literal "100" as its page size, not this field.
     */
    private final int pageSize = 100;
    private int totalPages;
    private boolean firstLoad = true;
    /**
     * Used only in type 3 mode, where -1 means nothing is chosen; it is reset whenever page 1 is
     * reloaded.
     */
    private int selectedIndex = -1;
    private String year, month;
    /**
     * Incremented for each paged request; a response is applied only if it belongs to the latest
     * one.
     */
    private int requestSerial;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_depart_ment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The default type of 0 falls into the final else branch, which returns a single entity.
        type = getIntent().getIntExtra("type", 0);
        LogUtils.d("type:" + type);
        deptCodes = getIntent().getStringExtra("ksdm");
        year = getIntent().getStringExtra("currSelectYear");
        month = getIntent().getStringExtra("currSelectMonth");
        // Registers this activity as the TextChangeListener, so onChanged fires for each edit of
        // the search field.
        TextWatcherHelper.of(this).bind(et_depart_search);

        mRecyclerView.setHasFixedSize(true);
        MyLinearLayoutManager llm = new MyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);

        if (type == 1) {
            lv_select.setVisibility(View.VISIBLE);
            // Types 1 and 3 both use the item_department_info1 layout and enable load-more; they
            // differ only in the mode number passed to the adapter and in how clicks are handled.
            mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_16)));
            adapter = new DepartMentAdapter(SelectDepartMentActivity.this, R.layout.item_department_info1, 6, departments);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
        } else if (type == 2) {
            titleView.setTitle("数据统计");
            // Type 2 hides the search row and never registers load-more, because its data comes
            // from one unpaged call.
            lv_search.setVisibility(View.GONE);
            // statistical
            mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_16)));
            adapter = new DepartMentAdapter(SelectDepartMentActivity.this, R.layout.item_statistical_depart_search, 7, departments);
        } else if (type == 3) {
            lv_select.setVisibility(View.VISIBLE);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_16)));
            adapter = new DepartMentAdapter(SelectDepartMentActivity.this, R.layout.item_department_info1, 8, departments);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
        } else {
            DividerItemDecoration divider2 = new DividerItemDecoration.Builder2(SelectDepartMentActivity.this)
                    .setDividerDrawable(R.drawable.ic_list_divider).applyDefaults().build();
            mRecyclerView.addItemDecoration(divider2);
            adapter = new DepartMentAdapter(SelectDepartMentActivity.this, R.layout.item_contacts_department, 2, departments);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DepartmentEntity entity = (DepartmentEntity) adapter.getItem(position);
                if (type == 1) {
                    // Toggles the flag on the shared entity object, so btnClick later finds the
                    // row marked with 1 in departments.
                    if (entity.getIsSelect() == 0)
                        entity.setIsSelect(1);
                    else
                        entity.setIsSelect(0);
                    SelectDepartMentActivity.this.adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    Intent statistical = new Intent(context, StatisticalAnalysisActivity.class);
                    statistical.putExtra("currSelectYear", year);
                    statistical.putExtra("currSelectMonth", month);
                    statistical.putExtra("name", entity.getDepartmentName());
                    statistical.putExtra("id", entity.getId());
                    startActivity(statistical);
                } else if (type == 3) {
                    // The adapter's position matches the departments index because page 1 and each
                    // later page are appended to both lists in the same order.
                    selectedIndex = position;
                    LogUtils.d("selectIndex:" + selectedIndex);
                    SelectDepartMentActivity.this.adapter.setSelectedPosition(position);
                } else {
                    Intent intent = new Intent();
                    // In the default mode a tap ends the screen at once, returning the entity
                    // under the "entity" key.
                    intent.putExtra("entity", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Loading data
        openLockPattern();
    }

    @OnClick(R.id.btn_save)
    public void btnClick(View view) {
        List<DepartmentEntity> entities = new ArrayList<>();
        // Type 3 contributes at most one entity, the one at selectedIndex; every other mode
        // collects all rows whose isSelect equals 1.
        if (type == 3) {
            if (selectedIndex != -1) {
                entities.add(departments.get(selectedIndex));
            }
        } else {
            for (int i = 0; i < departments.size(); i++) {
                DepartmentEntity entity = departments.get(i);
                if (entity.getIsSelect() == 1) {
                    entities.add(entity);
                }
            }
        }
        if (entities.size() == 0) {
            ToastUtils.show(context, "请选择科室");
            return;
        }
        // Joins ids and names with commas and no trailing separator. For example, rows with ids
        // "3" and "7" give "3,7", and their names are joined in the same order.
        StringBuffer codes = new StringBuffer();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < entities.size(); i++) {
            codes.append(entities.get(i).getId());
            names.append(entities.get(i).getDepartmentName());
            if (i != entities.size() - 1) {
                codes.append(",");
                names.append(",");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("departCodes", codes.toString());
        intent.putExtra("departNames", names.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBeforeChanged(TextView view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView view, CharSequence s, int start, int before, int count) {
        // Every keystroke starts a new request from page 1, so the search results replace the
        // current list.
        keyword = s.toString();
        firstLoad = false;
        pageIndex = 1;
        openLockPattern();
    }

    @Override
    public void onAfterChanged(TextView view, Editable s) {

    }

    private void openLockPattern() {
        Observable observable;
        Observer observer;

        // Type 2 makes a single year and month request, and its result goes to the adapter
        // directly without passing through departments.
        if (type == 2) {
            observable = RetrofitManager.getInstance()
                    .createService(HospitalApi.class)
                    .getDeparmentsList(prefs.getAccessToken(), year, month)
                    .compose(RxLifecycleHelper.bindActivity(this));
            observer = new DataObserver<List<DepartmentEntity>>(this, "") {
                @Override
                public void onFailure(ResponeThrowable e) {
                    ToastUtils.show(context, e.getErrorMsg());
                }

                @Override
                public void onSuccess(List<DepartmentEntity> response) {
                    adapter.setNewData(response);
                }
            };
        } else {
            // Each paged request captures its own serial number. If the user types "a" and then
            // "ab", the requests get serials 1 and 2, and a late answer to request 1 is ignored
            // because requestSerial is already 2.
            final int serial = ++requestSerial;
            observable = RetrofitManager.getInstance()
                    .createService(HospitalApi.class)
                    .getKslDepartmentList(prefs.getAccessToken(), keyword, "1", "1", pageIndex + "", "100")
                    .compose(RxLifecycleHelper.bindActivity(this));
            observer = new PageObserver<List<DepartmentEntity>>(this, firstLoad) {
                @Override
                public void onFailure(ResponeThrowable e) {
                    if (serial != requestSerial)
                        return;
                    // When a later page fails, pageIndex is stepped back so the next load-more
                    // asks for the same page again; when page 1 fails, the list is emptied and the
                    // error is shown.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        ToastUtils.show(context, e.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(PageResponse response) {
                    if (response == null || serial != requestSerial)
                        return;
                    // totalPages comes from the response and is checked against pageIndex in
                    // onLoadMoreRequested.
                    totalPages = Integer.parseInt(response.getPageCount());
                    // A page-1 response replaces everything and resets the type 3 selection before
                    // applySelection re-marks the preset codes. A later page is appended to both
                    // departments and the adapter's list so their indices stay aligned.
                    if (pageIndex == 1) {
                        departments.clear();
                        selectedIndex = -1;
                        adapter.setSelectedPositionQuietly(-1);
                        departments.addAll((List) response.getData());
                        applySelection();
                    } else {
                        departments.addAll((List) response.getData());
                        adapter.addData((List) response.getData());
                        adapter.loadMoreComplete();
                    }
                }
            };
        }
        observable.subscribe(observer);
    }

    /**
     * Runs only for page-1 responses. In type 1 mode it ticks each entity whose id appears in the
     * split deptCodes, so "3,7" ticks ids 3 and 7. In type 3 mode it selects the row whose id
     * equals deptCodes, and if several rows match, the last one wins.
     */
    private void applySelection() {
        if (type == 1) {
            if (StringUtils.isNotEmpty(deptCodes)) {
                String[] ids = deptCodes.split(",");
                for (int i = 0; i < departments.size(); i++) {
                    DepartmentEntity entity = departments.get(i);
                    for (int i1 = 0; i1 < ids.length; i1++) {
                        if (ids[i1].equals(entity.getId())) {
                            entity.setIsSelect(1);
                        }
                    }
                    departments.set(i, entity);
                }
            }
        } else if (type == 3) {
            for (int i = 0; i < departments.size(); i++) {
                DepartmentEntity entity = departments.get(i);
                if (deptCodes.equals(entity.getId())) {
                    selectedIndex = i;
                    adapter.setSelectedPositionQuietly(selectedIndex);
                }
            }
        }
        // The adapter gets a fresh ArrayList holding the same entities, then load-more is turned
        // off if that first page does not fill the list.
        adapter.setNewData(new ArrayList<DepartmentEntity>(departments));
        adapter.disableLoadMoreIfNotFullPage();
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
     * With totalPages of 3, a request at pageIndex 3 ends paging, while a request at pageIndex 2
     * moves to page 3 and loads it.
     */
    @Override
    public void onLoadMoreRequested() {
        firstLoad = false;
        if (pageIndex >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            pageIndex += 1;
            openLockPattern();
        }
    }
}

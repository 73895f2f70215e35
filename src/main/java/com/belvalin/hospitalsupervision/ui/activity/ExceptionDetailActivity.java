/*
 * Lists exception patients for a date range and department, with popups that change either filter
 * and reload the list. initViews takes the department from the intent or shows all departments,
 * and copies the start and end dates from the shared BaseFragment2.queryParams. It then builds the
 * calendar popup once, sets up the list, and starts the department and patient requests together.
 * Every filter change stores the new value in a field and calls loadData, which sends the current
 * startDate, endDate and departmentId. The department popup is rebuilt on each open from
 * departments and selectedDepartIndex, which loadDepartments fills in once its response arrives.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ExceptionPatientAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.ExceptionPatientEntity;
import com.belvalin.hospitalsupervision.model.MonthEntity;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.dialog.CalendarSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.DepartSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.PairSelectListener;
import com.belvalin.hospitalsupervision.widget.dialog.TripleSelectListener;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews over patientList; loadData and its failure path both update the display
     * through it.
     */
    private ExceptionPatientAdapter patientAdapter;
    /**
     * The one list the adapter was created with; loadData refills it in place rather than
     * replacing it.
     */
    private final List<ExceptionPatientEntity> patientList = new ArrayList<>();
    @BindView(R.id.tv_departmentName)
    TextView tv_departmentName;
    @BindView(R.id.lv_select_depart)
    LinearLayout lv_select_depart;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;
    @BindView(R.id.img_arrow2)
    ImageView img_arrow2;


    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;



    @BindView(R.id.lv_select_date)
    LinearLayout lv_select_date;

    private DepartmentEntity department;
    /**
     * Department filter sent with every load; null when no department came with the intent, and
     * replaced by the code chosen in the department popup.
     */
    private String departmentId;
    /**
     * Replaced by a new popup on every open; kept so btnClick can tell whether one is currently
     * showing.
     */
    private DepartSelectPopWindow departSelectPopWindow;
    /**
     * Built once in initViews and reused, which is why btnClick can call show on it without a null
     * check.
     */
    private CalendarSelectPopWindow calendarSelectPopWindow;
    private List<MonthEntity> months;

    /**
     * Current date range; it starts from the shared query params and afterwards changes only
     * through the calendar popup.
     */
    private String startDate;
    private String endDate;


    /**
     * Position in departments of the chosen department, or -1 when none is known; passed to each
     * new department popup.
     */
    private int selectedDepartIndex = -1;

    /**
     * Filled by loadDepartments and passed to each new popup; it stays empty until that request
     * succeeds.
     */
    private final List<DepartmentEntity> departments = new ArrayList<>();


    /**
     * 弹出科室选择框
     */
    private void onRetryClick(View view) {
        // A fresh popup is anchored to the tapped view on every open and receives the current
        // index, department list and arrow image.
        departSelectPopWindow = (DepartSelectPopWindow) new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .asCustom(new DepartSelectPopWindow(this, selectedDepartIndex, departments, img_arrow2));

        departSelectPopWindow.setDepartSelectListener(new TripleSelectListener() {
            @Override
            public void onTripleSelected(String code, String name, int index) {
                // The chosen code becomes the filter and the index is remembered for the next
                // popup; the label is updated and the list reloads with the new department.
                departmentId = code;
                selectedDepartIndex = index;
                tv_departmentName.setText(name);
                loadData();
            }
        });
        departSelectPopWindow.show();
    }

    /**
     * Builds and registers the calendar popup without showing it; btnClick shows it later. Because
     * it is built only once, it receives months, startDate and endDate as they are in initViews.
     */
    private void showCalendarSelector(View view) {
        calendarSelectPopWindow = (CalendarSelectPopWindow) new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }


                })
                .asCustom(new CalendarSelectPopWindow(this, img_arrow, months, startDate, endDate));
        calendarSelectPopWindow.setOnCalendarSelectListener(new PairSelectListener() {
            @Override
            public void onPairSelected(String startTime, String endTime) {
                // Both dates are replaced together, their labels are updated, and the list reloads
                // for the new range.
                startDate = startTime;
                endDate = endTime;
                tv_start_date.setText(startDate);
                tv_end_date.setText(endDate);
                loadData();

            }
        });
    }

    /*****************************************************网络请求相关******************************************************/

    /**
     * 加载异常患者列表
     */
    public void loadData() {
        // All three filters are read from fields, so callers only update those fields before
        // calling this method; a null departmentId is passed through as it is.
        RetrofitManager.getInstance().createService(HospitalApi.class).baycxqList
                (prefs.getAccessToken(), startDate, endDate, departmentId)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ExceptionPatientEntity>>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // On failure the displayed rows are emptied, so rows from the old filter
                        // do not stay under a changed one, and the server message is shown.
                        patientAdapter.setNewData(null);
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<ExceptionPatientEntity> patientEntityList) {
                        // A null list leaves the previous rows in place.
                        if (patientEntityList == null) return;
                        // Refills the list the adapter was built with, then hands it over again
                        // with setNewData to refresh the display.
                        patientList.clear();
                        patientList.addAll(patientEntityList);
                        patientAdapter.setNewData(patientList);
                    }
                });
    }

    /**
     * 获取医院科室列表
     */
    private void loadDepartments() {
        RetrofitManager.getInstance().createService(HospitalApi.class).getYljgksList(prefs.getAccessToken())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<DepartmentEntity>>(this) {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(List<DepartmentEntity> departmentEntities) {
                        if (departmentEntities == null) return;

                        departments.clear();
                        departments.addAll(departmentEntities);


                        // With no department filter, selectedDepartIndex stays -1. Otherwise the
                        // first entry whose id equals departmentId sets it: departmentId "12"
                        // matching the third entry gives 2, and no match keeps the old index.
                        if (StringUtils.isEmpty(departmentId)) return;
                        for (int i = 0; i < departmentEntities.size(); i++) {
                            if (departmentId.equals(departmentEntities.get(i).getId())) {
                                selectedDepartIndex = i;
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exception_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra means no department filter: the label reads 全部科室 and departmentId stays
        // null.
        department = (DepartmentEntity) getIntent().getSerializableExtra("entity");
        if (department != null) {
            tv_departmentName.setText(department.getDepartmentName());
            departmentId = department.getId();
        } else {
            tv_departmentName.setText("全部科室");
        }

        //初始日期设置
        startDate = BaseFragment2.queryParams.startDate;
        // The initial range is taken from the static query params in BaseFragment2, so it follows
        // whatever range that shared object holds when this screen opens.
        endDate = BaseFragment2.queryParams.endDate;

        tv_start_date.setText(startDate);
        tv_end_date.setText(endDate);

        //设置日历
        months = DataProvider.createCalendarMonths();

        // Must run after months, startDate and endDate are set, because the calendar popup
        // receives them only here.
        showCalendarSelector(lv_select_date);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The gap between rows comes from the dp_15 dimension, converted to whole pixels by the
        // int cast.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_15));
        mRecyclerView.addItemDecoration(decoration);//间距

        patientAdapter = new ExceptionPatientAdapter(this,
                R.layout.item_exception_patient, patientList);
        patientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExceptionPatientEntity patientEntity = patientAdapter.getItem(position);
                // Each tap flips the row's open state, so a second tap on the same row reverses
                // the first; the tapped position is then passed to the adapter.
                patientEntity.setOpen(!patientEntity.isOpen());
                patientAdapter.setSelectedPosition(position);
            }
        });
        mRecyclerView.setAdapter(patientAdapter);

        // Both requests start together and their responses may arrive in either order; each one
        // only touches its own list.
        loadDepartments();
        loadData();
    }

    @OnClick({R.id.lv_select_depart, R.id.lv_select_date})
    public void btnClick(View view) {
        // Tapping a selector while its popup is showing closes the popup, and otherwise opens it.
        // The department popup is rebuilt when opened, while the calendar popup is the one built
        // in initViews.
        switch (view.getId()) {
            case R.id.lv_select_depart:
                if (departSelectPopWindow != null && departSelectPopWindow.isShow()) {
                    departSelectPopWindow.dismiss();
                } else {
                    onRetryClick(lv_select_depart);
                }
                break;

            case R.id.lv_select_date:
                if (calendarSelectPopWindow != null && calendarSelectPopWindow.isShow()) {
                    calendarSelectPopWindow.dismiss();
                } else {
                    calendarSelectPopWindow.show();
                }
                break;
        }
    }


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The status bar area is tied to the top_view element of the layout.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }
}

/*
 * Shows a selectable list for one of three levels (hospital, department or ward), chosen by the
 * integer passed to newInstance and kept in position. initView builds the RecyclerView and the
 * adapter over hospitalList. Later, lazyLoad fills that list with fixed entries and hands it to
 * the adapter, so lazyLoad throws NullPointerException if it runs before initView. A tapped row
 * writes its name into the matching field of the host SetWardActivity, shows it in
 * tv_curr_selected and tells the adapter which row index is selected. updateTipText sets the label
 * for the same level.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectHospitalAdapter;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.ui.activity.SetWardActivity;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectHospitalFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the level and initView reads it back.
     */
    private static final String PARAM_POSITION = "position";

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_curr_selected)
    TextView tv_curr_selected;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    // 1 医院，2 科室，3 病区
    private int position = -1;
    /**
     * Last chosen names, one per level; a given fragment only ever writes the one matching its
     * level, because position is assigned only once, in initView.
     */
    private String hospitalName;
    private String departmentName;
    private String icuName;
    /**
     * Backing list shared with the adapter: lazyLoad appends the fixed entries here and passes
     * this same list to setNewData.
     */
    private final List<HospitalEntity> hospitalList = new ArrayList<>();
    private SelectHospitalAdapter adapter;

    public SelectHospitalFragment() {
    }

    /**
     * @param position 选择类别：1 医院，2 科室，3 病区
     */
    public static SelectHospitalFragment newInstance(int position) {
        // The level goes into the arguments Bundle rather than a field, so the framework hands it
        // back if the fragment is re-created.
        SelectHospitalFragment fragment = new SelectHospitalFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_hospital;
    }

    @Override
    public void initView() {
        // With no arguments at all, position stays -1; with arguments but no key, it becomes 0.
        // Neither value matches a branch in onHospitalSelected or updateTipText, while
        // loadHospitals treats both as the hospital list.
        if (getArguments() != null) {
            position = getArguments().getInt(PARAM_POSITION, 0);
        }

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration.Builder2(activity)
                .drawable(R.drawable.ic_list_divider)
                .showLastDivider()
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);


        adapter = new SelectHospitalAdapter(context, R.layout.item_select_hospital, position, hospitalList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalEntity selectedData = (HospitalEntity) adapter.getItem(position);
                onHospitalSelected(selectedData, position);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void onHospitalSelected(HospitalEntity selectedData, int selectedPosition) {
        // Example: a fragment made with newInstance(2) takes the department branch for every tap.
        // Tapping the third row stores that row's getDepartName() in
        // SetWardActivity.selectedDepartment, shows it, and marks row index 2 in the adapter.
        if (position == 1) {
            hospitalName = selectedData.getHospitalName();
            // The chained assignment writes the name into the host activity's field and keeps the
            // same value here; the host must be a SetWardActivity or the cast throws
            // ClassCastException.
            hospitalName = ((SetWardActivity) activity).selectedHospital = hospitalName;
            tv_curr_selected.setText(hospitalName);
            adapter.setSelectedHospital(selectedPosition);

        } else if (position == 2) {
            departmentName = selectedData.getDepartName();
            departmentName = ((SetWardActivity) activity).selectedDepartment = departmentName;
            tv_curr_selected.setText(departmentName);
            adapter.setSelectedDepart(selectedPosition);

        } else if (position == 3) {
            icuName = selectedData.getIcu();
            icuName = ((SetWardActivity) activity).selectedWard = icuName;
            tv_curr_selected.setText(icuName);
            adapter.setSelectedIcu(selectedPosition);
        }

    }

    /**
     * Appends fixed rows to hospitalList without clearing it first: eight departments for level 2,
     * eight wards for level 3, and nine hospital names for any other value, including 1, 0 and -1.
     */
    private void loadHospitals() {
        if (position == 2) {
            hospitalList.add(new HospitalEntity("", "内科"));
            hospitalList.add(new HospitalEntity("", "外科"));
            hospitalList.add(new HospitalEntity("", "妇产科"));
            hospitalList.add(new HospitalEntity("", "儿科"));
            hospitalList.add(new HospitalEntity("", "神经科"));
            hospitalList.add(new HospitalEntity("", "中医科"));
            hospitalList.add(new HospitalEntity("", "耳鼻科"));
            hospitalList.add(new HospitalEntity("", "口腔科"));
        } else if (position == 3) {
            hospitalList.add(new HospitalEntity("", "", "神经科A区"));
            hospitalList.add(new HospitalEntity("", "", "神经科B区"));
            hospitalList.add(new HospitalEntity("", "", "神经科C区"));
            hospitalList.add(new HospitalEntity("", "", "神经科D区"));
            hospitalList.add(new HospitalEntity("", "", "神经科E区"));
            hospitalList.add(new HospitalEntity("", "", "神经科F区"));
            hospitalList.add(new HospitalEntity("", "", "神经科G区"));
            hospitalList.add(new HospitalEntity("", "", "神经科H区"));
        } else {
            // Two hospital names appear twice in this list; because selection is tracked by row
            // index, each copy is a separate selectable row.
            hospitalList.add(new HospitalEntity("珠海军区总医院"));
            hospitalList.add(new HospitalEntity("珠海省中医院"));
            hospitalList.add(new HospitalEntity("珠海空军医院"));
            hospitalList.add(new HospitalEntity("中山大学附属医院"));
            hospitalList.add(new HospitalEntity("珠海医学院第一附属医院"));
            hospitalList.add(new HospitalEntity("珠海市第一人民医院"));
            hospitalList.add(new HospitalEntity("珠海458医院"));
            hospitalList.add(new HospitalEntity("珠海医学院第一附属医院"));
            hospitalList.add(new HospitalEntity("珠海空军医院"));
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("懒加载。。。。。。");
        loadHospitals();
        // Gives the adapter the filled shared list, replacing whatever data it held.
        adapter.setNewData(hospitalList);
    }

    @Override
    public void updateTipText() {
        LogUtils.d("实时跟新数据。。。。。。");
        // Any value other than 1, 2 or 3 leaves tv_tips unchanged.
        if (position == 1) {
            tv_tips.setText("当前医院");
        } else if (position == 2) {
            tv_tips.setText("当前科室");
        } else if (position == 3) {
            tv_tips.setText("当前病区");
        }
    }

}

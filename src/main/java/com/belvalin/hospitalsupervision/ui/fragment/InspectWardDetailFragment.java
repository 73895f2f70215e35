package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.TitledFragmentAdapter;
import com.belvalin.hospitalsupervision.model.PatientEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient of a ward round (fromType 0), spot check (1) or entrusted task (2) and the patient's
 * tasks, one tab per status. The tab position is the status InspectWardStatusFragment filters by
 * (0 all; 6 asks the server for 7).
 */
public class InspectWardDetailFragment extends BaseFragment2 {

    @BindView(R.id.tv_patientName)
    TextView tv_patientName;
    @BindView(R.id.tv_userDetail)
    TextView tv_userDetail;
    @BindView(R.id.tv_rysj)
    TextView tv_rysj;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private final String[] tabTitles = {"全部", "待打卡", "已完成", "超时未完成打卡", "已申报", "打卡异常", "已举报"};

    public static InspectWardDetailFragment newInstance(int fromType, PatientEntity entity) {
        InspectWardDetailFragment fragment = new InspectWardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inspect_ward_detail;
    }

    @Override
    public void initView() {
        int fromType = getArguments().getInt("fromType", 0);
        PatientEntity patient = (PatientEntity) getArguments().getSerializable("entity");
        if (patient != null) {
            tv_patientName.setText(patient.getName());
            tv_userDetail.setText(("1".equals(patient.getSex()) ? "女" : "男") + "   " + patient.getAge() + "岁");
            tv_rysj.setText(patient.getRysj());
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int status = 0; status < tabTitles.length; status++) {
            fragments.add(InspectWardStatusFragment.newInstance(patient, fromType, status));
        }
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Walks the user through three pages in a ViewPager, one each for choosing a hospital, a
 * department and a ward, with a row of numbered dots showing progress. The chosen values live in
 * the three public String fields. The Next button checks the field for the page currently shown,
 * then either advances or, on the last page, stores the ward_selected flag and opens MainActivity.
 * onPageSelected keeps currentPage, the dot highlight and both buttons in step with the pager, and
 * btnClick relies on currentPage to decide what Next does. The right title action opens
 * CustomSetWardActivity instead.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.FragmentListAdapter;
import com.belvalin.hospitalsupervision.ui.fragment.SelectHospitalFragment;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

import java.util.ArrayList;
import java.util.List;

public class SetWardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.title)
    AccountTitleView title;

    @BindView(R.id.id_view_pager)
    ViewPager viewPager;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.btn_preStep)
    Button btn_preStep;

    @BindView(R.id.btn_nextStep)
    Button btn_nextStep;

    @BindView(R.id.lv_dot)
    LinearLayout lv_dot;

    TextView dotView;

    /**
     * Pages in display order; openLockPattern fills it before initViews hands the list to the
     * adapter.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;

    /**
     * Index of the final page (2 for three pages), used by Next to choose between advancing and
     * finishing.
     */
    private int lastPage;
    /**
     * Starts at 0 and is only updated by onPageSelected, so it follows the pager rather than the
     * buttons.
     */
    private int currentPage;

    /**
     * Each must be non-empty before Next leaves the matching page: hospital on page 0, department
     * on page 1, ward on page 2.
     */
    public String selectedHospital;//已选择的数据
    public String selectedDepartment;
    public String selectedWard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_ward;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(title).init();
        // Runs before the adapter is built so the fragment list is already complete when the pager
        // first reads it.
        openLockPattern();
        viewPager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.dp_8));
        // With only three pages, a limit of 3 keeps every page fragment alive while swiping, so a
        // page is not rebuilt when the user comes back to it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void openLockPattern() {
        //第一个（0）医院，第二个（1）科室，第三个（2）病区
        for (int i = 1; i <= 3; i++) {
            // Created with the arguments 1, 2 and 3 in page order.
            SelectHospitalFragment fragment = SelectHospitalFragment.newInstance(i);
            fragments.add(fragment);
        }
        lastPage = fragments.size() - 1;

        //添加指示点
        for (int i = 0; i < fragments.size(); i++) {
            dotView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(params);
            // Dots are labelled 1, 2 and 3; the first starts selected to match the page shown
            // first.
            dotView.setText(""+(i+1));
            dotView.setTextColor(Color.WHITE);
            dotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
            int paddingH = DensityUtils.dp2px(context, 7.0F);
            int paddingV = DensityUtils.dp2px(context, 3.0F);
            dotView.setPadding(paddingH, paddingV, paddingH, paddingV);
            // Reads back the params just set so the left margin can be added; every dot, the first
            // included, gets a 19dp gap before it.
            LinearLayout.LayoutParams miParams = (LinearLayout.LayoutParams) dotView.getLayoutParams();
            miParams.leftMargin = DensityUtils.dp2px(context, 19.0F);
            dotView.setLayoutParams(miParams);
            dotView.setBackgroundResource(R.drawable.ward_dot_bg);
            if (i == 0) {
                dotView.setSelected(true);
            }
            lv_dot.addView(dotView);
        }
    }

    @OnClick({R.id.btn_preStep, R.id.btn_nextStep, R.id.text_right})
    public void btnClick(View view) {
        Class targetActivity = null;
        switch (view.getId()) {
            case R.id.btn_nextStep:
                // Example: on page 1 with selectedDepartment empty, the toast appears and the
                // pager stays put; once it is set, the checks fall through to the page test below.
                if (currentPage == 0 && StringUtils.isEmpty(selectedHospital)) {
                    ToastUtils.show(context, "请选择医院");
                    return;
                }
                if (currentPage == 1 && StringUtils.isEmpty(selectedDepartment)) {
                    ToastUtils.show(context, "请选择科室");
                    return;
                }
                if (currentPage == 2 && StringUtils.isEmpty(selectedWard)) {
                    ToastUtils.show(context, "请选择病区");
                    return;
                }

                // On pages 0 and 1 this moves forward one page and returns; only from lastPage
                // does control reach the save and launch below.
                if (currentPage != lastPage) {
                    viewPager.setCurrentItem(currentPage + 1);
                    return;
                }

                //完成选择·存储为已选择
                prefs.putValue("ward_selected", true);
                targetActivity = MainActivity.class;
                break;
            case R.id.btn_preStep:
                viewPager.setCurrentItem(currentPage - 1);
                return;
            case R.id.text_right:
                targetActivity = CustomSetWardActivity.class;
                break;
            default:
                return;
        }
        // Reached only after a completed Next on the last page or from the right title action.
        openActivity(targetActivity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {//设置按钮显示
        currentPage = position;
        // Highlights only the dot whose index equals the new position.
        for (int i = 0; i < lv_dot.getChildCount(); i++) {
            View childItem = lv_dot.getChildAt(i);
            childItem.setSelected(i == position);
        }
        // Page 0 hides Back; any position above 1 is the last page and relabels Next as Finish.
        if (position == 0) {
            btn_preStep.setVisibility(View.GONE);
            btn_nextStep.setText("下一步");
        }else if (position == 1){
            btn_preStep.setVisibility(View.VISIBLE);
            btn_nextStep.setText("下一步");
        }else {
            btn_preStep.setVisibility(View.VISIBLE);
            btn_nextStep.setText("完成");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

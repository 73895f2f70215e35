/*
 * Binds department rows for exception statistics in one of two modes. Mode 0 writes three
 * per-department counts as text. Mode 1 draws a horizontal bar whose width is the department's
 * xyls share of a total, scaled to a maximum width. Both of these come from setProgressRange,
 * which has to be called before the rows are bound.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.utils.DensityUtils;

import java.util.List;

/**
 * 科室列表 Adapter
 */
public class ExceptionDepartListAdapter extends BaseQuickAdapter<DepartmentEntity, BaseViewHolder> {

    private final Context context;
    private final int     mode;
    private       int     maxWidth; //进度条的最大长度
    private       int     totalCount; //发生异常病例总数

    public ExceptionDepartListAdapter(Context context, int layoutResId, @Nullable List<DepartmentEntity> data, int mode) {
        super(layoutResId, data);
        this.context = context;
        this.mode = mode;
    }

    /**
     * Must be called before mode 1 rows bind. Until then both values are 0, so every bar comes out
     * 0 pixels wide.
     */
    public void setProgressRange(int maxWidth, int totalCount) {
        this.maxWidth = maxWidth;
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentEntity item) {

        helper.setText(R.id.tv_departmentName, item.getDepartmentName());

        if(mode == 0){
            helper.setText(R.id.tv_xy,""+item.getXyls())
                    .setText(R.id.tv_lj,""+item.getLjls())
                    .setText(R.id.tv_wczg,""+item.getWczgls());
        }

        if(mode ==1){
            float widthF = item.getXyls();
            // Float division gives the department's share of the total. With maxWidth 300,
            // totalCount 20 and xyls 5, the share is 0.25 and the bar is 75 px wide.
            float percentF = widthF/totalCount;
            int width = (int)(maxWidth * percentF);
            View pBar = helper.getView(R.id.view_pecent_width);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pBar.getLayoutParams();
            linearParams.width = width;//按占比设置宽度
            // The bar's layout params must be LinearLayout params, because the cast assumes the
            // bar's parent is a LinearLayout. The left margin of 4 dp is converted to pixels for
            // the current density.
            linearParams.leftMargin = DensityUtils.dp2px(context,4);
            pBar.setLayoutParams(linearParams);

            helper.setText(R.id.tv_xy_num,""+item.getXyls());
        }

    }
}

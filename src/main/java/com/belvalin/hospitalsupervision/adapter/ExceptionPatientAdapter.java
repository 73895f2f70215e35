/*
 * Binds expandable rows of exception patients. Each row shows a name and a department/count line,
 * and holds a nested RecyclerView listing that row's patient records through
 * ExceptionPatientDetailAdapter. A row expands only when it is the selected position and its item
 * is marked open. The caller therefore sets the item's open flag and then calls
 * setSelectedPosition, whose full redraw collapses every other row.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ExceptionPatientEntity;
import com.belvalin.hospitalsupervision.model.PatientDetailEntity;
import com.belvalin.hospitalsupervision.utils.LogUtils;

import java.util.List;

/**
 * 异常患者列表 Adapter
 */
public class ExceptionPatientAdapter extends BaseQuickAdapter<ExceptionPatientEntity, BaseViewHolder> {

    private final Context context;
    /**
     * -1 means no row is selected, so every row starts collapsed.
     */
    private int selectedPosition = -1;

    public ExceptionPatientAdapter(Context context, int layoutResId,
                                   @Nullable List<ExceptionPatientEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * notifyDataSetChanged rebinds every row, so the expand/collapse state is recomputed for all
     * rows from this index and each item's isOpen flag.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionPatientEntity item) {
        helper.setText(R.id.tv_name, item.getYbysmc())
                .setText(R.id.tv_info, item.getKsmc() + "  " + item.getXyls() + "例");
        TextView infoTV = helper.getView(R.id.tv_info);
        LinearLayout infoView = helper.getView(R.id.lv_exception_patient_info);
        ImageView arrow = helper.getView(R.id.img_arrow);

        // A fresh layout manager and a fresh detail adapter are built on every bind, so the nested
        // list always shows the current item's baxxList even in a recycled view.
        RecyclerView recycle = helper.getView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        List<PatientDetailEntity> mData = item.getBaxxList();
        recycle.setAdapter(new ExceptionPatientDetailAdapter(context, R.layout.item_exception_patient_detail, mData));

        // 只有选中且处于展开状态的列表项才展开显示
        if (selectedPosition == helper.getAdapterPosition() && item.isOpen()) {
            LogUtils.d("...............");
            infoView.setVisibility(View.VISIBLE);
            infoTV.setTextColor(context.getResources().getColor(R.color.title_bar_color));
            arrow.setImageResource(R.drawable.arrow_up_blue);
        } else {
            LogUtils.d("...");
            infoView.setVisibility(View.GONE);
            infoTV.setTextColor(context.getResources().getColor(R.color.example_txt_color));
            arrow.setImageResource(R.drawable.arrow_down);
        }

    }
}

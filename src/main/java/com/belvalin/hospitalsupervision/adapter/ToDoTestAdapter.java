/*
 * Binds pending test papers. Each row shows the title, begin and end times, and the total and pass
 * scores with 分 appended. tv_start_test is registered as a child view, so its taps reach the
 * item-child-click listener set on this adapter.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;

import java.util.List;

public class ToDoTestAdapter extends BaseQuickAdapter {
    private final Context context;

    public ToDoTestAdapter(Context context,int layoutResId, List<TestPaperEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * 待考清单
     * @param holder
     * @param testPagerEntity
     */
    protected void convertTest(BaseViewHolder holder, TestPaperEntity testPagerEntity){
        holder.setText(R.id.tv_test_title,testPagerEntity.getPageName())
                .setText(R.id.tv_start_date,testPagerEntity.getBeginTime())
                .setText(R.id.tv_end_date,testPagerEntity.getEndTime())
                .setText(R.id.tv_total_score,testPagerEntity.getSumScore()+"分")
                .setText(R.id.tv_score,testPagerEntity.getPassScore()+"分")
                .addOnClickListener(R.id.tv_start_test);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be TestPaperEntity instances for this cast.
        convertTest(holder, (TestPaperEntity) item);
    }
}

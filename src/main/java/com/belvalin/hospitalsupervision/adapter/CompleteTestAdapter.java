/*
 * Binds one finished test per row: title, start and end times, total and pass marks and the score
 * achieved, then styles the score badge, its text color and the card background by whether the
 * score reached the pass mark.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;

import java.util.List;

public class CompleteTestAdapter extends BaseQuickAdapter {

    private final Context context;

    public CompleteTestAdapter(Context context, int layoutResId, List<TestPaperEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTestPaper(helper, (TestPaperEntity) item);
    }

    protected void bindTestPaper(BaseViewHolder helper, TestPaperEntity entity) {

        helper.setText(R.id.tv_test_title, entity.getPageName())
                .setText(R.id.tv_start_date, entity.getBeginTime())
                .setText(R.id.tv_end_date, entity.getEndTime())
                .setText(R.id.tv_total_score, entity.getSumScore() + "分")
                .setText(R.id.tv_score, entity.getPassScore() + "分")
                .setText(R.id.tv_get_score, "得分：" + entity.getScore() + "分")
                .setBackgroundRes(R.id.tv_get_score, entity.getScore() < entity.getPassScore() ? R.drawable.icon_down_bg : R.drawable.icon_up_bg)
                .setTextColor(R.id.tv_get_score, entity.getScore() < entity.getPassScore() ? context.getResources().getColor(R.color.test_not_pass_color) : context.getResources().getColor(R.color.score_color))
                .setBackgroundRes(R.id.lv_complete_test_bg, entity.getScore() < entity.getPassScore() ? R.drawable.icon_down_test_bg : R.drawable.icon_test_bg)
                .addOnClickListener(R.id.tv_test_again);
    }
}

/*
 * Shows a punch-in rate row: a label, a count, a percentage and a color swatch picked by the
 * entry's flag.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PunchRateEntity;

import java.text.NumberFormat;
import java.util.List;

public class ClockCompleteRateAdapter extends BaseQuickAdapter {

    private final Context context;

    public ClockCompleteRateAdapter(Context context, int layoutResId, List<PunchRateEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPunchRate(helper, (PunchRateEntity) item);
    }

    protected void bindPunchRate(BaseViewHolder helper, PunchRateEntity entity) {

        // The percent format multiplies by 100, and raising the minimum fraction digits to 2 also
        // lifts the maximum to 2, so 0.1234 prints as 12.34% (separators depend on the default
        // locale).
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(2);
        helper.setText(R.id.tv_label, entity.getLabel())
                .setText(R.id.tv_total, entity.getNum() + "")
                .setText(R.id.tv_percent, percent.format(entity.getPercent()) + "");

        View img_icon = helper.getView(R.id.img_icon);
        // Flags 0 and 1 each pick their own color; any other flag falls back to the title-bar
        // color.
        if (entity.getFlag() == 0) {
            img_icon.setBackgroundColor(context.getResources().getColor(R.color.clock_fail_color));
        } else if (entity.getFlag() == 1) {
            img_icon.setBackgroundColor(context.getResources().getColor(R.color.not_clock_color));
        } else {
            img_icon.setBackgroundColor(context.getResources().getColor(R.color.title_bar_color));
        }

    }
}

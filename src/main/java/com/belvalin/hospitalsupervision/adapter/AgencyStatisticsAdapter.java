/*
 * Fills each statistics row with five text values from one entry, a period label and four figures,
 * in a single chained set of calls on the row's view holder.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AgencyStatisticsEntiry;

import java.util.List;

public class AgencyStatisticsAdapter extends BaseQuickAdapter {

    private final Context context;

    public AgencyStatisticsAdapter(Context context, int layoutResId, List<AgencyStatisticsEntiry> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStatistics(helper, (AgencyStatisticsEntiry) item);
    }

    protected void bindStatistics(BaseViewHolder helper, AgencyStatisticsEntiry entiry) {

        // Each setText returns the holder, so the calls chain; the values are passed as given,
        // with no formatting here.
        helper.setText(R.id.tv_year_month, entiry.getTjsj())
                .setText(R.id.tv_zls, entiry.getZls())
                .setText(R.id.tv_zfz, entiry.getZfz())
                .setText(R.id.tv_zfy, entiry.getZfy())
                .setText(R.id.tv_fyzs, entiry.getFyzs());
    }
}

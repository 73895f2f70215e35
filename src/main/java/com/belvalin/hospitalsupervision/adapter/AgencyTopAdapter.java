/*
 * Shows each disease entry as a row with its name, its cost and a progress bar whose length is the
 * gap between two costs, rounded to a whole number, out of the second cost.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AgencyDiseaseEntiry;

import java.text.DecimalFormat;
import java.util.List;

public class AgencyTopAdapter extends BaseQuickAdapter {

    private final Context context;

    public AgencyTopAdapter(Context context, int layoutResId, List<AgencyDiseaseEntiry> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDisease(helper, (AgencyDiseaseEntiry) item);
    }

    protected void bindDisease(BaseViewHolder helper, AgencyDiseaseEntiry entiry) {

        helper.setText(R.id.tv_name, entiry.getBzzhmc())
                .setText(R.id.tv_bzjcfy, entiry.getBzcjfy());
        ProgressBar progressBar = helper.getView(R.id.progressBar);

        // Both cost strings must hold plain decimal numbers, or parsing throws. Example: 120.5 and
        // 200 give a gap of 79.5, formatted as 80 with half-even rounding, so the bar shows 80 of
        // 200.
        Double bzcjfy = Double.parseDouble(entiry.getBzcjfy());
        Double jgcjfy = Double.parseDouble(entiry.getJgcjfy());
        Double fycj = Math.abs(bzcjfy - jgcjfy);
        String sub = new DecimalFormat("0").format(fycj);
        String max = new DecimalFormat("0").format(jgcjfy);

        // the maximum goes first so the progress is not clamped to the previous maximum
        progressBar.setMax(Integer.parseInt(max));

        progressBar.setProgress(Integer.parseInt(sub));

    }
}

/*
 * Binds one patient record in the exception detail list. It shows a sex icon with an age line, the
 * name, the ID number, the upload time and the admission time. Sex "1" gets the boy icon and a 男
 * label, and any other value, including null, gets the girl icon and 女.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientDetailEntity;

import java.util.List;

/**
 * 异常患者列表详情 Adapter
 */
public class ExceptionPatientDetailAdapter extends BaseQuickAdapter<PatientDetailEntity, BaseViewHolder> {

    private final Context context;

    public ExceptionPatientDetailAdapter(Context context, int layoutResId, @Nullable List<PatientDetailEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDetailEntity item) {
        ImageView imageView = helper.getView(R.id.img_sex);
        TextView tvPatientInfo = helper.getView(R.id.tv_patient_info);
        // String equality puts "1" first, so a null sex falls safely into the else branch.
        if ("1".equals(item.getXb())) {
            imageView.setImageResource(R.drawable.icon_boy);
            tvPatientInfo.setText("男  " + item.getNl() + "岁");
        } else {
            imageView.setImageResource(R.drawable.icon_girl);
            tvPatientInfo.setText("女  " + item.getNl() + "岁");
        }

        helper.setText(R.id.tv_xm, item.getXm())
                .setText(R.id.tv_idcard, item.getSfzhm())
                .setText(R.id.tv_upload_date, item.getScsj())
                .setText(R.id.tv_rysj, item.getRysj());
    }
}

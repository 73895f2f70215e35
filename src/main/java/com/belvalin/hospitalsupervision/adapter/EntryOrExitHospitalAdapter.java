/*
 * Binds one patient row with name, sex, admission and discharge dates, day count, age and a flag
 * icon. Sex "1" is shown as 女 and anything else as 男. An empty discharge date shows "-". The flag
 * icon is visible only when isHmd is "1".
 */
package com.belvalin.hospitalsupervision.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.utils.StringUtils;

/**
 * 当前在院患者 入院患者、出院患者 Adapter
 */
public class EntryOrExitHospitalAdapter extends BaseQuickAdapter<PatientEntity, BaseViewHolder> {

    protected EntryOrExitHospitalAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientEntity item) {
        helper.setText(R.id.tv_patientName, item.getName())
                .setText(R.id.tv_sex, "1".equals(item.getSex())?"女":"男")
                .setText(R.id.tv_getinto_hospital_date, item.getRysj())
                .setText(R.id.tv_leave_hospital_date, StringUtils.isEmpty(item.getCysj())?"-":item.getCysj())
                .setText(R.id.tv_countDays,item.getCountDays()+"天")
                .setText(R.id.tv_age, item.getAge()+"岁")
                .setVisible(R.id.img_flag,"1".equals(item.getIsHmd()));
    }
}

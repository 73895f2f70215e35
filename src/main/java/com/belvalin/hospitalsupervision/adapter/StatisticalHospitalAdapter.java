/*
 * Binds hospital rows in one of three styles chosen by rankType. Style 0 shows the name, the
 * percentage in percent_color and a numbered rank icon. Style 1 shows the name, the percentage in
 * percent_low_color and the low icon. Style 2 shows only the name and the percentage.
 * StatisticalAreaAdapter creates it with 0 for an area's top list and 1 for its later list.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.HospitalEntity;

import java.text.NumberFormat;
import java.util.List;

/**
 * 类描述：院内标识分析
 */
public class StatisticalHospitalAdapter extends BaseQuickAdapter {
    private final Context context;
    private final int rankType; //0：排名  1：最差  2：常规

    public StatisticalHospitalAdapter(Context context, int layoutResId, List<HospitalEntity> data,int rankType) {
        super(layoutResId, data);
        this.context = context;
        this.rankType = rankType;
    }

    /**
     *  院内标识分析
     * @param holder
     * @param hospital
     */

    protected void convertHospital(BaseViewHolder holder, HospitalEntity hospital) {
        // Percentages print with at least two decimals, so 0.0875 becomes 8.75% in an English
        // locale.
        NumberFormat nb =NumberFormat.getPercentInstance();
        nb.setMinimumFractionDigits(2);
        if (rankType==0){
            holder.setText(R.id.tv_hospitalName,hospital.getHospitalName())
                    .setText(R.id.tv_percent,nb.format(hospital.getPercent())+"")
                    .setTextColor(R.id.tv_percent,context.getResources().getColor(R.color.percent_color));
            ImageView img_rank = holder.getView(R.id.img_rank);
            // Layout positions 0 to 4 map to icon_num1 through icon_num5, and no other position
            // changes img_rank. In a nested top-five list that covers all five rows.
            switch (holder.getLayoutPosition()){
                case 0:
                    img_rank.setImageResource(R.drawable.icon_num1);
                    break;
                case 1:
                    img_rank.setImageResource(R.drawable.icon_num2);
                    break;
                case 2:
                    img_rank.setImageResource(R.drawable.icon_num3);
                    break;
                case 3:
                    img_rank.setImageResource(R.drawable.icon_num4);
                    break;
                case 4:
                    img_rank.setImageResource(R.drawable.icon_num5);
                    break;
            }
        }else if (rankType==1){
            holder.setText(R.id.tv_hospitalName,hospital.getHospitalName())
                    .setText(R.id.tv_percent,nb.format(hospital.getPercent())+"")
                    .setTextColor(R.id.tv_percent,context.getResources().getColor(R.color.percent_low_color));
            ImageView img_rank = holder.getView(R.id.img_rank);
            // The low icon is the same for every row of this style.
            img_rank.setImageResource(R.drawable.icon_low);
        }else if (rankType==2){
            // No colour or icon is set here, so both keep the layout's defaults.
            holder.setText(R.id.tv_hospitalName,hospital.getHospitalName())
                    .setText(R.id.tv_percent,nb.format(hospital.getPercent())+"");
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be HospitalEntity instances for this cast.
        convertHospital(holder, (HospitalEntity) item);
    }
}

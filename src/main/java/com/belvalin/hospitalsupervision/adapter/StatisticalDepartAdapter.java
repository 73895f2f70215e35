/*
 * Binds department rows in one of three styles fixed by rankType at construction. Style 0 shows
 * the name, the percentage in percent_color and a numbered rank icon. Style 1 shows the name, the
 * percentage in percent_low_color and the low icon. Style 2 shows only the name and the
 * percentage. Any other rankType leaves the row unbound.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;

import java.text.NumberFormat;
import java.util.List;

/**
 * 类描述：院内标识分析
 */
public class StatisticalDepartAdapter extends BaseQuickAdapter {
    private final Context context;
    private final int rankType; //0：排名  1：最差  2：常规

    public StatisticalDepartAdapter(Context context, int layoutResId, List<DepartmentEntity> data,int rankType) {
        super(layoutResId, data);
        this.context = context;
        this.rankType = rankType;
    }

    /**
     *  院内标识分析
     * @param holder
     * @param depart
     */
    protected void convertDepart(BaseViewHolder holder, DepartmentEntity depart) {
        // With two minimum fraction digits, a percent of 0.5 prints as 50.00% in an English
        // locale.
        NumberFormat nb =NumberFormat.getPercentInstance();
        nb.setMinimumFractionDigits(2);
        if (rankType==0){
            holder.setText(R.id.tv_departmentName,depart.getDepartmentName())
                    .setText(R.id.tv_percent,""+nb.format(depart.getPercent()))
                    .setTextColor(R.id.tv_percent,rankType==0?context.getResources().getColor(R.color.percent_color):context.getResources().getColor(R.color.percent_low_color));
            ImageView img_rank = holder.getView(R.id.img_rank);
            // Only layout positions 0 to 4 set an icon, with 0 getting icon_num1 and 4 getting
            // icon_num5. From position 5 on, img_rank keeps what the layout or an earlier bind
            // gave it.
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
            holder.setText(R.id.tv_departmentName,depart.getDepartmentName())
                    .setText(R.id.tv_percent,""+nb.format(depart.getPercent()))
                    .setTextColor(R.id.tv_percent,rankType==0?context.getResources().getColor(R.color.percent_color):context.getResources().getColor(R.color.percent_low_color));
            ImageView img_rank = holder.getView(R.id.img_rank);
            // Every row in this style gets icon_low, whatever its position.
            img_rank.setImageResource(R.drawable.icon_low);
        }else if (rankType==2){
            // This style sets no colour or icon, so both stay as the layout defines them.
            holder.setText(R.id.tv_departmentName,depart.getDepartmentName())
                    .setText(R.id.tv_percent,""+nb.format(depart.getPercent()));
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be DepartmentEntity instances for this cast.
        convertDepart(holder, (DepartmentEntity) item);
    }
}

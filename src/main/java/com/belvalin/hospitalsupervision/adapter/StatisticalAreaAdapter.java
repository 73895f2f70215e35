/*
 * Renders one row per area in a ranked statistics list: the area name, its percentage, and two
 * nested hospital lists built from the area's top-five and later-five lists. Each bind creates new
 * StatisticalHospitalAdapter instances for both nested lists. Their item clicks open
 * StatisticalAnalysisActivity for the tapped hospital, carrying the year and month given to the
 * constructor. The hospital panel shows only when the area's isOpen flag is 1 and at least one
 * nested list has entries.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AreaEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.ui.activity.StatisticalAnalysisActivity;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.text.NumberFormat;
import java.util.List;

/**
 * 类描述：区域统计分析
 */
public class StatisticalAreaAdapter extends BaseQuickAdapter{
    /**
     * year and month are read only by the click listeners, which pass them unchanged as the
     * currSelectYear and currSelectMonth extras.
     */
    private final Context context;
    private final String year;
    private final String month;

    public StatisticalAreaAdapter(Context context, int layoutResId, List<AreaEntity> data,String year,String month) {
        super(layoutResId, data);
        this.context=context;
        this.year=year;
        this.month=month;
    }

    /**
     *  区域统计分析
     * @param holder
     * @param area
     */
    protected void convertArea(BaseViewHolder holder, AreaEntity area) {
        // The percent format multiplies by 100 and adds the locale's percent sign. Setting at
        // least two fraction digits also raises the maximum, so 0.1234 prints as 12.34% in an
        // English locale.
        NumberFormat nb =NumberFormat.getPercentInstance();
        nb.setMinimumFractionDigits(2);
        holder.setText(R.id.tv_area,area.getAreaName())
                .setText(R.id.tv_percent,""+nb.format(area.getPercent()));
        RecyclerView recycleView_top= holder.getView(R.id.recycle_top);
        RecyclerView recycleView_bottom= holder.getView(R.id.recycle_bottom);
        // Layout managers are set on every bind, and each call replaces the one a recycled row
        // already had.
        recycleView_top.setLayoutManager(new LinearLayoutManager(context));
        recycleView_bottom.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider_top = new DividerItemDecoration.Builder2(context)
                .drawable(R.drawable.ic_list_divider).marginResId(R.dimen.dp_37,R.dimen.dp_15).showLastDivider().build();
        DividerItemDecoration divider_bottom = new DividerItemDecoration.Builder2(context)
                .drawable(R.drawable.ic_list_divider).marginResId(R.dimen.dp_37,R.dimen.dp_15).showLastDivider().build();
        // Decorations are added only on the first bind, since a recycled row keeps its earlier ones.
        if (recycleView_top.getItemDecorationCount() == 0) {
            recycleView_top.addItemDecoration(divider_top);
        }
        if (recycleView_bottom.getItemDecorationCount() == 0) {
            recycleView_bottom.addItemDecoration(divider_bottom);
        }
        // rankType 0 gives the top list numbered rank icons in percent_color; 1 gives the later
        // list the low icon and percent_low_color, as StatisticalHospitalAdapter defines.
        StatisticalHospitalAdapter hospitalAdapter1 = new StatisticalHospitalAdapter(context,R.layout.item_statistical_hospital,area.getTopFiveList(),0);
        StatisticalHospitalAdapter hospitalAdapter2 = new StatisticalHospitalAdapter(context,R.layout.item_statistical_hospital,area.getLaterFiveList(),1);
        hospitalAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter here is the nested hospital adapter, so position indexes that hospital
                // list, not the area list.
                HospitalEntity hospital = (HospitalEntity) adapter.getItem(position);
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear",year);
                intent.putExtra("currSelectMonth",month);
                intent.putExtra("id",hospital.getHospitalId());
                intent.putExtra("name",hospital.getHospitalName());
                context.startActivity(intent);
            }
        });
        hospitalAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalEntity hospital = (HospitalEntity) adapter.getItem(position);
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear",year);
                intent.putExtra("currSelectMonth",month);
                intent.putExtra("id",hospital.getHospitalId());
                intent.putExtra("name",hospital.getHospitalName());
                context.startActivity(intent);
            }
        });


        // Setting the adapters here replaces whatever hospital lists a recycled row showed for its
        // previous area.
        recycleView_top.setAdapter(hospitalAdapter1);
        recycleView_bottom.setAdapter(hospitalAdapter2);
        // The rank label is the raw layout position, so layout position 2 reads NO.2. Positions 1,
        // 2 and 3 use task_status_color and all others percent_color. setGone shows a view when
        // its flag is true, and the arrow points down when isOpen is 1 and right otherwise.
        holder.setText(R.id.tv_rank,"NO."+holder.getLayoutPosition())
                .setTextColor(R.id.tv_rank,holder.getLayoutPosition()==1||holder.getLayoutPosition()==2||holder.getLayoutPosition()==3?context.getResources().getColor(R.color.task_status_color):context.getResources().getColor(R.color.percent_color))
                .setGone(R.id.lv_hosptial_info,area.getIsOpen()==1?(area.getTopFiveList().size()>0||area.getLaterFiveList().size()>0?true:false):false)
                .setImageResource(R.id.img_arrow,area.getIsOpen()==1?R.drawable.arrow_down:R.drawable.arrow_right);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every data item must be an AreaEntity, or this cast throws.
        convertArea(holder, (AreaEntity) item);
    }
}

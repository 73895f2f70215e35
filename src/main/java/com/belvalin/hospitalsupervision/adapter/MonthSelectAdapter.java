/*
 * Shows a month strip where each MonthsEntity row is styled by comparing its month with
 * selectedMonth. The selected month is highlighted, earlier months get a shaded row and later
 * months stay plain. selectedMonth starts from the constructor and is replaced through
 * setSelectedMonth, which rebinds every row so the highlight moves. In each branch bindMonth sets
 * all four styled properties, so a recycled row never keeps the look of its earlier month.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.MonthsEntity;

import java.util.List;

public class MonthSelectAdapter extends BaseQuickAdapter<MonthsEntity,BaseViewHolder> {

    private final Context context;

    /**
     * This month number is compared with each entity's getMonth. It has no range check, so a value
     * that matches no entity leaves every row unhighlighted.
     */
    private int selectedMonth;

    public MonthSelectAdapter(Context context, int layoutResId, int month,List<MonthsEntity> data) {
        super(layoutResId, data);
        this.context=context;
        this.selectedMonth=month;

    }

    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
        // A full refresh is needed because any row can move between the highlighted, shaded and
        // plain states, not only the old and new selected months.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthsEntity item) {
        bindMonth(helper,item);
    }
    protected void bindMonth(BaseViewHolder holder, MonthsEntity entity) {
        TextView textView= (TextView) holder.getView(R.id.tv_month);
        LinearLayout linearLayout=(LinearLayout) holder.getView(R.id.lv_month);
         View viewSpace=holder.getView(R.id.view_space);
         View viewLine=holder.getView(R.id.view_line);
         textView.setText(entity.getMonth()+"月");
         // The line is shown above the first row only, as judged by adapter position.
         if(holder.getAdapterPosition()==0 ){
             viewLine.setVisibility(View.VISIBLE);
         }else{
             viewLine.setVisibility(View.GONE);
         }
          // With selectedMonth 5, months 1 to 4 get the shaded row, month 5 gets the highlighted
          // label, and months 6 and up get the plain style.
          if(entity.getMonth()==selectedMonth){
              //如果当前月为选中的月份
              textView.setBackgroundResource(R.drawable.btn_download__bg);
              textView.setTextColor(context.getResources().getColor(R.color.white));
              // Colour 0 is fully transparent, which clears shading left over from a recycled row.
              linearLayout.setBackgroundColor(0);
              viewSpace.setBackgroundColor(context.getResources().getColor(R.color.low_month_color));
          }else{
             if(entity.getMonth()<selectedMonth){
                 //低于选中的月份，整行加背景色
                 linearLayout.setBackgroundColor(context.getResources().getColor(R.color.low_month_color));
                 textView.setBackgroundColor(0);
                 textView.setTextColor(context.getResources().getColor(R.color.login_input_color));
                 viewSpace.setBackgroundColor(0);
             }else{

                 linearLayout.setBackgroundColor(0);
                 textView.setBackgroundColor(0);
                 viewSpace.setBackgroundColor(0);
                 textView.setTextColor(context.getResources().getColor(R.color.login_input_color));
             }
          }
    }
}

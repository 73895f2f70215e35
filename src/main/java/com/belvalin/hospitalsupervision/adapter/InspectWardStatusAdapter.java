/*
 * Binds one task row per TaskEntity in a task list. It chooses which sub-views show from the
 * task's status string and viewMode, and labels the punch button by inspectType. convert hands
 * each item to bindTask, which sets visibility and text in one chained call, then fills the
 * address, then sets the status label and its colour. Taps on tv_inspect_click and
 * tv_inspect_declare are registered as child clicks, so the screen that owns the adapter handles
 * them.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.util.List;

public class InspectWardStatusAdapter extends BaseQuickAdapter<TaskEntity,BaseViewHolder> {


    private final Context context;
    private final int inspectType;  //  1抽检任务  其他为查房类任务
    private final int viewMode;  //查看模式   0 时仅状态为"1"的任务显示打卡入口   1 时均显示

    public InspectWardStatusAdapter(Context context, int resId, List<TaskEntity> data,int inspectType,int viewMode) {
        super(resId, data);
        this.context=context;
        this.inspectType=inspectType;
        this.viewMode=viewMode;

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {
        bindTask(helper,item);

    }


    protected void bindTask(BaseViewHolder holder, TaskEntity entity) {
        final TextView tvAddress=holder.getView(R.id.tv_task_address);
         // When viewMode is 1, showInspectTip is true for every task; when viewMode is 0, it is
         // true only for status "1". For example, viewMode 0 with status "2" gives false.
         boolean showInspectTip=(viewMode==0&&"1".equals(entity.getStatus()))||viewMode==1;
         // setGone shows a view when its flag is true and removes it otherwise, while setVisible
         // hides a view but keeps its space. With viewMode 0 and status "6", the arrow, consignor
         // row and client icon show, and the address and status rows are removed. With status "1",
         // the tip and punch row show and the arrow is removed.
         holder
                .setGone(R.id.img_arrow, !showInspectTip)
                .setGone(R.id.lv_address,!showInspectTip &&!"6".equals(entity.getStatus()))
                .setGone(R.id.lv_task_status,!showInspectTip &&!"6".equals(entity.getStatus()))
                .setGone(R.id.tv_inspect_ward_tip, showInspectTip)
                .setGone(R.id.lv_inspect_click,showInspectTip)
                .setText(R.id.tv_inspect_click,inspectType==1?"抽检打卡":"查房打卡")
                .setGone(R.id.lv_consignorName,viewMode==0&&"6".equals(entity.getStatus()))
                .setVisible(R.id.img_has_client,viewMode==0&&"6".equals(entity.getStatus())?true:false)
                .setText(R.id.tv_task_date,entity.getStartTime()+" - "+entity.getEndTime())
                .setText(R.id.tv_taskNum,entity.getTaskNum())
                 .setText(R.id.tv_entrustedName,entity.getEntrustedName())
                 .addOnClickListener(R.id.tv_inspect_click)
                 .addOnClickListener(R.id.tv_inspect_declare)
                 ;
          // An empty address shows a dash and drops the text view's compound drawables; a
          // non-empty address only sets the text.
          if(StringUtils.isNotEmpty(entity.getAddress())){
                  holder.setText(R.id.tv_task_address,entity.getAddress());
          }else{
                  holder.setText(R.id.tv_task_address,"－");
                  tvAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
          }

        TextView tvStatus=holder.getView(R.id.tv_status);

        // Only statuses "2", "3", "4", "5" and "7" write tv_status. Status "2" uses
        // title_bar_color and the other four share task_status_color. Any other status leaves the
        // view as this method found it.
        if("2".equals(entity.getStatus())){
            tvStatus.setText("已完成");
            tvStatus.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        }else if("3".equals(entity.getStatus())){
            tvStatus.setText("超时未完成打卡");
            tvStatus.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else if("4".equals(entity.getStatus())){
            tvStatus.setText("已申报");
            tvStatus.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else if("5".equals(entity.getStatus())){
            tvStatus.setText("打卡异常");
            tvStatus.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }else if("7".equals(entity.getStatus())){
            tvStatus.setText("已举报");
            tvStatus.setTextColor(context.getResources().getColor(R.color.task_status_color));
        }
    }




}

/*
 * Shows task statistics as an expandable two-level list. View type 0 rows summarise a task status
 * with its name, count and arrow. View type 1 rows are single tasks with time span, number,
 * address and status. Tapping a summary expands or collapses its children through the base
 * adapter. Tapping a task opens InspectWardDetailActivity with fromType and the task id.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TaskInfoEntity;
import com.belvalin.hospitalsupervision.model.TaskStatisticEnttity;
import com.belvalin.hospitalsupervision.ui.activity.InspectWardDetailActivity;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.util.List;

public class TaskStatisticAdapter extends BaseMultiItemQuickAdapter {
    private final Context context;
    private final int fromType;

    public TaskStatisticAdapter(Context context,int fromType, List<MultiItemEntity> data) {
        super(data);
        this.context=context;
        this.fromType=fromType;
        // Each entity's item type must be 0 for a TaskStatisticEnttity and 1 for a TaskInfoEntity,
        // since convertTask casts by view type.
        addItemType(0, R.layout.item_expandable_task_collect);
        addItemType(1, R.layout.item_expandable_task_detail);
    }

    private void toggleExpanded(BaseViewHolder holder,TaskStatisticEnttity enttity,View view){
        // The position is read at tap time rather than at bind time, so the toggle targets the
        // right row after rows above it expand or collapse.
        int adapterPosition = holder.getAdapterPosition();
        // The entity's own expanded flag decides the direction: expand inserts its sub-items below
        // it, collapse removes them.
        if (enttity.isExpanded()){
            collapse(adapterPosition);
        }else{
            expand(adapterPosition);
        }
    }

    protected void convertTask(BaseViewHolder holder, MultiItemEntity item){
        switch (holder.getItemViewType()){
            case 0:
                TaskStatisticEnttity enttity = (TaskStatisticEnttity) item;
                holder.setText(R.id.tv_task_statusName,enttity.getTaskStatusName())
                        .setText(R.id.tv_task_count,enttity.getTaskStatusCount()+"次")
                        .setImageResource(R.id.img_arrow,enttity.isExpanded()?R.drawable.arrow_up:R.drawable.arrow_down);
                // Each bind sets a new listener over the old one, so a recycled view always
                // toggles its current entity.
                holder.itemView.setOnClickListener((view)->{
                     toggleExpanded(holder,enttity,view);
                });

                break;
            case 1:
                TaskInfoEntity taskInfo = (TaskInfoEntity) item;
                holder.setText(R.id.tv_task_date,taskInfo.getStartTime()+" - "+taskInfo.getEndTime())
                        .setText(R.id.tv_taskNum,taskInfo.getTaskNum());
                TextView tv_task_address = holder.getView(R.id.tv_task_address);
                // With an empty address the row removes its compound drawables and shows a dash
                // instead.
                if (StringUtils.isNotEmpty(taskInfo.getAddress())){
                    tv_task_address.setText(taskInfo.getAddress());
                }else{
                    tv_task_address.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    tv_task_address.setText("－");
                }

                TextView tv_status = holder.getView(R.id.tv_status);
                // Status codes 2 to 5 each set a label and a colour; any other code leaves
                // tv_status as the view already showed it.
                if ("2".equals(taskInfo.getStatus())){
                    tv_status.setText("已完成");
                    tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
                }else if ("3".equals(taskInfo.getStatus())){
                    tv_status.setText("超时未完成打卡");
                    tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
                }else if ("4".equals(taskInfo.getStatus())){
                    tv_status.setText("已申报");
                    tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
                }else if ("5".equals(taskInfo.getStatus())){
                    tv_status.setText("打卡异常");
                    tv_status.setTextColor(context.getResources().getColor(R.color.task_status_color));
                }
                // fromType from the constructor and the task id both travel as extras to the
                // detail screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InspectWardDetailActivity.class);
                        intent.putExtra("fromType",fromType);
                        intent.putExtra("taskId",taskInfo.getTaskId());
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast to MultiItemEntity holds for every item, since the constructor accepts only
        // that type.
        convertTask(holder, (MultiItemEntity) item);
    }
}

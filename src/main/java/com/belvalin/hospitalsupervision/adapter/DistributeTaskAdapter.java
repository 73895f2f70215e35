/*
 * Binds task rows: a progress bar, a start–end date range and a finished/total count on every row.
 * After that the constructor's mode picks extra content. Mode 0 shows the assigning user's avatar,
 * name, role, creation time and task-type icon. Mode 1 shows the hospital's avatar and name. Any
 * other mode binds only the common fields.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.DensityUtils;

import java.util.List;

/**
 * 当前派遣列表 Adapter
 */
public class DistributeTaskAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    private final Context context;
    /**
     * 0 shows user details, 1 shows hospital details. The layout must hold the view ids of the
     * chosen branch.
     */
    private final int     mode;

    public DistributeTaskAdapter(Context context, int layoutResId, int mode, @Nullable List<TaskEntity> data) {
        super(layoutResId, data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {
        // The bar's max is the task total and its progress is the finished count. For example, 3
        // of 12 fills a quarter of the bar.
        ProgressBar progressBar = helper.getView(R.id.id_progress_bar);
        progressBar.setMax(item.getTaskTotal());
        progressBar.setProgress(item.getTaskFinished());

        // Both ends use the "MM/dd HH时" pattern, so the range reads like "03/05 14时 - 03/06 09时".
        helper.setText(R.id.tv_task_date, DateUtils.formatDateTime(item.getStartTime(), "MM/dd HH时") + " - " + DateUtils.formatDateTime(item.getEndTime(), "MM/dd HH时"))
                .setText(R.id.tv_complete_progress, item.getTaskFinished() + "/" + item.getTaskTotal());

        if (mode == 0) {
            ImageView imageView = helper.getView(R.id.img_head);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.drawable.icon_task_head);
            options.error(R.drawable.icon_task_head);
            options.circleCrop();
            // Glide decodes the avatar as a bitmap at a fixed size, converted from 55 dp to pixels
            // for the current screen density. The hospital branch uses 61 dp.
            options.override(DensityUtils.dp2px(context, 55f), DensityUtils.dp2px(context, 55f));
            Glide.with(context)
                    .asBitmap()
                    .load(item.getAvatar())
                    .apply(options)
                    .into(imageView);
            helper.setText(R.id.tv_user_realName, item.getRealname())
                    .setText(R.id.tv_identifyName, item.getUserRole())
                    .setText(R.id.tv_task_createTime, item.getCreateTime())
                    .setImageResource(R.id.img_task_type, "2".equals(item.getTaskType()) ? R.drawable.icon_chou : R.drawable.icon_cha);
        } else if (mode == 1) {
            ImageView imageView = helper.getView(R.id.img_head);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.drawable.icon_hospital);
            options.error(R.drawable.icon_hospital);
            options.circleCrop();
            options.override(DensityUtils.dp2px(context, 61f), DensityUtils.dp2px(context, 61f));
            Glide.with(context)
                    .asBitmap()
                    .load(item.getHospAvatar())
                    .apply(options)
                    .into(imageView);

            // The hospital name comes from the item's yljgmc field.
            helper.setText(R.id.tv_hospitalName, item.getYljgmc());
        }
    }
}

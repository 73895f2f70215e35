/*
 * Binds each ServiceEntity as a menu cell with its name, a count badge and a round icon loaded by
 * Glide. MainPageMultiAdapter creates it for the home page service grid and handles its item
 * clicks.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ServiceEntity;

import java.util.List;

public class MyServiceMenuAdapter extends BaseQuickAdapter<ServiceEntity,BaseViewHolder> {

    private final Context context;

    public MyServiceMenuAdapter(Context context, int layoutResId, List<ServiceEntity> data) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item) {
          bindMenu(helper,item);
    }

    protected void bindMenu(BaseViewHolder holder, ServiceEntity entity) {
        ImageView imageView = (ImageView) holder.getView(R.id.img_service_menu_icon);
                  // The badge shows the task count, capped at "99+": 120 gives "99+", 7 gives "7",
                  // and 0 hides the badge while keeping its space, since setVisible makes the view
                  // invisible rather than gone.
                  holder.setText(R.id.tv_service_menu_name,entity.getMenuName())
                          .setText(R.id.tv_unCommit_task,entity.getTaskNum()>99?"99+":entity.getTaskNum()+"")
                           .setVisible(R.id.tv_unCommit_task,entity.getTaskNum()>0);
        RequestOptions options = new RequestOptions();
        // The same loading icon serves as both placeholder and error image, and circleCrop clips
        // the loaded icon to a circle.
        options.placeholder(R.drawable.service_loading_icon).error(R.drawable.service_loading_icon).circleCrop();
        Glide.with(context).load(entity.getMenuIcon()).apply(options).into(imageView);
    }
}

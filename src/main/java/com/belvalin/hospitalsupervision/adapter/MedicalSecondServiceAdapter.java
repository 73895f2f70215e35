/*
 * Binds each PublicServiceEntity into a row that shows its service name and an icon that Glide
 * loads from the entity's getLocalIcon value, with convert passing every item to bindService.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PublicServiceEntity;

public class MedicalSecondServiceAdapter extends BaseQuickAdapter<PublicServiceEntity,BaseViewHolder> {

    private Context context;

    /**
     * The constructor is protected and passes 0 as the layout id, so only this package or a
     * subclass can create the adapter.
     */
    protected MedicalSecondServiceAdapter() {
        super(0);

    }

    @Override
    protected void convert(BaseViewHolder helper, PublicServiceEntity item) {
        bindService(helper,item);
    }

    protected void bindService(BaseViewHolder holder, PublicServiceEntity entity) {

            // The name is set first; the icon load below targets the same holder's image view,
            // which makes Glide drop any earlier request on that view.
            holder.setText(R.id.tv_second_serviceName,entity.getServiceName());
              ImageView imageView=holder.getView(R.id.img_service_icon);
              // context is never assigned in this class, so the view's own context is passed to
              // Glide.with here.
              Glide.with(imageView.getContext()).load(entity.getLocalIcon()).into(imageView);
    }
}

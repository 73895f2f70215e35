/*
 * Shows each contact's name and hospital name and loads their photo into a round image with Glide.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ContactsEntity;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter {

    private final Context context;

    public ContactsAdapter(Context context, int layoutResId, List<ContactsEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContact(helper, (ContactsEntity) item);
    }

    protected void bindContact(BaseViewHolder helper, ContactsEntity entity) {

        helper.setText(R.id.tv_realName, entity.getName())
                .setText(R.id.tv_userDetail, entity.getHospitalName());
        ImageView img_icon = helper.getView(R.id.img_head);
        // A loading drawable shows until the photo arrives, an error drawable replaces it if
        // loading fails, and circleCrop trims it to a circle.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_contacts_loading);
        options.error(R.drawable.icon_contacts_error);
        options.circleCrop();
        // Glide.with(context) ties the request to that context's lifecycle, and into() on a reused
        // image view replaces any request it still had.
        Glide.with(context)
                .load(entity.getPhoto())
                .apply(options).into(img_icon);
    }
}

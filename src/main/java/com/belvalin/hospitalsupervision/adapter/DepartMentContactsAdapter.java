/*
 * Renders a contacts list that mixes section header rows and contact rows through
 * BaseMultiItemQuickAdapter. Each item's type maps to its layout. convert fills the header's name,
 * or the contact's name, subtitle and circular avatar loaded with Glide. Tapping a contact row
 * opens a detail screen. The mode value from the constructor decides both the subtitle format and
 * which activity is launched.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.model.ContactsMultiItemEntity;
import com.belvalin.hospitalsupervision.ui.activity.ContactsDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.MemberDetailActivity;

import java.util.List;

/**
 * 通讯录 Adapter
 */
public class DepartMentContactsAdapter extends BaseMultiItemQuickAdapter<ContactsMultiItemEntity, BaseViewHolder> {

    private final Context context;
    private final int mode;//1-通讯录 2-组员通讯录

    public DepartMentContactsAdapter(Context context, int mode, List<ContactsMultiItemEntity> data) {
        super(data);
        this.context = context;
        this.mode = mode;
        // Items must report type 1 for headers and type 2 for contacts. Any other type falls to
        // the default case in convert and binds nothing.
        addItemType(1, R.layout.item_department_contacts_header);//头部
        addItemType(2, R.layout.item_contacts_list);//主体

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsMultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_head_Name, item.getPinnedHeaderName());
            }
            break;
            case 2: {
                final ContactsEntity contactsEntity = item.getContactsEntity();

                // A body item without a contact entity returns before any view is touched.
                if (contactsEntity == null) {
                    return;
                }
                helper.setText(R.id.tv_realName, contactsEntity.getName());


                // mode = 2(进入组员通讯录)，医院 - 科室 - 岗位
                // 其它，仅仅是医院名
                TextView tvUserDetail = helper.getView(R.id.tv_userDetail);
                tvUserDetail.setText(mode == 2 ? contactsEntity.getHospitalName() + " - " + contactsEntity.getDepartName() + " - " + contactsEntity.getBq() : contactsEntity.getHospitalName());
                ImageView imageView = helper.getView(R.id.img_head);
                // The default head image stands in both while loading and when loading fails.
                // circleCrop trims the photo to a circle.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.placeholder(R.drawable.head_default);
                options.error(R.drawable.head_default);
                options.circleCrop();
                Glide.with(context)
                        .load(contactsEntity.getPhoto())
                        .apply(options)
                        .into(imageView);

                // A new listener is set on each bind. It captures this row's contact, so a
                // recycled view always opens the contact it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // In mode 2 the context must be an Activity, because the cast is
                        // unchecked. The result comes back to that Activity's onActivityResult
                        // with request code 30031. Other modes use a plain startActivity with no
                        // result.
                        if (mode == 2) {
                            intent.setClass(context, MemberDetailActivity.class);
                            intent.putExtra("id", contactsEntity.getId());
                            ((Activity) context).startActivityForResult(intent, 30031);
                        } else {
                            intent.setClass(context, ContactsDetailActivity.class);
                            intent.putExtra("id", contactsEntity.getId());
                            context.startActivity(intent);
                        }
                    }
                });

            }
            break;
            default:
                break;
        }
    }

    /**
     * Passes header type 1 to the pinned-section library's FullSpanUtil when the adapter attaches
     * to a RecyclerView, and again each time a holder attaches to the window, so header rows can
     * be laid out as full-span.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }


}

/*
 * Lists clients with a name, a detail line and a circular avatar loaded by Glide. When type is 0,
 * it marks as chosen the one row whose adapter position equals selectedPosition; -1 marks none.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ClientEntity;

import java.util.List;

public class SelectClientAdapter extends BaseQuickAdapter<ClientEntity, BaseViewHolder> {

    private final Context context;
    private final int type;//0表示单选
    private int selectedPosition = -1;

    public SelectClientAdapter(Context context, int resId, int type, List<ClientEntity> list) {
        super(resId, list);
        this.context = context;
        this.type = type;
    }

    /**
     * Rebinds all rows, so the old mark clears and the new one appears.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    protected void convertClient(BaseViewHolder helper, ClientEntity item) {
        // The three fields are joined with " - ", so an absent value shows up as "null" in the
        // line.
        helper.setText(R.id.tv_realName, item.getName())
                .setText(R.id.tv_userDetail, item.getYljgmc() + " - " + item.getKsmc()
                        + " - " + item.getBq());
        // A missing or failed photo shows head_default, and circleCrop rounds whatever image
        // loads.
        ImageView img_head = helper.getView(R.id.img_head);
        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .circleCrop();
        Glide.with(context).load(item.getPhoto()).apply(option).into(img_head);
        if (type == 0) {
            ImageView img_select = helper.getView(R.id.img_select);
            // Unmatched rows get the default image, so recycled rows lose a stale check.
            img_select.setImageResource(selectedPosition == helper.getAdapterPosition() ? R.drawable.icon_choosed : R.drawable.icon_choose_default);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ClientEntity item) {
        convertClient(helper, item);
    }
}

/*
 * Binds NoticeEntity items into notice rows with a title, publish date, expandable content and a
 * range tag. The tag's rounded background colour is chosen from rangeType on every bind.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NoticeEntity;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity,BaseViewHolder> {
    private final Context context;
    public NoticeAdapter(Context context, int resId, List<NoticeEntity> data) {
        super(resId, data);

        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper,  NoticeEntity item) {
          bindNotice(helper,item);
    }

    protected void bindNotice(BaseViewHolder holder, NoticeEntity entity) {
          TextView tvRange=(TextView)holder.getView(R.id.tv_range);
        holder.setText(R.id.tv_publish_name,entity.getTitle())
                .setText(R.id.tv_publish_date,entity.getPublishDate())
                ;
         ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.tv_notice_content);
        expandableTextView.setContent(entity.getContent());

        tvRange.setText(entity.getRange());
        // A new drawable is made per bind because recolouring one shared drawable would change
        // every tag that uses it.
        GradientDrawable drawable=new GradientDrawable();//创建drawable

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The radius is in pixels, so the corners look smaller on denser screens.
        drawable.setCornerRadius(10);
         // rangeType "0" gives range_bg2, "1" gives range_bg, and any other value, null included,
         // gives title_bar_color. Only one colour is set, so the tag fills solid despite the
         // linear gradient type.
         if("0".equals(entity.getRangeType())){
                   drawable.setColor(context.getResources().getColor(R.color.range_bg2));
         }else if("1".equals(entity.getRangeType())){
             drawable.setColor(context.getResources().getColor(R.color.range_bg));
         }else {
             drawable.setColor(context.getResources().getColor(R.color.title_bar_color));
         }
        tvRange.setBackground(drawable);
    }
}

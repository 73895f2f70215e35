/*
 * Binds NewsConsultEntity items into rows with a title, description, publish date and round cover
 * image. MainPageMultiAdapter uses it for the home page news block and attaches the click
 * handling.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;
import com.belvalin.hospitalsupervision.utils.DateUtils;

import java.util.List;

public class NewsConsultAdapter extends BaseQuickAdapter<NewsConsultEntity,BaseViewHolder> {

    private final Context context;

    public NewsConsultAdapter(Context context, int layoutResId, List<NewsConsultEntity> data) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsConsultEntity item) {
            bindConsult(helper,item);
    }

    protected void bindConsult(BaseViewHolder holder, NewsConsultEntity item) {
        holder.setText(R.id.tv_news_title,item.getTitle())
              .setText(R.id.tv_news_description,item.getDescription())
                .setText(R.id.tv_publish_time, DateUtils.formatDateTime(item.getCreateDate(),"yyyy-MM-dd"));
         ImageView imageView=holder.getView(R.id.img_newsConsult);
         RequestOptions options = new RequestOptions();
        // default_loading_icon shows while the cover loads and again if loading fails, and
        // circleCrop clips the result to a circle.
        options.placeholder(R.drawable.default_loading_icon).error(R.drawable.default_loading_icon).circleCrop();
        Glide.with(context).load(item.getCover()).apply(options).into(imageView);
    }
}

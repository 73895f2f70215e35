/*
 * Binds NewsEntity items into message rows with a title, time, content and type icon. The title
 * colour depends on the read flag and the icon depends on the message type.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsEntity;

import java.util.List;

public class NewsCenterAdapter extends BaseQuickAdapter<NewsEntity,BaseViewHolder> {
   private final Context context;
    public NewsCenterAdapter(Context context,int resId, List<NewsEntity> data) {
        super(resId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        bindNews(helper,item);
    }
    protected void bindNews(BaseViewHolder holder, NewsEntity entity) {
            // A readFlag of 0 gives the title login_input_color; every other value gives
            // example_txt_color.
            holder.setText(R.id.tv_news_title,entity.getTitle())
                  .setTextColor(R.id.tv_news_title,entity.getReadFlag()==0?context.getResources().getColor(R.color.login_input_color):context.getResources().getColor(R.color.example_txt_color))
                  .setText(R.id.tv_publish_time,entity.getCreateTime())
                  .setText(R.id.tv_news_content,entity.getContent());
        ImageView imageView=holder.getView(R.id.img_newsType);
         // msgType 0 to 3 each pick one icon. Any other value sets no image, so a recycled view
         // keeps the icon it showed before.
         if(entity.getMsgType()==0){
                imageView.setImageResource(R.drawable.icon_notice_02);
         }else if(entity.getMsgType()==1){
                 imageView.setImageResource(R.drawable.icon_notice_04);
         }else if(entity.getMsgType()==2){
                 imageView.setImageResource(R.drawable.icon_notice_01);
         }else if(entity.getMsgType()==3){
                 imageView.setImageResource(R.drawable.icon_report);
         }
    }
}

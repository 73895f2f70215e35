/*
 * Binds the answer options of a question. Each row shows the option title and its index label, and
 * the isSelect flag picks the styling: 0 gives the highlighted background with white index text,
 * any other value the plain background with title_bar_color text.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.SubjectOptionEntity;

import java.util.List;

public class SubjectOptionAdapter extends BaseQuickAdapter{
    private final Context context;

    public SubjectOptionAdapter(Context context,int layoutResId, List<SubjectOptionEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * 题目选项
     * @param holder
     */
    protected void convertOption(BaseViewHolder holder, SubjectOptionEntity entity){
        holder.setText(R.id.tv_subject_title,entity.getOptionTitle());
        LinearLayout lv_subject_option = holder.getView(R.id.lv_subject_option);
        TextView tv_subject_index = holder.getView(R.id.tv_subject_index);
        tv_subject_index.setText(entity.getIndex());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // other option's styling.
        if (entity.getIsSelect()==0){
            lv_subject_option.setBackgroundResource(R.drawable.icon_subject_index_select_bg);
            tv_subject_index.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            lv_subject_option.setBackgroundResource(R.drawable.icon_subject_index_bg);
            tv_subject_index.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be SubjectOptionEntity instances for this cast.
        convertOption(holder, (SubjectOptionEntity) item);
    }
}

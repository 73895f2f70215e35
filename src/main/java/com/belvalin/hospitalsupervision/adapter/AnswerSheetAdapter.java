/*
 * Draws one numbered cell per question on an answer sheet, styling it by the question's state:
 * unfinished cells get the default background and title-bar text color, finished ones a wrong or
 * right background with white text.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.SubjectEntity;

import java.util.List;

public class AnswerSheetAdapter extends BaseQuickAdapter {

    private final Context context;

    public AnswerSheetAdapter(Context context, int layoutResId, List<SubjectEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAnswerSheet(helper, (SubjectEntity) item);
    }

    protected void bindAnswerSheet(BaseViewHolder helper, SubjectEntity entity) {

        TextView tv_subjectSort = helper.getView(R.id.tv_subjectSort);
        // Appending to a string turns the sort number into text, so setText does not read it as a
        // resource id.
        tv_subjectSort.setText(entity.getSubjectSort() + "");
        //是否完成(1:否 2：是)
        if ("1".equals(entity.getIsCompleted())) {
            tv_subjectSort.setBackgroundResource(R.drawable.answer_sheet_default_bg);
            tv_subjectSort.setTextColor(context.getResources().getColor(R.color.title_bar_color));
        } else {
            //是否正确(1:否 2：是)
            if ("1".equals(entity.getIsCorrect())) {//答错
                tv_subjectSort.setBackgroundResource(R.drawable.answer_sheet_error_bg);
                tv_subjectSort.setTextColor(context.getResources().getColor(R.color.white));
            } else {//答对
                tv_subjectSort.setBackgroundResource(R.drawable.answer_sheet_right_bg);
                tv_subjectSort.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

    }
}

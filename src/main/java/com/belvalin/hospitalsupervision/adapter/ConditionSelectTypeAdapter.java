/*
 * Lists filter conditions by name and highlights the row whose layout position was last passed to
 * setSelectedPosition.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ConditionEntity;

import java.util.List;

public class ConditionSelectTypeAdapter extends BaseQuickAdapter {

    /**
     * -1 means nothing is selected, and in that state binding leaves every row's text color as it
     * was.
     */
    private int selectedPosition = -1;
    private final Context context;

    public ConditionSelectTypeAdapter(Context context, int layoutResId, List<ConditionEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding all rows is needed so the old selection loses its highlight as well as the new
        // one gaining it.
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCondition(helper, (ConditionEntity) item);

    }

    protected void bindCondition(BaseViewHolder helper, ConditionEntity entity) {
        TextView tv_condition_name = helper.getView(R.id.tv_condition_name);
        tv_condition_name.setText(entity.getName());

        if (selectedPosition != -1) {
            // Layout positions count any header rows, so the stored position must use the same
            // numbering.
            if (selectedPosition == helper.getLayoutPosition()) {
                tv_condition_name.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            } else {
                tv_condition_name.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            }
        }

    }
}

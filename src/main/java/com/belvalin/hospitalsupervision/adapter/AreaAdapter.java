/*
 * Lists areas by writing each entry's area name into the text view that the row layout identifies
 * as the department-name view; nothing else is bound.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AreaEntity;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter {

    private final Context context;

    public AreaAdapter(Context context, int layoutResId, List<AreaEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every item in the list to be an area entity.
        bindArea(helper, (AreaEntity) item);
    }

    protected void bindArea(BaseViewHolder helper, AreaEntity entity) {

        helper.setText(R.id.tv_departmentName,entity.getAreaName());
    }
}

/*
 * Binds release-scope entries into a single-choice list. Each row shows a check icon, filled only
 * when its adapter position equals the stored selection, and a name taken from the area, hospital
 * or department field according to scopeType. setSelectedPosition only stores the index and does
 * not redraw, so the caller refreshes the list afterwards.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ReleaseScopeEntity;

import java.util.List;

public class SelectReleaseScopeAdapter extends BaseQuickAdapter{
    public  int scopeType;
    private int selectedPosition = -1;

    public SelectReleaseScopeAdapter(int scopeType, List data) {
        super(R.layout.item_select_release_scope, data);
        this.scopeType = scopeType;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置发布范围
     * @param holder
     */
    protected void convertScope(BaseViewHolder holder,ReleaseScopeEntity item){
        ImageView img = holder.getView(R.id.img_select);
        img.setImageResource(selectedPosition==holder.getAdapterPosition()?R.drawable.icon_choosed:R.drawable.icon_choose_default);
        TextView tv_name = holder.getView(R.id.tv_name);
        // scopeType 0 shows the area name, 1 the hospital name, and any other value the department
        // name.
        tv_name.setText(scopeType==0?item.getAreaName():scopeType==1?item.getHospitalName():item.getDepartMentName());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertScope(holder, (ReleaseScopeEntity) item);
    }
}

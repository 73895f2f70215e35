/*
 * Shows one name per HospitalEntity and picks the field by type: hospital, department or ward
 * name. The row that matches that type's selected index is highlighted in title_bar_color. Each
 * type keeps its own index, and each setter rebinds the whole list. Only the index for the
 * adapter's own type is read, so setting another type's index changes nothing visible. Type 4
 * shows hospital names without any highlight, and any other type value leaves the text view
 * unchanged.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.HospitalEntity;

import java.util.List;

public class SelectHospitalAdapter extends BaseQuickAdapter<HospitalEntity, BaseViewHolder> {

    private final Context context;
    private final int type;//1表示切换医院、2表示切换科室；3切换隔离病区
    /**
     * All three indices start at -1, which matches no adapter position, so every row starts in
     * login_input_color.
     */
    private int selectedHospital = -1;
    private int selectedDepart = -1;
    private int selectedIcu = -1;

    public void setSelectedHospital(int selectedHospital) {
        this.selectedHospital = selectedHospital;
        notifyDataSetChanged();
    }

    public SelectHospitalAdapter(Context context, int resId, int type, List<HospitalEntity> list) {
        super(resId, list);
        this.context = context;
        this.type = type;
    }

    protected void convertHospital(BaseViewHolder helper, HospitalEntity item) {
        TextView tv_hospitalName = helper.getView(R.id.tv_hospitalName);
        if (type == 1) {//选择医院
            tv_hospitalName.setText(item.getHospitalName());
            // Non-matching rows are set to login_input_color explicitly, so a recycled row loses
            // an earlier highlight.
            int color = selectedHospital != helper.getAdapterPosition() ?
                    context.getResources().getColor(R.color.login_input_color) :
                    context.getResources().getColor(R.color.title_bar_color);
            tv_hospitalName.setTextColor(color);
        } else if (type == 2) {//选择科室
            tv_hospitalName.setText(item.getDepartName());
            int color = selectedDepart != helper.getAdapterPosition() ?
                    context.getResources().getColor(R.color.login_input_color) :
                    context.getResources().getColor(R.color.title_bar_color);
            tv_hospitalName.setTextColor(color);
        } else if (type == 3) {//选择病区
            tv_hospitalName.setText(item.getIcu());
            int color = selectedIcu != helper.getAdapterPosition() ?
                    context.getResources().getColor(R.color.login_input_color) :
                    context.getResources().getColor(R.color.title_bar_color);
            tv_hospitalName.setTextColor(color);
        } else if (type == 4) {//选择医院，不设置选中颜色
            // The text color is never set for this type, so rows keep the color from the layout.
            tv_hospitalName.setText(item.getHospitalName());
        }
    }

    /**
     * Rebinds all rows; this index is read only when type is 2.
     */
    public void setSelectedDepart(int selectedDepart) {
        this.selectedDepart = selectedDepart;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows; this index is read only when type is 3.
     */
    public void setSelectedIcu(int selectedIcu) {
        this.selectedIcu = selectedIcu;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalEntity item) {
        convertHospital(helper, item);
    }
}

/*
 * Binds one doctor entry per list row: the row shows the entry's number and a title text with a
 * matching background chosen from its level. The library adapter calls convert for each visible
 * row, which casts the item and hands it to bindDoctor, so the list must hold only doctor
 * entities.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AgencyDoctorEntity;

import java.util.List;

public class AgencyDoctorAdapter extends BaseQuickAdapter {

    private final Context context;

    /**
     * The layout passed in must contain the background, level-name and number views that
     * bindDoctor looks up by id.
     */
    public AgencyDoctorAdapter(Context context, int layoutResId, List<AgencyDoctorEntity> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDoctor(helper, (AgencyDoctorEntity) item);
    }

    protected void bindDoctor(BaseViewHolder helper, AgencyDoctorEntity entity) {

        RelativeLayout rv_bg = helper.getView(R.id.rv_bg);
        TextView tv_levelName = helper.getView(R.id.tv_levelName);
        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(entity.getNumber());

        // Levels 1 to 7 each set both the title text and its background image; any other level
        // sets neither, so the two views keep whatever they last showed.
        switch (entity.getLevel()){
            case 1:
                tv_levelName.setText("教授");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg1);
                break;
            case 2:
                tv_levelName.setText("副教授");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg2);
                break;
            case 3:
                tv_levelName.setText("主任医师");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg3);
                break;
            case 4:
                tv_levelName.setText("副主任医师");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg4);
                break;
            case 5:
                tv_levelName.setText("主治医师");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg5);
                break;
            case 6:
                tv_levelName.setText("住院医师");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg6);
                break;
            case 7:
                tv_levelName.setText("其他级别");
                rv_bg.setBackgroundResource(R.drawable.icon_agency_bg7);
                break;
        }

    }
}

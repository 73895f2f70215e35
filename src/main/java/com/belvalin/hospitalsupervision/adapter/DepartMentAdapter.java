/*
 * Binds department rows for a BaseQuickAdapter list, and one adapter class serves several screens.
 * The constructor's type value picks one of nine render branches in convert: plain name,
 * patient-selection counts, coloured task-progress text with or without a progress bar, single or
 * multiple check marks, or a percentage. Types 5 and 8 share the selectedPosition field with the
 * three setters at the bottom. Only setSelectedPosition triggers a redraw. The other two only
 * store the index, so the caller must refresh the rows itself.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * 科室列表 Adapter
 */
public class DepartMentAdapter extends BaseQuickAdapter<DepartmentEntity, BaseViewHolder> {

    /**
     * Used only by type 1, to read the info text colour from resources.
     */
    private final Context context;
    /**
     * Picks the render branch in convert. Each value expects the layout passed to the constructor
     * to hold that branch's view ids. A value outside 0–8 binds nothing.
     */
    private final int type;
    /**
     * -1 means no row is selected. Only types 5 and 8 read it, comparing it with the holder's
     * adapter position.
     */
    private int selectedPosition = -1;

    public DepartMentAdapter(Context context, int layoutResId, int type, @Nullable List<DepartmentEntity> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the previously selected row drops its
     * check mark in the same pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentEntity item) {
        if (type == 0) {
            // A null item, or a name that StringUtils does not count as non-empty, skips the row's
            // binding entirely.
            if (item == null || !StringUtils.isNotEmpty(item.getDepartmentName())) {
                return;
            }
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
        } else if (type == 1) {
            ImageView imageView   = helper.getView(R.id.check_box);
            TextView  etInfo      = helper.getView(R.id.tv_info);
            int       isSelected  = item.getIsSelect();
            imageView.setVisibility(View.VISIBLE);
            // isSelect 1 is a partial pick and shows selectNum of totelNum. 2 is a full pick and
            // shows totelNum for both. Any other value shows only the patient total.
            if (isSelected == 1) {
                imageView.setImageResource(R.drawable.icon_part_choose);
                etInfo.setText("已选" + item.getSelectNum() + "位/共"+item.getTotelNum()+"位");
            } else if (isSelected == 2) {
                imageView.setImageResource(R.drawable.icon_choose_select);
                etInfo.setText("已选" + item.getTotelNum() + "位/共"+item.getTotelNum()+"位");
            } else {
                imageView.setImageResource(R.drawable.icon_choose_default);
                etInfo.setText(item.getTotelNum() + "位患者");
            }
            // The check box and the info text are registered as child click targets, so taps reach
            // the adapter's item-child click listener instead of the row click.
            helper.setText(R.id.tv_departmentName, item.getDepartmentName())
                    .setTextColor(R.id.tv_info, context.getResources().getColor(R.color.example_txt_color))
                    .addOnClickListener(R.id.check_box)
                    .addOnClickListener(R.id.tv_info);
        } else if (type == 2) {
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
        } else if (type == 3) {
            // Span boundaries come from the finished count's digit length plus one for the slash.
            // For finished 12 and total 40 the text is "12/40", so "12/" in [0,3) gets the first
            // colour at 13 dp and "40" in [3,5) gets the second colour at 12 dp.
            SpannableString spannableString = new SpannableString(item.getTaskFinished() + "/" + item.getTaskTotal());
            String          sss             = "" + item.getTaskFinished();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3C82FE")), 0, sss.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
            spannableString.setSpan(span, 0, sss.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), sss.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(span1, sss.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
            helper.setText(R.id.tv_complete_progress, spannableString);
        } else if (type == 4) {
            // Same split as type 3, but the bar's max is the task total and its progress is the
            // finished count, and the leading part uses 15 dp.
            ProgressBar progressBar = helper.getView(R.id.id_progress_bar);
            progressBar.setMax(item.getTaskTotal());
            progressBar.setProgress(item.getTaskFinished());
            SpannableString spannableString = new SpannableString(item.getTaskFinished() + "/" + item.getTaskTotal());
            String          sss             = "" + item.getTaskFinished();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3C82FE")), 0, sss.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
            spannableString.setSpan(span, 0, sss.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), sss.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(span1, sss.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
            helper.setText(R.id.tv_complete_progress, spannableString);
        } else if (type == 5) {
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
            ImageView imageView = helper.getView(R.id.check_box);
            // Types 5 and 8 both mark only the row whose adapter position equals selectedPosition.
            // Type 5 clears the image on other rows, while type 8 shows the default icon there.
            if (selectedPosition != helper.getAdapterPosition()) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(R.drawable.icon_choosed);
            }
        } else if (type == 6) {
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
            ImageView imageView = helper.getView(R.id.check_box);
            // Unlike types 5 and 8, this reads the item's own isSelect flag, so any number of rows
            // can be checked at once.
            if (item.getIsSelect() == 1) {
                imageView.setImageResource(R.drawable.icon_choose_select);
            } else {
                imageView.setImageResource(R.drawable.icon_choose_default);
            }
        } else if (type == 7) {
            // A percent format with at least two fraction digits in the default locale. For
            // example, 0.1234 is shown as "12.34%".
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);
            helper.setText(R.id.tv_departmentName, item.getDepartmentName())
                    .setText(R.id.tv_percent, "" + numberFormat.format(item.getPercent()));
        } else if (type == 8) {
            helper.setText(R.id.tv_departmentName, item.getDepartmentName());
            ImageView imageView = helper.getView(R.id.check_box);
            if (selectedPosition != helper.getAdapterPosition()) {
                imageView.setImageResource(R.drawable.icon_choose_default);
            } else {
                imageView.setImageResource(R.drawable.icon_choosed);
            }
        }
    }

    /**
     * Both setters store the index without notifying. The caller must refresh the affected rows,
     * otherwise types 5 and 8 keep showing the old selection.
     */
    public void setSelectedPositionQuietly(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public void setSelectedPositionSilently(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

/*
 * Renders one row per child protocol: its name, a status label and color taken from the status
 * code, then extra detail chosen by the display mode. In mode 0 a row waiting for the
 * institution's signature whose signing deadline is before today is relabelled as overdue;
 * otherwise a colored deadline line is shown. In mode 1 the sign time is shown instead, and any
 * other mode adds nothing.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ChildProtocolEntity;
import com.belvalin.hospitalsupervision.utils.DateUtils;

import java.util.List;

public class ChildProtocolAdapter extends BaseQuickAdapter {
    /**
     * Read on every bind, so changing it only shows on rows bound afterwards.
     */
    public int displayMode;

    public ChildProtocolAdapter(int layoutResId, List<ChildProtocolEntity> data, int displayMode) {
        super(layoutResId, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChildProtocol(helper, (ChildProtocolEntity) item);
    }

    protected void bindChildProtocol(BaseViewHolder helper, ChildProtocolEntity entity) {
        helper.setText(R.id.tv_child_protocolName, entity.getBcxymc());
        TextView tv_child_status = helper.getView(R.id.tv_child_status);
        //状态(1：待机构签，2：待医保签，3: 已完成，4：作废，5: 过有效期)
        if ("1".equals(entity.getStatus())) {
            tv_child_status.setText("待机构签");
            // mContext is the context held by the library's base adapter.
            tv_child_status.setTextColor(mContext.getResources().getColor(R.color.protocol_status_txt_color));
        } else if ("2".equals(entity.getStatus())) {
            tv_child_status.setText("待医保签");
            tv_child_status.setTextColor(mContext.getResources().getColor(R.color.protocol_status_txt_color));
        } else if ("3".equals(entity.getStatus())) {
            tv_child_status.setText("已完成");
            tv_child_status.setTextColor(mContext.getResources().getColor(R.color.title_bar_color));
        } else {
            if ("4".equals(entity.getStatus())) {
                tv_child_status.setText("作废");
            } else if ("5".equals(entity.getStatus())) {
                tv_child_status.setText("过有效期");
            } else {
                tv_child_status.setText("作废");
            }
            tv_child_status.setTextColor(mContext.getResources().getColor(R.color.zf_color));
        }
        //显示模式为0时显示截止日期或超时未签状态
        if (displayMode == 0) {
            //未签收和过截止日期的
            if ("1".equals(entity.getStatus()) && DateUtils.isBeforeToday(entity.getQsyxq())) {
                tv_child_status.setText("超时未签");
                tv_child_status.setTextColor(mContext.getResources().getColor(R.color.zf_color));
                TextView tv_child_protocolName = helper.getView(R.id.tv_child_protocolName);
                tv_child_protocolName.setTextColor(mContext.getResources().getColor(R.color.zf_color));
                // With the library's setGone, false hides the deadline view and true shows it.
                helper.setGone(R.id.tv_jzrq, false);
            } else {//设置截止日期
                helper.setGone(R.id.tv_jzrq, true);
                TextView tv_jzrq = helper.getView(R.id.tv_jzrq);
                TextView tv_child_protocolName = helper.getView(R.id.tv_child_protocolName);
                // The name color is set in both branches because recycled rows may still carry the
                // overdue color.
                tv_child_protocolName.setTextColor(mContext.getResources().getColor(R.color.login_input_color));
                String string = "截止日期：" + DateUtils.formatDateTime(entity.getQsyxq(), "yyyy-MM-dd");
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字颜色为灰色
                ForegroundColorSpan pinkSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#FE5252"));
                // The prefix is five characters, so the first span covers exactly the label and
                // the second covers the formatted date after it.
                style.setSpan(pinkSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置文字颜色为红色
                style.setSpan(greySpan, 5, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_jzrq.setText(style);
            }
        }
        if (displayMode == 1) {
            helper.setText(R.id.tv_child_signDate, entity.getOpsj() + "  签");
        }
    }
}

/*
 * Renders protocol cards with a status badge, an expandable list of supplementary protocols and
 * tab-specific details, and wires clicks on the supplementary rows. convert forwards each row to
 * convertProtocol. It first sets the name, badge and expander shared by both tabs, then branches
 * on type. Tab 0 adds sign text, an optional select mark, an overdue override and a child list
 * whose clicks either start signing through the fragment or open ProtocolDetailActivity. The other
 * tab shows signer text or a void-reason link, and its child clicks always open the detail screen.
 * Clicks on lv_open, img_select and tv_zfyy are only registered here and are handled by the
 * caller's item-child click listener.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ChildProtocolEntity;
import com.belvalin.hospitalsupervision.model.ProtocolEntity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolDetailActivity;
import com.belvalin.hospitalsupervision.ui.fragment.ProtocolUnSignFragment;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import java.util.List;

public class ProtocolSignManagerAdapter extends BaseQuickAdapter<ProtocolEntity, BaseViewHolder> {

    public Context context;
    /**
     * Used by tab 0 child clicks to start signing or to open the detail screen. When it is null,
     * those clicks do nothing once the parent protocol's status is not "1".
     */
    private ProtocolUnSignFragment fragment;
    public int type;//0 待我签字tab 1 已签字tab
    /**
     * -1 matches no row, so nothing is expanded until a position is set. The value is compared
     * with getAdapterPosition, so it counts any header views.
     */
    private int selectedPosition = -1;

    /**
     * Rebinds every row, so the previously expanded row collapses and the newly selected one can
     * open.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ProtocolSignManagerAdapter(Context context, ProtocolUnSignFragment fragment,
                                      int resId, List<ProtocolEntity> resList, int type) {
        super(resId, resList);
        this.context = context;
        this.fragment = fragment;
        this.type = type;
    }

    protected void convertProtocol(BaseViewHolder helper, ProtocolEntity entity) {
        // lv_open (arrow and count) is shown only when getBcxy() is non-null and non-empty.
        // Otherwise the count is set to an empty string, so a recycled row drops its old number.
        helper.setText(R.id.tv_protocolName, entity.getXymc())//主协议名称
                .setText(R.id.tv_agency_name, entity.getYmc())//机构名称
                .setGone(R.id.lv_open, entity.getBcxy() != null && entity.getBcxy().size() > 0)//如果有补充协议，则显示右侧箭头符号和数量
                .setText(R.id.tv_child_num, entity.getBcxy() != null && entity.getBcxy().size() > 0 ?
                        entity.getBcxy().size() + "" : "")//补充协议的数量显示
                .addOnClickListener(R.id.lv_open);//点击展开主协议的子协议.

        LinearLayout lv_child_protocol = helper.getView(R.id.lv_child_protocol);//显示隐藏的是否展开的子协议列表
        ImageView icon_arrow = helper.getView(R.id.icon_arrow);
        //展开时显示子协议列表和向上箭头
        if (selectedPosition == helper.getAdapterPosition() && entity.isOpen()) {
            // Both conditions are needed: a row at selectedPosition with isOpen false stays
            // collapsed, and so does an open entity at any other position.
            lv_child_protocol.setVisibility(View.VISIBLE);
            icon_arrow.setImageResource(R.drawable.arrow_up_blue);
        } else {
            lv_child_protocol.setVisibility(View.GONE);
            icon_arrow.setImageResource(R.drawable.arrow_down_blue);
        }

        TextView tv_status = helper.getView(R.id.tv_status);//左上角协议状态
        LinearLayout lv_protocol_status_bg = helper.getView(R.id.lv_protocol_status_bg);
        //根据status字段设置状态文字、颜色和背景
        if ("1".equals(entity.getStatus())) {
            tv_status.setText("待机构签");
            tv_status.setTextColor(context.getResources().getColor(R.color.protocol_status_txt_color));
            lv_protocol_status_bg.setBackgroundResource(R.drawable.protocol_status_tosign_bg);
        } else if ("2".equals(entity.getStatus())) {
            tv_status.setText("待医保签");
            tv_status.setTextColor(context.getResources().getColor(R.color.protocol_status_txt_color));
            lv_protocol_status_bg.setBackgroundResource(R.drawable.protocol_status_tosign_bg);
        } else if ("3".equals(entity.getStatus())) {
            tv_status.setText("已完成");
            tv_status.setTextColor(context.getResources().getColor(R.color.title_bar_color));
            lv_protocol_status_bg.setBackgroundResource(R.drawable.protocol_status_sign_complete_bg);
        } else {//其余状态均显示作废
            // Any status other than "1", "2" or "3", null included, falls through to the void
            // badge.
            tv_status.setText("作废");
            tv_status.setTextColor(context.getResources().getColor(R.color.zf_color));
            lv_protocol_status_bg.setBackgroundResource(R.drawable.protocol_status_sign_cancel_bg);
        }

        if (type == 0) {//待我签字tab
            TextView tv_fqr_fqrq = helper.getView(R.id.tv_fqr_fqrq);//日期
            // Status "2" ends the line with "签" and every other status with "发". Both variants
            // follow opsj, formatted as yyyy-MM-dd HH:mm, and opr.
            tv_fqr_fqrq.setText("2".equals(entity.getStatus()) ?
                    DateUtils.formatDateTime(entity.getOpsj(),
                            "yyyy-MM-dd HH:mm") + " " + entity.getOpr() + " 签" :
                    DateUtils.formatDateTime(entity.getOpsj(),
                            "yyyy-MM-dd HH:mm") + " " + entity.getOpr() + " 发");
            //单选框
            helper.setVisible(R.id.img_select, "yd".equals(entity.getLxbm()))

                    .addOnClickListener(R.id.img_select);
            // The mark is visible only when getLxbm() is "yd" and is otherwise invisible but still
            // takes its space. Its image follows entity.isSelect().
            ImageView img_select = helper.getView(R.id.img_select);
            img_select.setImageResource(entity.isSelect() ?
                    R.drawable.icon_protocol_select : R.drawable.icon_protocol_unselect);
            //待机构签并且签署有效期<today的显示”超时未签“，颜色为红色
            if ("1".equals(entity.getStatus()) &&
                    DateUtils.isBeforeToday(entity.getQsyxq())) {
                // This runs after the generic status block, so the overdue text, color and
                // background replace the badge set for status "1". The deadline line is hidden and
                // the protocol name is colored to match.
                tv_status.setText("超时未签");
                tv_status.setTextColor(context.getResources().getColor(R.color.zf_color));
                lv_protocol_status_bg.setBackgroundResource(R.drawable.protocol_status_sign_cancel_bg);
                TextView tv_protocolName = helper.getView(R.id.tv_protocolName);
                helper.setGone(R.id.tv_jzrq, false);
                tv_protocolName.setTextColor(context.getResources().getColor(R.color.zf_color));
            } else {
                // The deadline line appears for every status that is not overdue, not only status
                // "1". The name color is reset so a recycled overdue row loses its color.
                helper.setGone(R.id.tv_jzrq, true);//签署截止日期
                TextView tv_jzrq = helper.getView(R.id.tv_jzrq);
                String allStr = "截止日期：" + DateUtils.formatDateTime(entity.getQsyxq(),
                        "yyyy-MM-dd");
                SpannableStringBuilder styledText = new SpannableStringBuilder(allStr);
                ForegroundColorSpan black =
                        new ForegroundColorSpan(Color.parseColor("#999999"));
                ForegroundColorSpan red =
                        new ForegroundColorSpan(Color.parseColor("#FE5252"));
                // The label "截止日期：" is five characters, so the first color covers indices 0 to 5
                // and the second covers the date. With a yyyy-MM-dd date the text has 15
                // characters, so the second span runs from 5 to 15.
                styledText.setSpan(black, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(red, 5, allStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_jzrq.setText(styledText);
                TextView tv_protocolName = helper.getView(R.id.tv_protocolName);
                tv_protocolName.setTextColor(context.getResources().getColor(R.color.login_input_color));
            }
            //补充协议列表
            RecyclerView mRecycle = helper.getView(R.id.mRecycle);
            // A new layout manager and child adapter are created on every bind, so the child list
            // always reflects the current entity's getBcxy().
            mRecycle.setLayoutManager(new LinearLayoutManager(context));
            ChildProtocolAdapter childProtocolAdapter =
                    new ChildProtocolAdapter(R.layout.item_child_protocol_to_sign, entity.getBcxy(), type);

            // The listener captures this row's entity, so its status checks use the parent of the
            // clicked child.
            childProtocolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChildProtocolEntity bean = (ChildProtocolEntity) adapter.getItem(position);//子协议实体
                    String bcxyUrl = bean.getBcxy_addr();//补充协议详情地址
                    String xid = bean.getBid();//子协议的id
                    // The child's own overdue check runs first and blocks the click whatever the
                    // parent's status is.
                    if ("1".equals(bean.getStatus()) && DateUtils.isBeforeToday(bean.getQsyxq())) {//子协议已超过签署有效期
                        ToastUtils.show(context, "该协议已过签署有效期，无法继续签约");
                        return;
                    }
                    if (!"1".equals(entity.getStatus())) {//主协议不是待机构签时才处理子协议
                        if (fragment == null) return;
                        if ("1".equals(bean.getStatus())) {//子协议待机构签时发起签署，状态传2
                            fragment.startSign(bcxyUrl, "2", xid, entity.getLxbm(),
                                    entity.getYmc(), entity.getXymc());

                        } else {
                            // Any child not in status "1" opens the detail page with status and
                            // iszxy both "2", started from the fragment.
                            Intent intent = new Intent(context, ProtocolDetailActivity.class);
                            intent.putExtra("protocolUrl", bcxyUrl);
                            intent.putExtra("xid", xid);
                            intent.putExtra("iszxy", "2");
                            intent.putExtra("status", "2");
                            intent.putExtra("protocolName", bean.getBcxymc());
                            fragment.startActivity(intent);
                        }
                    } else {
                        // Reached only while the parent protocol is still in status "1".
                        ToastUtils.show(context, "请先签署主协议");
                    }
                }
            });
            mRecycle.setAdapter(childProtocolAdapter);
        } else {//已签字tab
            //如果是作废状态,后面跟的是作废原因
            String fqrAndTime = "";
            // Status "4" shows the void-reason link and uses opsj as it is, with no formatting and
            // no signer. Every other status hides the link and appends opr and "签".
            if ("4".equals(entity.getStatus())) {
                helper.setGone(R.id.tv_zfyy, true)
                        .addOnClickListener(R.id.tv_zfyy);//作废详情
                fqrAndTime = entity.getOpsj();
            } else {
                helper.setGone(R.id.tv_zfyy, false);
                fqrAndTime = entity.getOpsj() + " " + entity.getOpr() + " 签";
            }
            helper.setText(R.id.tv_fqr_fqrq, fqrAndTime);
            RecyclerView mRecycle = helper.getView(R.id.mRecycle);
            mRecycle.setLayoutManager(new LinearLayoutManager(context));
            ChildProtocolAdapter childProtocolAdapter =
                    new ChildProtocolAdapter(R.layout.item_child_protocol_sign, entity.getBcxy(), type);
            childProtocolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChildProtocolEntity bean = (ChildProtocolEntity) adapter.getItem(position);//子协议实体
                    String bcxyUrl = bean.getBcxy_addr();//补充协议详情地址
                    String xid = bean.getBid();//子协议的id
                    String status = entity.getStatus();//主协议的状态。
                    Intent intent = new Intent(context, ProtocolDetailActivity.class);
                    intent.putExtra("protocolUrl", bcxyUrl);
                    intent.putExtra("xid", xid);
                    intent.putExtra("iszxy", "2");
                    // Sends the parent's status as the detail screen's status extra, unlike tab 0,
                    // which always sends "2".
                    intent.putExtra("status", status);
                    intent.putExtra("protocolName", bean.getBcxymc());
                    // Started from the adapter's context, so this tab does not depend on fragment
                    // being set.
                    context.startActivity(intent);
                }
            });
            mRecycle.setAdapter(childProtocolAdapter);
        }
    }

    /**
     * Base-class hook for each bound row; all the work is in convertProtocol.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProtocolEntity item) {
        convertProtocol(helper, item);
    }
}

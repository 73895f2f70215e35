/*
 * Shows the NoticeEntity passed as the "entity" intent extra: the title, the publisher name and
 * publish date joined by four spaces, the content as plain text, and a range label drawn on a
 * rounded background whose color follows the notice's range type.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NoticeEntity;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    @BindView(R.id.tv_range)
    TextView tv_range;
    @BindView(R.id.tv_publish_name)
    TextView tv_publish_name;
    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;

    private NoticeEntity notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extra must be present, because every line below dereferences notice.
        notice = (NoticeEntity) getIntent().getSerializableExtra("entity");

        tv_notice_title.setText(notice.getTitle());
        tv_publish_name.setText(notice.getPublishName() + "    " + notice.getPublishDate());
        tv_notice_content.setText(notice.getContent());

        // The background is built in code for each notice so that its color can follow the range
        // type; the corner radius of 10 is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);//类型为矩形,（可不写）。当类型为圆形的时候注意是setSize而不是setBound。
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(10);
        // Range type "0" uses range_bg2, "1" uses range_bg, and any other value, null included,
        // falls back to title_bar_color; calling equals on the literal keeps a null type from
        // throwing.
        if ("0".equals(notice.getRangeType())) {
            drawable.setColor(context.getResources().getColor(R.color.range_bg2));
        } else if ("1".equals(notice.getRangeType())) {
            drawable.setColor(context.getResources().getColor(R.color.range_bg));
        } else {
            drawable.setColor(context.getResources().getColor(R.color.title_bar_color));
        }
        tv_range.setBackground(drawable);
        tv_range.setText(notice.getRange());
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /** 重写,实现沉浸式状态栏 */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

}

/*
 * Displays the NewsConsultEntity passed as the "entity" intent extra, the one NewsConsultActivity
 * sends on a tap: title, creation date and HTML content, with the click count set to a constant
 * text.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;

public class NewsConsultDetailActivity extends BaseActivity {
    @BindView(R.id.tv_news_title)
    TextView tv_news_title;
    @BindView(R.id.tv_news_date)
    TextView tv_news_date;
    @BindView(R.id.tv_click_num)
    TextView tv_click_num;
    @BindView(R.id.tv_news_content)
    TextView tv_news_content;

    private NewsConsultEntity news;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_consult_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        news = (NewsConsultEntity) getIntent().getSerializableExtra("entity");
        // Without the extra, every view keeps what the layout gives it.
        if (news != null) {
            tv_news_title.setText(news.getTitle());
            tv_news_date.setText(news.getCreateDate());
            // Content is parsed as HTML, so its tags become styled text rather than showing as
            // markup.
            tv_news_content.setText(Html.fromHtml(news.getContent()));
            tv_click_num.setText("1468");
        }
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

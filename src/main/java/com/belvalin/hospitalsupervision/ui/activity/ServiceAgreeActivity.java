/*
 * Shows a web page whose URL and title come from the intent, with a progress bar that follows page
 * loading. The chrome client reports progress to updateProgress, which hides the bar at 100 and
 * otherwise shows it and sets its value.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.CustomWebChromeClient;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class ServiceAgreeActivity extends BaseActivity {

    @BindView(R.id.id_web_view)
    WebView id_web_view;

    @BindView(R.id.id_progress_bar)
    ProgressBar id_progress_bar;

    @BindView(R.id.title)
    TitleView title;

    private String url;
    private String pageTitle;

    private void updateProgress(WebView view, int progress) {
        // The binding's unbind sets this field to null, so a progress callback arriving after that
        // returns without touching the view.
        if (id_progress_bar == null) {
            return;
        }

        if (progress == 100) {
            id_progress_bar.setVisibility(View.GONE);
        } else {
            if (View.INVISIBLE == id_progress_bar.getVisibility()) {
                id_progress_bar.setVisibility(View.VISIBLE);
            }
            id_progress_bar.setProgress(progress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_agree;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");

        CustomWebChromeClient chromeClient = new CustomWebChromeClient(this);
        chromeClient.setProgressListener((view, progress) -> updateProgress(view, progress));
        id_web_view.setWebChromeClient(chromeClient);

        title.setTitle(pageTitle);
        // Loading starts only after the chrome client is set, so progress from the first load
        // reaches the bar.
        id_web_view.loadUrl(url);
    }
}

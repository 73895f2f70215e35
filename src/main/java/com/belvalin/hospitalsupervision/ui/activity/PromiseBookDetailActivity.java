/*
 * Shows a document in a WebView. initViews reads the "cnuosAddr" intent extra, then
 * openLockPattern sets up the WebView and loads the pdf_viewer_url string resource with that
 * address appended. A CustomWebChromeClient passes load progress to updateProgress, which drives
 * the progress bar, and the confirm button just closes the screen.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.CustomWebChromeClient;

public class PromiseBookDetailActivity extends BaseActivity {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Read from the intent in initViews. If the extra is absent, string concatenation turns the
     * null into the text "null" inside the loaded URL.
     */
    private String fileUrl;

    @BindView(R.id.id_web_view)
    WebView id_web_view;

    @BindView(R.id.id_progress_bar)
    ProgressBar id_progress_bar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fileUrl = getIntent().getStringExtra("cnuosAddr");
        openLockPattern();
    }

    @OnClick({R.id.btn_confirm})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    private void openLockPattern() {
        CustomWebChromeClient mCustomWebChromeClient = new CustomWebChromeClient(this);
        // Every progress callback from the chrome client goes to updateProgress, so the bar
        // follows the page load.
        mCustomWebChromeClient.setProgressListener((view, newProgress) -> updateProgress(view, newProgress));
        id_web_view.setWebChromeClient(mCustomWebChromeClient);
        id_web_view.getSettings().setDefaultTextEncodingName("utf-8");
        id_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        id_web_view.getSettings().setJavaScriptEnabled(true);//设置支持JavaScript

        // The address is appended to the resource prefix as-is, with no encoding.
        id_web_view.loadUrl(getString(R.string.pdf_viewer_url) + fileUrl);
    }

    private void updateProgress(WebView view, int newProgress) {
        if (id_progress_bar != null) {
            // At 100 the bar is set GONE. Below 100, for example 40, an INVISIBLE bar is made
            // VISIBLE and set to 40. A bar already GONE keeps that visibility and only gets the
            // new value.
            if (newProgress == 100) {
                id_progress_bar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == id_progress_bar.getVisibility()) {
                    id_progress_bar.setVisibility(View.VISIBLE);
                }
                id_progress_bar.setProgress(newProgress);
            }
        }
    }

}

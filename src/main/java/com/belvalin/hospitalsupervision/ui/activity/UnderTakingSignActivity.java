/*
 * Runs a commitment-letter signing screen in two steps. On start it reads request parameters from
 * the intent, subscribes to the bus for a close event, and requests the letter page from the
 * server. On success it loads the returned PDF address into the WebView through a viewer URL,
 * waits three seconds, then counts down ten seconds on the button text before swapping step one
 * for step two. The checkbox state gates the commit button, which forwards the protocol parameters
 * to ProtocolSignInfoActivity, while refuse simply finishes. The bus subscription is disposed in
 * onDestroy.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PromisePageEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.CustomWebChromeClient;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 承诺书签署页面
 */
public class UnderTakingSignActivity extends BaseActivity {


    @BindView(R.id.lv_step_one)
    LinearLayout lv_step_one;
    @BindView(R.id.img_protocol_isRead)
    ImageView img_protocol_isRead;
    @BindView(R.id.btn_count_down)
    Button btn_count_down;
    @BindView(R.id.lv_step_two)
    LinearLayout lv_step_two;
    @BindView(R.id.id_web_view)
    WebView id_web_view;
    @BindView(R.id.id_progress_bar)
    ProgressBar id_progress_bar;

    /**
     * Intent extras read once in initViews: protocolUrl, isZxy, xid and protocolName are forwarded
     * on commit, while xid, sourceOrg, isZxy and orgType go into the page request.
     */
    private String protocolUrl;
    private String isZxy;
    private String xid;
    private String orgType;
    private String sourceOrg;
    /**
     * Set from the server response just before loadPdf, which reads it to build the viewer URL.
     */
    private String pdfUrl;
    private Disposable busSubscription;
    private String protocolName;

    private boolean isProtocolRead = true;//默认勾选承诺议程
    private boolean isAgreed = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_under_taking_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        protocolUrl = getIntent().getStringExtra("protocolUrl");
        LogUtils.d("........" + protocolUrl);
        isZxy = getIntent().getStringExtra("iszxy");
        xid = getIntent().getStringExtra("xid");
        orgType = getIntent().getStringExtra("jglx");
        sourceOrg = getIntent().getStringExtra("lyjgs");
        protocolName = getIntent().getStringExtra("protocolName");
        LogUtils.d("....." + sourceOrg);
        // The returned handle is kept so onDestroy can dispose it; bus errors are only printed.
        busSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, this::onCloseEvent, UnderTakingSignActivity::onBusError);
        loadProtocolPage();
    }

    @OnClick({R.id.img_protocol_isRead, R.id.btn_refuse, R.id.btn_commit})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.img_protocol_isRead://同意签署
                // Each tap flips the flag and swaps the checkbox image to match it.
                isProtocolRead = !isProtocolRead;
                img_protocol_isRead.setImageResource(isProtocolRead ? R.drawable.icon_protocol_selected : R.drawable.icon_protocol_unselected);
                break;
            case R.id.btn_refuse://拒绝签署
                finish();
                break;
            case R.id.btn_commit://确定
                {
                    // Commit is blocked with a toast while the box is unchecked. Otherwise the
                    // next screen starts without finishing this one, which bus event 10025 can
                    // close later.
                    if (!isProtocolRead) {
                        ToastUtils.show(context, "请先勾选承诺书");
                        return;
                    }
                    Intent intent = new Intent(context, ProtocolSignInfoActivity.class);
                    intent.putExtra("protocolUrl", protocolUrl);
                    intent.putExtra("iszxy", isZxy);
                    intent.putExtra("xid", xid);
                    intent.putExtra("protocolName",protocolName);
                    startActivity(intent);
                }
                break;
        }


    }

    /**
     * 加载pdf资源
     */
    private void loadPdf() {

        // The custom chrome client reports loading progress back to onProgressChanged, which
        // drives the progress bar.
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(this);
        customWebChromeClient.setProgressListener(this::onProgressChanged);

        id_web_view.setWebChromeClient(customWebChromeClient);
        id_web_view.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load fetch the document from the network again.
        id_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        id_web_view.getSettings().setJavaScriptEnabled(true);
        // The PDF address is percent-encoded with Uri.encode so its reserved characters do not
        // break the combined URL built on the resource prefix.
        id_web_view.loadUrl(getString(R.string.pdf_viewer_url) + Uri.encode(pdfUrl));
    }


    private void loadProtocolPage() {

        RetrofitManager.getInstance().createService(HospitalApi.class)
                .initCnuos(prefs.getAccessToken(), xid, sourceOrg, isZxy, orgType)
                .compose(RxLifecycleHelper.bindActivity(UnderTakingSignActivity.this))
                .subscribe(new DataObserver<PromisePageEntity>(this, "") {

                    @Override
                    public void onSuccess(PromisePageEntity data) {
                        // A null body is ignored, which leaves the WebView empty and the countdown
                        // never started.
                        if (data == null) return;
                        pdfUrl = data.getCnuosAddr();
                        loadPdf();
                        // The three-second delay is followed by a ten-second countdown, so step
                        // two appears about thirteen seconds after the page data arrives.
                        Observable.timer(3L, TimeUnit.SECONDS)
                                .compose(RxLifecycleHelper.bindActivity(UnderTakingSignActivity.this))
                                .subscribe(this::onTimerFinished);
                    }

                    private void onTimerFinished(Long aLong) throws Exception {
                        startCountdown();
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // Only the server's error message is shown; the screen stays on step one.
                        ToastUtils.show(UnderTakingSignActivity.this.context, responeThrowable.getErrorMsg());

                    }
                });
    }

    private void startCountdown() {
        int framePeriod = 1;
        int len = 10;
        // interval emits 0, 1, ... one second apart, take keeps ten of them (0 to 9), and map
        // turns them into 9 down to 0. The final 0 arrives ten seconds after the start. Values are
        // moved to the main thread for the UI, and the stream stops when the activity is
        // destroyed.
        Observable.interval(framePeriod, TimeUnit.SECONDS)
                .take(len)
                .map(UnderTakingSignActivity::toRemainingSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(UnderTakingSignActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::updateCountdown, UnderTakingSignActivity::onCountdownError);

    }

    /**
     * 处理进度
     */

    private void onProgressChanged(WebView webView, int newProgress) {
        // The field is null once the bindings are cleared, so late progress callbacks do nothing.
        if (id_progress_bar != null) {
            // At 100 the bar is removed from layout. Below 100 it is made visible again only if it
            // was INVISIBLE, and then its progress is set.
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


    private static void onCountdownError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private static Long toRemainingSeconds(Long aLong) throws Exception {
        // Maps the interval index to seconds left: index 0 gives 9 and index 9 gives 0.
        return 9L - aLong;
    }

    private static void onBusError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void onCloseEvent(BusEvent bu) throws Exception {
        switch (bu.getCode()) {
            // Only code 10025 closes this screen; other bus events are ignored.
            case 10025:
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

    private void updateCountdown(Long aLong) throws Exception {
        // The tick with value 0 hides step one and shows step two instead of updating the label,
        // so the label counts from 9 down to 1 and never shows 0.
        if (aLong == 0) {
            lv_step_one.setVisibility(View.GONE);
            lv_step_two.setVisibility(View.VISIBLE);
        } else {
            btn_count_down.setText("请上滑看完本函(" + aLong + "s)");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription is disposed only when the bus reports it has subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }
}

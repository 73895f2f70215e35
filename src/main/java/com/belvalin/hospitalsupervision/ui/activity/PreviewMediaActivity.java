/*
 * Plays the media of the LFile in the "file" extra with a Jzvd player. A copy already at the share
 * path is played from disk; otherwise the remote URL goes through the application's video cache
 * proxy. Playback pauses and resumes with the activity, and back presses go to the player first. A
 * BusEvent with code 10010 on RxBus closes the screen. onDestroy releases all players and disposes
 * that subscription.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.widget.CustomJzvdStd;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class PreviewMediaActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    CustomJzvdStd jzvdStd;


    private LFile file;
    private String cachePath;
    private String playUrl;
    private String fileName;
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_media;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        file = (LFile) getIntent().getSerializableExtra("file");
        if (file != null) {
            cachePath = FileUtils.getShareFilePath(file);
            File cacheFile = new File(cachePath);
            fileName = file.getName();

            if (cacheFile.exists()) {
                playUrl = cachePath;
            } else {   //缓存不存在，就使用代理缓存
                LogUtils.d("视频地址：" + file.getFile_url());
                playUrl = MyApplication.getVideoCache(this).getProxyUrl(file.getFile_url());
            }
        }

        // These Jzvd settings are static, so they apply to every Jzvd player in the process, not
        // only this one.
        Jzvd.TOOL_BAR_EXIST = false;
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.NORMAL_ORIENTATION = 4;
        // setUp runs even when no extra arrived; playUrl and fileName are then null.
        jzvdStd.setUp(playUrl, fileName, 0);
        jzvdStd.startVideo();

        // 监听是否退出页面
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, this::onFinishEvent, PreviewMediaActivity::logError);

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Jzvd.releaseAllVideos();

        // The subscription is disposed only when RxBus reports that it has subscribers.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Jzvd.goOnPlayOnResume();
    }


    private void onFinishEvent(BusEvent busEvent) throws Exception {

        // Any other event code is ignored.
        if (busEvent.getCode() == 10010) {
            finish();
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}

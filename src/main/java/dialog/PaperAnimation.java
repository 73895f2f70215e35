/*
 * Builds a two-stage animation set: a short rotation, then after a delay a drop far down the
 * screen. When the drop starts it may play a sound. When the drop ends it releases the media
 * player and notifies the optional callback. Callers set callback before starting the set on a
 * view.
 */
package dialog;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import app.identity.AuthSdk;
import callback.ActionCallback;
import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;

/**
 * 纸张先旋转再下落的动画，可播放音效
 *
 */
@SuppressWarnings("ALL")
public class PaperAnimation extends AnimationSet {
    public MediaPlayer player;
    public ActionCallback callback;

    public PaperAnimation() {
        // true makes every child animation share this set's interpolator.
        super(true);
        setupAnimations();
    }

    /**
     * 动画设置
     */
    public final void setupAnimations() {
        // Rotates from 360 to 380 degrees, a net 20-degree tilt, around the view's top-left corner
        // over 300 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(360f, 380f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimation.setDuration(300);
        addAnimation(rotateAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 2500f);
        // Starts 50 ms after the 300 ms rotation ends and moves down 2500 absolute pixels in 400
        // ms. The whole set therefore finishes at 350 + 400 = 750 ms.
        translateAnimation.setStartOffset(350);
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //播放音效
                if (ZalleRoConfig.isPlaySound()) {
                    playSound();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //释放播放器
                if (player != null) {
                    player.release();
                }
                //动画结束回调完成事件
                if (callback != null) {
                    callback.onAction();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        addAnimation(translateAnimation);
    }

    /**
     * 播放音效
     */
    public final void playSound() {
        // A new player is created on each call; the end listener releases it when the drop
        // finishes.
        player = MediaPlayer.create(AuthSdk.appContext, R.raw.paper);
        player.start();
    }

}

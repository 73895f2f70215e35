/*
 * Hosts one content page at a time inside the activity layout and swaps pages in three ways.
 * showPageImmediately puts the page in place with no motion. showPage and showPageWithCallback add
 * the page hidden and then slide it down into view. switchPage and switchPageWithCallback first
 * run a PaperAnimation on pageParent, and the callback attached to it calls those show methods
 * with no delay. Each show method replaces whatever pageLayout held and calls the subclass hook
 * onPageShown before any slide starts. initViews looks up the views and sets up the secure
 * keyboard, and release cancels the animations and detaches the keyboard view.
 */
package cn.obdavio.sdk.zallero.base;

import android.animation.ObjectAnimator;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.widget.TitleBar;

import app.identity.AuthSdk;
import dialog.PaperAnimation;
import callback.ActionCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.DelayedInitTask;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ErrorCode;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.FocusClearTouchListener;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SecureKeyboard;

/**
 * 提供页面切换功能和小纸条动画效果的Activity
 *
 */
public abstract class BasePageActivity extends BaseActivity {

    /**
     * These public fields are set in initViews from the layout ids, so subclasses can reach the
     * back button, more text, page container and title bar directly.
     */
    public ImageView backButton;
    public TextView moreText;
    public RelativeLayout pageLayout;
    public TitleBar titleBar;

    /**
     * Created by the first animated switch and reused after that, so it holds only the callback
     * set by the most recent switch.
     */
    public PaperAnimation paperAnimation;
    public ObjectAnimator animator;
    /**
     * Created in initViews only when the layout contains a keyboard view; it stays null otherwise.
     */
    public SecureKeyboard touchHandler;
    public KeyboardView keyboardView;
    /**
     * Container that the paper animation runs on during an animated switch.
     */
    public FrameLayout pageParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow is skipped when the activity is already finishing at this point, so no page
        // work starts on an activity that is closing.
        if (!isFinishing()) {
            initFlow();
        }
    }

    /**
     * 页面就绪后开始本流程，子类实现
     */
    public void initFlow() {
    }

    /**
     * initViews looks up ids in this layout; a subclass that overrides it must keep those ids, or
     * the lookups return null.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.wa_activity_base_page;
    }

    @Override
    public void initViews() {
        LinearLayout activityLayout = findViewById(R.id.layout_activity);
        pageParent = findViewById(R.id.layout_page_parent);
        pageLayout = findViewById(R.id.layout_page);
        titleBar = findViewById(R.id.titlebar);
        keyboardView = findViewById(R.id.kbview);
        backButton = findViewById(R.id.navbar_back);
        TextView titleText = findViewById(R.id.navbar_title);
        moreText = findViewById(R.id.navbar_more);
        LinearLayout navbar = findViewById(R.id.navbar);
        // 安装安全键盘
        if (keyboardView != null) {
            touchHandler = new SecureKeyboard(keyboardView);
            // activityLayout is only used inside this branch; touches on it go through a
            // FocusClearTouchListener that wraps the keyboard handler.
            activityLayout.setOnTouchListener(new FocusClearTouchListener(touchHandler));
            // The no-argument Handler is bound to the current thread's looper, so DelayedInitTask
            // runs on that thread 1000 ms later rather than during view setup.
            new Handler().postDelayed(new DelayedInitTask(touchHandler), 1000);
        }
    }

    @Override
    public void release() {
        super.release();
        // Cancelling and dropping the paper animation stops any running switch; the next animated
        // switch creates a fresh instance.
        if (paperAnimation != null) {
            paperAnimation.cancel();
            paperAnimation = null;
        }
        if (animator != null) {
            animator.end();
        }
        animator = null;
        // Clearing the field after detaching means a second call to release skips this step.
        if (keyboardView != null) {
            keyboardView.onDetachedFromWindow();
            keyboardView = null;
        }
        backButton.setOnClickListener(null);
    }

    /**
     * 子类实现该方法以进行页面切换后的一些个性化设置，如弹出键盘等
     */
    public abstract void onPageShown(BasePage page);

    /**
     * 以无动画的形式切换页面。
     */
    public void showPageImmediately(BasePage page) {
        // A null page leaves the current page in place and does not call onPageShown.
        if (page == null) {
            return;
        }
        // All views are removed first, so pageLayout holds exactly one page after the add.
        pageLayout.removeAllViews();
        pageLayout.addView(page);
        // The page is made visible at once here, unlike showPage, which keeps it hidden until the
        // slide begins.
        pageLayout.setVisibility(View.VISIBLE);
        onPageShown(page);
    }

    /**
     * 以页面切换动画的形式切换到下一个页面，在动画中切换成下一个页面，然后做下滑出现动画
     */
    public void switchPage(final BasePage page, boolean playAnim) {
        // With playAnim false no paper animation runs, but the page still slides in; the slide
        // starts 400 ms after this call.
        if (playAnim) {
            final ActionCallback actionCallback = new ActionCallback() {
                @Override
                public void onAction() {
                    // Offset 0: the slide starts as soon as the paper animation calls back.
                    runShowPage(BasePageActivity.this, page, 0);
                }
            };

            if (paperAnimation == null) {
                paperAnimation = new PaperAnimation();
            }
            // The callback is replaced on each call, and the same animation instance is started
            // again on pageParent.
            paperAnimation.callback = actionCallback;
            pageParent.startAnimation(paperAnimation);
        } else {
            showPage(page, 400);
        }
    }

    /**
     * Called from onAnimationEnd of the slide-in, once the page has finished moving into place.
     */
    public interface SlideCallback {
        void onComplete();
    }

    /**
     * 以页面切换动画的形式切换到下一个页面，在动画中切换成下一个页面，然后做下滑出现动画，并且有动画结束的回调
     */
    public void switchPageWithCallback(final BasePage page, boolean playAnim, final SlideCallback callback) {
        if (playAnim) {
            final ActionCallback actionCallback = new ActionCallback() {
                @Override
                public void onAction() {
                    runShowPageWithCallback(BasePageActivity.this, page, 0, callback);
                }
            };
            if (paperAnimation == null) {
                paperAnimation = new PaperAnimation();
            }
            paperAnimation.callback = actionCallback;
            pageParent.startAnimation(paperAnimation);
        } else {
            // With playAnim false the callback fires about 800 ms after this call: a 400 ms start
            // offset plus the 400 ms slide.
            showPageWithCallback(page, 400, callback);
        }
    }

    /**
     * Static forwarders that the anonymous callbacks use to call showPage or showPageWithCallback
     * on the given activity.
     */
    public static void runShowPage(final BasePageActivity activity, final BasePage page, int offset) {
        activity.showPage(page, offset);
    }

    public static void runShowPageWithCallback(final BasePageActivity activity, final BasePage page, int offset, final SlideCallback callback) {
        activity.showPageWithCallback(page, offset, callback);
    }

    /**
     * 切换到指定页面，并在 offset 毫秒后做下滑出现动画。
     */
    public final void showPage(final BasePage page, int offset) {
        if (page == null) {
            return;
        }
        pageLayout.removeAllViews();
        pageLayout.addView(page);
        // INVISIBLE rather than GONE keeps the page in the layout while it waits for the slide;
        // onAnimationStart in slideInPage makes it visible again.
        pageLayout.setVisibility(View.INVISIBLE);
        // onPageShown runs before the slide starts, while the page is still hidden.
        onPageShown(page);
        slideInPage(offset, null);
    }

    /**
     * 切换到指定页面，并在 offset 毫秒后做下滑出现动画，动画结束时回调。
     */
    public final void showPageWithCallback(final BasePage page, int offset, SlideCallback callback) {
        if (page == null) {
            return;
        }
        pageLayout.removeAllViews();
        pageLayout.addView(page);
        pageLayout.setVisibility(View.INVISIBLE);
        onPageShown(page);
        slideInPage(offset, callback);
    }

    public final void slideInPage(int offset, SlideCallback callback) {
        // The value returned by measureView sets the slide distance. For example, a value of 600
        // starts the page at y = -600 px and moves it down to 0.
        ErrorCode dimes = AuthSdk.measureView(pageLayout);
        // X stays at 0 relative to the view, and Y goes from -dimes.value to 0 in absolute pixels,
        // so the page moves straight down.
        final TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, -dimes.value,
                Animation.ABSOLUTE, 0f);
        // The slide lasts 400 ms and begins after the start offset; with an offset of 400 the page
        // lands about 800 ms after the call.
        ta.setDuration(400);
        ta.setStartOffset(offset);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The page becomes visible only when the animation actually starts, so it stays
                // hidden for the whole start offset.
                if (pageLayout != null) {
                    pageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startNow times the animation from this moment, and the start offset still passes before
        // any motion.
        pageLayout.setAnimation(ta);
        ta.startNow();

    }
}

/*
 * FrameLayout base for full-width, content-height pages. Each constructor sets the layout params,
 * inflates the layout id returned by getInflateView into the page itself and then calls initViews.
 */
package cn.obdavio.sdk.zallero.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BasePage extends FrameLayout {

    public BasePage(Context context) {
        super(context);
        init();
    }

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract int getInflateView();

    /**
     * This runs from the BasePage constructor, before a subclass's own field initializers run, so
     * getInflateView and initViews must not depend on subclass fields set in their declarations.
     */
    public void init() {
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        );
        inflate(getContext(), getInflateView(), this);
        initViews();
    }

    /** Looks up the inflated views; pages override it. */
    public void initViews() {
    }
}

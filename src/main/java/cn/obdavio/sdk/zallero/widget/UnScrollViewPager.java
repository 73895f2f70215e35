/*
 * ViewPager whose swipe paging can be switched off with a flag. Both constructors attach a
 * ViewPagerScroller with its duration set to 360.
 */
package cn.obdavio.sdk.zallero.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dialog.ViewPagerScroller;

/**
 * 可控制是否能滑动的ViewPager；
 * 转场动画跟得上
 */
public class UnScrollViewPager extends ViewPager {
    public boolean scrollEnabled = true;//ViewPager是否可以滚动

    public UnScrollViewPager(Context context) {
        super(context);
        // Both constructors repeat the same scroller setup, so paging animates the same way
        // whether the view is built in code or from XML.
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setDuration(360);
        scroller.attachToViewPager(this);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setDuration(360);
        scroller.attachToViewPager(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips the superclass entirely, so the pager never
        // starts a drag and touches go on to its children.
        return this.scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) { // 进行触摸事件拦截
        // Returning false leaves the touch unconsumed; paging through setCurrentItem is not
        // affected by the flag.
        return this.scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollEnable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}

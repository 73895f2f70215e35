/*
 * Adapts any View to the d interface. The constructor tags the view so the static a(View) can
 * recognise it later. getSpinnerStyle picks a style from the view's layout params and caches it.
 * a(g, int, int) forwards one layout-param value to the kernel. Every other callback is empty or
 * returns a fixed false or 0.
 */
package com.scwang.smartrefresh.layout.b;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class b implements com.scwang.smartrefresh.layout.a.d {
    /**
     * Cached result of getSpinnerStyle; it stays null until the first call, and after that later
     * layout-param changes are never read.
     */
    private SpinnerStyle b;
    private View a;

    public b(View wrapper) {
        this.a = wrapper;
        // The tag key is the string's hashCode and the value is the string itself, which a(View)
        // compares with equals.
        this.a.setTag("TAG_REFRESH_FOOTER_WRAPPER".hashCode(), "TAG_REFRESH_FOOTER_WRAPPER");
    }

    public static boolean a(View wrapper) {
        return "TAG_REFRESH_FOOTER_WRAPPER".equals(wrapper.getTag("TAG_REFRESH_FOOTER_WRAPPER".hashCode()));
    }

    @Override
    public View getView() {
        return this.a;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        boolean scale = false;
        if (this.b != null) {
            return this.b;
        }
        // With no cached style, a non-null style in SmartRefreshLayout.LayoutParams wins.
        // Otherwise a height of 0 gives Scale, and any other height or missing params give
        // Translate; for example, plain params with height 0 give Scale.
        ViewGroup.LayoutParams lp = this.a.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            this.b = ((SmartRefreshLayout.LayoutParams) lp).b;
            if (this.b != null) {
                return this.b;
            }
        }
        if (lp != null && lp.height == 0) {
            scale = true;
        }
        this.b = scale ? SpinnerStyle.Scale : SpinnerStyle.Translate;
        return this.b;
    }

    @Override
    public void a(g kernel, int height, int extendHeight) {
        // Only SmartRefreshLayout.LayoutParams carry the a value handed to kernel.d; any other
        // params forward nothing.
        ViewGroup.LayoutParams layoutParams = this.a.getLayoutParams();
        if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
            kernel.d(((SmartRefreshLayout.LayoutParams) layoutParams).a);
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a_(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void a(h refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public int a(h layout, boolean success) {
        return 0;
    }

    @Override
    public boolean a(boolean noMoreData) {
        return false;
    }

    @Override
    public void a(h refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
    }
}

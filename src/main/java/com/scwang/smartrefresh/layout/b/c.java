/*
 * Mirrors class b for the e interface, with its own tag string so b.a(View) and c.a(View) tell the
 * two kinds of wrapped view apart. The layout-param value goes to kernel.c instead of kernel.d,
 * and the fallback spinner style depends on a different height.
 */
package com.scwang.smartrefresh.layout.b;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class c implements e {
    /**
     * Cached style; once getSpinnerStyle sets it, it is returned without rereading the layout
     * params.
     */
    private SpinnerStyle b;
    private View a;

    public c(View wrapper) {
        this.a = wrapper;
        // Same tagging scheme as b but with a distinct string, so a view wrapped here fails
        // b.a(View).
        this.a.setTag("TAG_REFRESH_HEADER_WRAPPER".hashCode(), "TAG_REFRESH_HEADER_WRAPPER");
    }

    public static boolean a(View wrapper) {
        return "TAG_REFRESH_HEADER_WRAPPER".equals(wrapper.getTag("TAG_REFRESH_HEADER_WRAPPER".hashCode()));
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
        ViewGroup.LayoutParams lp = this.a.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            this.b = ((SmartRefreshLayout.LayoutParams) lp).b;
            if (this.b != null) {
                return this.b;
            }
        }
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a view filling its parent gets Scale,
        // while a fixed or WRAP_CONTENT (-2) height gets Translate.
        if (lp != null && lp.height == -1) {
            scale = true;
        }
        this.b = scale ? SpinnerStyle.Scale : SpinnerStyle.Translate;
        return this.b;
    }

    @Override
    public void a(g kernel, int height, int maxDragHeight) {
        ViewGroup.LayoutParams layoutParams = this.a.getLayoutParams();
        // Params of any other type leave kernel.c uncalled.
        if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
            kernel.c(((SmartRefreshLayout.LayoutParams) layoutParams).a);
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void b_(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void a(h refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public int a(h layout, boolean success) {
        return 0;
    }

    @Override
    public void a(h refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
    }
}

/*
 * Answers the two view checks of the i interface. A delegate set through a(i) takes over both
 * checks and overrides the flag. Otherwise the checks call the d.d helpers with the last
 * MotionEvent stored by a(MotionEvent), and the flag from a(boolean) switches b(View) to the
 * negated d.d.c check.
 */
package com.scwang.smartrefresh.layout.b;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.a.i;

public class d implements i {
    protected MotionEvent a;
    protected boolean c;
    protected i b;

    void a(MotionEvent event) {
        this.a = event;
    }

    void a(i checker) {
        this.b = checker;
    }

    public void a(boolean enable) {
        this.c = enable;
    }

    @Override
    public boolean a(View view) {
        if (this.b != null) {
            return this.b.a(view);
        }
        return com.scwang.smartrefresh.layout.d.d.a(view, this.a);
    }

    @Override
    public boolean b(View view) {
        if (this.b != null) {
            return this.b.b(view);
        }
        if (this.c) {
            return !com.scwang.smartrefresh.layout.d.d.c(view, this.a);
        }
        return com.scwang.smartrefresh.layout.d.d.b(view, this.a);
    }
}

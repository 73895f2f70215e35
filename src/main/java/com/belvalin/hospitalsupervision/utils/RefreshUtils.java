package com.belvalin.hospitalsupervision.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshUtils {
    /**
     * Does nothing unless refreshLayout.m() is true; clearDelay picks which call receives 0.
     */
    public static void finishRefreshing(SmartRefreshLayout refreshLayout, boolean clearDelay) {
        if (refreshLayout.m()) {
            if (clearDelay) {
                refreshLayout.d(0);
            } else {
                refreshLayout.b(0, false);
            }
            refreshLayout.d(false);
        }
    }
}

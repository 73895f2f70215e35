/*
 * Ends an active SmartRefreshLayout refresh at once and turns loading more back on.
 */
package com.belvalin.hospitalsupervision.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshUtils {
    /**
     * Does nothing unless refreshLayout.isRefreshing() is true; clearDelay picks which call receives 0.
     */
    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean clearDelay) {
        if (refreshLayout.isRefreshing()) {
            // Both branches pass a delay of 0; the false branch uses the two-argument call, which
            // also passes false.
            if (clearDelay) {
                refreshLayout.finishRefresh(0);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            refreshLayout.setNoMoreData(false);
        }
    }
}

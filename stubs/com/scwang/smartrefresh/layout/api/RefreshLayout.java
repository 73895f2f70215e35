// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout: the refresh layout as its header and listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    boolean isRefreshing();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout setNoMoreData(boolean noMoreData);
}

// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout: the refresh layout as its header and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout setNoMoreData(boolean noMoreData);
}

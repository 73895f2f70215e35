// Stand-in for SmartRefreshLayout 1.0.x RefreshState: the states a pull-to-refresh passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}

// Stand-in for SmartRefreshLayout 1.0.x OnRefreshListener: told when the user has pulled to refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

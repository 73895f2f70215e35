// Stand-in for SmartRefreshLayout 1.0.x SpinnerStyle: how a header moves while pulled (slides in, or is stretched).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}

// Stand-in for FlycoTabLayout OnTabSelectListener: told when the user taps a tab, new or already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

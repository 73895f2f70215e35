// Stand-in for ImmersionBar 2.x SimpleImmersionOwner: a fragment that sets up its own status bar when shown.
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    boolean immersionBarEnabled();

    void initImmersionBar();
}

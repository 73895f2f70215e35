// Stand-in for AndroidAutoSize CustomAdapt: an activity naming the design size it is laid out for.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

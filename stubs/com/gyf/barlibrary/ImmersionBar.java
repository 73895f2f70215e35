// Stand-in for ImmersionBar 2.x: draws the activity under a transparent or coloured status bar and makes room for it in the status-bar view or title bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Set<View> sPadded = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Activity mActivity;
    private final View mRoot;
    private int mStatusBarColor = android.graphics.Color.TRANSPARENT;
    private boolean mDarkFont;
    private View mStatusBarView;
    private View mTitleBar;

    private ImmersionBar(Activity activity, View root) {
        mActivity = activity;
        mRoot = root;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow().getDecorView());
    }

    public static ImmersionBar with(Fragment fragment) {
        View root = fragment.getView() != null ? fragment.getView() : fragment.getActivity().getWindow().getDecorView();
        return new ImmersionBar(fragment.getActivity(), root);
    }

    public ImmersionBar statusBarView(int viewId) {
        mStatusBarView = mRoot.findViewById(viewId);
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        return titleBar(mRoot.findViewById(viewId));
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
            params.height = getStatusBarHeight(mActivity);
            mStatusBarView.setLayoutParams(params);
        }
        if (mTitleBar != null) {
            setTitleBar(mActivity, mTitleBar);
        }
    }

    /** Holds nothing past init(), so there is nothing to release. */
    public void destroy() {
    }

    /** Pads the title bar by the status-bar height, growing it when its height is fixed. */
    public static void setTitleBar(Activity activity, View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !sPadded.add(view)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

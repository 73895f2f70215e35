/*
 * Shared base for list screens that sets context, activity and application on attach, binds views,
 * and offers empty-view helpers for BaseQuickAdapter lists. Loading is split between initData and
 * lazyLoad, and tryLazyLoad is called from onViewCreated, setUserVisibleHint and onHiddenChanged
 * so that whichever event completes its conditions starts it. Error views send taps through
 * onRetry to reload, which is empty here.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

/**
 * initData (or the subclass's initView/initViews) runs in onViewCreated whenever the view is
 * created; lazyLoad runs once, the first time the fragment is shown. Lifecycle calls are forwarded
 * to immersionProxy for status bar handling.
 */
public abstract class BaseFragment2 extends RxFragment implements SimpleImmersionOwner {
    /**
     * Receives the forwarded onActivityCreated, setUserVisibleHint, onHiddenChanged,
     * onConfigurationChanged and onDestroy calls.
     */
    private final SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    public CacheManager2 appUtils;
    public Context context, mContext;
    public Activity activity, mActivity;
    /** The query date range the exception screens share (ExceptionDetailActivity reads it). */
    public static final QueryParams queryParams = new QueryParams();
    /**
     * Never reset, so lazyLoad runs at most once per instance even if the view is destroyed and
     * rebuilt.
     */
    private boolean lazyLoaded;
    public MyApplication application;
    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initData() {
        initView();
        initViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void lazyLoad() {
    }

    /** Calls lazyLoad once, the first time the fragment is visible with its view made. */
    private void tryLazyLoad() {
        // unbinder is non-null only after onViewCreated, so this also waits for the view, and all
        // four checks must pass. For example, a fragment whose visible hint turns true while it is
        // hidden still waits for onHiddenChanged(false).
        if (!lazyLoaded && unbinder != null && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    public void showLoading(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        showLoadingView(recyclerView, adapter);
    }

    public void showError(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        showErrorView(recyclerView, adapter, throwable);
    }

    public void showLoadError(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        showErrorView(recyclerView, adapter, throwable);
    }

    public void showLoadingView(final RecyclerView recyclerView, final BaseQuickAdapter adapter) {
        // Returns silently when no RecyclerView is given, so callers may pass null; when one is
        // given, the adapter must be non-null.
        if (recyclerView == null) return;
        adapter.setEmptyView(R.layout.layout_loading_view, ((ViewGroup) recyclerView.getParent()));
    }

    public void showErrorView(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        if (recyclerView == null) return;
        // Code 999 shows the no-data layout with no tap handler; any other code shows the error
        // layout, whose tap calls onRetry.
        if (throwable.getCode() == 999) {
            adapter.setEmptyView(R.layout.layout_no_data, ((ViewGroup) recyclerView.getParent()));
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
            emptyView.setOnClickListener(view -> BaseFragment2.this.onErrorViewClick(view));
            adapter.setEmptyView(emptyView);
        }
    }

    private void onErrorViewClick(View v) {
        onRetry();
    }

    /**
     * The default retry calls reload, so nothing happens unless a subclass overrides one of them.
     */
    public void onRetry() {
        reload();
    }

    public void reload() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void showContactsErrorView(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        if (recyclerView == null) return;
        // Same split as showErrorView, using the contacts layouts.
        if (throwable.getCode() == 999) {
            adapter.setEmptyView(R.layout.layout_contacts_empty, ((ViewGroup) recyclerView.getParent()));
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_contacts_error_view, (ViewGroup) recyclerView.getParent(), false);
            emptyView.setOnClickListener((view) -> BaseFragment2.this.onContactsErrorViewClick(view));
            adapter.setEmptyView(emptyView);
        }
    }

    private void onContactsErrorViewClick(View v) {
        onRetry();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both names in each pair hold the same reference and are cleared together in onDetach.
        this.activity = this.mActivity = activity;
        this.context = this.mContext = activity.getBaseContext();
        this.appUtils = CacheManager2.getInstance(context);
        // The cast requires the app's Application class to be MyApplication, or attaching throws
        // ClassCastException.
        this.application = (MyApplication) activity.getApplication();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first view is kept and returned on later calls, so a rebuilt view reuses the same
        // widgets and initData runs again on them.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // unbinder is set in onViewCreated, which must have run before the view is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.activity = this.mActivity = null;
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Runs after initData, so setup done there is in place before lazyLoad can fire.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionProxy.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    public static class QueryParams {
        public String startDate, endDate;
    }

}

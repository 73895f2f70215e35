/*
 * Base for fragments that inflate their view once and defer data loading until both the view and
 * the user-visible hint are set. onViewCreated binds views with ButterKnife, runs initView and
 * sets viewCreated. onActivityCreated and a true setUserVisibleHint both call tryLoadData, which
 * passes only when both flags hold. The first pass runs prepareData, then loadData, which calls
 * lazyLoad; later passes call reloadData. Helpers put loading, no-data or error empty views on a
 * BaseQuickAdapter, and a tap on the error view calls onRetry.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

/**
 * Base fragment that loads its data lazily, once the view exists and the fragment is visible to the user.
 */
public abstract class BaseFragment extends RxFragment {
    public CacheManager2 appUtils;
    public Context context;
    public Activity activity;
    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;
    private View rootView;
    private Unbinder unbinder;

    public void showLoadingView(final RecyclerView recyclerView, final BaseQuickAdapter adapter) {
        // The RecyclerView's parent is cast to ViewGroup, so the RecyclerView must already sit
        // inside one.
        adapter.setEmptyView(R.layout.layout_loading_view, ((ViewGroup) recyclerView.getParent()));
    }

    public void showLoading(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        showLoadingView(recyclerView, adapter);
    }

    public void showError(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        showErrorView(recyclerView, adapter, throwable);
    }

    public void showErrorView(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable throwable) {
        // Code 999 gets the no-data layout with no tap handler; any other code gets the error
        // layout, whose tap reaches onRetry.
        if (throwable.getCode() == 999) {
            adapter.setEmptyView(R.layout.layout_no_data, ((ViewGroup) recyclerView.getParent()));
        } else {
            // Inflated with attachToRoot false because the adapter, not the parent, takes
            // ownership of the view.
            View emptyView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
            emptyView.setOnClickListener((view) -> BaseFragment.this.onErrorViewClick(view));
            adapter.setEmptyView(emptyView);
        }
    }

    private void onErrorViewClick(View view) {
        onRetry();
    }

    public void onRetry() {
    }

    public void onVisible() {
        updateTipText();
    }

    public void updateTipText() {
    }

    /**
     * Loads data once, after the view is created and the fragment is visible.
     */
    private void tryLoadData() {
        if (viewCreated && userVisible) {
            // onVisible runs on every visible pass; prepareData and loadData run at most once per
            // instance, since dataLoaded is never cleared; later visible passes call reloadData.
            onVisible();
            if (!dataLoaded) {
                dataLoaded = true;
                prepareData();
                loadData();
            } else {
                reloadData();
            }
        }
    }

    protected void prepareData() {
    }

    protected void loadData() {
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    public void reloadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoadData();
    }

    /**
     * bind to context
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // context is the activity's base context rather than the activity itself, and appUtils is
        // fetched for that context.
        this.context = activity.getBaseContext();
        this.appUtils = CacheManager2.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is kept and returned on later calls, so a rebuilt view reuses
        // the same widgets within this instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    /**
     * @return layout id
     */
    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    /**
     * inject annotation and init there
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView so bound fields are ready there; viewCreated is set last,
        // so loading waits for onActivityCreated or the next true visible hint.
        unbinder = ButterKnife.bind(this, view);
        initView();
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored on every change, but only a true hint attempts a load; a false hint makes later
        // tryLoadData calls do nothing until the next true one.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    public abstract void initView();

}

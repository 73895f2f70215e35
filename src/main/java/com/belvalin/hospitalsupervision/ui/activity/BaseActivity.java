/*
 * Supplies the shared lifecycle for the app's screens. onCreate runs beforeCreate, sets the layout
 * from getLayoutId, records the application and context, registers the activity with AppManager,
 * binds views, loads prefs, optionally applies immersion styling, and finally calls initViews, so
 * subclasses can rely on all of these there. onDestroy undoes the binding, the registration and
 * the styling. Helpers put loading, no-data or retry views into a list adapter's empty view, and
 * the retry view calls reload. onStop and onResume together drive a lock screen that opens after
 * the app has been in the background for long enough.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;

abstract public class BaseActivity extends RxAppCompatActivity {
    private long resumeTime, stopTime;
    /**
     * The value is 300000 ms, which is five minutes.
     */
    public long lockTimeoutMillis = 300000;
    /**
     * Set in onStop. onResume clears it only on screens whose needsLockCheck returns true, so on
     * other screens it stays set.
     */
    public boolean lockCheckPending = false;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public MyApplication application;
    private Unbinder unbinder;
    public Context context;
    public CacheManager2 prefs;

    public void showLoading(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        if (recyclerView == null)
            return;
        // The RecyclerView's parent is used as the inflation parent. The loading layout shows
        // while the adapter has no rows.
        adapter.setEmptyView(R.layout.layout_loading_view, (ViewGroup) recyclerView.getParent());
    }

    public void showError(RecyclerView recyclerView, BaseQuickAdapter adapter, ResponeThrowable responeThrowable) {
        if (recyclerView == null)
            return;
        View errorView;
        // Code 999 counts as an empty result and gets the plain no-data layout with no retry. Any
        // other code gets an error view that calls reload when tapped.
        if (responeThrowable.getCode() == 999) {
            adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent());
        } else {
            // Passing false leaves attaching the view to the adapter's setEmptyView rather than to
            // the parent.
            errorView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
            errorView.setOnClickListener(v -> onRetryClick(v));
            adapter.setEmptyView(errorView);
        }
    }

    private void onRetryClick(View view) {
        // reload does nothing in this class, so retry has an effect only in subclasses that
        // override it.
        reload();
    }

    public void openActivity(Class<?> cl) {
        this.openActivity(cl, null);
    }

    public void openActivityForResult(Class<?> cl, int requestCode) {
        this.openActivityForResult(cl, null, requestCode);
    }

    public void openActivity(Class<?> cl, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cl);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cl, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cl);
        if (extras != null)
            intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    public void loadData() {
    }

    public void backClick(View v) {
        // Reporting RESULT_CANCELED lets a caller that started this screen for a result see the
        // back press as a cancellation.
        setResult(RESULT_CANCELED);
        finish();
    }

    protected boolean isImmersionEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void reload() {
    }

    public void beforeCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate();
        int layout = getLayoutId();
        setContentView(layout);
        application = (MyApplication) getApplication();
        // context is the base context rather than the activity itself. Subclasses use it to build
        // intents and to get resources.
        context = getBaseContext();
        AppManager.getInstance().addActivity(this);
        // Binding must follow setContentView, because ButterKnife looks up the views in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);
        prefs = CacheManager2.getInstance(context);
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        // Called last so that views, context and prefs are all ready for the subclass.
        this.initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
        if (isImmersionEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }

    /*需要锁屏验证触发*/
    protected boolean needsLockCheck() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lockCheckPending && needsLockCheck()) {
            lockCheckPending = false;
            resumeTime = System.currentTimeMillis();
            // stopTime > 0 skips any resume that has no recorded stop. For example, a stop at time
            // T followed by a resume at T+300000 opens the lock, while a resume at T+299999 does
            // not.
            if (stopTime > 0 && (resumeTime - stopTime) >= lockTimeoutMillis) {
                openLockPattern();
            }

        }
    }

    private void openLockPattern() {
        Intent intent = new Intent(this, LockPatternActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The cached username also builds the key of its lock flag: username + "_lock_isavalable".
        String key = prefs.getSecureString("cache_username");
        boolean isLockAvailable = prefs.getBoolean(key + "_lock_isavalable");
        // All three must hold to arm the check: the app is no longer in the foreground, a username
        // is cached, and that user's lock flag is true. An ordinary screen-to-screen change that
        // keeps the app in the foreground records nothing.
        if (!DensityUtils.isAppForeground(this) && StringUtils.isNotEmpty(key) && isLockAvailable) {
            lockCheckPending = true;
            stopTime = System.currentTimeMillis();
        }
    }

}

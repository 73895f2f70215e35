package cn.lansatec.libproject;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.live.CwBaseLiveFragment;
import cn.lansatec.libproject.live.CwLivePresenter;
import cn.lansatec.ui.CwLiveFragment;

/**
 * The liveness screen: hosts the config's fragment (CwLiveFragment unless the config names
 * another) with a presenter running the engine, and passes it back presses and restarts.
 */
public class LiveActivity extends FragmentActivity {
    public CwBaseLiveFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CwLiveConfig config = Builder.getCwLiveConfig();
        if (config == null) {
            finish();
            return;
        }
        try {
            fragment = config.getFragmentClass() == null ? new CwLiveFragment()
                    : (CwBaseLiveFragment) config.getFragmentClass().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            fragment = new CwLiveFragment();
        }
        fragment.setLiveConfig(config);
        fragment.setPresenter(new CwLivePresenter(this, fragment, config));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragment != null) {
            fragment.onActivityRestart();
        }
    }
}

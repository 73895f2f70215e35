/*
 * Hosts two fragments, pending and signed protocols, under a two-tab bar and swaps them in a
 * single container. initViews first looks the fragments up by tag, so fragments restored by the
 * system are reused instead of added a second time, then builds the tabs and shows tab 0. Each
 * switch hides every existing fragment, then shows the chosen one or creates it, so each is added
 * at most once. The header icons open MineActivity or ask the pending fragment to sign its
 * selection, and the back key must be pressed twice within two seconds to exit.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ProtocolEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;
import com.belvalin.hospitalsupervision.ui.fragment.ProtocolSignFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ProtocolUnSignFragment;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * @题目：协议签署（管理）
 */
public class ProtocolSignManagerActivity extends BaseActivity {

    @BindView(R.id.tb)
    CommonTabLayout tb;

    @BindView(R.id.img_set)
    ImageView img_set;

    @BindView(R.id.img_sign)
    public ImageView img_sign;

    private ProtocolUnSignFragment unSignFragment;
    private ProtocolSignFragment signFragment;

    private List<ProtocolEntity> protocols = new ArrayList<>();

    private FragmentManager fragmentManager;

    private String token;

    private long lastBackPressed;

    //Tab标签
    private final String[] tabTitles = {"\u5f85\u7b7e\u7f72", "\u5df2\u7b7e\u7f72"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab = 0;

    private final FileDownloadNotificationHelper<DownloadNotifier> notifiers = new FileDownloadNotificationHelper<>();


    //切换tab
    private void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // A position other than 0 or 1 adds nothing, so the transaction only hides both fragments.
        switch (position) {
            case 0:
                if (unSignFragment == null) {
                    unSignFragment = ProtocolUnSignFragment.newInstance();
                    // The tags "unSign" and "sign" must match the findFragmentByTag lookups in
                    // initViews, or restored fragments would be added again.
                    transaction.add(R.id.content, unSignFragment, "unSign");
                } else {
                    transaction.show(unSignFragment);
                }
                break;
            case 1:
                if (signFragment == null) {
                    signFragment = ProtocolSignFragment.newInstance();
                    transaction.add(R.id.content, signFragment, "sign");
                } else {
                    transaction.show(signFragment);
                }
                break;
        }
        // The tab bar is set here as well, so the programmatic switch(0) in initTabs also marks
        // the first tab as selected.
        tb.setCurrentTab(position);
        // commitAllowingStateLoss lets a switch commit even after the activity's state has been
        // saved; the change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有fragment
    private void hideAllFragments(FragmentTransaction transaction) {
        // A fragment that has not been created yet has nothing to hide.
        if (unSignFragment != null) {
            transaction.hide(unSignFragment);
        }
        if (signFragment != null) {
            transaction.hide(signFragment);
        }
    }

    //初始化tab
    private void initTabs() {
        // One entry per title, in array order, so tab index 0 is the pending fragment and index 1
        // is the signed one, as switchTab expects.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        tb.setTabData(tabEntities);

        tb.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //默认加载 待签署界面
        switchTab(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol_sign_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        token = prefs.getAccessToken();
        fragmentManager = getSupportFragmentManager();
        // Both lookups return null on a fresh launch. After recreation they return the restored
        // fragments, which switchTab then shows instead of creating new ones.
        unSignFragment = (ProtocolUnSignFragment) fragmentManager.findFragmentByTag("unSign");
        signFragment = (ProtocolSignFragment) fragmentManager.findFragmentByTag("sign");
        initTabs();
    }

    @OnClick({R.id.img_set, R.id.img_sign})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_set:
                openActivity(MineActivity.class);
                break;
            case R.id.img_sign:
                // Signing of the selected items is delegated to the pending-protocols fragment.
                unSignFragment.signSelected();
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    //按两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with lastBackPressed at 0, a press at 10000 ms is more than 2000 later, so
            // the time is stored, a toast is shown and the key is consumed. A press at 11500 is
            // 1500 later and exits; a press at 12500 instead would start a new window.
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                lastBackPressed = System.currentTimeMillis();
                ToastUtils.show(context, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                return true;
            } else {
                AppManager.getInstance().exitApp();
                return true;
            }
        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Gesture unlock screen: the user draws a pattern that is compared with the one stored for the
 * cached username. initViews loads the stored pattern, the persisted miss count and the unlock
 * mode. onPatternDetected then either accepts, optionally forwarding to the role-based start page,
 * or counts a miss; after four misses it clears the lock flags and logs out. Back is swallowed, so
 * the screen is left only through a correct pattern, the account-login link or the reset dialog,
 * the last two both ending in logoutToLogin.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.LockPatternView;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;

import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class LockPatternActivity extends BaseActivity implements LockPatternView.OnPatternListener, CustomAdapt {

    @BindView(R.id.id_lock_pattern_view)
    LockPatternView id_lock_pattern_view;

    @BindView(R.id.id_text_lock_current_info)
    TextView id_text_lock_current_info;

    /**
     * Loaded from prefs in initViews and written back after every miss, so misses accumulate
     * across launches until a correct pattern resets them to 0.
     */
    private int errorCount = 0;
    private int unlockWay;//1：验证通过后进入主页

    private Animation shakeAnimation;

    List<LockPatternView.Cell> storedPattern;
    String username;

    private NewsEntity newsEntity;

    /**
     * With isBaseOnWidth false and 640 as the size, AutoSize scales this screen against a 640 dp
     * design height.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_pattern;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        unlockWay = getIntent().getIntExtra("way", 0);
        newsEntity = (NewsEntity)getIntent().getSerializableExtra("news_entity");

        username = prefs.getSecureString("cache_username");
        // The misses are counted per user under the key the gesture settings screen uses.
        errorCount = prefs.getInt(username + "mFailedPatternCount");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        id_lock_pattern_view.setOnPatternListener(this);

        //获取存储的手势密码
        String pattern = prefs.getRawString(username + "_lock_key");
        if (pattern != null && !pattern.isEmpty()){
            // When no pattern is stored, storedPattern stays null, so no drawn pattern can equal
            // it and every attempt of four or more cells counts as a miss.
            storedPattern = LockPatternView.stringToPattern(pattern);
        }
    }

    @Override
    public void onPatternStart(List<LockPatternView.Cell > pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell > pattern) {

        // Patterns under four cells are rejected without touching the miss count.
        if (pattern.size() < 4) {
            Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_SHORT).show();
            id_lock_pattern_view.clearPattern();
            id_lock_pattern_view.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }

        // List.equals compares elements in order, so the same cells drawn in a different order do
        // not match.
        if(pattern.equals(storedPattern)){
            ToastUtils.show(context,"手势验证通过");
            prefs.putValue(username + "mFailedPatternCount", 0);
            // Only way 1 continues to the next page; any other value just closes this screen and
            // returns to whatever opened it.
            if(unlockWay == 1){

                String userType = prefs.getUserRole();
                Intent intent = new Intent();
                if(("4".equals(userType)) || ("5".equals(userType))|| ("6".equals(userType))){
                    intent.setClass(context,ProtocolSignManagerActivity.class);
                }else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("news_entity",newsEntity);
                }
                startActivity(intent);
            }
            finish();
        }else {
            id_lock_pattern_view.setDisplayMode(LockPatternView.DisplayMode.Wrong);

            errorCount ++;
            prefs.putValue(username + "mFailedPatternCount", errorCount);
            // Worked example: a stored count of 2 becomes 3, leaving 1 try; at a count of 4
            // remindCount is 0, the lock flags are cleared and the user is logged out. Above 4 no
            // text is shown and only the delayed clear runs.
            int remindCount = 4 - errorCount;
            if(remindCount >= 0){
                if(remindCount == 0){
                    ToastUtils.show(context,"您已4次输错密码，请重新登录");
                    prefs.putValue(username+"lock_isset",false);
                    prefs.putValue(username+"_lock_isavalable",false);
                    id_lock_pattern_view.clearPattern();
                    logoutToLogin();
                }
                id_text_lock_current_info.setText("密码错误，还可以再输入" + remindCount + "次");
                id_text_lock_current_info.startAnimation(shakeAnimation);
            }
            // The wrong pattern stays visible for two seconds before clearRunnable wipes it.
            id_lock_pattern_view.postDelayed(clearRunnable, 2000);
        }
    }


    @OnClick({R.id.tv_use_account_login, R.id.id_text_forget_password})
    public void btnClick(View view) {

        switch (view.getId()) {

            case R.id.tv_use_account_login:
                logoutToLogin();
                break;
            case R.id.id_text_forget_password:
                DialogUtils.showTwoBtnTipDialog(this, "您真的要重置手势密码吗?", "取消", "确定", new DialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onAction(int action) {

                        // The reset clears both lock flags under the same per-user keys the miss
                        // handler uses, so LaunchActivity's lock check reads false afterwards.
                        prefs.putValue(username + "lock_isset", false);
                        prefs.putValue(username + "_lock_isavalable", false);
                        id_lock_pattern_view.clearPattern();
                        logoutToLogin();
                    }
                });

                break;


        }
    }

    /**
     * Clears the login flag and cached prefs, opens LoginActivity with fromType 1, then calls
     * AppManager's finishAllActivity.
     */
    private void logoutToLogin() {
        prefs.setLogin(false);
        prefs.clearCache();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromType",1);
        startActivity(intent);
        AppManager.getInstance().finishAllActivity();
    }


    //延迟清除输入痕迹的 runnable
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the view field having been nulled by the binder's unbind before the
            // two-second delay ends.
            if (id_lock_pattern_view != null) {
                id_lock_pattern_view.clearPattern();
            }
        }
    };

    @Override
    public void onPatternStart(){
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPatternCleared() {

    }
}

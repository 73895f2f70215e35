/*
 * A gesture-pattern lock screen that sets a new pattern, checks the stored one, or replaces it,
 * depending on the Intent's "type" extra. initViews loads the user name and the persisted miss
 * count, then calls updateTips to pick a stage and load the stored pattern from prefs.
 * LockPatternView then reports each finished drawing to onPatternDetected, which branches on type
 * and stage. When setting a pattern, the first drawing is kept in the pattern field and the second
 * must equal it before saveAndFinish writes the prefs. When checking, each miss raises a persisted
 * counter, and reaching four misses forces a logout.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.ActivityUtils;
import com.belvalin.hospitalsupervision.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class LockPatternFixActivity extends BaseActivity implements LockPatternView.OnPatternListener, CustomAdapt {

    @BindView(R.id.id_text_lock_current_info)
    TextView id_text_lock_current_info;
    @BindView(R.id.id_lock_pattern_view)
    LockPatternView id_lock_pattern_view;

    // 启动类型，取自 Intent 的 "type"
    public int type;
    // 更改密码时是否重新设置
    public boolean reset;

    // 实际密码
    List<LockPatternView.Cell> pattern;
    // 当前阶段：-1 新设置密码，0 验证原密码，1 输入新密码
    int stage;

    /**
     * Prefix for every prefs key this screen reads or writes, so lock state and the miss count are
     * kept per user.
     */
    private String username;

    @BindView(R.id.id_btn_repeat)
    TextView id_btn_repeat;

    /**
     * Mirrors the prefs entry username+"mFailedPatternCount", and is written back after every
     * miss.
     */
    private int failedCount = 0;
    private Animation shakeAnimation;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_info)
    TextView tv_info;


    private final String hintText = "尊敬的用户，您必须先设置手势密码后才能进行后续的操作!\n";

    /**
     * Resets labels, stage and pattern for the current type. It runs once from initViews and again
     * from the repeat button, and it clears and re-enables the pattern view at the end.
     */
    private void updateTips() {
        if (type == 0 || type == 2) {
            tv_tips.setText(getResources().getString(R.string.gesture_set_title));
            tv_info.setText(getResources().getString(R.string.gesture_new_txt));
            id_text_lock_current_info.setText("");
            id_btn_repeat.setVisibility(View.GONE);
            stage = -1;
            pattern = null;
        } else if (type == 1) {
            // If nothing is stored, pattern keeps its old value, which is null on the first call.
            String str = prefs.getRawString(username
                    + "_lock_key");
            if (str != null) {
                pattern = LockPatternView.stringToPattern(str);
            }

            id_btn_repeat.setVisibility(View.GONE);

            if (!reset) {
                tv_tips.setText("验证手势密码");
                tv_info.setText("请输入原手势密码");
                stage = 0;
            } else {
                tv_tips.setText("设置手势密码");
                tv_info.setText("输入新的手势密码");
                stage = 1;
                // Dropping pattern makes the next drawing count as the first of the new
                // confirmation pair.
                pattern = null;
            }
            id_text_lock_current_info.setText("");
        } else {
            tv_tips.setText("验证手势密码");
            tv_info.setText(getResources().getString(R.string.gesture_old_pwd_txt));
            id_text_lock_current_info.setText("");
            stage = 0;

            String str = prefs.getRawString(username
                    + "_lock_key");

            if (str == null || str.isEmpty()) {

            } else {
                pattern = LockPatternView.stringToPattern(str);
            }

            stage = 0;
        }

        id_lock_pattern_view.clearPattern();
        id_lock_pattern_view.enableInput();
    }

    AnimatorSet infoAnimator;

    /**
     * Clears this user's lock flags and the login state, opens the login screen, then closes every
     * activity tracked by AppManager.
     */
    private void forceLogout() {
        prefs.putValue(
                username + "_lock_isavalable",
                false);
        prefs.putValue(
                username + "lock_isset",
                false);
        id_lock_pattern_view.clearPattern();
        prefs.setLogin(false);
        prefs.clearCache();
        ActivityUtils.startActivity(LockPatternFixActivity.this, LoginActivity.class);
        AppManager.getInstance().finishAllActivity();
    }

    /**
     * With isBaseOnWidth returning false, AutoSize scales this screen against a 640dp design
     * height.
     */
    @Override
    public float getSizeInDp() {

        return 640;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_pattern_fix;
    }


    public void openLockPattern() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        type = getIntent().getIntExtra("type", -1);

        // This must come before updateTips, whose prefs lookup uses username as the key prefix.
        username = prefs.getSecureString("cache_username");
        // Misses are kept per user, so closing and reopening the screen does not start them again.
        failedCount = prefs.getInt(username + "mFailedPatternCount");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        // Built only once. It scales the info text down from 1.5x and changes its alpha over 800
        // ms.
        if (infoAnimator == null) {
            infoAnimator = new AnimatorSet();
            ObjectAnimator a0 = ObjectAnimator
                    .ofFloat(id_text_lock_current_info, "scaleX", 1.5f, 1f);
            ObjectAnimator a1 = ObjectAnimator
                    .ofFloat(id_text_lock_current_info, "scaleY", 1.5f, 1f);
            ObjectAnimator a2 = ObjectAnimator
                    .ofFloat(id_text_lock_current_info, "alpha", 255, 200);
            infoAnimator.play(a0).with(a1).with(a2);
            infoAnimator.setStartDelay(0);
            infoAnimator.setDuration(800);
        }

        updateTips();

        // The listener is attached last, so drawings arrive only after stage and pattern are set.
        id_lock_pattern_view.setOnPatternListener(this);
    }

    public void initEvent() {
    }

    @Override
    public void onPatternStart(List<LockPatternView.Cell> pattern) {
    }

    /**
     * Drawings of fewer than four cells are rejected before any branch runs, so they never count
     * as a miss.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            Toast.makeText(this,
                    R.string.lockpattern_recording_incorrect_too_short,
                    Toast.LENGTH_SHORT).show();
            id_lock_pattern_view.clearPattern();
            id_lock_pattern_view
                    .setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }

        if (type == 0 || type == 2) {
            if (this.pattern == null) {
                // 第一次录入的密码，待重复确认
                this.pattern = new ArrayList<>(pattern);
                id_lock_pattern_view.clearPattern();
                tv_tips.setText("再次设置手势密码");
                tv_info.setText("输入最新设置的手势密码");
                return;
            }

            // List.equals compares element by element in order, so the confirmation must hit the
            // same cells in the same sequence.
            if (this.pattern.equals(pattern)) {
                id_text_lock_current_info.setText("绘制成功");
                saveAndFinish();
                return;
            } else {
                id_lock_pattern_view
                        .setDisplayMode(LockPatternView.DisplayMode.Wrong);
                id_lock_pattern_view.postDelayed(clearPatternTask, 1500);
                id_text_lock_current_info.setText("与上一次绘制不一致,请重新绘制");
                id_btn_repeat.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (type == 1) {
            switch (stage) {
                case 0:
                    // A null pattern, meaning nothing is stored, always takes the miss branch.
                    if (this.pattern != null && this.pattern.equals(pattern)) {
                        id_text_lock_current_info.setText("");
                        // The persisted count is reset but the failedCount field is not, so later
                        // misses in this session continue from the old value.
                        prefs.putValue(username + "mFailedPatternCount", 0);
                        tv_tips.setText("设置手势密码");
                        tv_info.setText("输入新的手势密码");

                        id_lock_pattern_view.postDelayed(clearPatternTask, 2000);

                        id_lock_pattern_view.clearPattern();
                        // Clearing the old pattern lets stage 1 record the first drawing of the
                        // new one.
                        this.pattern = null;
                        // 旧密码验证通过后录入新密码
                        stage = 1;
                    } else {
                        id_lock_pattern_view
                                .setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        // 密码匹配失败后增加失败次数
                        failedCount++;
                        prefs.putValue(username + "mFailedPatternCount", failedCount);
                        // Example: three stored misses plus this one give failedCount 4 and
                        // tryCount 0, which shows the toast and logs out. Above four misses
                        // tryCount goes negative, so no message appears and the drawing is only
                        // cleared.
                        int tryCount = 4 - failedCount;
                        if (tryCount >= 0) {
                            // 如果超过规定输错次数，退出登陆并前往登陆界面
                            if (tryCount == 0) {
                                ToastUtils.show(context,
                                        "您已4次输错密码，请重新登录");
                                // forceLogout does not return early, so the remaining-tries text
                                // below is still set.
                                forceLogout();
                            }
                            id_text_lock_current_info.setText("密码错误，还可以再输入"+tryCount+"次");
                            id_text_lock_current_info.startAnimation(shakeAnimation);
                        }
                        id_lock_pattern_view.postDelayed(clearPatternTask, 2000);
                    }
                    return;
                case 1:
                    if (this.pattern == null) {
                        // 第一次录入的密码，待重复确认
                        this.pattern = new ArrayList<>(pattern);
                        id_lock_pattern_view.postDelayed(clearPatternTask, 2000);
                        tv_tips.setText("再次设置手势密码");
                        tv_info.setText("输入最新设置的手势密码");
                        return;
                    }

                    if (this.pattern.equals(pattern)) {
                        id_text_lock_current_info.setText("绘制成功");
                        saveAndFinish();
                        return;
                    }
                    // A failed confirmation breaks out to the shared mismatch handling after the
                    // switch, which also shows the repeat button.
                    break;
                case 3:
                    if (this.pattern == null) {
                        // 第一次录入的密码，待重复确认
                        this.pattern = new ArrayList<>(pattern);
                        id_lock_pattern_view.clearPattern();
                        id_text_lock_current_info.setText("再次绘制密码");

                        return;
                    }

                    if (this.pattern.equals(pattern)) {
                        id_text_lock_current_info.setText("设置成功");
                        saveAndFinish();
                        return;
                    } else {
                        id_lock_pattern_view
                                .setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        id_lock_pattern_view.postDelayed(clearPatternTask, 1500);
                        id_text_lock_current_info.setText("与上一次绘制不一致,请重新绘制");
                        return;
                    }
                default:
                    return;
            }
            id_lock_pattern_view.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            id_lock_pattern_view.postDelayed(clearPatternTask, 1500);
            id_text_lock_current_info.setText("与上一次绘制不一致,请重新绘制");
            id_btn_repeat.setVisibility(View.VISIBLE);
        } else {
            // Reached for any type other than 0, 1 or 2: a plain check of the stored pattern that
            // returns RESULT_OK on a match.
            if (this.pattern != null && this.pattern.equals(pattern)) {
                id_text_lock_current_info.setText("旧密码匹配成功");
                prefs.putValue(username + "mFailedPatternCount", 0);
                // A successful check marks the lock as not available for this user.
                prefs.putValue(username + "_lock_isavalable", false);
                setResult(RESULT_OK);
                finish();
                return;
            }
            id_lock_pattern_view
                    .setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // 密码匹配失败后增加失败次数
            failedCount++;
            prefs.putValue(username + "mFailedPatternCount", failedCount);
            int tryCount = 4 - failedCount;
            if (tryCount >= 0) {
                // 如果超过规定输错次数，退出登陆并前往登陆界面
                if (tryCount == 0) {
                    ToastUtils.show(context,
                            "您已4次输错密码，请重新登录");
                    forceLogout();
                }
                id_text_lock_current_info.setText("密码错误，还可以再输入"+tryCount+"次");
                id_text_lock_current_info.startAnimation(shakeAnimation);
            }
            id_lock_pattern_view.postDelayed(clearPatternTask, 2000);
        }
    }

    @Override
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * For type 1, setting reset makes updateTips skip the old-pattern check and go straight to
     * entering a new pattern.
     */
    @OnClick(R.id.id_btn_repeat)
    public void btnClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_repeat) {
            // 重试
            if (type == 1) {
                reset = true;
            }
            updateTips();
        }
    }


    /**
     * Posted with delays of 1.5 to 2 seconds. The null check covers a run after unbind has cleared
     * the view field.
     */
    private final Runnable clearPatternTask = new Runnable() {

        @Override
        public void run() {
            if (id_lock_pattern_view != null)
                id_lock_pattern_view.clearPattern();
        }
    };

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Resets the miss count, marks the lock as available and set, and stores the pattern held in
     * the pattern field as a string.
     */
    public void saveAndFinish() {
        // 密码验证成功时存储验证后密码
        prefs.putValue(
                username + "mFailedPatternCount", 0);
        prefs.putValue(
                username + "_lock_isavalable", true);
        prefs.putValue(
                username + "lock_isset", true);
        prefs.putValue(
                username + "_lock_key", (Object) LockPatternView.patternToString(pattern));
        // Type 0 opens the main screen. Other types return RESULT_OK to the caller with "type" set
        // to 1.
        if (type == 0) {
            Intent intent = new Intent(this,
                    MainActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            if (type == 2) {
                prefs.putValue(
                        username + "_lock_isavalable", true);
            }
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes a successful result for this request code on to this screen's own caller.
        if (requestCode == 1794) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Type 0 closes without setting a result. Type 2 marks the lock as not available and type 3
     * marks it as available, and all types except 0 return RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (type == 0) {
            finish();
        } else if (type == 2) {
            prefs.putValue(username + "_lock_isavalable", false);
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else if (type == 3) {
            prefs.putValue(username + "_lock_isavalable", true);
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}

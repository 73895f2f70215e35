/*
 * Splash screen that asks for storage read and write permissions, waits two seconds, then routes
 * the user onward. A granted result goes through delayedNavigate to navigateNext and then
 * openLockPattern, which picks the next screen from the stored login state, the per-user gesture
 * lock flag and the user role, forwarding the news_entity extra read at start. A refused result
 * shows a toast and finishes after the same delay. An instance launched with the brought-to-front
 * flag finishes at once without requesting anything.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseActivity {

    private NewsEntity newsEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Read before the brought-to-front check; it is null when the launch intent carries no
        // such extra.
        newsEntity = (NewsEntity)getIntent().getSerializableExtra("news_entity");

        // 被重新带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Only the Boolean result (all permissions granted) handed to
        // delayedNavigate is relied on here.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(isGrant -> delayedNavigate(isGrant));


    }


    private void delayedNavigate(Boolean isGrant) throws Exception {

        // Both branches wait two seconds, so in the denied branch the toast stays visible before
        // the activity closes itself.
        if (isGrant) {
            Observable.timer(2, TimeUnit.SECONDS).compose(RxLifecycleHelper.bindActivity(this))
                    .subscribe(this::navigateNext);
        } else {
            ToastUtils.show(context, "需开启读取sd卡权限");
            Observable.timer(2, TimeUnit.SECONDS).compose(RxLifecycleHelper.bindActivity(this))
                    .subscribe(this::finishActivity);
        }

    }

    private void finishActivity(Long aLong) throws Exception {
        finish();
    }

    private void navigateNext(Long aLong) throws Exception {


        openLockPattern();

    }

    private void openLockPattern(){

        // Routing example: logged in with the lock flag false and role "5" opens
        // ProtocolSignManagerActivity and drops newsEntity; logged in with the lock flag true
        // opens LockPatternActivity with way 1, which makes that screen continue to the role-based
        // page after a correct pattern; logged out always opens LoginActivity.
        boolean login = prefs.isLogin();
        String username = prefs.getSecureString("cache_username");
        // The flag key is built from the cached username, so each user has a separate lock
        // setting.
        boolean lock_isavalable = prefs.getBoolean(username + "_lock_isavalable");
        String userType = prefs.getUserRole();

        Intent intent = new Intent();
        if (login) {
            if (lock_isavalable) {
                intent.setClass(context, LockPatternActivity.class);
                intent.putExtra("way", 1);
                intent.putExtra("news_entity",newsEntity);
            }else {
                if(("4".equals(userType)) || ("5".equals(userType))|| ("6".equals(userType))){
                    intent.setClass(context,ProtocolSignManagerActivity.class);
                }else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("news_entity",newsEntity);
                }

            }
        } else {
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("news_entity",newsEntity);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }



}

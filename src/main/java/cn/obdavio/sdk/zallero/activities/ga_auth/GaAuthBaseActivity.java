/*
 * Base for the liveness-detection screens of the GA auth flow. It takes the cert token response
 * and identity data from the launching intent or from saved state. On failure it shows a reusable
 * fail page whose button retries. On success it shows a success page, then builds an auth request
 * from the portrait or hackParam plus app, device and location details, and posts it through
 * AuthSdk. The exit paths report a result code with certToken to AuthSdk.sendAuthResult and
 * finish, so initViews must run before they are used because it creates backListener,
 * closeListener and retryListener.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BaseLvdtActivity;
import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.CollectionInfo;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthRequestAuthResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.GaAuthDataBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.GaAuthRequestAuthBean;
import cn.obdavio.sdk.zallero.page.LvdtFailPage;
import cn.obdavio.sdk.zallero.page.LvdtSuccPage;

import java.util.Locale;

import app.identity.AuthSdk;
import zallero.lvdt.action.LocationSettingsListener;
import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wga.callback.GaAuthRequestCallback;

/**
 * 活体检测页的父类
 */
public abstract class GaAuthBaseActivity extends BaseLvdtActivity {
    /**
     * Only read here, by backListener and closeListener, to choose the reported result code; this
     * class never sets it.
     */
    public boolean isSuccess = false;
    public boolean networkError = false;
    /**
     * Token every exit path reports; filled from certTokenResp in checkIntentExtras and
     * onRestoreInstanceState.
     */
    public String certToken = "";

    // 信息
    public GaAuthDataBean authData;
    public GaAuthCheckCertTokenResp certTokenResp;

    // page
    public LvdtFailPage failPage;

    // listener
    public View.OnClickListener backListener;
    public View.OnClickListener closeListener;
    public View.OnClickListener retryListener;

    /**
     * Like dismissLoading, this only dismisses the current LoadingHelper indicator.
     */
    public static void resetCamera(GaAuthBaseActivity that) {
        LoadingHelper.dismissCurrent();
    }

    public static void dismissLoading(GaAuthBaseActivity that) {
        LoadingHelper.dismissCurrent();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; confirming the exit dialog runs backListener, which reports
        // a result and finishes.
        showExitDialog();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys match onSaveInstanceState; certToken is not saved on its own but rebuilt from the
        // restored response.
        certTokenResp = savedInstanceState.getParcelable("saveGaAuthCertTokenData");
        authData = savedInstanceState.getParcelable("saveGaAuthIdInfoData");
        certToken = certTokenResp.getCertToken();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("saveGaAuthCertTokenData", certTokenResp);
        outState.putParcelable("saveGaAuthIdInfoData", authData);
        super.onSaveInstanceState(outState);
    }

    public void showExitDialog() {
        String desc = getString(R.string.wa_exit_auth_flow);
        // backListener is the confirm action and is null until initViews has run.
        showDialog(desc, null, null, backListener, null, true, true);
    }

    /* 活体检测失败页的相关操作 */
    @Override
    public void onStatus(int errorId) {
        // One fail page is kept and reset for each new failure instead of being rebuilt;
        // showFailure and showFailTips follow the same pattern.
        if (failPage == null) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        failPage.setTvTitleHint(errorId);
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }

    @Override
    public boolean checkIntentExtras(Bundle extras) {
        // Both parcelables must be present or this returns false; GaAuthInputDataActivity.submit
        // puts them under these same keys.
        if (extras != null && extras.getParcelable("GaAuthCertTokenExtra") != null && extras.getParcelable("GaAuthIdInfoExtra") != null) {
            authData = extras.getParcelable("GaAuthIdInfoExtra");
            certTokenResp = extras.getParcelable("GaAuthCertTokenExtra");
            certToken = certTokenResp != null ? certTokenResp.getCertToken() : null;
            return true;
        }
        return false;
    }

    @Override
    public void showFailure(int errorId, String msg) {
        if (failPage == null) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        // Example: msg "timeout" with errorId 3 gives "timeout(3)"; Locale.CHINA fixes how the
        // number is formatted.
        failPage.setFailTips(String.format(Locale.CHINA, "%s(%d)", msg, errorId));
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }


    /**
     * 活体检测成功, 请求认证
     */
    @Override
    public void onResult(byte[] avatar_zipped, byte[] avatar_raw, String hackParam) {

        // 展示成功页
        LvdtSuccPage successPage = new LvdtSuccPage(this);
        successPage.setAvatar(avatar_zipped);
        showPageImmediately(successPage);

        // 请求构造
        GaAuthDataBean authDataBean = this.authData;
        // Read again from certTokenResp, shadowing the field of the same name.
        String certToken = this.certTokenResp.getCertToken();

        // 照片处理
        if ("lansaTec".equals(ZalleRoConfig.getLiveType())) {
            // When the configured live type equals this string, only hackParam goes into the
            // request; otherwise the zipped avatar is sent as Base64 with NO_WRAP, so no line
            // breaks.
            authDataBean.setHackParam(hackParam);
        } else {
            authDataBean.setPortrait(Base64.encodeToString(avatar_zipped, Base64.NO_WRAP));// 上传照片
        }

        //移除活体检测页
        pageLayout.removeAllViews();
        // 请求区1: 配置请求回调
        GaAuthRequestCallback callback = new GaAuthRequestCallback(this, certToken);
        // 请求区2: 构造 reqBean
        GaAuthRequestAuthBean reqBean = new GaAuthRequestAuthBean();
        reqBean.setAuthData(authDataBean);

        // The auth info carries the same token the callback was built with, so the response is
        // handled against the token that was sent.
        reqBean.setAuthorizInfo(new AuthorizInfoBean(certToken));

        // Sent empty: no field of sdkVerif is set here.
        SdkVerifyInfoBean sdkVerif = new SdkVerifyInfoBean();
        reqBean.setSdkVerifInfo(sdkVerif);

        CollectionInfo collectionInfo = new CollectionInfo();
        collectionInfo.setPlatform("Android");

        CollectionInfo.AppInfoBean appInfo = new CollectionInfo.AppInfoBean();
        // Apart from the app name and liveness version read from AuthSdk, the app details are
        // fixed values.
        appInfo.setAppName(AuthSdk.getAppName());
        appInfo.setZalleroHost("https://api.example/enc/apiauth/");
        appInfo.setBuildType("release");
        appInfo.setVersionName("5.9.6");
        appInfo.setLvdtVer(AuthSdk.getLvdtVersion());
        appInfo.setReaderVer("2030");
        appInfo.setVersionCode(String.valueOf(38));
        collectionInfo.setAppInfo(appInfo);

        CollectionInfo.PhoneInfoBean phoneInfo = new CollectionInfo.PhoneInfoBean();
        // The field named imei receives the Android ID from Settings.Secure, not a telephony
        // identifier.
        phoneInfo.setImei(Settings.Secure.getString(AuthSdk.appContext.getContentResolver(), "android_id"));
        phoneInfo.setManufacturer(Build.MANUFACTURER);
        TelephonyManager tm = (TelephonyManager) AuthSdk.appContext.getSystemService(TELEPHONY_SERVICE);
        // Without a telephony service the operator name is sent as null.
        phoneInfo.setNetworkOperatorName(tm != null ? tm.getNetworkOperatorName() : null);
        phoneInfo.setNetworkType(AuthSdk.getNetworkType().name());
        phoneInfo.setOsVersion("Android " + Build.VERSION.RELEASE);
        phoneInfo.setPhoneModel(Build.MODEL);
        collectionInfo.setPhoneInfo(phoneInfo);

        // The location is expected as "a,b": "31.2,121.5" splits into 31.2 and 121.5 for the
        // LocationBean. The raw string is stored first, so a string with no comma or a non-number
        // part is caught and leaves only the LocationBean unset.
        String latestLocation = AuthSdk.latestLocation;
        if (!TextUtils.isEmpty(latestLocation)) {
            collectionInfo.setLatestLocation(latestLocation);
            try {
                String[] locSplit = latestLocation.split(",");
                collectionInfo.setLocationBean(new CollectionInfo.LocationBean(
                        Double.parseDouble(locSplit[0]), Double.parseDouble(locSplit[1])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        reqBean.setCollectionInfo(collectionInfo);
        // 请求区3: 请求
        AuthSdk.postGaAuthRequest(this, "https://api.example/v3/api/sdkauth", reqBean, GaAuthRequestAuthResp.class, callback);
    }

    @Override
    public void checkLocationSettings() {
        // GPS is checked only when AuthSdk's device check returns true; on other devices this
        // method does nothing.
        boolean needGps = AuthSdk.isVivoOppoMeizuDevice();
        if (needGps) {
            // Stays false when the location service is missing, so the dialog is then shown.
            boolean isGpsProviderEnabled = false;
            LocationManager locationManager = (LocationManager) AuthSdk.appContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }

            if (!isGpsProviderEnabled) {
                String desc = "当前操作需要开启GPS权限，请手动开启GPS功能";
                LocationSettingsListener listener = new LocationSettingsListener(this);
                // Shown through handler; LocationSettingsListener handles both dialog buttons.
                handler.post(new cn.obdavio.sdk.zallero.base.BaseActivity.ShowDialogRunnable(this, desc, "去开启", "已开启", listener, null, true, true));
            }
        }
    }

    /* 活体检测失败页的相关操作 */
    public void showFailTips(String failTips) {
        if (failPage == null) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        failPage.setFailTips(failTips);
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }


    @Override
    public void initViews() {
        super.initViews();

        //是否为极简模式,如果是，则隐藏标题栏
        if (ZalleRoConfig.isLiteMode()){
            // Lite mode hides the title bar; the back button still works.
            titleBar.setVisibility(View.GONE);
        }

        //返回，查看最终结果
        backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success an errorCode of 0 is reported as 10000 and any other errorCode as is;
                // on failure it is 10004 if networkError is set, otherwise 10005. Every branch
                // reports certToken.
                int result;
                String sessId;
                if (isSuccess) {
                    result = errorCode;
                    if (result == 0) {
                        result = 10000;
                        sessId = certToken;
                    } else {
                        sessId = certToken;
                    }
                } else {
                    if (networkError) {
                        result = 10004;
                        sessId = certToken;
                    } else {
                        result = 10005;
                        sessId=certToken;
                    }
                }
                AuthSdk.sendAuthResult(sessId, result);
                // 返回结果信息
                GaAuthBaseActivity.this.finish();
            }
        };
        //关闭，查看最终结果
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result;
                String sessId;
                if (isSuccess) {
                    // Same as backListener except that failure always reports 10005, whatever
                    // networkError holds.
                    result = errorCode;
                    if (result == 0) {
                        result = 10000;
                        sessId = certToken;
                    } else {
                        sessId = certToken;
                    }
                } else {
                    result = 10005;
                    sessId = certToken;
                }
                AuthSdk.sendAuthResult(sessId, result);
                // 返回结果信息
                GaAuthBaseActivity.this.finish();
            }
        };
        retryListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Camera permission must be granted before startSafetyCheck runs detection again;
                // without it the fail page returns with a permission hint.
                boolean permissions = requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA});
                if (permissions) {
                    startSafetyCheck();
                } else {
                    showFailTips(getString(R.string.wa_init_sdk_fail_need_permission));
                }
            }
        };
        // The toolbar back button opens the exit dialog rather than finishing at once.
        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }

        };
        //设置关闭按钮的监听
        backButton.setOnClickListener(closeClickListener);
        // The extra text button is hidden and loses its click handler.
        moreText.setVisibility(View.GONE);
        moreText.setOnClickListener(null);
    }
}

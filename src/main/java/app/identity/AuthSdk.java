/*
 * Static helper hub for an identity-authentication SDK, shared by its screens and network code.
 * init must run first: it stores the application context, reads the service address from
 * resources, gets the local broadcast manager, configures SdkLogger and registers one HTTP client,
 * and most other methods read that shared static state. Request helpers build beans with device,
 * app, network and last-location data, serialize or encrypt them, swap the host through serverUrl
 * and post with 20-second timeouts, answering through AuthCallback. Outcomes return to the host
 * app as local broadcasts whose message falls back to getErrorMessage. Input-validation, file,
 * image and byte helpers fill the rest.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.DecodeResultContent;
import cn.obdavio.sdk.zallero.entities.LvdtResultContent;
import cn.obdavio.sdk.zallero.net.bean.CollectionInfo;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.BaseResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthDataResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.BaseGaAuthData;
import cn.obdavio.sdk.zallero.net.bean.resquest.BaseBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IDAuthDataBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;
import cn.obdavio.sdk.zallero.net.bean.resquest.NiaIdAuthDataBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.BaseGaAuthBean;
import cn.obdavio.sdk.zallero.util.JManager;

import com.sensetime.senseid.sdk.liveness.silent.g;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import app.identity.net.GaAuthCallback;
import app.identity.net.HeaderInterceptor;
import app.identity.net.LogInterceptor;
import app.identity.net.NetCallback;
import app.identity.net.callback.AuthCallback;
import loading.DialogConfig;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.CaptureSession;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.LocationHandler;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.NetworkType;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ErrorCode;
import sdk.auth.core.impl.service.transport.DecodeResult;

public final class AuthSdk
{
    /**
     * Application context set by init; methods that reach system services, resources or the
     * broadcast manager throw NullPointerException if init has not run.
     */
    public static Context appContext;
    /**
     * 服务地址设置（wa_server_address）：各接口地址的 https://主机 部分换成它
     */
    public static String serverAddress;

    /**
     * Last known position as "longitude,latitude", written by updateLatestLocation and copied into
     * every CollectionInfo; it stays null until the first location update.
     */
    public static String latestLocation;

    /**
     * Set by init; the send*Result methods deliver through it, so those broadcasts only reach
     * receivers registered in this app process.
     */
    public static LocalBroadcastManager broadcastManager;
    public static CaptureSession sdkConfig;
    public static LocationHandler appState;
    public static LocationManager locationManager;

    /**
     * 获取Context
     * @return Application Context
     */
    public static Context getContext()
    {
        return appContext;
    }

    /**
     * Fakes a tap by dispatching a DOWN and then an UP event, both stamped with the same uptime,
     * so the view sees a zero-length press. The point is the view's on-screen position plus 5
     * pixels on each axis, just inside its top-left corner; for a view at screen (100, 240) both
     * events land at (105, 245).
     */
    public static void simulateTap(View view) {
        long downTime = SystemClock.uptimeMillis();

        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int xx = locations[0] + 5;
        int yy = locations[1] + 5;

        int metaState = 0;
        MotionEvent motionEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_DOWN,
                xx,
                yy,
                metaState
        );
        view.dispatchTouchEvent(motionEvent);

        // Dispatch touch up event.
        motionEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_UP,
                xx,
                yy,
                metaState
        );
        view.dispatchTouchEvent(motionEvent);
    }

    /**
     * Reads the JSON stored under the key "idAuthAppResp" and maps it to IDAuthApplResp. A null
     * bundle, a missing key or any parse exception gives null, so callers must check the result.
     */
    public static IDAuthApplResp parseIdAuthApplResp(Bundle bundle)
    {
        if (bundle != null) {
            String idAuthApplRespJson = bundle.getString("idAuthAppResp");
            try {
                return JsonHelper.obtain().fromJson(idAuthApplRespJson, IDAuthApplResp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps a result code to the text placed in broadcast results. 10000 only marks that the flow
     * ended; the real verdict must come from the server's notification or a query. The 100xx codes
     * cover face capture, parameters, parsing, network, interruption and missing permissions or
     * liveness licence; the 41xx codes cover verification failures and timeouts. Any other code
     * gets a generic message pointing to the integration guide.
     */
    public static String getErrorMessage(int errorCode)
    {
        String retmsg;
        switch (errorCode) {
            case 10000:
                retmsg = "认证完成，成功或者失败。前端返回结果仅做为认证结束的标志，本次认证的真实结果，需要依赖服务端的异步通知，或者主动获取。";
                break;
            case 10002:
                retmsg = "人脸识别失败，请重新采集";
                break;
            case 10006:
                retmsg = "非法参数、无效的证件号码、未正确传参";
                break;
            case 10001:
                retmsg = "认证失败，未知异常";
                break;
            case 10003:
                retmsg = "数据解析错误，请联系相关技术人员";
                break;
            case 10005:
                retmsg = "认证未完成，流程中断";
                break;
            case 10004:
                retmsg = "网络错误，失去网络连接";
                break;
            case 10007:
                retmsg = "认证失败，网证相关错误";
                break;
            case 4101:
                retmsg = "身份认证不通过";
                break;
            case 4104:
                retmsg = "认证接口调用超时";
                break;
            case 4102:
                retmsg = "不支持的认证模式";
                break;
            case 4103:
                retmsg = "身份认证服务异常";
                break;
            case 4109:
                retmsg = "非库内人员：该人员身份信息未收录，无法完成身份认证";
                break;
            case 10008:
                retmsg = "未授予摄像头权限，请授权";
                break;
            case 10009:
                retmsg = "未授予地理位置权限，请授权";
                break;
            case 10010:
                retmsg = "未授予蓝牙权限，请授权后继续操作";
                break;
            case 10011:
                retmsg = "人脸识别授权未通过，缺少活体授权文件";
                break;
            default:
                retmsg = "其他错误，详细信息请对照SDK接入说明文档";
                break;
        }

        return retmsg;
    }

    /**
     * 计算MD5值
     * @param plainText 需要计算的文本
     * @return 计算好的md5字符串
     */
    public static String md5Hex(byte[] plainText)
    {
        // Builds a lowercase hex string with two characters per digest byte, so a successful
        // result is always 32 characters. If MD5 is unavailable the exception is only printed and
        // an empty string is returned.
        StringBuilder hexValue = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(plainText);
            byte[] byteData = md.digest();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff turns a negative byte into 0–255. A byte of 0x0A gives "a",
                // which is one character, so the branch below pads it to "0a".
                int val = ((int) byteData[i]) & 0xff;
                if (Integer.toHexString(val).length() == 1) {
                    hexValue.append("0");
                    hexValue.append(Integer.toHexString(val));
                } else {
                    hexValue.append(Integer.toHexString(val));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexValue.toString();
    }

    /**
     * Measures the view with no size limit, so it reports its own preferred width and height
     * rather than a size imposed by a parent. The two values are returned, width first, in an
     * ErrorCode.
     */
    public static ErrorCode measureView(View view)
    {
        // 不限制尺寸进行测量
        final int bsize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(bsize, bsize);

        // 最原始的尺寸
        int ow = view.getMeasuredWidth();
        int oh = view.getMeasuredHeight();

        return new ErrorCode(ow,oh);
    }

    /**
     * Broadcasts the outcome of ID-card reading to receivers of the decode action under the extra
     * "decodeResult". An empty message is replaced with the text for retCode, and the entity may
     * be null when decoding failed.
     */
    public static void sendDecodeResult(int retCode, String retMessage, IdInfoEntity idInfoEntity)
    {
        SdkLogger.log(new Object[]{"sendDecodeResult2Receiver: " + retMessage});

        DecodeResultContent decodeResultContent = new DecodeResultContent();
        decodeResultContent.setRetCode(retCode);
        if (TextUtils.isEmpty(retMessage))
            retMessage = getErrorMessage(retCode);
        decodeResultContent.setRetMessage(retMessage);
        decodeResultContent.setIdInfoEntity(idInfoEntity);

        Bundle extras = new Bundle();
        extras.putParcelable("decodeResult", decodeResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.ZALLERO_DECODE");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Copies decoded card fields into a request entity with every space character removed.
     * Address, department and name are also trimmed first, which additionally drops leading and
     * trailing tabs and line breaks. Each field must be non-null, because removeSpaces calls
     * replace on it.
     */
    public static IdInfoEntity buildIdInfoEntity(DecodeResult decodeResult)
    {
        IdInfoEntity idInfoEntity = new IdInfoEntity();
        idInfoEntity.setAddress(AuthSdk.removeSpaces(decodeResult.address.trim()));
        idInfoEntity.setBirthDate(AuthSdk.removeSpaces(decodeResult.birthDate));
        idInfoEntity.setDepartment(AuthSdk.removeSpaces(decodeResult.department.trim()));
        idInfoEntity.setFullName(AuthSdk.removeSpaces(decodeResult.fullName.trim()));
        idInfoEntity.setIdStartDate(AuthSdk.removeSpaces(decodeResult.idStartDate));
        idInfoEntity.setIdEndDate(AuthSdk.removeSpaces(decodeResult.idEndDate));
        idInfoEntity.setIdNum(AuthSdk.removeSpaces(decodeResult.idNum));
        idInfoEntity.setNation(AuthSdk.removeSpaces(decodeResult.nation));
        idInfoEntity.setSex(AuthSdk.removeSpaces(decodeResult.sex));

        return idInfoEntity;
    }

    /**
     * 初始化SDK
     * @param context 调用方的Context,最好是Application Context,不要是短生命周期Context
     */
    public static void init(Context context)
    {
        // Keeps only the application context, so the SDK never holds on to a short-lived Activity.
        appContext = context.getApplicationContext();
        serverAddress = appContext.getString(R.string.wa_server_address);
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        DialogConfig.setFactory(null,new MessageDialogHelper());

        // Fixed logger setup. The branches on matchesKey pick the tag, the cache flag, the log
        // directory and the subdirectory, and logging is left at level 2 with at most 7 files.
        SdkLogger.setDebugEnabled(true);
        SdkLogger.setConsoleEnabled(false);

        if (SdkLogger.matchesKey("tsWZ"))
        {
            SdkLogger.tag = "";
            SdkLogger.setCacheEnabled(true);
        }
        else
        {
            SdkLogger.tag = "tsWZ";
            SdkLogger.setCacheEnabled(false);
        }
        SdkLogger.setTraceEnabled(false);
        SdkLogger.setFileMode(ZalleRoConfig.isSdkLogFileMode());
        if (SdkLogger.matchesKey(""))
        {
            SdkLogger.logDir = null;
        }
        else
        {
            String currentBaseDir = SdkLogger.baseDir;
            // "".endsWith(x) is true only when x is empty, so a non-empty base directory becomes
            // the log directory and an empty one gives an empty string.
            if (currentBaseDir != null)
                SdkLogger.logDir = !"".endsWith(currentBaseDir) ? "" + SdkLogger.baseDir : "";
        }
        SdkLogger.subDir = SdkLogger.matchesKey("wa") ? "util" : "wa";
        SdkLogger.setStackEnabled(true);
        SdkLogger.setPrintEnabled(true);
        SdkLogger.level = 2;
        SdkLogger.maxFiles = 7;
        SdkLogger.mode = 1;

        // One client for all SDK requests, with logging and header interceptors, a custom hostname
        // verifier and 20-second timeouts. Interceptors run in the order they are added, so the
        // logging one runs before the header one.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new LogInterceptor());
        httpClientBuilder.addInterceptor(new HeaderInterceptor());
        httpClientBuilder.hostnameVerifier(new RzHostnameVerifier());
        httpClientBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        cn.obdavio.http.okhttp.a_2.a(httpClientBuilder.build(), false);

        SdkLogger.log(new Object[]{appContext.getPackageName()});
    }

    /**
     * Sends the main authentication result on the primary action under "authResultContent". Unlike
     * sendAuthResultWithMessage, the message always comes from getErrorMessage.
     */
    public static void sendAuthResult(String certToken, int retCode)
    {
        SdkLogger.log(new Object[]{"sendResult2Receiver: " + retCode + "\t: " + certToken});

        AuthResultContent authResultContent = new AuthResultContent();
        authResultContent.setCertToken(certToken);
        authResultContent.setRetCode(retCode);
        authResultContent.setRetMessage(getErrorMessage(retCode));

        Bundle extras = new Bundle();
        extras.putParcelable("authResultContent", authResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.ZALLERO");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Same payload as sendAuthResult, but on a separate action, so receivers of the main flow do
     * not see NIA-mode results.
     */
    public static void sendNiaAuthResult(String certToken, int retCode)
    {
        SdkLogger.log(new Object[]{"sendNiaResult2Receiver: " + retCode + "\t: " + certToken});

        AuthResultContent authResultContent = new AuthResultContent();
        authResultContent.setCertToken(certToken);
        authResultContent.setRetCode(retCode);
        authResultContent.setRetMessage(getErrorMessage(retCode));

        Bundle extras = new Bundle();
        extras.putParcelable("authResultContent", authResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.NIAWIIAUTH");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * NIA variant that accepts a caller message; a null or empty message falls back to the
     * standard text for retCode.
     */
    public static void sendNiaAuthResultWithMessage(String certToken, int retCode, String message)
    {
        SdkLogger.log(new Object[]{"sendNiaResult2Receiver: " + retCode + "\t: " + certToken + "\t: " + message});

        AuthResultContent authResultContent = new AuthResultContent();
        authResultContent.setCertToken(certToken);
        authResultContent.setRetCode(retCode);
        if (TextUtils.isEmpty(message))
            message = getErrorMessage(retCode);
        authResultContent.setRetMessage(message);

        Bundle extras = new Bundle();
        extras.putParcelable("authResultContent", authResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.NIAWIIAUTH");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends the liveness-detection result under the extra "lvdtResultContent" on its own action,
     * falling back to the standard text when the message is empty.
     */
    public static void sendLvdtResult(String certToken, int retCode, String message)
    {
        SdkLogger.log(new Object[]{"sendResult2Receiver: " + retCode + "\t: " + certToken + "\t: " + message});

        LvdtResultContent lvdtResultContent = new LvdtResultContent();
        lvdtResultContent.setCertToken(certToken);
        lvdtResultContent.setRetCode(retCode);
        if (TextUtils.isEmpty(message))
            message = getErrorMessage(retCode);
        lvdtResultContent.setRetMessage(message);

        Bundle extras = new Bundle();
        extras.putParcelable("lvdtResultContent", lvdtResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.LVDTWIIAUTH");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Main-flow result with an optional caller message; an empty message is replaced with the
     * standard text for retCode.
     */
    public static void sendAuthResultWithMessage(String certToken, int retCode, String message)
    {
        SdkLogger.log(new Object[]{"sendResult2Receiver: " + retCode + "\t: " + certToken + "\t: " + message});

        AuthResultContent authResultContent = new AuthResultContent();
        authResultContent.setCertToken(certToken);
        authResultContent.setRetCode(retCode);
        if (TextUtils.isEmpty(message))
            message = getErrorMessage(retCode);
        authResultContent.setRetMessage(message);

        Bundle extras = new Bundle();
        extras.putParcelable("authResultContent", authResultContent);
        Intent intent = new Intent();
        intent.setAction("cn.obdavio.sdk.android.ZALLERO");
        intent.putExtras(extras);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Converts a WGS-84 fix to GCJ-02 and stores it in latestLocation. Points outside a rough box
     * around China (longitude 72.004–137.8347, latitude 0.8293–55.8271) are stored unchanged; a
     * fix at longitude 2.35 is out of range and kept as is.
     */
    public static void updateLatestLocation(Location location)
    {
        double lon = location.getLongitude();
        double lat = location.getLatitude();

        boolean outOfChina = lon < 72.004 || lon > 137.8347 ||
                             lat < 0.8293 || lat > 55.8271;

        double[] gcj02;
        if (outOfChina)
        {
            gcj02 = new double[]{lon,lat};
        }
        else
        {
            // WGS-84 转 GCJ-02
            double dLon = lon - 105.0;
            double dLat = lat - 35.0;
            double twoDLon = dLon * 2.0;
            double tenthDLon = dLon * 0.1;
            double crossTerm = tenthDLon * dLat;
            double latOffset = twoDLon + -100.0 + dLat * 3.0 + dLat * 0.2 * dLat + crossTerm + Math.sqrt(Math.abs(dLon)) * 0.2;
            double sixPiLon = 6.0 * dLon * Math.PI;
            double sinSixPiLon = Math.sin(sixPiLon) * 20.0;
            double twoPiLon = twoDLon * Math.PI;
            latOffset = latOffset + (sinSixPiLon + Math.sin(twoPiLon) * 20.0) * 2.0 / 3.0;
            double piLat = dLat * Math.PI;
            latOffset = latOffset + (Math.sin(piLat) * 20.0 + Math.sin(dLat / 3.0 * Math.PI) * 40.0) * 2.0 / 3.0
                    + (Math.sin(dLat / 12.0 * Math.PI) * 160.0 + Math.sin(piLat / 30.0) * 320.0) * 2.0 / 3.0;
            double lonOffset = dLon + 300.0 + dLat * 2.0 + tenthDLon * dLon + crossTerm + Math.sqrt(Math.abs(dLon)) * 0.1
                    + (Math.sin(sixPiLon) * 20.0 + Math.sin(twoPiLon) * 20.0) * 2.0 / 3.0 + (Math.sin(dLon * Math.PI) * 20.0
                    + Math.sin(dLon / 3.0 * Math.PI) * 40.0) * 2.0 / 3.0 + (Math.sin(dLon / 12.0
                    * Math.PI) * 150.0 + Math.sin(dLon / 30.0 * Math.PI) * 300.0) * 2.0 / 3.0;
            // The divisors turn metre offsets into degrees. The longitude offset is scaled by the
            // radius of the circle of latitude, so the same metre offset gives a larger shift in
            // degrees farther north.
            double radLat = lat / 180.0 * Math.PI;
            double sinLat = Math.sin(radLat);
            double magic = 1.0 - 0.006693421622965943 * sinLat * sinLat;
            double sqrtMagic = Math.sqrt(magic);
            gcj02 = new double[]{lon + lonOffset * 180.0 / (6.378245E06 / sqrtMagic * Math.cos(radLat) * Math.PI),
                    lat + latOffset * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI)};
        }
        // Both branches build a two-element array, so the stored text is the converted longitude,
        // a comma, then the converted latitude.
        latestLocation = 2 != gcj02.length ? location.getLongitude() + "," + location.getLatitude() :
                gcj02[0] + "," + gcj02[1];// 经度,纬度
    }

    /**
     * Builds the ID-authentication data request with the fixed client type "sdk", API version
     * 3.2.0 and fresh device data. JManager's h turns it into the request body using the
     * application response and the two keys, and it is posted with keyPreEncode set. An empty body
     * is reported to the callback as 10003 and nothing is sent.
     */
    public static void startIdAuth(Object tag,IDAuthApplResp idAuthApplResp, String encrypt_key, String hmac_key, AuthCallback<IDAuthDataResp> callback)
    {
        IDAuthDataBean apiReq = new IDAuthDataBean();
        apiReq.setClientType("sdk");
        apiReq.setApiVersion("3.2.0");
        apiReq.setCollectionInfo(AuthSdk.buildCollectionInfo());
        apiReq.setSdkVerifInfo(new SdkVerifyInfoBean());

        final String url = "https://api.example/enc/apiauth/idauthdata";
        final String data = JManager.getInstance().h(apiReq,idAuthApplResp,encrypt_key,hmac_key);
        AuthSdk.postJson(tag,true,url,data, IDAuthDataResp.class,callback);
    }

    /**
     * NIA counterpart of startIdAuth. It builds the body through JManager's g and adds no
     * collection info to the bean.
     */
    public static void startNiaAuth(Object tag,NiaAuthApplResp niaAuthApplResp, String encrypt_key, String hmac_key, AuthCallback<NiaAuthDataResp> callback)
    {
        NiaIdAuthDataBean apiReq = new NiaIdAuthDataBean();
        apiReq.setClientType("sdk");
        apiReq.setApiVersion("3.2.0");
        apiReq.setSdkVerifInfo(new SdkVerifyInfoBean());

        final String url = "https://api.example/enc/apiauth/niaidauthdata";
        final String data = JManager.getInstance().g(apiReq,niaAuthApplResp,encrypt_key,hmac_key);
        AuthSdk.postJson(tag,true,url,data, NiaAuthDataResp.class,callback);
    }

    /**
     * Plain JSON post without keyPreEncode. The bean is serialized twice: once to log the request
     * length, and once for the body that is actually sent.
     */
    public static <T extends BaseResp> void postAuthRequest(Object tag,String url, BaseBean apiReq, Class<T> respClass, AuthCallback<T> callback)
    {
        String plainText = JsonHelper.obtain().toJson(apiReq);
        SdkLogger.log(35,SdkLogger.tag,new Object[]{"request length: " + plainText.length()});

        final String data = JsonHelper.obtain().toJson(apiReq);
        AuthSdk.postJson(tag,false,url,data,respClass,callback);
    }

    /**
     * Encrypts the request before posting. A 16-character random key encrypts the JSON with
     * AES/ECB/PKCS5Padding. That key is passed through JManager's c, the body fields are signed,
     * and the same key goes to GaAuthCallback together with the response class.
     */
    public static <T extends BaseGaAuthData> void postGaAuthRequest(Object tag, String url, BaseBean apiReq, Class<T> respClass, AuthCallback<T> callback)
    {
        StringBuilder signStringBuilder = new StringBuilder();
        if (signStringBuilder.length() > 0)
            signStringBuilder.delete(0,signStringBuilder.length());
        final String data = JsonHelper.obtain().toJson(apiReq);
        final String plainText = JsonHelper.obtain().toJson(apiReq);
        SdkLogger.log(35,SdkLogger.tag,new Object[]{"request length: " + plainText.length()});

        // A key built from 16 ASCII characters is 16 bytes, which selects AES-128 for the spec
        // below.
        final String aesKey = AuthSdk.randomString(16);
        BaseGaAuthBean gaAuthBean = new BaseGaAuthBean();
        try
        {
            Cipher cipher;
            gaAuthBean.setClientId("YOUR_CLIENT_ID");
            gaAuthBean.setRequestId(AuthSdk.randomString(32));
            gaAuthBean.setTimestamp(System.currentTimeMillis());
            gaAuthBean.setAesKey(Base64.encodeToString(JManager.getInstance().c(aesKey.getBytes()),Base64.NO_WRAP));
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] x = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            gaAuthBean.setData(Base64.encodeToString(x, Base64.NO_WRAP));

            // The sign text is the field names in alphabetical order as name=value pairs joined by
            // "&", for example aesKey=...&clientId=...&data=...&requestId=...&timestamp=.... Its
            // bytes are passed through JManager's d and Base64-encoded.
            signStringBuilder.append("aesKey").append("=").append(gaAuthBean.getAesKey()).append("&");
            signStringBuilder.append("clientId").append("=").append(gaAuthBean.getClientId()).append("&");
            signStringBuilder.append("data").append("=").append(gaAuthBean.getData()).append("&");
            signStringBuilder.append("requestId").append("=").append(gaAuthBean.getRequestId()).append("&");
            signStringBuilder.append("timestamp").append("=").append(gaAuthBean.getTimestamp()).append("&");

            // Drops the trailing "&" that the last append leaves behind.
            if (signStringBuilder.length() > 0)
                signStringBuilder.deleteCharAt(signStringBuilder.length() - 1);

            String signString = Base64.encodeToString(JManager.getInstance().d(signStringBuilder.toString().getBytes()),Base64.NO_WRAP);
            gaAuthBean.setSign(signString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String jsonObj = JsonHelper.obtain().toJson(gaAuthBean);
        final GaAuthCallback<T> netCallback = new GaAuthCallback<>(aesKey,respClass,callback);
        // Posts to the rewritten address with the tag object itself, while postJson tags with the
        // tag's class. The three calls after the content type set the 20000 ms timeouts.
        cn.obdavio.http.okhttp.a_2.b().a(serverUrl(url)).a(tag).b(jsonObj)
                .a(MediaType.parse("application/json; charset=utf-8")).a()
                .c(20000L).a(20000L).b(20000L)
                .b(netCallback);
    }

    /**
     * Common POST path for BaseResp responses. Empty data short-circuits to the callback with code
     * 10003 (data parse error) and both response arguments null, so no request is made. When
     * super_secret is true, keyPreEncode=true is added to the builder. tag must be non-null,
     * because its class is used as the request tag.
     */
    public static <T extends BaseResp> void postJson(Object tag, boolean super_secret, String url, String data, Class<T> respClass, AuthCallback<T> callback)
    {
        if (TextUtils.isEmpty(data))
        {
            callback.onResult(null, null, 10003);
            return;
        }

        cn.obdavio.http.okhttp.a.a_2 builder = cn.obdavio.http.okhttp.a_2.b();

        if (super_secret)
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("keyPreEncode", "true");
            builder.a(params);
        }

        ((cn.obdavio.http.okhttp.a.b) builder.a(serverUrl(url))).a(tag.getClass()).b(data)
                .a(MediaType.parse("application/json; charset=utf-8")).a()
                .c(20000L).a(20000L).b(20000L)
                .b(new NetCallback<>(callback,respClass));
    }

    /**
     * 生成采集信息
     * @return 采集信息数据模型对象
     */
    public static CollectionInfo buildCollectionInfo()
    {
        // Gathers the collection info sent with authentication. App name, build data and the
        // liveness version come from this class. The field named imei is filled with the
        // ANDROID_ID setting. Network operator name is null when no telephony service exists, and
        // location is null until a fix has been recorded.
        CollectionInfo collectionInfo = new CollectionInfo();
        collectionInfo.setPlatform("Android");

        CollectionInfo.AppInfoBean appInfoBean = new CollectionInfo.AppInfoBean();
        appInfoBean.setAppName(getAppName());
        appInfoBean.setZalleroHost("https://api.example/enc/apiauth/");
        appInfoBean.setBuildType("release");
        appInfoBean.setVersionName("5.9.6");
        // getLvdtVersion calls into the liveness library, so it can only fail the way that call
        // fails.
        appInfoBean.setLvdtVer(AuthSdk.getLvdtVersion());
        appInfoBean.setReaderVer("2030");
        appInfoBean.setVersionCode(String.valueOf(38));
        collectionInfo.setAppInfo(appInfoBean);

        CollectionInfo.PhoneInfoBean phoneInfoBean = new CollectionInfo.PhoneInfoBean();
        phoneInfoBean.setImei(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        phoneInfoBean.setManufacturer(Build.MANUFACTURER);
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        phoneInfoBean.setNetworkOperatorName(null!=telephonyManager?telephonyManager.getNetworkOperatorName():null);
        phoneInfoBean.setNetworkType(getNetworkType().name());
        phoneInfoBean.setOsVersion("Android " + Build.VERSION.RELEASE);
        phoneInfoBean.setPhoneModel(Build.MODEL);
        collectionInfo.setPhoneInfo(phoneInfoBean);

        collectionInfo.setLatestLocation(latestLocation);

        return collectionInfo;
    }

    /**
     * Classifies the active connection. No active or unavailable network gives NETWORK_NO, Wi-Fi
     * gives NETWORK_WIFI, mobile is split by subtype, and any other transport gives
     * NETWORK_UNKNOWN.
     */
    public static NetworkType getNetworkType()
    {
        NetworkType networkType = NetworkType.NETWORK_NO;
        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable())
        {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                networkType = NetworkType.NETWORK_WIFI;
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                int networkTypeNum = networkInfo.getSubtype();
                switch (networkTypeNum)
                {
                    case TelephonyManager.NETWORK_TYPE_GPRS :
                    case TelephonyManager.NETWORK_TYPE_EDGE :
                    case TelephonyManager.NETWORK_TYPE_CDMA :
                    case TelephonyManager.NETWORK_TYPE_1xRTT :
                    case TelephonyManager.NETWORK_TYPE_IDEN :
                    case TelephonyManager.NETWORK_TYPE_GSM :
                        networkType = NetworkType.NETWORK_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS :
                    case TelephonyManager.NETWORK_TYPE_EVDO_0 :
                    case TelephonyManager.NETWORK_TYPE_EVDO_A :
                    case TelephonyManager.NETWORK_TYPE_HSDPA :
                    case TelephonyManager.NETWORK_TYPE_HSUPA :
                    case TelephonyManager.NETWORK_TYPE_HSPA :
                    case TelephonyManager.NETWORK_TYPE_EVDO_B :
                    case TelephonyManager.NETWORK_TYPE_EHRPD :
                    case TelephonyManager.NETWORK_TYPE_HSPAP :
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA :
                        networkType = NetworkType.NETWORK_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE :
                    case TelephonyManager.NETWORK_TYPE_IWLAN :
                        networkType = NetworkType.NETWORK_4G;
                        break;

                    // Subtypes not listed above are matched by name instead. TD-SCDMA, WCDMA or
                    // CDMA2000 in any letter case count as 3G; anything else is unknown.
                    default :
                            String typeName = networkInfo.getSubtypeName();
                            if (typeName.equalsIgnoreCase("TD-SCDMA")
                                || typeName.equalsIgnoreCase("WCDMA")
                                || typeName.equalsIgnoreCase("CDMA2000"))
                                    networkType =  NetworkType.NETWORK_3G;
                            else networkType = NetworkType.NETWORK_UNKNOWN;
                        break;
                }
            }
            else networkType = NetworkType.NETWORK_UNKNOWN;
        }

        return networkType;
    }

    /**
     * 获取应用签名的md5值
     * @param context Android上下文对象
     * @return 签名的md5字符串，获取失败时返回空字符串
     */
    public static String getSignatureMd5(Context context)
    {
        // Uses only the first signing certificate, so an app with several signers is identified by
        // the first one listed. A missing package gives "" rather than null.
        try
        {
            return AuthSdk.md5Hex(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用名称
     * @return 应用名称，获取失败时返回null
     */
    public static String getAppName()
    {
        // Resolves the label from this app's ApplicationInfo; a NameNotFoundException is printed
        // and null is returned.
        try
        {
            PackageManager packageManager = appContext.getPackageManager();
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(appContext.getPackageName(),0));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取活体版本信息
     * @return 活体版本信息
     */
    public static String getLvdtVersion()
    {
        // Strips every dot and appends "00", so a version "1.2.3" becomes "12300".
        String zalleroLvdtVer = g.a();

        // 去掉版本号中的 . 并追加 00
        return zalleroLvdtVer.replace(".", "").concat("00");
    }

    public static String getPackageName(Context context)
    {
        return context.getPackageName();
    }

    /**
     * 复制单个文件
     * @param sourceFolder 源文件所在目录
     * @param targetFolder 目标目录
     * @param filename     文件名称
     * @return 布尔值表示成功与否
     */
    public static boolean copyFile(String sourceFolder, String targetFolder, String filename)
    {
        // Returns false without any change if the source file is missing or unreadable. The target
        // directory is created when needed.
        File sourceDir = new File(sourceFolder + File.separator + filename);
        if (sourceDir.exists() && sourceDir.canRead())
        {
            File targetDirectory = new File(targetFolder);
            if (!targetDirectory.exists() && !targetDirectory.mkdirs())
            {
                SdkLogger.log(new Object[]{"create new to target file fail"});
                return false;
            }
            File newFile = new File(targetDirectory + File.separator + filename);
            // An existing target is deleted first, and a failed delete is only logged. Otherwise
            // an empty file is created, and failing to create it ends the copy with false.
            if (newFile.exists())
            {
                if (!newFile.delete())
                    SdkLogger.log(new Object[]{"copy to target file delete fail"});
            }
            else
            {
                try
                {
                    if (!newFile.createNewFile())
                    {
                        SdkLogger.log(new Object[]{"create new to target file fail"});
                        return false;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            try
            {
                // Copies in 1 KB chunks until read returns -1. The output stream creates or
                // truncates the target, so the copy overwrites the file either way.
                FileInputStream fis = new FileInputStream(sourceDir);
                FileOutputStream fos = new FileOutputStream(newFile);

                int limit;
                byte[] buffer = new byte[1024];
                while ((limit = fis.read(buffer))!= -1)
                    fos.write(buffer,0,limit);

                fos.flush();
                fis.close();
                fos.close();
                return true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Null input gives null. Each byte becomes two lowercase hex digits, so {0x0F, -1} gives
     * "0fff".
     */
    public static String toHexString(byte[] sk_sign_b)
    {
        if (null == sk_sign_b)
            return null;

        StringBuilder hexd = new StringBuilder();
        for (byte b : sk_sign_b)
            hexd.append(String.format(Locale.CHINA, "%02x", b & 0xFF));

        return hexd.toString();
    }

    /**
     * 将图片压缩为 JPEG 字节数组，超过 16KB 时逐步降低质量
     * @param bitmap 原始图片
     * @return JPEG 字节数组
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap)
    {
        // Shrinking runs only for a non-empty bitmap whose quality-100 JPEG exceeds 16384 bytes;
        // smaller images go straight to the final encode.
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0)
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            if (outputStream.toByteArray().length > 16384L)
            {
                int quality = 100;
                // Each pass decodes the current bytes and re-encodes them at quality 100, and that
                // size is what is compared with 16 KB. While it is still too big, the original
                // bitmap is encoded again 5 points lower: 100, 95, 90 and so on, stopping at 0 at
                // the latest.
                while (true)
                {
                    int size;
                    if (outputStream.toByteArray().length == 0)
                    {
                        size = 0;
                    }
                    else
                    {
                        Bitmap decoded = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0,
                                outputStream.toByteArray().length);
                        ByteArrayOutputStream recompressed = new ByteArrayOutputStream();
                        decoded.compress(Bitmap.CompressFormat.JPEG, 100, recompressed);
                        size = recompressed.toByteArray().length;
                    }
                    if (size <= 16384L || quality <= 0)
                        break;
                    outputStream.reset();
                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                }
                if (quality < 0)
                {
                    bitmap = null;
                }
                else
                {
                    // The reduced-quality bytes are decoded into a new bitmap, which replaces the
                    // local reference; the caller's bitmap is not recycled on this path.
                    byte[] bytes = outputStream.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        }
        // The chosen bitmap is encoded once more at quality 100 and then recycled. When no
        // shrinking happened, that is the caller's own bitmap, so the caller must not use it
        // afterwards. A null bitmap gives an empty array.
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        if (bitmap != null)
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, resultStream);
            bitmap.recycle();
        }
        return resultStream.toByteArray();
    }

    /**
     * 生成由大小写字母和数字组成的随机字符串
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length)
    {
        // Each position appends exactly one character, so the result always has the requested
        // length. Letter, lowercase letter and digit are each chosen with odds of one in three.
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++)
        {
            int charType = random.nextInt(3);
            double offset;
            double base;
            if (charType == 0)
            {
                // The uppercase case rounds 65 plus a value in [0, 25), so the character lies
                // between 'A' and 'Z'; an offset of 2.4 gives 67, which is 'C'. The lowercase case
                // works the same way from 97.
                offset = random.nextDouble() * 25.0;
                base = 65.0;
            }
            else if (charType == 1)
            {
                offset = random.nextDouble() * 25.0;
                base = 97.0;
            }
            else
            {
                // A digit from 0 to 9 is appended as a single character, and continue skips the
                // letter append below.
                if (charType == 2)
                    builder.append(random.nextInt(10));
                continue;
            }
            builder.append((char) (int) Math.round(offset + base));
        }
        return builder.toString();
    }

    public static boolean isVivoOppoMeizuDevice()
    {
        // Lower-cases the manufacturer string and matches any of three brand substrings, so
        // suffixes and letter case do not matter.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("vivo") || manufacturer.contains("oppo") || manufacturer.contains("meizu");
    }

    /**
     * Writes the liveness licence text into a fixed subfolder of the app's external Documents
     * directory under a fixed file name. The result comes from writeTextFile, so empty content
     * gives false.
     */
    public static boolean saveSenseTimeLicense(String content)
    {
        File directory = appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String subFolder = File.separator + "sensetime";
        String licFileName = "WZ_SenseID_Liveness.lic";

        return AuthSdk.writeTextFile(content,directory+subFolder,licFileName);
    }

    /**
     * 判断认证请求参数是否合法
     * @param authRequestContent 认证请求参数
     * @return 是否合法的布尔值
     */
    public static boolean isAuthRequestValid(AuthRequestContent authRequestContent)
    {
        // Checks run in order: a null request is invalid; a business token together with decode
        // mode is valid whatever else is set; after that, the mode selects which fields are
        // required.
        boolean result = false;
        if (null == authRequestContent) return false;

        if (!TextUtils.isEmpty(authRequestContent.getBusinessToken())
                && authRequestContent.isDecodeModeEnable())
            return true;

        int authMode = authRequestContent.getMode();
        // Modes 16 and 18 need a certificate token, a name, an ID number passing the checksum, and
        // start and end dates of exactly 8 characters each. The date digits are not checked, so
        // "2020AB01" passes.
        if (16 == authMode
                || 18 == authMode)
        {
            boolean certTokenValid = !TextUtils.isEmpty(authRequestContent.getCertToken());
            boolean nameValid = !TextUtils.isEmpty(authRequestContent.getFullName());
            boolean idnumValid = isValidIdNumber(authRequestContent.getIdNum());
            boolean dateValid = true;
            String startDate = authRequestContent.getIdStartDate();
            if (TextUtils.isEmpty(startDate))
                dateValid = false;
            else
                dateValid = startDate.length() == 8;
            if (dateValid)
            {
                String endDate = authRequestContent.getIdEndDate();
                if (TextUtils.isEmpty(endDate))
                    dateValid = false;
                else
                    dateValid = endDate.length() == 8;
            }

            result = certTokenValid && nameValid && idnumValid && dateValid;
        }
        else if (64 == authMode
                || 66 == authMode)
        {
            boolean certTokenValid = !TextUtils.isEmpty(authRequestContent.getCertToken());
            int currentMode = authRequestContent.getMode();
            String operationType = authRequestContent.getOperationType();
            // Only mode 66 limits the operation type, to empty or one of three values; for mode 64
            // this flag is always true. Mode 66 with any other operation type leaves the result
            // false.
            boolean operationAllowed = 66 != currentMode ||
                    TextUtils.isEmpty(operationType) ||
                    "OPERATION_INPUT_LIVENESS".equals(operationType) ||
                    "OPERATION_DECODE_TAKE_PHOTO".equals(operationType) ||
                    "OPERATION_INPUT_TAKE_PHOTO".equals(operationType);

            if (operationAllowed)
            {
                // For the decode-and-photo operation, a certificate token alone is enough; name
                // and ID number are not required.
                if (!TextUtils.isEmpty(authRequestContent.getOperationType())
                        && "OPERATION_DECODE_TAKE_PHOTO".equals(authRequestContent.getOperationType()))
                    return certTokenValid;

                boolean nameValid = !TextUtils.isEmpty(authRequestContent.getFullName());
                boolean idnumValid = isValidIdNumber(authRequestContent.getIdNum());
                result = certTokenValid && nameValid && idnumValid;
            }
        }
        else
        {
            // Any other mode needs only a non-empty certificate token.
            result = !TextUtils.isEmpty(authRequestContent.getCertToken());
        }

        return result;
    }

    /**
     * 追加字节数组
     * @param destinationArray 目标数组
     * @param appendArray 被追加数组
     * @param appendOfs 追加位置偏移量
     * @param appendLen 追加长度
     * @return 追加后字节数组
     */
    public static byte[] appendBytes(byte[] destinationArray, byte[] appendArray, int appendOfs, int appendLen)
    {
        // Result length is the destination length plus appendLen; appending 2 bytes to 3 gives 5.
        // An offset or length outside appendArray throws IndexOutOfBoundsException.
        byte[] resultByte = new byte[destinationArray.length + appendLen];
        System.arraycopy(destinationArray,0,resultByte,0,destinationArray.length);
        System.arraycopy(appendArray,appendOfs,resultByte,destinationArray.length,appendLen);
        return resultByte;
    }

    /**
     * 判断身份证号是否合法,
     * @param idNumber 身份证号字符串
     * @return 合法返回true,否则false
     */
    public static boolean isValidIdNumber(String idNumber)
    {
        boolean result = false;

        if (idNumber == null || idNumber.isEmpty())
            return false;
        // Surrounding spaces are trimmed before the 18-character length check.
        idNumber = idNumber.trim();
        if(idNumber.length() != 18)
            return false;

        char[] idCards = idNumber.toCharArray();
        // Each of the first 17 characters is weighted by its factor, and the sum modulo 11 indexes
        // the parity table. Seventeen '1' characters sum to 100, and 100 mod 11 is 1, giving '0',
        // so "11111111111111111" followed by 0 passes.
        int[] factor = {0x7,0x9,0xA,0x5,0x8,0x4,0x2,0x1,
                0x6,0x3,0x7,0x9,0xA,0x5,0x8,0x4,0x2,};
        char[] parity = {'1','0','X','9','8','7','6','5','4','3','2'};
        char checkCode = idCards[17];

        int sum = 0;
        // Subtracting 0x30 gives digit values, but other characters are not rejected: letters add
        // large terms and characters below '0' add negative ones.
        for (int i = 0; i < 17; i++)
            sum += (idCards[i] - 0x30) * factor[i];

        int base = sum % 11;
        // A negative sum gives a negative remainder in Java, which would index outside the table,
        // so it counts as invalid.
        if(base < 0)
            return false;

        char verfyCode = parity[base];
        // Upper-casing the last character lets a lowercase 'x' match the table's 'X'.
        if (Character.toUpperCase(checkCode) == verfyCode)
            result = true;

        return result;
    }

    public static String removeSpaces(String text)
    {
        // Removes only the ASCII space character; tabs and other whitespace stay. A null argument
        // throws NullPointerException.
        return text.replace(" ", "");
    }

    /**
     * 接口地址：主机部分换成服务地址设置
     */
    public static String serverUrl(String url)
    {
        // Keeps everything from the first '/' after the "//" following the scheme, so a host
        // followed by /enc/apiauth/idauthdata becomes serverAddress + "/enc/apiauth/idauthdata". A
        // url with no path after the host makes indexOf return -1, and substring then throws.
        return serverAddress + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * 在结果前增加2字节表示长度
     * @param length 被增加长度标识的数据大小
     * @param userBytes 用户传入Byte数组
     * @return 带有2字节标识长度的Byte数组
     */
    public static byte[] prependLengthHeader(int length, byte[] userBytes)
    {
        // The length goes in little-endian order and only its low 16 bits are kept. 300 (0x012C)
        // becomes 0x2C then 0x01, and 70000 keeps only 0x1170.
        byte byte1 = (byte) (length & 255);
        byte byte2 = (byte) ((length & 0xff00) >> 8);
        byte[] antePacketId = new byte[]{byte1, byte2};

        byte[] numDatas1 = new byte[userBytes.length + 2];
        System.arraycopy(antePacketId, 0, numDatas1, 0, 2);
        System.arraycopy(userBytes, 0, numDatas1, 2, userBytes.length);

        return numDatas1;
    }

    public static boolean deleteFile(String path)
    {
        boolean result;
        try
        {
            File file = new File(path);
            // A file that does not exist counts as deleted, so callers treat an absent file as
            // success.
            result = !file.exists() || file.delete();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 写文本文件操作
     * @param writeContent 写入内容
     * @param writeToPath 写入文件所在目录
     * @param writeToFile 写入文件的名称
     * @return 写入文件后的布尔值
     */
    public static boolean writeTextFile(String writeContent,String writeToPath,String writeToFile)
    {
        boolean result = false;
        // Empty or null content returns false before anything touches the file system.
        if(TextUtils.isEmpty(writeContent)) return false;

        try
        {
            File jsonText = new File(writeToPath);
            if (jsonText.exists())
            {
                // 目录已存在：先删除旧文件再重新创建
                File logFile = new File(jsonText + File.separator + writeToFile);
                // The write happens only if the old file can be removed or is absent and a new one
                // can be created; otherwise the result stays false. Bytes use the platform default
                // charset.
                if (AuthSdk.deleteFile(jsonText + File.separator + writeToFile))
                {
                    if (logFile.createNewFile())
                    {
                        FileOutputStream outPut = new FileOutputStream(logFile);
                        outPut.write(writeContent.getBytes());
                        outPut.close();

                        result = true;
                    }
                }
            }
            else if (jsonText.mkdirs())
            {
                // 目录不存在：创建目录后生成新的文件
                File logFile = new File(jsonText + File.separator + writeToFile);
                if (logFile.createNewFile())
                {
                    FileOutputStream outPut = new FileOutputStream(logFile);
                    // 写入文件
                    outPut.write(writeContent.getBytes());
                    outPut.close(); // 关闭

                    result = true;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e) {
        }

        return result;
    }

    /**
     * 读取文本文件内容
     * @param readPath 文件绝对路径
     * @return 文件内容文本&或是返回null
     */
    public static String readTextFile(String readPath)
    {
        String result = null;

        try
        {
            File file = new File(readPath);
            if (file.exists())
            {
                FileInputStream fis = new FileInputStream(file);
                // Reads with the platform default charset, line by line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                // readLine drops line endings and each line gets "\n" appended, so "\r\n" becomes
                // "\n" and a file without a final newline gains one.
                while ((line = reader.readLine()) != null)
                    stringBuffer.append(line).append("\n");

                reader.close();
                fis.close();

                // A missing file or any exception leaves the result null; an empty existing file
                // gives "".
                result = stringBuffer.toString();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断是否为 NIA 认证模式
     * @param authContent 认证请求模型bean
     * @return 是或否
     */
    public static boolean isNiaMode(AuthRequestContent authContent)
    {
        // NIA modes are exactly 144, 146, 160, 162, 192 and 194; any other value, including the
        // basic modes, is false.
        return authContent.getMode() == 144 ||
                authContent.getMode() == 146 ||
                authContent.getMode() == 160 ||
                authContent.getMode() == 162 ||
                authContent.getMode() == 192 ||
                authContent.getMode() == 194;
    }

    /**
     * 判断是否基础认证模式
     * @param authContent 认证请求模型bean
     * @return 是或否
     */
    public static boolean isBasicMode(AuthRequestContent authContent)
    {
        // The basic modes 16, 18, 64 and 66 are the ones that isAuthRequestValid checks for name
        // and ID-number fields.
        return authContent.getMode() == 18 ||
                authContent.getMode() == 66 ||
                authContent.getMode() == 64 ||
                authContent.getMode() == 16;
    }
}

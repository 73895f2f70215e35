/*
 * Collects integer result codes from a cloud check as constants: -1 unknown, 1000 success, 9001 to
 * 9012 for key, bundle-id, signature and daily-limit problems, and 9100 for anything else.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Target({
    ElementType.METHOD,
    ElementType.FIELD,
    ElementType.PARAMETER,
    ElementType.LOCAL_VARIABLE
})
@Retention(RetentionPolicy.CLASS)
public @interface CloudInternalCode {
    int UNKNOWN = -1; // 未知错误

    int SUCCESS = 1000; // 成功

    int API_KEY_MISSING = 9001; // 缺少apikey信息
    int INVALID_API_KEY = 9002; // 无效的apikey信息
    int API_KEY_IS_DISABLED = 9003; // 禁止使用的apikey
    int API_KEY_HAS_EXPIRED = 9004; // apikey过期
    int PERMISSION_DENIED = 9005; // 无权限使用此功能
    int BUNDLE_ID_MISSING = 9006; // 缺少bundle id信息
    int BUNDLE_ID_IS_DISABLED = 9007; // 禁止使用的bundle id
    int DAILY_RATE_LIMIT_EXCEEDED = 9008; // 超过单日访问限制
    int APP_SIGN_MISSING = 9009; // 缺少app signature信息
    int INVALID_APP_SIGN = 9010;
    int INVALID_SIGNATURE = 9011; // apksign 与应用的签名不匹配
    int INVALID_BUNDLE_ID = 9012; // 无效的bundle id

    int OTHER_ERROR = 9100; //其它错误,未定义
}

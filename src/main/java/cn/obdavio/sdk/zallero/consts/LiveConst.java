package cn.obdavio.sdk.zallero.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 【功能描述】活体方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveConst {
    /**
     * 【功能描述】携带头像
     */
    String CARRY_PORTRAIT_TYPE = "carryPortrait";
    /**
     * 【功能描述】云从科技活体
     */
    String CLOUD_WALK_TYPE = "lansaTec";
    /**
     * 【功能描述】无感活体
     */
    String SILENT_TYPE="silent";
}

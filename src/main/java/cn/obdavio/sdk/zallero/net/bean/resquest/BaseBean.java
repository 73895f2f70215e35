package cn.obdavio.sdk.zallero.net.bean.resquest;

/**
 * 标准请求结构
 */
public abstract class BaseBean {

}

package wdoa.wdoa.wdoa.wdoa.wlonga.util;

/**
 * 网络类型
 */
public enum NetworkType {
    /**
     * Network states, with NETWORK_NO for no connection.
     */
    NETWORK_WIFI,  //wifi网络
    NETWORK_4G,    //4G网络
    NETWORK_3G,    //3G网络
    NETWORK_2G,    //2G网络
    NETWORK_UNKNOWN,   // 未知网络
    NETWORK_NO  //无网络
}

/*
 * Declares an empty subclass of the JPush JCommonService, adding no behavior of its own.
 */
package com.belvalin.hospitalsupervision.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}

// Stand-in for Baidu Location SDK's BDAbstractLocationListener: receives location results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

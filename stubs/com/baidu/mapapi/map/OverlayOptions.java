// Stand-in for Baidu Map SDK's OverlayOptions: something added to the map that draws itself on it.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class OverlayOptions {

    abstract void draw(Canvas canvas, MapView view);
}

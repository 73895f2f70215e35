// Stand-in for Baidu Map SDK's MapView: a plain map view (no tiles) drawing overlays, the user's position and a scale bar.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;
    private boolean scaleControl = true;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        map.overlays.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    /** Metres per pixel at this latitude for the current zoom (web-mercator levels, 256-dp tiles). */
    private double metresPerPixel(double latitude) {
        double density = getResources().getDisplayMetrics().density;
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, map.status.zoom) / density;
    }

    float metresToPixels(double metres, double latitude) {
        return (float) (metres / metresPerPixel(latitude));
    }

    /** Screen point of a position, the map status target being the view's centre. */
    PointF toScreen(LatLng position) {
        LatLng target = map.status.target;
        double mpp = metresPerPixel(target.latitude);
        double metresPerDegree = Math.PI * 6378137.0 / 180.0;
        double dx = (position.longitude - target.longitude) * metresPerDegree * Math.cos(Math.toRadians(target.latitude));
        double dy = (position.latitude - target.latitude) * metresPerDegree;
        return new PointF((float) (getWidth() / 2.0 + dx / mpp), (float) (getHeight() / 2.0 - dy / mpp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused || destroyed)
            return;
        canvas.drawColor(Color.rgb(242, 239, 233));
        for (OverlayOptions overlay : map.overlays)
            overlay.draw(canvas, this);
        float density = getResources().getDisplayMetrics().density;
        MyLocationData me = map.myLocation;
        if (map.myLocationEnabled && me != null) {
            PointF p = toScreen(new LatLng(me.latitude, me.longitude));
            if (me.accuracy > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x304A90E2);
                canvas.drawCircle(p.x, p.y, metresToPixels(me.accuracy, me.latitude), paint);
            }
            Bitmap marker = map.myLocationConfiguration == null || map.myLocationConfiguration.customMarker == null
                    ? null : map.myLocationConfiguration.customMarker.getBitmap();
            if (marker != null) {
                canvas.drawBitmap(marker, p.x - marker.getWidth() / 2f, p.y - marker.getHeight() / 2f, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(74, 144, 226));
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setColor(Color.DKGRAY);
        if (scaleControl) {
            // A 100 dp bar labelled with the distance it stands for.
            float length = 100 * density;
            int metres = (int) Math.round(length * metresPerPixel(map.status.target.latitude));
            float y = getHeight() - 12 * density;
            canvas.drawRect(12 * density, y - 2 * density, 12 * density + length, y, paint);
            canvas.drawText(metres >= 1000 ? metres / 1000 + " km" : metres + " m", 12 * density, y - 6 * density, paint);
        }
        if (zoomControls) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("+  −", getWidth() - 12 * density, getHeight() - 12 * density, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}

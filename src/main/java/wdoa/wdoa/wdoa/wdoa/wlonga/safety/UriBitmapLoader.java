/*
 * Loads a scaled bitmap from a Uri through ImageUtils.loadScaledBitmap, using the application
 * context. A null or already recycled result is turned into a thrown WzFutureResult with code -1
 * and the localized unreadable-photo message; a readable bitmap is logged and returned.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.util.WzFutureResult;

import java.util.concurrent.Callable;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ImageUtils;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

public class UriBitmapLoader implements Callable<Bitmap> {
    public final Uri uri;

    public UriBitmapLoader(TakePhotoHelper p, Uri u) {
        this.uri = u;
    }

    /**
     * When run through an executor, the thrown WzFutureResult comes back from Future.get as the
     * cause of an ExecutionException.
     */
    @Override
    public Bitmap call() throws WzFutureResult {
        return load();
    }

    public Bitmap load() throws WzFutureResult {
        Bitmap srcBitmap = ImageUtils.loadScaledBitmap(AuthSdk.appContext, uri);
        // A recycled bitmap cannot be drawn, so it is treated the same as a failed read.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            throw new WzFutureResult(-1, AuthSdk.appContext.getString(R.string.wa_photo_can_not_read));
        }
        SdkLogger.log(3, SdkLogger.defaultTag, new Object[]{"kvb", "read uri img suc"});

        return srcBitmap;
    }
}

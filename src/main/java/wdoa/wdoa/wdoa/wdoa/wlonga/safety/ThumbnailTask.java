/*
 * Runs on the manager's executor after a successful liveness check. It decodes the best face
 * bytes, scales and centre-crops them to 150x200, compresses them for upload and records the face
 * result. It then posts to the main thread, hands data and hackParams to the owner's callback once
 * and clears it. Empty compressed data instead records result 2 and reports -2.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.entity.LiveInfo;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ImageUtils;

public class ThumbnailTask implements Runnable
{
    public final LicenseManager owner;
    public final LiveInfo info;
    public final byte[] faceBytes;
    public final String hackParams;

    public ThumbnailTask(LicenseManager owner, LiveInfo info, byte[] face, String hackParams)
    {
        this.owner = owner;
        this.info = info;
        this.faceBytes = face;
        this.hackParams = hackParams;
    }

    @Override
    public void run()
    {
        // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the decoded full-size bitmap, so
        // only the thumbnail is kept.
        final byte[] data = ImageUtils.compressForUpload(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(faceBytes, 0, faceBytes.length), 150, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
        if (data == null || data.length == 0)
        {
            Builder.setFaceResult(AuthSdk.appContext, 2);
            owner.mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (owner.callback != null)
                    {
                        owner.callback.onFailure(-2, null);
                        owner.callback = null;
                    }
                }
            });
            return;
        }
        Builder.setFaceResult(AuthSdk.appContext, 1);
        owner.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (owner.callback != null)
                {
                    owner.callback.onData(data, hackParams);
                    owner.callback = null;
                }
            }
        });
    }
}

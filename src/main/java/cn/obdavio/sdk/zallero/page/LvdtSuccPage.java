/*
 * Displays an avatar decoded from image bytes and recycles that bitmap when the page leaves the
 * window.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

public class LvdtSuccPage extends BasePage {

    public ImageView avatarView;
    public Bitmap avatarBitmap;

    public LvdtSuccPage(Context context) {
        super(context);
    }

    public LvdtSuccPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LvdtSuccPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_lvdt_succ;
    }

    @Override
    public void initViews() {
        super.initViews();
        avatarView = findViewById(R.id.pic_result);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled only if it exists and has not been recycled already, and the
        // field is nulled so a detached page holds no bitmap.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
        avatarBitmap = null;
    }

    /**
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which clears the
     * ImageView. initViews must have run so avatarView is set.
     */
    public void setAvatar(byte[] bytes) {
        avatarBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        avatarView.setImageBitmap(avatarBitmap);
    }
}

/*
 * Loading dialog that the user cannot cancel, with an image whose frame animation runs only while
 * the dialog is shown.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.obdavio.sdk.zallero.R;

public class LoadingDialog extends Dialog {

    public ImageView loadingImage;
    public final AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.wa_dialog_loading);
        setContentView(R.layout.wa_dialog_loading);
        loadingImage = findViewById(R.id.img_loading_point);
        setCancelable(false);
        // The layout's image must hold an AnimationDrawable, or this cast throws during
        // construction.
        animation = (AnimationDrawable) loadingImage.getDrawable();
    }


    @Override
    public void dismiss() {
        // Stops the frames that show() started before the window goes away.
        animation.stop();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        animation.start();
    }
}

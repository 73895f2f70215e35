/*
 * Inflates the picture-taking tips page and forwards clicks on its take-picture button to a
 * listener the caller can set at any time.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

public class TakePictureTipsPage extends BasePage {

    /**
     * Read when each click happens, so a listener set before or after initViews takes effect. A
     * null listener makes clicks do nothing.
     */
    public View.OnClickListener clickListener;

    public TakePictureTipsPage(Context context) {
        super(context);
    }

    public TakePictureTipsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TakePictureTipsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_take_picture_tips;
    }

    @Override
    public void initViews() {
        super.initViews();

        Button btnTakePicture = findViewById(R.id.btn_take_picture);
        // The button keeps one fixed inner listener that delegates to clickListener, so
        // setBtnClickListener never has to touch the view.
        btnTakePicture.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
    }

    public void setBtnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}

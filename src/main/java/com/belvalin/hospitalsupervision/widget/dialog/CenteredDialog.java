/*
 * Builds a centered Android dialog from a layout. Builder2 inflates the content view, lets callers
 * attach click listeners to views inside it, and records cancel flags and an optional theme.
 * build() then passes the builder to a private constructor that copies those values. The copied
 * settings are applied in onCreate, when the dialog is first shown, which also sizes the window: a
 * zero width becomes 80% of the screen width and a zero height becomes wrap-content.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvalin.hospitalsupervision.utils.ScreenUtils;

public class CenteredDialog extends Dialog {
    private final View contentView;
    private final int height;
    private final int width;
    private final boolean canceledOnTouchOutside;
    private final Context context;
    private boolean cancelable;

    /**
     * Used when no theme was set, so the context's default dialog theme applies.
     */
    private CenteredDialog(Builder2 builder2) {
        super(builder2.context);
        context = builder2.context;
        height = builder2.height;
        width = builder2.width;
        canceledOnTouchOutside = builder2.canceledOnTouchOutside;
        cancelable = builder2.cancelable;
        contentView = builder2.contentView;
    }

    private CenteredDialog(Builder2 builder2, int theme) {
        super(builder2.context, theme);
        context = builder2.context;
        height = builder2.height;
        width = builder2.width;
        canceledOnTouchOutside = builder2.canceledOnTouchOutside;
        cancelable = builder2.cancelable;
        contentView = builder2.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Flags are applied here rather than in the constructor; builder flags that were never set
        // are false, so by default neither an outside touch nor back cancels the dialog.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        int width;
        // Zero means no explicit width: if ScreenUtils.getScreenWidth returns 1080, the int cast
        // truncates 1080 * 0.8 to 864.
        if (this.width == 0)
            width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        else
            width = this.width;


        int height;
        if (this.height == 0)
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        else
            height = this.height;

        params.width = width;
        params.height = height;

        // Writing the params back is what applies the gravity and size to the window.
        window.setAttributes(params);
    }

    public static final class Builder2 {
        private final Context context;
        private View contentView;
        private int height;
        private int width;
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        /**
         * -1 marks that no theme was chosen, so build() uses the themeless constructor.
         */
        private int theme = -1;

        public Builder2(Context context) {
            this.context = context;
        }

        public Builder2 setContentLayout(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * Requires setContentLayout first, since the lookup runs on contentView; a null
         * contentView or a missing id throws NullPointerException.
         */
        public Builder2 setClickListener(int id, View.OnClickListener listener) {
            contentView.findViewById(id).setOnClickListener(listener);

            return this;
        }

        public Builder2 setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CenteredDialog build() {
            if (theme != -1)
                return new CenteredDialog(this, theme);
            return new CenteredDialog(this);
        }

        public Builder2 setTheme(int theme) {
            this.theme = theme;

            return this;
        }

        public Builder2 setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;

            return this;
        }
    }
}

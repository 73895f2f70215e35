/*
 * Two-button confirmation dialog that the user cannot cancel. The constructor inflates the layout
 * and wires both buttons. Each button dismisses the dialog and then passes the click to an
 * optional listener set by the caller. show() does nothing when the underlying Activity is already
 * finishing.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;

/**
 * 自定义对话框
 *
 */
@SuppressWarnings("ALL")
public class ConfirmDialog extends Dialog {
    public TextView messageView;
    public Button rightButton;
    public Button leftButton;
    /**
     * Read at click time, so callers may assign either listener at any point before the button is
     * pressed; null means the button only dismisses.
     */
    public View.OnClickListener rightClickListener;
    public View.OnClickListener leftClickListener;

    // 构造函数
    public ConfirmDialog(Context context) {
        super(context, R.style.wa_dialog_widget);
        setContentView(R.layout.wa_dialog_confirm);
        initViews();
    }

    // 初始化视图控制
    public final void initViews() {
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        rightButton = (Button) findViewById(R.id.btn_right);
        leftButton = (Button) findViewById(R.id.btn_left);

        // Back presses cannot close the dialog, so only the two buttons dismiss it.
        setCancelable(false);

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(view);
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void show() {
        Context context = getContext();
        // A styled Dialog may hold a themed wrapper around the caller's context, so one level is
        // unwrapped before the Activity check.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Returns without showing while the Activity is finishing, so no window is added for a
        // page that is being torn down.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

}

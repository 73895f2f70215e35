/*
 * Serves as the WebView's chrome client. Page progress, titles and file-chooser requests go to
 * optional listener interfaces when one is set. JavaScript alert, confirm and prompt calls appear
 * as native AlertDialogs built on the stored context, and each dialog resolves the JsResult that
 * the page is waiting on. Geolocation requests are granted for the asking origin. The remaining
 * overrides defer to WebChromeClient.
 */
package com.belvalin.hospitalsupervision.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvalin.hospitalsupervision.R;

public class CustomWebChromeClient extends WebChromeClient {
    /**
     * Used to build every dialog and to load the fallback poster. onJsAlert casts it to Activity,
     * so a context of any other kind makes that cast throw ClassCastException.
     */
    private final Context context;

    /**
     * Optional. While it is null, progress updates are dropped.
     */
    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * When set, it takes over file selection for input elements. Otherwise onShowFileChooser
     * returns false.
     */
    private FileChooserCallback fileChooser;
    /**
     * Optional. While it is null, received titles are dropped.
     */
    private TitleListener titleListener;

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // If the base class supplies no poster, the launcher icon is decoded instead, so video
        // elements still show an image before playback.
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Shows nothing when the activity is finishing, and still returns true so the WebView
        // treats the alert as handled.
        Activity app = ((Activity) context);
        if (app == null || app.isFinishing()) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("示例平台").setMessage(message).setPositiveButton("确定", null);
        // The listener consumes every key, including back, so only the button closes the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        // 禁止响应按back键的事件
        builder.setCancelable(false);
        builder.create().show();
        // The result is confirmed right after show(), so the page's alert() returns without
        // waiting for the user to press the button.
        result.confirm();

        // Returning true tells the WebView that this client showed the alert, so no default dialog
        // appears.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The positive button resolves the page's confirm() as true through result.confirm(). The
        // neutral button resolves it as false through result.cancel().
        builder.setTitle("示例平台")
                .setMessage(message)
                .setPositiveButton("确定",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNeutralButton("取消",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
        // Back is swallowed below, so this listener fires only on other cancel paths, such as a
        // touch outside the dialog. It still resolves result, so the page is never left waiting.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        // Logs each key and consumes it, which keeps back from closing the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                return true;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

        // The page's confirm() stays blocked until one of the listeners above resolves result.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              final JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("示例平台").setMessage(message);

        // The editor is built on the WebView's context, stays on a single line, and starts with
        // the defaultValue that the page passed to prompt().
        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);

        builder.setView(input).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The current text becomes the return value of the page's prompt().
                        result.confirm(input.getText().toString());
                    }
                });

        builder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        // With back swallowed and the dialog still cancelable, touching outside it dismisses
        // it, and result is then cancelled.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                return true;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;

    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 as the page loads. It is forwarded only when a listener
        // is set.
        if (progressListener != null) {
            this.progressListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Forwards the document title whenever the WebView reports one, but only if a listener is
        // set.
        if (titleListener != null) {
            titleListener.onTitleReceived(view, title);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }


    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // When the chooser returns true it owns filePathCallback and must call onReceiveValue on
        // it, passing null on cancel, or later file requests from the page are not served.
        if (fileChooser != null) {
            return this.fileChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // With no chooser set, false hands the request back to the WebView's default handling.
        return false;
    }

    /**
     * Receives each progress value that onProgressChanged forwards.
     */
    public interface ProgressListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    /**
     * Its boolean return is passed back to the WebView unchanged as the result of
     * onShowFileChooser.
     */
    public interface FileChooserCallback {
        boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    /**
     * Receives each title that onReceivedTitle forwards.
     */
    public interface TitleListener {
        void onTitleReceived(WebView view, String title);
    }

}

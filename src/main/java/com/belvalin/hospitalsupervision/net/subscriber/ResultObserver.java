/*
 * Base RxJava observer that hands the raw BaseResponse to onSuccess and leaves reading the data to
 * the subclass. A response that is not successful becomes a ResponeThrowable carrying the server's
 * code and msg, which goes to onFailure. Stream errors reach onFailure through ExceptionHandler.
 * It adds an onSubscribed hook that receives the Disposable after the optional LoadingDialog is
 * shown.
 */
package com.belvalin.hospitalsupervision.net.subscriber;

import android.content.Context;

import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.net.exception.ExceptionHandler;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带有Context的Observer，需要展示加载动画是使用
 */
public abstract class ResultObserver<T> implements Observer {

    /**
     * Stays null unless the String constructor sets it.
     */
    private String progressMessage;
    private final Context context;
    private final boolean showProgress;

    public ResultObserver(Context context) {
        this(context, false);
    }

    /**
     * @param context      上下文
     * @param showProgress 是否显示动画
     */
    public ResultObserver(Context context, Boolean showProgress) {
        this.context = context;
        // Unboxes showProgress, so a null Boolean throws NullPointerException.
        this.showProgress = showProgress;
    }

    /**
     * 展示加载动画
     */
    public ResultObserver(Context context, String progressMessage) {
        this(context, true);
        this.progressMessage = progressMessage;
    }

    /**
     * Unlike the other two observers, this has no try/catch, so exceptions from onSuccess,
     * onFailure or a null response propagate out of onNext.
     */
    public void handleResponse(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            onSuccess(baseResponse);
        } else {
            // The server's msg serves as both the wrapped exception's message and the error
            // message shown to callers.
            ResponeThrowable e = new ResponeThrowable(new Exception(baseResponse.getMsg()), baseResponse.getCode());
            e.setErrorMsg(baseResponse.getMsg());
            onFailure(e);
        }
    }

    /**
     * 如果需要在 Observer 回调的 onNext, onError, onCompleted 方法中处理一些逻辑时，
     * 比如添加/移除对话框，取消订阅等，且之后发生的事件序列不再需要，
     * 这时重写 onSubscribed() 即可取消订阅来防止发生不可预期的行为
     */
    public void onSubscribed(Disposable d) {

    }

    public abstract void onSuccess(BaseResponse baseResponse);

    public abstract void onFailure(ResponeThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) {
            LoadingDialog.show(context, progressMessage);
        }
        // Called after the dialog is shown, so a subclass that disposes here has still opened the
        // dialog.
        onSubscribed(d);
    }

    @Override
    public void onNext(Object o) {
        // Raw cast with no type check: an item that is not a BaseResponse throws
        // ClassCastException.
        handleResponse((BaseResponse) o);
    }

    @Override
    public void onError(Throwable e) {
        if (showProgress) {
            // A failed stream gets onError and never onComplete, so the dialog is dismissed here
            // too.
            LoadingDialog.dismiss();
        }
        onFailure(ExceptionHandler.handleException(e));
    }

    @Override
    public void onComplete() {
        if (showProgress) {
            LoadingDialog.dismiss();
        }
    }
}

/*
 * Base RxJava observer that unwraps a BaseResponse. onNext casts each item to BaseResponse<T>, and
 * handleResponse passes its data to onSuccess or turns a failed response into a ResponeThrowable
 * for onFailure. Stream errors also reach onFailure, through ExceptionHandler. When showProgress
 * is set, a LoadingDialog is shown on subscribe and dismissed on error or completion.
 */
package com.belvalin.hospitalsupervision.net.subscriber;

import android.content.Context;
import android.os.RemoteException;

import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.net.exception.ExceptionHandler;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 直接解析BaseResponse.data
 */
public abstract class DataObserver<T> implements Observer {

    /**
     * Stays null unless the String constructor sets it, and is passed to LoadingDialog.show as it
     * is.
     */
    private String progressMessage;
    private final Context context;
    private final boolean showProgress;

    public DataObserver(Context context) {
        this(context, false);
    }
    /**
     * @param context      上下文
     * @param showProgress 是否显示动画
     */
    public DataObserver(Context context, Boolean showProgress) {
        // showProgress is unboxed here, so passing a null Boolean throws NullPointerException.
        this.context = context;
        this.showProgress = showProgress;
    }
    /**
     * 展示加载动画
     */
    public DataObserver(Context context, String progressMessage) {
        this(context, true);
        this.progressMessage = progressMessage;
    }



    public void handleResponse(BaseResponse<T> baseResponse) {

        try {
        if (baseResponse.isSuccess()) {
            onSuccess(baseResponse.getData());
        } else {
            // The server's code and msg become the throwable's code and error message.
            ResponeThrowable e = new ResponeThrowable(new Exception(baseResponse.getMsg()),
                                                      baseResponse.getCode());
            e.setErrorMsg(baseResponse.getMsg());
            onFailure(e);
        }
        }catch(Exception p){
            // Also catches exceptions thrown by onSuccess or onFailure, such as a RemoteException,
            // or by a null baseResponse. ExceptionHandler maps these unknown types to ERROR_NET.
            onFailure(ExceptionHandler.handleException(p));
        }
    }




    public abstract void onSuccess(T data) throws RemoteException;

    public abstract void onFailure(ResponeThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) {
            LoadingDialog.show(context, progressMessage);
        }
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: an item that is not a BaseResponse throws ClassCastException here,
        // outside handleResponse's try.
        handleResponse((BaseResponse<T>) o);
    }

    @Override
    public void onError(Throwable e) {
        // RxJava delivers onError instead of onComplete, so the dialog must also be closed here.
        if (showProgress) {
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

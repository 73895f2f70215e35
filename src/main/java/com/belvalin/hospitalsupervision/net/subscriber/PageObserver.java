/*
 * Base RxJava observer for paged results. onNext casts each item to PageResponse<T>, and
 * handlePage passes the whole PageResponse to onSuccess, or builds a ResponeThrowable from its
 * code and msg for onFailure. Stream errors are translated by ExceptionHandler. With showProgress
 * set, a LoadingDialog is shown on subscribe and dismissed on error or completion.
 */
package com.belvalin.hospitalsupervision.net.subscriber;

import android.content.Context;

import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.exception.ExceptionHandler;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带有Context的Observer，需要展示加载动画是使用
 */
public abstract class PageObserver<T> implements Observer {

    /**
     * Stays null unless the String constructor sets it.
     */
    private String progressMessage;
    private final Context context;
    private final boolean showProgress;

    public PageObserver(Context context) {
        this(context, false);
    }

    /**
     * @param context  上下文
     * @param showProgress 是否显示动画
     */
    public PageObserver(Context context, Boolean showProgress) {
        this.context = context;
        // Unboxes showProgress, so a null Boolean throws NullPointerException.
        this.showProgress = showProgress;
    }

    /**
     * 展示加载动画
     */
    public PageObserver(Context context, String progressMessage) {
        this(context, true);
        this.progressMessage = progressMessage;
    }

    public void handlePage(PageResponse<T>  pageResponse) {
        try {

        if (pageResponse.isSuccess() ) {
            // The whole PageResponse is passed on rather than its data, so subclasses can read the
            // paging fields along with the items.
            onSuccess(pageResponse);
        } else {
            ResponeThrowable e = new ResponeThrowable(
                    new Exception(pageResponse.getMsg()),
                    pageResponse.getCode());
            e.setErrorMsg(pageResponse.getMsg());
            onFailure(e);
        }

        }
        catch(Exception p)
        {
            // Exceptions thrown by either callback, or caused by a null pageResponse, are also
            // routed to onFailure, usually with ERROR_NET.
            onFailure(ExceptionHandler.handleException(p));
        }
    }

    public abstract void onSuccess(PageResponse<T> pageResponse);

    public abstract void onFailure(ResponeThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) {
            LoadingDialog.show(context, progressMessage);
        }
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: an item of another type fails here, before handlePage's try.
        handlePage((PageResponse<T>)o);
    }

    @Override
    public void onError(Throwable e) {
        if (showProgress) {
            // The dialog is closed here as well as in onComplete, because a failed stream ends
            // with onError alone.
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

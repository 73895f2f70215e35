package com.belvalin.hospitalsupervision.net;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers on the main thread; when the owner is an
 * RxLifecycle activity or fragment, the stream also ends with the owner's lifecycle.
 */
public class RxLifecycleHelper {

    public static <T> ObservableTransformer<T, T> bindActivity(final Object owner) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (owner instanceof LifecycleProvider) {
                    observable = observable.compose(((LifecycleProvider) owner).<T>bindToLifecycle());
                }
                return observable;
            }
        };
    }
}

/*
 * Provides one process-wide publish/subscribe channel. post pushes any object into a serialized
 * PublishRelay, and each subscriber gets only events whose class matches its requested type.
 * Events posted with no subscriber are dropped, not replayed.
 */
package com.belvalin.hospitalsupervision.receiver;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 基于RxJava实现的事件总线. 组件间通信通过ofType监听订阅
 */
public class RxBus {

    private static RxBus instance;

    private Relay<Object> subject = null;

    private RxBus() {
        // toSerialized lets post run from several threads without overlapping deliveries.
        subject = PublishRelay.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 订阅指定类型的事件
     *
     * @param type         订阅的事件类型
     * @param consumer     订阅事件的消费者
     * @param errorHandler 消费过程中出现了错误的回调
     * @param <T>          订阅事件的类型
     * @return 返回的Disposable用于结束订阅
     */
    public <T> Disposable subscribeOfType(Class<T> type, final Consumer<T> consumer, final Consumer<? super Throwable>
            errorHandler) {
        // If consumer throws, RxJava passes the exception to errorHandler and ends this
        // subscription.
        return ofType(type).subscribe(consumer, errorHandler);
    }


    public <T> Observable<T> ofType(Class<T> type) {
        // The type filter is an instanceof check, so BusEvent.class receives every BusEvent
        // whatever its payload type.
        return subject.ofType(type);
    }

    public void disposeSubscription(Disposable subscription) {
        if (subscription == null || subscription.isDisposed()) return;
        subscription.dispose();
    }


    /**
     * 发布事件。
     *
     * @param event 要发布的事件
     */
    public void post(Object event) {
        subject.accept(event);
    }


    /**
     * 总线是否有订阅者
     *
     * @return 当前是否有订阅者
     */
    public boolean hasSubscribers() {
        return subject.hasObservers();
    }

}

/*
 * Process-wide event bus built on one serialized publish relay. Any thread can post plain objects
 * or key-value StringEvent pairs, and subscribers select events by class, or by key plus value
 * class. The subscribe helpers deliver on the Android main thread and return a Disposable for
 * disposeList or disposeAll. Nothing is replayed, so a subscriber sees only events posted after it
 * subscribes.
 */
package com.lanmenix.base.bus;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class RxBus {
    private static final String TAG = "RxBus2";
    /**
     * Volatile so that double-checked locking never hands another thread a partly constructed bus.
     */
    private static volatile RxBus instance;

    private Relay<Object> bus;

    private RxBus() {
        // The serialized wrapper lets several threads call accept concurrently while observers
        // still receive one event at a time.
        bus = PublishRelay.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }

    /**
     * 按事件类型订阅
     *
     * @param type 订阅事件类型
     */
    public <T> Observable<T> observeType(final Class<T> type) {
        // Matching uses isInstance, so subscribing to a supertype also receives its subclasses.
        return bus.ofType(type);
    }

    public Observable<String> observeKey(final String key) {
        // Only String values match. postKey supplies an empty string, so its posts arrive here as
        // "".
        return observeKeyType(key, String.class);
    }

    /**
     * 按事件类型订阅
     *
     * @param key  订阅事件key
     * @param type 订阅事件类型
     */
    public <T> Observable<T> observeKeyType(final String key, final Class<T> type) {
        // An event passes only if it is a StringEvent whose key is non-empty and equals key, and
        // whose value is of the requested type. A null value fails isInstance and is never
        // delivered. Example: postKeyValue("login", 5) reaches observeKeyType("login",
        // Integer.class) but not observeKey("login").
        return bus.filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) throws Exception {
                if (o == null) {
                    return false;
                } else if (!StringEvent.class.isInstance(o)) {
                    return false;
                }

                StringEvent stringEvent = (StringEvent) o;
                if (!type.isInstance(stringEvent.second)) {
                    return false;
                } else if (TextUtils.isEmpty(stringEvent.first)) {
                    return false;
                } else if (stringEvent.first.equals(key)) {
                    return true;
                }

                return false;
            }
        }).map(new Function<Object, T>() {
            @Override
            public T apply(Object o) throws Exception {
                StringEvent stringEvent = (StringEvent) o;

                if (!type.isInstance(stringEvent.second)) {
                    return null;
                }

                return (T) stringEvent.second;
            }
        });
    }

    /**
     * 订阅指定类型事件,并配置错误回调
     *
     * @param type  要指定订阅的事件类型
     * @param event 事件
     * @param error 订阅错误回调
     * @return Disposable 用于取消订阅
     */
    public <T> Disposable subscribeType(final Class<T> type, Consumer<T> event, Consumer<Throwable> error) {
        // If event throws, RxJava passes the exception to error and ends this subscription.
        return observeType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event, error);
    }

    /**
     * 订阅指定key事件,并配置错误回调
     *
     * @param key   要指定订阅的event-key
     * @param event 事件
     * @param error 订阅错误回调
     * @return Disposable 用于取消订阅
     */
    public Disposable subscribeKey(String key, Consumer<String> event, Consumer<Throwable> error) {
        return subscribeKeyType(key, String.class, event, error);
    }

    /**
     * 订阅指定key事件,并配置错误回调
     *
     * @param key   要指定订阅的event-key
     * @param event 事件
     * @param error 订阅错误回调
     * @return Disposable 用于取消订阅
     */
    public <T> Disposable subscribeKeyType(String key, Class<T> type, Consumer<T> event, Consumer<Throwable> error) {
        return observeKeyType(key, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event, error);
    }

    /**
     * 在 Observable的订阅消费者的onNext方法中 发布对象 可以不在主线程,但是执行在主线程之前的地方可能是在子线程
     *
     * @param type
     */
    public <T> void postType(Class<T> type) {
        // The Class object itself is the event, so it reaches only observers of a type it is an
        // instance of, such as Class.class.
        if (type == null) return;
        bus.accept(type);
    }

    /**
     * 在 Observable的订阅消费者的onNext方法中 发布对象 可以不在主线程,但是执行在主线程之前的地方可能是在子线程
     */
    public void postKey(String keyValue) {
        if (keyValue == null) return;
        // An empty-string value lets String-typed key subscribers receive the key, since they
        // reject null values.
        postKeyValue(keyValue, "");
    }

    /**
     * 在 Observable的订阅消费者的onNext方法中 发布对象 可以不在主线程,但是执行在主线程之前的地方可能是在子线程
     */
    public void postKeyValue(String keyValue, Object value) {
        // A null key is dropped. An empty key is posted, but no key subscriber matches it.
        if (keyValue == null) return;
        StringEvent stringEvent = new StringEvent(keyValue, value);
        bus.accept(stringEvent);
    }

    /**
     * 取消列表中的订阅*
     */
    public void disposeList(List<Disposable> disposables) {
        // Null entries and already-disposed subscriptions are skipped. The list itself is left
        // unchanged.
        if (disposables == null || disposables.size() == 0) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void unsubscribe(List<Disposable> disposables) {
        disposeList(disposables);
    }

    /**
     * 取消这个集合的所有引用订阅*
     */
    public void disposeAll(Disposable... disposables) {
        if (disposables == null || disposables.length == 0) return;
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}

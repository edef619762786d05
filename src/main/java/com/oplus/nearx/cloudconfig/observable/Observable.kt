/*
 * A small push-based stream: each Observable wraps an OnSubscribe that delivers values to a
 * subscriber, while emit pushes later values to every observer still registered. subscribeWith
 * registers the observer in a copy-on-write list, runs onSubscribe at once on the calling thread,
 * and turns a thrown exception into onError on all registered observers. map, observeOn and
 * subscribeOn each return a new Observable whose OnSubscribe subscribes to this one and forwards
 * values, and whose dispose disposes this one. subscribeOn may be called only once per instance,
 * and the stored scheduler is copied onto Observables later derived by map or observeOn.
 */
package com.oplus.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

class Observable<T> private constructor(
        private val onSubscribe: OnSubscribe<T>,
        private val onDispose: (() -> Unit)? = null
) {
    companion object {

        /**
         * Drops the value when either side is null, so an Observable built by from whose action
         * returns null emits nothing.
         */
        private fun <T> emitTo(subscriber: ((result: T) -> Unit)?, result: T?) {
            if (result != null && subscriber != null)
                subscriber.invoke(result)
        }

        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> {
            return Observable(onSubscribe, onDispose)
        }


        fun <T> empty(): Observable<T> {
            return Observable(object : OnSubscribe<T> {
                override fun subscribe(subscriber: (result: T) -> Unit) {
                    // do nothing
                }
            })
        }

        fun <T> from(action: () -> (T?)): Observable<T> {
            return Observable(object : OnSubscribe<T> {
                override fun subscribe(subscriber: (result: T) -> Unit) {
                    emitTo(subscriber, action())
                }
            })
        }
    }

    private val subscribers: MutableList<Observer2<T>> = CopyOnWriteArrayList<Observer2<T>>()
    private var scheduler: Scheduler? = null


    /**
     * Clears every observer, then runs onDispose; for derived Observables that disposes the
     * upstream too, so the whole chain is released.
     */
    fun dispose() {
        subscribers.clear()
        onDispose?.invoke()
    }

    /**
     * Delivers synchronously on the caller's thread. The result is whether any observer remains
     * registered after delivery, not whether one accepted the value.
     */
    fun emit(result: T): Boolean {
        val observers = subscribers
        observers.forEach {
            emitTo(it, result)

        }
        return observers.isNotEmpty()
    }

    fun <R> map(transformer: (T) -> R): Observable<R> {

        return create<R>(
                object : OnSubscribe<R> {
                    override fun subscribe(subscriber: (result: R) -> Unit) {
                        // Errors reach the downstream only if it implements ErrorListener;
                        // otherwise they are dropped here.
                        this@Observable.subscribeLazyWithError({ result ->
                            subscriber(transformer(result))
                        }) {
                            if (subscriber is ErrorListener) {
                                subscriber.onError(it)
                            }
                        }
                    }
                },
                onDispose = { this@Observable.dispose() }).also {
            // when call subscribeOn on this observable early than map method,
            // should call subscribeOn variable scheduler in this function
            scheduler?.let { scheduler ->
                it.subscribeOn(scheduler)
            }
        }
    }


    fun observeOn(scheduler: Scheduler): Observable<T> {
        return create<T>(object : OnSubscribe<T> {
            override fun subscribe(subscriber: (result: T) -> Unit) {
                this@Observable.subscribeLazyWithError({ result ->
                    scheduler.createWorker().execute {
                        emitTo(subscriber, result)
                    }
                }, {
                    if (subscriber is ErrorListener) {
                        subscriber.onError(it)
                    }
                })
            }
        },
                onDispose = {
                    dispose()
                }).also {
            this@Observable.scheduler?.let { scheduler ->
                it.subscribeOn(scheduler)
            }
        }
    }

    internal fun emitError(e: Throwable) {
        subscribers.forEach {
            it.onError(e)
        }
    }

    /**
     * Keeps the observer list free of duplicates, but onSubscribe still runs again for an observer
     * already registered.
     */
    fun subscribeWith(subscriber: Observer2<T>, autoDispose: Boolean = false): Disposable {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber)
        }
        try {
            onSubscribe.subscribe(subscriber)
        } catch (e: Exception) {
            // The error goes to every registered observer, not only the one subscribing now.
            emitError(e)
        }
        val disposable = object : Disposable {
            override fun dispose() {
                synchronized(subscribers) {
                    if (subscribers.indexOf(subscriber) >= 0) {
                        subscribers.remove(subscriber)
                    }
                }
                // onDispose fires only when this removal leaves no observers, so one Observable
                // shared by several subscribers stays alive until the last one disposes.
                if (subscribers.isEmpty()) {
                    onDispose?.invoke()
                }
            }
        }
        if (autoDispose) {
            when (subscriber) {
                is CallbackObserver<*> -> {
                    subscriber.setDisposable(disposable)
                }
                else -> {
                    // Non-CallbackObserver subscribers are unsubscribed right after the
                    // synchronous onSubscribe run, so they see no later emit.
                    disposable.dispose()
                }
            }
        }
        return disposable
    }


    fun subscribeLazy(subscriber: (result: T) -> Unit): Disposable {
        return subscribeWith(CallbackObserver(subscriber, null))
    }

    fun subscribeLazyWithError(subscriber: (result: T) -> Unit, error: ((Throwable) -> Unit)? = null): Disposable {
        return subscribeWith(CallbackObserver(subscriber, error))
    }

    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        // Rejects a second call, including one on an Observable that inherited a scheduler from
        // map or observeOn.
        if (this.scheduler != null) {
            throw IllegalArgumentException("you already had set target scheduler for subscriber!!")
        }
        this.scheduler = scheduler
        return create(onSubscribe = object : OnSubscribe<T> {
            override fun subscribe(subscriber: (result: T) -> Unit) {
                this@Observable.subscribeLazyWithError({
                    // The scheduler is read at delivery time; if it were null the value would be
                    // dropped.
                    val sch = this@Observable.scheduler
                    sch?.createWorker()?.execute {
                        emitTo(subscriber, it)
                    }
                }, {
                    if (subscriber is ErrorListener) {
                        subscriber.onError(it)
                    }
                })
            }
        },
                onDispose = { this@Observable.dispose() })
    }

    /**
     * Eager variants pass autoDispose, so the CallbackObserver receives its own Disposable.
     */
    fun subscribeEager(subscriber: (result: T) -> Unit): Disposable {
        return subscribeWith(CallbackObserver(subscriber, null), true)
    }

    fun subscribeEagerWithError(subscriber: (result: T) -> Unit, error: ((Throwable) -> Unit)? = null): Disposable {
        return subscribeWith(CallbackObserver(subscriber, error), true)
    }
}

/*
 * received and disposable together make the one-shot ending work in either order: whichever comes
 * second, setDisposable or the first result, performs the dispose.
 */
package com.oplus.nearx.cloudconfig.observable

/**
 * An [Observer2] over two callbacks. Given a disposable (an eager subscription), it ends the
 * subscription after the first result, at once if that result has already come.
 */
class CallbackObserver<T>(
    private val subscriber: (result: T) -> Unit,
    private val error: ((Throwable) -> Unit)?
) : Observer2<T> {
    private var disposable: Disposable? = null
    private var received = false

    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
        if (received) {
            disposable.dispose()
        }
    }

    override fun invoke(result: T) {
        received = true
        subscriber(result)
        // If no disposable has been set yet, nothing ends here; setDisposable ends it later
        // because received is already true.
        disposable?.dispose()
    }

    override fun onError(e: Throwable) {
        // With no error callback given, errors are dropped.
        error?.invoke(e)
    }
}

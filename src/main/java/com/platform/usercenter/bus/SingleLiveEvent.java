package com.platform.usercenter.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData that hands each value passed to setValue() or call() to its observer only once.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */

public class SingleLiveEvent<T> extends MutableLiveData<T> {

	private static final String TAG = "SingleLiveEvent";

	private final AtomicBoolean mPending = new AtomicBoolean(false);

	@MainThread
	@Override
	public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
		// Each wrapped observer passes a value on only if it wins the compareAndSet, so with
		// several observers only the first one notified receives it.
		super.observe(owner, t -> {
			if (mPending.compareAndSet(true, false)) {
				observer.onChanged(t);
			}
		});
	}

	@MainThread
	@Override
	public void setValue(@Nullable T t) {
		// Raised before super.setValue so the synchronous dispatch inside it already sees the
		// flag; swapping the order would drop the value.
		mPending.set(true);
		super.setValue(t);
	}

	/**
	 * Sets a null value, e.g. where T is Void.
	 */
	@MainThread
	public void call() {
		// Goes through setValue so the pending flag is still raised for the null value.
		setValue(null);
	}

}

/*
 * Computes a value off the main thread through the abstract compute and posts it to a
 * MutableLiveData. A refresh is queued when the LiveData gains its first active observer, and on
 * invalidate while it is observed. Two atomic flags collapse concurrent refreshes into one
 * computation per invalidation.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** A LiveData whose value is computed on the disk executor when it first becomes active, and again on invalidate(). */
public abstract class ComputableLiveData<T> {
    private final Executor mExecutor;
    private final MutableLiveData<T> mLiveData;
    /**
     * Starts true so that the first activation computes a value.
     */
    private final AtomicBoolean mInvalid = new AtomicBoolean(true);
    private final AtomicBoolean mComputing = new AtomicBoolean(false);

    private final Runnable mRefreshRunnable = new Runnable() {
        @WorkerThread
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (mComputing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        // Invalidations arriving during compute are absorbed here: the loop
                        // repeats until the flag stays false, and only the last value is posted.
                        while (mInvalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            mLiveData.postValue(value);
                        }
                    } finally {
                        mComputing.set(false);
                    }
                }
            } while (computed && mInvalid.get());
        }
    };

    public ComputableLiveData() {
        this(AppExecutors.getInstance().diskIO());
    }

    public ComputableLiveData(@NonNull Executor executor) {
        mExecutor = executor;
        mLiveData = new MutableLiveData<T>() {
            @Override
            protected void onActive() {
                // Every activation queues a run, but nothing is computed unless mInvalid is set.
                mExecutor.execute(mRefreshRunnable);
            }
        };
    }

    @NonNull
    public LiveData<T> getLiveData() {
        return mLiveData;
    }

    public void invalidate() {
        mInvalid.set(true);
        if (mLiveData.hasActiveObservers()) {
            mExecutor.execute(mRefreshRunnable);
        }
    }

    @WorkerThread
    protected abstract T compute();
}

/*
 * Holds the executors the account code runs work on: one thread for disk, a pool of three for
 * network, and the main thread through a Handler. getInstance gives a lazily built shared set,
 * while the public constructors let callers supply their own.
 */
package com.platform.usercenter.basic.core.mvvm;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The account code's three executors: disk, network and the main thread. */
public class AppExecutors {
    private static volatile AppExecutors sInstance;

    private final Executor mDiskIO;
    private final Executor mNetworkIO;
    private final Executor mMainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.mDiskIO = diskIO;
        this.mNetworkIO = networkIO;
        this.mMainThread = mainThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public static AppExecutors getInstance() {
        // Double-checked locking; the field is volatile, so a thread that sees it non-null also
        // sees a fully built instance.
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor networkIO() {
        return mNetworkIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting queues the task even when already on the main thread, so it runs after the
            // current message.
            mainThreadHandler.post(command);
        }
    }
}

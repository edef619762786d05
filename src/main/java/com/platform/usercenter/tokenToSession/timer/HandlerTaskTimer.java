/*
 * Keeps at most one pending task per tag on a Handler bound to the main looper, so actions run on
 * the main thread whichever thread starts them. Builder.start cancels any task with the same tag
 * before posting the new one. pause takes the post off the queue and stores the time left; resume
 * posts it again with that time. A task removes itself from the map, then runs its action once.
 * Every access to the map holds the timer's own lock.
 */
package com.platform.usercenter.tokenToSession.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Runs delayed tasks on the main thread, by tag; a task can be paused and resumed with the time it had left. */
public final class HandlerTaskTimer {
    private static final HandlerTaskTimer INSTANCE = new HandlerTaskTimer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the HandlerTaskTimer monitor. A task leaves the map when it runs or is cancelled.
     */
    private final Map<String, Task> mTasks = new HashMap<>();

    private HandlerTaskTimer() {
    }

    public static HandlerTaskTimer getInstance() {
        return INSTANCE;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public synchronized void pause(String tag) {
        Task task = mTasks.get(tag);
        // dueAt > 0 marks a posted task and 0 a paused one. uptimeMillis is the clock Handler uses
        // for delays, so remaining matches the handler's own countdown.
        if (task != null && task.dueAt > 0) {
            mHandler.removeCallbacks(task);
            // Example: posted at 1000 with delay 5000, so dueAt is 6000. Paused at 2500, remaining
            // becomes 3500; resumed at 9000, it runs near 12500. An overdue task keeps 0 and runs
            // right away on resume.
            task.remaining = Math.max(0, task.dueAt - SystemClock.uptimeMillis());
            task.dueAt = 0;
        }
    }

    public synchronized void resume(String tag) {
        Task task = mTasks.get(tag);
        // Only paused tasks repost; calling resume on a running task does nothing.
        if (task != null && task.dueAt == 0) {
            task.schedule(task.remaining);
        }
    }

    public synchronized void cancel(String tag) {
        Task task = mTasks.remove(tag);
        if (task != null) mHandler.removeCallbacks(task);
    }

    private final class Task implements Runnable {
        final String tag;
        final Action action;
        long remaining;
        long dueAt;

        Task(String tag, Action action) {
            this.tag = tag;
            this.action = action;
        }

        void schedule(long delayMillis) {
            dueAt = SystemClock.uptimeMillis() + delayMillis;
            mHandler.postDelayed(this, delayMillis);
        }

        @Override
        public void run() {
            synchronized (HandlerTaskTimer.this) {
                // Removes only itself: a newer task started under the same tag stays registered.
                if (mTasks.get(tag) == this) mTasks.remove(tag);
            }
            try {
                // Runs outside the lock, so the action may start or cancel tasks without blocking
                // the timer.
                action.run();
            } catch (Exception ignored) {
                // a failing task only ends itself
            }
        }
    }

    public final class Builder {
        /**
         * Every task started without a tag uses "", so each such task replaces the last one.
         */
        private String tag = "";
        /**
         * Defaults to 0, which runs the action on the next turn of the main loop.
         */
        private long delayMillis;
        private Action action;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder initialDelay(long delay, TimeUnit unit) {
            this.delayMillis = unit.toMillis(delay);
            return this;
        }

        /** The action runs once, after the delay. */
        public Builder delayExecute() {
            return this;
        }

        public Builder accept(Action action) {
            this.action = action;
            return this;
        }

        public void start() {
            // Without an action, nothing is scheduled and any task already under the tag stays.
            if (action == null) return;
            synchronized (HandlerTaskTimer.this) {
                // The lock is reentrant, so cancel's own synchronized block can run inside this
                // one.
                cancel(tag);
                Task task = new Task(tag, action);
                mTasks.put(tag, task);
                task.schedule(delayMillis);
            }
        }
    }
}

/*
 * Base of a chain of responsibility: each handler gets its successor at construction, and the
 * links never change afterwards.
 */
package com.platform.usercenter.observer;

import com.platform.usercenter.callback.IHalfLoginHandler;

/**
 * One step of the half-screen login chain (OneKeyDispatchObserver builds it: biometric, traffic,
 * phone or SMS up, SMS up, full login). process() lets this step take the login over; when it
 * declines, or later fails, the login goes on to the next step.
 */
public abstract class AbstractHalfLoginHandler implements IHalfLoginHandler {
    /**
     * null marks the last step, and then nextProcess does nothing.
     */
    private final IHalfLoginHandler mNext;

    /** The last step of the chain: nothing follows it. */
    protected AbstractHalfLoginHandler() {
        this(null);
    }

    protected AbstractHalfLoginHandler(IHalfLoginHandler next) {
        mNext = next;
    }

    /** True when this step takes the login over; false hands it on at once. */
    protected abstract boolean doHandle();

    @Override
    public void process() {
        if (!doHandle()) {
            nextProcess();
        }
    }

    /** Hands the login to the next step. */
    public void nextProcess() {
        // A step whose doHandle returned true calls this itself when its own attempt fails, to
        // fall back to the next step.
        if (mNext != null) {
            mNext.process();
        }
    }
}

/*
 * Plain Drawable counterpart of RippleStateDrawable: each override forwards to a private
 * StateHelper built with the given name and this drawable, and onStateChange also passes every new
 * state array to the helper. More members stay overridable here, among them clearStates, activate,
 * resume and clearAll. Drawing, applyMode and the Resettable methods are left for subclasses.
 */
package com.garberex.appcompat.state;

import android.graphics.drawable.Drawable;

public abstract class StateDrawable extends Drawable implements StateControl, Resettable {

    /**
     * Private, so subclasses reach the helper only through these forwarding methods.
     */
    private final StateHelper stateHelper;

    public StateDrawable(String name) {
        super();
        // The helper receives this before any subclass constructor body has run.
        stateHelper = new StateHelper(name, this);
    }

    @Override
    public void clearStates() {
        stateHelper.clearStates();
    }

    @Override
    public boolean hasStateFlag(int flag) {
        return stateHelper.hasStateFlag(flag);
    }

    @Override
    public final boolean isActive() {
        return stateHelper.isActive();
    }

    @Override
    public void activate() {
        stateHelper.activate();
    }

    @Override
    public boolean isPressedState() {
        return stateHelper.isPressedState();
    }

    @Override
    public final void restore() {
        stateHelper.restore();
    }

    @Override
    public final boolean isFocusedState() {
        return stateHelper.isFocusedState();
    }

    @Override
    public final boolean isEnabled() {
        return stateHelper.isEnabled();
    }

    @Override
    public final boolean isSelected() {
        return stateHelper.isSelected();
    }

    @Override
    public final boolean isStateful() {
        return stateHelper.isStateful();
    }

    @Override
    public void setHovered(boolean let) {
        stateHelper.setHovered(let);
    }

    @Override
    public final void start() {
        stateHelper.start();
    }

    @Override
    public final int getMode() {
        return stateHelper.getMode();
    }


    @Override
    public final void stop() {
        stateHelper.stop();
    }

    /**
     * Parameter names differ from the interface, but all four arguments go to the helper in the
     * same order.
     */
    @Override
    public void updateState(int state, boolean let, boolean hovered, boolean select) {
        stateHelper.updateState(state, let, hovered, select);
    }

    @Override
    public final void pause() {
        stateHelper.pause();
    }

    /**
     * The helper sees the new state first. The value returned is still Drawable's default false,
     * so no change is reported through this path unless a subclass overrides it.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        stateHelper.onStateChange(state);
        return super.onStateChange(state);
    }


    @Override
    public void setFlag(int flag, boolean set) {
        stateHelper.setFlag(flag, set);
    }

    @Override
    public void resume() {
        stateHelper.resume();
    }

    @Override
    public final boolean isLocked() {
        return stateHelper.isLocked();
    }

    @Override
    public final boolean isVisibleState() {
        return stateHelper.isVisibleState();
    }

    @Override
    public final void lock() {
        stateHelper.lock();
    }


    @Override
    public final void unlock() {
        stateHelper.unlock();
    }


    @Override
    public boolean hasMode(int mode) {
        return stateHelper.hasMode(mode);
    }

    @Override
    public void clearAll() {
        stateHelper.clearAll();
    }
}

/*
 * Abstract RippleDrawable whose overrides each forward to a StateHelper created with the given
 * name and this drawable. Most forwarding methods are final so subclasses cannot bypass the
 * helper. hasStateFlag, isPressedState, setHovered, updateState, setFlag and hasMode stay
 * overridable. applyMode and the Resettable methods are left for subclasses.
 */
package com.garberex.appcompat.state;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;

public abstract class RippleStateDrawable extends RippleDrawable implements StateControl, Resettable {

    /**
     * Protected so subclasses can reach the helper directly, unlike StateDrawable, which keeps its
     * helper private.
     */
    protected final StateHelper stateHelper;

    public RippleStateDrawable(String name) {
        // The ripple colour starts transparent, with no content layer and no mask.
        super(ColorStateList.valueOf(Color.TRANSPARENT), null, null);
        // The helper receives this before any subclass constructor body has run, so subclass
        // fields are still unset at that moment.
        stateHelper = new StateHelper(name, this);
    }

    @Override
    public final void clearStates() {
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
    public final void activate() {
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
        // The answer comes from the helper rather than from RippleDrawable, and because the method
        // is final, subclasses cannot change it.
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

    @Override
    public void updateState(int id, boolean let, boolean enabled, boolean hasIndex) {
        // All four arguments pass through unchanged to the helper.
        stateHelper.updateState(id, let, enabled, hasIndex);
    }

    @Override
    public final void pause() {
        stateHelper.pause();
    }


    @Override
    public void setFlag(int flag, boolean set) {
        stateHelper.setFlag(flag, set);
    }

    @Override
    public final void resume() {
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
    public final void clearAll() {
        stateHelper.clearAll();
    }
}

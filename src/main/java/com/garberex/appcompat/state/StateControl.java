/*
 * Control contract for stateful objects: flag bits, a default mode, aliases for platform state
 * attributes, lifecycle and lock commands, and state queries.
 */
package com.garberex.appcompat.state;

/**
 * 状态控制接口
 */
public interface StateControl {

    int FLAG_NONE = 0x00;

    int MODE_DEFAULT = 1;

    /**
     * FLAG_ONE and FLAG_1 share the bit 0x01 and can be used interchangeably.
     */
    int FLAG_ONE = 0x01;

    int FLAG_1 = 0x01;

    int FLAG_2 = 0x02;

    int FLAG_4 = 0x04;

    int FLAG_8 = 0x08;

    int FLAG_16 = 0x10;

    int FLAG_32 = 0x20;

    /**
     * These equal the platform attribute ids, so they can be matched against the int array a
     * drawable receives in onStateChange.
     */
    int STATE_FOCUSED_ID = android.R.attr.state_focused;

    int STATE_HOVERED_ID = android.R.attr.state_hovered;

    int STATE_SELECTED_ID = android.R.attr.state_selected;

    int STATE_PRESSED_ID = android.R.attr.state_pressed;

    int STATE_ENABLED_ID = android.R.attr.state_enabled;

    void start();

    boolean hasMode(int mode);

    int getMode();

    void stop();

    void pause();

    void resume();

    void lock();

    void unlock();

    void clearAll();

    void clearStates();

    void activate();

    void restore();

    void updateState(int id, boolean let, boolean enabled, boolean hasIndex);

    void setFlag(int flag, boolean set);

    boolean isVisibleState();

    boolean hasStateFlag(int flag);

    boolean isLocked();

    boolean isActive();

    boolean isPressedState();

    boolean isFocusedState();

    boolean isEnabled();

    boolean isSelected();

    void setHovered(boolean let);

    void applyMode(int mode);
}

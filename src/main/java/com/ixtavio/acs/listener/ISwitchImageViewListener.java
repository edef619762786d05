/*
 * Single-method callback carrying the new on or off state after a click switches the view.
 */
package com.ixtavio.acs.listener;

/**
 * Told when a SwitchImageView is switched on or off by a click.
 */
public interface ISwitchImageViewListener {
    void onSwitch(boolean on);
}

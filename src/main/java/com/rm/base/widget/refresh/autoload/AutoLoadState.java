/*
 * These are the three footer states that AutoLoadFooter.changeState switches between.
 */
package com.rm.base.widget.refresh.autoload;

public enum AutoLoadState {
    None,
    Error,
    Loading;
}

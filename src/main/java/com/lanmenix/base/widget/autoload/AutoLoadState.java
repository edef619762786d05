/*
 * Footer states: None shows the no-more text, Error the retry text, Loading the animation.
 */
package com.lanmenix.base.widget.autoload;

public enum AutoLoadState {
    None,
    Error,
    Loading,
}

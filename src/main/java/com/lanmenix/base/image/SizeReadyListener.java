/*
 * Callback reporting a loaded image's width and height, or failure.
 */
package com.lanmenix.base.image;

public interface SizeReadyListener {
    void onSizeReady(int width, int height);
    void onLoadFailed();
}

/*
 * Callback that receives a loaded Bitmap, or notice that loading failed.
 */
package com.lanmenix.base.image;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onResourceReady(Bitmap bitmap);
    void onLoadFailed();
}

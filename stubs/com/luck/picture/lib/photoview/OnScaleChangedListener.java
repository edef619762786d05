// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib, not served here): scale listener.
package com.luck.picture.lib.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

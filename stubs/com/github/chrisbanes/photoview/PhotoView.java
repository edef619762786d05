// Stand-in for PhotoView (com.github.chrisbanes, not served here): the picture library's PhotoView
// (com.luck.picture.lib.photoview), with its three zoom levels.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.luck.picture.lib.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        getAttacher().setScaleLevels(minimumScale, mediumScale, maximumScale);
    }
}

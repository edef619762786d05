// Stand-in for PhotoView (com.github.chrisbanes, not served here): the picture library's pinch-zoom
// view (com.luck.picture.lib.photoview), zooming between the lowest and highest level it is given;
// the double-tap zoom to the middle level is not rebuilt.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.luck.picture.lib.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        getAttacher().setScaleLevels(minimumScale, maximumScale);
    }
}

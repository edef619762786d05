// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib, not served here): pinch zoom of
// an ImageView between 1x and 3x around the fingers, through the view's image matrix.
package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private float mScale = MIN_SCALE;
    private OnScaleChangedListener mScaleChangeListener;

    PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }

    public float getScale() {
        return mScale;
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    boolean onTouchEvent(MotionEvent event) {
        return mScaleDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mMatrix.set(mImageView.getImageMatrix());
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        mImageView.setImageMatrix(mMatrix);
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

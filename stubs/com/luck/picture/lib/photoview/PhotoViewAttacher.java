// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib, not served here): pinch zoom of
// an ImageView around the fingers, between 1x and 3x or the levels it is given, through the view's
// image matrix.
package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher implements ScaleGestureDetector.OnScaleGestureListener {
    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private float mMinScale = 1f;
    private float mMaxScale = 3f;
    private float mScale = mMinScale;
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
        return mMinScale;
    }

    /** The zoom range of the pinch. */
    public void setScaleLevels(float minimumScale, float maximumScale) {
        mMinScale = minimumScale;
        mMaxScale = maximumScale;
    }

    boolean onTouchEvent(MotionEvent event) {
        return mScaleDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float target = Math.max(mMinScale, Math.min(mMaxScale, mScale * factor));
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

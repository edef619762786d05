// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib, not served here): zoom of an
// ImageView through the view's image matrix, between 1x and 3x or the levels it is given: a pinch
// zooms around the fingers, a double tap steps min -> medium -> max -> min; a confirmed single tap
// goes to the view's click listener.
package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mTapDetector;
    private final Matrix mMatrix = new Matrix();
    private float mMinScale = 1f;
    private float mMidScale = 1.75f;
    private float mMaxScale = 3f;
    private float mScale = mMinScale;
    private OnScaleChangedListener mScaleChangeListener;
    private View.OnClickListener mOnClickListener;

    PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        mTapDetector = new GestureDetector(imageView.getContext(), this);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }

    void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public float getScale() {
        return mScale;
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    /** The zoom levels: the pinch's range and the double tap's steps. */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        // No order check here; PhotoView throws IllegalArgumentException unless minimum < medium <
        // maximum.
        mMinScale = minimumScale;
        mMidScale = mediumScale;
        mMaxScale = maximumScale;
    }

    boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        return mTapDetector.onTouchEvent(event) || handled;
    }

    private void scaleTo(float target, float focusX, float focusY) {
        float factor = target / mScale;
        mScale = target;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mMatrix.set(mImageView.getImageMatrix());
        mMatrix.postScale(factor, factor, focusX, focusY);
        mImageView.setImageMatrix(mMatrix);
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleTo(Math.max(mMinScale, Math.min(mMaxScale, mScale * detector.getScaleFactor())),
                detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * There is no onScroll or onFling here, so a zoomed image cannot be panned, unlike PhotoView.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(mImageView);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float target = mScale < mMidScale ? mMidScale : mScale < mMaxScale ? mMaxScale : mMinScale;
        // The jump is instant; PhotoView animates the double-tap zoom.
        scaleTo(target, e.getX(), e.getY());
        return true;
    }
}

// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib, not served here): an ImageView
// that zooms with a pinch or a double tap (PhotoViewAttacher), hands its click to the attacher's
// confirmed single tap and, when allowed, lets its parent take drags.
package com.luck.picture.lib.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher mAttacher;
    private boolean mAllowParentInterceptOnEdge = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mAttacher.setOnClickListener(l);
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Unlike PhotoView, this ignores zoom and image edges: with one finger the parent may
            // take the drag whenever that is allowed.
            getParent().requestDisallowInterceptTouchEvent(
                    event.getPointerCount() > 1 || !mAllowParentInterceptOnEdge);
        }
        boolean handled = mAttacher.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}

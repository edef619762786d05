/*
 * Resizes the activity's content view to follow the on-screen keyboard. On every global layout
 * pass it compares the window's visible height with the last one seen. When the height changes, it
 * animates the content child's height to the new visible height and tells an optional keyboard
 * listener at once. An optional animation listener is called when the animation ends. Both
 * listeners get a shown/hidden flag, set when the change is more than a sixth of the screen height
 * without the system bars.
 */
package com.platform.usercenter.boot.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.platform.usercenter.tools.ui.BarUtils;

public class SoftHideKeyBoardUtil {
    /**
     * Length given to the animator and also passed to the keyboard listener, so the listener can
     * time its own work to match the 240 ms resize.
     */
    private       int       mDuration            = 240;
    /**
     * Visible height from the previous layout pass; 0 means no pass has been recorded yet.
     */
    private       int       usableHeightPrevious;
    private       View      mChildOfContent;
    private       FrameLayout.LayoutParams          frameLayoutParams;
    private       OnKeyBoardChangeListener          mKeyBoardChangeListener;
    private       onAnimationHeightListener         mOnAnimationHeightListener;

    //将activity中的内容添加一个布局监听，动态调整高度，请在onCreate()之后调用
    public static SoftHideKeyBoardUtil assistActivity(Activity activity) {
        return new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        // Child 0 of the content frame is the laid-out view; if it is null (no content set yet),
        // the constructor returns before registering, and this instance never reacts or calls
        // back.
        this.mChildOfContent = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (mChildOfContent == null) {
            return;
        }
        // Each global layout pass of the child, such as the keyboard opening or closing, re-runs
        // the height check.
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
        this.frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 计算 组件内容的高度 window visible display frame
     *
     * @return 组件高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame shrinks by the part the keyboard covers, so this height drops
        // while the keyboard is up.
        return (r.bottom - r.top);
    }

    /**
     * 调整高度
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The first pass only stores a baseline, so no animation runs on initial layout.
        if (usableHeightPrevious == 0) {
            usableHeightPrevious = usableHeightNow;
            return;
        }
        if (usableHeightPrevious == usableHeightNow) {
            return;
        }
        // 获得屏幕的高度（去掉导航栏和状态栏）
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight() - BarUtils.getNavBarHeight()
                - BarUtils.getStatusBarHeight();
        // 计算键盘高度及动画结束高度
        final int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        final int heightUse = mChildOfContent.getHeight();
        // This works out to usableHeightNow; e.g. root 2400, nav bar 100, status bar 100 gives
        // 2200, and a visible height of 1300 gives a difference of 900 and an end height of 1300.
        final int valueEndHeight = usableHeightSansKeyboard - heightDifference;
        // 创建一个值动画
        final ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(mChildOfContent), "height", heightUse, valueEndHeight);
        // 设置变换时间
        animator.setDuration(mDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Recomputed from the captured final values; 900 > 2200 / 6 = 366 counts as shown.
                boolean showKeyboard = heightDifference > (usableHeightSansKeyboard / 6); // 高度差超过六分之一视为键盘弹出
                if (mOnAnimationHeightListener != null) {
                    mOnAnimationHeightListener.onAnimationEnd(showKeyboard);
                }
            }

        });
        // The keyboard listener is told before the animation starts, with the same flag and the
        // end height the view will reach.
        if (heightDifference > (usableHeightSansKeyboard / 6)) { //高度差超过六分之一视为键盘弹出
            if (mKeyBoardChangeListener != null) {
                mKeyBoardChangeListener.keyboardShow(true, heightDifference, valueEndHeight, mDuration);
            }
        } else {
            if (mKeyBoardChangeListener != null) {
                mKeyBoardChangeListener.keyboardShow(false, heightDifference, valueEndHeight, mDuration);
            }
        }
        animator.start();
        // The baseline moves only after a real change, since equal heights returned early above.
        usableHeightPrevious = usableHeightNow;
    }

    public void setKeyBoardChangeListener(OnKeyBoardChangeListener mKeyBoardChangeListener) {
        this.mKeyBoardChangeListener = mKeyBoardChangeListener;
    }

    public void setOnAnimationHeightListener(onAnimationHeightListener listener) {
        this.mOnAnimationHeightListener = listener;
    }

    public interface OnKeyBoardChangeListener {
        void keyboardShow(boolean isShow, final int heightDifference, final int valueEndHeight, int duration);
    }


    public interface onAnimationHeightListener {
        /**
         * 动画结束时调用
         *
         * @param isShow 键盘是否显示
         */
        void onAnimationEnd(boolean isShow);
    }

}

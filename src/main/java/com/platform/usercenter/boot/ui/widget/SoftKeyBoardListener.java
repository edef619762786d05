/*
 * Watches the decor view's visible height to detect the soft keyboard and reports the size of each
 * change. A global layout listener reads the visible window frame and compares it with a stored
 * baseline. A drop of more than 120 counts as shown and a rise of more than 120 counts as hidden.
 * Either result updates the baseline and calls the listener, if one is set.
 */
package com.platform.usercenter.boot.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {

         /**
          * Baseline visible height; 0 until the first layout pass stores one.
          */
         int                        rootViewVisibleHeight;
    private final View                       rootView;
    private       OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        //获取rootView
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();

            //获取当前窗口可视区域大小,测量出的可视窗口的大小，也就是不包含通知栏高度
            rootView.getWindowVisibleDisplayFrame(rect);

            // Visible frame height, which excludes the status bar and any area covered by the
            // keyboard.
            int visibleHeight = rect.height();

            //首次记录可视高度
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            //可视区域未变化则不处理
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }

            //不需要处理极小变化量，不然键盘闪烁
            //根据高度的变化判断是键盘弹出还是收起
            if (rootViewVisibleHeight - visibleHeight > 120) {
                //软键盘显示
                if (onSoftKeyBoardChangeListener  !=null) {
                    // Passes the shrink amount; e.g. a baseline of 2200 and a visible height of
                    // 1300 reports 900.
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The baseline changes only when a change exceeds 120, so smaller shifts add up
                // against the old baseline until their total passes 120.
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            // Checks a rise against the same baseline; e.g. going from 1300 back to 2200 reports
            // 900 to keyBoardHide.
            if (visibleHeight - rootViewVisibleHeight > 120) {
                //软键盘隐藏
                if (onSoftKeyBoardChangeListener !=null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
        });

    }


    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The instance is not returned, so the caller keeps no handle to it and cannot set another
        // listener later.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;

    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }
}

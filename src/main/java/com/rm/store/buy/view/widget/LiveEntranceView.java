/*
 * Floating entrance that the user can drag across its parent or tap. All touches pass through
 * handleTouch into a GestureDetector: scroll events move the view via updatePosition, and a single
 * tap calls the listener set through setSuspensionViewClickListener. Construction runs initLayout,
 * then initContentView, then initGestureDetector, so the detector exists before any touch arrives.
 */
package com.rm.store.buy.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;

public class LiveEntranceView extends LinearLayout {
    // 手势检测器
    private GestureDetector gestureDetector;

    // 悬浮窗点击监听
    private SuspensionViewClickListener clickListener;

    public LiveEntranceView(Context context) {
        super(context);
        initLayout();
    }

    public LiveEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public LiveEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * 初始化手势检测，实现点击和拖拽
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initGestureDetector() {
        // The detector is built without a Context. Both callbacks return true to mark the gesture
        // as handled.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                updatePosition(e2);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // There is no null check here, so setSuspensionViewClickListener must be called
                // before the user can tap; otherwise this throws a NullPointerException.
                clickListener.onClick();
                return true;
            }
        });

        // 设置触摸监听
        setOnTouchListener(this::handleTouch);
    }

    /**
     * 处理触摸事件
     */
    private boolean handleTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of each gesture
        // coming to this listener. Returning false on the down event would stop both scroll and
        // tap detection.
        return true;
    }

    private void initLayout() {
        // 设置布局宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        setOrientation(VERTICAL);
        initContentView();
    }

    /**
     * 获取展示View
     */
    private void initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_live_entrance, this, false);
        addView(view);
        // 初始化手势检测器
        initGestureDetector();
    }

    /**
     * 拖动时更新悬浮窗位置
     *
     * @param event MotionEvent
     */
    private void updatePosition(MotionEvent event) {
        // onScroll passes the current move event as e2, so this check normally passes; any other
        // action leaves the position unchanged.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 获取触摸点坐标
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            // 按触摸点减去固定偏移计算新位置
            setX(rawX - DensityUtil.dp2px(24F));
            setY(rawY - DensityUtil.dp2px(28F));
        }
    }


    /**
     * 设置悬浮窗点击回调
     *
     * @param suspensionViewClickListener 点击监听
     */
    public void setSuspensionViewClickListener(SuspensionViewClickListener suspensionViewClickListener) {
        this.clickListener = suspensionViewClickListener;
    }

    /**
     * 悬浮窗点击回调接口
     */
    public interface SuspensionViewClickListener {
        // 点击悬浮窗
        void onClick();
    }

}

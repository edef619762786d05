/*
 * Renders a full-width spacer block whose height and background come from a
 * ToyBrickIntervalEntity. The constructor chain forces match-parent width and wrap-content height,
 * then inflates the interval layout and caches its content frame. setData needs that frame, so it
 * must run after construction. On null input it hides the view. Otherwise it paints the
 * background, transparent when no colour is given, and sets the content frame's height from the
 * entity's value.
 */
package com.rm.store.toybrick.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.store.toybrick.model.entity.ToyBrickIntervalEntity;

/**
 * <p>
 * @描述: 积木组件-间隔组件
 */
public class ToyBrickIntervalView extends FrameLayout {
    // 内容
    private FrameLayout contentView;

    public ToyBrickIntervalView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickIntervalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyBrickIntervalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 调整布局参数
        adjustLayoutParams();
        // 初始化视图
        initView();
    }

    /**
     * 调整布局参数
     */
    private void adjustLayoutParams() {
        // In the constructor no parent has assigned params yet, so this usually takes the null
        // branch and builds new FrameLayout params. If params already exist, they are overwritten
        // so the block always spans the parent's width and wraps its height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated with attachToRoot false so the layout root's params are built for this
        // FrameLayout, then added by hand below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_interval, this, false);
        // 内容
        contentView = view.findViewById(R.id.fl_interval_content);
        addView(view);
    }

    public void setData(ToyBrickIntervalEntity entity) {
        if (entity == null) {
            // 设置不显示
            setVisibility(View.GONE);
            return;
        }
        // 设置可见
        setVisibility(View.VISIBLE);
        // Emptiness is checked on the raw background_color field, while the parsed value comes
        // from getBackgroundColor(). Color.parseColor throws IllegalArgumentException for a string
        // it cannot read.
        if (TextUtils.isEmpty(entity.background_color)) {
            // 背景色
            setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        } else {
            setBackgroundColor(Color.parseColor(entity.getBackgroundColor()));
        }
        // 获取布局参数
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The high value goes through DensityUtil.dpToPx and is written straight into the existing
        // params object. If the content frame has no params yet, its height is left as it was.
        if (layoutParams != null) {
            // 间隔高度
            layoutParams.height = DensityUtil.dpToPx(entity.high);
        }
    }
}

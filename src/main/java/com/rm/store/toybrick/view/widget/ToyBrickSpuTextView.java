/*
 * Displays an SPU name in a full-width, wrap-height block. The constructor sets the layout params,
 * inflates the name layout and caches its TextView. setName writes to that view but ignores null
 * or empty names.
 */
package com.rm.store.toybrick.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;

/**
 * <p>
 * @描述: 积木组件-spu 名称
 */
public class ToyBrickSpuTextView extends FrameLayout {
    // 名称
    private TextView nameView;

    public ToyBrickSpuTextView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickSpuTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyBrickSpuTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Whether or not params already exist, the block is forced to full width and wrapped
        // height.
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
        // Inflated unattached so the root's params are built for this FrameLayout, then added
        // explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_spu_text, this, false);
        // spu 名称
        nameView = view.findViewById(R.id.tv_spu_name);
        addView(view);
    }

    /**
     * spu 名称
     * @param name 名称,为空时不更新
     */
    public void setName(String name) {
        // Null or empty names return early, so whatever text the view showed before stays on
        // screen.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // 设置 名称
        nameView.setText(name);
    }
}

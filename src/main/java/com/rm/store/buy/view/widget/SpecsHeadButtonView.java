/*
 * Shows a specification button with a text label and two oval views filled with the same
 * top-to-bottom gradient, the top one visible only while selected. setData fills the label and
 * colours, and setSelect stores the state and updates the top view's visibility. All three
 * constructors inflate the same layout into this frame and look up the child views.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.SpecsEntity;

/**
 * 规格组头部规格按钮View
 */
public class SpecsHeadButtonView extends FrameLayout {

    private View topView;
    private View bottomView;
    private TextView buttonContent;

    // 默认状态
    private int selectState = -1;

    public SpecsHeadButtonView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_view_specs_head_button, this, true);
        bottomView = findViewById(R.id.v_specs_head_btn_bottom);
        topView = findViewById(R.id.v_specs_head_btn_top);
        buttonContent = findViewById(R.id.tv_btn_content);
    }

    /**
     * 是不是选择状态
     *
     * @return 选择返回true,反之false
     */
    public boolean isSelectState() {
        return selectState != -1;
    }

    /**
     * 更新选择背景
     */
    public void updateTopVisibility() {
        // GONE removes the top view from layout while unselected, leaving the bottom oval visible.
        if (selectState == -1) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean is ignored. The gradient is applied only when both colour strings are non-empty,
     * so otherwise the earlier backgrounds stay; each string goes through Color.parseColor, which
     * accepts forms like #RRGGBB.
     */
    public void setData(SpecsEntity.TopBean bean) {
        if (bean == null) {
            return;
        }
        buttonContent.setText(bean.getColorName());
        if (!bean.getStartColor().isEmpty() && !bean.getEndColor().isEmpty()) {
            int[] drawableColors = {Color.parseColor(bean.getStartColor()), Color.parseColor(bean.getEndColor())};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, drawableColors);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            bottomView.setBackground(gradientDrawable);
            // A second drawable instance is made because a Drawable keeps its bounds and callback
            // for one view at a time, so the two views cannot share one.
            GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, drawableColors);
            gradientDrawable2.setShape(GradientDrawable.OVAL);
            topView.setBackground(gradientDrawable2);
        }
    }

    /**
     * Always refreshes the top view, so calling it again with the same value is harmless.
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            selectState = 1;
        } else {
            selectState = -1;
        }
        updateTopVisibility();
    }

    public SpecsHeadButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpecsHeadButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}

/*
 * Title bar built in code as a horizontal LinearLayout holding two children, a back ImageView and
 * then a single-line title TextView that takes the remaining width. The constructors run initView,
 * so both children exist before any setter runs. The setters change those children, and the
 * setTitle layout methods change the title's LayoutParams kept in params. refreshViewWithImmersive
 * grows the bar to reach under the status bar.
 */
package com.android.realme2.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.community.R;

/**
 * title bar
 */
public class CommonBackBar extends LinearLayout {

    private TextView mTitleTv;

    private ImageView mBackIv;

    /**
     * The title's LayoutParams, created in initTitle; setTitleMarginEnd, setTitleWeight and
     * setTitleWidth change this same object in place.
     */
    private LayoutParams params;

    public CommonBackBar(Context context) {
        this(context, null);
    }

    public CommonBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors lead here, so the children are created before any setter can run.
        initView();
    }

    public String getTitleText() {
        if (mTitleTv == null) {
            return "";
        }
        return mTitleTv.getText().toString();
    }

    /**
     * Order matters: the back icon is added first, so it sits at the start, before the title.
     */
    protected void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        initBack();
        initTitle();
    }

    /**
     * change view params for full screen style
     */
    public void refreshViewWithImmersive() {
        int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // Example: if the status bar is 60px and dp_51 resolves to 150px, the top padding becomes
        // 60 and the minimum height 210, so the content keeps its usual height below the status
        // bar.
        int barHeight = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_51) + statusHeight;
        setPadding(0, statusHeight, 0, 0);
        //set header bar minimumHeight
        setMinimumHeight(barHeight);
    }

    public void setBackIvResource(int resId) {
        if (mBackIv != null) {
            mBackIv.setImageResource(resId);
        }
    }

    public void setBackIvTintColor(@ColorInt int resId) {
        if (mBackIv != null) {
            mBackIv.setColorFilter(resId);
        }
    }

    public void setBackIvVisible(boolean visible) {
        if (mBackIv == null) {
            return;
        }
        // This is the object set in initTitle and also held in params, so the margin change
        // reaches the same params the other setTitle methods edit.
        MarginLayoutParams params = (LinearLayout.LayoutParams) mTitleTv.getLayoutParams();
        int marginLeft = getResources().getDimensionPixelSize(com.lanmenix.community.R.dimen.dp_8);
        // The title's start margin is dp_8 next to the back icon and twice that when the icon is
        // gone, so the text keeps a gap from the edge.
        if (visible) {
            mBackIv.setVisibility(View.VISIBLE);
            params.setMarginStart(marginLeft);
        } else {
            mBackIv.setVisibility(View.GONE);
            params.setMarginStart(marginLeft * 2);
        }
        mTitleTv.setLayoutParams(params);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        // A null listener is ignored, and any listener set earlier stays in place.
        if (listener == null) {
            return;
        }
        if (mBackIv != null) {
            mBackIv.setOnClickListener(listener);
        }
    }

    public void setTitleMarginEnd(int marginEnd){
        if(params != null){
            // Changes the shared params in place; the view picks up the new value the next time it
            // lays out.
            params.rightMargin = marginEnd;
        }
    }

    public void setTitleText(String text) {
        // Null or empty text is ignored, so this overload cannot clear the title; the string
        // resource overload has no such check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }
    }

    public void setTitleTextAlpha(float alpha) {
        if (mTitleTv != null) {
            mTitleTv.setAlpha(alpha);
        }
    }

    public void setTitleTextBold() {
        if (mTitleTv != null) {
            mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setTitleTextColor(int color) {
        if (mTitleTv != null) {
            mTitleTv.setTextColor(color);
        }
    }

    /**
     * Takes a color resource id and resolves it, while setTitleTextColor takes a color value as it
     * is.
     */
    public void setTitleTextColorId(int color) {
        if (mTitleTv != null) {
            mTitleTv.setTextColor(getResources().getColor(color));
        }
    }

    public void setTitleTextSize(int fontSize) {
        if (mTitleTv != null) {
            // The size is read as sp, matching the 16sp default set in initTitle.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    public void setTitleWeight(float weight){
        if(params != null){
            params.weight = weight;
        }
    }

    public void setTitleWidth(int width){
        if(params != null){
            // Assigns the value to the width.
            params.width = width;
        }
    }

    private void initBack() {
        mBackIv = new ImageView(getContext());
        mBackIv.setId(R.id.iv_back);
        mBackIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This local shadows the params field; only the title's params are kept in the field.
        // MATCH_PARENT height makes the icon span the bar's height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mBackIv.setLayoutParams(params);
        int padding = getResources().getDimensionPixelSize(com.lanmenix.community.R.dimen.dp_8);
        // The start padding is twice dp_8 and the other sides are dp_8 once, which pushes the icon
        // away from the edge.
        mBackIv.setPaddingRelative(2 * padding, padding, padding, padding);
        mBackIv.setImageResource(R.drawable.ic_back_black);
        addView(mBackIv);
    }

    private void initTitle() {
        mTitleTv = new TextView(getContext());
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTv.setSingleLine();
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTv.setTextColor(getResources().getColor(com.lanmenix.community.R.color.color_000000));
        // WRAP_CONTENT width together with weight 1 lets the title fill whatever space the back
        // icon leaves, and long text is cut to one line with an end ellipsis.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(com.lanmenix.community.R.dimen.dp_8);
        params.setMarginEnd(padding);
        params.weight = 1;
        mTitleTv.setLayoutParams(params);
        addView(mTitleTv);
    }

    /**
     * Despite the name, this applies whatever typeface is passed, bold or not.
     */
    public void setTitleTextBold(Typeface type) {
        if (mTitleTv != null) {
            mTitleTv.setTypeface(type);
        }
    }

    public void setTitleText(@StringRes int textResId) {
        if (mTitleTv != null) {
            // Unlike the String overload, this applies the resolved text even when it is empty.
            mTitleTv.setText(getResources().getString(textResId));
        }
    }
}

/*
 * List row with an optional icon, a title, a summary and sub-summary, a right-side text, an arrow
 * and a red dot, inflated from one layout. The constructor inflates the layout, caches the child
 * views, and sets their text and visibility from the ThreeLineItemView attributes. The setters
 * then change single parts, and the text setters hide the summary, sub-summary and right text
 * whenever they are given empty text.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import androidx.annotation.Nullable;
public class ThreeLineItemView extends LinearLayout {

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mSummary;
    private TextView mSubscript;
    private ImageView mArrowIcon;
    private TextView mSubSummary;
    private LinearLayout mLlThreeLine;
    private View redDotView;

    public ThreeLineItemView(Context context) {
        this(context, null);
    }

    public ThreeLineItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attributes are read before inflation and used while each child view is looked up.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ThreeLineItemView);

        LayoutInflater.from(context).inflate(R.layout.widget_three_line,this,true);
        mLlThreeLine = findViewById(R.id.ll_three_line);
        mIcon = findViewById(R.id.icon);
        // The icon is hidden unless the attribute turns it on.
        boolean isShowIcon = array.getBoolean(R.styleable.ThreeLineItemView_is_show_icon,false);
        mIcon.setVisibility(isShowIcon? View.VISIBLE:View.GONE);
        redDotView = findViewById(R.id.iv_red_dot);

        String title = array.getString(R.styleable.ThreeLineItemView_title);
        mTitle = findViewById(R.id.title);
        mTitle.setText(title);

        String summary = array.getString(R.styleable.ThreeLineItemView_summary);
        mSummary = findViewById(R.id.summary);
        mSummary.setText(summary);
        // An empty or missing summary removes the line from the layout rather than leaving a blank
        // gap; the sub-summary works the same way.
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);

        String subSummary = array.getString(R.styleable.ThreeLineItemView_sub_summary);
        mSubSummary = findViewById(R.id.sub_summary);
        mSubSummary.setText(subSummary);
        mSubSummary.setVisibility(TextUtils.isEmpty(subSummary) ? GONE : VISIBLE);

        // The right-side text gets nothing from the attributes and keeps the layout's own
        // visibility until setRightSubscript is called.
        mSubscript = findViewById(R.id.subscript);
        mArrowIcon = findViewById(R.id.is_show_arrow);
        // Unlike the icon, the arrow is shown unless the attribute turns it off.
        boolean isShowArrow = array.getBoolean(R.styleable.ThreeLineItemView_is_show_arrow,true);
        findViewById(R.id.is_show_arrow).setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public String getSummary() {
        // The returned summary has its leading and trailing spaces removed.
        return mSummary.getText().toString().trim();
    }

    public void setArrowIconGone() {
        mArrowIcon.setVisibility(View.GONE);
    }

    public void setArrowIconVisibility() {
        mArrowIcon.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enable) {
        // super is not called, so only the title's enabled state changes and the row's own enabled
        // flag stays as it was.
        mTitle.setEnabled(enable);
    }

    public void setNXDefaultPadding() {
        // Applies 24dp horizontal and 12dp vertical padding to the inner row layout, not to this
        // view.
        mLlThreeLine.setPadding(DisplayUtil.dip2px(getContext(), 24.0F), DisplayUtil.dip2px(getContext(), 12.0F),
                DisplayUtil.dip2px(getContext(), 24.0F), DisplayUtil.dip2px(getContext(), 12.0F));
    }

    public void setRightSubscript(String subscript) {
        mSubscript.setText(subscript);
        mSubscript.setVisibility(TextUtils.isEmpty(subscript) ? GONE : VISIBLE);
    }

    public void setSubSummary(String subSummary) {
        mSubSummary.setText(subSummary);
        mSubSummary.setVisibility(TextUtils.isEmpty(subSummary) ? GONE : VISIBLE);
    }

    public void setSummary(String summary) {
        mSummary.setText(summary);
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int resId) {
        // The value goes to TextView.setTextColor(int), which takes it as a color value.
        mTitle.setTextColor(resId);
    }

    public void showOrHideReddot(boolean isShow) {
        // The dot view takes its starting visibility from the layout until this is called.
        redDotView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}

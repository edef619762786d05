/*
 * Builds a navigation bar in code: a back icon at bottom-left, a share icon at bottom-right, a
 * close icon just left of share, a bold single-line title between back and close, and a hidden
 * hairline divider along the bottom. XML attributes are read first, because the child views take
 * their initial text, color and visibility from the fields those attributes set. Every child is
 * anchored to the parent's bottom, so adjustHeight can add the status bar height above the 48dp
 * row without moving the controls. Public setters then change the children, and each listener
 * setter pairs a click listener with a touch listener.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.StatusBarUtil;
import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * {@link ConstraintLayout}实现的自定义NavigationBar
 */

public class CommonBackBar extends ConstraintLayout {
    private ImageView backIv;
    private ImageView shareIv;
    private ImageView closeIv;
    private TextView titleTv;
    /**
     * Kept in step with the shown title; both setTitleText overloads overwrite it.
     */
    private String title = "";
    private View divider;
    private boolean showShare = false;
    /**
     * These defaults hold only when the bar is built without attributes: close visible, share and
     * title hidden. With attributes, readAttributes replaces all three, so an omitted showClose
     * hides close and an omitted showTitles shows the title.
     */
    private boolean showClose = true;
    private boolean showTitle = false;

    private int titleSize = TextSizeConfig.TITLE_TEXT_SIZE;
    private int titleColor = 0;

    public CommonBackBar(Context context) {
        this(context, null);
    }

    public CommonBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initViews, which copies title, titleColor and the show
        // flags into the new children.
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            titleColor = getResources().getColor(R.color.black);
            return;
        }
        // The styleable and ids come from com.rm.store.R, while dimens and the black color come
        // from com.lanmenix.base.R.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.rm.store.R.styleable.CommonBackBar);
        // A missing text attribute leaves the title as the empty string.
        String text = a.getString(com.rm.store.R.styleable.CommonBackBar_text);
        if (text != null) {
            title = text;
        }
        showShare = a.getBoolean(com.rm.store.R.styleable.CommonBackBar_showShare, false);
        showClose = a.getBoolean(com.rm.store.R.styleable.CommonBackBar_showClose, false);
        showTitle = a.getBoolean(com.rm.store.R.styleable.CommonBackBar_showTitles, true);
        titleColor = a.getColor(com.rm.store.R.styleable.CommonBackBar_textColor,getResources().getColor(R.color.black));
        a.recycle();
    }

    private void initBackIv() {
        backIv = new ImageView(getContext());
        backIv.setId(com.rm.store.R.id.iv_back);
        backIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 48dp square with 8dp padding on every side, so FIT_XY scales the icon into 32dp while
        // the touch target stays 48dp.
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_48),
                getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        backIv.setLayoutParams(layoutParams);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        backIv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        backIv.setImageResource(com.rm.store.R.drawable.rmbase_back_black);
        addView(backIv);
    }

    private void initCloseIv() {
        closeIv = new ImageView(getContext());
        closeIv.setId(com.rm.store.R.id.iv_close);
        closeIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_48),
                getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // Needs shareIv to exist already, which is why initViews creates share before close; even
        // when share is GONE, ConstraintLayout still resolves this constraint against the
        // collapsed share view.
        layoutParams.rightToLeft = shareIv.getId();
        closeIv.setLayoutParams(layoutParams);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        closeIv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        closeIv.setImageResource(com.rm.store.R.drawable.rmbase_common_h5_close);
        addView(closeIv);
        // Visibility is applied after addView, from the show flag read earlier.
        closeIv.setVisibility(showClose ? VISIBLE : GONE);
    }

    private void initShareIv() {
        shareIv = new ImageView(getContext());
        shareIv.setId(com.rm.store.R.id.iv_share);
        shareIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_48),
                getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        shareIv.setLayoutParams(layoutParams);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        shareIv.setPadding(verticalPadding, verticalPadding, horizontalPadding, verticalPadding);
        shareIv.setImageResource(com.rm.store.R.drawable.rmbase_share_black);
        addView(shareIv);
        shareIv.setVisibility(showShare ? VISIBLE : GONE);
    }

    private void initTitleTv() {
        titleTv = new TextView(getContext());
        titleTv.setId(com.rm.store.R.id.tv_title);
        titleTv.setSingleLine(true);
        titleTv.setLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setTextSize(titleSize);
        titleTv.setTextColor(titleColor);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        titleTv.getPaint().setFakeBoldText(true);
        // A width of 0 (dp_0) makes the title stretch between back and close, and it ellipsizes at
        // the end when the text does not fit.
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToRight = backIv.getId();
        layoutParams.rightToLeft = closeIv.getId();
        // Used only when backIv is GONE, giving the title a 12dp start gap instead.
        layoutParams.goneStartMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        titleTv.setLayoutParams(layoutParams);
        addView(titleTv);
        titleTv.setVisibility(showTitle ? VISIBLE : GONE);
    }

    private void initDivider() {
        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(com.rm.store.R.color.rmbase_color_eeeeee));
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_0_5));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        divider.setLayoutParams(layoutParams);
        addView(divider);
        // Starts hidden; only setDividerVisible shows it.
        divider.setVisibility(GONE);
    }

    /**
     * Order matters: close constrains to share, and the title constrains to back and close, so
     * those views must exist before their ids are read.
     */
    private void initViews() {
        initBackIv();
        initShareIv();
        initCloseIv();
        initTitleTv();
        initDivider();
    }

    /**
     * Sets the bar's height to 48dp plus the status bar height; a 24dp status bar, for example,
     * gives 72dp. With no layout params yet, it creates MATCH_PARENT params of that height.
     */
    public void adjustHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        int commonBackBarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        int totalHeight = commonBackBarHeight + statusBarHeight;
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    totalHeight);
        } else {
            layoutParams.height = totalHeight;
        }
        setLayoutParams(layoutParams);
    }

    public void setDividerVisible(boolean isShow) {
        if (divider != null) {
            divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setShareIvVisible(boolean visible) {
        if (shareIv != null) {
            shareIv.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setBackIconBackgroundResource(int resId) {
        if (null != backIv) {
            backIv.setBackgroundResource(resId);
        }
    }

    public void setBackIvResource(int resId) {
        if (backIv != null) {
            backIv.setImageResource(resId);
        }
    }

    public void setCloseIvAlpha(float alpha) {
        closeIv.setAlpha(alpha);
    }

    public void setCloseIvResource(int resId) {
        if (closeIv != null) {
            closeIv.setImageResource(resId);
        }
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared here; otherwise a
     * PressFeedbackViewTouchListener becomes the icon's touch listener, replacing any earlier one.
     */
    public void setOnBackListener(OnClickListener onBackListener) {
        if (onBackListener == null) {
            return;
        }
        if (backIv != null) {
            backIv.setOnClickListener(onBackListener);
            backIv.setOnTouchListener(new PressFeedbackViewTouchListener(backIv));
        }
    }

    public void setOnCloseListener(OnClickListener onCloseListener) {
        if (onCloseListener == null) {
            return;
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(onCloseListener);
            closeIv.setOnTouchListener(new PressFeedbackViewTouchListener(closeIv));
        }
    }

    public void setOnShareListener(OnClickListener onShareListener) {
        if (onShareListener == null) {
            return;
        }
        if (shareIv != null) {
            shareIv.setOnClickListener(onShareListener);
            shareIv.setOnTouchListener(new PressFeedbackViewTouchListener(shareIv));
        }
    }

    public void setShareIvResource(int resId) {
        if (shareIv != null) {
            shareIv.setImageResource(resId);
        }
    }

    /**
     * Null or empty text is ignored and the previous title stays shown; the resource-id overload
     * below has no such check.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleTv != null) {
            this.title = title;
            titleTv.setText(title);
        }
    }

    public void setTitleTextAlpha(float alpha) {
        titleTv.setAlpha(alpha);
    }

    /**
     * Takes a color resource id and resolves it, unlike setTitleTextColor, which takes a color
     * value.
     */
    public void setTitleTextColorId(int colorId) {
        if (null != titleTv) {
            this.titleColor = getResources().getColor(colorId);
            titleTv.setTextColor(this.titleColor);
        }
    }

    public void setTitleTextColor(int titleColor) {
        if (null != titleTv) {
            this.titleColor = titleColor;
            titleTv.setTextColor(titleColor);
        }
    }

    public void setTitleText(int titleId) {
        if (titleTv != null) {
            this.title = getResources().getString(titleId);
            titleTv.setText(this.title);
        }
    }
}

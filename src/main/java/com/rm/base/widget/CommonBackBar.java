/*
 * Builds a title bar in code. It has a back button at the bottom left, a share button at the
 * bottom right, a close button to the share button's left, and a bold single-line title between
 * back and close. A thin bottom divider starts hidden. The constructor reads the XML attributes
 * first, then creates the children in a fixed order, because some children are placed by
 * constraints on the ids of children made earlier. The setters change icons, text, colours and
 * listeners later, and most of them skip the work when the child is null. refreshViewWithImmersive
 * adds the status bar height to the bar's height.
 */
package com.rm.base.widget;

import com.lanmenix.base.util.TextSizeConfig;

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

import com.rm.base.R;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.base.widget.animation.ViewPressAnimationTouchListener;

public class CommonBackBar extends ConstraintLayout {
    private ImageView mBackIv;
    private ImageView mCloseIv;
    private ImageView mShareIv;
    private TextView mTitleTv;
    private String mTitleStr = "";
    /**
     * These field values hold only when no attributes are given; the XML path in dealAttrs uses
     * other defaults for close and title.
     */
    private boolean mShowShare = false;
    private boolean mShowClose = true;
    private boolean mShowTitle = false;
    /**
     * Passed to TextView.setTextSize, which reads the number as sp.
     */
    private int mTitleSize = TextSizeConfig.TITLE_SIZE;
    /**
     * Zero is only a starting value; dealAttrs sets the real colour on both of its paths.
     */
    private int mTitleColor = 0;
    private View mBottomLineView;

    public CommonBackBar(Context context) {
        this(context, null);
    }

    public CommonBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dealAttrs(attrs);
        initView();
    }


    /**
     * Without attributes only the title colour is set, so share stays hidden, close shown and
     * title hidden. With attributes, an unset flag falls back to close hidden and title shown
     * instead.
     */
    private void dealAttrs(AttributeSet attrs) {
        if (attrs == null) {
            mTitleColor = getResources().getColor(R.color.black);
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonBackBar);
        // The value is null when the attribute is absent, and then the title keeps its empty
        // default.
        String title = a.getString(R.styleable.CommonBackBar_text);
        if (title != null) {
            mTitleStr = title;
        }
        mShowShare = a.getBoolean(R.styleable.CommonBackBar_showShare, false);
        mShowClose = a.getBoolean(R.styleable.CommonBackBar_showClose, false);
        mShowTitle = a.getBoolean(R.styleable.CommonBackBar_showTitles, true);
        mTitleColor = a.getColor(R.styleable.CommonBackBar_textColor, getResources().getColor(R.color.black));
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();
    }

    /**
     * Share must exist before close, because close's constraint reads mShareIv's id. Back and
     * close must exist before the title, which is constrained to both; any other order throws a
     * NullPointerException.
     */
    private void initView() {
        initBack();
        initShare();
        initClose();
        initTitle();
        initBottomLine();
    }

    private void initBack() {
        mBackIv = new ImageView(getContext());
        mBackIv.setId(R.id.iv_back);
        mBackIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 48dp square with 8dp padding on each side leaves 32dp for the icon, and FIT_XY
        // stretches the drawable to fill it.
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        mBackIv.setLayoutParams(layoutParams);
        int dr = getResources().getDimensionPixelSize(R.dimen.dp_8);
        mBackIv.setPadding(dr, dr, dr, dr);
        mBackIv.setImageResource(R.drawable.rmbase_back_black);
        addView(mBackIv);
    }

    private void initBottomLine() {
        mBottomLineView = new View(getContext());
        mBottomLineView.setBackgroundColor(getResources().getColor(R.color.rmbase_color_eeeeee));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_0_5));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        mBottomLineView.setLayoutParams(layoutParams);
        addView(mBottomLineView);
        // Added but hidden; showBottomLine is the only way it becomes visible.
        mBottomLineView.setVisibility(GONE);
    }

    private void initClose() {
        mCloseIv = new ImageView(getContext());
        mCloseIv.setId(R.id.iv_close);
        mCloseIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // When share is GONE, ConstraintLayout collapses it to its anchor and treats its margin as
        // zero, so close moves to the parent's right edge.
        layoutParams.rightToLeft = mShareIv.getId();
        mCloseIv.setLayoutParams(layoutParams);
        int dr = getResources().getDimensionPixelSize(R.dimen.dp_8);
        mCloseIv.setPadding(dr, dr, dr, dr);
        mCloseIv.setImageResource(R.drawable.rmbase_common_h5_close);
        addView(mCloseIv);
        mCloseIv.setVisibility(mShowClose ? VISIBLE : GONE);
    }

    private void initShare() {
        mShareIv = new ImageView(getContext());
        mShareIv.setId(R.id.iv_share);
        mShareIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        mShareIv.setLayoutParams(layoutParams);
        int dr = getResources().getDimensionPixelSize(R.dimen.dp_8);
        mShareIv.setPadding(dr, dr, dr, dr);
        mShareIv.setImageResource(R.drawable.rmbase_share_black);
        addView(mShareIv);
        mShareIv.setVisibility(mShowShare ? VISIBLE : GONE);
    }

    private void initTitle() {
        mTitleTv = new TextView(getContext());
        mTitleTv.setId(R.id.tv_title);
        mTitleTv.setSingleLine(true);
        mTitleTv.setLines(1);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTv.setTextSize(mTitleSize);
        mTitleTv.setTextColor(mTitleColor);
        mTitleTv.setText(mTitleStr);
        mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTv.getPaint().setFakeBoldText(true);
        // A width of 0 means the title stretches to fill the space between back and close.
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getDimensionPixelSize(R.dimen.dp_48));

        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToRight = mBackIv.getId();
        layoutParams.rightToLeft = mCloseIv.getId();
        // This margin applies when back is GONE, so the title then starts 12dp from its anchor
        // instead of touching it.
        layoutParams.goneStartMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        mTitleTv.setLayoutParams(layoutParams);
        addView(mTitleTv);
        mTitleTv.setVisibility(mShowTitle ? VISIBLE : GONE);
    }

    public void showShareIv(boolean isShow) {
        if (mShareIv != null) {
            mShareIv.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void showBottomLine(boolean show) {
        if (mBottomLineView != null) {
            mBottomLineView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear a listener. Each call also installs a new
     * press-animation touch listener in place of the one before.
     */
    public void setOnBackListener(OnClickListener listener) {
        if (listener == null) {
            return;
        }
        if (mBackIv != null) {
            mBackIv.setOnClickListener(listener);
            mBackIv.setOnTouchListener(new ViewPressAnimationTouchListener(mBackIv));
        }
    }

    public void setOnShareListener(OnClickListener listener) {
        if (listener == null) {
            return;
        }
        if (mShareIv != null) {
            mShareIv.setOnClickListener(listener);
            // As with the back button, the press animation is attached along with the click
            // listener.
            mShareIv.setOnTouchListener(new ViewPressAnimationTouchListener(mShareIv));
        }
    }

    public void setOnCloseListener(OnClickListener listener) {
        if (listener == null) {
            return;
        }
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(listener);
            mCloseIv.setOnTouchListener(new ViewPressAnimationTouchListener(mCloseIv));
        }
    }

    /**
     * Resources.getString throws if the id does not name a string.
     */
    public void setTitleText(int textId) {
        if (mTitleTv != null) {
            mTitleStr = getResources().getString(textId);
            mTitleTv.setText(mTitleStr);
        }
    }

    /**
     * A null or empty title is ignored, so this overload cannot clear the title.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mTitleTv != null) {
            mTitleStr = title;
            mTitleTv.setText(mTitleStr);
        }
    }

    /**
     * Unlike most setters this has no null check; mTitleTv is created in the constructor, so it is
     * set once construction finishes.
     */
    public void setTitleTextAlpha(float alpha) {
        mTitleTv.setAlpha(alpha);
    }

    public void setTitleTextColor(int color) {
        if (mTitleTv != null) {
            mTitleColor = color;
            mTitleTv.setTextColor(mTitleColor);
        }
    }

    public void setTitleTextColorId(int colorId) {
        if (mTitleTv != null) {
            // The colour is resolved from the resource id at call time and kept in mTitleColor.
            mTitleColor = getResources().getColor(colorId);
            mTitleTv.setTextColor(mTitleColor);
        }
    }

    public void setBackIconBackgroundResource(int resId) {
        if (mBackIv != null) {
            mBackIv.setBackgroundResource(resId);
        }
    }

    public void setBackIvResource(int resId) {
        if (mBackIv != null) {
            mBackIv.setImageResource(resId);
        }
    }

    public void setShareIvResource(int resId) {
        if (mShareIv != null) {
            mShareIv.setImageResource(resId);
        }
    }

    public void setCloseIvResource(int resId) {
        if (mCloseIv != null) {
            mCloseIv.setImageResource(resId);
        }
    }

    public void refreshViewWithImmersive() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // bar height plus the status bar height
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
        // Layout params may still be null before the bar is added to a parent, so new MATCH_PARENT
        // params are made. Every child is pinned to the bottom, so the extra height sits above the
        // buttons: at 3x density 48dp is 144px, and a 72px status bar makes the bar 216px tall.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Like setTitleTextAlpha, this has no null check and relies on the constructor having created
     * mCloseIv.
     */
    public void setCloseIvAlpha(float alpha) {
        mCloseIv.setAlpha(alpha);
    }
}

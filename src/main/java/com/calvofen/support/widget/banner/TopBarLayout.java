/*
 * Draws a top bar inflated from a layout resource. Its height is the action bar dimension plus the
 * status bar height when highlighted, and its look follows a scroll fraction.
 * setStateActionBarAlpha turns a fraction into a title color and passes it to applyScrollStyle.
 * applyScrollStyle tints the back icon from white toward endColor, sets the background from
 * startColor and the fraction, and shows the bottom divider at the cap. showBar and hideBar notify
 * the listener only when the state changes.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import color.support.v7.appcompat.R;

public class TopBarLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView backIcon;
    private TopBarListener clickCallback;
    private ViewGroup customContainer; // parent of the custom top content
    /**
     * Integer.MIN_VALUE marks that no title color has been set yet.
     */
    private int titleColor = Integer.MIN_VALUE;
    private int startColor = 0;
    private int endColor = 0;
    private int maxAlpha = 255;
    /**
     * Below this fraction setStateActionBarAlpha makes a translucent color; at or above it the
     * color is opaque.
     */
    private float fadeThreshold = 0.45f;
    private boolean isBarShown;
    private View bottomDivider;
    private int topBarHeight;
    private int statusBarHeight;
    /**
     * Status bar heights below this, that is zero or less, are replaced by the default dimension.
     */
    private int minStatusBarHeight = 1;
    /**
     * Upper cap on the fraction in applyScrollStyle; reaching it shows the divider.
     */
    private float maxFraction = 1;
    private int horizontalPadding = 0;

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, true);
    }

    /**
     * Inflates into this layout, so it must run before any method that touches the back icon, the
     * custom container or the divider. With highlight, the status bar height is added to the bar
     * height and used as top padding, so the content sits below the status bar.
     */
    public void initViews(Context context, boolean highlight) {
        LayoutInflater.from(context).inflate(R.layout.banner_actionbar_frame, this);

        int statusBarHeight = BannerUtil.getStatusBarHeight(getContext());
        if (statusBarHeight < minStatusBarHeight) {
            this.statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.default_statusbar_height);
        } else {
            this.statusBarHeight = statusBarHeight;
        }

        topBarHeight = getResources().getDimensionPixelSize(R.dimen.custom_actionbar_layout_height);

        if (highlight) {
            topBarHeight += this.statusBarHeight;
            int px = horizontalPadding;
            this.setPadding(px, this.statusBarHeight, px, px);
        }
        backIcon = (ImageView) this.findViewById(R.id.iv_actionbar_back_icon);
        customContainer = (ViewGroup) this.findViewById(R.id.action_bar_custom_content);
        bottomDivider = findViewById(R.id.actionbar_bottom_divider);
        bottomDivider.setVisibility(View.INVISIBLE);
        startColor = getResources().getColor(R.color.banner_top_bar_end_color);
        endColor = getResources().getColor(R.color.banner_top_bar_opposite_color);
    }

    public void hideBar() {
        // Without a callback the state does not change, so a later call made after a callback is
        // set still notifies.
        if (isBarShown && clickCallback != null) {
            isBarShown = false;
            clickCallback.onHide();
        }
    }

    public void showBar() {
        if (!isBarShown && clickCallback != null) {
            isBarShown = true;
            clickCallback.onShow();
        }
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    @Override
    public void onClick(View v) {
        if (clickCallback == null) {
            return;
        }
        if (v == backIcon) {
            clickCallback.onBackClick();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children are measured against the given specs first. The height is then forced to
        // topBarHeight, whatever the parent allows.
        widthMeasureSpec = getMeasuredWidth();
        setMeasuredDimension(widthMeasureSpec, topBarHeight);
    }

    public void setBackAndSearchColorFilter(int color) {
        backIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setClickCallback(TopBarListener callback) {
        this.clickCallback = callback;
        // The bar itself also gets this listener, but only a tap on the back icon reaches the
        // callback.
        this.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    public void setCustomTopContent(View view) {
        // Only one custom view is allowed; a second call throws.
        if (customContainer.getChildCount() != 0) {
            throw new IllegalStateException("Only support one custom titlebar view!");
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        customContainer.addView(view, layoutParams);
    }

    public void setStateActionBarAlpha(float fraction) {
        int color = endColor;
        if (fraction < fadeThreshold) {
            // Example with an end red channel of 55 and fraction 0.2: red is 255 - 200 × 0.2 = 215
            // and alpha is 51. Each channel moves from 255 at fraction 0 toward endColor's value
            // at 1.
            int red = (int) (maxAlpha - (maxAlpha - Color.red(endColor)) * fraction);
            int green = (int) (maxAlpha - (maxAlpha - Color.green(endColor)) * fraction);
            int blue = (int) (maxAlpha - (maxAlpha - Color.blue(endColor)) * fraction);
            int alpha = (int) (maxAlpha * fraction);
            color = Color.argb(alpha, red, green, blue);
        } else {
            // Same channel mix as above, but opaque.
            int red = (int) (maxAlpha - (maxAlpha - Color.red(endColor)) * fraction);
            int green = (int) (maxAlpha - (maxAlpha - Color.green(endColor)) * fraction);
            int blue = (int) (maxAlpha - (maxAlpha - Color.blue(endColor)) * fraction);
            color = Color.rgb(red, green, blue);
        }
        applyScrollStyle(fraction, color);
    }

    public void setTitleTextColor(int color) {
        if (titleColor != color || titleColor == Integer.MIN_VALUE) {
            titleColor = color;
        }
    }

    public void resetStyle() {
        bottomDivider.setVisibility(View.INVISIBLE);
        setTitleTextColor(0);
        setBackAndSearchColorFilter(endColor);
    }

    public void applyScrollStyle(float percent, int color) {
        // Fractions above maxFraction are clamped to it.
        percent = percent > maxFraction ? maxFraction : percent;
        int red = (int) (maxAlpha - (maxAlpha - Color.red(endColor)) * percent);
        int green = (int) (maxAlpha - (maxAlpha - Color.green(endColor)) * percent);
        int blue = (int) (maxAlpha - (maxAlpha - Color.blue(endColor)) * percent);
        // At fraction 0 this is white; at maxFraction 1 it is endColor's RGB.
        int oppositeColor = Color.rgb(red, green, blue);
        if (percent >= maxFraction) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.INVISIBLE);
        }
        setTitleTextColor(color);
        setBackAndSearchColorFilter(oppositeColor);
        // The clamped percent and startColor go to BannerUtil.getColorWithAlpha to pick the
        // background.
        setBackgroundColor(BannerUtil.getColorWithAlpha(startColor, percent));
    }

    public interface TopBarListener {
        void onBackClick();

        void onShow();

        void onHide();

        void onBarChange();

    }
}

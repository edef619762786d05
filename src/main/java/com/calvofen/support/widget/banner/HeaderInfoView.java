package com.calvofen.support.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import color.support.v7.appcompat.R;

/**
 * Banner header info view for the banner view.
 */
public class HeaderInfoView extends LinearLayout {
    private PagePointView pagePointView = null;
    private ViewGroup menuViewContainer = null;

    private boolean menuViewAdded = false;

    public HeaderInfoView(Context context) {
        this(context, null);
    }

    public HeaderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.banner_header_info_view, this);
        setOrientation(VERTICAL);
        menuViewContainer = (ViewGroup)findViewById(R.id.header_view_menu_container);
        pagePointView = (PagePointView)findViewById(R.id.paged_view_indicator);
    }

    /**
     * Get whether a menu view has been added.
     * @return return boolean
     */
    public boolean hasMenuView() {
        return menuViewAdded;
    }

    /**
     * Get the menu viewgroup container.
     * @return return the ViewGroup
     */
    public View getMenuViewContainer() {
        return menuViewContainer;
    }

    /**
     * Get the page point indicator view.
     * @return return the PagePointView
     */
    public PagePointView getPagePointerView() {
        return pagePointView;
    }

    /**
     * After the normal layout, the menu container is pinned to the bottom and the page indicator
     * sits directly above it. Reading getTop here relies on the container being laid out first.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        menuViewContainer.layout(0, b - t - menuViewContainer.getHeight(), r - l, b - t);
        pagePointView.layout(0, menuViewContainer.getTop() - pagePointView.getHeight(), r - l,
            menuViewContainer.getTop());
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Enable to add view to the header view
     * @param menuView to be added view
     */
    public void addMenuView(View menuView) {
        if (menuView != null) {
            menuViewAdded = true;
            menuViewContainer.addView(menuView,
                new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            menuViewAdded = false;
        }
    }
}

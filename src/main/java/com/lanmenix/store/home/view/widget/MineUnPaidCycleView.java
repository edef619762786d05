/*
 * Shows an auto-advancing carousel of a signed-in user's orders, with a row of page bars beneath
 * it. Both children are created once in the constructor. Each page change the carousel reports is
 * forwarded to the bar row to move its highlight. bindOrderItems is the entry point: it collapses
 * the whole view when the user is signed out or has no orders, and otherwise hands the orders to
 * the carousel and sizes the bar row to match.
 */
package com.lanmenix.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.R;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.user.model.entity.MyOrderItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MineUnPaidCycleView extends LinearLayout {

    private MineUnPaidContentCycleView cycleView;
    private MineUnPaidCycleDotView dotView;
    /**
     * Holds one empty entry per order and is refilled on each bind. The carousel receives a new
     * list copied from it.
     */
    private List<CycleEntity> cycleEntities = new ArrayList<>();

    public MineUnPaidCycleView(Context context) {
        this(context, null);
    }

    public MineUnPaidCycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineUnPaidCycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initChildViews();
    }


    private void initLayout() {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp_16), 0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);

    }

    private void initChildViews() {
        cycleView = new MineUnPaidContentCycleView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cycleView.setLayoutParams(layoutParams);
        cycleView.setDelayMillis(3500);
        cycleView.setIsNeedCycle(true);
        // Page changes move the bar highlight through updateDot, using the position the carousel
        // reports.
        cycleView.setOnCyclePageChangeListener(this::updateDot);
        cycleView.setItemSize(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
        // The carousel is registered for lifecycle events only when the context is a
        // FragmentActivity. Any other host skips the registration.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(cycleView);
        }
        addView(cycleView);

        dotView = new MineUnPaidCycleDotView(getContext());
        LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dotLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // In this vertical layout, the gravity centers the bar row horizontally under the
        // carousel.
        dotLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dotView.setLayoutParams(dotLayoutParams);
        addView(dotView);
    }

    private void updateDot(int position) {
        dotView.setSelectedIndex(position);
    }

    /**
     * Stops the carousel and hides both children. bindOrderItems makes them visible again on the
     * next bind that has orders.
     */
    private void hideCycle() {
        cycleView.stopCycle();
        cycleView.setVisibility(GONE);
        dotView.setVisibility(View.GONE);
    }


    public void bindOrderItems(List<MyOrderItemEntity> orderEntities) {
        // A signed-out user, a null list and an empty list all hide the whole view, not just its
        // children.
        if (!StoreUserSession.getInstance().isLoggedIn() || orderEntities == null || orderEntities.size() == 0) {
            hideCycle();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        cycleEntities.clear();
        // The entries carry no order data, which goes through setOrderItems instead. Only their
        // count is used below.
        for (MyOrderItemEntity orderEntity : orderEntities) {
            CycleEntity entity = new CycleEntity();
            cycleEntities.add(entity);
        }
        cycleView.setVisibility(VISIBLE);
        cycleView.setOrderItems(orderEntities);
        cycleView.setData(new ArrayList<>(cycleEntities));
        // Bars show only when there is more than one order: 1 order hides them, 3 orders show 3
        // bars. cycleEntities is never null, so both checks reduce to its size.
        dotView.setVisibility((cycleEntities == null ? 0 : cycleEntities.size()) > 1 ? VISIBLE : GONE);
        dotView.setDotCount(cycleEntities == null ? 0 : cycleEntities.size());
    }
}

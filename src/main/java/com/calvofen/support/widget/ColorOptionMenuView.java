/*
 * Acts as the MenuView for a MenuBuilder and exposes its tab items to accessibility services as
 * virtual views. initialize stores the MenuBuilder, and invokeMenuItem and invokeItem pass a
 * tapped item to its performItemAction. The ColorTouchHelper is created on the first onDraw and
 * installed as the accessibility delegate. Until then, hover events go straight to the superclass.
 * The helper's callback answers its questions about hit testing, bounds, descriptions and
 * selection by calling the superclass's item list and lookup methods.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import color.support.v7.appcompat.R;
import color.support.v7.internal.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import com.calvofen.support.internal.widget.ColorTouchHelper;

public class ColorOptionMenuView extends ColorBottomMenuView implements MenuBuilder.ItemInvoker, MenuView {
    private static final String TAG = "ActionBarTab:ColorOptionMenuView";
    private static final boolean DEBUG = true;

    private BaseMenuPresenter presenter = null;

    private ColorTouchHelper touchHelper;

    private MenuBuilder menuCallback = null;

    /**
     * getVirtualViewAt stores each hit-test result in hoveredPosition, and getDisabledPosition
     * later reads it. getDisabledPosition returns -1 when nothing was hit, when no tab view or
     * menu item exists at that position, or when the item is enabled.
     */
    private ColorTouchHelper.Callback touchHelperCallback = new ColorTouchHelper.Callback() {

        private int hoveredPosition = -1;

        @Override
        public int getVirtualViewAt(float f1, float f2) {
            // The float coordinates are cut to int before the lookup, so for example 12.9 becomes
            // 12.
            hoveredPosition = ColorOptionMenuView.this.findItemPosition((int)f1, (int)f2);
            return hoveredPosition;
        }

        @Override
        public int getDisabledPosition() {
            MenuItem item = null;
            if (hoveredPosition >= 0) {
                final ColorBottomMenuView.TabView view = ColorOptionMenuView.this.getTabView(hoveredPosition);
                if (view != null) {
                    item = view.getMenuItem();
                }
            }
            if (item == null) {
                return -1;
            }
            // Only a disabled item reports its position
            if (!item.isEnabled()) {
                return hoveredPosition;
            } else {
                return -1;
            }
        }

        @Override
        public int getItemCount() {
            return ColorOptionMenuView.this.items.size();
        }

        @Override
        public int getCurrentPosition() {
            return ColorOptionMenuView.this.currentPosition;
        }

        @Override
        public void getItemBounds(int position, Rect closetRect) {
            ColorOptionMenuView.this.getItemBounds(position, closetRect);
        }

        @Override
        public CharSequence getItemDescription(int position) {
            return ColorOptionMenuView.this.getItemDescription(position);
        }

        @Override
        public void performAction(int position, int event, boolean enabled) {
            ColorOptionMenuView.this.selectItem(position);
            touchHelper.sendEventForVirtualView(position, 1);
        }

        @Override
        public CharSequence getClassName() {
            // Reporting Button as the class name makes accessibility services treat each item as a
            // button.
            return Button.class.getName();
        }
    };

    public ColorOptionMenuView(Context context) {
        this(context, null);
    }

    public ColorOptionMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorBottomMenuViewStyle);
    }

    public ColorOptionMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Always attempt to dispatch hover events as accessibility first.
        if (null != touchHelper && touchHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    boolean invokeMenuItem(MenuItem item) {
        // Returns false before initialize has supplied a MenuBuilder, which keeps invokeItem from
        // using a null menuCallback on this path.
        if (getMenuCallback() == null) {
            return false;
        }
        // The cast requires a MenuItemImpl, and any other MenuItem throws ClassCastException.
        return invokeItem((MenuItemImpl) item);
    }

    public BaseMenuPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(BaseMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public MenuBuilder getMenuCallback() {
        return menuCallback;
    }

    /**
     * Does nothing before the touch helper exists.
     */
    public void resetHoverState() {
        if (touchHelper != null) {
            touchHelper.clearHoveredItem();
        }
    }

    @Override
    public int getWindowAnimations() {
        // Returns 0, so no window animation resource is supplied.
        return 0;
    }

    @Override
    public boolean invokeItem(MenuItemImpl item) {
        // menuCallback is used without a null check, so initialize must have been called before
        // this point, and the flags argument is always 0.
        return menuCallback.performItemAction(item, 0);
    }

    @Override
    public void initialize(MenuBuilder cb) {
        menuCallback = cb;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The helper is built once and reused on later draws.
        if (touchHelper == null) {
            touchHelper = new ColorTouchHelper(this);
            touchHelper.setCallback(touchHelperCallback);
            ViewCompat.setAccessibilityDelegate(this, touchHelper);
        }
    }
}

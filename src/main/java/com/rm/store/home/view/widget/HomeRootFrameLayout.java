/*
 * Swallows touches meant for the home page's children while the SDK facade reports non-store mode
 * and no user is logged in. The mode is read once at construction; login state is checked on every
 * event, so touches reach the children again as soon as the user logs in.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreSdkFacade;

public class HomeRootFrameLayout extends FrameLayout {
    private boolean interceptEnabled;

    public HomeRootFrameLayout(@NonNull Context context) {
        super(context);
        initIntercept();
    }

    public HomeRootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIntercept();
    }

    public HomeRootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIntercept();
    }

    private void initIntercept() {
        interceptEnabled = !StoreSdkFacade.getInstance().isStore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the children, so no child sees the touch.
        if (interceptEnabled && !StoreUserSession.getInstance().isLoggedIn()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Sets up every dialog in its constructor: owner activity, no title bar and a transparent window
 * background, with the content left to subclasses.
 */
package com.lanmenix.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Base of the app's dialogs: no title, a transparent window, the content given by
 * {@link #initView()}. When created from an activity, that activity is the owner, so that the
 * subclasses can use {@link #getOwnerActivity()} while building their views.
 */
public abstract class BaseDialog2 extends Dialog {

    public BaseDialog2(@NonNull Context context) {
        super(context);
        setUp(context);
    }

    public BaseDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setUp(context);
    }

    private void setUp(Context context) {
        if (context instanceof Activity) {
            // A non-activity context, such as the application's, sets no owner, and
            // getOwnerActivity then returns null.
            setOwnerActivity((Activity) context);
        }
        // Window features must be requested before any content is set, which holds here because
        // this runs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // This removes the default window background, so only the content view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Builds the content view; the subclass passes it to setContentView. */
    public abstract View initView();
}

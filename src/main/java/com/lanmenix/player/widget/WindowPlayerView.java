/*
 * Exposes the base com.lanmenix.player.WindowPlayerView under the widget package with the same
 * three view constructors, each forwarding unchanged to the superclass, so layouts and code can
 * refer to it by this class name.
 */
package com.lanmenix.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WindowPlayerView extends com.lanmenix.player.WindowPlayerView {

    public WindowPlayerView(@NonNull Context context) {
        super(context);
    }

    public WindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

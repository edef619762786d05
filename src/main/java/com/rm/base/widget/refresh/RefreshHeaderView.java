/*
 * Subclass of RealmeHeader with the same look and behaviour. It offers only the one- and
 * two-argument constructors, and both pass to the parent.
 */
package com.rm.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RefreshHeaderView extends RealmeHeader {
    public RefreshHeaderView(@NonNull Context context) {
        super(context);
    }

    public RefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

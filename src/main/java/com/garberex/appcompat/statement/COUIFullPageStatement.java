/*
 * Adds no behavior. Both constructors pass their arguments straight to the superclass; the second
 * one serves inflation from XML with attributes.
 */
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;

/** The kit's full-page statement ({@link NearFullPageStatement}) under this package's name. */
public class COUIFullPageStatement extends NearFullPageStatement {

    public COUIFullPageStatement(Context context) {
        super(context);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

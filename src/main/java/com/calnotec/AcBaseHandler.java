/*
 * Abstract base for AcRequestHandler implementations that holds the Context given at construction
 * for subclasses.
 */
package com.calnotec;

import android.content.Context;

/**
 * AcBaseHandler handler的抽象基类
 */
public abstract class AcBaseHandler implements AcRequestHandler {
    public final Context context;

    public AcBaseHandler(Context context) {
        this.context = context;
    }
}

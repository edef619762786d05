package com.android.realme2.app.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of every contract's Present: holds the view and the data source. The view gets the
 * presenter back through setPresent as soon as it is made; the screen adds the presenter to its
 * lifecycle, and the view is dropped when that lifecycle ends, so callbacks check mView for null.
 */
public abstract class BasePresent<V extends BaseView, D extends BaseDataSource>
        implements DefaultLifecycleObserver {

    protected V mView;
    protected D mDataSource;

    public BasePresent(V view) {
        mView = view;
        initModel();
        if (view != null) {
            view.setPresent(this);
        }
    }

    /** Subclasses create their data source here. */
    protected void initModel() {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mView = null;
    }
}

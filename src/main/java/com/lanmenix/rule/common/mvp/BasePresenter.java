/*
 * Gives every MVP presenter the same construction order and releases the view when the owning
 * lifecycle is destroyed.
 */
package com.lanmenix.rule.common.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the MVP presenters. A screen creates its presenter with itself as the view and adds it
 * to its lifecycle; the presenter hands itself to the view, builds its data sources in
 * {@link #initModel()}, and lets go of the view when the screen is destroyed (so callbacks that
 * arrive later find {@code mView == null}).
 */
public abstract class BasePresenter<V extends BaseView, D> implements DefaultLifecycleObserver {

    protected V mView;

    protected D mDataSource;

    public BasePresenter(V view) {
        mView = view;
        // A null view is allowed; the presenter is still built, just without registering itself on
        // a view.
        if (view != null) {
            view.setPresenter(this);
        }
        // Both hooks run inside the base constructor, initModel before initDisposable, and before
        // a subclass's own field initialisers have run, so overrides must not rely on subclass
        // fields.
        initModel();
        initDisposable();
    }

    /** Creates the data sources. */
    protected void initModel() {
    }

    /** Subscribes to the events the presenter listens for. */
    protected void initDisposable() {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mView = null;
    }
}

/*
 * Pauses and resumes the fragment's web view with the fragment's lifecycle and detaches itself on
 * destroy. Registering in the constructor means creating one is enough to attach it.
 */
package com.platform.usercenter.uws.view.observer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * Registers itself on the fragment at construction and pauses the page's web view (its timers and
 * scripts) while the fragment is not resumed.
 */
public class UwsWebExtObserver extends UwsBaseObserver {
    private final UwsWebExtFragment mFragment;

    public UwsWebExtObserver(UwsWebExtFragment fragment) {
        mFragment = fragment;
        // Registration happens in the constructor, so `this` is passed out before the constructor
        // finishes.
        mFragment.addLifecycleObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Null until the fragment's views exist, hence the check in both callbacks.
        if (mFragment.mWebView != null) {
            mFragment.mWebView.onResume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (mFragment.mWebView != null) {
            mFragment.mWebView.onPause();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removes itself so the lifecycle no longer holds on to this observer or the fragment.
        owner.getLifecycle().removeObserver(this);
    }
}

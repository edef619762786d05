/*
 * WebExtFragment implements this through Fragment.getActivity, which is null while the fragment is
 * detached.
 */
package com.heytap.webview.extension.jsapi;

import androidx.fragment.app.FragmentActivity;

/**
 * The web page's host as the JS API executors see it.
 */
public interface IJsApiFragmentInterface {

    FragmentActivity getActivity();
}

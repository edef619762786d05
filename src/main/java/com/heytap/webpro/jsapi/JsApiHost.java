package com.heytap.webpro.jsapi;

import androidx.fragment.app.FragmentActivity;

/** The page (fragment) a JS call came from, as the call's executor sees it. */
public interface JsApiHost {
    FragmentActivity getActivity();
}

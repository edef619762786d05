package com.platform.usercenter.uws.core;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

/**
 * The web fragment a uws executor runs for.
 */
public interface IUwsFragmentInterface extends IJsApiFragmentInterface {
}

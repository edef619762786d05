package com.platform.usercenter.support.js;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The common bridge commands class the web screens register (NativeMethodInjectHelper,
 * RainbowBridge); its commands are the ones the pages reach through the other registered classes.
 */
@Keep
public class JSCommondMethod {
}

/*
 * Network check that CloudConfigCtrlWrapper consults; without one, connectivity is assumed.
 */
package com.platform.usercenter.configcenter.core;

public interface IConfigNetworkCallback {

    boolean isNetworkAvailable();
}

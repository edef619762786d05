/*
 * Declares a final class GrayUtils that has no fields or methods.
 */
package com.platform.usercenter.bizuws.gray;

public final class GrayUtils {}

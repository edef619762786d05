package com.platform.usercenter.account.dialog;

/**
 * Empty
 **/
public final class EmptyHolder {}

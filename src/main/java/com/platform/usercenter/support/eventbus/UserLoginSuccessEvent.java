/*
 * Immutable flag holder posted on the EventBus after sign-in; subscribers read notAccountLogin to
 * tell the two sign-in routes apart.
 */
package com.platform.usercenter.support.eventbus;

/**
 * Posted when sign-in has finished; notAccountLogin is true when the user did not sign in
 * through the account login screens themselves (the open notice passes !isAccountLogin).
 */
public class UserLoginSuccessEvent {
    public final boolean notAccountLogin;

    public UserLoginSuccessEvent(boolean notAccountLogin) {
        this.notAccountLogin = notAccountLogin;
    }
}

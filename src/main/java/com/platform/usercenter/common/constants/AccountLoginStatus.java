/*
 * Has only two states, with none for an unknown or unreadable status.
 */
package com.platform.usercenter.common.constants;

/** Whether the installed account app holds a signed-in account. */
public enum AccountLoginStatus {
    LOGIN,
    LOGOUT
}

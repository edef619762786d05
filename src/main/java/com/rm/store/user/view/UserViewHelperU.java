/*
 * Declares an empty final class with no fields or methods.
 */
package com.rm.store.user.view;

public final class UserViewHelperU {
}

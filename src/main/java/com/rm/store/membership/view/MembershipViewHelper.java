/*
 * Declares a final class with no fields or methods.
 */
package com.rm.store.membership.view;

public final class MembershipViewHelper {
}

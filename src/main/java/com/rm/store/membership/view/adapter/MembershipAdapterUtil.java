/*
 * Declares a final class with no fields or methods.
 */
package com.rm.store.membership.view.adapter;

public final class MembershipAdapterUtil {
}

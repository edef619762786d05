/*
 * Declares an empty final class, with no fields, methods or constructors.
 */
package com.rm.store.compare.view.adapter;

public final class DetailItemDelegateStub {
}

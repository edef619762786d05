/*
 * Declares an empty final class in this package with no declared members.
 */
package com.rm.store.buy.view.adapter;

public final class ProductDetailStubU {
}

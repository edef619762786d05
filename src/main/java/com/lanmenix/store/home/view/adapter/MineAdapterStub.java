/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanmenix.store.home.view.adapter;

public final class MineAdapterStub {
}

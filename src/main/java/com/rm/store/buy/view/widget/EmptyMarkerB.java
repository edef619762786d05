/*
 * Declares another empty final class with no members or behavior.
 */
package com.rm.store.buy.view.widget;

public final class EmptyMarkerB {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.rm.store.toybrick.view.widget;

public class ToyBrickWidgetMarker {

}

/*
 * Empty final class: no fields or methods, only the implicit constructor.
 */
package com.rm.store.toybrick.view.adapter;

public final class ToyBrickPlaceholderF {}

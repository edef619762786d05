/*
 * Declares an empty class with no fields or methods.
 */
package com.rm.store.search.model.entity;

public class HotSearchEntity {
}

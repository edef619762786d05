/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.android.realme2.app.entity;

public interface BaseDealEntity {

}

/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.rm.store.service.view.adapter;

public final class ServiceAdapterStubB {}

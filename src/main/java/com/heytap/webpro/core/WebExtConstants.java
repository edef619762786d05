/*
 * Final holder class with one private root tag string.
 */
package com.heytap.webpro.core;

public final class WebExtConstants {
    private static final String ROOT_TAG = "@webext_root_tag";
}

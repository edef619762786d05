/*
 * Final class that declares no members.
 */
package com.heytap.webpro.core;

public final class WebExtUtils {
}

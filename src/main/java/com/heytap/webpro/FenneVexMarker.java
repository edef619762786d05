/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.heytap.webpro;

public final class FenneVexMarker {
}

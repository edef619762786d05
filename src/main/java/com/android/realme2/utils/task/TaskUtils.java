/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.android.realme2.utils.task;

public final class TaskUtils {
}

/*
 * Declares an empty final class in the task center view package.
 */
package com.rm.store.taskcenter.view;

public final class TaskCenterConstants {
}

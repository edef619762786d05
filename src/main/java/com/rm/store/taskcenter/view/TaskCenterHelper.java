/*
 * Declares an empty final class alongside the task center activity.
 */
package com.rm.store.taskcenter.view;

public final class TaskCenterHelper {
}

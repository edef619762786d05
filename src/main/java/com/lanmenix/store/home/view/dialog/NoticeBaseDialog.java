/*
 * Declares an empty final class with no members, state or behaviour.
 */
package com.lanmenix.store.home.view.dialog;

public final class NoticeBaseDialog {
}

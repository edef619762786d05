/*
 * Final class with no fields, constructors or methods, so it carries no state.
 */
package com.rm.store.user.view.adapter;

public final class SettingsSection {
}

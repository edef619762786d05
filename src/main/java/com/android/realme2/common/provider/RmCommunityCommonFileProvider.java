/*
 * Registers a FileProvider subclass under its own class name and adds no behaviour.
 */
package com.android.realme2.common.provider;

import androidx.core.content.FileProvider;

public class RmCommunityCommonFileProvider extends FileProvider {
}

/*
 * An empty subclass of the androidx FileProvider, so the store has a provider class of its own.
 */
package com.rm.store.common.provider;

import androidx.core.content.FileProvider;

public class RmStoreCommonFileProvider extends FileProvider {
}

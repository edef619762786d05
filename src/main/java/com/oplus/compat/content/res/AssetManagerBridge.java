/*
 * Exposes the inner AssetManagerWrapper's add-path and factory calls, returning their results as
 * Object for callers to cast back.
 */
package com.oplus.compat.content.res;

import android.content.res.AssetManager;

import com.calvofen.inner.content.res.AssetManagerWrapper;

public class AssetManagerBridge
{
	public static Object addAssetPath(AssetManager assetManager, String path)
	{
		return AssetManagerWrapper.addAssetPath(assetManager, path);
	}
	public static Object createAssetManager()
	{
		return AssetManagerWrapper.createAssetManager();
	}
}

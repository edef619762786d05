/*
 * Adds asset paths to an AssetManager, creates one, and opens non-asset files from it. Each method
 * chooses per release between the public call, the inner wrapper, AssetManagerBridge, and a
 * reflective constructor. Each checks the release first and throws UnSupportedApiVersionException
 * below LOLLIPOP, or below R for openNonAsset.
 */
package com.oplus.compat.content.res;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.content.res.AssetManagerWrapper;

import version.VersionUtils;

import java.io.IOException;
import java.io.InputStream;

import annotation.MethodOnly;

/**
 * AssetManager Compatibility
 *
 * {@link android.content.res.AssetManager}
 */
public class AssetManagerCompat {

    private AssetManagerCompat() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static int addAssetPath(AssetManager assetManager, String s) throws UnSupportedApiVersionException {
        // The cookie returned by addAssetPath is passed back unchanged. On Q the bridge's Object
        // is unboxed from Integer, so a null result throws NullPointerException.
        int cookie;
        if (VersionUtils.isAtLeastR()) {
            cookie = assetManager.addAssetPath(s);
        } else if (VersionUtils.isAtLeastQ()) {
            cookie = (Integer)addAssetPathHelper(assetManager, s);
        } else {
            // Releases L through P take the direct call; anything older is rejected first.
            if (!VersionUtils.isAtLeastL()) {
                throw new UnSupportedApiVersionException("not supported before L");
            }

            cookie = assetManager.addAssetPath(s);
        }

        return cookie;
    }

    @MethodOnly
    private static Object addAssetPathHelper(AssetManager assetManager, String path) {
        return AssetManagerBridge.addAssetPath(assetManager, path);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AssetManager createAssetManager() throws UnSupportedApiVersionException {
        AssetManager assetManager;
        // Any Throwable from any branch, including the below-L exception itself, is rewrapped with
        // it as the cause, so callers see a single exception type.
        try {
            if (VersionUtils.isAtLeastS()) {
                assetManager = new AssetManager();
            } else if (VersionUtils.isOplusInner()) {
                assetManager = AssetManagerWrapper.createAssetManager();
            } else if (VersionUtils.isAtLeastQ()) {
                assetManager = (AssetManager)createAssetManagerHelper();
            } else {
                if (!VersionUtils.isAtLeastL()) {
                    throw new UnSupportedApiVersionException("not supported before L");
                }

                // On L through P the no-argument constructor is invoked reflectively through the
                // holder, and its result is cast to AssetManager.
                assetManager = (AssetManager)AssetManagerConstructorHolder.getConstructorAccessor().newInstance();
            }
        } catch (Throwable e) {
            throw new UnSupportedApiVersionException(e);
        }

        return assetManager;
    }

    @MethodOnly
    private static Object createAssetManagerHelper() {
        return AssetManagerBridge.createAssetManager();
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static InputStream openNonAsset(AssetManager asset, String fileName)
        throws UnSupportedApiVersionException, IOException
    {
        // This guard is not inside a try block, so an IOException from openNonAsset reaches the
        // caller unwrapped.
        if (!VersionUtils.isAtLeastR()) {
            throw new UnSupportedApiVersionException("not supported before R");
        }
        return asset.openNonAsset(fileName);
    }

    /**
     * constructorAccessor is never assigned here; RefClass.load binds it against AssetManager,
     * guided by the MethodName annotation. The holder initializes only when the pre-Q branch first
     * runs.
     */
    private static class AssetManagerConstructorHolder {
        @com.oplus.utils.reflect.MethodName(
            name = "assetManagerRefConstructor",
            params = {}
        )
        private static com.oplus.utils.reflect.RefConstructor<AssetManager> constructorAccessor;

        static {
            com.oplus.utils.reflect.RefClass.load(AssetManagerConstructorHolder.class, AssetManager.class);
        }

        static com.oplus.utils.reflect.RefConstructor<AssetManager> getConstructorAccessor() {
            return constructorAccessor;
        }
    }
}

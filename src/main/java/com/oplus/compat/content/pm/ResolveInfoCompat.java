/*
 * Returns the ComponentInfo behind a ResolveInfo, choosing a route by release. S and later call
 * the public method; inner builds use the wrapper; Q and R go through ResolveInfoBridge; O_MR1 and
 * P call directly. A failure on any route reaches the caller as UnSupportedApiVersionException.
 */
package com.oplus.compat.content.pm;

import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.content.pm.ResolveInfoWrapper;

import annotation.MethodOnly;

import version.VersionUtils;

/**
 * Compatibility for resolveInfo
 *
 * @see android.content.pm.ResolveInfo
 */
public class ResolveInfoCompat
{
    private static final String TAG = "ResolveInfoNative";
    private ResolveInfoCompat()
    {}
    
    /**
     * Get ComponentInfo
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public static ComponentInfo getComponentInfo(
            @NonNull ResolveInfo resolveInfo) throws UnSupportedApiVersionException
    {
        // On S and later, a NoSuchMethodError means the runtime blocks the method. It is logged
        // under TAG and rethrown with the error attached as the cause.
        if(VersionUtils.isAtLeastS())
        {
            try
            {
                ComponentInfo componentInfo = resolveInfo.getComponentInfo();
                return componentInfo;
            }
            catch (java.lang.NoSuchMethodError e)
            {
                Log.e(TAG, e.toString());
                throw new UnSupportedApiVersionException("no permission to access the blocked method", e);
            }
        }
        else {
            // Below S every Throwable is wrapped into a new UnSupportedApiVersionException. This
            // includes the explicit throw for releases before O_MR1 and a ClassCastException from
            // the Q cast.
            try {
                if (VersionUtils.isOplusInner()) {
                    return ResolveInfoWrapper.getComponentInfo(resolveInfo);
                } else if (VersionUtils.isAtLeastQ()) {
                    return (ComponentInfo) getComponentInfoFallback(resolveInfo);
                } else if (VersionUtils.isAtLeastO_MR1()) {
                    return resolveInfo.getComponentInfo();
                } else {
                    throw new UnSupportedApiVersionException();
                }
            } catch (Throwable e) {
                throw new UnSupportedApiVersionException(e);
            }
        }
    }

    /**
     * The bridge returns Object, so the caller casts the result to ComponentInfo.
     */
    @MethodOnly
    private static Object getComponentInfoFallback(ResolveInfo resolveInfo) {
        return ResolveInfoBridge.getComponentInfo(resolveInfo);
    }
}

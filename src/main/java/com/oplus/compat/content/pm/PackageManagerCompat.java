/*
 * Routes PackageManager operations to PackageManagerWrapper through static pass-through methods.
 * Most methods forward their arguments unchanged and return the wrapper's result as Object, which
 * callers must cast. The four delete methods first turn an optional BiConsumer into the wrapper's
 * observer type, so the caller later receives the package name plus a success flag or return code.
 * When no callback is given, they pass null instead. The getFlag methods return fixed boxed
 * integers and touch no state.
 */
package com.oplus.compat.content.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calvofen.inner.content.pm.PackageManagerWrapper;
import com.calvofen.inner.os.storage.VolumeInfoWrapper;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * PackageManager Compatibility
 *
 * @see android.content.pm.PackageManager
 */
public class PackageManagerCompat
{
    /**
     * Hands the caller's PackageManager and component to the wrapper unchanged; nothing is cached
     * on this side.
     */
    public static void clearCachedIconForActivity(
            PackageManager packageManager, ComponentName componentName)
    {
        PackageManagerWrapper.clearCachedIconForActivity(packageManager, componentName);
    }
    
    /**
     * The wrapper receives the name, the int argument and the adapted observer in that order. The
     * callback is reached only if the wrapper later invokes the observer's a method.
     */
    public static void deleteApplicationCacheFilesAsUser(
            Context context,
            String name,
            int int_count,
            final BiConsumer<String, Boolean> call_back)
    {
        PackageManagerWrapper.IPackageDataObserverWrapper observer=null;
        if(call_back!=null)
        {
            // The anonymous observer overrides a(String, boolean) and relays both values to
            // call_back as-is. The callback therefore runs on whatever thread the wrapper uses to
            // invoke a.
            observer=new PackageManagerWrapper.IPackageDataObserverWrapper(){
                @Override
                @RequiresApi(api=Build.VERSION_CODES.N)
                public void a(String packageName, boolean succeeded)
                {
                    call_back.accept(packageName,succeeded);
                }
            };
        }
        else
        {
            observer = null;
        }
        // With a null callback no observer references the caller, so the caller gets no
        // per-package result from this call.
        PackageManagerWrapper.deleteApplicationCacheFilesAsUser(
                context,
                name,
                int_count,
                observer);
    }
    
    /**
     * Same adaptation as the per-user variant, but the call carries no user argument.
     */
    public static void deleteApplicationCacheFiles(
            Context context,
            String name,
            final BiConsumer<String, Boolean> call_back)
    {
        PackageManagerWrapper.IPackageDataObserverWrapper observer=null;
        if(call_back!=null)
        {
            observer=new PackageManagerWrapper.IPackageDataObserverWrapper(){
                @Override
                @RequiresApi(api=Build.VERSION_CODES.N)
                public void a(String packageName, boolean succeeded)
                {
                    call_back.accept(packageName,succeeded);
                }
            };
        }
        else
        {
            observer = null;
        }
        PackageManagerWrapper.deleteApplicationCacheFiles(
                context,
                name,
                observer);
    }
    /**
     * The observer's a(String, int) return code is autoboxed to Integer for the BiConsumer. Note
     * that the wrapper takes the observer before the version and userId, unlike this method's
     * parameter order.
     */
    public static void deletePackageAsUser(
            Context context,
            @NonNull String name,
            @NonNull final BiConsumer<String, Integer> call_back,
            int version,
            int userId)
    {
        PackageManagerWrapper.IPackageDeleteObserverWrapper observer=null;
        if(call_back!=null)
        {
            // Each call builds its own observer instance, so concurrent deletions do not share
            // callback state.
            observer=new PackageManagerWrapper.IPackageDeleteObserverWrapper(){
                @Override
                @RequiresApi(api=Build.VERSION_CODES.N)
                public void a(String packageName, int returnCode)
                {
                    call_back.accept(packageName,returnCode);
                }
            };
        }
        else
        {
            observer = null;
        }
        PackageManagerWrapper.deletePackageAsUser(
                context,
                name,
                observer,
                version,
                userId);
    }
    /**
     * call_back may be null here; in that case the wrapper is called with a null observer.
     */
    public static void deletePackage(
            Context context,
            @NonNull String name,
            @Nullable final BiConsumer<String, Integer> call_back,
            int version)
    {
        PackageManagerWrapper.IPackageDeleteObserverWrapper observer=null;
        if(call_back!=null)
        {
            observer=new PackageManagerWrapper.IPackageDeleteObserverWrapper(){
                @Override
                @RequiresApi(api=Build.VERSION_CODES.N)
                public void a(String packageName, int returnCode)
                {
                    call_back.accept(packageName,returnCode);
                }
            };
        }
        else
        {
            observer = null;
        }
        PackageManagerWrapper.deletePackage(
                context,
                name,
                observer,
            version);
    }
    
    /**
     * Passes the caller's list straight to the wrapper and returns the wrapper's result without
     * interpreting it.
     */
    public static Object getHomeActivities(PackageManager packageManager, List<ResolveInfo> infos)
    {
        return PackageManagerWrapper.getHomeActivities(packageManager, infos);
    }
    
    public static Object getUxIconDrawable(
            PackageManager packageManager, Drawable drawable, boolean boolParam)
    {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, drawable, boolParam);
    }
    
    /**
     * Uses the four-argument getUxIconDrawable overload, which adds the package name to the three
     * arguments of getUxIconDrawable above.
     */
    public static Object getUxIconDrawableForPackage(
            PackageManager packageManager, String name, Drawable drawable, boolean boolParam)
    {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, name, drawable, boolParam);
    }
    
    public static void grantRuntimePermission(
            PackageManager packageManager, String name, String permissionName, UserHandle userHandle)
    {
        PackageManagerWrapper.grantRuntimePermission(packageManager, name, permissionName, userHandle);
    }
    
    /**
     * Returns a boxed Integer of 64; callers that unbox it get the plain int.
     */
    public static Object getFlag64()
    {
        return 64;
    }
    
    public static Object getFlagNegative3()
    {
        return -3;
    }
    
    /**
     * getFlag2 and getFlagAlt2 both return the same value, 2.
     */
    public static Object getFlag2()
    {
        return 2;
    }
    
    public static Object getFlagAlt2()
    {
        return 2;
    }
    
    public static Object getFlag1()
    {
        return 1;
    }

    /**
     * NameNotFoundException from the wrapper propagates to the caller unchanged.
     */
    public static Object installExistingPackageAsUser(String name, int int_count1, int int_count2)
        throws PackageManager.NameNotFoundException
    {
        return PackageManagerWrapper.installExistingPackageAsUser(name, int_count1, int_count2);
    }
    
    public static Object movePackage(PackageManager pm, String name, Object theStorageVolume)
    {
        // theStorageVolume must be a VolumeInfoWrapper or null. Any other type throws
        // ClassCastException before the wrapper is reached.
        return PackageManagerWrapper.movePackage(pm, name, (VolumeInfoWrapper)theStorageVolume);
    }
}

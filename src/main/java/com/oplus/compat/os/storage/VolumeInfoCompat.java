/*
 * Presents one storage volume's id, filesystem UUID, paths and SD-card flag through a single API
 * whatever the build. Each instance holds either a platform VolumeInfo or an opaque wrapper,
 * chosen at construction by VersionUtils.isStockAndroid(). Every getter repeats that check, then
 * tries the isOplusRom() wrapper cast, then the API 29+ route through the private *Of methods and
 * VolumeInfoHelper. It throws UnSupportedApiVersionException when no branch matches.
 */
package com.oplus.compat.os.storage;

import android.os.Build;
import android.os.storage.DiskInfo;
import android.os.storage.VolumeInfo;

import androidx.annotation.RequiresApi;

import annotation.MethodOnly;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.os.storage.VolumeInfoWrapper;

import version.VersionUtils;

import java.io.File;

public class VolumeInfoCompat {

    /**
     * Exactly one of this field and wrappedInfo is non-null: the constructor fills this one only
     * when isStockAndroid() is true.
     */
    private VolumeInfo volumeInfo;
    /**
     * Held as Object because its concrete type differs by branch: the ROM branch casts it to the
     * com.oplus.inner wrapper, while the API 29+ branch hands it to VolumeInfoHelper, which casts
     * to its own imported wrapper.
     */
    private Object wrappedInfo;

    /**
     * Hidden no-argument constructor; instances come from the package-private constructor that
     * takes the info object.
     */
    private VolumeInfoCompat() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object getInfo() throws UnSupportedApiVersionException {
        // Returns whichever raw object the constructor stored, untyped; any non-stock build at API
        // 21 or above gets wrappedInfo without a ROM check.
        if (VersionUtils.isStockAndroid()) {
            return volumeInfo;
        }
        if (VersionUtils.isApi21OrAbove()) {
            return wrappedInfo;
        }
        throw new UnSupportedApiVersionException();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isSd() throws UnSupportedApiVersionException {
        if (VersionUtils.isStockAndroid()) {
            // A volume with no backing disk reports false instead of dereferencing null.
            DiskInfo disk = volumeInfo.getDisk();
            return disk != null && disk.isSd();
        }
        if (VersionUtils.isOplusRom()) {
            return ((VolumeInfoWrapper) wrappedInfo).isSd();
        }
        if (VersionUtils.isApi29OrAbove()) {
            // The helper returns a boxed Boolean, which this cast unboxes.
            return (Boolean) isSdOf(wrappedInfo);
        }
        throw new UnSupportedApiVersionException();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getFsUuid() throws UnSupportedApiVersionException {
        if (VersionUtils.isStockAndroid()) {
            return volumeInfo.getFsUuid();
        }
        if (VersionUtils.isOplusRom()) {
            return ((VolumeInfoWrapper) wrappedInfo).getFsUuid();
        }
        if (VersionUtils.isApi29OrAbove()) {
            return (String) fsUuidOf(wrappedInfo);
        }
        throw new UnSupportedApiVersionException();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getId() throws UnSupportedApiVersionException {
        if (VersionUtils.isStockAndroid()) {
            return volumeInfo.getId();
        }
        if (VersionUtils.isOplusRom()) {
            return ((VolumeInfoWrapper) wrappedInfo).getId();
        }
        if (VersionUtils.isApi29OrAbove()) {
            return (String) idOf(wrappedInfo);
        }
        throw new UnSupportedApiVersionException();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File getPath() throws UnSupportedApiVersionException {
        if (VersionUtils.isStockAndroid()) {
            return volumeInfo.getPath();
        }
        if (VersionUtils.isOplusRom()) {
            return ((VolumeInfoWrapper) wrappedInfo).getPath();
        }
        if (VersionUtils.isApi29OrAbove()) {
            return (File) pathOf(wrappedInfo);
        }
        throw new UnSupportedApiVersionException();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getStringPath() throws UnSupportedApiVersionException {
        if (VersionUtils.isStockAndroid()) {
            // Reads the public path field as a String, whereas getPath() returns a File.
            return volumeInfo.path;
        }
        if (VersionUtils.isOplusRom()) {
            return ((VolumeInfoWrapper) wrappedInfo).getStringPath();
        }
        if (VersionUtils.isApi29OrAbove()) {
            return (String) stringPathOf(wrappedInfo);
        }
        throw new UnSupportedApiVersionException();
    }

    @MethodOnly
    private static Object isSdOf(Object volumeInfo) {
        return VolumeInfoHelper.isSd(volumeInfo);
    }

    @MethodOnly
    private static Object fsUuidOf(Object volumeInfo) {
        return VolumeInfoHelper.getFsUuid(volumeInfo);
    }

    @MethodOnly
    private static Object idOf(Object volumeInfo) {
        return VolumeInfoHelper.getId(volumeInfo);
    }

    @MethodOnly
    private static Object pathOf(Object volumeInfo) {
        return VolumeInfoHelper.getPath(volumeInfo);
    }

    @MethodOnly
    private static Object stringPathOf(Object volumeInfo) {
        return VolumeInfoHelper.getStringPath(volumeInfo);
    }

    // Stock Android keeps the platform VolumeInfo; other builds keep the wrapper object.
    VolumeInfoCompat(Object info) {
        if (VersionUtils.isStockAndroid()) {
            volumeInfo = (VolumeInfo) info;
        } else {
            wrappedInfo = info;
        }
    }
}

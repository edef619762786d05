/*
 * Exposes three StorageVolume properties (FAT volume id, read-only type and path) as untyped
 * Objects, each by passing the volume unchanged to the matching StorageVolumeWrapper static
 * method.
 */
package com.oplus.compat.os.storage;

import android.os.storage.StorageVolume;

import com.calvofen.inner.os.storage.StorageVolumeWrapper;

public class StorageVolumeCompat {

    public static Object getFatVolumeId(final StorageVolume storageVolume) {
        return StorageVolumeWrapper.getFatVolumeId(storageVolume);
    }

    public static Object getReadOnlyType(final StorageVolume storageVolume) {
        return StorageVolumeWrapper.getReadOnlyType(storageVolume);
    }

    public static Object getPath(final StorageVolume storageVolume) {
        return StorageVolumeWrapper.getPath(storageVolume);
    }
}

/*
 * Unwraps a volume-info object by casting it to the imported VolumeInfoWrapper and returning one
 * property as Object. Any argument of another type makes each cast throw ClassCastException, and
 * primitive results come back boxed.
 */
package com.oplus.compat.os.storage;

import com.calvofen.inner.os.storage.VolumeInfoWrapper;

public class VolumeInfoHelper {

    public static Object isSd(Object volumeInfo_) {
        return ((VolumeInfoWrapper) volumeInfo_).isSd();
    }

    public static Object getPath(Object volumeInfo_){
        return ((VolumeInfoWrapper) volumeInfo_).getPath();
    }

    public static Object getFsUuid(Object volumeInfo_){
        return ((VolumeInfoWrapper) volumeInfo_).getFsUuid();
    }

    public static Object getId(Object volumeInfo_){
        return ((VolumeInfoWrapper) volumeInfo_).getId();
    }

    public static Object getStringPath(Object volumeInfo_){
        return ((VolumeInfoWrapper) volumeInfo_).getStringPath();
    }
}

package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.device.DeviceKey
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Each call returns a new, empty concurrent map from device key to a weakly held controller, for
 * use where a no-argument factory is expected.
 */
internal object CcMapInitializer :
    Function0<ConcurrentHashMap<DeviceKey, WeakReference<CloudConfigCtrl>>> {
    override fun invoke(): ConcurrentHashMap<DeviceKey, WeakReference<CloudConfigCtrl>> =
        ConcurrentHashMap()
}

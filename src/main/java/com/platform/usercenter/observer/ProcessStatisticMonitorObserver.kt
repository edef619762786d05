/*
 * Ties a per-owner trace id to a lifecycle: onCreate asks ProcessManager to generate a user trace
 * id keyed by the owner's class name, and onDestroy clears that id and its business data. The
 * other callbacks only forward to the defaults.
 */
package com.platform.usercenter.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.process.ProcessManager
import com.platform.usercenter.tools.log.UCLogUtil

const val REPORT_CONTEXT = "Report-Context"
private const val TAG = "ProcessStatisticMonitorObserver"

class ProcessStatisticMonitorObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        UCLogUtil.i("ProcessStatisticMonitorObserver", "onCreate")
        // The key is the owner's class name, so two live owners of the same class share one entry.
        ProcessManager.get().generateUserTraceId(owner.javaClass.name)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        UCLogUtil.i("ProcessStatisticMonitorObserver", "onDestroy")
        // Clearing uses the same class-name key as onCreate.
        ProcessManager.get().provideClearUserTraceIdAndBusinessData(owner.javaClass.name)
    }
}

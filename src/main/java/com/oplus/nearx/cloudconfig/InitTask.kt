/*
 * Runs a controller's startup sequence. It registers a network-state receiver when network-change
 * updates are enabled, then attaches any retry policy with the current match condition values.
 * Next it has the data source manager load local configs for the ids of the registered config
 * classes. The completion callback sets the updating flag, fires the state listener, and then
 * either checks for updates online or falls back to local data.
 */
package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.receiver.NetStateReceiver
import com.oplus.nearx.cloudconfig.retry.RetryPolicy

internal class InitTask(private val ctrl: CloudConfigCtrl) : Runnable {
    override fun run() {
        // 注册监听网络状态变化广播
        if (ctrl.isNetworkChangeUpdate) {
            NetStateReceiver.register(ctrl.context, ctrl, ctrl.dirConfig)
        }
        // 存在重试策略时与当前实例绑定
        ctrl.getService(RetryPolicy::class.java)?.attach(
            ctrl,
            ctrl.context,
            ctrl.matchConditions.conditionValues()
        )

        ctrl.dataSourceManager.initConfigs(
            ctrl.context,
            ctrl.localConfigs,
            ctrl.configClasses.map { ctrl.getConfigIdAndType(it).first }
        ) { _, stateListener ->
            if (!ctrl.isFireUntilFetched) {
                // Without fire-until-fetched, the flag is raised before listeners fire; otherwise
                // it stays false until the update attempt below.
                ctrl.updatingFlag.set(true)
            }
            stateListener()
            if (ctrl.isNetworkAvailable) {
                val result = ctrl.checkUpdateNow()
                ctrl.updatingFlag.compareAndSet(false, true)
                ctrl.logCloudConfig(
                    "on ConfigInstance initialized , net checkUpdating ${if (result) "success" else "failed"}, " +
                            "and fireUntilFetched[${ctrl.isFireUntilFetched}]\n"
                )
                if (!result) {
                    ctrl.dataSourceManager.fallbackToLocal()
                }
            } else {
                ctrl.updatingFlag.compareAndSet(false, true)
                ctrl.dataSourceManager.fallbackToLocal()
            }
        }
    }
}

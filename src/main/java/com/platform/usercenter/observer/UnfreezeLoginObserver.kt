/*
 * Shows the frozen-account dialog inside a host fragment. launch drops the call when the content
 * or link URL is empty. Otherwise it removes any fragment already tagged "FrozenFragment" from the
 * host's child manager, then shows a new FrozenFragment under that same tag.
 */
package com.platform.usercenter.observer

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.platform.usercenter.data.FreezeErrorData
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.ui.freeze.FrozenFragment

private const val TAG = "UnfreezeLoginObserver"
class UnfreezeLoginObserver(var mHost: Fragment) {

    fun launch(data: FreezeErrorData) {
        if (TextUtils.isEmpty(data.content) || TextUtils.isEmpty(data.linkUrl)) {
            UCLogUtil.d(TAG, "launch err::model is null")
            return
        }
        mHost.childFragmentManager.findFragmentByTag("FrozenFragment")?.also {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state; the removal is then not kept across state restore.
            mHost.childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        FrozenFragment.newInstance(data.content, data.linkUrl).show(mHost.childFragmentManager, "FrozenFragment")
    }
}

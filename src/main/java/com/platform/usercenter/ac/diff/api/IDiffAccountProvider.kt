/*
 * Router provider contract for account-side hooks: an upgrade check and syncing a package's data
 * to the member side.
 */
package com.platform.usercenter.ac.diff.api

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IDiffAccountProvider : IProvider {

    //海外版本 检测系统版本升级
    fun autoCheckUpgrade(context: Context, mIsExp: Boolean)

    /**
     * 同步数据到会员
     */
    fun syncDataToMember(pkg: String)

}

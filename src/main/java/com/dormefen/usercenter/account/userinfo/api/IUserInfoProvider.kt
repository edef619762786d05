/*
 * Declares an ARouter provider for user data. Profile and red-dot tree come back as LiveData of
 * Resource strings, real-name results as a LiveData string, and a profile is saved as a string.
 */
package com.dormefen.usercenter.account.userinfo.api

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface IUserInfoProvider: IProvider {

    fun getUserProfile(): LiveData<Resource<String>>

    fun getRedDotTree(): LiveData<Resource<String>>

    fun clearLogoutSPCache()
    /**
     * 获取实名认证的结果
     */
    fun queryRealName(): LiveData<String>

    fun save(userProfile: String)
}

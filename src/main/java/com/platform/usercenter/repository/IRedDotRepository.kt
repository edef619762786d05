/*
 * Declares one fetch of the red-dot tree, observed as LiveData of a Resource around its response.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.RedDotTreeBean

interface IRedDotRepository {
    fun getRedDotTree(): LiveData<Resource<RedDotTreeBean.Response>>
}

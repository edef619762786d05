/*
 * Implements UserProfileDao with no storage behind it. Each of the three queries ignores its
 * argument and returns AbsentLiveData.create(null). Insert, update and delete have empty bodies,
 * so written entities are dropped and nothing is ever read back.
 */
package com.platform.usercenter

import androidx.lifecycle.LiveData

import com.platform.usercenter.ac.storage.dao.UserProfileDao
import com.platform.usercenter.ac.storage.table.UserProfileInfo
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData

class EmptyUserProfileDao : UserProfileDao {
    override fun query(): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun queryByAccountName(accountName: String): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun queryBySsoid(ssoid: String): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun insert(entity: UserProfileInfo) {

    }

    override fun update(entity: UserProfileInfo) {

    }

    override fun delete() {

    }
}

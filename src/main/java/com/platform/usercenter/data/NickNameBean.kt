/*
 * Holds a nickname change: old and new names plus a nullable profile record.
 */
package com.platform.usercenter.data

import com.platform.usercenter.ac.storage.table.UserProfileInfo

data class NickNameBean(

     val nickName: UserProfileInfo?,

     val oldName: String,

     val newName: String,
)

/*
 * Holds the legacy account rows under JSON key "user_tb" and the optional secondary rows under
 * "second_tb".
 */
package com.platform.usercenter.ac.storage.datahandle

import com.google.gson.annotations.SerializedName
import com.platform.usercenter.basic.annotation.Keep

@Keep
data class OtaEntity(
    @SerializedName("user_tb")
    var userTb: List<OldDbAccountEntity>,
    @SerializedName("second_tb")
    var secondTb: List<OldSecondary>?
)

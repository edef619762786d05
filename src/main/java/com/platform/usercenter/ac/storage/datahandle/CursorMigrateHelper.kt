package com.platform.usercenter.ac.storage.datahandle

private val NO_SAVE_FIELD = arrayOf(
        "nearmeName", "keBi",
        "isDefault", "firstName", "lastName"
)

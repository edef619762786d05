package com.platform.usercenter.ac.storage.datahandle

/**
 * File name shared by the SDK lookup and the temp copy in restore.
 */
internal const val DB_NAME = "usercenter.db"

package com.platform.usercenter.ac.storage.datahandle

/**
 * Permission needed to reach DIR.
 */
internal const val CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE"

internal const val TAG = "ExternalDataSourceForS"

internal const val BACKUP_FILE_NAME = ".backup"

/**
 * Absolute system path, not under external storage.
 */
internal const val DIR = "/data/oplus/os/usercenter"

package com.platform.usercenter.ac.storage.datahandle

/**
 * Tags and message prefixes shared by backup, restore and clean dispatch, put together into result
 * strings.
 */
const val BACK_UP_TAG = "dispatch_backup"

const val BACK_UP_SUCCESS = "backup success:"

const val BACK_UP_FAIL = "backup fail:"

const val DECRYPT_FAIL = "decrypt fail:"

const val RESTORE_TAG = "dispatch_restore"

const val CLEAN_TAG = "dispatch_clean"

const val DEFAULT_SSOID = "DEFAULT_SSOID"

private const val TAG = "DataSourceDispatch"

const val DO_NOT_BACK_UP = "do not backup"

const val RESTORE_FAIL = "restore fail:"

const val RESTORE_SUCCESS = "restore success"

const val DO_NOT_CLEAN = "do not clean"

const val CLEAN_FAIL = "clean fail:"

const val CLEAN_SUCCESS = "clean success"

package com.platform.usercenter.ac.storage.datahandle

import android.os.Environment
import com.platform.usercenter.basic.provider.UCCommonXor8Provider

private const val TAG = "ExternalDataSource"

/**
 * Each path is built from external storage when this file is first loaded; two depend on names
 * given by the provider.
 */
internal val HTO_PATH = "${Environment.getExternalStorageDirectory()}/HTOS/.UserCenter"

internal val COLO_PATH = "${Environment.getExternalStorageDirectory()}/" +
        "${UCCommonXor8Provider.getColorSysName()}/.UserCenter"

internal val USER_CENTER_PATH =
        "${Environment.getExternalStorageDirectory()}/${UCCommonXor8Provider.getBrandGreenUppercase()}UserCenter"

private const val BACKUP_FILE_NAME = ".backup"

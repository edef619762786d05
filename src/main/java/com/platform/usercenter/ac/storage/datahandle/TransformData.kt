/*
 * Pairs a list of account rows with a list of secondary token rows so both can be passed as one
 * value.
 */
package com.platform.usercenter.ac.storage.datahandle

import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo

data class TransformData(val accountInfoList: List<AccountInfo>, val secondaryList: List<SecondaryTokenInfo>)

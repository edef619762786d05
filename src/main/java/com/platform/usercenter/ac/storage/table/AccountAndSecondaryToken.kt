package com.platform.usercenter.ac.storage.table

import androidx.room.Embedded
import androidx.room.Relation

/** A package's secondary token together with the account it belongs to. */
data class AccountAndSecondaryToken(
    @Embedded
    val secondaryTokenInfo: SecondaryTokenInfo,
    @Relation(parentColumn = "userId", entityColumn = "ssoid")
    val accountInfo: AccountInfo
)

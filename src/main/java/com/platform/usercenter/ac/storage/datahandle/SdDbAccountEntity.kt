/*
 * Pairs a mutable list of old account entities with a list of login entities.
 */
package com.platform.usercenter.ac.storage.datahandle

import com.platform.usercenter.basic.annotation.Keep

@Keep
internal class SdDbAccountEntity(
        var accountEntities: MutableList<OldDbAccountEntity>,
        var loginEntities: List<LoginEntity>)

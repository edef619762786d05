/*
 * Wraps a cursor so that string reads come back decrypted for one account. getString sends each
 * non-null value through a lazily built MyCoderAlgorithm unless the column name is in the combined
 * ignore list. Only getString is overridden, so other getters return stored values unchanged.
 */
package com.platform.usercenter.ac.storage.cursor

import android.database.Cursor
import android.database.CursorWrapper

import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.basic.annotation.Keep

@Keep
class SecurityCursor(
        cursor: Cursor,
        ssoid : String,
) : CursorWrapper(cursor) {


    private val ignoreField : Array<String> = (AccountInfo.ignoreEncrypt.toList()+
            SecondaryTokenInfo.ignoreEncrypt.toList()+
            arrayOf("authToken")).toTypedArray()

    private val mAlgorithm : MyCoderAlgorithm by lazy { MyCoderAlgorithm(ssoid) }

    override fun getString(columnIndex: Int): String? {
        var ret = super.getString(columnIndex) ?: return null
        val column = getColumnName(columnIndex)
        if (!ignoreField.contains(column)) {
            ret = mAlgorithm.decrypt(ret)
        }
        return ret
    }


}

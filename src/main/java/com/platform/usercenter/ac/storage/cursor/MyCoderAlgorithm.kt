/*
 * Adapts RoomAlgorithm to IAlgorithm for one account: every decrypt uses the decimal text of the
 * ssoid's hashCode as its key.
 */
package com.platform.usercenter.ac.storage.cursor

import com.platform.usercenter.ac.storage.algorithm.IAlgorithm
import com.platform.usercenter.ac.storage.datahandle.algorithm.RoomAlgorithm

class MyCoderAlgorithm(private val ssoid : String) : IAlgorithm<String, String> {
    override fun decrypt(source: String): String {
        //用ssoid 的 hashCode 解密
        return RoomAlgorithm.decrypt(ssoid.hashCode().toString(),source)
    }

}

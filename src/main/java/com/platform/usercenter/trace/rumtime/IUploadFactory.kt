/*
 * Declares one upload entry point that takes a map of string pairs.
 */
package com.platform.usercenter.trace.rumtime

/**
 *@Describe: 上报工厂接口
 */
interface IUploadFactory {

    fun upload(updateMap: Map<String, String>)
}

/*
 * Declares a single upload operation that receives a map of string keys and values.
 */
package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime

interface IUploadFactory {

    fun upload(updateMap: Map<String, String>)
}

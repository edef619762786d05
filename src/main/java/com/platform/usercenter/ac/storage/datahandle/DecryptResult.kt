/*
 * Holds a decrypt outcome: a failure message or transformed data.
 */
package com.platform.usercenter.ac.storage.datahandle

data class DecryptResult(val failResult: String = "decrypt fail:", val transformData: TransformData? = null)

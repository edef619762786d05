/*
 * Two-way transform contract: encrypt returns null by default, and decrypt needs an
 * implementation.
 */
package com.platform.usercenter.ac.storage.algorithm

interface IAlgorithm <X, Y> {
    fun encrypt(t: X): Y? { return null }

    fun decrypt(source: String): String
}

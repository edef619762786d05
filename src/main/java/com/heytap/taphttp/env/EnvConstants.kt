/*
 * Keeps six fixed byte arrays in a companion object and exposes each through its own getter.
 * Callers reach them as EnvConstants.getConstantX() without creating an instance.
 */
package com.heytap.taphttp.env

class EnvConstants {

  companion object {

    private val constantE = byteArrayOf(109, 111, 98, 105)

    private val constantF = byteArrayOf(
        115, 108, 98, 45, 97, 112, 105, 115, 110, 100, 45, 105, 110, 46,
        104, 101, 121, 116, 97, 112, 109, 111, 98, 105, 108, 101
    )

    private val constantA = byteArrayOf(67, 111, 108, 111, 114, 79, 83)

    private val constantD = byteArrayOf(111, 110, 101, 112, 108, 117, 115)

    private val constantB = byteArrayOf(79, 80, 80, 79)

    private val constantC = byteArrayOf(111, 112, 112, 111)

    /**
     * Every getter returns the stored array itself, not a copy. A caller that writes into the
     * returned array changes what all later callers receive.
     */
    fun getConstantE(): ByteArray {
      return constantE
    }

    fun getConstantF(): ByteArray {
      return constantF
    }

    fun getConstantA(): ByteArray {
      return constantA
    }

    fun getConstantD(): ByteArray {
      return constantD
    }

    fun getConstantB(): ByteArray {
      return constantB
    }

    fun getConstantC(): ByteArray {
      return constantC
    }
  }
}

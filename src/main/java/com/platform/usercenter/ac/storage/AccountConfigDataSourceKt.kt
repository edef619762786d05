/*
 * Holds one string constant, KEY, visible only inside this file.
 */
package com.platform.usercenter.ac.storage

private const val KEY = "OzJIAzI4mir9BAFo"

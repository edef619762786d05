/*
 * Holds two mutable strings, type and str, as one result.
 */
package com.platform.usercenter.ui.login

class AgreementResult(
    var type: String,
    var str: String
)

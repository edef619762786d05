/*
 * Response body of the country-info call; both fields start null and stay so unless the response
 * fills them.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.Country

/** The countries the server knows, and the one of this device's region. */
@Keep
class CountriesInfoResult {
    var countries: List<Country>? = null
    var currentCountry: Country? = null
}

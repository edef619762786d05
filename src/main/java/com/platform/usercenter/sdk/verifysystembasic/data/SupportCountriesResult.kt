/*
 * Response body of the support-countries call; the list starts null, so callers must handle a
 * missing list.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.Country

/** The countries whose numbers the verify pages accept. */
@Keep
class SupportCountriesResult {
    var supportCountries: List<Country>? = null
}

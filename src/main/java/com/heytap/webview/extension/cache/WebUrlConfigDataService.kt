/*
 * Declares a service whose single call returns an observable list of URL configuration entities.
 */
package com.heytap.webview.extension.cache

import com.oplus.nearx.cloudconfig.observable.Observable
import n3.b_2

@b_2(configCode = "WebCache_UriConfig")
interface WebUrlConfigDataService {
    fun urlconfigList(): Observable<MutableList<WebUrlConfigEntity>>
}

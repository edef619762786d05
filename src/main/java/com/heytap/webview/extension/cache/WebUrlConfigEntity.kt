/*
 * Holds one URL configuration entry in four indexed string fields, each empty by default.
 */
package com.heytap.webview.extension.cache

import n3.d_2

class WebUrlConfigEntity {

    @d_2(index = 1)
    var uri: String = ""

    @d_2(index = 2)
    var configId: String = ""

    @d_2(index = 3)
    var uriMd5: String = ""

    @d_2(index = 4)
    var versionId: String = ""
}

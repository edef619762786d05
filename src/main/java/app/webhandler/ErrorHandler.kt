/*
 * SSL certificate failures and other load failures arrive through separate methods, each with the
 * page's fragment. The other failures also carry WebView's code and description.
 */
package app.webhandler

import android.net.http.SslError
import com.heytap.webpro.core.FenneVexFragment

/** Told of the load errors of a FenneVex page (FenneVex.getErrorHandler). */
interface ErrorHandler {
    fun onReceivedSslError(fragment: FenneVexFragment, error: SslError)

    fun onReceivedError(fragment: FenneVexFragment, errorCode: Int, description: String)
}

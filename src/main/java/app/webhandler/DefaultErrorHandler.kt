/*
 * Error handler that only logs load errors and SSL errors, without changing the page.
 */
package app.webhandler

import android.net.http.SslError
import com.heytap.basic.utils.log.LogUtils
import com.heytap.webpro.core.FenneVexFragment

class DefaultErrorHandler: ErrorHandler {
    override fun onReceivedError(
        fragment: FenneVexFragment,
        errorCode: Int,
        description: String
    ) {
        LogUtils.log("DefaultErrorHandler", "error-code: $errorCode, description: $description")
    }

    /**
     * Only the error's string form is logged, and nothing else is done.
     */
    override fun onReceivedSslError(fragment: FenneVexFragment, error: SslError) {
        LogUtils.log("DefaultErrorHandler", "$error")
    }
}

package app.webhandler

import android.net.http.SslError
import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.jsapi.WebFragment

/**
 * Only logs the errors; no handling is done for the page.
 */
class DefaultErrorHandler: ErrorHandler {
    override fun onReceivedError(
        fragment: WebFragment,
        errorCode: Int,
        description: String
    ) {
        Logger.log("DefaultErrorHandler", "error-code: $errorCode, description: $description")
    }

    override fun onReceivedSslError(fragment: WebFragment, error: SslError) {
        Logger.log("DefaultErrorHandler", "$error")
    }
}

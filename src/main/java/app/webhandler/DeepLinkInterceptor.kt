package app.webhandler

import android.net.Uri
import com.heytap.basic.utils.UriUtils
import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.core.DeepLinkBuilder
import com.heytap.webpro.jsapi.WebFragment

class DeepLinkInterceptor: Interceptor2{

    /**
     * Web URIs return false; others are opened as deep links and return true only when starting
     * succeeds.
     */
    override fun intercept(fragment: WebFragment, oldUri: Uri, newUri: Uri): Boolean {

        if (UriUtils.isWebUri(newUri)) {
            return false
        } else {

            try {

                val link = DeepLinkBuilder().setUri(newUri)
                link.start(fragment.requireActivity())

            } catch (e: Exception) {
                Logger.logError(javaClass.simpleName, "intercept startDeepLink failed! url=${newUri}", e)
                return false
            }

        }

        return true
    }

}

/*
 * Decides whether a URI the web view is loading should be routed in the app instead. A network URI
 * returns false and is not handled here. Any other URI is handed to a Router, which starts it from
 * the fragment's activity.
 */
package app.webhandler

import android.net.Uri
import com.heytap.basic.utils.log.LogUtils
import com.heytap.webpro.core.FenneVexFragment
import com.heytap.webpro.core.Router
import com.heytap.webview.extension.utils.UriUtil

class DeepLinkInterceptor: Interceptor2{

    override fun intercept(fragment: FenneVexFragment, oldUri: Uri, newUri: Uri): Boolean {

        if (UriUtil.isNetworkUri(newUri)) {
            return false
        } else {

            // Any exception, including one from requireActivity on a detached fragment, is logged
            // and reported as not handled.
            try {

                val link = Router().setUri(newUri)
                link.start(fragment.requireActivity())

            } catch (e: Exception) {
                LogUtils.error(javaClass.simpleName, "intercept startDeepLink failed! url=${newUri}", e)
                return false
            }

        }

        return true
    }

}

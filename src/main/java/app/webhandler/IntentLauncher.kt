/*
 * Launches a Router's target by starting an explicit Intent to its activity class and passing its
 * URI, fragment and extra bundle.
 */
package app.webhandler

import android.content.Context
import android.content.Intent
import com.heytap.webpro.core.Router

class IntentLauncher: Launcher {

    override fun intercept(context: Context, router: Router): Boolean {

        // The escaped dollar signs make the extra keys begin with a literal $.
        val intent = Intent(context, router.activityClass)
            .putExtra("\$webext_uri", router.uri)
            .putExtra("\$webext_fragment", router.fragment)
            .putExtra("\$webext_ext_bundle", router.extBundle)
            .addFlags(router.flag)

        context.startActivity(intent)
        // Reports the launch as handled once startActivity returns.
        return true
    }


}

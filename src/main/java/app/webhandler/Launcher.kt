/*
 * One method: the Router says what to open, and the Context gives somewhere to open it from.
 */
package app.webhandler

import android.content.Context
import com.heytap.webpro.core.Router

/** Opens the page a Router names (FenneVex.getLauncher); true when it opened it. */
interface Launcher {
    fun intercept(context: Context, router: Router): Boolean
}

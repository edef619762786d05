/*
 * Both addresses come with the fragment, so an implementation can compare where the page was and
 * where it goes.
 */
package app.webhandler

import android.net.Uri
import com.heytap.webpro.core.FenneVexFragment

/** Asked when a FenneVex page moves from oldUri to newUri; true when it handled the move. */
interface Interceptor2 {
    fun intercept(fragment: FenneVexFragment, oldUri: Uri, newUri: Uri): Boolean
}

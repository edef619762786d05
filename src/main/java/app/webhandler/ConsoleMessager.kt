/*
 * ConsoleMessageHandler is the implementation that writes each message to the log.
 */
package app.webhandler

import android.webkit.ConsoleMessage

/** Receives the console messages of the FenneVex pages (FenneVex.getConsoleMessager). */
interface ConsoleMessager {
    fun onConsoleMessage(message: ConsoleMessage)
}

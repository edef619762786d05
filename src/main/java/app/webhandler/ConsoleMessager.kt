package app.webhandler

import android.webkit.ConsoleMessage

/** Receives the console messages of the FenneVex pages (FenneVex.getApiRegistry). */
interface ConsoleMessager {
    fun onConsoleMessage(message: ConsoleMessage)
}

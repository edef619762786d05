/*
 * Each message is written as source:line text at debug level under the tag ConsoleMessageHandler,
 * and nothing else is done with it.
 */
package app.webhandler

import android.webkit.ConsoleMessage
import com.heytap.basic.utils.log.LogUtils

/** The default console listener: writes each page console message to the log. */
class ConsoleMessageHandler : ConsoleMessager {
    override fun onConsoleMessage(message: ConsoleMessage) {
        LogUtils.debug("ConsoleMessageHandler", "${message.sourceId()}:${message.lineNumber()} ${message.message()}")
    }
}

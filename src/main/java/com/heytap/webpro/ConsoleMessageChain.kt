/*
 * Fans each WebView console message out to every registered ConsoleMessager in the order they were
 * added. A listener added twice receives each message twice.
 */
package com.heytap.webpro

import android.webkit.ConsoleMessage
import app.webhandler.ConsoleMessager

class ConsoleMessageChain : ConsoleMessager {
    private val listeners = arrayListOf<ConsoleMessager>()

    override fun onConsoleMessage(message: ConsoleMessage) {
        listeners.forEach { it.onConsoleMessage(message) }
    }

    fun addListener(messager: ConsoleMessager): Boolean {
        return listeners.add(messager)
    }
}

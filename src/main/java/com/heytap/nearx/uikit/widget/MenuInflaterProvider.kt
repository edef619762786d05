/*
 * Supplies a new SupportMenuInflater bound to the stored context on every invocation, usable
 * anywhere a function returning one is expected.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import androidx.appcompat.view.SupportMenuInflater

class MenuInflaterProvider(private val context: Context) : () -> SupportMenuInflater {

    override fun invoke(): SupportMenuInflater {
        return SupportMenuInflater(context)
    }
}

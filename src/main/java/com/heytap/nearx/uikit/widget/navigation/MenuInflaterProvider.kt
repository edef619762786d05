package com.heytap.nearx.uikit.widget.navigation

import android.content.Context
import androidx.appcompat.view.SupportMenuInflater

/**
 * @param context Menu inflate resources using the Context.
 */
internal class MenuInflaterProvider(private val context: Context) : Function0<SupportMenuInflater> {
    /**
     * Each call builds a new inflater bound to the given context, so callers never share one
     * instance.
     */
    override fun invoke(): SupportMenuInflater {
        return SupportMenuInflater(context)
    }
}

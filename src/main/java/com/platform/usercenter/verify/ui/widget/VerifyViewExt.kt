/*
 * Static view helpers for the verify pages, which Java can call directly because of @JvmStatic.
 */
package com.platform.usercenter.verify.ui.widget

import android.widget.ImageView
import com.platform.usercenter.R
import com.platform.usercenter.support.glide.GlideManager

/**
 * View helpers of the verify pages.
 */
object VerifyViewExt {

    /**
     * Loads the avatar at url into the view as a circle, with the default avatar until it comes.
     */
    @JvmStatic
    fun setCircularImage(view: ImageView?, url: String?) {
        // A null view or an empty url leaves the view as it is, so it keeps whatever image it
        // already had.
        if (view == null || url.isNullOrEmpty()) {
            return
        }
        GlideManager.getInstance().setCircularImage(view, url, true, Int.MAX_VALUE, R.drawable.uc_default_avatar_circle, false)
    }
}

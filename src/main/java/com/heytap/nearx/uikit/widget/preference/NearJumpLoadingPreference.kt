/*
 * Preference that shows a spinning loading image on its row. The shown flag records whether the
 * image should be visible. setShown only stores the flag, while applyVisibility stores it and also
 * updates a view that is already bound; each bind reapplies it to the newly found view. Each bind
 * also builds a fresh endless rotation and assigns it to that view, and stopAnimation cancels the
 * current one.
 */
package com.heytap.nearx.uikit.widget.preference

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import util.OsHelper

open class NearJumpLoadingPreference @JvmOverloads constructor(

  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.NearJumpLoadingPreferenceStyle

) : NearPreference(context, attrs, defStyleAttr) {
  private var loadingView: ImageView? = null
  private var rotateAnimation: RotateAnimation? = null
  /**
   * Defaults to true, so the loading image is visible on first bind unless changed beforehand.
   */
  private var shown = true

  private fun setupAnimation() {
    rotateAnimation = RotateAnimation(
      0f,
      360f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )

    val interpolator = LinearInterpolator()
    rotateAnimation?.interpolator = interpolator
    // One full turn every 1500 ms around the view's centre, repeating without end.
    rotateAnimation?.duration = 1500
    rotateAnimation?.repeatCount = ValueAnimator.INFINITE
    rotateAnimation?.fillAfter = true
    rotateAnimation?.startOffset = 10
    loadingView?.animation = rotateAnimation
  }

  fun isLoadingShown(): Boolean {
    return shown
  }

  fun stopAnimation() {
    // Clearing the field makes repeat calls do nothing until the next bind creates a new
    // animation.
    rotateAnimation?.let {
      it.cancel()
      rotateAnimation = null
    }
  }

  fun setShown(shown: Boolean) {
    this.shown = shown
  }

  fun applyVisibility(visible: Boolean) {
    shown = visible
    if (shown) {
      loadingView?.visibility = View.VISIBLE
    } else {
      loadingView?.visibility = View.GONE
    }
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    if (OsHelper.isColorOs()) {
      val loadingContainer = holder.findViewById(R.id.loading_container) as LinearLayout?
      loadingContainer?.setPaddingRelative(
        0, 0, 0,
        0
      )
      (holder.findViewById(R.id.nx_preference_widget_jump) as ImageView?)?.visibility =
        View.GONE
    }
    loadingView = holder.findViewById(R.id.preference_loadingView) as ImageView?
    applyVisibility(shown)

    setupAnimation()
  }
}

/*
 * Checkbox preference that hands its styling to a NearPreferenceDelegate. The delegate is
 * initialized with the constructor's attributes. On each bind it receives the holder after the
 * base class has bound it, and then the row's card-list position is copied onto the item view.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceDelegate
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper

open class NearCheckboxPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.NearCheckBoxPreferenceStyle) : CheckBoxPreference(context, attrs, defStyleAttr) {

  private val delegate: NearPreferenceDelegate = Delegates.createNearPreferenceDelegateDelegate()


  init {
    delegate.initialize(context, attrs, defStyleAttr, 0)
  }

  override fun onBindViewHolder(view: PreferenceViewHolder) {
    super.onBindViewHolder(view)

    delegate.bindView(this, view)

    // Runs after the delegate has bound, so the position from CardListHelper is the last thing
    // applied to the item view on each bind.
    CardListHelper.setItemPosition(view.itemView, CardListHelper.getItemPosition(this))
  }

  fun setHorizontalPadding(startPadding: Int, endPadding: Int) {
    delegate.setHorizontalPadding(startPadding, endPadding)
  }

}

/*
 * Hosts preferences inside an activity by placing an inner preference fragment in a caller-chosen
 * container and forwarding preference, list and divider calls to it. addPreferencesFromResource
 * must run first, because it creates the fragment that the lateinit field holds, and every other
 * forwarding method reads that field. Once the fragment's activity-created callback fires, it
 * calls back into the subclass through onCreateFragmentViewForActivity.
 */
package com.heytap.nearx.uikit.nearactivity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView

@Deprecated("This activity is a temporary addition to temporarily solve the problem of switching between new and old preferences. There may be deletions in the future. Please modify the preferences in accordance with Google ’s official writing.")
abstract class NearBasePreferenceActivity : AppCompatActivity() {

    /**
     * Set only by addPreferencesFromResource; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBaseFragment: InnerPreferenceFragment

    /**
     * Calling this again replaces the hosted fragment with a fresh one, so the field always points
     * at the one currently in the container.
     */
    fun addPreferencesFromResource(preferencesResId: Int, rootLayout: Int) {
        mBaseFragment = InnerPreferenceFragment()
        // commitNow attaches and creates the fragment synchronously, so its preference manager
        // exists before the resource is inflated on the next line.
        supportFragmentManager.beginTransaction().replace(rootLayout, mBaseFragment).commitNow()
        mBaseFragment.addPreferencesFromResource(preferencesResId)
    }

    fun findPreference(key: String): Preference? {
        return mBaseFragment.findPreference<Preference>(key)
    }

    fun getListView(): RecyclerView {
        return mBaseFragment.listView
    }

    fun getPreferenceScreen(): PreferenceScreen? {
        return mBaseFragment.preferenceScreen
    }

    fun setDivider(divider: Drawable?) {
        mBaseFragment.setDivider(divider)
    }

    fun setDividerHeight(height: Int) {
        mBaseFragment.setDividerHeight(height)
    }

    /**
     * Subclasses override this hook, which the inner fragment invokes from onActivityCreated, to
     * work with the fragment's views.
     */
    abstract fun onCreateFragmentViewForActivity()

    /**
     * Preference fragment used as the delegate target of the enclosing activity.
     */
    class InnerPreferenceFragment : PreferenceFragmentCompat() {
        // Preferences are added in onCreate from the "res_id" argument.
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // When no arguments bundle is set, nothing is inflated here and preferences come only
            // from the activity's call.
            arguments?.let {
                val resId = it.getInt("res_id")
                addPreferencesFromResource(resId)
            }
        }

        // Takes the default list and turns off its vertical scrollbar and overscroll effect before
        // returning it.
        override fun onCreateRecyclerView(
            inflater: LayoutInflater?,
            parent: ViewGroup?,
            savedInstanceState: Bundle?
        ): RecyclerView {
            val recyclerView: RecyclerView =
                super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            return recyclerView
        }

        // The nullable cast skips the callback when no activity is attached, but throws
        // ClassCastException if the host is some other activity type.
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            (activity as NearBasePreferenceActivity?)?.onCreateFragmentViewForActivity()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}

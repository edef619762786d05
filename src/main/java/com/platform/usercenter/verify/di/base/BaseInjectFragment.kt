/*
 * Base fragment that finds a child fragment by tag, or gives null when none matches.
 */
package com.platform.usercenter.verify.di.base

import androidx.fragment.app.Fragment

open class BaseInjectFragment : Fragment() {

    fun childFragment(tag: String?): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }
}

/*
 * Always returns the wrapped fragment, serving as an owner producer.
 */
package com.platform.usercenter.verify.ui

import androidx.fragment.app.Fragment

class FragmentOwner(private val fragment: Fragment) : (() -> Fragment) {

    override fun invoke(): Fragment {
        return fragment
    }

}

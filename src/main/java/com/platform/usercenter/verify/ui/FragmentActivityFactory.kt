/*
 * Supplies, on each call, the default view-model factory of the activity hosting the given
 * fragment.
 */
package com.platform.usercenter.verify.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentActivityFactory(private val fragment: Fragment) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

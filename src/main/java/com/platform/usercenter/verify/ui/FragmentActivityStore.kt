/*
 * Returns the host activity's view-model store, letting fragments share view models scoped to that
 * activity.
 */
package com.platform.usercenter.verify.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityStore(private val fragment: Fragment) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

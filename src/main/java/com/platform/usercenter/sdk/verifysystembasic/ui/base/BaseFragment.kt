package com.platform.usercenter.sdk.verifysystembasic.ui.base

import androidx.fragment.app.Fragment

/** Base of the verify SDK's screens. */
open class BaseFragment : Fragment()

/*
 * Opens biometric login as a bottom sheet whose main panel is a new BiometricMainPanelFragment,
 * registered in onViewCreated before the superclass's onViewCreated runs.
 */
package com.platform.usercenter.ui.biometric

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment

@RequiresApi(Build.VERSION_CODES.O)
class BiometricNearBottomSheetDialogFragment : NearBottomSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setMainPanelFragment(BiometricMainPanelFragment())
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Shows a bottom-sheet dialog that lists the secondary login options from the activity-scoped
 * component config. onCreateDialog builds voList from every configured type after the first, using
 * the view model's componentVoMap. onActivityCreated runs after that and dismisses the dialog if
 * the list came out empty. Tapping a row uploads a trace, switches the shared config to the chosen
 * type, and closes the dialog.
 */
package com.platform.usercenter.ui.login

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.dialog.BottomDialogType
import com.platform.usercenter.dialog.IDialog
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectDialogFragment
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import javax.inject.Inject
/**
 * 更多弹窗
 *
 */
class AccountLoginMoreDialogFragment : BaseInjectDialogFragment() {

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes this view model to the host activity, so switchConfig changes
     * state shared with the activity's other screens.
     */
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }

    /**
     * The adapter keeps a reference to this same list, so it must be filled before the adapter is
     * set.
     */
    private val voList = mutableListOf<ComponentConfigVo>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reaching here with an empty list means no secondary type had a matching vo, so the
        // dialog has nothing to show and closes.
        if (voList.size <= 0) {
            UCLogUtil.i("TAG", "voList.size=${voList.size}")
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val wrapper: IDialog = BottomDialogType()
        val dialog = wrapper.getDialog(requireContext(), R.layout.dialog_account_login_more)
        wrapper.setWindow(R.dimen.uc_320_dp,0)
        val moreRv = dialog.findViewById<RecyclerView>(R.id.more_rv)
        val configMap = mComponentConfigViewModel.getSecondaryConfig()
        // Clearing prevents duplicate rows when the dialog is created again, for example after a
        // configuration change.
        voList.clear()
        // the first configured type is the primary one; the rest are listed here
        configMap?.config
            ?.filterIndexed { index, _ -> index > 0 }
            ?.forEach { type ->
                val vo = mComponentConfigViewModel.componentVoMap[type] ?: return@forEach
                // Types with no entry in componentVoMap are skipped, so config [A, B, C] with no
                // vo for C yields rows for B only.
                voList.add(vo)
            }
        moreRv.adapter = AccountLoginMoreAdapter(requireActivity(), voList) { position ->
            if (mComponentConfigViewModel.getOtherConfig() != null) {
                AutoTrace.get().upload(LoginFullTrace.otherWayPageBtn(mComponentConfigViewModel.getPrimaryType(),
                    voList[position].type))
                // Switches using the same config map that produced the list, so the clicked type
                // is one of its entries.
                mComponentConfigViewModel.switchConfig(configMap!!, voList[position].type)
            }
            // The dialog closes on every tap, even when getOtherConfig is null and no switch
            // happens.
            dialog.dismiss()
        }
        moreRv.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
        AutoTrace.get().upload(LoginFullTrace.otherWayPage(mComponentConfigViewModel.getPrimaryType()))
        return dialog
    }
}

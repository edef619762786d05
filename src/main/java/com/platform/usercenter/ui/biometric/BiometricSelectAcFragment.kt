/*
 * Lists the user's recent login accounts in a panel and sends each choice either to full login or
 * back to the enclosing panel. The three view models come from the activity, so values written
 * here, such as the selected position and the prefilled phone, are visible to other screens in the
 * same activity. Setting mFullLogin to true is how the "log in another way" button, the "clear
 * all" button and an unbound account signal a switch to full login. The list is filled by
 * observing oneKeyViewModel.mRecord. Each emission first uploads a trace of the shown user ids and
 * is then added to the adapter.
 */
package com.platform.usercenter.ui.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.NearPanelPreferenceLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvivex.lfp_base_recycleview_library.MultiItemTypeAdapter
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.MaxHeightRecyclerView
import javax.inject.Inject

@VisitPage(pid = "BiometricSelectAcFragment")
class BiometricSelectAcFragment : BaseInjectFragment() {
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var oneKeyViewModel: OneKeyViewModel
    private lateinit var sessionViewModel: SessionViewModel
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var selectAcAdapter: SelectAcAdapter
    private lateinit var viewLineTop: View
    private lateinit var viewLine: View

    /**
     * The cast throws if this fragment is hosted by anything other than
     * BiometricSelectAcPanelFragment, or has no parent.
     */
    private fun parent(): BiometricSelectAcPanelFragment {
        return parentFragment as BiometricSelectAcPanelFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models are created in onCreate, before any view exists, so the click listeners
        // set up in onViewCreated can rely on them.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory)[OneKeyViewModel::class.java]
        biometricViewModel = ViewModelProviders.of(requireActivity(), mFactory)[BiometricViewModel::class.java]
        sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)[SessionViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_biometric_select_ac, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLineTop = view.findViewById(R.id.view_line_top)
        viewLine = view.findViewById(R.id.view_line)
        view.findViewById<TextView>(R.id.full_login_btn).setOnClickListener {
            oneKeyViewModel.mFullLogin.value = true
            AutoTrace.get().upload(BiometricTrace.changeAccountPageClick("login_other"))
        }
        view.findViewById<TextView>(R.id.del_txt).setOnClickListener {
            // Clearing removes the biometric bindings and the login records before switching to
            // full login.
            biometricViewModel.deleteAllBiometric()
            oneKeyViewModel.deleteAllLoginRecord()
            oneKeyViewModel.mFullLogin.value = true
            AutoTrace.get().upload(BiometricTrace.changeAccountPageClick("clear_all"))
        }
        //List
        selectAcAdapter = SelectAcAdapter(requireContext(), R.layout.item_select_ac, arrayListOf())
        view.findViewById<MaxHeightRecyclerView>(R.id.ac_list).apply {
            layoutManager = NearPanelPreferenceLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = selectAcAdapter
        }
        selectAcAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The position indexes the adapter's data list, which is filled from mRecord
                // entries, so it is stored before deciding which branch to take.
                oneKeyViewModel.selectRecentLogin = position
                val response = selectAcAdapter.getDataList()[position] as BiometricBatchQueryBind.Response
                // An account without a binding cannot continue here. Its country code and phone
                // are copied into the session so full login starts prefilled. A bound account just
                // closes back to the panel.
                if (!response.bindStatus) {
                    sessionViewModel.mInputCountryCode = response.countryCode;
                    sessionViewModel.mInputPhone = response.accountName;
                    oneKeyViewModel.mFullLogin.value = true
                } else {
                    parent().back()
                }
                // The trace uses the tapped account's user id, so it is uploaded for both
                // branches.
                AutoTrace.get().upload(BiometricTrace.changeAccountPageClick(response.userId))
            }
        })
        //data
        oneKeyViewModel.mRecord.observe(viewLifecycleOwner,) {
            //trace
            val ids = StringBuilder()
            it.forEachIndexed { index, response ->
                response as BiometricBatchQueryBind.Response
                if (index > 0) ids.append(", ")
                ids.append(response.userId)
            }
            AutoTrace.get().upload(BiometricTrace.changeAccountPage(ids.toString()))
            //refresh
            selectAcAdapter.addAll(it)
            // The divider lines appear only when there are more than three entries: four entries
            // show them, three hide them.
            if (it.size > 3) {
                viewLineTop.visibility = View.VISIBLE
                viewLine.visibility = View.VISIBLE
            } else {
                viewLineTop.visibility = View.GONE
                viewLine.visibility = View.GONE
            }
        }
    }
}

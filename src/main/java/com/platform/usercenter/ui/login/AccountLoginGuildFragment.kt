/*
 * Shows the account login header screen: it titles the header from the primary component config,
 * closes the flow on back, and opens a help web page on the help icon. Config comes from an
 * activity-scoped view model. It is applied both when its LiveData emits and directly once the
 * view exists. A help click sets mBusinessTypePending and changes the business type on a
 * fragment-scoped URL view model. The next successful URL result consumes that flag and launches
 * the page through a provider found by router path, and URL errors are shown as a toast.
 */
package com.platform.usercenter.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.ac.utils.SendBroadCastHelper
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.common.business.GlobalReqPackageManager
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.GetUrlViewModel
import com.platform.usercenter.widget.AccountLoginHeadView

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

class AccountLoginGuildFragment : BaseInjectFragment() {

    companion object {
        private val TAG = "AccountLoginGuildFragment"
    }

    /**
     * Bound in onViewCreated; initGuild writes the title into it, so it must be set before any
     * config is applied.
     */
    private lateinit var mAccountLoginHeadView: AccountLoginHeadView

    @Inject
    lateinit var mAccountProvider: IAccountProvider

    @Inject lateinit var mFactory: ViewModelProvider.Factory

    @JvmField
    @Inject
    @field:Named("is_exp")
    var mIsExp: Boolean = false

    @JvmField
    @Inject
    @field:Named("is_feed_back")
    var mIsFeedback: Boolean = false

    @JvmField
    @Inject
    @field:Named("western_europe")
    var mHasWesternEurope: Boolean = false

    private var mGetUrlViewModel: GetUrlViewModel? = null

    /**
     * Shared with the host activity and its other fragments, and created through the injected
     * factory.
     */
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }

    // Set when help is clicked, so the next URL result opens the help page
    private val mBusinessTypePending = AtomicBoolean(false)

    /**
     * Uploads the close and cancel trace events, then hides the keyboard. When the login was
     * started from outside the app, it also sends a login-fail broadcast to the requesting package
     * with a fixed code and reason "cancel" before finishing the activity.
     */
    private fun cancel() {
        AutoTrace.get().upload(LoginFullTrace.closeBtn(mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryRegister()))
        AutoTrace.get().upload(LoginFullTrace.accountLoginCancelBtn())
        KeyboardUtils.hideSoftInput(requireActivity())
        // Both branches finish the activity; only the outside-app case notifies the caller first.
        if (mAccountProvider.extra().fromOutApp) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().packageName, 30001004, "cancel")
            requireActivity().finish()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Sets the pending flag before changing the business type, so the URL result that the change
     * triggers is recognised as a help request.
     */
    private fun help() {
        AutoTrace.get().upload(LoginFullTrace.helpIcon(mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryRegister()))
        mBusinessTypePending.set(true)
        mGetUrlViewModel?.mBusinessType?.value = "securityCenterNoLoginUrl"
        AutoTrace.get().upload(LoginFullTrace.serviceBtn("login_full", "login"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment lifecycle, so values arrive only once it is started, which is
        // after onViewCreated has bound the header; the !! assumes the config is never null.
        mComponentConfigViewModel.getPrimaryConfigLiveData().observe(this) {
            initGuild(it!!)
        }

        // Scoped to this fragment, unlike the activity-scoped config view model.
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel::class.java)
        mGetUrlViewModel!!.mGetUrl.observe(this) { resource ->
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                // compareAndSet clears the flag as it reads it, so one help click opens at most
                // one page and results arriving without a click are ignored.
                if (mBusinessTypePending.compareAndSet(true, false)) {
                    try {
                        // Looks the core provider up by route; if the result is not an
                        // IAccountCoreProvider, nothing is opened.
                        val target: Any? = ARouter.getInstance().build("/account_core/account_base_main").navigation()
                        if (target !is IAccountCoreProvider) {
                            return@observe
                        }
                        target.startWebExtActivity(requireContext(), resource.data!!.requestUrl)
                    } catch (e: Exception) {
                    }
                }
            } else if (Resource.isError(resource.status)) {
                // Error results show their message whether or not help was clicked.
                CustomToast.showToast(requireContext(), resource.message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login_guild, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view)
        mAccountLoginHeadView.backView.setOnClickListener { cancel() }

        mAccountLoginHeadView.rightIconView.setOnClickListener { help() }
        // Applies any config already loaded right away; a later LiveData delivery only sets the
        // same title again.
        mComponentConfigViewModel.getPrimaryConfig()?.let { initGuild(it) }
    }

    /**
     * Register configs get the register title, and all others get the login title.
     */
    private fun initGuild(configMap: ComponentConfigData.ConfigMap) {
        if (configMap.isRegister) {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_register_title_mobile))
        } else {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_account_boot_login_account))
        }
    }
}

/*
 * Shows one tappable card for the secondary login method and routes a tap either to a third-party
 * login behind an agreement check or to a switch of the mobile or email config. The
 * activity-scoped ComponentConfigViewModel supplies the secondary key, the ConfigMap and the
 * componentVoMap entry that fill the card's logo and name. A tap uploads a trace;
 * secondaryConfigExt then stores the chosen ComponentConfigVo before launching the agreement
 * observer, whose callback reads it to start ThirdLoginObserver. Views are bound in onViewCreated,
 * and the config LiveData observed from onCreate only delivers once the fragment is started, after
 * the views exist.
 */
package com.platform.usercenter.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.NearScaleCardView
import com.platform.usercenter.ac.ui.api.IProcessProvider
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.ComponentConfigData.ConfigMap
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import javax.inject.Inject

class AccountLoginSecondaryFragment : BaseInjectFragment() {

    /**
     * The whole card is the click target; it is hidden when there is no secondary key.
     */
    private lateinit var mLoginNscv: NearScaleCardView
    private lateinit var mLoginLogoIv: ImageView
    private lateinit var mLoginNameTv: TextView

    /**
     * Scoped to the activity, so other fragments of the same activity see the same config; it is
     * created on first access with mFactory, so that access must come after injection.
     */
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    /**
     * Assigned in secondaryConfigExt just before the agreement observer is launched and read by
     * mPrivacyCallBack; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mComponentConfigVo: ComponentConfigVo

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private lateinit var mThirdLoginObserver: ThirdLoginObserver

    /**
     * Does nothing unless the agreement was checked; it then starts the third-party login for the
     * stored type and uploads a trace, using popShowTrace when planType is true and
     * dialogShowTrace otherwise.
     */
    private val mPrivacyCallBack: Callback<com.platform.usercenter.data.AgreementResult> =
        Callback { result ->
            if (result.checked) {
                mThirdLoginObserver.launch(mComponentConfigVo.type)
                if (result.planType) {
                    AutoTrace.get().upload(
                        LoginFullPrivacyTrace.useProtocolAirBtn(
                            "1",
                            result.popShowTrace
                        )
                    )
                } else {
                    AutoTrace.get().upload(
                        LoginFullPrivacyTrace.useProtocolBtn(
                            "1",
                            result.dialogShowTrace
                        )
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with its own ThirdAccountViewModel.Factory rather than the injected mFactory, and
        // shared across the activity.
        mThirdLoginViewModel = ViewModelProviders.of(
            requireActivity(),
            ThirdAccountViewModel.Factory()
        )[ThirdLoginViewModel::class.java]
        val callBack: IProcessProvider = mThirdLoginViewModel.initProcessProvider()
        val loginListener = FullThirdEventListener(this, callBack)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, loginListener)
        // Registered as a lifecycle observer so it receives this fragment's lifecycle events.
        lifecycle.addObserver(mThirdLoginObserver)

        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)

        // The non-null assertion throws if null is ever posted to this LiveData.
        mComponentConfigViewModel.getSecondaryConfigLiveData().observe(this) { configMap: ConfigMap? ->
            initBySecondaryConfig(
                configMap!!
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_account_login_secondary,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mLoginNscv = view.findViewById(R.id.login_nscv)
        // A tap does nothing when either the secondary config or its componentVoMap entry is null.
        mLoginNscv.setOnClickListener {
            mComponentConfigViewModel.getSecondaryConfig()?.apply config@{
                mComponentConfigViewModel.componentVoMap[mComponentConfigViewModel.getSecondaryMobileOrEmailKey()]?.apply {
                    AutoTrace.get().upload(
                        LoginFullTrace.secondLoginBtn("success",
                            mComponentConfigViewModel.getPrimaryType(),
                            mComponentConfigViewModel.getCurrentOrders(),
                            type,
                            mComponentConfigViewModel.getPrimaryRegister()
                        )
                    )
                    // this@config is the ConfigMap and this@apply the ComponentConfigVo found for
                    // the secondary key.
                    secondaryConfigExt(
                        this@config,
                        this@apply
                    )
                }
            }
        }
        mLoginLogoIv = view.findViewById(R.id.loginLogo_iv)
        mLoginNameTv = view.findViewById(R.id.loginName_tv)
        // Renders from the current value right away; the observer set in onCreate may render the
        // same config again, which only reassigns the same views.
        mComponentConfigViewModel.getSecondaryConfig()?.let { initBySecondaryConfig(it) }
    }

    private fun initBySecondaryConfig(config: ConfigMap) {
        // 设置 logo 和 name
        val secondaryMobileOrEmailKey: String? = mComponentConfigViewModel.getSecondaryMobileOrEmailKey()
        // A null or empty key hides the card. If the key has no componentVoMap entry, the card is
        // shown but keeps its previous logo and name.
        if (TextUtils.isEmpty(secondaryMobileOrEmailKey)) {
            mLoginNscv.visibility = View.GONE
        } else {
            mLoginNscv.visibility = View.VISIBLE
            val componentVo: ComponentConfigVo? =
                mComponentConfigViewModel.componentVoMap[secondaryMobileOrEmailKey]
            if (componentVo != null) {
                // logo and name are resource ids; a logo of zero or below hides the image.
                if (componentVo.logo > 0) {
                    mLoginLogoIv.visibility = View.VISIBLE
                    mLoginLogoIv.setImageResource(componentVo.logo)
                } else {
                    mLoginLogoIv.visibility = View.GONE
                }
                mLoginNameTv.text = getString(componentVo.name)
            }
        }
    }

    private fun secondaryConfigExt(config: ConfigMap, vo: ComponentConfigVo) {
        if (config.isPrimaryThirdParty()) {
            if (!NetInfoHelper.isConnectNet(context)) {
                showNoNetworkToast(mLoginNscv) //无网络提示
            } else {
                // Stored first so the privacy callback can launch with this type.
                mComponentConfigVo = vo
                mAccountAgreementObserver!!.launch(
                    parentFragmentManager
                        .findFragmentById(R.id.account_login_privacy_and_help), "ALL", null
                )
            }
        }
        if (config.isPrimaryMobileOrEmail()) {
            // The match ignores case, so "mobile_others" also opens the selection dialog.
            if ("MOBILE_OTHERS".equals(vo.type, ignoreCase = true)) {
                //跳转到选择对话框
                findNavController().navigate(R.id.action_global_password_login_to_more_login_dialog)
            } else {
                // Any other type replaces the current config with the one for vo.type.
                mComponentConfigViewModel.switchConfig(config, vo.type)
            }
        }
    }
}

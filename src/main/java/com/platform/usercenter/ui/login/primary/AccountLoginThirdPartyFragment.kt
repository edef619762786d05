/*
 * Shows one card for the primary third-party login option and starts that login once the user
 * accepts the privacy agreement. A card click checks the network, then runs the agreement observer
 * against the privacy fragment found in the parent fragment manager. Its result comes back through
 * mPrivacyCallBack into handlePrivacyResult, which uploads traces and launches the third-party
 * login observer. The card's logo, name and last-login badge follow the primary config held by an
 * activity-scoped view model. onCreate builds the observers before any view exists, so clicks can
 * use them.
 */
package com.platform.usercenter.ui.login.primary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.NearScaleCardView
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.ConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject
import javax.inject.Named

class AccountLoginThirdPartyFragment : BaseInjectFragment() {

    companion object {
        /**
         * Nothing happens unless result.checked is true. If componentVoMap has no entry for the
         * primary config's name, the success trace and the login launch are skipped, but the
         * privacy button trace below is still uploaded.
         */
        fun handlePrivacyResult(fragment: AccountLoginThirdPartyFragment, result: AgreementResult) {
            if (result.checked) {
                //统一处理事件
                fragment.mComponentConfigViewModel.componentVoMap[fragment.mComponentConfigViewModel.getPrimaryConfig()?.name]?.apply {
                    AutoTrace.get().upload(LoginFullTrace.firstLoginBtn(
                        "success",
                        fragment.mComponentConfigViewModel.getPrimaryType(),
                        fragment.mComponentConfigViewModel.getCurrentOrders(),
                        fragment.mComponentConfigViewModel.getPrimaryName(),
                        fragment.mComponentConfigViewModel.getPrimaryRegister()
                    ))
                    // type is read from the component entry that apply is running on, not from the
                    // fragment.
                    fragment.mThirdLoginObserver.launch(type)
                }
                // planType chooses which privacy trace goes out and which show-trace value is sent
                // with it.
                if (result.planType) {
                    AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.popShowTrace))
                } else {
                    AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.dialogShowTrace))
                }
            }
        }
    }

    @JvmField
    @field:[Inject Named("is_exp")]
    var mIsExp = false

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mThirdPartyLogoIv: ImageView

    private lateinit var mThirdPartyNameTv: TextView

    private lateinit var mLoginThirdPartyNscv: NearScaleCardView

    private lateinit var mLastLoginView: View
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private lateinit var mConfigViewModel: ConfigViewModel

    /**
     * The factory lambda reads mFactory only on first access, so these view models must not be
     * used before injection has set mFactory.
     */
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    /**
     * The callback keeps a reference to this fragment and passes each result to the companion
     * handler.
     */
    private val mPrivacyCallBack = Callback<AgreementResult> { result -> handlePrivacyResult(this, result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mConfigViewModel = ViewModelProviders.of(this, mFactory).get(ConfigViewModel::class.java)
        // This view model is scoped to the activity with its own factory, so other fragments of
        // the same activity get the same instance.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())[ThirdLoginViewModel::class.java]
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false,
            FullThirdEventListener(this, mThirdLoginViewModel.initProcessProvider()))
        // Registering the observer ties it to this fragment's lifecycle events.
        lifecycle.addObserver(mThirdLoginObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login_third, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mLoginThirdPartyNscv = view.findViewById(R.id.thirdPartyLogin_nscv)
        mLoginThirdPartyNscv.setOnClickListener {
            // When offline, only a toast is shown and the agreement flow never starts.
            if (!NetInfoHelper.isConnectNet(context)) {
                showNoNetworkToast(mLoginThirdPartyNscv)
                return@setOnClickListener
            }
            // findFragmentById returns null if the privacy fragment is not in the parent manager.
            // The "ALL" and null arguments are passed through unchanged.
            mAccountAgreementObserver!!.launch(parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                "ALL", null)
        }
        mThirdPartyLogoIv = view.findViewById(R.id.thirdPartyLogo_iv)
        mThirdPartyNameTv = view.findViewById(R.id.thirdPartyName_tv)
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)
        // Observing with the view lifecycle as owner, after the lateinit views are set, so each
        // newly created view receives the latest value.
        mComponentConfigViewModel.getPrimaryConfigLiveData().observe(viewLifecycleOwner, Observer {
            // it!! throws if the LiveData emits null. A name with no entry in componentVoMap
            // leaves the logo, name and badge as they were.
            mComponentConfigViewModel.componentVoMap[it!!.name]?.let { vo ->
                mThirdPartyLogoIv.setImageResource(vo.logo)
                mThirdPartyNameTv.text = this.getString(vo.name)
                // The badge shows only when the primary config's name equals the stored last-login
                // name.
                if (it.name == mComponentConfigViewModel.getLastLoginConfigName()) {
                    mLastLoginView.visibility = View.VISIBLE
                } else {
                    mLastLoginView.visibility = View.GONE
                }
            }
        })
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // This trace reads the last-login name before it is cleared below. Reversing the order
            // would send the cleared value.
            AutoTrace.get().upload(LoginFullTrace.loginTip(mComponentConfigViewModel.getLastLoginConfigName(),
                "close", mComponentConfigViewModel.getPrimaryType(),
                mComponentConfigViewModel.getCurrentOrders()))
            mLastLoginView.visibility = View.GONE
            mComponentConfigViewModel.clearLastLoginConfigName()
        }
    }

}

/*
 * Runs the full login screen. It loads a component configuration, which is either already cached,
 * fetched from the server or read locally, and has the config view model split it into primary and
 * secondary parts. It then swaps child fragments into two containers as that LiveData changes.
 * onCreate reads the intent extras before the config query, so the deep-link name is known when
 * the split mode is chosen. Both view models are shared with the activity. Back presses go through
 * cancel, and trace events are uploaded on attach, resume, each primary switch, cancel and when
 * the tip is closed.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.support.webview.CommonJumpHelper
import com.platform.usercenter.ac.utils.SendBroadCastHelper
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.ProphetTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.common.business.GlobalReqPackageManager
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.HomeDispatchObserver
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

/**
 * 登录容器
 */
@VisitPage(
    pid = "AccountContainerFragment"
)
/**
 * Hosts a primary login area and a secondary area that this fragment fills with child fragments,
 * plus a last-login tip.
 */
class AccountContainerFragment : BaseInjectFragment() {

    @Inject
    lateinit var mRouter: ARouter

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * The delegate reads mFactory on first access, so mFactory must be injected before either view
     * model is touched.
     */
    private val mSessionViewModel: SessionViewModel by activityViewModels(
        factoryProducer = {
            mFactory
        }
    )

    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels(
        factoryProducer = {
            mFactory
        }
    )

    @Inject
    lateinit var mAccountProvider: IAccountProvider

    private lateinit var mAccountContainer: ConstraintLayout
    private lateinit var mLastLoginView: View
    private lateinit var mBottomSpace: View
    private lateinit var mAccountLoginPrimary: FragmentContainerView
    /**
     * Set only from the "dl_name" extra. It stays null when the intent has no extras or no such
     * key, and then the default split runs.
     */
    private var dlName: String? = null
    /**
     * When true, cancelling from an outside caller finishes without sending the failure broadcast.
     */
    private var isFromUserInfo = false

    companion object {
        private const val TAG = "AccountContainerFragment"
        private const val KEY_SKIP_APP = "key_skip_app"
        private const val DEEP_LINK = "dl_name"
        private const val MANUAL = "0"
        private const val AUTOMATIC = "1"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 布局容器
        mAccountContainer = view.findViewById(R.id.account_container)
        // 最近登录
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)
        mBottomSpace = view.findViewById(R.id.bottom_space)
        // 一级，二级分离加载
        mAccountLoginPrimary = view.findViewById(R.id.account_login_primary)

        // Applies the layout for whatever primary config is already present; with no config both
        // flags are null and the layout is left as inflated.
        setOtherLoginPosition(mComponentConfigViewModel.getPrimaryConfig()?.isPrimaryThirdParty(), mComponentConfigViewModel.getPrimaryConfig()?.isConfigPd())

        val close: ImageView =view.findViewById(R.id.iv_close)
        // Hides the tip and clears the stored last-login name, so later checks in the secondary
        // observer compare against the cleared value.
        close.setOnClickListener {
            mLastLoginView.visibility = View.GONE
            // 清除当前的最近登录
            mComponentConfigViewModel.clearLastLoginConfigName()
            AutoTrace.get().upload(
                LoginFullTrace.loginTip(
                    mComponentConfigViewModel.getLastLoginConfigName(), "close",
                    mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders()
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The start event carries the current time in milliseconds as a string.
        AutoTrace.get()
            .upload(
                ProphetTrace.uploadProphet(
                    "LoginEventStart",
                    "FullLogin",
                    "FullLogin",
                    "FullLogin",
                    "" + System.currentTimeMillis()
                )
            )
        // The fragment is the lifecycle owner, so the callback stops with its lifecycle; while
        // active it turns every back press into cancel.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancel()
            }
        }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra defaults to false when absent.
        isFromUserInfo = activity?.intent?.getBooleanExtra("is_from_userinfo", false)!!
        lifecycle.addObserver(HomeDispatchObserver(this))
        // Handle Deep Link Page
        initDeepLinkPage()

        // 一级菜单切换时观察
        mComponentConfigViewModel.getPrimaryConfigLiveData().observe(this) {
            // Observers with the fragment as owner are only notified once it is started, which
            // comes after onViewCreated, so the lateinit views are bound by then.
            if (it != null)
                switchAccountLoginPrimary(it)
        }
        // 二级菜单单独处理
        mComponentConfigViewModel.getSecondaryConfigLiveData().observe(this) {
            val isPrimaryThird = mComponentConfigViewModel.getPrimaryConfig()?.isPrimaryThirdParty()
            // The tip shows only when the primary is third-party and the secondary page's name
            // equals the last-login name; a null or false primary flag always hides it.
            if (isPrimaryThird == true && it?.name == mComponentConfigViewModel.getLastLoginConfigName()) { // 一级为三方且当前页与最近登录一致时，才展示登录记录
                mLastLoginView.visibility = View.VISIBLE
            } else {
                mLastLoginView.visibility = View.GONE
            }
        }
        // Must run after initDeepLinkPage, because the split step reads dlName, and after the
        // observers are registered so the split result reaches them.
        queryComponentConfig()
    }

    override fun onResume() {
        super.onResume()
        val resultType: String
        val errorMessage: String?

        if (!TextUtils.isEmpty(mSessionViewModel.mErrorMsg)) {
            resultType = "1"
            errorMessage = mSessionViewModel.mErrorMsg
        } else {
            resultType = "0"
            errorMessage = "success"
        }
        AutoTrace.get().upload(LoginFullTrace.accountLogin(errorMessage!!, resultType))
    }

    private fun cancel() {
        AutoTrace.get().upload(LoginFullTrace.accountLoginCancelBtn())
        KeyboardUtils.hideSoftInput(requireActivity())
        //发送取消登录的广播,flag为cancel类型的点击取消
        if (mAccountProvider.extra().fromOutApp) {
            if (!isFromUserInfo) {
                SendBroadCastHelper.sendLoginFailBroadcast(
                    requireActivity(),
                    GlobalReqPackageManager.getInstance().packageName, 30001004, "cancel"
                )
            }
            requireActivity().finish()
        }else {
            // 这里点击取消按钮，无法返回上一页时关闭当前 Activity
            if (!findNavController().navigateUp()) {
                requireActivity().finish()
            }
        }
    }

    private fun setOtherLoginPosition(isThird: Boolean?, isConfigPd: Boolean?){
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT)

        // Example: for a third-party primary, weight 1 with height 0 lets the primary container
        // take the remaining space above the visible bottom spacer. Otherwise the height is fixed
        // to the dimension and the spacer is hidden. For null, nothing changes.
        when (isThird) {
            true -> {// 三方
                mBottomSpace.visibility = View.VISIBLE
                params.weight = 1f
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 0
                mAccountLoginPrimary.layoutParams = params
            }
            false -> { //  非三方
                mBottomSpace.visibility = View.GONE
                params.weight = 0f
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = resources.getDimension(R.dimen.ac_login_secondary_pd_height).toInt()
                mAccountLoginPrimary.layoutParams = params
            }
            null -> {}
        }
    }

    private fun initComponentConfig() {
        // Example: dl_name "/account/login/password_login" runs the password split. An empty or
        // unknown name falls back to the default split.
        if (TextUtils.isEmpty(dlName)) mComponentConfigViewModel.splitConfig()
        else {
            when (dlName) {
                "/account/login/half_login" -> {
                    UCLogUtil.i(TAG, "HALF_LOGIN")
                    // finish only schedules the activity's close, so the context is still usable
                    // for the jump to the request-login screen.
                    requireActivity().finish()
                    CommonJumpHelper.jumpToReqLogin(requireContext())
                    return
                }
                "/account/register/new_user_register" -> {
                    UCLogUtil.i(TAG, "REGISTER_NEW_USER")
                    mComponentConfigViewModel.splitConfigWithRegister()
                    return
                }
                "/account/login/password_login" -> {
                    UCLogUtil.i(TAG, "PD_LOGIN")
                    mComponentConfigViewModel.splitConfigWithPd()
                    return
                }
                else -> mComponentConfigViewModel.splitConfig()
            }
        }
    }

    private fun queryComponentConfig() {
        // Non-empty cached config maps skip the network query and go straight to the split.
        if (!mComponentConfigViewModel.getConfigMaps().isNullOrEmpty()) {
            UCLogUtil.i(TAG, "getComponentConfig from halfLogin")
            initComponentConfig()
            return
        }
        mComponentConfigViewModel.queryComponentConfig()
            .observe(
                this
            ) { it: Resource<ComponentConfigData.Response> ->
                if (Resource.isSuccessed(it.status)) {
                    UCLogUtil.i(TAG, "queryComponentConfig success")
                    // A successful response without data falls back to the local configuration,
                    // the same as an error.
                    if (it.data == null) {
                        UCLogUtil.i(TAG, "queryComponentConfig success data null")
                        mComponentConfigViewModel.loadByLocal()
                        initComponentConfig()
                        return@observe
                    }
                    mComponentConfigViewModel.loadByServer(it.data!!)
                    initComponentConfig()
                } else if (Resource.isError(it.status)) {
                    UCLogUtil.i(TAG, "queryComponentConfig error = " + it.code + ",message=" + it.message)
                    mComponentConfigViewModel.loadByLocal()
                    initComponentConfig()
                }
            }
    }

    /**
     * Handle Deep Link Page
     */
    private fun initDeepLinkPage() {
        // Without extras, dlName stays null and the session's skip flag is left unchanged.
        if (requireActivity().intent.extras == null) {
            return
        }
        val bundle = Preconditions.checkNotNull(requireActivity().intent.extras)
        dlName = bundle.getString(DEEP_LINK)
        val skipApp = bundle.getBoolean(KEY_SKIP_APP, false)
        // Stored in the activity-scoped session so other screens in the activity read the same
        // flag.
        mSessionViewModel.mSkipApp = skipApp
        UCLogUtil.e(TAG, "KEY_SKIP_APP=$skipApp")
    }

    private fun switchAccountLoginPrimary(primaryConfig: ComponentConfigData.ConfigMap?) {
        AutoTrace.get()
            .upload(
                LoginFullTrace.page(
                    mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(),
                    mComponentConfigViewModel.getPrimaryRegister(),
                    mComponentConfigViewModel.getLastLoginConfigName(), mComponentConfigViewModel.getCurrentPageOrders()
                )
            )
        UCLogUtil.i(TAG, " mComponentConfigViewModel.getCurrentPageOrders()=" + mComponentConfigViewModel.getCurrentPageOrders())

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.ac_ui_login_container_in,
            R.anim.ac_ui_login_container_out
        )
        // The primary fragment is chosen by the view model from the config's key.
        // commitAllowingStateLoss avoids a crash when a change arrives after the state has been
        // saved.
        fragmentTransaction.replace(
            R.id.account_login_primary,
            mComponentConfigViewModel.getPrimaryFragment(primaryConfig?.getPrimaryConfigKey())
        ).commitAllowingStateLoss()
        // Counts primary switches in the shared session view model.
        mSessionViewModel.mKeyBoardCount++

        setOtherLoginPosition(primaryConfig?.isPrimaryThirdParty(), primaryConfig?.isConfigPd())
        switchAccountLoginSecondary()
    }

    private fun switchAccountLoginSecondary() {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.ac_ui_login_container_in,
            R.anim.ac_ui_login_container_out
        )
        // A new instance each time, so the secondary area is rebuilt and loses its state on every
        // primary switch.
        fragmentTransaction.replace(
            R.id.account_login_secondary,
            AccountLoginSecondaryFragment()
        ).commitAllowingStateLoss()
    }
}

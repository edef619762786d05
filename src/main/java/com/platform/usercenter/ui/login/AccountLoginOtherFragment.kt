/*
 * Shows a horizontal row of alternative login options and marks the one that was used last. Each
 * time the config LiveData emits, initOtherConfig joins that list with componentVoMap to fill
 * mComponentConfigVoList and refresh the adapter. It then waits for one global layout before
 * measuring the first item and placing the last-login marker. A tap on a third-party item stores
 * mComponentConfigVo and asks for privacy agreement, and mPrivacyCallBack later reads that stored
 * value to start the login. A tap on a mobile or email item switches the active config instead.
 */
package com.platform.usercenter.ui.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject
import kotlin.math.abs

class AccountLoginOtherFragment : BaseInjectFragment() {

    /**
     * Read lazily by the activityViewModels delegates below, whose first access here happens in
     * onCreate.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mOtherRecycleView: RecyclerView
    private lateinit var mIvLastLogin: ImageView
    private lateinit var mLlLastLogin: LinearLayout
    private var mItemWidth = 0f
    private var mItemMargin = 0f
    private lateinit var mAccountLoginOtherAdapter: AccountLoginOtherAdapter
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }

    private val TAG = "AccountLoginOtherFragment"
    /**
     * Backs both the adapter and the click handler, so an adapter position maps straight to an
     * index in this list.
     */
    private val mComponentConfigVoList = ArrayList<ComponentConfigVo>()
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    /**
     * Set by the click handler before agreement is requested and read later in mPrivacyCallBack,
     * so it holds the last tapped item.
     */
    private var mComponentConfigVo: ComponentConfigVo? = null
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    /**
     * When the box is checked, starts third-party login for the stored item and uploads the
     * air-button trace if planType is set, otherwise the dialog trace. When it is not checked, it
     * only logs.
     */
    private val mPrivacyCallBack = Callback<AgreementResult> { agreementResult ->
        if (agreementResult.checked) {
            mComponentConfigVo?.let {
                mThirdLoginObserver.launch(it.type)
            }
            if (agreementResult.planType) {
                AutoTrace.get().upload(
                    LoginFullPrivacyTrace.useProtocolAirBtn(
                        "1", agreementResult.popShowTrace
                    )
                )
            } else {
                AutoTrace.get().upload(
                    LoginFullPrivacyTrace.useProtocolBtn(
                        "1", agreementResult.dialogShowTrace
                    )
                )
            }

        } else {
            UCLogUtil.w(TAG, "privacy item is not checked")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, but built with its own factory rather than mFactory.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())
            .get(ThirdLoginViewModel::class.java)
        mAccountAgreementObserver = AccountAgreementObserver(
            this,
            mPrivacyCallBack
        )
        mThirdLoginObserver =
            ThirdLoginObserver(
                this,
                mFactory,
                false,
                (FullThirdEventListener(
                    this,
                    mThirdLoginViewModel.initProcessProvider()
                ))
            )
        // Lets the observer follow this fragment's lifecycle.
        lifecycle.addObserver(mThirdLoginObserver)

        /**
         * 各配置项数据监听
         */
        mComponentConfigViewModel.getOtherConfigLiveData().observe(this) {
            // The observer runs only once the fragment is started, which is after the adapter
            // exists. A null value throws a NullPointerException.
            initOtherConfig(it!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_login_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mLlLastLogin = view.findViewById(R.id.ll_last_login)
        this.mIvLastLogin = view.findViewById(R.id.iv_last_login)
        this.mOtherRecycleView = view.findViewById(R.id.rv_other)
        val closeImageView = view.findViewById<ImageView>(R.id.iv_close)
        this.mAccountLoginOtherAdapter =
            AccountLoginOtherAdapter(requireActivity(), null) { position ->
                val data = mComponentConfigVoList.getOrNull(position)?.let { vo ->
                    mComponentConfigViewModel.getOtherConfig()?.firstOrNull { it.name == vo.type }
                }
                data?.let { configMap ->
                    mComponentConfigVo = mComponentConfigViewModel.componentVoMap[configMap.name]
                    AutoTrace.get().upload(
                        LoginFullTrace.bottomLoginIcon(
                            configMap.name, if (configMap.name.equals(
                                    mComponentConfigViewModel.getLastLoginConfigName(),
                                    ignoreCase = true
                                )
                            ) "1" else "0", "success",
                            mComponentConfigViewModel.getPrimaryType(),
                            mComponentConfigViewModel.getCurrentOrders(),
                            mComponentConfigViewModel.getPrimaryRegister()
                        )
                    )
                    if (configMap.isPrimaryThirdParty()) {
                        if (!NetInfoHelper.isConnectNet(context)) {
                            showNoNetworkToast(mOtherRecycleView)
                        } else {
                            // The agreement result comes back through mPrivacyCallBack rather than
                            // here.
                            mAccountAgreementObserver!!.launch(
                                parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                                "ALL",
                                null
                            )
                        }
                    } else if (configMap.isPrimaryMobileOrEmail()) {
                        // Clears the typed country code and phone so the switched form starts
                        // empty.
                        mSessionViewModel.mInputCountryCode = null
                        mSessionViewModel.mInputPhone = null
                        mComponentConfigViewModel.switchConfig(configMap, "")
                    }
                }
            }
        mOtherRecycleView.adapter = mAccountLoginOtherAdapter
        mOtherRecycleView.layoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        closeImageView.setOnClickListener {
            AutoTrace.get().upload(
                LoginFullTrace.loginTip(
                    mComponentConfigViewModel.getLastLoginConfigName(),
                    "close",
                    mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders()
                )
            )
            mIvLastLogin.visibility = View.INVISIBLE
            mLlLastLogin.visibility = View.INVISIBLE
            // 清掉上一次登录
            mComponentConfigViewModel.clearLastLoginConfigName()
        }

        // Fills the list straight away if config is already loaded. The observer in onCreate may
        // then repeat this with the same data.
        mComponentConfigViewModel.getOtherConfig()?.let {
            initOtherConfig(it)
        }
    }

    private fun initOtherConfig(otherConfig: List<ComponentConfigData.ConfigMap>) {
        mComponentConfigVoList.clear()
        for (item in otherConfig) {
            // Items with no entry in componentVoMap are skipped, so the row can be shorter than
            // otherConfig.
            val vo = mComponentConfigViewModel.componentVoMap[item.name] ?: continue
            mComponentConfigVoList.add(ComponentConfigVo(
                vo.logo,
                0,
                item.name,
                vo.showName
            ))
        }
        mAccountLoginOtherAdapter.setList(mComponentConfigVoList)
        mAccountLoginOtherAdapter.notifyDataSetChanged()
        setRecyclerAnimation()
        // Placing the marker needs the measured item size, so it waits for the next layout pass.
        recycleViewTreeObserver()
    }

    private fun setLoginRecordCoordinate() {
        // Hidden first, so the marker stays hidden if the list is empty or no item matches the
        // last-login name.
        mIvLastLogin.visibility = View.INVISIBLE
        mLlLastLogin.visibility = View.INVISIBLE
        if (mComponentConfigVoList.size == 0) return

        for (i in mComponentConfigVoList.indices) {
            if (mComponentConfigVoList[i].type.equals(mComponentConfigViewModel.getLastLoginConfigName(), ignoreCase = true)) {
                // Runs for every matching index, so if several match, the last one decides the
                // final position.
                doSetLoginRecordCoordinate(i)
            }
        }
    }

    private fun doSetLoginRecordCoordinate(position: Int) {
        // Works out to 2·(size − 1 − 2·position)·(half item width + margin). With 3 items, a half
        // width of 20 and a margin of 10, position 0 gives 120, position 1 gives 0 and position 2
        // gives −120.
        val offset = (mComponentConfigVoList.size * 2f - position * 4 - 2) * (mItemWidth + mItemMargin)
        var layoutParams = mIvLastLogin.layoutParams as LinearLayout.LayoutParams
        // Half the offset goes to one side: 60 to marginEnd for position 0 and 60 to marginStart
        // for position 2. The middle item of an odd count gets no margins.
        layoutParams.marginEnd = if (offset >= 0) offset.toInt() / 2 else 0
        layoutParams.marginStart = if (offset < 0) -offset.toInt() / 2 else 0
        mIvLastLogin.layoutParams = layoutParams
        // Holds half the display width, despite its name.
        val screenWidth = DisplayUtil.getDisplayMetrics(context).widthPixels / 2
        val marginStart: Int = (mOtherRecycleView.layoutParams as?
                MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        val width = marginStart + mLlLastLogin.measuredWidth / 2 + abs(offset) / 2
        val layoutParams2 = mLlLastLogin.layoutParams as
                FrameLayout.LayoutParams
        // If the label, shifted by half the offset, fits within half the display, it gets the same
        // margins as the icon. Otherwise it is snapped to the start edge (offset ≥ 0) or the end
        // edge.
        if (width.toInt() <= screenWidth) {
            layoutParams2.marginEnd = if (offset >= 0) offset.toInt() / 2 else 0
            layoutParams2.marginStart = if (offset < 0) -offset.toInt() / 2 else 0
            mLlLastLogin.layoutParams = layoutParams2
        } else {
            layoutParams2.gravity =
                if (offset >= 0) Gravity.START
                else Gravity.END
            mLlLastLogin.layoutParams = layoutParams2
        }
        mIvLastLogin.visibility = View.VISIBLE
        mLlLastLogin.visibility = View.VISIBLE
    }

    private fun setRecyclerAnimation() {
        val animation = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.ac_ui_recyclerview_animation
        )
        mOtherRecycleView.layoutAnimation = animation
        mOtherRecycleView.scheduleLayoutAnimation()
    }

    fun getItemWidthMargin() {
        // 获取item的宽度
        if (mAccountLoginOtherAdapter.itemCount > 0) {
            val holder = mOtherRecycleView.findViewHolderForAdapterPosition(0)
            if (holder != null && holder is AccountLoginOtherAdapter.MyViewHolder) {
                val view = holder as AccountLoginOtherAdapter.MyViewHolder
                val locations = IntArray(2)
                holder.mImageView.getLocationOnScreen(locations)
                // Stores half the image width, which the offset formula in
                // doSetLoginRecordCoordinate expects.
                mItemWidth = view.mImageView.width / 2.0f
                val margin = (view.mImageView.layoutParams as?
                        MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
                mItemMargin = margin.toFloat()
                setLoginRecordCoordinate()
            }
        }
    }

    fun recycleViewTreeObserver() {
        // Each call adds a new listener, and each one runs once.
        this.mOtherRecycleView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getItemWidthMargin()
                // Removed after the first callback, so measuring runs only once per
                // initOtherConfig call and not on every later layout.
                this@AccountLoginOtherFragment.mOtherRecycleView.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }
}

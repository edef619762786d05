/*
 * Runs a half-screen login for a recently used account by unlocking a biometrically encrypted
 * credential stored on the device and sending it to the server. Each button click first passes
 * through the agreement observer. Its callback either switches to full login or looks up the local
 * bind record, shows the biometric prompt, decrypts the stored data and starts the login request.
 * The login result observer hands a successful user to the shared session view model, or starts a
 * web or captcha check whose result runs the login again with the saved decrypted data and bind
 * record. The activity-scoped OneKeyViewModel supplies the account records and the selected index,
 * and its mFullLogin flag is set to true on each fallback path.
 */
package com.platform.usercenter.ui.biometric

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.ApkConstantsValue
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.ac.newcommon.util.DisplayUtils
import com.platform.usercenter.ac.utils.MaskUtil
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.LoginHalfPrivacyTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.BusinessTypeData
import com.platform.usercenter.data.LoginRegisterBean
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.VerifyCaptchaObserver
import com.platform.usercenter.observer.VerifyWebObserver
import com.platform.usercenter.process.ProcessManager
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.AccountUtil
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

/**
 * Must be hosted in a panel fragment that is itself the child of a bottom sheet dialog fragment,
 * because parent() casts through that chain for dismissing, dragging and panel replacement.
 */
@VisitPage(pid = "BiometricLoginFragment")
@RequiresApi(Build.VERSION_CODES.O)
class BiometricLoginFragment : BaseInjectFragment() {

    /**
     * Avatar corner radius in pixels, set in onCreateView from 50dp and used by updateAc.
     */
    private var radius = 0
    /**
     * Kept so the captcha and web verification callbacks can repeat startLogin without another
     * biometric prompt; only startLogin writes it.
     */
    private var localBiometricDecryptData: String? = null
    /**
     * Written both when the bind record is found and again in startLogin; read back by the
     * verification retries.
     */
    private var localBindBiometric: BindBiometric? = null
    /**
     * Records which button started the agreement check, so mPrivacyCallBack knows whether to open
     * full login or the biometric flow.
     */
    private var toOtherLogin = false
    /**
     * Created lazily on the first startBiometric call and reused afterwards, so its constructor
     * keeps the first userId passed.
     */
    private var biometric: BiometricFragmentObserver? = null
    /**
     * Holds the redirect error from the last login attempt; the web verification callback only
     * acts while this is non-null and takes loginProcessToken from it.
     */
    private var mErrorData: SecondRedirectUrlErrorData? = null

    /**
     * Activity-scoped and shared with the other panels: mRecord feeds the account list,
     * selectRecentLogin picks the record used for login, and mFullLogin switches to the full login
     * page.
     */
    private lateinit var oneKeyViewModel: OneKeyViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var mAccountAgreementObserver: AccountAgreementObserver
    private lateinit var verifyCaptchaObserver: VerifyCaptchaObserver
    private lateinit var verifyWebObserver: VerifyWebObserver

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var updateTxt: TextView
    private lateinit var morePhoneTxt: TextView
    private lateinit var userHead: ImageView
    /**
     * Filled by the mRecord observer; updateAc, the switch-account click, gotoBiometricLogin and
     * startLogin all index into it.
     */
    private lateinit var mRecordList: List<BiometricBatchQueryBind.Response>
    /**
     * Runs after the agreement check; nothing proceeds unless the item is checked.
     */
    private val mPrivacyCallBack = Callback<AgreementResult> { result ->
        if (result.checked) {
            if (toOtherLogin) {
                oneKeyViewModel.mFullLogin.value = true
                AutoTrace.get().upload(BiometricTrace.otherWayBtn())
            } else {
                gotoBiometricLogin()
            }
            // The consent flag is stored only after the chosen action has been started; planType
            // only selects which of the two agreement traces is uploaded.
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "true")
            if (result.planType) {
                AutoTrace.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", result.popShowTrace))
            } else {
                AutoTrace.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", result.dialogShowTrace))
            }
        } else {
            UCLogUtil.w("BiometricLoginFragment", "privacy item is not checked")
        }
    }

    /**
     * Receives the result of biometricLogin for every attempt, including retries after captcha or
     * web verification.
     */
    private val mBiometricUserInfo =
        Observer<Resource<UserInfo>> { userInfoRes ->
            if (Resource.isSuccessed(userInfoRes.status)) {
                val userinfo = userInfoRes?.data
                if (userinfo != null) {
                    // The bean is set before the completion flag, so anything observing
                    // mLoginRegisterProcessComplete can already read the user data.
                    mSessionViewModel.mLoginRegisterBean =
                        LoginRegisterBean(
                            "biometric_login",
                            userinfo
                        )
                    mSessionViewModel.mLoginRegisterProcessComplete.value = true
                    AutoTrace.get().upload(
                        BiometricTrace.biologyVerifyPage(
                            "success",
                            "success", "biology_login"
                        )
                    )
                    // Returning skips the error branch; a success with null data falls through to
                    // the error check instead.
                    return@Observer
                }
            }
            if (Resource.isError(userInfoRes.status)) {
                AutoTrace.get().upload(
                    BiometricTrace.biologyVerifyPage(
                        "",
                        "${userInfoRes.code}, ${userInfoRes.message}", "biology_login"
                    )
                )

                // On error, the resource data carries the second redirect details used by both
                // verification paths.
                val errorData = userInfoRes.data
                if (errorData != null) {
                    if (userInfoRes.code == ApkConstantsValue.ERROR_CODE_REDIRECT) {
                        // Stored so the web verification callback can reuse its loginProcessToken
                        // when it retries.
                        mErrorData = errorData.mSecondRedirectUrlErrorData
                        verifyWebObserver.launch(requireActivity(), mErrorData!!.redirectUrl)
                    } else if (userInfoRes.code == ApkConstantsValue.ERROR_CODE_CAPTCHA) {
                        verifyCaptchaObserver.startCaptcha(errorData.mSecondRedirectUrlErrorData.captchaHtml)
                        // Registered when a captcha error arrives and keyed "captcha_result"; a
                        // later registration for the same key replaces this listener.
                        parentFragmentManager.setFragmentResultListener(
                            "captcha_result",
                            this
                        ) { requestKey, bundle ->
                            val captchaCode =
                                bundle.getString("captcha_result", "")
                            // Only "captcha_fail" closes the sheet; any other value, including the
                            // empty default, is sent as captchaCode in a new login.
                            if ("captcha_fail" == captchaCode) {
                                parent().dismiss()
                            } else {
                                startLogin(
                                    localBiometricDecryptData!!,
                                    localBindBiometric!!,
                                    captchaCode = captchaCode
                                )
                            }
                        }
                    }
                } else {
                    // An error without data cannot be verified further, so the flow falls back to
                    // full login; an error with data and any other code only uploads the trace.
                    UCLogUtil.w(
                        "BiometricLoginFragment",
                        "biometric error it data is null ${userInfoRes.code} ${userInfoRes.message}"
                    )
                    oneKeyViewModel.mFullLogin.value = true
                }
            }
        }

    /**
     * The view models and verification observers are created here, before the view exists, and the
     * observers are tied to the fragment lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oneKeyViewModel =
            ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel::class.java)
        mSessionViewModel =
            ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel::class.java)
        // Scoped to this fragment, unlike the two activity-scoped view models above.
        biometricViewModel =
            ViewModelProviders.of(this, mFactory).get(BiometricViewModel::class.java)

        verifyCaptchaObserver = VerifyCaptchaObserver(this, 1)
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)
        verifyWebObserver = VerifyWebObserver(
            object : Callback<UserLoginVerityEvent?> {
                override fun callback(result: UserLoginVerityEvent?) {
                    // Results are ignored unless a redirect error was stored by the login result
                    // observer.
                    if (mErrorData != null) {
                        val verifyOperateType = result!!.verifyOperateType
                        // An empty ticketNo means verification produced nothing usable, so the
                        // flow falls back to full login instead of retrying.
                        if (TextUtils.isEmpty(result.ticketNo)) {
                            UCLogUtil.w("BiometricLoginFragment", "result is $verifyOperateType")
                            oneKeyViewModel.mFullLogin.value = true
                            return
                        }
                        startLogin(
                            localBiometricDecryptData!!,
                            localBindBiometric!!,
                            mErrorData!!.loginProcessToken, result!!.ticketNo
                        )

                    }
                }
            }
        )
        lifecycle.addObserver(verifyCaptchaObserver)
        lifecycle.addObserver(verifyWebObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_biometric_login, container, false)
        // Closes the whole bottom sheet, not just this panel.
        view.findViewById<ImageButton>(R.id.img_close).setOnClickListener {
            AutoTrace.get().upload(BiometricTrace.cancelBtn())
            parent().dismiss()
        }

        // Both this button and the biometric button run the same agreement check; only
        // toOtherLogin differs, and it decides what happens once the check passes.
        view.findViewById<TextView>(R.id.full_login_btn).setOnClickListener {
            toOtherLogin = true
            mAccountAgreementObserver.launch(
                childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                "HALF",
                null
            )
        }
        // The page trace is uploaded each time the view is created.
        AutoTrace.get().upload(BiometricTrace.page("finger"))
        view.findViewById<TextView>(R.id.biometric_btn).apply {
            setText(getString(R.string.ac_ui_finger_login))
            setOnClickListener {
                toOtherLogin = false
                mAccountAgreementObserver.launch(
                    childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                    "HALF",
                    null
                )
            }
        }

        updateTxt = view.findViewById<TextView>(R.id.update_txt).apply {
            setOnClickListener {
                // With more than one record the user can pick another account in a selection
                // panel; with one or none there is nothing to switch to, so full login opens.
                if (mRecordList.size > 1) {
                    parent().replacePanelFragment(BiometricSelectAcPanelFragment())
                } else {
                    oneKeyViewModel.mFullLogin.value = true
                }
                AutoTrace.get().upload(BiometricTrace.changeAccountBtn())
            }
        }
        morePhoneTxt = view.findViewById<TextView>(R.id.account_name_txt)
        userHead = view.findViewById<ImageView>(R.id.user_img)

        // Each emission replaces the list and displays the first record.
        oneKeyViewModel.mRecord.observe(viewLifecycleOwner, Observer {
            mRecordList = it!!
            updateAc(0)
        })

        // Dragging is disabled on the parent sheet.
        parent().setDraggable(false)
        radius = DisplayUtils.dip2px(requireContext(), 50f)
        return view
    }

    /**
     * Shows the masked account name, wrapped by AccountUtil.rtlString, and the circular avatar of
     * the record at position; position must be within mRecordList.
     */
    fun updateAc(position: Int) {
        morePhoneTxt.setText(
            AccountUtil.rtlString(MaskUtil.maskMobile(mRecordList[position].accountName))
        )

        GlideManager.getInstance().setCircularImage(
            userHead, mRecordList[position].avatarUrl,
            true, radius, R.drawable.ac_ui_icon_avatar_default, false
        )
    }

    private fun gotoBiometricLogin() {
        // Uses selectRecentLogin rather than the index shown by updateAc, so the login account
        // follows the shared selection.
        val userId = mRecordList[oneKeyViewModel.selectRecentLogin].userId
        biometricViewModel.queryBiometricBind(userId).observe(
            viewLifecycleOwner, Observer { record ->
                if (record != null) {
                    localBindBiometric = record
                    /**
                     * Only a found bind record continues to the prompt; a missing one means this
                     * account has no local biometric binding.
                     */
                    startBiometric(userId, record)
                } else {
                    UCLogUtil.i("BiometricLoginFragment", "user not local bind status")
                    oneKeyViewModel.mFullLogin.value = true
                }
            }
        )
        AutoTrace.get().upload(BiometricTrace.biologyLoginBtn("finger"))
    }

    /**
     * The safe cast yields null if the parent is not a panel fragment, and the final non-null cast
     * then throws instead of returning.
     */
    private fun parent() =
        (parentFragment as? NearPanelFragment)?.parentFragment as NearBottomSheetDialogFragment

    /**
     * Uploads a loading trace, shows the biometric prompt with the bind record's initialization
     * vector, and handles the success or failure outcome.
     */
    private fun startBiometric(userId: String, bindBiometric: BindBiometric) {
        AutoTrace.get().upload(
            BiometricTrace.biologyVerifyPage(
                "",
                "loading", "biology_login"
            )
        )

        if (biometric == null) {
            biometric = BiometricFragmentObserver(this, userId)
        }

        // The same value, BIOMETRIC_STRONG, is passed to create() and decryptData(). The two calls
        // must agree on it.
        biometric!!.create(
            PromptInfo(
                getString(R.string.ac_ui_biometric_login_tip),
                null, null,
                getString(R.string.ac_ui_cancel)
            ),
            bindBiometric.initializationVector, BiometricManager.Authenticators.BIOMETRIC_STRONG
        ).observe(
            viewLifecycleOwner, Observer { biometricVerification ->
                if (biometricVerification is BiometricVerificationSuccess) {
                    // Decryption happens only after the prompt succeeds; a null result deletes the
                    // local bind record for this ssoid and falls back to full login.
                    val data =
                        biometric!!.decryptData(bindBiometric.encryptData, BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    if (data != null) {
                        startLogin(data, bindBiometric)
                    } else {
                        UCLogUtil.w("BiometricLoginFragment", "biometric decrypt data is null")
                        biometricViewModel.deleteBiometricById(bindBiometric.ssoid)
                        oneKeyViewModel.mFullLogin.value = true
                    }
                    // This trace is uploaded after any successful prompt, whether or not
                    // decryption returned data.
                    AutoTrace.get().upload(
                        BiometricTrace.biologyVerifyPage(
                            "loading",
                            "success",
                            "biology_login"
                        )
                    )
                } else if (biometricVerification is BiometricVerificationFailed) {
                    // Every failure uploads the error trace first; the code checks below only add
                    // extra steps.
                    val errCode = biometricVerification.errCode
                    UCLogUtil.w(
                        "BiometricLoginFragment", "errorCode " + errCode + ", msg " +
                                biometricVerification.errString
                    )
                    AutoTrace.get().upload(
                        BiometricTrace.biologyVerifyPage(
                            "",
                            "$errCode, ${biometricVerification.errString}", "biology_login"
                        )
                    )

                    //取消以外的按钮都走全半屏
                    if (errCode == -1005) {
                        // Returning here leaves the panel open; every other failure code ends by
                        // setting mFullLogin.
                        return@Observer
                    }

                    if (errCode == -1000) {
                        //变更
                        UCLogUtil.w("BiometricLoginFragment", "startBiometric biometric change")
                        // Removes the key for this user, then removes the key and deletes the
                        // stored record for every record that queryBiometricBindByType returns.
                        biometric!!.removeKey(userId)
                        biometricViewModel.queryBiometricBindByType().observe(
                            viewLifecycleOwner, Observer { listRecord ->
                                if (listRecord != null && !listRecord.isEmpty()) {
                                    for (record in listRecord) {
                                        biometric!!.removeKey(record.ssoid)
                                        biometricViewModel.deleteBiometricById(record.ssoid)
                                    }
                                }
                            }
                        )
                    }
                    // These two codes add a cancel trace and still fall through to full login.
                    if (errCode == 13 || errCode == 10
                    ) {
                        //主动取消、点返回
                        AutoTrace.get().upload(
                            BiometricTrace.cancelBtn("biology_login")
                        )
                    }

                    // These two codes show a toast before falling through to full login.
                    if (errCode == 7 ||
                        errCode == 9
                    ) {
                        CustomToast.showToast(
                            requireContext(),
                            getString(R.string.ac_ui_finger_fail_more)
                        )
                    }
                    // Reached by every failure code except -1005.
                    oneKeyViewModel.mFullLogin.value = true
                }
            }
        )
    }

    /**
     * The first attempt uses the empty defaults; a web retry passes loginProcessToken and
     * ticketNo, and a captcha retry passes only captchaCode.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startLogin(
        biometricDecryptData: String, biometricData: BindBiometric,
        loginProcessToken: String = "", ticketNo: String = "", captchaCode: String = ""
    ) {
        // The arguments are saved before the request so that a captcha or redirect error can
        // repeat this call with the same data.
        this@BiometricLoginFragment.localBiometricDecryptData = biometricDecryptData
        this@BiometricLoginFragment.localBindBiometric = biometricData
        val item = mRecordList[oneKeyViewModel.selectRecentLogin]
        val iv = biometricData.initializationVector
        // The first two elements of the result are sent as two login parameters; a null result
        // stops the attempt and opens full login.
        val biometricEncryptInfo =
            biometricViewModel.createEncryptInfo(iv, biometricDecryptData)
        if (biometricEncryptInfo != null) {
            // The business type is generated before the login request is sent.
            ProcessManager.get().generateBusinessType(
                BusinessTypeData.Builder()
                    .fromType("app_biometric_login")
                    .group("one_key_login")
                    .isHalfLogin(true)
            )
            // mBiometricUserInfo is attached to the new LiveData on every call, so retries report
            // through the same observer.
            biometricViewModel.biometricLogin(item.account, item.countryCode,
                loginProcessToken, ticketNo, captchaCode, iv,
                biometricEncryptInfo[0], biometricEncryptInfo[1], biometricData.ssoid
            ).observe(viewLifecycleOwner, mBiometricUserInfo)
        } else {
            oneKeyViewModel.mFullLogin.value = true
        }
    }
}

/*
 * Drives a screen that either submits a real name and ID-card number for verification or clears an
 * existing one, chosen by the authType navigation argument. Input in two edit fields is checked
 * locally against CHAR_PATTERN and ID_CARD_PATTERN, and the confirm button is enabled only when
 * both pass and the agreement checkbox is checked. Clicks lead to VerifyViewModel calls whose
 * LiveData results are observed on the view lifecycle. Loading and finished states go to the
 * activity-scoped SessionViewModel's progress LiveData, and outcomes end in navigation to the
 * result screen, an alert dialog or a toast. When the server asks for a captcha,
 * VerifyCaptchaObserver shows it and a fragment-result listener repeats the request with the
 * returned ticket.
 */
package com.platform.usercenter.verify.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.verify.R
import com.platform.usercenter.setting.realname.AuthResultType
import com.platform.usercenter.verify.data.ProgressBean
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean
import com.platform.usercenter.verify.di.base.BaseInjectFragment
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.verify.ui.widget.VerifySuitableFontButton
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.verify.viewmodel.SessionViewModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModel
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Named

class VerifyFragment : BaseInjectFragment() {

    /**
     * Injected value sent as a string with both the verify and the delete requests, for example
     * 1080 becomes "1080" through string concatenation.
     */
    @Inject
    @Named("width")
    @JvmField
    var width: Int = 0

    @Inject
    @Named("height")
    @JvmField
    var height: Int = 0

    /**
     * Filled by the Dagger inject call in onAttach; both view-model delegates below are lazy, so
     * it must be set before either one is first read.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Created in onCreate and added to the lifecycle there, so startCaptcha and
     * startCaptchaForClear can rely on it after that point.
     */
    private lateinit var mVerifyCaptchaObserver: VerifyCaptchaObserver

    /**
     * Scoped to the activity, so the user token and the progress LiveData are shared with whatever
     * else observes this SessionViewModel.
     */
    private val mViewModel by activityViewModels<SessionViewModel> { mFactory }

    private val mVerifyViewModel by viewModels<VerifyViewModel> { mFactory }

    /**
     * Set from the navigation arguments in onViewCreated; the captcha result listener reads it to
     * choose between the verify path and the delete path.
     */
    private lateinit var authType: String

    /**
     * Builds the observer for the ticket-based add flow; its branches match the verify flow below,
     * but it has no captcha branch.
     */
    private fun addRealNameInfoObserve(): Observer<Resource<AddRealNameInfoBean.AuthWithNameCardRes>> {
        return Observer { it ->
            if (Resource.isLoading(it.status)) {
                showProgress(true)
            } else if (Resource.isSuccessed(it.status)) {
                showProgress(false)
                navigation(AuthResultType.AUTH_SUCCESS, "")
            } else if (Resource.isError(it.status)) {
                showProgress(false)

                when (it.code) {
                    AddRealNameInfoBean.AUTH_1112611 -> {
                        // The server's errorData is serialized to JSON and passed to the result
                        // screen; with no data the screen receives an empty string.
                        val journalNo = it.data?.errorData?.let {
                            JsonUtils.toJson(it)
                        } ?: ""
                        navigation(AuthResultType.AUTH_FAIL, journalNo)
                    }

                    VerifyRealNameBean.AUTH_2010003, VerifyRealNameBean.AUTH_1112603 -> {
                        showDialog(it.code)
                    }

                    else -> {
                        CustomToast.showToast(requireActivity(), it.message.toString())
                    }
                }
            }
        }
    }

    private fun addViewListener() {
        // Caps the name at 50 characters when typed, so longer input never reaches CHAR_PATTERN.
        requireView().findViewById<NearEditText>(R.id.fu_et_name).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                50
            )
        )
        // Each edit in either field re-checks the button state, so it tracks both fields and the
        // checkbox.
        requireView().findViewById<NearEditText>(R.id.fu_et_name).addTextChangedListener(object : SimpleTextWatch() {
            override fun afterTextChanged(s: Editable) {
                setBtnEnable()
            }
        })

        requireView().findViewById<NearEditText>(R.id.fu_et_name).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (this.lifecycle.currentState == Lifecycle.State.RESUMED && !hasFocus) {
                    if (!this.checkName(this.getName())) {
                        CustomToast.showToast(
                            requireActivity(),
                            R.string.ac_vefity_auth_input_correct_realname
                        )
                    }
                }
            }

        // Posted on the view's message queue to run 300 ms later, so focus and the keyboard are
        // requested after this setup is done.
        requireView().findViewById<NearEditText>(R.id.fu_et_name).postDelayed({
            this.showSoftInput()
        }, 300L)

        requireView().findViewById<NearEditText>(R.id.fu_et_idcard).addTextChangedListener(object :
            SimpleTextWatch() {
            override fun afterTextChanged(s: Editable) {
                setBtnEnable()
            }
        })

        requireView().findViewById<NearEditText>(R.id.fu_et_idcard).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (this.lifecycle.currentState == Lifecycle.State.RESUMED && !hasFocus) {
                    if (!this.checkIdCard(this.getIdCard())) {
                        CustomToast.showToast(
                            requireActivity(),
                            R.string.ac_vefity_auth_input_correct_idcard
                        )
                    }
                }
            }
    }

    /**
     * Validates both fields again at click time and returns without any message if either fails.
     * The ticket is empty on a normal click and comes from the captcha result on a repeat.
     */
    private fun authNameAndIdCard(ticket: String?) {
        val name = this.getName()
        val idCard = this.getIdCard()
        val invalidName = !this.checkName(name)
        if (invalidName) {
            return
        }
        val invalidIdCard = !this.checkIdCard(idCard)
        if (invalidIdCard) {
            return
        }

        // A non-empty ticketNo argument switches to the add flow, which takes the ticket number
        // instead of the captcha ticket.
        val args = VerifyFragmentArgs.fromBundle(requireArguments())
        val ticketNo = args.ticketNo
        if (!TextUtils.isEmpty(ticketNo)) {
            addRealNameInfo(ticketNo, idCard, name)
            return
        }

        // The user token comes from the shared SessionViewModel. Each call returns a new LiveData
        // observed on viewLifecycleOwner, so the observer stops when the view is destroyed.
        mVerifyViewModel.verifyWithNameCard(mViewModel.mUserToken, ticket, idCard, name, "" + width, "" + height)
            .observe(viewLifecycleOwner,
                Observer {
                    if (Resource.isLoading(it.status)) {
                        mViewModel.mProgressLiveData.value =
                            ProgressBean.create(R.string.NXcolor_loading_view_access_string, true, true)
                    } else if (Resource.isSuccessed(it.status)) {
                        mViewModel.mProgressLiveData.value =
                            ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true)
                        navigation(AuthResultType.AUTH_SUCCESS, "")
                    } else if (Resource.isError(it.status)) {
                        mViewModel.mProgressLiveData.value =
                            ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true)
                        // Error handling runs in order: a captcha challenge first, then navigation
                        // for the fail code, then a dialog for the two mismatch or limit codes,
                        // and finally a toast with the server message.
                        if (this.startCaptcha(it)) {
                            return@Observer
                        }
                        this.jumpToAuthFail(it)
                        if (this.showAuthResultMsg(it)) {
                            return@Observer
                        }
                        CustomToast.showToast(requireActivity(), it.message.toString())
                    }
                })

        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Asks for confirmation before clearing. An existing dialog with the same tag is reused, so
     * the listener is attached only when the dialog is first created.
     */
    private fun authRealNameDelete() {
        var fragment = childFragment(VerifyEditOptionFragment.TAG) as VerifyEditOptionFragment?
        if (fragment == null) {
            fragment = VerifyEditOptionFragment.newInstance(
                R.string.ac_vefity_auth_title_remove_realname,
                R.string.cancel, R.string.ac_vefity_clear_up, false
            )
            fragment?.setOptionListener(object : VerifyEditOptionFragment.OptionListener {
                override fun onLeftBtnClick() {
                    // The dialog is looked up again by tag rather than captured, so the callback
                    // acts on whatever instance is currently attached.
                    val leftFragment = childFragment(VerifyEditOptionFragment.TAG) as DialogFragment
                    if (leftFragment.isAdded) {
                        leftFragment.dismiss()
                    }
                }

                override fun onRightBtnClick() {
                    val rightFragment = childFragment(VerifyEditOptionFragment.TAG) as DialogFragment
                    if (rightFragment.isAdded) {
                        rightFragment.dismiss()
                    }

                    // Clearing starts with an empty ticket; a captcha challenge later repeats it
                    // through the fragment-result listener with a real ticket.
                    deleteRealName("")
                }
            })
        }
        // A dialog that is already showing is dismissed first, because showing the same fragment
        // instance twice while it is added is not allowed.
        if (fragment!!.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
        fragment.show(childFragmentManager, VerifyEditOptionFragment.TAG)
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Returns true when the input is invalid, so true means "stop", the opposite of checkName and
     * checkIdCard.
     */
    private fun checkClearParms(name: String, idCard: String): Boolean {
        return !checkName(name) || !checkIdCard(idCard)
    }

    /**
     * Empty input fails first. Otherwise the pattern needs a leading 1-9, one or more digits, and
     * a final digit, x or X: "123" and "45X" pass, while "0123" and "12" fail. No fixed length is
     * enforced.
     */
    private fun checkIdCard(idCard: String): Boolean {
        if (TextUtils.isEmpty(idCard)) {
            return false
        }
        return ID_CARD_PATTERN.matcher(idCard).matches()
    }

    private fun checkName(name: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }
        return CHAR_PATTERN.matcher(name).matches()
    }

    private fun deleteRealName(ticket: String?) {
        val name = getName()
        val idCard = getIdCard()

        // Invalid input returns silently here, because the click handler in onViewCreated has
        // already checked the same fields.
        if (checkClearParms(name, idCard)) return
        mVerifyViewModel.deleteRealNameInfo(mViewModel.mUserToken, name, idCard, ticket, "${width}", "${height}")
            .observe(viewLifecycleOwner, Observer { data ->
                if (Resource.isSuccessed(data.status)) {
                    showClearSucces()
                } else if (Resource.isLoading(data.status)) {
                    showClearLoadingInfo()
                } else if (Resource.isError(data.status)) {
                    mViewModel.mProgressLiveData.value =
                        ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true)
                    // Error checks run in order: captcha, unbind-mobile result, developer-account
                    // result, a dialog for the two clear-failure codes, and otherwise a toast.
                    if (startCaptchaForClear(data)) {
                        return@Observer
                    }
                    if (jumpToUnBindMobileResult(data)) return@Observer
                    if (jumpToDevAccount(data)) return@Observer

                    if (showClearAuthResultMsg(data)) return@Observer

                    CustomToast.showToast(requireActivity(), data.message.toString())
                }
            })
    }

    /**
     * Reads through the nullable view. With no view, Kotlin's toString on null gives the text
     * "null", not an empty string.
     */
    private fun getIdCard(): String {
        val etIdCard = view?.findViewById<NearEditText?>(R.id.fu_et_idcard)
        return etIdCard?.text.toString()
    }

    private fun getName(): String {
        val etName = view?.findViewById<NearEditText?>(R.id.fu_et_name)
        return etName?.text.toString()
    }

    /**
     * Intent extras from the hosting activity can replace the description and the button label.
     * The description view is hidden when AUTH_DESC is absent or empty.
     */
    private fun initCustomInfoShow() {
        if (isAdded) {
            var authDesc: String? = requireActivity().intent?.extras?.getString("AUTH_DESC")
            if (TextUtils.isEmpty(authDesc)) {
                requireView().findViewById<TextView>(R.id.fa_tv_auth_desc).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.fa_tv_auth_desc).text = authDesc
                requireView().findViewById<TextView>(R.id.fa_tv_auth_desc).visibility = View.VISIBLE
            }
            var authBtn: String? = requireActivity().intent?.extras?.getString("AUTH_SUBMIT")
            if (!TextUtils.isEmpty(authBtn)) {
                // This runs after onViewCreated sets the clear-mode "next" label, so a non-empty
                // AUTH_SUBMIT overrides it in both modes.
                requireView().findViewById<VerifySuitableFontButton>(R.id.fu_btn_confirm).setText(authBtn)
            }
        }
    }

    // Repeats the pending request with the ticket returned by the captcha
    private fun initListener() {
        // Registering again under the same key replaces the earlier listener, so calling this on
        // every captcha start leaves one active listener.
        parentFragmentManager.setFragmentResultListener(CAPTCHA_RESULT, this) { _, result ->
            val ticket = result.getString(CAPTCHA_RESULT)
            if (AUTH_REAL_TAG == authType) {
                this.authNameAndIdCard(ticket)
            } else {
                deleteRealName(ticket)
            }
        }
    }

    /**
     * Only code AUTH_1112611 navigates, with the errorData JSON or an empty string as the journal
     * data.
     */
    private fun jumpToAuthFail(data: Resource<VerifyRealNameBean.AuthWithNameCardRes>) {
        if (data.code == VerifyRealNameBean.AUTH_1112611) {
            val journalNo = data.data?.errorData?.let {
                JsonUtils.toJson(it)
            } ?: ""
            navigation(AuthResultType.AUTH_FAIL, journalNo)
        }
    }

    /**
     * Returns true after navigating, so the caller stops its error chain.
     */
    private fun jumpToDevAccount(data: Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>): Boolean {
        if (data.code == DeleteVerifyRealNameBean.AUTH_1112613) {
            navigation(AuthResultType.REMOVE_AUTH_INFO_FAIL_DEVELOPER, "")
            return true
        }
        return false
    }

    private fun jumpToUnBindMobileResult(data: Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>): Boolean {
        if (data.code == DeleteVerifyRealNameBean.AUTH_1112610) {
            navigation(AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE, "")
            return true
        }
        return false
    }

    /**
     * Goes to the result screen through the generated Safe Args action, carrying the result type
     * and a data string that is either JSON or empty.
     */
    private fun navigation(type: AuthResultType, data: String) {
        val action = VerifyFragmentDirections.actionFragmentVerifyRealNameResult(type, data)
        findNavController().navigate(action)
    }

    /**
     * The button is enabled only when both fields are valid and the agreement box is checked. For
     * example, "Ann" with "1234X" and the box unchecked leaves it disabled.
     */
    private fun setBtnEnable() {
        val name = this.getName()
        val idCard = this.getIdCard()
        val button = requireView().findViewById<VerifySuitableFontButton>(R.id.fu_btn_confirm)
        var confirmBtnClickAble = false
        if (this.checkName(name) && checkIdCard(idCard)) {
            confirmBtnClickAble =
                requireView().findViewById<NearCheckBox>(R.id.afas_iv_safe_tag).isChecked
        }
        button.isEnabled = confirmBtnClickAble
    }

    /**
     * Returns true when it handled the code with a dialog, so the caller skips the generic toast.
     */
    private fun showAuthResultMsg(result: Resource<VerifyRealNameBean.AuthWithNameCardRes>): Boolean {
        if (VerifyRealNameBean.AUTH_2010003 == result.code || VerifyRealNameBean.AUTH_1112603 == result.code) {
            showDialog(result.code)
            return true
        }
        return false
    }

    /**
     * Same contract as showAuthResultMsg, for the clear-failure codes AUTH_1112608 and
     * AUTH_1112609.
     */
    private fun showClearAuthResultMsg(data: Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>): Boolean {

        if (data.code == DeleteVerifyRealNameBean.AUTH_1112608 || data.code == DeleteVerifyRealNameBean.AUTH_1112609) {
            showDialog(data.code)
            return true
        }
        return false
    }

    private fun showClearLoadingInfo() {
        mViewModel.mProgressLiveData.value =
            ProgressBean.create(R.string.NXcolor_loading_view_access_string, true, true)
    }

    /**
     * Hides the progress indicator before moving to the removal-success result.
     */
    private fun showClearSucces() {
        mViewModel.mProgressLiveData.value =
            ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true)
        navigation(AuthResultType.REMOVE_AUTH_INFO_SUCCESS, "")
    }

    /**
     * Maps each of the four handled codes to a title and message pair. Any other code would
     * produce a dialog with only the acknowledge button.
     */
    private fun showDialog(code: Int) {
        val baseBuilder = AlertDialog.BaseBuilder(requireActivity())

        if (DeleteVerifyRealNameBean.AUTH_1112608 == code) {
            baseBuilder.setTitle(R.string.ac_vefity_auth_title_remove_realname_fail)
                .setMessage(R.string.ac_vefity_auth_realname_not_match)
        } else if (DeleteVerifyRealNameBean.AUTH_1112609 == code) {
            baseBuilder.setTitle(R.string.ac_vefity_auth_title_remove_realname_fail)
                .setMessage(R.string.ac_vefity_auth_time_limit)

        } else if (VerifyRealNameBean.AUTH_2010003 == code) {
            baseBuilder.setTitle(R.string.ac_vefity_auth_fail)
                .setMessage(R.string.ac_vefity_auth_realname_not_match)

        } else if (VerifyRealNameBean.AUTH_1112603 == code) {
            baseBuilder.setTitle(R.string.ac_vefity_auth_fail)
                .setMessage(R.string.ac_vefity_auth_time_limit)

        }
        baseBuilder.setPositiveButton(R.string.ac_vefity_know) { dg, w ->
            dg.dismiss()
        }
            .create().show()
    }

    private fun showSoftInput() {
        requireView().findViewById<NearEditText>(R.id.fu_et_name).requestFocus()
        KeyboardUtils.showSoftInput(requireView().findViewById<NearEditText>(R.id.fu_et_name))
    }

    /**
     * Needs both the captcha code and non-empty captcha HTML. Returning false lets the caller fall
     * through to its other error branches.
     */
    private fun startCaptcha(data: Resource<VerifyRealNameBean.AuthWithNameCardRes>): Boolean {
        if (data.code == VerifyRealNameBean.AUTH_1112604) {
            val captchaHtml = data.data?.errorData?.captchaHtml
            if (!TextUtils.isEmpty(captchaHtml)) {
                mVerifyCaptchaObserver?.startCaptcha(captchaHtml)
                this.initListener()
                return true
            }
        }
        return false
    }

    /**
     * Unlike startCaptcha, this does not check the error code: any error that carries non-empty
     * captcha HTML starts the challenge.
     */
    private fun startCaptchaForClear(data: Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>): Boolean {
        val captchaHtml = data.data?.errorData?.captchaHtml
        if (!TextUtils.isEmpty(captchaHtml)) {

            mVerifyCaptchaObserver?.startCaptcha(captchaHtml)
            this.initListener()
            return true
        }
        return false
    }

    /**
     * Observes the add-info result with the shared observer and hides the keyboard once the
     * request is issued.
     */
    fun addRealNameInfo(ticketNo: String, idCard: String, name: String) {
        mVerifyViewModel.addRealNameInfo(ticketNo, mViewModel.mUserToken, idCard, name).observe(
            viewLifecycleOwner,
            addRealNameInfoObserve()

        )
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as VerifyMainActivity).mVerifyBasicComponent.inject(this)
        // Tied to this fragment's lifecycle, so system back closes the whole activity instead of
        // popping the navigation stack while this screen is shown.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVerifyCaptchaObserver = VerifyCaptchaObserver(this)
        // Adding it as a lifecycle observer lets the captcha helper follow this fragment's
        // lifecycle from creation onward.
        lifecycle.addObserver(mVerifyCaptchaObserver)
        UCLogUtil.i(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.verify_fragment_verify_real_name_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NearToolbar>(R.id.toolbar).setTitle(R.string.ac_vefity_auth_realname_title)
        requireView().findViewById<NearToolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.verify_color_actionbar_back_white)
        requireView().findViewById<NearToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Checking or unchecking the agreement box re-runs the same enable check as text edits.
        requireView().findViewById<NearCheckBox>(R.id.afas_iv_safe_tag).setOnClickListener {
            setBtnEnable()
        }

        // The toolbar title and button label set above are defaults; the authType branch below
        // replaces them.
        val args = VerifyFragmentArgs.fromBundle(requireArguments())
        authType = args.authType

        // Any authType other than AUTH_REAL_TAG takes the clear path.
        if (AUTH_REAL_TAG == authType) {
            requireView().findViewById<NearToolbar>(R.id.toolbar).setTitle(R.string.ac_vefity_auth_realname_title)
            requireView().findViewById<VerifySuitableFontButton>(R.id.fu_btn_confirm).setOnClickListener {
                this.authNameAndIdCard("")
            }
        } else {
            requireView().findViewById<NearToolbar>(R.id.toolbar).setTitle(R.string.ac_vefity_auth_title_remove_realname)
            requireView().findViewById<VerifySuitableFontButton>(R.id.fu_btn_confirm).setText(R.string.ac_vefity_next)
            requireView().findViewById<VerifySuitableFontButton>(R.id.fu_btn_confirm).setOnClickListener {
                val _name = this.getName()
                val _idCard = this.getIdCard()
                // Invalid input does nothing here and gets no message, although the button is
                // normally disabled in that state.
                if (checkName(_name) && checkIdCard(_idCard)) {
                    authRealNameDelete()
                }
            }
        }
        this.initCustomInfoShow()
        // Runs before the listeners are attached, so the button starts disabled while the fields
        // are empty.
        setBtnEnable()
        addViewListener()
    }

    /**
     * Pushes a progress state into the shared LiveData; true shows the loading indicator and false
     * hides it.
     */
    fun showProgress(isShow: Boolean) {
        mViewModel.mProgressLiveData.value =
            ProgressBean.create(R.string.NXcolor_loading_view_access_string, isShow, true)
    }

    companion object {
        private val TAG = VerifyFragment::class.java.simpleName

        /**
         * Used both as the fragment-result request key and as the bundle key that holds the
         * captcha ticket.
         */
        private const val CAPTCHA_RESULT = "captcha_result"

        private val CHAR_PATTERN: Pattern = Pattern.compile("^[\u00B7\\.\u3002a-zA-Z\u4E00-\u9FA5\u00B7]+$")

        private val ID_CARD_PATTERN: Pattern = Pattern.compile("^[1-9][0-9]+[xX0-9]$")

        const val AUTH_REAL_TAG = "auth_real"
        const val AUTH_CLEAR_TAG = "auth_clear"
    }


    /**
     * No-op TextWatcher, so the anonymous watchers above override only afterTextChanged.
     */
    open class SimpleTextWatch : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }
}

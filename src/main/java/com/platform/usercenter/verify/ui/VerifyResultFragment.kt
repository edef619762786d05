/*
 * Shows the outcome screen after a real-name verification or a removal of real-name info. filter
 * reads the navigation arguments and picks a result message, image and button label for each
 * AuthResultType. When verification fails, it also parses a JSON error payload and lists the
 * accounts already bound in a RecyclerView. The toolbar navigation, system back and the confirm
 * button all finish the hosting activity. View properties are looked up again on every access
 * through requireView, so they work only while the fragment's view exists, and that is why filter
 * runs from onViewCreated.
 */
package com.platform.usercenter.verify.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import com.heytap.nearx.uikit.widget.NearToolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.platform.usercenter.tools.datastructure.Lists
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verify.R
import com.platform.usercenter.setting.realname.AuthResultType
import com.platform.usercenter.verify.data.request.VerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean.AuthCurrentBinding
import com.platform.usercenter.verify.ui.widget.VerifyViewExt
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils

import androidx.annotation.NonNull
import androidx.annotation.Nullable


/**
 * @Description: this is Fragment for auth result
 */
class VerifyResultFragment : Fragment() {

    /**
     * Each getter calls findViewById on every use. Touching one before onCreateView returns, or
     * after the view is destroyed, makes requireView throw IllegalStateException.
     */
    private val toolbar: NearToolbar get() = requireView().findViewById(R.id.toolbar)
    private val fas_tv_auth_message: TextView get() = requireView().findViewById(R.id.fas_tv_auth_message)
    private val fas_tv_auth_result: TextView get() = requireView().findViewById(R.id.fas_tv_auth_result)
    private val fas_iv_auth_img: ImageView get() = requireView().findViewById(R.id.fas_iv_auth_img)
    private val fas_btn_confirm: TextView get() = requireView().findViewById(R.id.fas_btn_confirm)
    private val fas_recyclerview: RecyclerView get() = requireView().findViewById(R.id.fas_recyclerview)

    companion object {
        private val TAG = VerifyResultFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is bound to this fragment's lifecycle, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed. Back then finishes
        // the activity instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    close()
                }
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.verify_fragment_verify_real_name_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.ac_vefity_auth_realname_title)
        toolbar.setNavigationIcon(R.drawable.verify_color_actionbar_back_white)
        toolbar.setNavigationOnClickListener { close() }

        // Runs after inflation because filter reads every view through requireView.
        filter()
    }

    private fun close() {
        // Finishes the whole hosting activity, not just this fragment.
        requireActivity().finish()
    }

    private fun filter() {
        // requireArguments throws if the fragment was created without an arguments bundle.
        val args = VerifyResultFragmentArgs.fromBundle(requireArguments())
        val authErrorDataString = args.authError
        val authResultType = args.type

        // The defaults match the success case. Each branch overrides only what differs, and the
        // empty else branch keeps all three defaults.
        var resultMsgId: Int = R.string.ac_vefity_auth_complete_realname_auth
        var resultImgId: Int = R.drawable.verify_icon_register_successed
        var completeBtnId: Int = R.string.complete

        when (authResultType) {
            AuthResultType.AUTH_SUCCESS -> {
                UCLogUtil.i(TAG, "showAuthSuccess")
                fas_tv_auth_message.visibility = View.GONE
            }
            AuthResultType.AUTH_FAIL -> {
                UCLogUtil.i(TAG, "showAuthFail")
                resultMsgId = R.string.ac_vefity_auth_fail
                fas_tv_auth_message.visibility = View.VISIBLE
                fas_tv_auth_message.setText(R.string.ac_vefity_auth_fail_bind_other_account)
                resultImgId = R.drawable.auth_icon_failed
                completeBtnId = R.string.ac_ui_uc_confirm

                // The error payload arrives as a JSON string and is parsed into AuthErrorData.
                // initRecyclerView also accepts a null result.
                val authErrorData = JsonUtils.stringToClass(authErrorDataString,
                    VerifyRealNameBean.AuthErrorData::class.java)

                initRecyclerView(authErrorData)
            }
            AuthResultType.REMOVE_AUTH_INFO_SUCCESS -> {
                UCLogUtil.i(TAG, "showRemoveAuthInfoSuccess")

                // This is the only branch that replaces the toolbar title set in onViewCreated.
                toolbar.setTitle(R.string.ac_vefity_auth_title_remove_realname)

                resultMsgId = R.string.ac_vefity_auth_success_remove_heytap_info
                fas_tv_auth_message.visibility = View.GONE
            }
            AuthResultType.REMOVE_AUTH_INFO_FAIL_DEVELOPER -> {
                UCLogUtil.i(TAG, "showRemoveAuthInfoFailDev")

                resultMsgId = R.string.ac_vefity_auth_fail_remove_realname
                fas_tv_auth_message.visibility = View.VISIBLE
                completeBtnId = R.string.ac_vefity_back
                resultImgId = R.drawable.auth_icon_failed

                val resultMsg = getString(R.string.ac_vefity_fail_message_developer)
                fas_tv_auth_message.text = resultMsg
            }
            AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE -> {
                UCLogUtil.i(TAG, "showRemoveAuthInfoFailUnBindMobile")

                resultMsgId = R.string.ac_vefity_auth_fail_remove_realname
                fas_tv_auth_message.visibility = View.VISIBLE
                // The label reads as a bind prompt, but the click listener set below still only
                // closes the activity.
                completeBtnId = R.string.ac_vefity_go_to_bind
                resultImgId = R.drawable.auth_icon_failed

                fas_tv_auth_message.setText(R.string.ac_vefity_auth_fail_message_unbind_mobile)

            }
            else -> {

            }
        }

        // Applied after the when so that every branch, including else, sets the result text, image
        // and button label.
        fas_tv_auth_result.setText(resultMsgId)
        fas_iv_auth_img.setImageResource(resultImgId)
        fas_btn_confirm.setText(completeBtnId)
        // Whatever the label, the button only finishes the activity.
        fas_btn_confirm.setOnClickListener { close() }
    }

    private fun initRecyclerView(authErrorData: VerifyRealNameBean.AuthErrorData?) {
        // With no error data or an empty binding list, the RecyclerView gets no adapter and stays
        // empty.
        if (authErrorData == null || Lists.isNullOrEmpty(authErrorData.currentBinding)) {
            return
        }

        UCLogUtil.i(TAG, "errorData:$authErrorData")

        fas_recyclerview.setHasFixedSize(true)
        fas_recyclerview.setLayoutManager(LinearLayoutManager(requireActivity()))
        val bindInfoAdapter = BindInfoAdapter()
        // Fills the adapter before it is attached, so the first layout already has the items.
        bindInfoAdapter.updateItemList(authErrorData.currentBinding)
        fas_recyclerview.setAdapter(bindInfoAdapter)
    }

    private class BindInfoAdapter : RecyclerView.Adapter<BindInfoViewHolder>() {

        /**
         * The adapter owns this list, and updateItemList replaces its contents while keeping the
         * same list object.
         */
        @NonNull
        private val currentBindingList: MutableList<AuthCurrentBinding> =
            Lists.newArrayList<AuthCurrentBinding>()


        override fun getItemCount(): Int {
            return currentBindingList.size
        }

        fun updateItemList(
            @Nullable itemList: List<AuthCurrentBinding>?
        ) {
            // Clearing first means a null argument leaves the adapter empty. For example, a
            // previous list of 3 items followed by null gives getItemCount 0.
            currentBindingList.clear()
            if (itemList != null) {
                currentBindingList.addAll(itemList)
            }
            // Requests a full refresh because the whole list may have changed.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(@NonNull bindInfoViewHolder: BindInfoViewHolder, i: Int) {
            // Guards against a negative position such as RecyclerView.NO_POSITION (-1), which the
            // list lookup would reject with an exception.
            if (i < 0) {
                return
            }

            val authCurrentBinding: AuthCurrentBinding = currentBindingList.get(i)
            bindInfoViewHolder.bindData(authCurrentBinding)
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): BindInfoViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_verify_bind_info, viewGroup, false)
            return BindInfoViewHolder(itemView)
        }
    }

    private class BindInfoViewHolder(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @Nullable
        private var mAvatarView: ImageView? = null

        @Nullable
        private var mAccountView: TextView? = null

        init {
            // Looks up the child views once per holder, so binding does not repeat findViewById.
            initView(itemView)
        }

        private fun initView(itemView: View) {
            mAvatarView = itemView.findViewById(R.id.aibi_iv_avatar)
            mAccountView = itemView.findViewById(R.id.aibi_tv_account)
        }

        fun bindData(@NonNull authCurrentBinding: AuthCurrentBinding) {
            VerifyViewExt.setCircularImage(mAvatarView, authCurrentBinding.avatarUrl)
            // The account view is dereferenced with !!, so the item layout must contain
            // aibi_tv_account or binding throws.
            mAccountView!!.text = authCurrentBinding.accountName
        }
    }
}

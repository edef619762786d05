/*
 * Handles the "code not received" action for a verification-code fragment. launch asks
 * GetOtpTypeViewModel for the OTP types allowed for the session's country code and observes the
 * answer on the fragment. A success with a non-empty type list opens a
 * ResetVerifyCodePanelDialogFragment carrying the scene, while an empty list or an error falls
 * back to defaultHandle. defaultHandle opens a web guide page chosen by whether the user name
 * looks like an email. The constructor registers this object on the fragment's lifecycle and
 * derives the scene from the fragment's class. onCreate adds a child fragment result listener that
 * also leads to defaultHandle, and onDestroy drops the held references.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;


public class NotReceiveVerifyObserver implements DefaultLifecycleObserver {

    /**
     * Statuses that are neither success nor error, such as loading, fall through both branches and
     * do nothing.
     */
    Observer<Resource<GetOtpTypeBean.Result>> mObserver = new Observer<Resource<GetOtpTypeBean.Result>>() {
        @Override
        public void onChanged(Resource<GetOtpTypeBean.Result> result) {
            if (Resource.isSuccessed(result.status)) {
                // Built as ",a,b" for types [a, b]; deleteCharAt(0) later strips the leading comma
                // to give "a,b", which is safe because this runs only for a non-empty list.
                StringBuilder channel = new StringBuilder();
                if (result.data != null && result.data.getOtpTypes() != null && result.data.getOtpTypes().size() > 0) {
                    for (String type : result.data.getOtpTypes()) {
                        channel.append(",").append(type);
                    }
                    FragmentManager manager = mTargetFragment.getChildFragmentManager();
                    // A panel already present under this tag means nothing happens here, neither a
                    // new panel nor a trace upload.
                    ResetVerifyCodePanelDialogFragment dialogFragment = (ResetVerifyCodePanelDialogFragment) manager.findFragmentByTag(ResetVerifyCodePanelDialogFragment.Companion.getTAG());
                    if (dialogFragment == null) {
                        AutoTrace.Companion.get().upload(LoginFullTrace.notReceiveCodePage(channel.deleteCharAt(0).toString(),
                                scene));
                        ResetVerifyCodePanelDialogFragment panelDialogFragment = new ResetVerifyCodePanelDialogFragment();
                        Bundle bundle = new Bundle();
                        // The panel gets the scene under the "SCENE" argument key.
                        bundle.putString("SCENE", scene);
                        panelDialogFragment.setArguments(bundle);
                        panelDialogFragment.show(mTargetFragment.getChildFragmentManager(), ResetVerifyCodePanelDialogFragment.Companion.getTAG());
                    }
                } else {
                    defaultHandle();
                }
            } else if (Resource.isError(result.status)) {
                defaultHandle();
            }
        }
    };
    private Fragment mTargetFragment;
    private SessionViewModel mSessionViewModel;
    private String mStaticUrl;
    private GetOtpTypeViewModel mGetOtpTypeViewModel;
    /**
     * Set in the constructor from the fragment type and may be replaced later through setScene.
     */
    private String scene;

    public NotReceiveVerifyObserver(Fragment targetFragment, SessionViewModel sessionViewModel, String staticUrl, GetOtpTypeViewModel viewModel) {
        mTargetFragment = targetFragment;
        mSessionViewModel = sessionViewModel;
        mStaticUrl = staticUrl;
        mGetOtpTypeViewModel = viewModel;
        targetFragment.getLifecycle().addObserver(this);
        // ThirdInputCodeFragment maps to "BIND", AccountVerifyCodeLoginFragment to "login", and
        // any other fragment to "register".
        if (targetFragment instanceof ThirdInputCodeFragment) {
            scene = "BIND";
        } else if (targetFragment instanceof AccountVerifyCodeLoginFragment) {
            scene = "login";
        } else {
            scene = "register";
        }
    }

    /**
     * 走默认兜底地址
     */
    private void defaultHandle() {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        Intent intent = new Intent(mTargetFragment.requireActivity(), UcLoadingWebActivity.class);
        //中文环境下追加大字体参数
        String urlTail = "";
        // The match ignores case, so only a zh-CN language tag adds the large-font parameter.
        if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            urlTail = "&isbigfont=true";
        }
        // A user name that matches the simple email pattern picks the email guide, and every other
        // name picks the phone guide.
        if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
            // 邮箱账号
            String url = UcConfigManager.getInstance().getValue("guideEmailUrl",
                    "https://account.example/html/guideEmail.html?isTranslucentBar=false", String.class);
            if (!TextUtils.isEmpty(url)) {
                // Without a "?", a dummy "?1=1" is inserted so the tail's "&" starts a valid
                // query, for example ".../guideEmail.html" becomes
                // ".../guideEmail.html?1=1&isbigfont=true"; the dummy is added even when the tail
                // is empty.
                if (url.contains("?")) {
                    intent.putExtra("extra_url", url + urlTail);
                } else {
                    intent.putExtra("extra_url", url + "?1=1" + urlTail);
                }
            } else {//动态链接为空，取默认
                // mStaticUrl is joined directly to the relative path, so it must end with a path
                // separator.
                intent.putExtra("extra_url", mStaticUrl + "html/guideEmail.html?isTranslucentBar=false" + urlTail);
            }

            intent.putExtra("extra_head_view_title", mTargetFragment.getString(R.string.ac_ui_safe_verification_send_verification_email_code_error_title));
        } else {
            // 手机号帐号
            String url = UcConfigManager.getInstance().getValue("guidePhoneUrl",
                    "https://account.example/html/guidePhone.html?isTranslucentBar=false", String.class);
            // Same URL rules as the email branch: append the tail after an existing query,
            // otherwise insert "?1=1", and fall back to mStaticUrl when the config value is empty.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    intent.putExtra("extra_url", url + urlTail);
                } else {
                    intent.putExtra("extra_url", url + "?1=1" + urlTail);
                }
            } else {//动态链接为空，取默认
                intent.putExtra("extra_url", mStaticUrl + "html/guidePhone.html?isTranslucentBar=false" + urlTail);
            }

            intent.putExtra("extra_head_view_title", mTargetFragment.getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
        }
        mTargetFragment.startActivity(intent);
    }

    public void launch() {
        // Each call starts a new request and observes its own LiveData with the same observer.
        LiveData<Resource<GetOtpTypeBean.Result>> data = mGetOtpTypeViewModel.getOtpType(null, null, mSessionViewModel.mCountryCode);
        // The observation is bound to the fragment's lifecycle, so results stop arriving once the
        // fragment is destroyed.
        data.observe(mTargetFragment, mObserver);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The listener's lifetime follows owner, and both the request key and the bundle are
        // ignored.
        mTargetFragment.getChildFragmentManager().setFragmentResultListener("RESET_VERIFY_CODE_H5_MORE_RESULT", owner,
                (result, bundle) -> defaultHandle());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this, launch or defaultHandle would dereference null fields, so neither may be
        // called once the fragment is destroyed.
        mObserver = null;
        mTargetFragment = null;
        mSessionViewModel = null;
        mGetOtpTypeViewModel = null;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}

/*
 * Fetches a business-specific page URL from the server first and then loads it in its web
 * fragment. onCreate takes the business type from the intent, or forces the credits page type for
 * the credits-history action, and finishes when no type remains. The fragment's requestUrl ignores
 * the URL it is given and runs preLoad instead. preLoad checks login and asks the repository for
 * the URL. On success it appends result parameters and loads the page; on a failed answer it shows
 * a toast and finishes. When the page's JSFinishEvent for this web view arrives, onFinish may
 * broadcast a security-operation success and then closes the activity.
 */
package com.platform.usercenter.user.credits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.statistics.util.ApkInfoUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.BroadcastHelper;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.UcLoadingWebFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.webview.WebViewConstants;

/**
 * @Description 先获取业务Url再加载的WebActivity
 **/
public class BussnissPreLoadWebActivity extends UcLoadingWebActivity {

    /**
     * Action of the broadcast that onFinish sends after a successful rebind-mobile or bind-email
     * operation.
     */
    private static final String
            BRODCAST_ACTION_SECURITY_OPERATE_SUCCESS = WebViewConstants.getSecurityOperateSuccess();

    private static final String KEY_EXTRA_NEED_TRANSLUCENTBAR = "EXTRA_NEED_TRANSLUCENTBAR";
    private static final String KEY_EXTRA_BUSNISS_TYPE = "EXTRA_BUSNISS_TYPE";

    /**
     * Set in onCreate and read later by the fragment's preLoad and by onFinish; it is sent as
     * businessType both in the request and as a URL parameter.
     */
    private String mBusnissType;

    @Override
    protected void initFragment() {
        mFragmentWebViewLoading = BussnissPreLoadWebFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while reading the extras leaves the defaults in place: the translucent-bar
        // flag unchanged and the business type null.
        try {
            mIsNeedRedrawTranslucentBar = getIntent().getBooleanExtra(KEY_EXTRA_NEED_TRANSLUCENTBAR, false);
            mBusnissType = getIntent().getStringExtra(KEY_EXTRA_BUSNISS_TYPE);
        } catch (Exception e) {
        }

        mCanGoBack = true;

        // The credits-history action overrides any type from the extras with the value of
        // KEY_BUSINESS_CREDITS_HISTORY. An app code of 570 or lower also forces the translucent
        // bar redraw.
        if (WebViewConstants.isActionFlavor(getIntent().getAction(), WebViewConstants.getCreditsHistory(), "com.usercenter.action.activity.credits.history")) {
            if (ApkInfoUtil.getAppCode(this) <= 570) {
                mIsNeedRedrawTranslucentBar = true;
            }
            mBusnissType = "v22.creditsPage";
        }


        // Without a business type the server request has nothing to ask for, so the activity is
        // closed; onCreate has no further steps after this check.
        if (TextUtils.isEmpty(mBusnissType)) {
            finish();
        }
    }

    public void clientFailStatus(int status) {
        // Status 2 gets the not-logged-in message; every other status is turned into a network
        // message by NoNetworkUtil.
        if (status == 2) {
            CustomToast.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(this, NoNetworkUtil.getNetStatusMessage(this, status));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFinish(JSFinishEvent event) {
        // Events that do not carry this fragment's web view hash, or null events, go to the base
        // handling; only events from this page are handled here.
        if (event == null || (event.subscribeHash != mFragmentWebViewLoading.getWebView().hashCode())) {
            super.onFinish(event);
            return;
        }

        // A broadcast goes out only when a result is wanted, the operation succeeded and its type
        // is emergency.reBindMobile or bindEmail. The extra holds the activity's own business
        // type, not operateType.
        if (event.needResult) {
            JSFinishEvent.JSFinishOperate operate = event.operate;
            if (operate != null && operate.operateSuccess) {
                if (GetBusinessUrlProtocol.GetUrlParam.KEY_BUSINESS_EMERGENCY_REBINDMOBILE.equals(operate.operateType) ||
                        GetBusinessUrlProtocol.GetUrlParam.KEY_BUSINESS_BINDEMAIL.equals(operate.operateType)) {
                    //发送广播告知安全操作成功及业务类型
                    UCLogUtil.d("sendBroadcast BRODCAST_ACTION_SECURITY_OPERATE_SUCCESS" + operate.operateType);
                    Intent intent = new Intent(BRODCAST_ACTION_SECURITY_OPERATE_SUCCESS);
                    intent.putExtra(KEY_EXTRA_BUSNISS_TYPE, mBusnissType);
                    BroadcastHelper.sendComponentSafeBroadcast(this, intent);
                }
            }
        }

        // Every event that reaches this point closes the activity, whether or not a broadcast was
        // sent.
        finish();
    }

    /**
     * A null fragment does nothing, and a null bundle keeps the fragment's existing arguments. The
     * fragment replaces the container's content and is added to the back stack.
     * commitAllowingStateLoss avoids the exception a commit after state saving would throw; any
     * other exception is printed and ignored.
     */
    public void showNewFragment(Fragment fragment, int fragmentContainerId, Bundle bundle, boolean containAnim) {
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            try {
                if (containAnim) {
                    transaction.setCustomAnimations(R.anim.webview_left_in, R.anim.webview_left_out, R.anim.webview_right_in, R.anim.webview_right_out);
                }
                transaction.replace(fragmentContainerId, fragment).addToBackStack(null);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void showWebViewFragment() {
        // The arguments from newInstance are replaced here with an empty initial URL, because the
        // real URL only arrives later from preLoad.
        final Bundle bundle = new Bundle();
        bundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, "");
        mFragmentWebViewLoading.setArguments(bundle);
        // Passing null keeps the bundle set just above instead of overwriting it.
        showNewFragment(mFragmentWebViewLoading, R.id.activity_fragment_frame_layout, null, false);
    }

    public static class BussnissPreLoadWebFragment extends UcLoadingWebFragment {
        private BussnissPreLoadWebActivity mActivity;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast throws ClassCastException if this fragment is attached to any other
            // activity; mActivity is needed for the business type and the URL fields.
            mActivity = (BussnissPreLoadWebActivity) activity;
        }

        @Override
        protected boolean isNeedPreLoad() {
            return true;
        }

        public static BussnissPreLoadWebFragment newInstance() {
            Bundle bundle = new Bundle();
            BussnissPreLoadWebFragment fragment = new BussnissPreLoadWebFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void requestUrl(String url, int requestTag) {
            // Every load request, whatever its url and tag, becomes a server lookup. preLoad later
            // calls the base requestUrl with the returned URL.
            preLoad();
        }

        private void preLoad() {
            // Without a login there is no token to send, so a toast is shown and the activity is
            // closed.
            if (!AccountAgent.isLogin(mActivity, "")) {
                CustomToast.showToast(BaseApp.mContext, R.string.error_of_unlogin);
                mActivity.finish();
                return;
            }

            final GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(AccountAgent.getToken(mActivity, ""), mActivity.mBusnissType, false);
            final LiveData<Resource<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> result;
            // The param is built with false, so this call takes getBusinessUrlV5; getBusinessUrlV4
            // runs only for params whose isFromCommonCheck is true.
            if (param.isFromCommonCheck) {
                result = new BusinessUrlRepository().getBusinessUrlV4(param);
            } else {
                result = new BusinessUrlRepository().getBusinessUrlV5(param);
            }
            // Tied to the view lifecycle, so LiveData stops delivering once the fragment's view is
            // destroyed.
            result.observe(getViewLifecycleOwner(), resource -> {

                // A result can arrive after the fragment has left its activity; without this check
                // the code below would work with a detached fragment.
                if (!isAdded()) {
                    return;
                }

                if (Resource.isSuccessed(resource.status)) {
                    if (resource.data != null && resource.data.success) {
                        if (resource.data.data != null && !TextUtils.isEmpty(resource.data.data.requestUrl)) {
                            // Parameters are appended before the URL is stored. For example, a
                            // returned URL ending in ?a=1 with type bindEmail becomes
                            // ?a=1&needResult=true&businessType=bindEmail.
                            resource.data.data.addExpParam("needResult", "true");
                            resource.data.data.addExpParam("businessType", mActivity.mBusnissType);

                            // The full URL is stored on the activity first, because
                            // initInterruptBackPress and initUrlParam work from it before the base
                            // requestUrl loads it with this fragment's hash as the tag.
                            mActivity.mUrl = resource.data.data.requestUrl;
                            initInterruptBackPress(mActivity.mUrl);
                            mActivity.initUrlParam();

                            super.requestUrl(mActivity.mUrl, hashCode());
                        }
                    } else {
                        // When the server sent error details, its message and code are shown.
                        // Otherwise status 6 is not 2, so clientFailStatus shows NoNetworkUtil's
                        // message for it. In both cases the activity closes.
                        if (resource.data != null && resource.data.error != null) {
                            CustomToast.showHttpErrorToast(BaseApp.mContext, resource.data.error.message, resource.data.error.code + "");
                        } else {
                            mActivity.clientFailStatus(6);
                        }
                        mActivity.finish();
                    }
                } else if (Resource.isError(resource.status)) {
                    customReceivedNetError(resource.code, null);
                    mActivity.clientFailStatus(resource.code);
                }
            });
        }

    }
}

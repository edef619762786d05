/*
 * An activity that handles account requests from other apps. onCreate injects dependencies first,
 * then initData reads the requesting app's JSON info and request type from the intent. It records
 * that app as the global requester and checks the request type. The result is one of three
 * outcomes: the container layout is shown, the disabled-account panel opens, or a toast and a
 * failure broadcast are sent and the activity finishes. For token and choose-login requests from a
 * package with the game-center suffix, account names passed in the intent are merged onto the
 * front of the stored account list on a background thread. The static launch method builds a
 * sign-in request for this app itself.
 */
package com.platform.usercenter.ui.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.DiffInject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.constant.CommonConstants;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.diff.com.TechnologyTrace;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseAccountActivity;
import com.platform.usercenter.utils.AccountUtil;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage(ignore = true)
public class UserCenterContainerActivity extends BaseAccountActivity {

    private static final String TAG = UserCenterContainerActivity.class.getSimpleName();
    /**
     * 请求类型的key
     */
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    /**
     * token有效性刷新请求
     */
    public static final int REQUEST_TYPE_TOKEN = 0xAAAA;
    @Deprecated
    public static final int REQUEST_TYPE_SWITCH_ACCOUNT = 0xCCCC;
    public static final int REQUEST_TYPE_CHOOSE_LOGIN = 0xDDDD;// 选择登录 （游戏中心）
    public static final int REQUEST_TYPE_SIGN_IN = 0xBBBB;//登录
    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";


    public static final String ONLY_HALF_LOGIN = "extra_login_type_oneKey_key";

    private static final String GAME_CENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";

    /**
     * Error code sent in the login-fail broadcast when the request type is not one of the accepted
     * constants.
     */
    public static final int REQ_EXCEPTION = 30001006;

    /**
     * Bound under the name "is_exp". initView combines it with AccountUtil.isDisableArea() to
     * choose between the disabled-account panel and the normal layout.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    ViewModelProvider.Factory mFactory;

    private void initData() {
        String reqAppInfo = null;
        try {
            reqAppInfo = getIntent().getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {
        }
        // With no app info there is no package to notify, so the activity finishes without a
        // broadcast.
        if (TextUtils.isEmpty(reqAppInfo)) {
            finish();
            return;
        }

        final AppInfo bean = AppInfo.fromJson(reqAppInfo);

        if (bean == null) {
            finish();
            return;
        }

        // This is stored before the request type is checked, so a rejected request still leaves
        // this app recorded as the current requester.
        GlobalReqPackageManager.getInstance().setReqAppinfo(bean);

        int reqType = 0;
        try {
            // An absent extra gives -1. If reading throws, reqType keeps its initial 0. Both
            // values fail the check below and take the illegal-request branch.
            reqType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE_KEY, -1);
        } catch (Exception e) {
        }
        if (reqType >= 0 && (reqType == REQUEST_TYPE_TOKEN || reqType == REQUEST_TYPE_SIGN_IN
                || reqType == REQUEST_TYPE_SWITCH_ACCOUNT || reqType == REQUEST_TYPE_CHOOSE_LOGIN)) {
            final String reqAppinfo = bean.packageName;
            UCLogUtil.i(TAG, "request mReqAppInfo= " + reqAppinfo + " , curReqType = " + reqType);

            // The request type is sent in the trace as its decimal string.
            AutoTrace.Companion.get().upload(TechnologyTrace.switchRequest("" + reqType, "20"));

            checkCondition(reqType, reqAppinfo);
        } else {
            String msg = getString(R.string.open_request_illegal);
            CustomToast.showToast(this, msg);
            // Tells the requesting package that the request was rejected, using REQ_EXCEPTION and
            // the same message shown in the toast.
            SendBroadCastHelper.sendLoginFailBroadcast(this, bean.packageName, REQ_EXCEPTION, msg);
            finish();
        }

    }

    /**
     * REQUEST_TYPE_SWITCH_ACCOUNT passes the check in initData but matches no branch here. It
     * reaches the last branch and finishes without any broadcast.
     */
    private void checkCondition(int reqType, String reqAppinfo) {
        if (reqType == REQUEST_TYPE_TOKEN || reqType == REQUEST_TYPE_CHOOSE_LOGIN) {

            UCLogUtil.i(TAG, "request type = REQUEST_TYPE_TOKEN");

            if (!TextUtils.isEmpty(reqAppinfo) && reqAppinfo.endsWith(".nearme.gamecenter")) {
                //如果是游戏中心的请求，把传入的账号名列表加到账号列表前面
                AppExecutors.getInstance().diskIO().execute(() -> {
                    try {
                        final ArrayList<String> gameCenterNameList =
                                getIntent().getStringArrayListExtra(GAME_CENTER_NAME_LIST_KEY);
                        // A missing or empty list leaves the stored accounts untouched. Any
                        // exception in the merge is caught, so the request continues either way.
                        if (!Lists.isNullOrEmpty(gameCenterNameList)) {
                            AccountList accountList = SPAccountHelper.getAccountList(BaseApp.mContext);
                            accountList.addAll2First(gameCenterNameList);
                            SPAccountHelper.setAccountList(HtClient.get().getContext(), accountList);
                        }
                    } catch (Exception e) {
                    }
                });
            }

            initView();

        } else if (reqType == REQUEST_TYPE_SIGN_IN) {
            UCLogUtil.i(TAG, "request type = REQUEST_TYPE_SIGN_IN");
            initView();

        } else {
            UCLogUtil.i(TAG, "request type error");
            finish();

        }

    }

    private void initView() {
        if (mIsExp && AccountUtil.isDisableArea()) {
            showAccountDisableDialog();
        } else {
            setContentView(R.layout.fragment_refresh_token_container);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class and initData run.
        DiffInject.init();
        DiffInject.getInstance().inject(this);

        super.onCreate(savedInstanceState);
        initData();
    }


    /**
     * 启动内部的activity
     */
    public static void launch(Activity activity) {
        UCLogUtil.i(TAG, "inner intent");
        // The app's own info, serialized to JSON, plus REQUEST_TYPE_SIGN_IN means this intent
        // passes both checks in initData and reaches initView.
        Intent intent = new Intent(activity, UserCenterContainerActivity.class);
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        intent.putExtra(EXTRA_REQUEST_TYPE_KEY, REQUEST_TYPE_SIGN_IN);
        activity.startActivity(intent);
    }


    private void showAccountDisableDialog() {
        ARouter.getInstance().build("/apk/account_disable").withBoolean("isPanel", true).navigation();
        // An enter animation of 0 plus the exit animation, applied just before finish, so this
        // activity fades out behind the routed panel.
        overridePendingTransition(0, R.anim.ac_ui_heytap_zoom_fade_exit);
        finish();
    }
}

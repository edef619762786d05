/*
 * Shows a customer-service chat web page in a WebView for logged-in users, chosen by a page type
 * and an optional URL from the intent. init reads the extras, the login state and a stored product
 * id. getDataByFirst then settles where the chat URL comes from and asks the presenter for user
 * data. The answer comes back through openH5 or refreshCustomerUserData, which append the encoded
 * user parameters and load the page with session cookies. A JavaScript bridge lets the page set
 * the title, close the screen and switch a leave flag that changes how back and close behave.
 */
package com.rm.store.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.webview.EchatBridge;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.user.model.entity.SdkUserEntity;
import com.rm.store.web.contract.EchatContract;
import com.rm.store.web.present.EchatPresent;
import share.ShareDialogHelper;

import java.net.URLEncoder;

@PageTrack(pid = "echat")
public class EchatActivty extends StoreBaseActivity implements EchatContract.View {
    public static final String KEY_PAGE_TYPE = "pageType";

    public static final String KEY_H5_URL = "h5_url";

    /**
     * Positional arguments are the encoded user id, the encoded user name and the product id, so
     * ("s", "n", "") gives "custID=s&custName=n&productId=".
     */
    public static final String KEY_H5_URL_FORMAT_PARAM = "custID=%1$s&custName=%2$s&productId=%3$s";


    private EchatPresent mPresent;

    private String mUrl;

    private CommonBackBar mCommonBar;

    private RmStoreWebView mContentWb;
    /**
     * 分享对话框
     */
    private Dialog mShareDialog;

    /**
     * Set only by the page through setLeaveDisabled; while true, back and close leave the activity
     * at once instead of walking web history or asking the page to close.
     */
    private boolean mChatIsLeave;

    /**
     * Login state captured in init, compared in onStart to reload the page once after a login that
     * happened while this screen existed.
     */
    private boolean mStartIsLogin;

    private int mPageType;

    /**
     * Defaults to empty when the preference is unset, so the productId parameter may be sent
     * blank.
     */
    private String mProductId = "";

    @Deprecated
    public static void start(Activity activity, String url) {
        // Page type 0 means the given URL is used as is; see getDataByFirst.
        start(activity, 0, url);
    }

    /**
     * Does nothing for a null activity or while the agreement dialog is shown, and sends a
     * logged-out user to login instead, so this path opens the chat only when logged in.
     */
    public static void start(Activity activity, int pageType, String url) {
        if (activity == null) {
            return;
        }
        // 是否打开了小服务协议弹窗
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }

        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, EchatActivty.class);
            intent.putExtra(KEY_PAGE_TYPE, pageType);
            intent.putExtra(KEY_H5_URL, url);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * Built from the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start it outside
     * an activity. No URL extra is set, so a page type of 0 ends in finish inside getDataByFirst;
     * logged-out users get the main intent with the same flags.
     */
    public static Intent getIntentWithContent(int pageType) {
        Intent intent;
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), EchatActivty.class);
            intent.putExtra(KEY_PAGE_TYPE, pageType);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // Any presenter other than EchatPresent fails here with a ClassCastException.
        mPresent = (EchatPresent) present;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_h5);
    }

    @Override
    public void initViews() {
        mCommonBar = findViewById(R.id.view_bar);
        // 返回生效
        mCommonBar.setOnBackListener(v -> onBackPressed());
        // 默认隐藏
        mCommonBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
        // While leaving is allowed this acts like back; otherwise the page's closeChat script runs
        // and the page decides, for example by calling the bridge's close.
        mCommonBar.setOnCloseListener(v -> {
            if (mChatIsLeave) {
                onBackPressed();
            } else if (mContentWb != null) {
                EchatBridge.callJs(mContentWb.getWebView(), "closeChat", null);
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(args -> {
            // The dialog is created once, so its title and URL are those of the page at the first
            // tap; later taps reuse it even after navigation.
            if (mShareDialog == null) {
                mShareDialog = ShareDialogHelper.get().createShareDialog(this, "",
                        mContentWb.getWebView().getTitle(), mContentWb.getWebView().getUrl(), "");
            }
            if (mShareDialog != null) {
                mShareDialog.show();
            }
        });

        mContentWb = findViewById(R.id.wb_content);
        mContentWb.initWebView();
        mContentWb.setNonVideoContainer(findViewById(R.id.fl_content));
        mContentWb.setVideoContainer(findViewById(R.id.fl_wb_video));
        // Android runs JavaScript-interface methods off the main thread, which is why the title
        // update below is posted with runOnUiThread; the page reaches these methods under the name
        // "EchatJsBridge".
        mContentWb.getWebView().addJavascriptInterface(new EchatBridge(new EchatBridge.JavascriptListener() {
            @Override
            public void setStaffNickName(String a) {
                // 更新客服昵称
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCommonBar != null) {
                            // An empty nickname falls back to the generic customer-service title.
                            mCommonBar.setTitleText(TextUtils.isEmpty(a) ? getResources().getString(R.string.store_customer_service) : a);
                        }
                    }
                });
            }

            @Override
            public void close() {
                // mContentWb is nulled in onDestroy, so a late call from the page after release
                // does not finish again.
                if (mContentWb != null) {
                    finish();
                }
            }

            @Override
            public void setLeaveDisabled(boolean isLeave) {
                // Only stores a flag, so no main-thread hop is done here.
                mChatIsLeave = isLeave;
            }
        }), "EchatJsBridge");


    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new EchatPresent(this));
        // 获取页面url标识
        mPageType = getIntent().getIntExtra(KEY_PAGE_TYPE, 0);
        mUrl = getIntent().getStringExtra(KEY_H5_URL);
        // The push extras are null when the screen was not opened from a notification.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        mStartIsLogin = StoreUserSession.getInstance().isLoggedIn();
        mProductId = PreferenceHelper.getInstance().getString("h5_customer_chat_browser_product_ids", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results go to the WebView; every other request code is treated as a share
        // result.
        if (requestCode == WebChromeClientDelegate.REQUEST_CODE) {
            if (mContentWb != null) {
                mContentWb.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // 分享
            ShareDialogHelper.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the leave flag wins over web history, and only when neither applies does
        // back fall through to the default.
        if (mChatIsLeave) {
            super.onBackPressed();
        } else if (null != mContentWb && mContentWb.canGoBack()) {
            // 网页回退
            mContentWb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 分享
        if (null != mShareDialog) {
            mShareDialog.cancel();
            mShareDialog = null;
        }
        if (null != mContentWb) {
            // Releasing the WebView and clearing the field makes later bridge close calls no-ops.
            mContentWb.release();
            mContentWb = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 登录成功再次加载h5页面
        if (!mStartIsLogin && StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(mUrl)) {
            mStartIsLogin = StoreUserSession.getInstance().isLoggedIn();
            mContentWb.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), mUrl);
            mContentWb.loadUrl(mUrl);
        }
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Type 0 needs a URL from the intent or finishes. Other types take appJumpUrl from the
        // cached FormatUtil.customerConfigs entry for that type, or ask the presenter to check the
        // config when none is cached.
        if (mPageType == 0) {
            if (!TextUtils.isEmpty(mUrl)) {
                mPresent.getUserInfo();
            } else {
                finish();
            }
        } else {
            CustomerConfigEntity currentCustomer = FormatUtil.customerConfigs.get(mPageType);
            if (currentCustomer != null) {
                mUrl = currentCustomer.appJumpUrl;
                mPresent.getUserInfo();
            } else {
                mPresent.checkCustomerServiceConfig(mPageType);
            }
        }
    }

    @Override
    public void openH5(boolean isSuccess, String userIdEncrypt, String userNameEncrypt) {
        // Any missing piece (session, success flag, encrypted id or URL) shows a toast and closes,
        // so no chat page loads without a user.
        if (!StoreUserSession.getInstance().isLoggedIn() || !isSuccess || TextUtils.isEmpty(userIdEncrypt)
                || TextUtils.isEmpty(mUrl)) {
            ToastUtil.show("unknown error");
            finish();
            return;
        }
        String userSign = "";
        String userName = "";
        // If either encoding throws, userSign is cleared and the finally block appends nothing, so
        // the page loads without user parameters.
        try {
            userSign = URLEncoder.encode(userIdEncrypt, "utf-8");
            userName = URLEncoder.encode(userNameEncrypt, "utf-8");
        } catch (Exception e) {
            // 编码失败时不拼接用户参数
            userSign = "";
        } finally {
            if (!TextUtils.isEmpty(userSign)) {
                String param = String.format(KEY_H5_URL_FORMAT_PARAM, userSign, userName, mProductId);
                // For example "/chat" becomes "/chat?custID=s&custName=n&productId=p", while
                // "/chat?a=1" gets "&custID=..." added.
                if (mUrl.contains("?")) {
                    mUrl = String.format("%1$s&%2$s", mUrl, param);

                } else {
                    mUrl = String.format("%1$s?%2$s", mUrl, param);
                }
            }
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // Cookies are synced for the final URL before loading, so the page opens with the
            // store session.
            mContentWb.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), mUrl);
            mContentWb.loadUrl(mUrl);
        }
    }

    @Override
    public void refreshCustomerUserData(TupleTwo<CustomerConfigEntity, SdkUserEntity> userTuple) {
        // A missing config or user half is reported as a network error and closes the screen.
        if (userTuple == null || userTuple.getFirst() == null || userTuple.getSecond() == null) {
            ToastUtil.showRes(R.string.rmbase_network_common_error);
            finish();
            return;
        }
        // When availability must be checked and chat is not enabled, the screen closes without a
        // message; otherwise both branches take appJumpUrl and open the page.
        if (userTuple.getFirst().needCheckEnable()) {
            // 需要判断可用性
            if (userTuple.getFirst().enableOpenChat()) {
                mUrl = userTuple.getFirst().appJumpUrl;
                openH5(true, userTuple.getSecond().userIdEncrypt, userTuple.getSecond().userNameEncrypt);
            } else {
                finish();
            }
        } else {
            mUrl = userTuple.getFirst().appJumpUrl;
            openH5(true, userTuple.getSecond().userIdEncrypt, userTuple.getSecond().userNameEncrypt);
        }
    }
}

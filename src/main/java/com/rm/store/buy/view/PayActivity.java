/*
 * Runs the web checkout for an order: callers pass the order id, payment page URL, result URL and
 * origin, and the page is loaded in an RmStoreWebView after the session cookies are synced.
 * startPayByRegion first sends supported India and China payments to native screens and falls back
 * to this activity otherwise. PayWebViewClient watches navigation and reports through PayListener.
 * Reaching the result URL turns its query into PayResultActivity extras and closes this screen,
 * while the other callbacks launch payment app intents or offer to install a missing app. Leaving
 * by back logs a cancel event and opens the order list.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.webview.PayWebViewClient;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.pay.view.CashRegisterCnActivity;
import com.rm.store.pay.view.PayBySdkInActivity;
import com.rm.store.user.view.MyOrderActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * @Description 支付页面
 */
@PageTrack(pid = "pay")
public class PayActivity extends StoreBaseActivity {

    /**
     * Appends the support flag to a URL that already has a query; for example "pay?id=7" with
     * false becomes "pay?id=7&isSupportHeyTapPay=false".
     */
    private static final String PAY_URL_FORMAT = "%1$s&isSupportHeyTapPay=%2$s";

    private static final String HEYTAP_PAY_PARAM = "isSupportHeyTapPay";

    private String mOrderId;

    private String mPayUrl;

    private String mResultUrl;

    /**
     * Statistics origin tag; init replaces an empty value with "other".
     */
    private String mOrigin = "";

    private RmStoreWebView mWebView;

    private PayWebViewClient mPayWebViewHelper;

    /**
     * Both dialogs are created on first need, reused after that, and cancelled in onDestroy.
     */
    private RmDialog mZfbDialog;

    private RmDialog mWxDialog;

    public PayActivity() {
    }

    /**
     * Routes by region: India or China with isSupportPay goes to that region's native cashier, and
     * every other case goes to the web checkout. An empty payUrl or url drops the call silently,
     * which is the same guard that start applies.
     */
    public static void startPayByRegion(Activity activity, String orderId, String payUrl, String url, boolean isSupportPay, String origin) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(payUrl) || TextUtils.isEmpty(url)) {
            return;
        }

        if (RegionHelper.get().isIndia() && isSupportPay) {
            PayBySdkInActivity.start(activity, orderId, payUrl, url, origin);
        } else if (RegionHelper.get().isChina() && isSupportPay) {
            CashRegisterCnActivity.start(activity, orderId, payUrl, url, origin);
        } else {
            start(activity, orderId, payUrl, url, origin);
        }
    }

    public static void start(Activity activity, String orderId, String payUrl, String url, String origin) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(payUrl) || TextUtils.isEmpty(url)) {
            return;
        }

        // These extra keys must match the ones init reads back.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_pay_url", payUrl);
        intent.putExtra("pay_result_url", url);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_pay);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra("order_id");
        mPayUrl = getIntent().getStringExtra("pay_pay_url");
        mResultUrl = getIntent().getStringExtra("pay_result_url");
        mOrigin = getIntent().getStringExtra("origin");

        // A missing order id or URL closes the page through onBackPressed, which also logs a
        // cancel event and opens the order list.
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mPayUrl) || TextUtils.isEmpty(mResultUrl)) {
            onBackPressed();
            return;
        }

        // 国内支付链接未带 isSupportHeyTapPay 参数时补齐该参数
        if (!mPayUrl.contains(HEYTAP_PAY_PARAM) && RegionHelper.get().isChina()) {
            // This runs only for China and only when the URL lacks HEYTAP_PAY_PARAM, so a URL that
            // already carries the parameter is not extended again.
            boolean isSupportHtHtmlPay = RmStoreActivityStartHelper.get().isSupportHeyTapPay(this);
            mPayUrl = String.format(PAY_URL_FORMAT, mPayUrl, isSupportHtHtmlPay);
        }

        if (mResultUrl.contains("?")) {
            // Only the part before '?' is handed to PayWebViewClient; for example "done?sign=1"
            // becomes "done".
            mResultUrl = mResultUrl.split("[?]")[0];
        }

        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mWebView = findViewById(R.id.wb_content);
        mWebView.initWebView();


        // The client is built after initWebView and set on the view before loadUrl, so the pay
        // page's own navigation passes through it.
        mPayWebViewHelper = new PayWebViewClient(mWebView.getWebView(), mResultUrl);
        mPayWebViewHelper.setPayListener(new PayWebViewClient.PayListener() {
            @Override
            public void onResultUrl(String url) {
                HashMap<String, String> params = parseQueryParams(url);
                // A URL without a usable query gives no result data, so PayResultActivity is
                // opened with code 500, type 0, an empty message and amount 0.
                if (params == null || params.size() == 0) {
                    PayResultActivity.start(PayActivity.this, mOrderId, "",
                            500, 0, "", 0, mOrigin);
                    finish();
                    return;
                }

                try {
                    // Missing keys fall back to empty text, code 500, type 0 and amount 0; msg
                    // arrives URL-encoded and is decoded as UTF-8.
                    String msg = params.containsKey("msg") ?
                            params.get("msg") : "";
                    String msgDecode = msg;
                    if (!TextUtils.isEmpty(msg)) {
                        msgDecode = URLDecoder.decode(msg, "utf-8");
                    }

                    String paymentNo = params.containsKey("paymentNo") ?
                            params.get("paymentNo") : "";
                    int code = params.containsKey("code") ?
                            Integer.parseInt(params.get("code")) : 500;
                    int type = params.containsKey("type") ?
                            Integer.parseInt(params.get("type")) : 0;
                    double amount = params.containsKey("txnAmount") ?
                            Double.parseDouble(params.get("txnAmount")) : 0;
                    PayResultActivity.start(PayActivity.this, mOrderId, paymentNo, code, type, msgDecode, amount, mOrigin);
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.show(e.getMessage());
                } finally {
                    // finally closes this page whether the result screen was started or decoding
                    // failed.
                    finish();
                }
            }

            @Override
            public void toDownloadZfb() {
                if (mZfbDialog == null) {
                    mZfbDialog = new RmDialog(PayActivity.this);
                    mZfbDialog.refreshView(getResources().getString(R.string.store_not_install_zfb), "", getResources().getString(R.string.store_install_now));
                    mZfbDialog.setOnCancelClickListener(v -> mZfbDialog.cancel());
                    // Confirm opens the download URL only if some activity can handle it;
                    // otherwise the tap does nothing.
                    mZfbDialog.setOnConfirmClickListener(v -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(RmStoreRegionCommonConstants.get().getDownloadZfbUrl()));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    });
                }
                mZfbDialog.show();
            }

            @Override
            public void onHomeRedirect(int status) {
                // Hands the status to the order list and leaves the payment page.
                MyOrderActivity.start(PayActivity.this, status);
                finish();
            }

            @Override
            public void openAlipayIntent(Intent intent) {
                startActivity(intent);
            }

            @Override
            public void openWechatIntent(Intent intent) {
                startActivity(intent);
            }

            @Override
            public void onWechatMissing() {
                if (mWxDialog == null) {
                    mWxDialog = new RmDialog(PayActivity.this);
                    mWxDialog.refreshView(getResources().getString(R.string.store_not_install_wx), "", getResources().getString(R.string.store_install_now));
                    mWxDialog.setOnCancelClickListener(v -> mWxDialog.cancel());
                    mWxDialog.setOnConfirmClickListener(v -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(RmStoreRegionCommonConstants.get().getDownloadWxUrl()));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    });
                }
                mWxDialog.show();
            }
        });
        mWebView.setWebViewClient(mPayWebViewHelper);

        // Cookies for the session domain are synced before loading, so the first request to
        // mPayUrl carries them.
        if (!TextUtils.isEmpty(mPayUrl)) {
            mWebView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), mPayUrl);
            mWebView.loadUrl(mPayUrl);
        }
    }

    /**
     * Splits the query into key/value pairs. Only the text between the first '?' and any later '?'
     * is used. Pairs without '=' or with an empty value are skipped, "a=b=c" keeps only "b", and a
     * duplicate key keeps its last value. For example, "r?code=200&msg=ok&x" gives {code=200,
     * msg=ok}.
     */
    private HashMap<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A URL needs '?' and '=' to count as parsed. A single-parameter query such as
        // "?code=200" is parsed like any other.
        if (!url.contains("?") || !url.contains("=")) {
            return null;
        }

        String[] paramArray = url.split("[?]");
        paramArray = paramArray[1].split("[&]");

        HashMap<String, String> params = new HashMap<>();
        for (String param : paramArray) {
            if (TextUtils.isEmpty(param) || !param.contains("=")) {
                continue;
            }

            String[] p = param.split("[=]");
            if (p.length >= 2) {
                params.put(p[0], p[1]);
            }
        }
        return params;
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the page is already finishing when the cancel event is logged and
        // the order list is opened with status 1.
        super.onBackPressed();

        // 统计 H5支付结果
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("result", "cancel")
                .put("origin", mOrigin)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("h5PayResultV2", "pay", params);

        MyOrderActivity.start(this, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is detached before the web view is released, and each field is nulled after
        // its cleanup.
        if (mPayWebViewHelper != null) {
            mPayWebViewHelper.clearPayListener();
            mPayWebViewHelper = null;
        }

        if (mWebView != null) {
            mWebView.release();
            mWebView = null;
        }

        if (mZfbDialog != null) {
            mZfbDialog.cancel();
            mZfbDialog = null;
        }

        if (mWxDialog != null) {
            mWxDialog.cancel();
            mWxDialog = null;
        }
    }
}

/*
 * Gathers the store app's navigation and platform helpers behind one lazily created singleton. It
 * picks an app-market intent by region; builds browser, community-app, push and
 * notification-settings intents; and gates the additional-function agreement dialog on a stored
 * preference. init registers an anonymous listener with RmStoreCommonHelper, through which the
 * store module reaches this app's screens, payment helpers, location helper and market intents.
 * Until init runs, that helper holds no listener from this class. Most intent builders check
 * resolveActivity and return null when no installed app can handle the intent, so callers must
 * check for null before starting it.
 */
package com.lanmenix.store.common.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.lanmenix.rule.store.location.IBaseLocation;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.start.IActivityStartHelper;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.lanmenix.store.common.push.entity.PushEntity;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.setting.view.SettingActivity;
import com.lanmenix.store.start.widget.AdditionalFunctionAgreementDialog;
import com.lanmenix.store.user.view.AccountInfoActivity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.third.coins.CoinsHelper;
import com.rm.third.pay.HeyTapPayHelper;

/**
 * <p>
 * desc: activity start helper
 * </p>
 */

public class RmActivityStartHelper implements IActivityStartHelper {
    private static final String GOOGLE_PLAY = "com.android.vending";
    private static final String MARKET_PATH_FORMAT = "market://details?id=";
    private static final String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    /**
     * These are the package names of the two vendor markets checked in the China region; the first
     * is preferred when both are installed.
     */
    private static final String HEYTAP_MARKET = "com.heytap.market";
    private static final String OPPO_MARKET = "com.oppo.market";
    /**
     * volatile lets the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile RmActivityStartHelper mHelper;

    private RmActivityStartHelper() {
    }

    /**
     * The unlocked null check keeps later calls off the lock, and the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static RmActivityStartHelper get() {
        if (mHelper == null) {
            synchronized (RmActivityStartHelper.class) {
                if (mHelper == null) {
                    mHelper = new RmActivityStartHelper();
                }
            }
        }
        return mHelper;
    }

    private Intent getCnMarketIntent(Context context) {
        if (context == null) {
            return null;
        }
        boolean isHeyTapMarket = AppUtil.isInstalled(HEYTAP_MARKET);
        boolean isOppoMarket = AppUtil.isInstalled(OPPO_MARKET);
        //no market installed
        if (!isHeyTapMarket && !isOppoMarket) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppConfig2.get().getStoreUrl()));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return null;
            }
            return intent;
        }

        Uri uri = Uri.parse(MARKET_PATH_FORMAT + "com.lanmenix.storecn");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(isHeyTapMarket ? HEYTAP_MARKET : OPPO_MARKET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    private Intent getGpIntent(Context context) {
        if (context == null) {
            return null;
        }
        Uri uri = Uri.parse(MARKET_PATH_FORMAT + "com.realmestore.app");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GOOGLE_PLAY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppUtil.isInstalled(GOOGLE_PLAY) && intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            return intent;
        }
        Intent googleIntent = new Intent(Intent.ACTION_VIEW);
        googleIntent.setData(Uri.parse(URL_GOOGLE_PLAY + "com.realmestore.app"));
        if (googleIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return googleIntent;
    }

    @Override
    public Intent getAppStoreIntent(Context context) {
        // The region decides the market: China uses the vendor markets, and every other region
        // uses Google Play.
        if (RegionHelper.get().isChina()) {
            return getCnMarketIntent(context);
        }
        return getGpIntent(context);
    }

    /**
     * Returns a plain view intent for the URL, or null for a null context, an empty URL or no
     * handler.
     */
    public Intent getBrowserIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Targets the community app by a fixed action and the package from AppConfig2. It passes the
     * page type, redirect type, resource id and this app's application id as extras. Returns null
     * when that app is absent, because nothing then resolves the intent.
     */
    public Intent getCommunityIntent(Context context, String type, String redirectType, String redirectId) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setAction("com.realmecomm.app.MAIN_START");
        intent.setPackage(AppConfig2.get().getCommunityPackage());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("redirect_type", redirectType);
        intent.putExtra("resource", redirectId);
        intent.putExtra("application_id", AppUtil.getApplicationId());
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    @Override
    public String getLogTag(String logTag, String userId) {
        return RmStoreCommonHelper.get().getLogTag(logTag, userId);
    }

    @Override
    public Intent getPushIntent(String extra) {
        // An empty extra returns null before the store helper is consulted.
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        Intent intent = RmStoreCommonHelper.get().getPushIntent(extra);
        // The push intent from the store helper is returned when it exists, and only its absence
        // yields a plain main-activity intent.
        if (intent == null) {
            return MainActivity.getPushIntent(null);
        }
        return intent;
    }

    public void init() {
        // Most listener methods either forward to this app's activities and this helper, or load
        // an optional module by class name.
        RmStoreCommonHelper.get().setOnActivityStartListener(new OnActivityStartListener() {
            @Override
            public Intent getAccountInfoIntentWithContent() {
                return AccountInfoActivity.getIntentWithContent();
            }

            @Override
            public Intent getAppStoreIntent(Context context) {
                return RmActivityStartHelper.get().getAppStoreIntent(context);
            }

            @Override
            public Intent getLoginIntent(Activity activity) {
                return LoginActivity.getLoginIntent(activity);
            }

            @Override
            public Intent getMainIntentWithContent(String extra) {
                // An empty extra gives a main intent with no push entity; otherwise the JSON is
                // first parsed into a PushEntity.
                return MainActivity.getPushIntent(TextUtils.isEmpty(extra) ? null : JsonUtil2.fromJson(extra, PushEntity.class));
            }

            @Override
            public CommonPayHelper getPayHelper(String type) {
                // Because helpers are loaded by class name, a build without a payment module still
                // runs. A missing class, a failed instantiation, an unknown type, a null type (the
                // string switch throws and is caught), or a region other than China or India all
                // end in null.
                try {
                    if (RegionHelper.get().isChina()) {
                        // In China the type string picks the helper, and "alipay" and "hb" share
                        // one class.
                        switch (type) {
                            case "alipay":
                            case "hb":
                                return (CommonPayHelper) Class.forName("com.rm.third.pay.AliPayHelper").newInstance();
                            case "wechat":
                                return (CommonPayHelper) Class.forName("com.rm.third.pay.WechatPayHelper").newInstance();
                            case "unionpay":
                                return (CommonPayHelper) Class.forName("com.rm.third.pay.UnionPayHelper").newInstance();
                        }
                    } else if (RegionHelper.get().isIndia()) {
                        // In India the type is not checked and the same helper is always returned.
                        return (CommonPayHelper) Class.forName("com.rm.third.pay.JuspayPayHelper").newInstance();
                    }
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            public Intent getSetIntentWithContent() {
                return SettingActivity.getIntentWithContent();
            }

            @Override
            public String getWC_AI() {
                return "YOUR_WECHAT_APP_ID";
            }

            @Override
            public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
                return RmActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog();
            }

            @Override
            public boolean isSupportHeyTapPay(Context context) {
                return HeyTapPayHelper.get().isSupport(context);
            }

            @Override
            public void onAccountInfoActivityStart(Activity activity) {
                AccountInfoActivity.start(activity);
            }

            @Override
            public void onCoinsCnDetailActivityStart(Activity activity) {
                CoinsHelper.getInstance().startCreditHistoryActivity(activity, "YOUR_COINS_APP_CODE");
            }

            @Override
            public void onLoginActivityStart(Activity activity) {
                LoginActivity.start(activity);
            }

            @Override
            public void onMainActivityStart(Activity activity, boolean isFlag) {
                MainActivity.start(activity, isFlag);
            }

            @Override
            public void onMainActivityStartWithStoreTab(Activity activity, int storeTab, int productTab, boolean isFlag) {
                MainActivity.start(activity, storeTab, productTab, isFlag);
            }

            @Override
            public void onSetActivityStart(Activity activity) {
                SettingActivity.start(activity);
            }

            @Override
            public void openHeytapPayPage(Context activity, String params) {
                // The pay page opens only when the pay helper reports support for this context;
                // otherwise the call does nothing.
                if (HeyTapPayHelper.get().isSupport(activity)) {
                    HeyTapPayHelper.get().sendPay(activity, params);
                }
            }

            @Override
            public void openOppoAppStore(Context activity) {
                RmActivityStartHelper.get().openOppoAppStore(activity);
            }

            @Override
            public boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener) {
                return RmActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity, listener);
            }

            @Override
            public void startLocation(Activity activity, CommonLocationListener listener) {
                try {
                    // The location helper is also loaded by class name. Any failure, including a
                    // missing class, goes to the listener's onFail with the exception message, and
                    // is dropped when the listener is null.
                    IBaseLocation baseLocation = (IBaseLocation) Class.forName("com.rm.third.location.LocationHelper").newInstance();
                    baseLocation.startLocation(activity, listener);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFail(e.getMessage());
                    }
                }
            }
        });
    }

    public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
        // Reads a stored flag that defaults to false, so the dialog is offered only after some
        // code has stored true under this key.
        return PreferenceHelper.getInstance().getBoolean("need_show_user_agreement_additional_function_dialog", false);
    }

    /**
     * Opens the launcher screen of the preferred vendor market; with a null context or neither
     * market installed, it returns without starting anything.
     */
    @Override
    public void openOppoAppStore(Context context) {
        if (context == null) {
            return;
        }
        boolean isHeyTapMarket = AppUtil.isInstalled(HEYTAP_MARKET);
        boolean isOppoMarket = AppUtil.isInstalled(OPPO_MARKET);
        //no market installed
        if (!isHeyTapMarket && !isOppoMarket) {
            return;
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(isHeyTapMarket ? HEYTAP_MARKET : OPPO_MARKET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Passes a null listener, so no result listener is attached to the dialog.
     */
    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity) {
        return showUserAgreementAdditionalFunctionDialog(activity, null);
    }

    @Override
    public void start(Activity activity, String webPageUrl, String title, String countryCodeList) {
        RmStoreCommonHelper.get().start(activity, webPageUrl, title, null, countryCodeList);
    }

    /**
     * On Android 8.0 and later, opens this app's notification settings by package name. Earlier
     * versions get only package and uid extras on an intent with no action. If no installed
     * activity resolves the chosen intent, the app details settings page opens instead.
     */
    public void toOpenNotification(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
        } else {
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
            intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the agreement dialog only when the stored flag is true, and returns that flag. A false
     * result means no dialog appeared and this method attached no listener.
     */
    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener) {
        boolean isNeedShow = isNeedShowUserAgreementAdditionalFunctionDialog();
        if (isNeedShow) {
            AdditionalFunctionAgreementDialog additionalFunctionAgreementDialog = new AdditionalFunctionAgreementDialog(activity);
            additionalFunctionAgreementDialog.setResultListener(listener);
            additionalFunctionAgreementDialog.show();
        }
        return isNeedShow;
    }

    @Override
    public void start(Activity activity, String type, String linkAddress, String pid, String title) {
        RmStoreCommonHelper.get().start(activity, type, linkAddress, pid, title);
    }
}

/*
 * Builds and keeps current the account settings page: a header card (avatar, name, account,
 * identity badges, message bar, info and security cards) above a RecyclerView of service rows
 * (cloud, find phone, family share, server-driven services, online devices, logout). onCreate
 * obtains activity-scoped ViewModels. onViewCreated then fills the fixed row beans, builds the
 * list, inflates the header and registers observers. onResume re-queries local services, the
 * service list, online devices, user info and the red-dot tree. Each LiveData answer edits fields
 * of the shared UserSettingItemBean objects and then redraws one row through refreshItem or all
 * rows through notifyDataSetChanged. Every click checks login and either sets mClickLogin or
 * navigates, then uploads tracking events.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.vip.sdk.VIPAgent;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver;
import com.platform.usercenter.ac.biometric.observer.BiometricObserver;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.support.webview.PackageNameProvider;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.LoginSafeTrace;
import com.platform.usercenter.account.userinfo.MyTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.adapter.IdentifyAdapter;
import com.platform.usercenter.adapter.UserSettingAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LocalServiceEntity;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.data.request.RedDotTreeBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.mbaforceenabled.IResultCallback;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.setting.reddot.RedDotConfig;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.CardClickedAnimateUtil;
import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class UserSettingBodyFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {
    /**
     * Value that checkBiometricChange returns when the enrolled biometrics are unchanged; any
     * other return value makes setSafeCenterScore report a biometric change to the score query.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    /**
     * SCORE_DANGER and SCORE_WARN are compared against the score status in onChanged; any other
     * status, including an unknown one, takes the green branch.
     */
    private static final String SCORE_DANGER = "DANGER";
    private static final String SCORE_WARN = "WARN";
    private static final String TAG = "UserSettingBodyFragment";
    /**
     * Bundle key under which gotoSafeCenter passes the last received score string to the login
     * security page.
     */
    private static final String SCORE_KEY = "SAFE_SCORE";
    private static final String CHINA_TYPE = "CN";
    /**
     * Request code for the avatar page; onActivityResult re-queries the avatar only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_AVATAR = 0x600;
    /**
     * Extra key that tells the cloud app whether the cloud red dot is currently showing, filled
     * from AcRedDotUtil.hasRedDot at launch time.
     */
    private static final String KEY_CLOUD_HASREDDOT = "hasRedDot";
    /**
     * Kept in encoded form; messageOnclick converts it through UCCommonXor8Provider and checks
     * whether the message link URL contains the result, to route that link to name verification.
     */
    private static final String NAME_VERIFY_PAGE = "af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&~mzanq&}a&^mzanqEiafIk|a~a|q3mfl";
    private static final String PKG_NAME_CLOUD_SERVICE = "com.heytap.cloud";
    /**
     * SERVICE_ID_CLOUD_SERVICE and SERVICE_ID_FIND_PHONE serve both as tracking ids and as
     * selectors for the special branches in statServiceItemClick and statServiceItemClickExt.
     */
    private static final String SERVICE_ID_CLOUD_SERVICE = "云服务";
    private static final String SERVICE_ID_FIND_PHONE = "查找手机";
    /**
     * Tracking flags for whether a red dot is shown: "1" when a red-dot item exists, "0"
     * otherwise.
     */
    private static final String STATISTICS_TRUE= "1";
    private static final String STATISTICS_FALSE= "0";
    private static final String VERIFY_TYPE = "realNameBasic";
    private RecyclerView identifyRecycleView;
    private TextView mUserTitle;
    private TextView mUserTitleDes;
    private ImageView mUserIcon;
    private TextView mSafeTitle;
    private TextView mSafeTitleDes;
    private ImageView mSafeIcon;
    private LottieAnimationView mSafeAnimationView;
    private LinearLayout mUserInfoLayout;
    private LinearLayout mUserSafeLayout;
    private LinearLayout mMessageLayout;
    private TextView mMessageTxt;
    private ImageView mRedDotMessage;
    private ImageView mRedDotMyInfo;
    private ImageView mRedDotSecurityCenter;
    private IdentifyAdapter mIconListAdapter;
    private ImageView mVipIv;
    private ImageView mVipArrowIv;
    private RedDotViewModel mRedDotViewModel;
    /**
     * Created in statPageShowPrepare during onCreate, then appended by the support* methods and
     * showService with the names of visible services; its text is reported only when the service
     * list request fails.
     */
    private StringBuilder mServerListStrBuilder;
    private String mAbilityItemsStr;
    /**
     * Last open/closed status text received for cloud and find phone; click tracking for those
     * rows is sent only when this text and the row summary are both non-empty.
     */
    private String mIsCloudOn;
    private String mIsFindPhoneOn;
    private RedDotTreeBean.RedPointNodeData mMessageRedDot;
    private RedDotTreeBean.RedPointNodeData mOcloudRedDot;
    private ImageView mHeadImg;
    private NearRecyclerView mUserSettingRecycler;
    private UserSettingAdapter mUserSettingAdapter;
    /**
     * Shared with UserSettingAdapter, so edits to these beans show up on the next notify. Adapter
     * position equals list index + 1 because the header view occupies position 0.
     */
    private List<UserSettingItemBean> mUserSettingList;
    private List<ServiceListResultBean.ServiceGroup> mServiceGroups;
    private SettingGuildViewModel mViewModel;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Set to true each time the list is rebuilt in initUserSettingList, and cleared by
     * updateServices, so server services are inserted at most once per view; repeated inserts
     * would duplicate rows.
     */
    private boolean mIsFirstLoadDynamicService;
    /**
     * Final and reused: it is cleared and refilled on each successful online-device query, and
     * serialized to JSON when the online-device page is opened from setListenerExt.
     */
    private final List<OnlineBean.OnlineDevicesResult> onlineDeviceList = new ArrayList<>();
    private int mDevicesCount;
    /**
     * Injected build flags. mIsExp swaps security texts and hides online devices. mIsOrange skips
     * the identification check. mIsOpen blocks the free-password logout summary, the score query
     * and the header background change. mIsPrimaryUser gates find phone.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("primary_user")
    boolean mIsPrimaryUser;
    @Inject
    @Named("is_orange")
    boolean mIsOrange;
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    IAccountProvider mAccountProvider;
    private ConstraintLayout mHeader;
    private ConstraintLayout mHeaderLayout;
    private ImageView mBtnLogin;
    private TextView mFullName;
    private ImageView mEditIcon;
    private TextView mPhoneOrEmail;
    private View mFullNameNoLogin;
    private UserProfileInfo mUserProfileInfo;
    /**
     * Row beans keyed by dlName, which refreshItem matches. my_info and login_security are never
     * added to mUserSettingList; their fields feed the header cards, so refreshItem with those
     * keys finds no row.
     */
    UserSettingItemBean mMyInfoBean = new UserSettingItemBean("my_info");
    UserSettingItemBean mSafeCenterBean = new UserSettingItemBean("login_security");
    UserSettingItemBean mOcloudBean = new UserSettingItemBean("ocloud", false);
    UserSettingItemBean mFindPhoneBean = new UserSettingItemBean("find_phone", false);
    UserSettingItemBean mFamilyShareBean = new UserSettingItemBean("share_family", false);
    UserSettingItemBean mOnlineDeviceBean = new UserSettingItemBean("online_device", false);
    UserSettingItemBean mLogoutBean = new UserSettingItemBean("logout", false);
    private AdapterViewModel mAdapterViewModel;
    /**
     * Empty until a score arrives in onChanged; gotoSafeCenter forwards whatever value it holds at
     * click time.
     */
    private String mScoreStr = "";
    /**
     * Survives view recreation as a field, so initHead can re-apply the VIP header; loadUserinfo
     * replaces it only when its JSON form changes.
     */
    private List<UserExtraInfoResultBean.IdentityInfo> mIdentityInfo = new ArrayList<>();
    /**
     * Cached from the last cloud status answer so that getRedDotTreeSuccessed can restore the
     * cloud summary when no cloud red dot exists.
     */
    private String isCloudOn = "";
    private String cloudTitle = "";

    private String userCountry;

    public static UserSettingBodyFragment newInstance() {
        return new UserSettingBodyFragment();
    }

    /**
     * Returns true at the first link detail that is not NATIVE, or that is NATIVE with an
     * installed package not flagged empty in its meta-data. A null link, a null detail list or no
     * qualifying entry returns false. Example: details [NATIVE with uninstalled package, web link]
     * return true on the second entry.
     */
    private boolean apkInstall(LinkDataAccount linkInfo) {
        if (linkInfo != null && linkInfo.linkDetail != null) {
            for (LinkDataAccount.LinkDetail linkDetail : linkInfo.linkDetail) {
                if (!TextUtils.equals("NATIVE", linkDetail.linkType)) {
                    // 带外部链接，直接显示
                    return true;
                }
                if (!TextUtils.isEmpty(linkDetail.packageName) &&
                        ApkInfoHelper.appExistByPkgName(getContext(), linkDetail.packageName) && !isEmptyPkg(linkDetail.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only for non-exp, non-orange builds where login security is available.
     */
    private void checkIdentifyStatus() {
        if (!mIsExp && !mIsOrange && !mViewModel.isNotLoginSecurity()) {
            getFunctionStatus("identificationStatus");
        }
    }

    /**
     * The alert template is filled with the cloud title in both of its slots. OutsideApk handles
     * the enable check for the cloud package; the cloud page opens only from onOpenView, and
     * errors are only logged.
     */
    private void clickCloudService() {
        String message;
        message = String.format(getString(R.string.ac_userinfo_mba_alert_common), getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title), getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title));
        new OutsideApk.Builder(requireActivity()).setAppName(mOcloudBean.title).setMessage(message).forceEnabled(PKG_NAME_CLOUD_SERVICE)
                .resultCallback(new IResultCallback() {
                    @Override
                    public void err(int code, @Nullable String msg) {
                        UCLogUtil.i(TAG, "clickCloudService mba dialog err code " + code + ", msg " + msg);
                    }

                    @Override
                    public void onOpenView() {
                        UCLogUtil.i(TAG, "clickCloudService mba dialog onOpenView");
                        jumpCloudServiceActivity();
                    }
                })
                .build()
                .launch();
    }

    /**
     * Same flow as clickCloudService, using the find phone title and package; the find phone page
     * opens only from onOpenView.
     */
    private void clickFindPhone() {
        String message;
        message = String.format(getString(R.string.ac_userinfo_mba_alert_common), getString(R.string.ac_userinfo_findphone_title), getString(R.string.ac_userinfo_findphone_title));

        new OutsideApk.Builder(requireActivity()).setAppName(mFindPhoneBean.title).setMessage(message).forceEnabled("com.coloros.findmyphone")
                .resultCallback(new IResultCallback() {
                    @Override
                    public void err(int code, @Nullable String msg) {
                        UCLogUtil.i(TAG, "clickFindPhone mba dialog err code " + code + ", msg " + msg);
                    }

                    @Override
                    public void onOpenView() {
                        UCLogUtil.i(TAG, "clickFindPhone mba dialog onOpenView");
                        jumpFindPhoneActivity();
                    }
                })
                .build()
                .launch();
    }

    /**
     * Looks up the core provider through the component service; on ComponentException it logs and
     * returns an empty string instead of throwing.
     */
    private String deviceId() {
        try {
            IAccountCoreProvider accountCoreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            return accountCoreProvider.getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
        }
        return "";
    }

    /**
     * The preference key is the service id plus the ssoid once a profile is known, otherwise the
     * bare id; the default is true, so a switch never stored counts as on. Example: "cloudStatus"
     * with ssoid "123" reads key "cloudStatus123".
     */
    private boolean getFunctionStatus(String serviceId) {
        return (boolean) AccountSpHelper.getInstance(requireContext()).get(
                mUserProfileInfo != null ? serviceId + mUserProfileInfo.getSsoid() : serviceId, true);
    }

    private void getRedDotTreeSuccessed(Resource<RedDotTreeBean.Response> result) {
        // The tree must be loaded into AcRedDotUtil before any getRedDotItem or hasRedDot call
        // below, or those lookups would read the previous tree.
        AcRedDotUtil.initRedDot(result.data);
        // 消息通知的红点显示
        mMessageRedDot = AcRedDotUtil.getRedDotItem("id_reddot_message_item");
        showUserInfoLayout();
        setMyInfoAndSecurityRedDot();

        //set云服务的红点信息
        mOcloudRedDot = AcRedDotUtil.getRedDotItem("id_reddot_cloud");
        // Non-empty red-dot content replaces the cloud summary and clears the open/closed subtext.
        // Without a red dot the cached cloud status from mCloudObserver is restored.
        if (mOcloudRedDot != null) {
            mOcloudBean.summary = TextUtils.isEmpty(mOcloudRedDot.getContent()) ? mOcloudBean.summary : mOcloudRedDot.getContent();
            if (!TextUtils.isEmpty(mOcloudRedDot.getContent())) {
                mOcloudBean.subSummary = "";
            }
        } else {
            mOcloudBean.summary = cloudTitle;
            mOcloudBean.subSummary = isCloudOn;
        }
        // A full redraw is used because the red-dot tree can change any row's dot, not only the
        // cloud row.
        mUserSettingAdapter.notifyDataSetChanged();
        // The message bar exposure is reported only when a message red-dot node exists, with a
        // flag for whether its dot is showing.
        if (null != mMessageRedDot) {
            // 消息通知曝光埋点
            AutoTrace.Companion.get().upload(SelfPageTrace.msgBar(mMessageRedDot.getNodeId(), mMessageRedDot.getNodeId() + mMessageRedDot.getUserScope(),
                    AcRedDotUtil.hasRedDot("id_reddot_message_item") ? STATISTICS_TRUE : STATISTICS_FALSE));
        }
    }

    /**
     * Matches on the display title, not the dlName key, and returns the first match or null.
     */
    private UserSettingItemBean getServerForName(String name) {
        for (UserSettingItemBean bean : mUserSettingList) {
            if (bean.title.equals(name)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Tracking is uploaded before the login check, so the avatar tap is counted even when the user
     * is then sent to login.
     */
    private void gotoAvatar(boolean isLogin) {
        AutoTrace.Companion.get().upload(TechnologyTrace.userAvatarImgClick(System.currentTimeMillis() + ""));
        statSelfCardClick("avatar");
        AutoTrace.Companion.get().upload(AvatarTrace.avatarClick("my"));
        if (!isLogin) {
            mViewModel.mClickLogin.setValue(true);
        } else {
            // The picker result returns through onActivityResult with REQUEST_CODE_AVATAR, which
            // triggers queryAvatar.
            ARouter.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(requireActivity(), REQUEST_CODE_AVATAR);
        }
    }

    /**
     * The my-info red dot is marked seen only when navigation actually happens; a logged-out tap
     * just raises mClickLogin.
     */
    private void gotoMineInfo() {
        boolean checkHasAccount = mViewModel.checkHasAccount();
        statAbilityItemClick(requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
        if (!checkHasAccount) {
            mViewModel.mClickLogin.setValue(true);
        } else {
            AcRedDotUtil.setRedDotEffectiveTime(mMyInfoBean.nodeId);
            findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
        }
    }

    /**
     * When logged in, it hands the real-name request to mAdapterViewModel through mBusinessType. A
     * null account provider stops it after the tracking call.
     */
    private void gotoNameVerify(boolean isLogin) {
        statSelfCardClick("real_name");
        if (!isLogin) {
            mViewModel.mClickLogin.setValue(true);
        } else {
            if (mAccountProvider == null) {
                UCLogUtil.e(TAG, "AccountProvider is null return ");
                return;
            }
            mAdapterViewModel.mBusinessType.setValue("realNameBasic");
        }
    }

    /**
     * The click is tracked both as an ability click and as a login-security click before the login
     * check. The current score goes into the navigation bundle.
     */
    private void gotoSafeCenter() {
        boolean checkHasAccount = mViewModel.checkHasAccount();
        Resources resources = requireActivity().getResources();
        statAbilityItemClick(resources.getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
        AutoTrace.Companion.get().upload(LoginSafeTrace.click());
        if (!checkHasAccount) {
            mViewModel.mClickLogin.setValue(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(SCORE_KEY, mScoreStr);
            AcRedDotUtil.setRedDotEffectiveTime("id_reddot_security_center");
            findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security, bundle);
        }
    }

    /**
     * Shows or hides only the online-device row, and uploads its exposure only when it becomes
     * visible.
     */
    private void hideDeviceAndLogout(boolean hasAccount) {
        // 如果返回成功，并且hasAccount=false，则不显示该条目
        mOnlineDeviceBean.isShowLine = hasAccount;
        mOnlineDeviceBean.isShowItem = hasAccount;
        refreshItem("online_device");
        // 在线设备曝光上报
        if (hasAccount) {
            RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(mOnlineDeviceBean.title, "", redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE,
                    redDotItem != null ? redDotItem.getNodeId() + "," + redDotItem.getUserScope() : ""));
        }
    }

    private void initAdapterViewModel() {
        // Scoped to this fragment, unlike the activity-scoped ViewModels in initViewModel. Its
        // observer is owned by the fragment rather than the view lifecycle.
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        mAdapterViewModel.mGetUrl.observe(this, result -> {
            // The isResumed check keeps a late URL answer from opening a web page while the
            // fragment is not in the foreground.
            if (Resource.isSuccessed(result.status) && result.data != null && isResumed()) {
                try {
                    IAccountCoreProvider provider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                    if (provider != null) {
                        provider.startWebExtActivity(requireContext(), result.data.getRequestUrl());
                    }
                } catch (Exception e) {
                }
            } else if (Resource.isError(result.status)) {
                UCLogUtil.d(TAG, "error status = " + result.status + "//msg = " + result.message);
            }
        });
    }

    /**
     * Must run before initUserSettingList and initHead, which read these titles, icons and
     * summaries. OS version 23 and above gets the alternate icon set.
     */
    private void initBeanData() {
        mMyInfoBean.title = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_title);
        mMyInfoBean.iconRes = R.drawable.ac_userinfo_icon;
        mMyInfoBean.summary = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_jump_status1);
        mSafeCenterBean.title = getString(R.string.ac_userinfo_safe_center);
        mSafeCenterBean.iconRes = R.drawable.ac_userinfo_safe_bg;
        mOcloudBean.title = getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title);
        mFindPhoneBean.title = getString(R.string.ac_userinfo_findphone_title);
        mFamilyShareBean.title = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_jump_status1);
        mFamilyShareBean.summary = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_title);
        mOnlineDeviceBean.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
        if (isOnOs12()) {
            mOnlineDeviceBean.iconRes = R.drawable.userinfo_user_login_status_manager_device_title;
        } else {
            mOnlineDeviceBean.iconRes = R.drawable.ic_login_device;
        }

        mLogoutBean.title = getString(R.string.ac_userinfo_user_settings_user_logout_lable);
        if(isOnOs12()) {
            mLogoutBean.iconRes = R.drawable.userinfo_icon_logou;
        } else {
            mLogoutBean.iconRes = R.drawable.icon_logou;
        }

        initRedDotNodeId();
    }

    private void initData() {
        // Free-password status adds a logout summary, but only in non-open builds; any other
        // status clears it. Every profile change then re-runs the login-dependent row updates.
        Observer<UserProfileInfo> infoObserver = info -> {
            if (info == null) {
                return;
            }
            //如果status为FREE_PWD说明是免密登录
            boolean free_pd = TextUtils.equals("FREE_PWD", info.getStatus());
            if (!mIsOpen && free_pd) {
                UCLogUtil.i(TAG, "info.getStatus()=FREE_PD");
                mLogoutBean.summary = getString(R.string.ac_userinfo_activity_user_setting_logout_summary);
            } else {
                UCLogUtil.i(TAG, "info.getStatus()= NO FREE_PD");
                mLogoutBean.summary = "";
            }
            updateItemWithLoginStatus(mViewModel.checkHasAccount()); // 更新登出状态
        };
        // distinctUntilChanged stops the observer from firing again when the same profile value
        // (by equals) is set repeatedly, for example by updateInfo.
        Transformations.distinctUntilChanged(mViewModel.mUserInfoSingle).observe(getViewLifecycleOwner(), infoObserver);
        initDataExt();
    }

    private void initDataExt() {
        // Success and loading with cached data both go through updateInfo, which itself calls
        // updateItemWithLoginStatus, so those branches return early. Other results set fallback
        // security text and update the rows directly.
        mViewModel.getUserProfile().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                updateInfo(result.data, result.status);
                return;
            } else if (Resource.isLoading(result.status) && result.data != null) {
                updateInfo(result.data, result.status);
                return;
            } else {
                if (mIsExp) {
                    mSafeTitleDes.setText(getString(R.string.ac_userinfo_help_and_feedback));
                } else if (result.data != null && !CHINA_TYPE.equalsIgnoreCase(result.data.getCountry())) {
                    mSafeTitleDes.setText(getString(R.string.ac_userinfo_help_and_feedback));
                }
            }
            updateItemWithLoginStatus(mViewModel.checkHasAccount());
        });
    }

    private void initFamilyInvite() {
        // Success and error both only redraw the family share row; loading results are ignored.
        mViewModel.queryFamilyInvite().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                refreshItem("share_family");
            } else if (Resource.isError(result.status)) {
                refreshItem("share_family");
            }
        });
    }

    /**
     * Binds the header views that were inflated into the adapter's header, not the fragment
     * layout, so these views live as long as that header view.
     */
    private void initHead(View view) {
        mHeadImg = view.findViewById(R.id.iv_user_avatar_img);
        mHeader = view.findViewById(R.id.cl_header);
        mHeaderLayout = view.findViewById(R.id.header_view);
        mUserInfoLayout = view.findViewById(R.id.uc_info_layout);
        mUserSafeLayout = view.findViewById(R.id.uc_safe_layout);
        mBtnLogin = view.findViewById(R.id.userinfo_login_btn);
        mFullName = view.findViewById(R.id.tv_user_full_name);
        mFullNameNoLogin =  view.findViewById(R.id.tv_user_full_name_nologin);
        mPhoneOrEmail =  view.findViewById(R.id.tv_phone_num_or_email);
        mEditIcon = view.findViewById(R.id.iv_user_avatar_img_Edit);
        mVipIv = view.findViewById(R.id.iv_vip);
        mVipArrowIv = view.findViewById(R.id.iv_vip_arrow);
        mUserTitle = view.findViewById(R.id.uc_info_tv);
        mUserTitleDes = view.findViewById(R.id.uc_info_des);
        mUserIcon = view.findViewById(R.id.uc_info_iv);
        mSafeTitle = view.findViewById(R.id.uc_safe_tv);
        mSafeTitleDes = view.findViewById(R.id.uc_safe_des);
        mSafeAnimationView = view.findViewById(R.id.check_animation_view);
        mSafeIcon = view.findViewById(R.id.uc_safe_iv);
        mHeadImg.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mHeaderLayout.setOnClickListener(this);
        mUserInfoLayout.setOnClickListener(this);
        mUserSafeLayout.setOnClickListener(this);
        // The touch listeners return false, so they only play the press animation and the click
        // listeners still receive the tap.
        mUserInfoLayout.setOnTouchListener((v, event) -> onClickChecked(event, mUserInfoLayout));
        mUserSafeLayout.setOnTouchListener((v, event) -> onClickChecked(event, mUserSafeLayout));
        // One badge uses entry 0; two badges use entry 1; zero or three or more do nothing. Links
        // whose URL starts with "ucvip" go to VIPAgent, others open through LinkInfo.
        mVipIv.setOnClickListener(v -> {
            UserExtraInfoResultBean.IdentityInfo data = null;
            if (mIdentityInfo.size() == 1) {
                data = mIdentityInfo.get(0);
            } else if (mIdentityInfo.size() == 2) {
                data = mIdentityInfo.get(1);
            }
            if (data != null) {
                AutoTrace.Companion.get().upload(SelfPageTrace.selfCard("heytap_symbol_" + data.getIdentityType()));
                LinkInfo info = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), data.getIdentityLinkInfo());
                if (info != null) {
                    UCLogUtil.d(TAG,"linkInfo===[url==="+info.linkUrl+"----type==="+info.linkType+"]");
                    if (info.linkUrl.startsWith("ucvip")) {
                        VIPAgent.startLinkActivity(requireContext(),Uri.parse(info.linkUrl));
                    } else {
                        info.open(requireContext());
                    }
                }
            }
        });
        mUserTitle.setText(mMyInfoBean.title);
        mUserIcon.setImageResource(mMyInfoBean.iconRes);
        mUserTitleDes.setText(mMyInfoBean.summary);
        mSafeTitle.setText(mSafeCenterBean.title);
        mSafeIcon.setImageResource(mSafeCenterBean.iconRes);
        // 消息通知
        mMessageTxt = view.findViewById(R.id.tv_message);
        mRedDotMessage = view.findViewById(R.id.iv_red_dot_message);
        mMessageLayout = view.findViewById(R.id.uc_message_layout);
        mMessageLayout.setOnClickListener(this);
        mMessageLayout.setOnTouchListener((v, event) -> onClickChecked(event, mMessageLayout));
        //基本信息是否要展示红点
        mRedDotMyInfo = view.findViewById(R.id.iv_red_dot_my_info);
        //安全中心是否要展示红点
        mRedDotSecurityCenter = view.findViewById(R.id.iv_red_dot_security_center);
        // Uses whatever mMessageRedDot holds; before the first red-dot tree arrives it is null and
        // the message bar stays hidden.
        showUserInfoLayout();

        // 更新安全中心描述
        if (mViewModel.checkHasAccount()) {
            mSafeTitleDes.setText(mIsExp ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) :
                    getString(R.string.ac_userinfo_setting_user_guide_preference_security_jump_status1));
        } else {
            mSafeTitleDes.setText(mIsExp ? getString(R.string.ac_userinfo_help_and_feedback) :
                    getString(R.string.ac_userinfo_security_center));
        }
        //标识列表控件初始化
        identifyRecycleView = view.findViewById(R.id.rv_vip_icons);
        checkIdentifyStatus();
        // item之间的间隔
        int itemGap = DisplayUtil.dip2px(requireContext(), 6);
        Rect rect = new Rect(0, 0, itemGap, 0);
        identifyRecycleView.addItemDecoration(new IdentifyAdapter.SpacesItemDecoration(rect));
        LinearLayoutManager managers = new LinearLayoutManager(getActivity());
        mIconListAdapter = new IdentifyAdapter(requireActivity());
        identifyRecycleView.setAdapter(mIconListAdapter);

        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
        identifyRecycleView.setLayoutManager(managers);
        // Existing identity badges switch to the VIP header style, with a half background when the
        // omoji header is shown; otherwise the plain header style is chosen.
        if (mIdentityInfo.size() > 0) {
            mIconListAdapter.updateList(mIdentityInfo);
            if (isShowOmoji()) {
                setHeaderStyle(0, R.drawable.ac_user_header_half_vip_bg, R.color.white, R.color.white);
            } else {
                setHeaderStyle(10, R.drawable.ac_user_header_vip_bg, R.color.white, R.color.white);
            }
        } else {
            setOmojiView();
        }
        // An unchanged profile only re-shows the edit icon. A new one is stored and redrawn, and a
        // null profile shows the login button through updateHeadInfo.
        mViewModel.mUserInfoSingle.observe(getViewLifecycleOwner(), info -> {
            // 如果用户资料未更新
            if (mUserProfileInfo != null && mUserProfileInfo.equals(info)) {
                mEditIcon.setVisibility(View.VISIBLE);
                return;
            }
            mUserProfileInfo = info;
            updateHeadInfo(info);
        });
        // A profile kept from an earlier view is drawn at once, so the header is not blank while
        // waiting for the LiveData.
        if (mUserProfileInfo != null) {
            mEditIcon.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.GONE);
            updateHeadInfo(mUserProfileInfo);
        } else {
            mEditIcon.setVisibility(View.GONE);
        }
        refreshUnLoginText();
    }

    private void initRedDotNodeId() {
        mMyInfoBean.nodeId = "id_reddot_my_info";
        mSafeCenterBean.nodeId = "id_reddot_security_center";
        mOcloudBean.nodeId = "id_reddot_cloud";
        mFindPhoneBean.nodeId = "id_reddot_find_phone";
        mFamilyShareBean.nodeId = "id_reddot_family_share";
        mOnlineDeviceBean.nodeId = "id_reddot_online_device";
    }

    /**
     * Fixed row order: cloud, find phone, family share, online device, logout. showService inserts
     * server services before the last two.
     */
    private void initUserSettingList() {
        mIsFirstLoadDynamicService = true;
        mUserSettingList = new ArrayList<>();
        mUserSettingList.add(mOcloudBean);
        mUserSettingList.add(mFindPhoneBean);
        mUserSettingList.add(mFamilyShareBean);
        mUserSettingList.add(mOnlineDeviceBean);
        mUserSettingList.add(mLogoutBean);
    }

    /**
     * The adapter receives mUserSettingList by reference, so initUserSettingList must run first.
     * The header is added after the adapter is set and takes position 0.
     */
    private void initView(View view) {
        mUserSettingRecycler = view.findViewById(R.id.user_setting_rv);
        mUserSettingAdapter = new UserSettingAdapter(getContext(), mUserSettingList);
        mUserSettingRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        closeDefaultAnimator();
        mUserSettingRecycler.setAdapter(mUserSettingAdapter);
        mUserSettingRecycler.setNestedScrollingEnabled(false);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_setting_head,
                mUserSettingRecycler, false);
        mUserSettingAdapter.addHeaderView(headView);
        initHead(headView);
    }

    private void initViewModel() {
        // Activity scope means these ViewModels are shared with other fragments of the same
        // activity. The family share provider is initialized only if the ViewModel supplies one.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mRedDotViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RedDotViewModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        if (mViewModel.getFamilyShareProvider() != null) {
            mViewModel.getFamilyShareProvider().init(requireContext());
        }
    }

    /**
     * Reads the package's "is_empty" meta-data flag; missing meta-data or a missing key counts as
     * not empty.
     */
    private boolean isEmptyPkg(String nPackageName) {
        Bundle appMedataData = ApkInfoHelper.getMetaData(getContext(), nPackageName);
        if (appMedataData != null) {
            return appMedataData.getBoolean("is_empty", false);
        }
        return false;
    }

    /**
     * OS version code 23 or higher selects the newer icon resources in initBeanData.
     */
    private boolean isOnOs12() {
        return UCOSVersionUtil.getOSVersionCode() >= 23;
    }

    /**
     * Returns false until the settings RecyclerView is bound, so callers before initView always
     * get the non-omoji style.
     */
    private boolean isShowOmoji() {
        return mUserSettingRecycler != null && OmojiObserver.isShowOmoji(requireContext());
    }

    /**
     * Launches the cloud app's main entry with an entry source and the cloud red-dot flag. A
     * failure to start is logged and ignored, and the slide transition applies only after a
     * successful start.
     */
    private void jumpCloudServiceActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("enter_from", "setting\1account");
        intent.putExtra(KEY_CLOUD_HASREDDOT, AcRedDotUtil.hasRedDot("id_reddot_cloud"));
        try {
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "open OCloud fail:" + e.getMessage());
        }
    }

    private void jumpFindPhoneActivity() {
        // The action string comes from UCHeyTapConstantProvider, and the package is fixed; a start
        // failure is only logged.
        Intent intent = new Intent(UCHeyTapConstantProvider.getFindMyPhone());
        intent.setPackage("com.coloros.findmyphone");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "open FindPhone fail:" + e.getMessage());
        }
    }

    private void messageOnclick(boolean isLogin) {
        // The message red dot is marked seen and hidden before the link is resolved. A link whose
        // URL contains the converted NAME_VERIFY_PAGE text goes to name verification; any other
        // resolved link opens directly.
        AutoTrace.Companion.get().upload(SelfPageTrace.msgBarClick(mMessageRedDot.getNodeId(),
                mMessageRedDot.getNodeId() + mMessageRedDot.getUserScope(),
                AcRedDotUtil.hasRedDot("id_reddot_message_item") ? STATISTICS_TRUE : STATISTICS_FALSE));
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_message_item");
        mRedDotMessage.setVisibility(View.GONE);
        if (mMessageRedDot != null) {
            LinkDataAccount dataAccount = mMessageRedDot.getLinkContent();
            LinkInfo info = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), dataAccount);
            if (info != null) {
                String linkUrl = info.getLinkUrl();
                if (linkUrl != null && linkUrl.contains(UCCommonXor8Provider.getNormalStrByDecryptXOR8(NAME_VERIFY_PAGE))) {
                    gotoNameVerify(isLogin);
                } else {
                    info.open(requireContext());
                }
            }
        }
    }

    /**
     * On success it shows the score and colors it by status. DANGER and WARN swap the static icon
     * for a red or yellow Lottie animation, and anything else shows green with the static icon. An
     * error resets to the plain label and grey text.
     */
    private void onChanged(Resource<SettingGetSafeCenterScoreBean.Response> result) {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            mScoreStr = result.data.getScore();
            mSafeTitleDes.setText(getString(R.string.ac_userinfo_safe_center_des, mScoreStr));
            if (result.data.getStatus().equals(SCORE_DANGER)) {
                mSafeTitleDes.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_red));
                mSafeAnimationView.setAnimation("safe_center_red_icon.json");
                mSafeIcon.setVisibility(View.GONE);
                mSafeAnimationView.setVisibility(View.VISIBLE);
            } else if (result.data.getStatus().equals(SCORE_WARN)) {
                mSafeTitleDes.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_yellow));
                mSafeAnimationView.setAnimation("safe_center_yellow_icon.json");
                mSafeIcon.setVisibility(View.GONE);
                mSafeAnimationView.setVisibility(View.VISIBLE);
            } else {
                mSafeTitleDes.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_green));
                mSafeAnimationView.setVisibility(View.GONE);
                mSafeIcon.setVisibility(View.VISIBLE);
            }
        } else if (Resource.isError(result.status)) {
            mSafeTitleDes.setText(getString(R.string.ac_userinfo_security_center));
            mSafeTitleDes.setTextColor(getResources().getColor(R.color.color_setting_userinfo_8C000000));
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the view's click listener still fires after
     * the press animation.
     */
    private boolean onClickChecked(MotionEvent event, View view) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CardClickedAnimateUtil.actionDown(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CardClickedAnimateUtil.actionUp(view);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Re-queries user info with its true flag and redraws the avatar with a 50 dp corner radius;
     * an empty URL leaves the current image.
     */
    private void queryAvatar() {
        mViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                String url = result.data.getAvatarUrl();
                if (!TextUtils.isEmpty(url)) {
                    int radius = DisplayUtils.dip2px(requireContext(), 50);
                    GlideManager.getInstance().setCircularImage(mHeadImg, url, true, radius, R.drawable.uc_default_avatar_circle, false);
                }
            } else if (Resource.isError(result.status)) {
                UCLogUtil.e(TAG, "queryAvatar error");
            }
        });
    }

    /**
     * Redraws only the first row with the given dlName, passing the bean as payload; an unknown
     * key does nothing. Example: in the initial list logout sits at index 4, so adapter position 5
     * is notified.
     */
    private void refreshItem(String key) {
        for (int i = 0; i < mUserSettingList.size(); ++i) {
            UserSettingItemBean bean = mUserSettingList.get(i);
            if (bean.dlName.equals(key)) {
                mUserSettingAdapter.notifyItemChanged(i + 1, bean);
                return;
            }
        }
    }

    /**
     * 未登录时显示提示文案
     */
    private void refreshUnLoginText() {
        boolean isLogin = mViewModel.checkHasAccount();
        if (!isLogin) {
            mPhoneOrEmail.setVisibility(View.VISIBLE);
            mPhoneOrEmail.setText(R.string.ac_usercenter_nologin_tip);
        }
    }

    /**
     * Copies label text from the first two servers of a group: group 0 feeds my_info and
     * login_security, group 1 feeds ocloud and find_phone. Example: group 1 with servers [A, B, C]
     * gives the cloud row A's label and find phone B's; C is ignored.
     */
    private void secondGroupIndex(List<ServiceListResultBean.ServiceGroup> groups, int first) {
        ServiceListResultBean.ServiceGroup group = groups.get(first);
        for (int second = 0; second < group.getServiceList().size(); ++second) {
            ServiceListResultBean.Server serve = group.getServiceList().get(second);
            if (second == 0) {
                if (first == 0) {
                    mMyInfoBean.subscript = serve.getLabelContent();
                    refreshItem("my_info");
                } else if (first == 1) {
                    mOcloudBean.subscript = serve.getLabelContent();
                    refreshItem("ocloud");
                }
            } else if (second == 1) {
                if (first == 0) {
                    mSafeCenterBean.subscript = serve.getLabelContent();
                    refreshItem("login_security");
                } else if (first == 1) {
                    mFindPhoneBean.subscript = serve.getLabelContent();
                    refreshItem("find_phone");
                }
            }
        }
    }

    /**
     * Sets the RecyclerView's top margin in dp and the name and account text colors. In non-open
     * builds it also swaps the header background and shows the VIP icon and arrow only for the two
     * VIP backgrounds.
     */
    private void setHeaderStyle(int margin, int backgroundRes, int nameColorRes, int phoneColorRes) {
        ViewGroup.LayoutParams layoutParams = mUserSettingRecycler.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0
                , DisplayUtil.dp2px(requireContext(), margin), 0,
                0);
        mUserSettingRecycler.setLayoutParams(layoutParams);
        mFullName.setTextColor(requireContext().getResources().getColor(nameColorRes));
        mPhoneOrEmail.setTextColor(requireContext().getResources().getColor(phoneColorRes));
        if (!mIsOpen) {
            mHeader.setBackgroundResource(backgroundRes);
            mVipIv.setVisibility((backgroundRes == R.drawable.ac_user_header_half_vip_bg || backgroundRes == R.drawable.ac_user_header_vip_bg)
                    ? View.VISIBLE : View.GONE);
            mVipArrowIv.setVisibility(mVipIv.getVisibility());
        }
    }

    private void setListener() {
        // Handles the four fixed keys here. Any other key is delegated to setListenerExt, which
        // does its own red-dot, refresh and tracking work; the return prevents doing that twice.
        mUserSettingAdapter.setOnItemClickListener(bean -> {
            boolean isLogin = mViewModel.checkHasAccount();
            String eventIds = null;
            switch (bean.dlName) {
                case "my_info":
                    Resources resources = requireActivity().getResources();
                    statAbilityItemClick(resources.getString(R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
                    if (!isLogin) {
                        mViewModel.mClickLogin.setValue(true);
                    } else {
                        findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
                    }
                    eventIds = "10006000004";
                    break;
                case "login_security":
                    Resources securityResources = requireActivity().getResources();
                    statAbilityItemClick(securityResources.getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
                    AutoTrace.Companion.get().upload(LoginSafeTrace.click());
                    if (!isLogin) {
                        mViewModel.mClickLogin.setValue(true);
                    } else {
                        findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security);
                    }
                    eventIds = "10006000005";
                    break;
                case "ocloud":
                    statServiceItemClick(SERVICE_ID_CLOUD_SERVICE, "id_reddot_cloud");
                    if (!isLogin) {
                        mViewModel.mClickLogin.setValue(true);
                    } else {
                        clickCloudService();
                    }
                    eventIds = "10006000006";
                    break;
                case "find_phone":
                    statServiceItemClick(SERVICE_ID_FIND_PHONE, "id_reddot_find_phone");
                    if (!isLogin) {
                        mViewModel.mClickLogin.setValue(true);
                    } else {
                        clickFindPhone();
                    }
                    eventIds = "10006000007";
                    break;
                default:
                    setListenerExt(bean);
                    return;
            }
            // Marks the row's red dot seen and redraws the row so the dot disappears, then uploads
            // the click with the row's event id.
            AcRedDotUtil.setRedDotEffectiveTime(bean.nodeId);
            refreshItem(bean.dlName);
            AutoTrace.Companion.get().upload(TechnologyTrace.userSettingBodyClick(eventIds, "100",
                    String.valueOf(System.currentTimeMillis())));
        });
    }

    /**
     * bizSource stays "100" only for share_family and logout; the online-device, services and
     * default branches send an empty source. Online devices open without any login check.
     */
    private void setListenerExt(UserSettingItemBean bean) {
        boolean isLogin = mViewModel.checkHasAccount();
        String eventIds = "";
        String bizSource = "100";
        switch (bean.dlName) {
            case "online_device":
                RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
                AutoTrace.Companion.get().upload(SelfPageTrace.loginDevice(String.valueOf(mDevicesCount),
                        redDotItem != null ? redDotItem.getNodeId() + redDotItem.getUserScope() :
                                "id_reddot_online_device",
                        redDotItem != null ? "1" : "0"));
                // The device list collected by updateOnlineSucessed is passed as JSON, so the
                // target page shows the last fetched devices.
                ARouter.getInstance().build("/login_security/home")
                        .withString("dl_name", "/user_info/device_online").withString("onlineDeviceResults", JsonUtils.toJson(onlineDeviceList))
                        .navigation(requireContext());
                bizSource = "";
                break;
            case "share_family":
                statServiceItemClick("家庭共享", "id_reddot_family_share");
                if (!isLogin) {
                    mViewModel.mClickLogin.setValue(true);
                } else {
                    ARouter.getInstance().build("/family/home").navigation(requireContext());
                }
                eventIds = "10006000008";
                break;
            case "logout":
                if (isLogin) {
                    // 触发退出
                    mViewModel.mLoginOut.setValue(true);
                    //退出登陆上报
                    AutoTrace.Companion.get().upload(SelfPageTrace.quitAccount());
                } else {
                    mViewModel.mClickLogin.setValue(true);
                }
                eventIds = "10006000010";
                break;
            // Key used by showService for server-driven rows. Rows with no link or an unresolvable
            // link still mark their red dot and upload the click.
            case "sevices":
                bizSource = "";
                if (bean.linkInfo == null) {
                    break;
                }
                LinkInfo info = LinkInfoHelp.getLinkInfoFromAccount(getContext(), bean.linkInfo);
                if (info == null) {
                    break;
                } else {
                    statServiceItemClick(bean.title, bean.nodeId);
                    if (!isLogin) {
                        mViewModel.mClickLogin.setValue(true);
                    } else {
                        info.open(getContext());
                    }
                }
                break;
            default:
                bizSource = "";
                break;
        }
        AcRedDotUtil.setRedDotEffectiveTime(bean.nodeId);
        refreshItem(bean.dlName);
        AutoTrace.Companion.get().upload(TechnologyTrace.userSettingBodyClick(eventIds, bizSource,
                String.valueOf(System.currentTimeMillis())));
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the card layout does not shift when the
     * dot toggles.
     */
    private void setMyInfoAndSecurityRedDot() {
        //基本信息是否要展示红点
        mRedDotMyInfo.setVisibility(AcRedDotUtil.hasRedDot(mMyInfoBean.nodeId) ? View.VISIBLE : View.INVISIBLE);
        //安全中心是否要展示红点
        mRedDotSecurityCenter.setVisibility(AcRedDotUtil.hasRedDot(mSafeCenterBean.nodeId) ? View.VISIBLE : View.INVISIBLE);
    }

    private void setOmojiShow() {
        // Registered in onCreate with the fragment as owner, so there is one observer per fragment
        // instance; only successful avatar updates trigger queryAvatar.
        mSettingUserInfoViewModel.mUpdateAvatarData.observe(this, (data) -> {
            UCLogUtil.i(TAG, "mUpdateAvatarData notify");
            if (data.isSuccess()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify success");
                queryAvatar();
            }
        });
    }

    private void setOmojiView() {
        // With omoji shown, overscroll is disabled and the half background is used with zero
        // margin; otherwise the full background is used with a 10 dp margin.
        if (isShowOmoji()) {
            mUserSettingRecycler.setOverScrollEnable(false);
            setHeaderStyle(0, R.drawable.ac_user_header_half_bg, R.color.color_setting_userinfo_D9000000,
                    R.color.color_setting_userinfo_8C000000);
        } else {
            setHeaderStyle(10, R.drawable.ac_user_header_bg, R.color.color_setting_userinfo_D9000000,
                    R.color.color_setting_userinfo_8C000000);
        }
    }

    /**
     * Exp builds show static text, with help text while loading or when logged out. Otherwise, on
     * API 26 and above, the lock screen and biometric change checks run first, and a null ssoid
     * stops the method. The score is queried only for country CN in non-open builds.
     */
    private void setSafeCenterScore(String country, Status status) {
        if (mIsExp) {
            mSafeCenterBean.summary = mViewModel.checkHasAccount() ?
                    (Resource.isLoading(status) ? getString(R.string.ac_userinfo_help_and_feedback) :
                            getString(R.string.ac_userinfo_activity_set_loginpwd_title)) :
                    getString(R.string.ac_userinfo_help_and_feedback);
            mSafeTitleDes.setText(mSafeCenterBean.summary);
        } else {
            IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            String ssoid = provider.getSSOID();
            // 获取面容Id识别信息
            boolean isLockScreenClear = false;
            boolean isBiometricChanged = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BiometricObserver biometricObserver = new BiometricFragmentObserver(this, "account_biometric");
                // A device without credential support counts as lock-screen cleared; a
                // BIOMETRIC_STRONG change result other than BIOMETRIC_NOT_CHANGED counts as
                // changed.
                isLockScreenClear = (!biometricObserver.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL));
                if (ssoid != null) {
                    int changeStep = biometricObserver.checkBiometricChange(ssoid, BiometricManager.Authenticators.BIOMETRIC_STRONG);
                    if (changeStep != BIOMETRIC_NOT_CHANGED) {
                        isBiometricChanged = true;
                    }
                } else {
                    UCLogUtil.w(TAG, "ssoid is null");
                    return;
                }
            }

            // 仅中国区且非开放版本显示安全中心评分
            if (CHINA_TYPE.equalsIgnoreCase(country) && !mIsOpen) {
                // The score result is observed with the view lifecycle as owner, so it updates
                // this fragment's views only while the view lives.
                mViewModel.querySecurityCenterScore(isBiometricChanged, isLockScreenClear).observe(getViewLifecycleOwner(), result -> onChanged(result));
            } else {
                mSafeCenterBean.summary = mViewModel.checkHasAccount() ?
                        getString(R.string.ac_userinfo_activity_set_loginpwd_title) :
                        getString(R.string.ac_userinfo_help_and_feedback);
                mSafeTitleDes.setText(mSafeCenterBean.summary);
            }
        }
    }

    /**
     * Loops over groups from start up to end - 1. A group with a null or empty list stops the
     * loop, so later groups are skipped. Each enabled server whose link passes apkInstall is
     * inserted at size - 2, keeping it above online_device and logout in arrival order.
     */
    private void showService(List<ServiceListResultBean.ServiceGroup> groups, int start, int end) {
        UserSettingItemBean itemBean;
        for (int i = start; i < end; ++i) {
            ServiceListResultBean.ServiceGroup group = groups.get(i);
            List<ServiceListResultBean.Server> list = group.getServiceList();
            if (Lists.isNullOrEmpty(list)) {
                break;
            }
            int number = 0;
            for (int index = 0; index < list.size(); ++index) {
                ServiceListResultBean.Server server = list.get(index);
                itemBean = new UserSettingItemBean("sevices");
                itemBean.title = server.getServiceName();
                itemBean.iconUrl = server.getImgUrl();
                itemBean.summary = server.getServiceDetail();
                itemBean.subscript = server.getLabelContent();
                itemBean.nodeId = server.getNodeId();
                itemBean.linkInfo = server.getLinkInfo();
                // 获取本地服务项的状态，若为关闭不显示
                if (getFunctionStatus(server.getServiceMark()) && apkInstall(server.linkInfo)) {
                    number++;
                    // Only the first shown server of each group draws the separator line; number
                    // counts shown servers, not all servers.
                    itemBean.isShowLine = number == 1;
                    mUserSettingList.add(mUserSettingList.size() - 2, itemBean);
                    mServerListStrBuilder.append(",").append(server.getServiceName());
                    // 服务曝光上报
                    RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem(server.getNodeId());
                    AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(server.getServiceName(), "", redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE, redDotItem != null ? (redDotItem.getNodeId() + "," + redDotItem.getUserScope()) : ""));
                }
            }
        }
    }

    /**
     * Shows the message bar only when a message red-dot node exists, with its text and a dot that
     * uses GONE when no red dot is due.
     */
    private void showUserInfoLayout() {
        if (mMessageRedDot != null) {
            mMessageLayout.setVisibility(View.VISIBLE);
            //更新消息内容
            mMessageTxt.setText(mMessageRedDot.getMessageItemContent());
            //更新消息红点
            mRedDotMessage.setVisibility(AcRedDotUtil.hasRedDot("id_reddot_message_item") ? View.VISIBLE : View.GONE);
        } else {
            mMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a showing red dot the tracking key is node id plus user scope and the flag is "1";
     * otherwise the plain key and "0" are sent.
     */
    private void statAbilityItemClick(String abilityId, String redDotKey) {
        RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem(redDotKey);
        if (redDotItem != null) {
            AutoTrace.Companion.get().upload(SelfPageTrace.abilityBtn(abilityId, redDotItem.getNodeId() +
                    redDotItem.getUserScope(), STATISTICS_TRUE));
        } else {
            AutoTrace.Companion.get().upload(SelfPageTrace.abilityBtn(abilityId, redDotKey, STATISTICS_FALSE));
        }
    }

    /**
     * Must run before any support* or showService call, because it creates mServerListStrBuilder;
     * onCreate calls it first. It also uploads the page view with the two fixed ability names.
     */
    private void statPageShowPrepare() {
        mServerListStrBuilder = new StringBuilder();
        mAbilityItemsStr = requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable) + ","
                + requireActivity().getResources().getString(R.string.ac_userinfo_safe_center);
        AutoTrace.Companion.get().upload(SelfPageTrace.page(""
                , ""
                , mAbilityItemsStr
                , ""
                , ""
                , ""
                , AcRedDotUtil.getNodeIds("id_reddot_setting")));
    }

    private void statSelfCardClick(String name) {
        AutoTrace.Companion.get().upload(TechnologyTrace.selfPageSelfCard(name, "click"));
    }

    /**
     * Cloud clicks are reported only when both the status text and the summary are present; other
     * ids go to statServiceItemClickExt.
     */
    private void statServiceItemClick(String serviceId, String redDotKey) {
        RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem(redDotKey);
        if (SERVICE_ID_CLOUD_SERVICE.equals(serviceId)) {
            String subscript = mOcloudBean.summary;
            if (!TextUtils.isEmpty(mIsCloudOn) && !TextUtils.isEmpty(subscript)) {
                AutoTrace.Companion.get().upload(SelfPageTrace.serviceBtn(serviceId, mIsCloudOn, subscript, "", "", redDotItem != null ? (redDotItem.getNodeId() + redDotItem.getUserScope()) : redDotKey, redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE));
            }
        } else {
            statServiceItemClickExt(serviceId, redDotKey, redDotItem);
        }
    }

    /**
     * Find phone uses its own status text and summary slots; every other service is reported with
     * empty status fields.
     */
    private void statServiceItemClickExt(String serviceId, String redDotKey, RedDotTreeBean.RedPointNodeData redDotItem) {
        if (SERVICE_ID_FIND_PHONE.equals(serviceId)) {
            String subscript = mFindPhoneBean.summary;
            if (!TextUtils.isEmpty(mIsFindPhoneOn) && !TextUtils.isEmpty(subscript)) {
                AutoTrace.Companion.get().upload(SelfPageTrace.serviceBtn(serviceId, "", "", mIsFindPhoneOn, subscript, redDotItem != null ? redDotItem.getNodeId() + redDotItem.getUserScope() : redDotKey, redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE));
            }
        } else {
            AutoTrace.Companion.get().upload(SelfPageTrace.serviceBtn(serviceId, "", "", "", "",
                    redDotItem != null ? redDotItem.getNodeId() + redDotItem.getUserScope() : redDotKey, redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE));
        }
    }

    /**
     * The cloud row shows only when the device supports it and the stored cloudStatus switch is
     * on, which defaults to on.
     */
    private void supportCloud(LocalServiceEntity entity) {
        if (entity.isSupportCloud() && getFunctionStatus("cloudStatus")) {
            // cloud available
            mOcloudBean.isShowItem = true;
            mOcloudBean.iconRes = entity.getCloudIcon();
            mServerListStrBuilder.append("云服务,");
        } else {
            mOcloudBean.isShowItem = false;
        }
    }

    /**
     * Family share also needs its stored switch on; only this service uploads an exposure event at
     * this point.
     */
    private void supportFamilyShare(LocalServiceEntity entity) {
        if (entity.isSupportFamilyShare() && getFunctionStatus("familySharingStatus")) {
            mFamilyShareBean.isShowItem = true;
            mFamilyShareBean.iconRes = entity.getFamilyShareIcon();
            mServerListStrBuilder.append("家庭共享");
            // 家庭共享曝光上报
            RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_family_share");
            AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(mFamilyShareBean.title, "", redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE, redDotItem != null ? redDotItem.getNodeId() + "," + redDotItem.getUserScope() : ""));
        } else {
            mFamilyShareBean.isShowItem = false;
        }
    }

    private void supportFindPhone(LocalServiceEntity entity) {
        // Find phone additionally requires the primary user.
        if (entity.isSupportFindPhone() && mIsPrimaryUser && getFunctionStatus("findPhoneStatus")) {
            mFindPhoneBean.isShowItem = true;
            mFindPhoneBean.iconRes = entity.getFindPhoneIcon();
            mServerListStrBuilder.append("查找手机,");
        } else {
            mFindPhoneBean.isShowItem = false;
        }
    }

    /**
     * Status "0" or "1" picks the closed or opened text plus the title. Any other value leaves
     * both empty, which blanks the row summary and skips the exposure upload.
     */
    private final Observer<FindPhoneStatusBean> mFindObserver = (bean) -> {
        if (bean == null) {
            return;
        }
        String isFindPhoneOn = "";
        String findPhoneTitle = "";
        if ("0".equals(bean.getIsFindPhoneOpen())) {
            isFindPhoneOn = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
            findPhoneTitle = bean.getFindPhoneTitle();
        } else if ("1".equals(bean.getIsFindPhoneOpen())) {
            isFindPhoneOn = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
            findPhoneTitle = bean.getFindPhoneTitle();
        }
        mIsFindPhoneOn = isFindPhoneOn;
        mFindPhoneBean.summary = findPhoneTitle;
        mFindPhoneBean.subSummary = isFindPhoneOn;
        refreshItem("find_phone");
        // 查找手机曝光上报
        if (!TextUtils.isEmpty(isFindPhoneOn) && !TextUtils.isEmpty(findPhoneTitle)) {
            RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_find_phone");
            AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(mFindPhoneBean.title, mIsFindPhoneOn.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0", redDotItem != null ? "1" : "0", redDotItem != null ? redDotItem.getNodeId() + "," + redDotItem.getUserScope() : ""));
        }
    };

    /**
     * Reuses the find phone opened/closed strings for cloud status. An unknown status value keeps
     * the previous isCloudOn and cloudTitle rather than clearing them. Cloud red-dot content
     * replaces the title and clears the subtext.
     */
    private final Observer<Resource<CloudStatusBean>> mCloudObserver = (result) -> {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            CloudStatusBean bean = result.data;
            if ("0".equals(bean.getIsCloudOpen())) {
                isCloudOn = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                cloudTitle = bean.getCloudTitle();
            } else if ("1".equals(bean.getIsCloudOpen())) {
                isCloudOn = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                cloudTitle = bean.getCloudTitle();
            }
            mIsCloudOn = isCloudOn;
            //set云服务的红点信息
            mOcloudRedDot = AcRedDotUtil.getRedDotItem("id_reddot_cloud");
            if (mOcloudRedDot != null) {
                mOcloudBean.summary = TextUtils.isEmpty(mOcloudRedDot.getContent()) ? cloudTitle : mOcloudRedDot.getContent();
                mOcloudBean.subSummary = TextUtils.isEmpty(mOcloudRedDot.getContent()) ? isCloudOn : "";
            } else {
                mOcloudBean.summary = cloudTitle;
                mOcloudBean.subSummary = isCloudOn;
            }
            refreshItem("ocloud");
            //云服务上报
            if (!TextUtils.isEmpty(isCloudOn) && !TextUtils.isEmpty(cloudTitle)) {
                RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_cloud");
                AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(mOcloudBean.title, mIsCloudOn.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0", redDotItem != null ? "1" : "0", redDotItem != null ? redDotItem.getNodeId() + "," + redDotItem.getUserScope() : ""));
            }
        }
    };

    /**
     * A null profile hides the edit icon and shows the login button. Otherwise the avatar loads
     * with a 50 dp radius, falling back to the default drawable when the URL is empty.
     */
    private void updateHeadInfo(UserProfileInfo info) {
        if (info == null) {
            mEditIcon.setVisibility(View.GONE);
            mBtnLogin.setVisibility(View.VISIBLE);
            UCLogUtil.e(TAG, "UserProfileInfo is null return ");
            return;
        }
        mEditIcon.setVisibility(View.VISIBLE);
        String avatarUrl = info.getAvatarUrl();
        int defaultAvatar = R.drawable.uc_default_avatar_circle;
        int radius = DisplayUtils.dip2px(requireContext(), 50);
        if (TextUtils.isEmpty(avatarUrl)) {
            mHeadImg.setImageResource(defaultAvatar);
        } else {
            GlideManager.getInstance().setCircularImage(mHeadImg, avatarUrl, true, radius, defaultAvatar, false);
        }
        String userName = info.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            mFullName.setText(userName);
        } else {
            mFullName.setText(R.string.ac_userinfo_user_setting_nickname_unset2);
            // The nickname editor is attached only when the name is empty; the listener stays on
            // the view until it is replaced.
            mFullName.setOnClickListener(view -> {
                statSelfCardClick("nick_name");
                // The action id depends on UCHeyTapConstantProvider.isGreen, and the current
                // nickname text is passed to the modify page.
                String actionId = UCHeyTapConstantProvider.isGreen() ? UCHeyTapConstantProvider.getModifyAccountName()
                        : "com.usercenter.action.activity.modify_accountname";
                NavDirections action = UserSettingFragmentDirections
                        .actionFragmentSettingGuildToFragmentSettingModifyNickname(
                                mFullName.getText().toString(), actionId);
                findNavController().navigate(action);
            });
        }

        String mailOrPHone = info.getAccountName();
        String tel = requireContext().getString(R.string.ac_userinfo_home_area_tv_account_name, RtlUtil.getRtlShowName(mailOrPHone));
        // An empty account name hides the normal name and account lines and shows the
        // not-logged-in name view instead.
        if (TextUtils.isEmpty(mailOrPHone)) {
            mPhoneOrEmail.setText("");
            mPhoneOrEmail.setVisibility(View.INVISIBLE);
            mFullName.setVisibility(View.INVISIBLE);
            mFullNameNoLogin.setVisibility(View.VISIBLE);
        } else {
            mPhoneOrEmail.setText(tel);
            mPhoneOrEmail.setVisibility(View.VISIBLE);
            mFullName.setVisibility(View.VISIBLE);
            mFullNameNoLogin.setVisibility(View.INVISIBLE);
        }
    }

    private void updateInfo(UserProfileInfo result, Status status) {
        // Publishing the profile first lets the mUserInfoSingle observers redraw the header before
        // the rows, red dots, security text and local services are refreshed.
        mViewModel.mUserInfoSingle.setValue(result);
        updateItemWithLoginStatus(mViewModel.checkHasAccount());
        RedDotConfig.initLoginSecurityReddot(requireContext(), result, mIsExp);
        setSafeCenterScore(result.getCountry(), status);
        updateLocalService();
        checkIdentifyStatus();
    }

    /**
     * Refreshes the online device, logout and family rows, then queries the server service list.
     * Success stores the groups for onResume to reuse; error reports the page with the service
     * names gathered so far.
     */
    private void updateItemWithLoginStatus(boolean hasAccount) {
        UCLogUtil.i(TAG, "updateItemWithLoginStatus hasAccount " + hasAccount);
        // 动态更新在线设备
        updateOnline(hasAccount);
        // 更新退出登录
        updateLogoutView(hasAccount);
        initFamilyInvite();
        mViewModel.queryServiceList("USER_CENTER").observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                mServiceGroups = result.data.getServiceGroups();
                updateServices(mServiceGroups);
            } else if (Resource.isError(result.status)) {
                AutoTrace.Companion.get().upload(SelfPageTrace.page(""
                        , ""
                        , mAbilityItemsStr
                        , mServerListStrBuilder.toString()
                        , ""
                        , ""
                        , AcRedDotUtil.getNodeIds("id_reddot_setting")));
            }
        });
        // The login button is only hidden here, never shown; updateHeadInfo shows it for a null
        // profile.
        if (mViewModel.checkHasAccount()) {
            mBtnLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Cloud and find phone reuse the same observer instances, so every answer goes through one
     * handler each. Local settings decide row visibility, and all three rows are redrawn
     * afterward.
     */
    private void updateLocalService() {
        // 更新云服务、查找手机、家庭共享状态
        // 获取本地云服务
        mViewModel.getCloudStatus().observe(getViewLifecycleOwner(), mCloudObserver);
        // 获取查找手机状态
        mViewModel.getFindPhoneStatus().observe(getViewLifecycleOwner(), mFindObserver);
        mViewModel.getLocalSetting().observe(getViewLifecycleOwner(), entity -> {
            if (entity.isHasService()) {
                // 支持云服务
                supportCloud(entity);
                // 支持查找手机
                supportFindPhone(entity);
                // 获取本地服务家庭共享
                supportFamilyShare(entity);
            } else {
                // A device with no local services hides all three rows at once.
                mFindPhoneBean.isShowItem = false;
                mOcloudBean.isShowItem = false;
                mFamilyShareBean.isShowItem = false;
            }
            refreshItem("ocloud");
            refreshItem("find_phone");
            refreshItem("share_family");
        });
    }

    /**
     * Logout row visibility and its separator follow the login state.
     */
    private void updateLogoutView(boolean hasAccount) {
        UCLogUtil.i(TAG, "updateLogoutView hasAccount " + hasAccount);
        mLogoutBean.isShowLine = hasAccount;
        mLogoutBean.isShowItem = hasAccount;
        refreshItem("logout");
    }

    /**
     * Exp builds, or builds where login security is unavailable, hide the row, upload its exposure
     * and stop. Otherwise the online query decides: success lists devices, and error sets a
     * zero-count summary and hides the row.
     */
    private void updateOnline(boolean hasAccount) {
        boolean isShow = !(mIsExp || mViewModel.isNotLoginSecurity());
        mOnlineDeviceBean.isShowLine = isShow;
        mOnlineDeviceBean.isShowItem = isShow;
        if (!isShow) {
            RedDotTreeBean.RedPointNodeData redDotItem = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            AutoTrace.Companion.get().upload(SelfPageTrace.seviceBtnView(mOnlineDeviceBean.title, "", redDotItem != null ? STATISTICS_TRUE : STATISTICS_FALSE, redDotItem != null ? redDotItem.getNodeId() + "," + redDotItem.getUserScope() : ""));
            refreshItem("online_device");
        } else {
            // 获取在线设备
            mViewModel.updateOnline().observe(getViewLifecycleOwner(), result -> {
                UCLogUtil.d(TAG, "mViewModel.updateOnline() result onChange =" + result.status);
                if (Resource.isSuccessed(result.status) && result.data != null) {
                    updateOnlineSucessed(hasAccount, result);
                } else if (Resource.isError(result.status)) {
                    mOnlineDeviceBean.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count, 0, 0);
                    mOnlineDeviceBean.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
                    UCLogUtil.w(TAG, "result is = " + result.code + result.message);
                    hideDeviceAndLogout(false);
                }
            });
        }
    }

    /**
     * A null device list hides the row and clears the cache. An empty list still shows the row
     * with a 0-device summary. Example: 3 devices give the plural text for 3 and mDevicesCount =
     * 3.
     */
    private void updateOnlineSucessed(boolean hasAccount, Resource<OnlineBean> result) {
        if (result.data.getOnlineDeviceList() == null) {
            mOnlineDeviceBean.isShowLine = false;
            mOnlineDeviceBean.isShowItem = false;
            onlineDeviceList.clear();
            refreshItem("online_device");
        } else {
            onlineDeviceList.clear();
            List<OnlineBean.OnlineDevicesResult> deviceList = result.data.getOnlineDeviceList();
            if (!Lists.isNullOrEmpty(deviceList)) {
                onlineDeviceList.addAll(deviceList);
            }
            int count;
            count = Lists.isNullOrEmpty(onlineDeviceList) ? 0 : onlineDeviceList.size() + 0;
            mOnlineDeviceBean.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count, count, count);
            mOnlineDeviceBean.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
            mDevicesCount = count;
            hideDeviceAndLogout(hasAccount);
        }
    }

    /**
     * At least two groups are needed, because groups 0 and 1 feed the fixed rows; groups from
     * index 2 onward become dynamic rows, inserted only for a logged-in user on the first load.
     */
    private void updateServices(List<ServiceListResultBean.ServiceGroup> groups) {
        if (Lists.isNullOrEmpty(groups)) {
            return;
        }
        int gSize = groups.size();
        if (gSize < 2) {
            return;
        }
        // 获取line1的信息和line2的信息
        secondGroupIndex(groups, 0);
        secondGroupIndex(groups, 1);
        // 已登录且首次加载时动态增加服务项
        if (mViewModel.checkHasAccount() && mIsFirstLoadDynamicService) {
            mIsFirstLoadDynamicService = false;
            showService(groups, 2, gSize);
        }
        mUserSettingAdapter.notifyDataSetChanged();
    }

    /**
     * Zero durations and disabled change animations make refreshItem redraw rows without fading.
     * The cast expects the default item animator, which is a SimpleItemAnimator.
     */
    public void closeDefaultAnimator() {
        mUserSettingRecycler.getItemAnimator().setAddDuration(0);
        mUserSettingRecycler.getItemAnimator().setChangeDuration(0);
        mUserSettingRecycler.getItemAnimator().setMoveDuration(0);
        mUserSettingRecycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mUserSettingRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from the avatar page refreshes the avatar; the super call still
        // runs for every result.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AVATAR) {
            queryAvatar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Login state is read once per tap. The header opens login only when logged out, and the
        // logged-out security card asks the adapter ViewModel for the no-login security URL.
        int id = v.getId();
        boolean isLogin = mViewModel.checkHasAccount();
        if (id == R.id.iv_user_avatar_img) {
            gotoAvatar(isLogin);
        } else if (id == R.id.header_view) {
            // 登录
            if (!isLogin) {
                mViewModel.mClickLogin.setValue(true);
            }
        } else if (id == R.id.userinfo_login_btn) {
            mViewModel.mClickLogin.setValue(true);
        } else if (id == R.id.uc_message_layout) {
            messageOnclick(isLogin);
        } else if (id == R.id.uc_info_layout) {
            gotoMineInfo();
        } else if (id == R.id.uc_safe_layout) {
            // 安全中心
            if (isLogin) {
                gotoSafeCenter();
            } else {
                mAdapterViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // statPageShowPrepare must come first so the builder exists, and initViewModel must
        // precede setOmojiShow, which observes mSettingUserInfoViewModel.
        super.onCreate(savedInstanceState);
        statPageShowPrepare();
        initViewModel();
        setOmojiShow();
        initAdapterViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates; every view binding waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_user_setting_body, container, false);
    }

    @Override
    public void onDestroyView() {
        // Sends the user-info-changed broadcast with empty fields each time the view is destroyed,
        // then clears the cached device list.
        super.onDestroyView();
        //发送用户信息变更广播
        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
        if (onlineDeviceList != null) {
            onlineDeviceList.clear();
        }
    }

    @Override
    public void onResume() {
        // Each resume re-queries local services, services, devices, user info and the red-dot
        // tree. identifyRecycleView is checked because it is bound only after the header is built.
        super.onResume();
        AutoTrace.Companion.get().upload(MyTrace.accountPage());
        updateLocalService();
        if (mServiceGroups != null) {
            updateServices(mServiceGroups);
        }
        if (identifyRecycleView != null) {
            checkIdentifyStatus();
        }
        updateOnline(mViewModel.checkHasAccount());
        loadUserinfo();
        mRedDotViewModel.getRedDotTree().observe(getViewLifecycleOwner(), new Observer<Resource<RedDotTreeBean.Response>>() {
            @Override
            public void onChanged(Resource<RedDotTreeBean.Response> result) {
                if (Resource.isSuccessed(result.status) && result.data != null) {
                    getRedDotTreeSuccessed(result);
                } else if (Resource.isError(result.status)) {
                    UCLogUtil.d(TAG, "error status = " + result.status + "//msg = " + result.message);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the beans need titles before the list is built, the adapter needs the
        // list, and the observers in initData need the bound header views.
        initBeanData();
        initUserSettingList();
        initView(view);
        initData();
        setListener();
    }

    private void loadUserinfo() {
        // Only a successful basic-info answer sets userCountry and reruns the security score logic
        // with it.
        mViewModel.queryUserBasicInfo().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                userCountry = result.data.getCountry();
                setSafeCenterScore(userCountry, result.status);
            }
        });

        // Logged-out users never see the online-device row, whatever the last query returned.
        if (!mViewModel.checkHasAccount()) {
            mOnlineDeviceBean.isShowLine = false;
            mOnlineDeviceBean.isShowItem = false;
        }
        mUserSettingAdapter.notifyDataSetChanged();

        mViewModel.queryUserExtraInfo().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                if (result.data.getIdentityInfo() == null) return;
                // Identity lists are compared as Gson JSON, so badges and header style change only
                // when the content differs; a null identity list is ignored.
                if (!(new Gson().toJson(result.data.getIdentityInfo())).equals(new Gson().toJson(mIdentityInfo))) {
                    mIdentityInfo = result.data.getIdentityInfo(); //身份标识信息有变化时更新
                    mIconListAdapter.updateList(mIdentityInfo);
                    if (isShowOmoji()) {
                        setHeaderStyle(0, R.drawable.ac_user_header_half_vip_bg, R.color.white, R.color.white);
                    } else {
                        setHeaderStyle(10, R.drawable.ac_user_header_vip_bg, R.color.white, R.color.white);
                    }
                }
            } else if (Resource.isError(result.status)) {
                UCLogUtil.d(TAG, "load mUserExtraInfo error" + result.code + result.message);
            }
        });
    }
}

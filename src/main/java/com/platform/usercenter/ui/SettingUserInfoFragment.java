/*
 * Shows the signed-in user's profile as a list of rows and routes taps on them to editors, web
 * pages and verification flows, keeping the rows in step with server results. Each row is a
 * ServiceListBean identified by a negative serviceId, for example -100 phone, -112 sex, -113
 * birthday, -116 real-name verification and -118 child accounts. onViewCreated watches the
 * activity-scoped mUserInfoSingle; each new profile builds the row list, which mLocalData puts
 * into the adapter before the third-party binding query runs. onResume re-queries real-name status
 * and the profile: the first load with an empty adapter fills the list, and later loads patch only
 * the row last tapped, whose index is kept in mItemPos. Edits come back through LiveData fields of
 * the activity-scoped SettingUserInfoViewModel, so the observers registered in onCreate must exist
 * before any editor posts a value.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.zenvivex.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.userinfo.MyInfoTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.request.RedDotTreeBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.observer.TeenageVerifySDKObserver;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.verify.api.IVerifyProvider;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.MessageAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a visit page; the fragment is hosted by the settings entrance fragment, since
 * every navigation action it triggers comes from SettingUserInfoEntranceFragmentDirections.
 */
@VisitPage(pid = "setting_user_info", desc = "我的信息页面")
public class SettingUserInfoFragment extends BaseUserInfoInjectFragment {

    /**
     * Tag
     */
    private static final String TAG = "SettingUserInfoFragment";
    /**
     * Chinese
     */
    private static final String CHINA = "CN";
    /**
     * 实名认证业务类型
     */
    private static final String VERIFY_TYPE = "realNameBasic";
    /**
     * Compared case-insensitively with the profile country in guildLogout, where it picks the
     * phone-based branch of the logout decision.
     */
    private static final String CHINA_TYPE = "CN";
    /**
     * 分割
     */
    private static final String SPLIT = "#";
    /**
     * Extra key under which the injected package name is passed to the logout route in
     * logoutDestination.
     */
    private static final String PACKAGE_TAG = "packageTag";
    /**
     * 跳转模式
     */
    private static final String SWITCH_MODE = "select_mode";
    /**
     * 性别，男
     */
    private static final String KEY_SEX_MALE = "1";
    /**
     * 性别，女
     */
    private static final String KEY_SEX_FEMALE = "0";
    /**
     * 孩童状态
     */
    private static final String CHILD = "CHILD";
    /**
     * Value of JSFinishEvent.operate.operateType that starts the logout flow in updateEvent.
     */
    public static final String GUILD_LOGOUT = "guildLogout";
    /**
     * A birthday update failing with this code is retried through teenage verification in
     * updateUserBirthdayError instead of being shown as an error.
     */
    private static final int UPDATE_BIRTHDAY_ERROR_CODE = 1012406;
    /**
     * This code and the two after it make updateUserBirthdayErrorExt show the server message in an
     * alert dialog; any other code gets a toast and a trace.
     */
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012407 = 1012407;
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012408 = 1012408;
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012411 = 1012411;

    @Named("need_screen_pass")
    @Inject
    boolean mHasNeedScreenPass;
    @Named("is_pad")
    @Inject
    boolean mIsPad;

    /**
     * When true, isShowVerify returns false before looking at the country, so no real-name status
     * query starts from there.
     */
    @Named("is_exp")
    @Inject
    boolean mIsExp;
    /**
     * Copied into the showLine flag of a child-account row built by childAccountMgrService.
     */
    @Named("is_open")
    @Inject
    boolean mIsOpen;
    /**
     * 区域
     */
    @Named("western_europe")
    @Inject
    boolean mIsEurope;

    /**
     * Source of the secondary token for verification; queryRealNameStatus, gotoVerifyPage and
     * parseGetUrlSuccess each log and stop when it is null.
     */
    @Inject
    IAccountProvider mAccountProvider;
    /**
     * Factory for every view model obtained here and for the OmojiObserver, so all of them share
     * the injected graph.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Request code of the logout screen; onActivityResult finishes the host activity when that
     * screen returns RESULT_OK.
     */
    private static final int LOGIN_OUT_REQUEST_CODE = 0x500;
    /**
     * Cached profile behind the list, set by the mUserInfoSingle observer and then changed in
     * place by the update paths; it is null until the first profile arrives, and gotoSexShow,
     * gotoBirthdayShow and guildLogout read it without a null check.
     */
    private UserProfileInfo mUserProfileInfo;
    /**
     * Fragment-scoped view model whose mBusinessType takes a business type and whose mGetUrl
     * delivers the resolved URL to parseGetUrlSuccess.
     */
    private AdapterViewModel mAdapterViewModel;
    /**
     * Created in onViewCreated and set to null in onDestroy; every list update goes through its
     * data list, so it must exist before any data observer fires.
     */
    private UserInfoAdapter mUserInfoAdapter;
    /**
     * Filled by initVerifyProvider, which runs from isShowVerify once a profile arrives; until
     * then queryRealNameStatus returns at once, so the first onResume may not query status.
     */
    private IVerifyProvider mVerifyProvider;

    /**
     * Built with this fragment in onCreate; its launch result gates birthday edits for child
     * accounts and retries birthday updates that fail with UPDATE_BIRTHDAY_ERROR_CODE.
     */
    private TeenageVerifySDKObserver mTeenageVerifySDKObserver;

    /**
     * Injected package identifier forwarded to the logout route under PACKAGE_TAG.
     */
    @Inject
    @Named("package_name_md5")
    String packageName;

    /**
     * 实名认证状态
     */
    private SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse mUserVerifyStatus;
    /**
     * Detail text of the -116 row; upRealNameInit sets the real name or the unverified label, and
     * a verified response with an empty name leaves the earlier value.
     */
    private String mVerifiedName = "";
    /**
     * Index of the row tapped last, -1 before any tap; updateUserInfoItem patches only this row,
     * and updateLocalChildItem overwrites it with the child row index.
     */
    private int mItemPos = -1;
    /**
     * Activity-scoped so the profile LiveData and the logout flag are shared with other screens of
     * the same activity.
     */
    private SettingGuildViewModel mSettingGuildViewModel;
    /**
     * Activity-scoped so the nickname, sex and birthday dialogs can post their results into its
     * LiveData fields.
     */
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Added as a lifecycle observer in onCreate; tapping the -114 row calls launch(0) on it.
     */
    private OmojiObserver mOmojiObserver;

    public SettingUserInfoFragment() {
    }

    /**
     * Receives the row list built for a profile, adjusts it for verified users, installs it with
     * the click listeners, then refreshes the third-party row unless the region is Western Europe.
     */
    private final Observer<Resource<ServiceParseInfo>> mLocalData = new Observer<Resource<ServiceParseInfo>>() {
        @Override
        public void onChanged(Resource<ServiceParseInfo> it) {
            //noinspection ConstantConditions
            if (it.data == null || it.data.serviceItems == null) {
                // A missing payload leaves the adapter with whatever rows it already had.
                UCLogUtil.w(TAG, "local data is null finish");
                return;
            }
            // For a verified user the -116 row shows the real name, the -113 birthday row is
            // dropped and the -112 sex row gets showLine set.
            if (mUserVerifyStatus != null && mUserVerifyStatus.isVerified()) {
                // An explicit Iterator lets rows be removed during the walk without a
                // ConcurrentModificationException.
                Iterator<ServiceParseInfo.ServiceParseItem> iterator = it.data.serviceItems.iterator();
                while (iterator.hasNext()) {
                    ServiceParseInfo.ServiceParseItem item = iterator.next();
                    ServiceGroup.ServiceListBean serviceItem = item.serviceItem;
                    if (serviceItem.serviceId == -116) {
                        serviceItem.serviceDetail = mUserVerifyStatus.realName;
                        serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
                    }
                    if (serviceItem.serviceId == -113) {
                        iterator.remove();
                    }
                    if (item.serviceItem.serviceId == -112) {
                        item.serviceItem.showLine = true;
                    }
                }
            }
            // The listeners are set again on every emission; each one reads the adapter's current
            // list, not this emission's list.
            mUserInfoAdapter.setDateResult(it.data.serviceItems);
            mUserInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Taps resolve against a copy of the current list, and the bounds check
                    // ignores a position that no longer exists after rows were added or removed.
                    List<ServiceParseInfo.ServiceParseItem> items = new ArrayList<>(mUserInfoAdapter.getDataList());
                    if (position >= 0 && position < items.size()) {
                        ServiceParseInfo.ServiceParseItem item = items.get(position);
                        tapItemAction(item.serviceItem, position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });

            // Conflict taps open the bean's conflictUrl, if any, in the inner browser.
            mUserInfoAdapter.setOnConflictClickListener((conflictBean, position) -> {
                tapConflictAction(conflictBean, position);
            });
            // In Western Europe the third-party query is skipped, so the -103 row keeps the link
            // it was built with.
            if (mIsEurope) {
                UCLogUtil.i(TAG, "area not show third");
            } else {
                queryThirdData();
            }
        }
    };


    /**
     * Loading states are ignored; a non-empty success string rewrites the -103 row link, while an
     * empty success or an error passes "" and updateThirdStatus removes the row. Each call adds
     * another observer on the view lifecycle.
     */
    private void queryThirdData() {
        mSettingGuildViewModel.getThirdBindInfo().observe(getViewLifecycleOwner(), userInfoResource -> {
            if (Resource.isLoading(userInfoResource.status)) {
                return;
            }
            if (Resource.isSuccessed(userInfoResource.status)) {
                if (userInfoResource.data != null && !TextUtils.isEmpty(userInfoResource.data)) {
                    updateThirdStatus(userInfoResource.data);
                } else {
                    updateThirdStatus("");
                }
            } else if (Resource.isError(userInfoResource.status)) {
                updateThirdStatus("");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same instance and its profile LiveData survive this
        // fragment's view being recreated.
        mSettingGuildViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mTeenageVerifySDKObserver = new TeenageVerifySDKObserver(this);
        // Observers on the update LiveData are tied to the fragment lifecycle here because no view
        // exists yet; their inner calls use getViewLifecycleOwner, which needs a view when a value
        // arrives.
        initSettingUserInfoViewModel();
        initAdapterViewModel(savedInstanceState);
        mOmojiObserver = new OmojiObserver(this, mFactory);
        getLifecycle().addObserver(mOmojiObserver);
        // Registered for the whole fragment lifetime and released in onDestroy; updateEvent checks
        // isAdded because events can come while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_setting_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity-scoped model's data when this fragment is destroyed.
        mSettingGuildViewModel.clearData();
        EventBus.getDefault().unregister(this);
        // Drops the adapter reference.
        mUserInfoAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed logout closes the settings page; the settings home that would close it sits
        // in the back stack under this page and gets no result.
        if (requestCode == LOGIN_OUT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Closes the host activity together with the settings page.
            requireActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is queried before the profile refresh; it only runs once isShowVerify has set
        // mVerifyProvider on an earlier profile load.
        queryRealNameStatus();
        refreshUserInfoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(JSFinishEvent event) {
        // Needs a loaded profile, because guildLogout reads country, mobile and email from it.
        if (event != null && mUserProfileInfo != null && isAdded()) {

            JSFinishEvent.JSFinishOperate jsFinishOperate = event.operate;
            if (jsFinishOperate != null && GUILD_LOGOUT.equals(jsFinishOperate.operateType)) {
                // The logout decision runs 100 ms after the event on the main thread instead of
                // inside the event callback.
                getView().postDelayed(() -> guildLogout(), 100);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // 分屏
        AcFoldScreenUtils.setViewWidthPadding(requireContext(), view.findViewById(R.id.parent_container));
        // A vertical linear layout manager gives one row per profile field.
        NearRecyclerView mRecyclerview = view.findViewById(R.id.ac_near_recyclerview);
        mRecyclerview.setLayoutManager(new NearLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter starts empty; refreshUserInfoData treats a size of 0 as the first load and
        // fills the whole list.
        mUserInfoAdapter = new UserInfoAdapter(requireContext(), R.layout.layout_item_preference, new ArrayList<>());
        mRecyclerview.setAdapter(mUserInfoAdapter);

        // Equal profiles are skipped, so a repeated value does not rebuild the list; a null value
        // clears the cache without touching the rows.
        mSettingGuildViewModel.mUserInfoSingle.observe(getViewLifecycleOwner(), newUserProfileInfo -> {
            if (Objects.equals(mUserProfileInfo, newUserProfileInfo)) {
                return;
            }
            mUserProfileInfo = newUserProfileInfo;
            if (newUserProfileInfo == null) {
                return;
            }
            // isShowVerify has side effects: it sets mVerifyProvider and starts a status query
            // when the verification row is shown.
            boolean isOmoji = OmojiObserver.isShowOmoji(requireContext());
            boolean isShowVerify = isShowVerify(newUserProfileInfo.getCountry());
            mSettingGuildViewModel.queryUserInfoData(newUserProfileInfo, isOmoji, isShowVerify)
                    .observe(getViewLifecycleOwner(), mLocalData);
        });

    }

    /**
     * The isAdded check keeps requireActivity from throwing after the fragment is detached; the
     * page opens with a push-up transition.
     */
    private void gotoPrivacyPage() {
        if (isAdded()) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.ac_ui_heytap_zoom_fade_exit);
        }
    }

    /**
     * On success, an empty adapter means no list yet, so the profile is pushed into
     * mUserInfoSingle to build it; otherwise only the tapped row is patched. Each call adds a new
     * observer.
     */
    private void refreshUserInfoData() {
        mSettingGuildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner()
                , newResource -> {
                    // The size is read on every emission, loading ones included, so the adapter
                    // must not be null while the view exists.
                    int size = mUserInfoAdapter.getDataList().size();
                    if (Resource.isSuccessed(newResource.status) && newResource.data != null) {
                        if (size == 0) {
                            mSettingGuildViewModel.mUserInfoSingle.setValue(newResource.data);
                        } else {
                            updateUserInfoItem(newResource.data);
                        }
                    } else if (Resource.isError(newResource.status)) {
                        UCLogUtil.w(TAG, "user info data is null");
                    }
                });
    }

    /**
     * 获取设备ID
     */
    private String deviceId() {
        try {
            // Returns an empty string when the account core component cannot be obtained.
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    /**
     * show verify
     */
    private boolean isShowVerify(String country) {
        //海外不显示
        if (mIsExp) {
            return false;
        }
        // The match ignores case, so both "CN" and "cn" pass; any other country, or null, hides
        // verification.
        boolean isChina = CHINA.equalsIgnoreCase(country);
        if (!isChina) {
            return false;
        }
        // initVerifyProvider returns true when the provider is missing, and then the row is
        // hidden.
        if (initVerifyProvider()) {
            return false;
        }
        // Starts a status query now so the -116 row gets its text without waiting for the next
        // onResume.
        queryRealNameStatus();
        return true;
    }

    /**
     * 初始化实名provider
     */
    private boolean initVerifyProvider() {
        // Returns true on failure, the reverse of a success flag; callers treat true as "cannot
        // verify".
        mVerifyProvider = mSettingUserInfoViewModel.getVerifyProvider();
        if (mVerifyProvider == null) {
            UCLogUtil.e(TAG, "Verify not support？ make sure compile verify module");
            return true;
        }
        return false;
    }

    /**
     * 生日服务项
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull UserProfileInfo info) {
        // Builds the local -113 birthday row used when an unverified user's list lacks one; an
        // empty birthday shows the unset label.
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean bean = new ServiceGroup.ServiceListBean();
        bean.serviceId = -113;
        bean.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        bean.serviceDetail = TextUtils.isEmpty(info.getBirthday())
                ? getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset)
                : info.getBirthday();
        bean.serviceDetailCol = R.color.nx_color_primary_color;
        // The row starts with showLine off; setServiceParseItem turns it on after inserting the
        // row.
        bean.showLine = false;
        bean.nodeId = "id_reddot_birthday";
        parseItem.serviceItem = bean;
        return parseItem;
    }

    /**
     * 子账户管理服务项
     *
     * @param childNum 子账户数量
     */
    private ServiceParseInfo.ServiceParseItem childAccountMgrService(UserProfileInfo info, int childNum) {
        // Builds the -118 child-account row; with childNum 2 the detail is the plural string
        // formatted with 2, and 0 or less shows the no-info label.
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean bean = new ServiceGroup.ServiceListBean();
        bean.serviceId = -118;
        bean.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        if (childNum > 0) {
            bean.serviceDetail = HtClient.get().getContext().getResources()
                    .getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
        } else {
            bean.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        bean.serviceDetailCol = R.color.nx_color_primary_color;
        bean.showLine = mIsOpen;
        parseItem.serviceItem = bean;
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        // The custom_webview type with url "childAccount" makes gotoWebViewPage post
        // "childAccount" as the business type, which parseGetUrlSuccess opens with
        // startWebExtActivity.
        linkDetail.linkType = "custom_webview";
        linkDetail.linkUrl = "childAccount";
        bean.linkInfo = linkDataAccount;
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(linkDetail);
        linkDataAccount.linkDetail = linkDetails;
        bean.nodeId = "id_reddot_child_manager";
        return parseItem;
    }

    /**
     * 清除红点
     */
    private void cleanRed(ServiceGroup.ServiceListBean bean, int position, String redDotKey) {
        // Marks the red dot for the key as tapped, sets labelStatus to "0" and redraws that row.
        RedDotUtils.tapReddot(requireContext(), redDotKey);
        bean.labelStatus = "0";
        mUserInfoAdapter.notifyItemChanged(position);
    }

    /**
     * @param item     item
     * @param position 则更新哪一项
     */
    private void tapItemAction(final ServiceGroup.ServiceListBean item, int position) {
        // The position is stored first so that the profile refresh on returning can patch exactly
        // this row.
        mItemPos = position;
        switch (item.serviceId) {
            case -100: //手机号码
                gotoWebViewPage(item);
                uploadAbilityBtn(item.serviceName, "id_reddot_mobile");
                break;
            case -101: //邮箱
                gotoWebViewPage(item);
                uploadAbilityBtn(item.serviceName, "id_reddot_email");
                break;
            case -102://紧急联系人
                gotoWebViewPage(item);
                uploadAbilityBtn(item.serviceName, "id_reddot_emergency_contact");
                break;
            case -103://第三方
                gotoThirdPage(item);
                uploadAbilityBtn(item.serviceName, "id_reddot_third_party");
                break;
            case -110: //昵称
                // Nickname editing is a dialog reached by a navigation action; its result comes
                // back through mUpdateNickName.
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyNickName());
                uploadAbilityBtn(item.serviceName, "id_reddot_nick_name");
                break;
            case -111: //姓名
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyFullName());
                uploadAbilityBtn(item.serviceName, "id_reddot_name");
                break;
            case -112://性别
                gotoSexShow();
                uploadAbilityBtn(item.serviceName, "id_reddot_sex");
                break;
            case -113://生日
                // A child account must pass teenage verification before the birthday dialog opens;
                // a failure only logs the message.
                if (null != mUserProfileInfo && CHILD.equals(mUserProfileInfo.getClassifyByAge())) {
                    mTeenageVerifySDKObserver.launch("").observe(getViewLifecycleOwner(), realNameResource -> {
                        if (Resource.isSuccessed(realNameResource.status)) {
                            gotoBirthdayShow();
                            uploadAbilityBtn(item.serviceName, "id_reddot_birthday");
                        } else {
                            UCLogUtil.e(TAG, realNameResource.message);
                        }
                    });
                } else {
                    gotoBirthdayShow();
                    uploadAbilityBtn(item.serviceName, "id_reddot_birthday");
                }
                break;
            case -114://omoji
                // The omoji tap is traced on its own before launching, in addition to the
                // ability-button trace below.
                AutoTrace.Companion.get().upload(MyInfoTrace.omojiBtn());
                mOmojiObserver.launch(0);
                uploadAbilityBtn(item.serviceName, "id_reddot_omoji");
                break;
            case -116:
                gotoVerifyPage();
                uploadAbilityBtn(item.serviceName, "id_reddot_realname_verify");
                break;
            // The privacy row opens its page without an ability-button trace.
            case -117:
                gotoPrivacyPage();
                break;
            case -118:
                gotoWebViewPage(item);
                uploadAbilityBtn(item.serviceName, "id_reddot_child_manager");
                break;
            case -119:
                // With no address URL the method returns before the red-dot time update and the
                // row redraw that follow the switch.
                if (gotoAddress()) {
                    return;
                }
                break;
            default:
                break;
        }
        // Any tap that reaches here updates the row's red-dot effective time by its nodeId and
        // redraws the tapped row.
        AcRedDotUtil.setRedDotEffectiveTime(item.nodeId);
        mUserInfoAdapter.notifyItemChanged(mItemPos);
    }

    //跳转地址页面
    private boolean gotoAddress() {
        // The URL comes from country configuration; an empty value returns true so tapItemAction
        // stops early, and exceptions from the router lookup are swallowed with false returned.
        String addressUrl = AccountConfigManagerUtil.getCountryValue("addressH5URL", "");
        if (addressUrl.isEmpty()) {
            UCLogUtil.i(TAG, "address url is empty");
            return true;
        }
        try {
            IAccountCoreProvider mAccountProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
            if (mAccountProvider != null) {
                mAccountProvider.startWebExtActivity(requireActivity(), addressUrl);
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void gotoBirthdayShow() {
        if (mIsEurope) {
            //欧区网络直接不做任何操作
            return;
        }
        // A null birthday becomes an empty string so the navigation argument is not null.
        String birthday = mUserProfileInfo.getBirthday();
        if (birthday == null) {
            UCLogUtil.i("birthday is null");
            birthday = "";
        }
        findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectDate(birthday));
    }

    private void gotoSexShow() {
        String maleText = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        String femaleText = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        // Only "0" selects the female label; "1", null or any other value preselects the male
        // label in the gender dialog.
        String sexText = KEY_SEX_FEMALE.equals(mUserProfileInfo.getSex()) ? femaleText : maleText;
        findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectGender(sexText));
    }

    /**
     * 第三方数据
     */
    private void gotoThirdPage(ServiceGroup.ServiceListBean item) {
        // The first link URL has the form "<bind info>#<fragment>", as written by
        // updateThirdStatus; for "abc#ThirdAccountListFragment" the split gives the bind info
        // "abc" and the first fragment name. A URL without '#' does nothing.
        if (item.linkInfo == null || item.linkInfo.linkDetail == null || item.linkInfo.linkDetail.size() == 0) {
            UCLogUtil.w(TAG, "bean.linkInfo.linkDetail is null or 0");
        } else {
            String linkUrl = item.linkInfo.linkDetail.get(0).linkUrl;
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains(SPLIT)) {
                UCLogUtil.i(TAG, "third is data exist");
                String[] printFileParams = linkUrl.split(SPLIT);
                ARouter.getInstance()
                        .build("/third_login/third_login_page")
                        .withString("bind_account_info",
                                printFileParams[0])
                        .withString("FIRST_FRAGMENT",
                                printFileParams[1])
                        .withBoolean("FULL_SCREEN", true)
                        .navigation(requireActivity());
            }
        }
    }

    /**
     * 实名认证的流程，实名获取，实名
     */
    private void gotoVerifyPage() {
        // Posting realNameBasic as the business type hands the flow to the mGetUrl observer, whose
        // VERIFY_TYPE branch opens verification with a fresh token.
        if (mAccountProvider == null) {
            UCLogUtil.e(TAG, "AccountProvider is null return false");
        } else {
            RedDotUtils.tapReddot(requireContext(), "VERIFY_REAL");
            mAdapterViewModel.mBusinessType.setValue(VERIFY_TYPE);
        }
    }

    /**
     * 查询实名认证状态
     */
    private void queryRealNameStatus() {
        // Chains two observations: first the secondary token, then the verify status for it.
        // Success and error both go to parseVerifyResult, which reads whatever string the resource
        // holds; loading states are ignored.
        if (mAccountProvider == null) {
            UCLogUtil.e(TAG, "mAccountProvider is null return ");
            return;
        }
        if (mVerifyProvider == null) {
            UCLogUtil.e(TAG, "mVerifyProvider is null return ");
            return;
        }
        mAccountProvider.getSecondaryToken().observe(getViewLifecycleOwner(), token -> {
            mVerifyProvider.queryVerifyStatus(token).observe(getViewLifecycleOwner(), resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    parseVerifyResult(resource);
                } else if (Resource.isError(resource.status)) {
                    parseVerifyResult(resource);
                }
            });
        });
    }

    /**
     * 解析实名认证状态数据
     */
    private void parseVerifyResult(Resource<?> resource) {
        // Only String payloads are parsed as JSON; a parse failure is logged and the list stays as
        // it is.
        if (resource.data instanceof String) {
            try {
                SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse bean =
                        JsonUtils.stringToClass((String) resource.data, SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse.class);
                setUpRealName(bean);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 先获取所有元素的现值，然后再更新
     *
     * @param response 返回结果
     */
    private void setUpRealName(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse response) {
        // The response is cached before the null check, so a null response clears
        // mUserVerifyStatus without changing rows. Rows are edited on a copy, the last row of each
        // id is the one kept, and the copy replaces the adapter data with a full redraw.
        mUserVerifyStatus = response;
        if (mUserVerifyStatus != null) {
            upRealNameInit(response);
            List<ServiceParseInfo.ServiceParseItem> itemList = new ArrayList<>(mUserInfoAdapter.getDataList());
            ServiceParseInfo.ServiceParseItem verifyService = null;
            ServiceParseInfo.ServiceParseItem birthdayService = null;
            ServiceParseInfo.ServiceParseItem sexService = null;
            ServiceParseInfo.ServiceParseItem childAccount = null;

            for (ServiceParseInfo.ServiceParseItem item : itemList) {
                if (item.serviceItem.serviceId == -116) {
                    verifyService = item;
                }
                if (item.serviceItem.serviceId == -113) {
                    birthdayService = item;
                }
                if (item.serviceItem.serviceId == -112) {
                    sexService = item;
                }
                if (item.serviceItem.serviceId == -118) {
                    childAccount = item;
                }
            }
            setServiceParseItem(mUserVerifyStatus, itemList, verifyService, birthdayService, sexService, childAccount);
            mUserInfoAdapter.setDateResult(itemList);
            mUserInfoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * @param mUserVerifyStatus mUserVerifyStatus
     * @param itemList          列表
     * @param verifyService     实名
     * @param birthdayService   生日
     * @param sexService        性别
     * @param childAccount      子账户
     */
    private void setServiceParseItem(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse mUserVerifyStatus,
                                     List<ServiceParseInfo.ServiceParseItem> itemList,
                                     ServiceParseInfo.ServiceParseItem verifyService,
                                     ServiceParseInfo.ServiceParseItem birthdayService,
                                     ServiceParseInfo.ServiceParseItem sexService,
                                     ServiceParseInfo.ServiceParseItem childAccount) {
        //实名
        if (verifyService != null) {
            // The verification row shows the name or unverified label chosen in upRealNameInit.
            verifyService.serviceItem.serviceDetail = mVerifiedName;
            verifyService.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
        }
        //生日显示
        if (birthdayService != null && mUserVerifyStatus.isVerified()) {
            // Clearing the local reference marks the birthday row as gone for the insertion check
            // below.
            itemList.remove(birthdayService);
            birthdayService = null;
            if (sexService != null) {
                sexService.serviceItem.showLine = true;
            }
        }
        //子账户只对成人账户显示
        if (childAccount != null && !"ADULT".equals(mUserProfileInfo.getClassifyByAge())) {
            // Accounts whose age class is not "ADULT" lose the child-account row.
            itemList.remove(childAccount);
        }
        //未实名时在性别之后插入生日
        if (!mUserVerifyStatus.isVerified() && birthdayService == null) {
            // The new row goes right after the sex row; with sex at index 4 it lands at index 5,
            // and showLine moves from the sex row to the new row.
            ServiceParseInfo.ServiceParseItem parseItem = birthdayService(mUserProfileInfo);
            sexService.serviceItem.showLine = false;
            parseItem.serviceItem.showLine = true;
            itemList.add(itemList.indexOf(sexService) + 1, parseItem);
        }
    }


    /**
     * @param response 返回结果
     */
    private void upRealNameInit(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse response) {
        // A verified response with an empty realName keeps the earlier mVerifiedName; an
        // unverified one shows the unverified label.
        if (response.isVerified()) {
            if (!TextUtils.isEmpty(response.realName)) {
                mVerifiedName = response.realName;
            }
        } else {
            mVerifiedName = getString(R.string.ac_userinfo_unverified);
        }
    }

    /**
     * 跳转H5页面
     */
    private void gotoWebViewPage(ServiceGroup.ServiceListBean item) {
        // Only the first link detail is used; a custom_webview link posts its URL as a business
        // type for mGetUrl to resolve, and any other link is traced and opened through LinkInfo.
        if (item.linkInfo == null || item.linkInfo.linkDetail == null || item.linkInfo.linkDetail.size() == 0) {
            UCLogUtil.w(TAG, "bean.linkInfo.linkDetail is null or 0");
        } else {
            String type = item.linkInfo.linkDetail.get(0).linkType;
            String url = item.linkInfo.linkDetail.get(0).linkUrl;
            if ("custom_webview".equals(type)) {
                mAdapterViewModel.mBusinessType.setValue(url);
            } else {
                AutoTrace.Companion.get().upload(LoginSecurityPageTrace.securityVerifyTab(item.serviceName));
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), item.linkInfo);
                if (linkInfo != null) {
                    linkInfo.open(requireActivity());
                }
            }


        }
    }

    /**
     * 打开内置网页
     */
    private void startWebExtActivity(String url) {
        // Looks up the account core provider through the router and opens the URL in its web
        // activity; any exception is swallowed.
        try {
            IAccountCoreProvider mAccountProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
            if (mAccountProvider != null) {
                mAccountProvider.startWebExtActivity(requireContext(), url);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 点击服务器下发的 alert 冲突
     */
    private void tapConflictAction(ServiceGroup.ServiceListBean bean, int position) {
        // A row with a non-empty conflictUrl opens it in the inner browser; an empty one does
        // nothing.
        if (!TextUtils.isEmpty(bean.conflictUrl)) {
            UCLogUtil.d("conflictUrl is exist");
            ARouter.getInstance()
                    .build("/webloading/innerbrowser")
                    .withString("extra_url", bean.conflictUrl)
                    .navigation(requireContext());
        }
    }


    /**
     * 当列表页面onResume时  通过此回调
     * 更新用户信息的 item
     * 因为和其他的关联关系较强 因此单独出来
     */
    private void updateUserInfoItem(@NonNull UserProfileInfo newUserInfo) {
        // With no tap yet, or an index past the end after rows were removed, nothing is patched,
        // not even the child row.
        if (mItemPos == -1 || mItemPos > mUserInfoAdapter.getDataList().size() - 1) {
            UCLogUtil.i(TAG, mItemPos == -1 ? "click is not update item" : "click is itemPos over length");
            return;
        }
        // Only age class, child count and birthday are copied into the cached profile, in place,
        // because the later child-row and birthday logic reads them from there.
        mUserProfileInfo.setClassifyByAge(newUserInfo.getClassifyByAge());
        mUserProfileInfo.setChildNum(newUserInfo.getChildNum());
        mUserProfileInfo.setBirthday(newUserInfo.getBirthday());
        List<ServiceParseInfo.ServiceParseItem> itemList = mUserInfoAdapter.getDataList();
        ServiceParseInfo.ServiceParseItem item = itemList.get(mItemPos);
        int serviceId = item.serviceItem.serviceId;
        if (serviceId == -100) {
            // The old detail is reported before it is overwritten so the change notifier gets both
            // values; the new mobile goes through rtlString before display.
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),item.serviceItem.serviceDetail, newUserInfo.getMaskedMobile());
            item.serviceItem.serviceDetail = AccountUtil.rtlString(newUserInfo.getMaskedMobile());
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -101) {
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),item.serviceItem.serviceDetail, newUserInfo.getMaskedEmail());
            // An empty masked email shows the no-info label.
            item.serviceItem.serviceDetail = TextUtils.isEmpty(newUserInfo.getMaskedEmail()) ? getString(R.string.ac_userinfo_activity_user_profile_no_info) : newUserInfo.getMaskedEmail();
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -102) {
            // The contact row shows the set or unset label from the rebind flag.
            boolean contactHasReBind = newUserInfo.getEmergencyContactHasRebind();
            item.serviceItem.serviceDetail = contactHasReBind ? getString(R.string.ac_userinfo_activity_show_user_profile_use_seted) : getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -103) {
            // The -103 row is refreshed by a fresh binding query instead of from the profile.
            queryThirdData();
        } else {
            updateUserInfoItemExt(newUserInfo, item);
        }
        // Runs after the row patch and can overwrite mItemPos with the child row index.
        updateLocalChildItem(itemList, newUserInfo);
    }

    /**
     * Patches the nickname, name, sex or birthday row; other ids are left as they are.
     */
    private void updateUserInfoItemExt(@NonNull UserProfileInfo newUserInfo, ServiceParseInfo.ServiceParseItem item) {
        int serviceId = item.serviceItem.serviceId;
        if (serviceId == -110) {
            String userName = newUserInfo.getUserName();
            item.serviceItem.serviceDetail = userName;
            // Nickname detail is drawn in a grey color after an update.
            item.serviceItem.serviceDetailCol = R.color.color_ffa8a8a8;
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -111) {
            String realName = newUserInfo.getRealName();
            item.serviceItem.serviceDetail = realName;
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -112) {
            // Case-insensitive: "1" shows male, "0" shows female, anything else shows the unset
            // label.
            String femaleOrUnset = KEY_SEX_FEMALE.equalsIgnoreCase(newUserInfo.getSex()) ? getString(R.string.ac_userinfo_activity_user_profile_usertab_female) : getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
            String sexText = KEY_SEX_MALE.equalsIgnoreCase(newUserInfo.getSex()) ? getString(R.string.ac_userinfo_activity_user_profile_usertab_male) : femaleOrUnset;
            item.serviceItem.serviceDetail = sexText;
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else if (serviceId == -113) {
            String birthday = newUserInfo.getBirthday();
            item.serviceItem.serviceDetail = birthday;
            mUserInfoAdapter.notifyItemChanged(mItemPos);
        }
    }

    //更新子账户管理项
    private void updateLocalChildItem(List<ServiceParseInfo.ServiceParseItem> itemList, UserProfileInfo newUserInfo) {
        // The last -118 row in the list is taken as the child row.
        ServiceParseInfo.ServiceParseItem childService = null;
        for (ServiceParseInfo.ServiceParseItem item : itemList) {
            if (item.serviceItem.serviceId == -118) {
                childService = item;
            }
        }
        if ("ADULT".equals(mUserProfileInfo.getClassifyByAge())) {
            try {
                // Integer.valueOf throws on a null or non-numeric count; the catch below then
                // skips the child row update.
                int childNum = Integer.valueOf(newUserInfo.getChildNum());
                if (childService == null) {
                    childService = childAccountMgrService(newUserInfo, childNum);
                }
                if (childNum > 0) {
                    childService.serviceItem.serviceDetail = getResources().getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
                } else {
                    childService.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                }
                // An existing row is redrawn in place; a new row is appended at the end and
                // reported as an insertion.
                mItemPos = itemList.indexOf(childService);
                if (mItemPos > -1) {
                    mUserInfoAdapter.notifyItemChanged(mItemPos);
                } else {
                    itemList.add(childService);
                    mUserInfoAdapter.notifyItemInserted(itemList.size() - 1);
                }
            } catch (Exception e) {
            }
        } else {
            if (null != childService) {
                // The index is read before removal so the adapter can animate that position away.
                mItemPos = itemList.indexOf(childService);
                itemList.remove(childService);
                mUserInfoAdapter.notifyItemRemoved(mItemPos);
            }
        }
    }

    /**
     * 更新第三方绑定账号的信息
     *
     * @param mBindAccountInfo 绑定信息
     */
    private void updateThirdStatus(String mBindAccountInfo) {
        // A walk over all rows for -103: an empty bind info removes the row and sets showLine on
        // the row above, otherwise the first link URL becomes "<info>#ThirdAccountListFragment"
        // for gotoThirdPage. The page trace is uploaded afterwards.
        List<ServiceParseInfo.ServiceParseItem> data = mUserInfoAdapter.getDataList();
        //获取第三方位置
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).serviceItem.serviceId == -103) {
                ServiceParseInfo.ServiceParseItem item = data.get(i);
                if (TextUtils.isEmpty(mBindAccountInfo)) {
                    if (item != null && item.serviceItem.serviceId == -103) {
                        data.remove(i);
                        mUserInfoAdapter.notifyItemRemoved(i);
                        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
                        dataList.get(i - 1).serviceItem.showLine = true;
                        mUserInfoAdapter.notifyItemChanged(i - 1);
                    }
                } else {
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = mBindAccountInfo + "#ThirdAccountListFragment";
                }
            }
        }
        uploadPage();
    }

    /**
     * 更新性别
     */
    private void updateUserSex(int oldSex, String sex) {
        //设置性别
        mSettingUserInfoViewModel.updateUserSexFromServer(sex).observe(getViewLifecycleOwner(), result -> {
            // On success the cached sex is updated and the profile is refreshed, which patches the
            // tapped row through mItemPos; errors are shown as a toast.
            if (Resource.isSuccessed(result.status)) {
                mUserProfileInfo.setSex(sex);
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),oldSex + "", sex);
                refreshUserInfoData();
            } else if (Resource.isError(result.status)) {
                CustomToast.showToast(requireActivity(), result.message);
            }
        });
    }

    /**
     * 获取红点信息，上传埋点
     */
    private void uploadAbilityBtn(String name, String nodeId) {
        // When the red dot for the node is showing, the trace id is nodeId joined with userScope
        // and flagged "1"; otherwise the plain nodeId is sent with "0".
        RedDotTreeBean.RedPointNodeData abilityBtnBean = AcRedDotUtil.getShowRedDotItem(nodeId);
        if (abilityBtnBean != null) {
            AutoTrace.Companion.get().upload(MyInfoTrace.abilityBtn(name,
                    abilityBtnBean.getNodeId() + abilityBtnBean.getUserScope(), "1"));
        } else {
            AutoTrace.Companion.get().upload(MyInfoTrace.abilityBtn(name, nodeId, "0"));
        }
    }

    /**
     * 上传二级页页面
     */
    private void uploadPage() {
        // Sends every row's nodeId joined with commas, trailing comma included; rows "a" and "b"
        // give "a,b,". An empty list sends empty values, and a null bean adds an empty segment.
        StringBuilder nodeIds = new StringBuilder();
        List<ServiceParseInfo.ServiceParseItem> data = mUserInfoAdapter.getDataList();
        if (null == data || data.size() <= 0) {
            AutoTrace.Companion.get().upload(MyInfoTrace.page("", ""));
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ServiceGroup.ServiceListBean item = data.get(i).serviceItem;
            nodeIds.append((item != null ? item.nodeId : ""));
            nodeIds.append(",");
        }
        AutoTrace.Companion.get().upload(MyInfoTrace.page(nodeIds.toString(), AcRedDotUtil.getNodeIds("id_reddot_my_info")));
    }


    /**
     * China with a mobile logs out at once; China without one, or any other country with neither
     * mobile nor email, opens the safe tip dialog; other countries with either contact log out.
     */
    private void guildLogout() {
        //中国手机号
        boolean isChina = CHINA_TYPE.equalsIgnoreCase(mUserProfileInfo.getCountry());
        //手机号码字段
        String maskedMobile = mUserProfileInfo.getMaskedMobile();
        //邮箱字段
        String maskedEmail = mUserProfileInfo.getMaskedEmail();
        if (isChina && !TextUtils.isEmpty(maskedMobile)) {
            logoutDestination();
        } else {
            boolean contact = TextUtils.isEmpty(maskedEmail) && TextUtils.isEmpty(maskedMobile);
            if (isChina || contact) {
                findNavController().navigate(R.id.dialog_safe_tip);
            } else {
                logoutDestination();
            }
        }
    }

    private void logoutDestination() {
        // On the new cloud path logout goes through the shared mLoginOut flag; otherwise the
        // logout screen is started for a result that onActivityResult handles.
        if (mSettingGuildViewModel.isNewCloud()) {
            mSettingGuildViewModel.mLoginOut.setValue(true);
        } else {
            String username = mUserProfileInfo.getAccountName();
            ARouter.getInstance()
                    .build("/apk/logout")
                    .withBoolean("activity_extra_key_flag_clean_data", false)
                    .withString(PACKAGE_TAG, packageName)
                    .navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
        }
    }

    /**
     * 初始化 AdapterViewModel
     *
     * @param savedInstanceState savedInstanceState
     */
    private void initAdapterViewModel(@Nullable Bundle savedInstanceState) {
        // Fragment-scoped; the lambda captures the bundle given to onCreate, so parseGetUrlSuccess
        // reads restored state from that bundle.
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        //获取业务类型对应的url后再跳转
        mAdapterViewModel.mGetUrl.observe(this, result -> {
            // Results without data are ignored; errors are only logged.
            if (Resource.isSuccessed(result.status) && result.data != null) {
                parseGetUrlSuccess(savedInstanceState, result);
            } else if (Resource.isError(result.status)) {
                UCLogUtil.d(TAG, "error status = " + result.status + "//msg = " + result.message);
            }
        });
    }

    /**
     * 初始化 SettingUserInfoViewModel
     */
    private void initSettingUserInfoViewModel() {
        // Activity-scoped so editor dialogs post into the same instance; its LiveData are observed
        // with the fragment lifecycle.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        mSettingUserInfoViewModel.mUpdateBirthday.observe(this, newBirthday -> {
            // Each posted birthday triggers a server update; on success the cache is updated, the
            // profile refreshed, the save traced and an info-changed broadcast sent with empty
            // fields.
            mSettingUserInfoViewModel.updateUserBirthdayFromServer(newBirthday)
                    .observe(getViewLifecycleOwner(), result -> {
                        if (Resource.isSuccessed(result.status)) {
                            if (mUserProfileInfo != null) {
                                mUserProfileInfo.setBirthday(newBirthday);
                            }
                            refreshUserInfoData();
                            AutoTrace.Companion.get().upload(MyInfoTrace.birthdayPreserve("success", newBirthday));
                            SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
                        } else if (Resource.isError(result.status)) {
                            // Failures are routed by error code in updateUserBirthdayError.
                            updateUserBirthdayError(newBirthday, result);
                        }
                    });
        });
        mSettingUserInfoViewModel.mUpdateSex.observe(this, resId -> {
            // The dialog posts a string resource id; the female label maps to "0" and any other to
            // "1", and a value equal to the cached sex sends no request.
            String sex = resId.equals(R.string.ac_userinfo_activity_user_profile_usertab_female) ? KEY_SEX_FEMALE : KEY_SEX_MALE;
            if (mUserProfileInfo != null && !TextUtils.equals(sex, mUserProfileInfo.getSex())) {
                updateUserSex(resId, sex);
            }
        });
        mSettingUserInfoViewModel.mUpdateNickName.observe(this, bean -> {
            // The request result is observed on the activity lifecycle; success notifies the old
            // and new names and shows a success toast, error shows the server message.
            mSettingUserInfoViewModel.updateUserNickNameFromServer(bean.getNickName(), bean.getOldName(),bean.getNewName())
                    .observe(requireActivity(), result -> {
                if (Resource.isSuccessed(result.status)) {
                    UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),
                            bean.getOldName(), bean.getNewName());
                    CustomToast.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
                } else if (Resource.isError(result.status)) {
                    CustomToast.showToast(requireActivity(), result.message);
                    UCLogUtil.i(TAG, "load mUserExtraInfo error" + result.code + result.message);
                }
            });
        });
    }

    /**
     * @param savedInstanceState 状态
     * @param result             结果
     */
    private void parseGetUrlSuccess(@Nullable Bundle savedInstanceState, Resource<GetUrlResultBean> result) {
        // When restored state carries select_mode true, one result is skipped and the flag is
        // cleared in that bundle so later results navigate.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SWITCH_MODE, false)) {
            savedInstanceState.putBoolean(SWITCH_MODE, false);
            return;
        }
        // childAccount opens the URL in the web activity, realNameBasic opens verification with a
        // fresh token, and any other type opens the security page.
        if ("childAccount".equals(result.data.getType())) {
            startWebExtActivity(result.data.getRequestUrl());
        } else if (VERIFY_TYPE.equals(result.data.getType())) {
            if (mAccountProvider == null) {
                UCLogUtil.e(TAG, "AccountProvider is null return false");
            } else {
                RedDotUtils.tapReddot(requireContext(), "VERIFY_REAL");
                mAccountProvider.getSecondaryToken().observe(getViewLifecycleOwner(), token -> {
                    // A null token ends the flow without opening verification.
                    if (token == null) {
                        return;
                    }
                    ARouter.getInstance().build("/verify/home")
                            .withString("AUTH_TOKEN", token)
                            .navigation(requireContext());
                });
            }
        } else {
            // Other business types open the resolved URL in the security activity with the flags
            // given here.
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(),
                    false, result.data.getRequestUrl(),
                    true, 0x28C, false);
        }
    }

    /**
     * 更新用户生日错误
     *
     * @param newBirthday 生日是日期
     * @param result      结果
     */
    private void updateUserBirthdayError(String newBirthday, Resource<String> result) {
        // The matching code launches teenage verification with the server's data; other codes go
        // to updateUserBirthdayErrorExt.
        if (UPDATE_BIRTHDAY_ERROR_CODE == result.code) {
            mTeenageVerifySDKObserver.launch(result.data).observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> teenageVerifyResource) {
                    // A passed verification ends like a direct success: cache update, profile
                    // refresh and broadcast, but without the success trace.
                    if (Resource.isSuccessed(teenageVerifyResource.status)) {
                        if (mUserProfileInfo != null) {
                            mUserProfileInfo.setBirthday(newBirthday);
                        }
                        refreshUserInfoData();
                        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
                    } else if (Resource.isError(teenageVerifyResource.status)) {
                        if (TextUtils.isEmpty(teenageVerifyResource.message)) {
                            CustomToast.showToast(requireActivity(), teenageVerifyResource.message);
                            AutoTrace.Companion.get().upload(MyInfoTrace.birthdayPreserve("error", newBirthday));
                        } else {
                            AutoTrace.Companion.get().upload(MyInfoTrace.birthdayPreserve(teenageVerifyResource.message, newBirthday));
                        }
                    }
                }
            });
        } else {
            updateUserBirthdayErrorExt(newBirthday, result);
        }
    }

    /**
     * 更新用户生日错误扩展
     *
     * @param newBirthday 生日是日期
     * @param result      结果
     */
    private void updateUserBirthdayErrorExt(String newBirthday, Resource<String> result) {
        // The three listed codes show the server message in a dialog; any other code traces the
        // message with the birthday and shows a toast.
        if (UPDATE_BIRTHDAY_ERROR_CODE_1012407 == result.code
                || UPDATE_BIRTHDAY_ERROR_CODE_1012408 == result.code
                || UPDATE_BIRTHDAY_ERROR_CODE_1012411 == result.code) {
            new MessageAlertDialog.Builder(requireContext()).setMessage(result.message).buildAndShow();
        } else {
            AutoTrace.Companion.get().upload(MyInfoTrace.birthdayPreserve(result.message, newBirthday));
            CustomToast.showToast(requireActivity(), result.message);
        }
    }
}

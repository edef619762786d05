/*
 * Builds the rows of the account profile and account security screens as ServiceParseItem entries,
 * mixing rows made here from a UserProfileInfo with rows parsed from a server ServiceGroup. Rows
 * made here carry serviceType "local" and a fixed negative serviceId. saveServiceList turns each
 * server row into a "remote" entry and keeps the result in one shared cache field. The LiveData
 * query methods put local rows first and then append whatever the cache holds when an observer
 * first becomes active, so saveServiceList must run before that activation for server rows to
 * show. Constructor flags and one injected field decide which local rows are included.
 */
package com.platform.usercenter.repository.local;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.utils.TextUtils;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.usercenter.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Every row builder below creates new item and bean objects on each call. Remote entries appended
 * from the cache are the same objects on every query, so changing one returned remote item changes
 * it for later queries too.
 */
public class LocalServiceListDataSource {

    /**
     * Set by field injection after the constructor has run, so it cannot be read from the
     * constructor. Only nickNameService reads it, to pick the tablet wording of the nickname
     * description.
     */
    @Inject
    @Named(value = "is_pad")
    boolean mIsPad;

    /**
     * Values written into LinkDetail.linkType. TYPE_NEED_SCREEN is used only by pdService, when a
     * second verification is configured. TYPE_CUSTOM marks the bind, rebind, set-password and
     * child-account links.
     */
    public static final String TYPE_NEED_SCREEN = "need_screen_pd";
    public static final String TYPE_CUSTOM = "custom_webview";

    /**
     * Used as the linkUrl of the child-account row, paired with the TYPE_CUSTOM link type.
     */
    public static final String CHILD_ACCOUNT = "childAccount";

    /**
     * Internal binding states computed from the mobile data in mobileService and emergencyService.
     * Only BOUND or AUDITING switch a link to its rebind variant; NONE keeps the bind variant.
     */
    private static final String BOUND = "BOUND";
    private static final String STATUS_NONE = "NONE";
    /**
     * Compared case-insensitively with the profile country in userInfoService to decide whether
     * the real-name row appears.
     */
    private static final String CHINA_TYPE = "CN";
    /**
     * Matched exactly and case-sensitively against getRebindMobileAuditStatus; any other value,
     * including null, counts as not under audit.
     */
    private static final String AUDITING = "AUDITING";

    /**
     * Compared case-insensitively with UserProfileInfo.getSex in sexService. A non-empty value
     * that matches neither key leaves the sex detail unset.
     */
    private static final String KEY_SEX_FEMALE = "0";
    private static final String KEY_SEX_MALE = "1";

    /**
     * Parsed server rows shared by all queries. It is null before saveServiceList, after clear,
     * and after saving a group that produced no rows. The query LiveData objects read it when they
     * first activate, not when the query method is called.
     */
    private ServiceParseInfo mCacheParseInfo;
    //region param

    private final boolean mIsExp;// 海外版
    /**
     * When true, userInfoService leaves out the real-name, emergency-contact, third-party and
     * address rows, and childAccountMgrService turns on the child-account divider.
     */
    private final boolean mIsOpen;
    /**
     * When true, userInfoService adds the privacy row and leaves out the third-party row, and
     * emergencyService always draws the emergency divider.
     */
    private final boolean mIsEurope;// 是否欧洲版
    /**
     * Read only by pdService, and only for accounts not in the FREE_PWD state. It makes the
     * password link TYPE_NEED_SCREEN instead of NATIVE.
     */
    private final boolean mHasNeedScreenPass;//是否需要二次验证

    @Inject
    public LocalServiceListDataSource(@Named("is_exp") boolean isExp,
                                      @Named("is_open") boolean isOpen,
                                      @Named("need_screen_pass") boolean hasNeedScreenPass,
                                      @Named("western_europe") boolean isEurope) {
        mIsExp = isExp;
        mIsOpen = isOpen;
        mIsEurope = isEurope;
        mHasNeedScreenPass = hasNeedScreenPass;
    }
    //endregion

    /**
     * 清除缓存
     */
    public void clear() {
        // Only drops the cached reference. A LiveData that was already activated keeps the list it
        // built. queryRemoteListByCache instances emit null on their next activation, and later
        // queries append no server rows until saveServiceList runs again.
        mCacheParseInfo = null;
    }

    /**
     * 查询服务列表
     */
    public LiveData<Resource<ServiceParseInfo>> queryLocalSecurityList(@NonNull UserProfileInfo userProfileInfo,
                                                                       boolean isLoginSecurity, boolean isThirdModule) {
        // Nothing is built until the first observer activates this LiveData, so the profile passed
        // now is read later, at activation. The once-flag below makes later activations keep the
        // first value instead of rebuilding. Showing changed profile data therefore needs a new
        // call.
        return new SingleLiveEvent<Resource<ServiceParseInfo>>() {
            private final AtomicBoolean dataSuccess = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet moves the flag from false to true exactly once per returned
                // instance. Only that first activation builds and sets a value; this holds even if
                // activations race.
                if (dataSuccess.compareAndSet(false, true)) {
                    ServiceParseInfo serviceParseInfo = new ServiceParseInfo();
                    List<ServiceParseInfo.ServiceParseItem> infos = new ArrayList<>();
                    // The order of these calls is the order on screen. First come the contact rows
                    // (mobile, email, emergency, then third-party only if isThirdModule), then the
                    // single password row, then the two device rows, then the server rows.
                    infos.addAll(contactService(userProfileInfo, isThirdModule));
                    infos.addAll(pdService(userProfileInfo));
                    // The login-status and new-device rows are skipped on overseas builds, and
                    // whenever the caller is not the login-security entry.
                    if (!mIsExp && isLoginSecurity) {
                        infos.addAll(deviceRecord());
                    }
                    // The cache is read at activation time. A null cache adds nothing, so the list
                    // may hold only local rows if saveServiceList has not yet run or found no
                    // rows.
                    if (mCacheParseInfo != null) {
                        infos.addAll(mCacheParseInfo.serviceItems);
                    }
                    serviceParseInfo.serviceItems = infos;
                    // Always reports success. No path in this class produces a loading or error
                    // Resource.
                    setValue(Resource.success(serviceParseInfo));
                }
            }
        };
    }

    /**
     * Builds the password row synchronously, with no LiveData and no server rows, so the result
     * always holds exactly one item.
     */
    public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo serviceParseInfo = new ServiceParseInfo();
        serviceParseInfo.serviceItems = new ArrayList<>(pdService(userProfileInfo));
        return serviceParseInfo;
    }

    /**
     * Profile-screen counterpart of queryLocalSecurityList, with the same lazy, build-once
     * behaviour. isThirdModule is passed on as the isOpenFacebook argument of userInfoService,
     * which gates the third-party row and the emergency divider.
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userProfileInfo,
                                                                  boolean isThirdModule, boolean isOutEnter,
                                                                  boolean isOmoji, boolean isVerify) {
        return new SingleLiveEvent<Resource<ServiceParseInfo>>() {
            private final AtomicBoolean dataSuccess = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // Same once-guard as in queryLocalSecurityList: only the first activation of this
                // instance builds the list.
                if (dataSuccess.compareAndSet(false, true)) {
                    ServiceParseInfo serviceParseInfo = new ServiceParseInfo();
                    List<ServiceParseInfo.ServiceParseItem> infos = new ArrayList<>();
                    infos.addAll(userInfoService(userProfileInfo, isThirdModule, isOutEnter, isOmoji, isVerify));
                    // Server rows always follow the profile rows, so any row the server sends
                    // appears after the address or child-account rows.
                    if (mCacheParseInfo != null) {
                        infos.addAll(mCacheParseInfo.serviceItems);
                    }
                    serviceParseInfo.serviceItems = infos;
                    setValue(Resource.success(serviceParseInfo));
                }
            }
        };
    }

    /**
     * Unlike the other queries, this has no once-guard: every activation re-emits the current
     * cache. Observers get null whenever nothing is cached and must handle that.
     */
    public LiveData<ServiceParseInfo> queryRemoteListByCache() {
        return new LiveData<ServiceParseInfo>() {
            @Override
            protected void onActive() {
                super.onActive();
                setValue(mCacheParseInfo);
            }
        };
    }

    /**
     * Replaces the cache on every call, even with null. A null group, or one whose groups hold no
     * rows, leaves the cache null and discards any earlier rows.
     */
    public void saveServiceList(ServiceGroup serviceGroup) {
        mCacheParseInfo = parse(serviceGroup);
    }

    //region 个人信息 service
    private List<ServiceParseInfo.ServiceParseItem> userInfoService(@NonNull final UserProfileInfo userProfileInfo,
                                                                    boolean isOpenFacebook,
                                                                    boolean isOutEnter, boolean isShowOmoji,
                                                                    boolean showVerify) {
        // The row order is fixed and each row is conditional. Example: a non-overseas, non-open,
        // non-European build, country "CN", isOpenFacebook true, omoji and verify off, and a
        // non-adult profile gives eight rows: nickname, sex, birthday, mobile, email, emergency,
        // third-party and address. The birthday divider is on because address was added.
        List<ServiceParseInfo.ServiceParseItem> infos = new ArrayList<>();
        infos.add(nickNameService(userProfileInfo));
        // The real name appears on overseas builds or when the country is not CN, ignoring case.
        // "CN".equalsIgnoreCase(null) is false, so a missing country also counts as non-CN. Open
        // builds never show this row.
        if (mIsExp || !CHINA_TYPE.equalsIgnoreCase(userProfileInfo.getCountry())) {
            if (!mIsOpen) {
                infos.add(nameService(userProfileInfo));
            }
        }
        infos.add(sexService(userProfileInfo));
        // Kept in a local variable because the verify and address branches turn on its divider
        // after later rows have been added.
        ServiceParseInfo.ServiceParseItem birthItem = birthdayService(userProfileInfo);
        infos.add(birthItem);
        // 我的表情
        if (!isOutEnter && isShowOmoji) {
            infos.add(omojiService(userProfileInfo));
        }
        infos.add(mobileService(userProfileInfo));
        infos.add(emailService(userProfileInfo));
        // The emergency divider depends on isOpenFacebook and mIsEurope; see emergencyService.
        if (!mIsOpen) {
            infos.add(emergencyService(userProfileInfo, isOpenFacebook));
        }
        // Needs the third-party flag, and also a build that is neither European nor open.
        // contactService checks only the flag.
        if (isOpenFacebook && !mIsEurope && !mIsOpen) {
            infos.add(thirdService());
        }
        // 欧洲隐私政策
        if (mIsEurope) {
            infos.add(privacyService(userProfileInfo));
        }
        // Adding the verify row turns on the birthday row's divider, which otherwise stays off.
        if (showVerify) {
            infos.add(verifyService(userProfileInfo));
            birthItem.serviceItem.showLine = true;
        }
        // Only profiles whose age class is exactly "ADULT" and whose child count string is
        // non-empty get this row. The count is parsed to an int, and zero still adds a row showing
        // the no-info label.
        if ("ADULT".equals(userProfileInfo.getClassifyByAge())) {
            if (!TextUtils.isEmpty(userProfileInfo.getChildNum())) {
                infos.add(childAccountMgrService(userProfileInfo, Integer.valueOf(userProfileInfo.getChildNum())));
            }
        }
        // The address row exists only on builds that are neither overseas nor open, and it also
        // turns on the birthday divider.
        if (!mIsExp && !mIsOpen) {
            infos.add(addressService());
            birthItem.serviceItem.showLine = true;
        }
        return infos;
    }

    private ServiceParseInfo.ServiceParseItem userInfoDesService(UserProfileInfo userProfileInfo, boolean isFrom) {
        ServiceParseInfo.ServiceParseItem disService = new ServiceParseInfo.ServiceParseItem();
        disService.serviceType = "local";
        ServiceGroup.ServiceListBean userDesService = new ServiceGroup.ServiceListBean();
        userDesService.serviceId = -115;
        userDesService.serviceDescription = getString(R.string.ac_userinfo_user_setting_detail_profile);
        userDesService.showArrow = false;
        userDesService.showLine = isFrom;
        disService.serviceItem = userDesService;
        return disService;
    }

    /**
     * The row detail is the user name, or the not-filled tip when the name is an empty string. The
     * description switches to the tablet wording when mIsPad is set.
     */
    private ServiceParseInfo.ServiceParseItem nickNameService(@NonNull UserProfileInfo userProfileInfo) {
        final ServiceParseInfo.ServiceParseItem nickNameService = new ServiceParseInfo.ServiceParseItem();
        nickNameService.serviceType = "local";
        ServiceGroup.ServiceListBean listBean = new ServiceGroup.ServiceListBean();
        listBean.serviceId = -110;
        listBean.serviceName = getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);
        listBean.serviceDescription = mIsPad ? getString(R.string.ac_user_setting_detail_nickname_pad) : getString(R.string.ac_userinfo_user_setting_detail_nickname);
        listBean.serviceDetail = userProfileInfo.getUserName().isEmpty() ? getString(R.string.ac_userinfo_tips_no_write) : userProfileInfo.getUserName();
        listBean.serviceDetailCol = R.color.nx_color_primary_color;
        listBean.showLine = false;
        listBean.showArrow = false;
        listBean.nodeId = "id_reddot_nick_name";
        nickNameService.serviceItem = listBean;
        return nickNameService;
    }

    /**
     * This row has a divider but no detail text and no linkInfo, unlike the binding rows.
     */
    private ServiceParseInfo.ServiceParseItem omojiService(UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem omojiMangerService = new ServiceParseInfo.ServiceParseItem();
        omojiMangerService.serviceType = "local";
        ServiceGroup.ServiceListBean omojiManger = new ServiceGroup.ServiceListBean();
        omojiManger.serviceId = -114;
        omojiManger.serviceName = getString(R.string.ac_userinfo_my_omoji);
        omojiManger.showLine = true;
        omojiManger.nodeId = "id_reddot_omoji";
        omojiMangerService.serviceItem = omojiManger;
        return omojiMangerService;
    }

    /**
     * The labelStatus is "1" while the VERIFY_REAL red dot is pending and "0" otherwise. This is
     * the same "1"/"0" convention used by the password, mobile and email rows.
     */
    private ServiceParseInfo.ServiceParseItem verifyService(UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem verifyMangerService = new ServiceParseInfo.ServiceParseItem();
        verifyMangerService.serviceType = "local";
        ServiceGroup.ServiceListBean omojiManger = new ServiceGroup.ServiceListBean();
        omojiManger.serviceId = -116;
        omojiManger.serviceName = getString(R.string.ac_userinfo_user_vefify);
        omojiManger.serviceDetailCol = R.color.nx_color_primary_color;
        omojiManger.showLine = false;

        if (RedDotUtils.hasReddot("VERIFY_REAL")) {
            omojiManger.labelStatus = "1";
        } else {
            omojiManger.labelStatus = "0";
        }
        omojiManger.nodeId = "id_reddot_realname_verify";
        verifyMangerService.serviceItem = omojiManger;
        return verifyMangerService;
    }

    /**
     * 姓名
     */
    private ServiceParseInfo.ServiceParseItem nameService(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem nameService = new ServiceParseInfo.ServiceParseItem();
        nameService.serviceType = "local";
        ServiceGroup.ServiceListBean listNameBean = new ServiceGroup.ServiceListBean();
        listNameBean.serviceId = -111;
        listNameBean.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        // The detail is the stored real name with no fallback label, unlike the nickname, sex and
        // birthday rows.
        listNameBean.serviceDetail = userProfileInfo.getRealName();
        listNameBean.serviceDetailCol = R.color.nx_color_primary_color;
        listNameBean.showLine = false;
        listNameBean.showArrow = false;
        listNameBean.nodeId = "id_reddot_name";
        nameService.serviceItem = listNameBean;
        return nameService;
    }

    /**
     * 性别
     */
    private ServiceParseInfo.ServiceParseItem sexService(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem sexService = new ServiceParseInfo.ServiceParseItem();
        sexService.serviceType = "local";
        ServiceGroup.ServiceListBean listSexBean = new ServiceGroup.ServiceListBean();
        listSexBean.serviceId = -112;
        listSexBean.serviceName = getString(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        // A null or empty value shows the unset label. "0" maps to female and "1" to male. Any
        // other value, such as "2", gets no detail text at all.
        if (!TextUtils.isEmpty(userProfileInfo.getSex())) {
            if (KEY_SEX_FEMALE.equalsIgnoreCase(userProfileInfo.getSex())) {
                listSexBean.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
            } else if (KEY_SEX_MALE.equalsIgnoreCase(userProfileInfo.getSex())) {
                listSexBean.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
            }
        } else {
            listSexBean.serviceDetail = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        }
        listSexBean.serviceDetailCol = R.color.nx_color_primary_color;
        listSexBean.showLine = false;
        listSexBean.showArrow = false;
        listSexBean.nodeId = "id_reddot_sex";
        sexService.serviceItem = listSexBean;
        return sexService;
    }

    /**
     * 生日
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem birthService = new ServiceParseInfo.ServiceParseItem();
        birthService.serviceType = "local";
        ServiceGroup.ServiceListBean listBirthBean = new ServiceGroup.ServiceListBean();
        listBirthBean.serviceId = -113;
        listBirthBean.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        // A birthday that is not set (null or empty) shows the unset label.
        listBirthBean.serviceDetail = !TextUtils.isEmpty(userProfileInfo.getBirthday()) ? userProfileInfo.getBirthday() : getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        listBirthBean.serviceDetailCol = R.color.nx_color_primary_color;
        listBirthBean.showLine = false;
        listBirthBean.showArrow = false;
        listBirthBean.nodeId = "id_reddot_birthday";
        birthService.serviceItem = listBirthBean;
        return birthService;
    }

    /**
     * 账号密码
     */
    private List<ServiceParseInfo.ServiceParseItem> pdService(@NonNull UserProfileInfo userProfileInfo) {
        // Returns a one-element list so callers can addAll it next to the other row groups.
        // groupName is set here but on no other local row.
        List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>();
        ServiceParseInfo.ServiceParseItem pdService = new ServiceParseInfo.ServiceParseItem();
        pdService.serviceType = "local";
        pdService.groupName = getString(R.string.ac_userinfo_user_settings_user_psw_manager_lable);
        // The account counts as password-free only when getStatus equals "FREE_PWD" exactly. Such
        // an account gets a set-password row with a SET_PWD red dot and the custom link
        // "modifyPassword".
        boolean isFreePwd = "FREE_PWD".equals(userProfileInfo.getStatus());
        ServiceGroup.ServiceListBean listBirthBean = new ServiceGroup.ServiceListBean();
        LinkDataAccount linkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        listBirthBean.serviceId = -104;
        if (isFreePwd) {
            listBirthBean.showLine = true;
            listBirthBean.serviceName = getString(R.string.ac_ui_regs_set_password);
            listBirthBean.serviceDetail = getString(R.string.ac_userinfo_error_login_guide_need_set_password);
            listBirthBean.serviceDetailCol = R.color.color_setting_userinfo_8C000000;
            listBirthBean.labelStatus = RedDotUtils.hasReddot("SET_PWD") ? "1" : "0";
            linkDetail.linkType = TYPE_CUSTOM;
            linkDetail.linkUrl = "modifyPassword";
        } else {
            listBirthBean.showLine = true;
            listBirthBean.serviceName = getString(R.string.ac_userinfo_activity_manage_password_modify_login_pwd);
            listBirthBean.serviceDetail = "";
            listBirthBean.serviceDetailCol = R.color.color_setting_userinfo_8C000000;
            if (mHasNeedScreenPass) {
                linkDetail.linkType = TYPE_NEED_SCREEN;
            } else {
                linkDetail.linkType = "NATIVE";
            }
            linkDetail.linkUrl = "RESET_PASSWD";
        }
        // Every link-bearing row in this class wraps exactly one LinkDetail in its linkDetail
        // list.
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(linkDetail);
        linkInfo.linkDetail = linkList;
        listBirthBean.linkInfo = linkInfo;
        pdService.serviceItem = listBirthBean;
        list.add(pdService);
        return list;
    }

    /**
     * 手机号绑定
     */
    private ServiceParseInfo.ServiceParseItem mobileService(@NonNull UserProfileInfo userProfileInfo) {
        // Builds the mobile-binding row: a display state chosen by audit status and number, an
        // optional conflict override, then a link chosen by the bind state.
        ServiceParseInfo.ServiceParseItem phoneService = new ServiceParseInfo.ServiceParseItem();
        phoneService.serviceType = "local";
        ServiceGroup.ServiceListBean phone = new ServiceGroup.ServiceListBean();
        phone.serviceId = -100;
        phone.serviceName = getString(R.string.ac_userinfo_user_setting_bind_mobile_title);
        String phoneNumber = userProfileInfo.getMaskedMobile();
        String rebindMobileAuditStatus = userProfileInfo.getRebindMobileAuditStatus();
        String bindStatus = STATUS_NONE;
        // A pending rebind audit wins over any stored number. The row shows the auditing text in
        // its own colour and counts as bound for the link choice.
        if (AUDITING.equals(rebindMobileAuditStatus)) { // 换绑审核
            phone.serviceDetail = getString(R.string.ac_userinfo_user_setting_rebind_mobile_auditing);
            phone.serviceDetailCol = R.color.color_fff04e36;
            bindStatus = AUDITING;
        } else {
            // A non-empty masked number is shown after AccountUtil.rtlString and marks the row
            // BOUND. Otherwise the no-info label is shown, with a MOBILE red dot if one is
            // pending.
            if (null != phoneNumber && !"".equals(phoneNumber)) { // 正常绑定信息
                phone.serviceDetail = AccountUtil.rtlString(phoneNumber);
                bindStatus = BOUND;
            } else { // 手机号为空
                phone.labelStatus = RedDotUtils.hasReddot("MOBILE") ? "1" : "0";
                phone.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
            }
            phone.serviceDetailCol = R.color.nx_color_primary_color;
        }
        String mobileResolvingUrl = userProfileInfo.getMobileConflictResolvingUrl();
        // On non-overseas builds, a non-empty conflict URL flags the row as conflicting and forces
        // labelStatus to "0". This hides any red dot set above. This check runs after the audit
        // and number branches.
        if (!mIsExp && null != mobileResolvingUrl && !"".equals(mobileResolvingUrl)) {
            phone.conflict = true;
            phone.conflictUrl = mobileResolvingUrl;
            phone.labelStatus = "0";
            phone.conflictMsg = getString(R.string.account_conflict_mobile_desc);
            phone.conflictConfirm = getString(R.string.account_conflict_btn);

        }
        // Example: AUDITING gives "rebindMobile"; a masked number with no audit gives
        // "rebindMobile"; no number and no audit gives "bindMobile".
        boolean phoneStatus = BOUND.equals(bindStatus) || AUDITING.equals(bindStatus);
        LinkDataAccount phoneLinkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail phoneLinkDetail = new LinkDataAccount.LinkDetail();
        phoneLinkDetail.linkType = TYPE_CUSTOM;
        phoneLinkDetail.linkUrl = phoneStatus ? "rebindMobile" : "bindMobile";
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(phoneLinkDetail);
        phoneLinkInfo.linkDetail = linkList;
        phone.linkInfo = phoneLinkInfo;
        phone.nodeId = "id_reddot_mobile";
        phoneService.serviceItem = phone;
        return phoneService;
    }

    /**
     * 邮箱绑定
     */
    private ServiceParseInfo.ServiceParseItem emailService(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem emailService = new ServiceParseInfo.ServiceParseItem();
        emailService.serviceType = "local";
        ServiceGroup.ServiceListBean email = new ServiceGroup.ServiceListBean();
        email.serviceId = -101;
        email.serviceName = getString(R.string.ac_userinfo_user_setting_bind_email_title);
        // The mobile number is read only to decide whether the extra description is shown.
        String phoneNumber = userProfileInfo.getMaskedMobile();
        String emailAccount = userProfileInfo.getMaskedEmail();
        boolean isBindEmail = true;
        // A null or empty masked email shows the no-info label and selects the "bindEmail" link.
        if (null == emailAccount || "".equals(emailAccount)) {
            email.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
            isBindEmail = false;
        } else {
            email.serviceDetail = emailAccount;
            // The extra description appears only when an email is bound and no mobile is bound.
            if (null == phoneNumber || "".equals(phoneNumber)) {
                email.serviceDescription = getString(R.string.ac_ui_heytap_id_space);
            }
        }
        // The EMAIL red dot is checked whether or not an email is bound. A conflict below
        // overrides it to "0".
        email.labelStatus = RedDotUtils.hasReddot("EMAIL") ? "1" : "0";
        email.serviceDetailCol = R.color.nx_color_primary_color;
        String emailResolvingUrl = userProfileInfo.getEmailConflictResolvingUrl();
        // This applies the same conflict rule as the mobile row: non-overseas builds only, a
        // non-empty URL, and the red dot is suppressed.
        if (!mIsExp && null != emailResolvingUrl && !"".equals(emailResolvingUrl)) {
            email.conflict = true;
            email.conflictUrl = emailResolvingUrl;
            email.labelStatus = "0";
            email.conflictMsg = getString(R.string.account_conflict_email_desc);
            email.conflictConfirm = getString(R.string.account_conflict_btn);
        }
        LinkDataAccount emailLinkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail emailLinkDetail = new LinkDataAccount.LinkDetail();
        emailLinkDetail.linkType = TYPE_CUSTOM;
        emailLinkDetail.linkUrl = isBindEmail ? "rebindEmail" : "bindEmail";
        email.linkInfo = emailLinkInfo;
        email.nodeId = "id_reddot_email";
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(emailLinkDetail);
        emailLinkInfo.linkDetail = linkList;
        emailService.serviceItem = email;
        return emailService;
    }

    /**
     * 联系方式
     *
     * @param userProfileInfo userProfileInfo
     * @param isShowOtherAccount 是否显示第三方账号
     */
    private List<ServiceParseInfo.ServiceParseItem> contactService(@NonNull UserProfileInfo userProfileInfo,
                                                                   boolean isShowOtherAccount) {
        // Always returns mobile, email and emergency rows, in that order, plus a third-party row
        // when isShowOtherAccount is true. Unlike userInfoService, it does not filter on mIsOpen
        // or mIsEurope.
        List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>();
        list.add(mobileService(userProfileInfo));
        list.add(emailService(userProfileInfo));
        list.add(emergencyService(userProfileInfo, isShowOtherAccount));
        //第三方账号列表
        if (isShowOtherAccount) {
            list.add(thirdService());
        }
        return list;
    }

    /**
     * 紧急联系人绑定
     *
     * @param userProfileInfo userProfileInfo
     * @param isShowOtherAccount 是否显示第三方账号
     */
    private ServiceParseInfo.ServiceParseItem emergencyService(@NonNull UserProfileInfo userProfileInfo,
                                                               boolean isShowOtherAccount) {
        ServiceParseInfo.ServiceParseItem emergencyService = new ServiceParseInfo.ServiceParseItem();
        emergencyService.serviceType = "local";
        ServiceGroup.ServiceListBean emergency = new ServiceGroup.ServiceListBean();
        emergency.serviceId = -102;
        emergency.serviceName = getString(R.string.ac_userinfo_user_setting_pref_add_emergency);
        // The detail shows set or unset from getEmergencyContactHasRebind, independent of the link
        // state computed below.
        emergency.serviceDetail = userProfileInfo.getEmergencyContactHasRebind() ?
                getString(R.string.ac_userinfo_activity_show_user_profile_use_seted) : getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        emergency.serviceDetailCol = R.color.nx_color_primary_color;
        String phoneNumber = userProfileInfo.getMaskedMobile();
        String rebindMobileAuditStatus = userProfileInfo.getRebindMobileAuditStatus();

        // The link state comes from the mobile binding, using the same rule as mobileService. For
        // example, a bound mobile with no emergency contact still shows "unset" but links to
        // "emergency.reBindMobile", and no mobile with no audit links to "emergency.bindMobile".
        String emergencyStatus = STATUS_NONE;
        if (AUDITING.equals(rebindMobileAuditStatus)) { // 换绑审核中
            emergencyStatus = AUDITING;
        } else if (null == phoneNumber || "".equals(phoneNumber)) { // 手机号未绑定
            emergencyStatus = STATUS_NONE;
        } else { // 正常绑定信息
            emergencyStatus = BOUND;
        }
        boolean emergencyContactStatus = BOUND.equals(emergencyStatus) || AUDITING.equals(emergencyStatus);
        LinkDataAccount emergencyLinkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail emergencyLinkDetail = new LinkDataAccount.LinkDetail();
        emergencyLinkDetail.linkType = TYPE_CUSTOM;
        emergencyLinkDetail.linkUrl = emergencyContactStatus ?
                "emergency.reBindMobile" : "emergency.bindMobile";
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(emergencyLinkDetail);
        emergencyLinkInfo.linkDetail = linkList;
        emergency.linkInfo = emergencyLinkInfo;
        emergency.nodeId = "id_reddot_emergency_contact";
        // The divider is drawn when no third-party row is requested or on European builds.
        // Otherwise it stays off.
        if (!isShowOtherAccount || mIsEurope) {
            emergency.showLine = true;
        }
        emergencyService.serviceItem = emergency;
        return emergencyService;
    }

    /**
     * 第三方绑定账号
     */
    private ServiceParseInfo.ServiceParseItem thirdService() {
        // This row has a NATIVE link whose LinkDetail carries no linkUrl; it is identified by
        // serviceId -103 and its red-dot node.
        ServiceParseInfo.ServiceParseItem thirdService = new ServiceParseInfo.ServiceParseItem();
        thirdService.serviceType = "local";
        ServiceGroup.ServiceListBean third = new ServiceGroup.ServiceListBean();
        third.serviceId = -103;
        third.serviceName = getString(R.string.facebook_authorize_title1); //已授权账号
        third.showLine = true;
        LinkDataAccount linkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = "NATIVE";
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(linkDetail);
        linkInfo.linkDetail = linkList;
        third.linkInfo = linkInfo;
        third.nodeId = "id_reddot_third_party";
        thirdService.serviceItem = third;
        return thirdService;
    }

    /**
     * 隐私声明
     */
    private ServiceParseInfo.ServiceParseItem privacyService(UserProfileInfo userProfileInfo) {
        // The privacy row has a divider but no link and no detail text.
        ServiceParseInfo.ServiceParseItem privacyService = new ServiceParseInfo.ServiceParseItem();
        privacyService.serviceType = "local";
        ServiceGroup.ServiceListBean privacy = new ServiceGroup.ServiceListBean();
        privacy.serviceId = -117;
        privacy.serviceName = getString(R.string.ac_ui_uc_privacy_term1);
        privacy.showLine = true;
        privacyService.serviceItem = privacy;
        return privacyService;
    }
    //endregion

    //region 账号安全 service
    private List<ServiceParseInfo.ServiceParseItem> deviceRecord() {
        // Returns the login-status row followed by the new-device verification row. Both use
        // NATIVE links whose linkUrl is an in-app path.
        List<ServiceParseInfo.ServiceParseItem> subList = new ArrayList<>();

        //登录状态管理
        ServiceParseInfo.ServiceParseItem loginManagerItem = new ServiceParseInfo.ServiceParseItem();
        loginManagerItem.serviceType = "local";
        ServiceGroup.ServiceListBean loginStatusManager = new ServiceGroup.ServiceListBean();
        loginStatusManager.serviceId = -106;
        loginStatusManager.serviceName = getString(R.string.ac_userinfo_user_login_status_manager_label);
        LinkDataAccount loginManagerLink = new LinkDataAccount();
        LinkDataAccount.LinkDetail loginManagerLinkDetail = new LinkDataAccount.LinkDetail();
        loginManagerLinkDetail.linkType = "NATIVE";
        loginManagerLinkDetail.linkUrl = "/user_info/login_record";
        final List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(loginManagerLinkDetail);
        loginManagerLink.linkDetail = linkList;
        loginStatusManager.linkInfo = loginManagerLink;
        loginManagerItem.serviceItem = loginStatusManager;

        //新设备验证
        ServiceParseInfo.ServiceParseItem verifyItem = new ServiceParseInfo.ServiceParseItem();
        verifyItem.serviceType = "local";
        ServiceGroup.ServiceListBean deviceVerify = new ServiceGroup.ServiceListBean();
        deviceVerify.serviceId = -107;
        deviceVerify.serviceName = getString(R.string.ac_userinfo_uc_validate_online_device_verify);
        LinkDataAccount deviceVerifyLink = new LinkDataAccount();
        LinkDataAccount.LinkDetail deviceVerifyLinkDetail = new LinkDataAccount.LinkDetail();
        deviceVerifyLinkDetail.linkType = "NATIVE";
        deviceVerifyLinkDetail.linkUrl = "/user_info/logged_device_fetch_code";
        final List<LinkDataAccount.LinkDetail> verifyLinkList = new ArrayList<>(1);
        verifyLinkList.add(deviceVerifyLinkDetail);
        deviceVerifyLink.linkDetail = verifyLinkList;
        deviceVerify.linkInfo = deviceVerifyLink;
        verifyItem.serviceItem = deviceVerify;
        subList.add(loginManagerItem);
        subList.add(verifyItem);
        return subList;
    }

    //endregion

    /**
     * 地址管理
     */
    private ServiceParseInfo.ServiceParseItem addressService() {
        // The address row has a divider and a name only, with no link or detail.
        ServiceParseInfo.ServiceParseItem addressService = new ServiceParseInfo.ServiceParseItem();
        addressService.serviceType = "local";
        ServiceGroup.ServiceListBean addressPart = new ServiceGroup.ServiceListBean();
        addressPart.serviceId = -119;
        addressPart.serviceName = getString(R.string.ac_address_title_user_settings_address_manager);
        addressPart.showLine = true;
        addressService.serviceItem = addressPart;
        return addressService;
    }

    private ServiceParseInfo.ServiceParseItem childAccountMgrService(UserProfileInfo userProfileInfo,
                                                                     int childNum) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean childAccountService = new ServiceGroup.ServiceListBean();
        childAccountService.serviceId = -118;
        childAccountService.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        // For a positive count, getQuantityString receives childNum both as the quantity that
        // picks the plural form and as the format argument. Zero or a negative count falls back to
        // the no-info label.
        if (childNum > 0) {
            childAccountService.serviceDetail = HtClient.get()
                    .getContext()
                    .getResources()
                    .getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum,
                            childNum);
        } else {
            childAccountService.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        childAccountService.serviceDetailCol = R.color.nx_color_primary_color;
        // The divider follows the build flag rather than row position, so it is on only for open
        // builds.
        childAccountService.showLine = mIsOpen;
        parseItem.serviceItem = childAccountService;

        LinkDataAccount childAccountLinkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail childAccountLink = new LinkDataAccount.LinkDetail();
        childAccountLink.linkType = LocalServiceListDataSource.TYPE_CUSTOM;
        childAccountLink.linkUrl = LocalServiceListDataSource.CHILD_ACCOUNT;
        // linkInfo is attached before its detail list is filled. Both refer to the same object, so
        // the row ends up with the one child-account link.
        childAccountService.linkInfo = childAccountLinkInfo;
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(childAccountLink);
        childAccountLinkInfo.linkDetail = linkDetails;
        childAccountService.nodeId = "id_reddot_child_manager";
        return parseItem;
    }

    /**
     * i18n – multilingual string interface
     *
     * @param resId String resId
     * @return String
     */
    private String getString(@StringRes int resId) {
        // Any exception from resolving the context or resource returns the fixed fallback text.
        // One bad resource therefore degrades a single label instead of failing the whole list.
        try {
            return HtClient.get().getContext().getString(resId);
        } catch (Exception e) {
            return "un know";
        }
    }

    /**
     * i18n – multilingual string interface
     *
     * @param resId String resId
     * @return String
     */

    private String getString(@StringRes int resId, Object... obj) {
        // Formatting overload with the same fallback. The varargs are passed on as the format
        // arguments of Context.getString.
        try {
            return HtClient.get().getContext().getString(resId, obj);
        } catch (Exception e) {
            return "un know";
        }
    }

    //region 服务器数据解析
    private ServiceParseInfo parse(ServiceGroup serviceGroup) {
        // Returns null for a null group, so saveServiceList clears the cache instead of keeping
        // stale rows.
        if (serviceGroup == null) {
            return null;
        }
        List<ServiceParseInfo.ServiceParseItem> servicesInfoList = new ArrayList<>();
        // Each server row becomes one remote item carrying its group's name, in server order,
        // group by group. Groups with a null serviceList are skipped.
        for (ServiceGroup.ServiceGroupsBean serviceGroupsBean : serviceGroup.serviceGroups) {
            List<ServiceGroup.ServiceListBean> list = serviceGroupsBean.serviceList;
            if (list != null) {
                for (ServiceGroup.ServiceListBean serviceListBean : list) {
                    ServiceParseInfo.ServiceParseItem serviceItem = new ServiceParseInfo.ServiceParseItem();
                    serviceItem.groupName = serviceGroupsBean.groupName;
                    serviceItem.serviceType = "remote";
                    // The item references the server bean itself rather than a copy, so edits to
                    // the bean show up in every query that appends it.
                    serviceItem.serviceItem = serviceListBean;
                    servicesInfoList.add(serviceItem);
                }
            }
        }
        // An empty result also yields null, so a group with no rows behaves exactly like no saved
        // group.
        if (servicesInfoList.size() > 0) {
            ServiceParseInfo parseInfo = new ServiceParseInfo();
            parseInfo.serviceItems = servicesInfoList;
            return parseInfo;
        }
        return null;
    }
    //endregion
}

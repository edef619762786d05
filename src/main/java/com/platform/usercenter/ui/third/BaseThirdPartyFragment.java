/*
 * Builds a row of third-party login buttons and drives the sign-in each one starts, leaving layout
 * mode and event handling to subclasses through isHalfLogin() and onThirdEvent(). onCreate wires
 * the view models, the provider of supported types, a lifecycle-bound ThirdLoginObserver and an
 * AccountAgreementObserver; a subclass then calls initThirdModules with its root view. The
 * supported types are filtered by remote config and by whether the matching apps are enabled, and
 * one button is added per remaining type. After the first layout pass, the button whose logo
 * matches the stored last-login name is passed to getLoginRecordView. A click first runs the
 * agreement check, and only a checked result reaches gotoThirdPartyView, which reports the click
 * and launches the chosen login.
 */
package com.platform.usercenter.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.ThirdLoginObserver.ThirdLoginEvent;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SessionViewModel;

import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class BaseThirdPartyFragment extends BaseInjectFragment
        implements ThirdLoginObserver.IThirdEventListener {
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    SessionViewModel mSessionViewModel;
    ThirdLoginViewModel mThirdLoginViewModel;
    ThirdLoginObserver mThirdPartyLoginObserver;
    IThirdPartyLoginProvider mThirdPartyLoginProvider;
    IProcessProvider mProcessProvider;
    /**
     * Maps the stored last-login config names (WX, PENGUIN, GG, LN, FB) to the same drawable ids
     * set as ThirdType logos, so showLastLoginPopup can match a name to a button by logo id;
     * filled in initThirdModules.
     */
    private HashMap<String, Integer> mStaticMap = new HashMap<>();
    private AccountAgreementObserver mAccountAgreementObserver;
    /**
     * Passes this fragment into the static bridge so the agreement result reaches the private
     * onPrivacyResult.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> handlePrivacyResult(this, result);
    /**
     * The button clicked last; it is set before the agreement check starts and read when its
     * result returns, so navigation uses that button's tag.
     */
    private View tempPrivacyView;
    private final static String TAG = "BaseThirdPartyFragment";
    private final static String PKG_NAME_WX = "com.tencent.mm";
    /**
     * Event type sent to onThirdEvent when a button is clicked, before the login launches.
     */
    public final static int THIRD_BTN_CLICK_TYPE = 0;
    private final static String PKG_NAME_PENGUIN = "com.tencent.mobileqq";

    private View addLoginView(ViewGroup containerView, ThirdType logoType, int index) {
        // Inflated with no parent, so root layout params from the XML are dropped and addView
        // applies the container's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ac_ui_half_third, null);
        ImageView logo = view.findViewById(R.id.iv_third_icon);
        TextView loginName = view.findViewById(R.id.tv_third_name);
        logo.setImageResource(logoType.getLogoId());
        loginName.setText(getLoginName(logoType.name()));
        // The tag carries the ThirdType that gotoThirdPartyView reads back on click.
        view.findViewById(R.id.fl_third).setTag(logoType);
        view.findViewById(R.id.fl_third).setOnClickListener(thirdPartyOnClickListener());//点击事件
        // Every button comes from the same layout and would share the fl_third id; a fresh id
        // keeps them unique. It must come after the tag and listener are set, because
        // findViewById(R.id.fl_third) no longer finds the view afterwards.
        view.findViewById(R.id.fl_third).setId(View.generateViewId());
        containerView.addView(view);
        return view;
    }

    /**
     * 根据配置剔除不展示的类型
     *
     * @param types 支持的类型
     */
    private List<ThirdType> excludeExpModule(List<ThirdType> types) {
        // The config value is a digit string read right to left: its last digit controls FB, the
        // one before it GG, the one before that LN, and a 1 hides that type.
        String showThird = UcConfigManager.getInstance().getValue(
                "showThird", "0", String.class);
        // Prefixing "000" before reversing pads short values so three characters always exist. For
        // "110" the text becomes "000110", reversed "011000", giving "011", so FB stays while GG
        // and LN are removed; the default "0" removes nothing.
        String reverse = new StringBuilder("000").append(showThird).reverse().toString();
        String showThirdStr = reverse.substring(0, 3);
        ThirdType[] thirdTypes = {ThirdType.FB, ThirdType.GG, ThirdType.LN};
        // Splitting on the empty pattern yields one string per character, so result[i] lines up
        // with thirdTypes[i].
        String[] result = showThirdStr.split("");
        for (int i = 0; i < thirdTypes.length; i++) {
            if ("1".equals(result[i])) {
                // Removes from the passed list itself and returns that same list.
                types.remove(thirdTypes[i]);
            }
        }
        return types;
    }

    /**
     * 国内版本特殊处理
     *
     * @param types 第三方列表
     * @return 剔除未启用的微信、QQ后的列表
     */
    private List<ThirdType> excludeMBAModule(List<ThirdType> types) {
        // WEI_XIN and KOU_KOU are dropped whenever OutsideApk reports their package as not
        // enabled; requireActivity() means this must run while the fragment is attached.
        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_WX)) {
            types.remove(ThirdType.WEI_XIN);
        }

        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_PENGUIN)) {
            types.remove(ThirdType.KOU_KOU);
        }

        return types;
    }

    private String getLoginName(String logoType) {
        // Matches on the enum constant name; any type not listed gets an empty label.
        if ("KOU_KOU".equals(logoType)) {
            return getString(com.platform.usercenter.account.R.string.third_qq_name);
        }
        if ("WEI_XIN".equals(logoType)) {
            return getString(com.platform.usercenter.account.R.string.third_wechat_name);
        }
        if ("FB".equals(logoType)) {
            return getString(R.string.ac_ui_facebook);
        }
        if ("GG".equals(logoType)) {
            return getString(R.string.ac_ui_google);
        }
        if ("LN".equals(logoType)) {
            return getString(R.string.ac_ui_line);
        }
        return "";
    }

    private void gotoThirdPartyView(View view) {
        // Clears earlier authorization state before the switch below sets the one for this click.
        AuthorizeConstants.clear();
        ThirdType logoType = (ThirdType) view.getTag();
        //点击第三方按钮打点
        onThirdEvent(new ThirdLoginEvent<>(THIRD_BTN_CLICK_TYPE, logoType));
        // Each type records its AuthorizeConstants value and passes its own fixed number to
        // launch; any other type only reports the click event and starts nothing.
        switch (logoType) {
            case FB:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_FB);
                mThirdPartyLoginObserver.launch(64206, ThirdType.FB);
                break;
            case GG:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_GG);
                mThirdPartyLoginObserver.launch(1003, ThirdType.GG);
                break;
            case LN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_LN);
                mThirdPartyLoginObserver.launch(1005, ThirdType.LN);
                break;
            case KOU_KOU:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_PENGUIN);
                mThirdPartyLoginObserver.launch(11101, ThirdType.KOU_KOU);
                break;
            case WEI_XIN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_WX);
                mThirdPartyLoginObserver.launch(1004, ThirdType.WEI_XIN);
                break;
            default:
                break;
        }
    }

    private void onPrivacyResult(AgreementResult agreementResult) {
        // An unchecked agreement stops here with a warning, so no login starts.
        if (agreementResult.getChecked()) {
            // The plan type chooses which trace is uploaded, built from either the pop-show or the
            // dialog-show trace data, each marked "1".
            if (agreementResult.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", agreementResult.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", agreementResult.getDialogShowTrace()));
            }
            // Uses the view saved by the click listener, since the callback itself carries no
            // view.
            gotoThirdPartyView(tempPrivacyView);
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    }

    private void recycleViewTreeObserver(ViewGroup uppermost, List<ThirdType> thirdTypes) {
        // Waits for a layout pass so the buttons are laid out before showLastLoginPopup runs.
        uppermost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //使用完需要移除
                showLastLoginPopup(uppermost, thirdTypes);
                // Removing itself makes this run once; otherwise every later layout pass would
                // call showLastLoginPopup again.
                uppermost.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除监听
            }
        });
    }

    private void showLastLoginPopup(ViewGroup uppermost, List<ThirdType> thirdTypes) {
        int index = 0;
        // Relies on the container's children being in the same order as thirdTypes, which holds
        // because initThirdModules adds them in list order; each type whose logo id equals the id
        // mapped to the stored name has its view passed to getLoginRecordView.
        for (int i = 0; i < thirdTypes.size(); i++) {
            ThirdType type = thirdTypes.get(i);
            String configName = getLastLoginConfigName();
            // A name missing from mStaticMap maps to -1, which no drawable id equals, so no view
            // is passed on. For a stored "GG", the GG button's logo id equals mStaticMap.get("GG")
            // and that child is used.
            if (type.getLogoId() == (mStaticMap.get(configName) == null ? -1 : mStaticMap.get(configName))) {
                //找到第几个 方便取对应的view
                index = i;
                View thirdView = uppermost.getChildAt(index);
                getLoginRecordView(thirdView);
            }
        }
    }


    LinearLayout createContainer(ViewGroup containerView) {
        LinearLayout thirdLayout = new LinearLayout(requireContext());
        // Both branches give the row this id. In half mode the row sits centered inside a
        // RelativeLayout that fills the width; otherwise it is added directly at full width and
        // centers its own children.
        thirdLayout.setId(R.id.account_login_oversea);
        if (isHalfLogin()) {
            RelativeLayout parentLayout = new RelativeLayout(requireContext());
            containerView.addView(parentLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
            thirdLayout.setGravity(Gravity.CENTER);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentLayout.addView(thirdLayout);
            thirdLayout.setLayoutParams(layoutParams);
        } else {
            thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
            containerView.addView(thirdLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            thirdLayout.setGravity(Gravity.CENTER);
        }
        return thirdLayout;
    }

    /**
     * 子类复写
     */
    protected void getLoginRecordView(View thirdView) {

    }

    /**
     * A build with mIsExp false returns the stored name only when showLastLoginConfigName is true
     * (default false), and one with mIsExp true only when showLastLoginConfigNameExp is true
     * (default true). Otherwise it returns an empty string, which has no entry in mStaticMap.
     */
    protected String getLastLoginConfigName() {
        //是否展示logo配置是否打开
        boolean showLastLoginConfigName = Boolean.parseBoolean(AccountConfigManagerUtil.getValue("showLastLoginConfigName", "false"));
        //EXP包处理
        boolean showLastLoginConfigNameExp = Boolean.parseBoolean(AccountConfigManagerUtil.getValue("showLastLoginConfigNameExp", "true"));
        UCLogUtil.i("showLastLoginConfigName=" + showLastLoginConfigName + ",showLastLoginConfigNameExp=" + showLastLoginConfigNameExp);
        if ((showLastLoginConfigName && !mIsExp)) {
            return SPreferenceCommonHelper.getString(BaseApp.mContext, "key_last_login_config_name", "");
        } else if (showLastLoginConfigNameExp && mIsExp) {
            return SPreferenceCommonHelper.getString(BaseApp.mContext, "key_last_login_config_name", "");
        }
        return "";
    }


    void initThirdModules(ViewGroup containerView) {
        LinearLayout thirdLayout = createContainer(containerView);
        // Logo ids are set on the shared enum constants, so the change holds for every user of
        // ThirdType. It must happen before addLoginView reads getLogoId and before the popup
        // matching.
        ThirdType.WEI_XIN.setLogoId(R.drawable.ac_account_wechat_mul_login);
        ThirdType.KOU_KOU.setLogoId(R.drawable.ac_account_qq_mul_login);
        ThirdType.GG.setLogoId(R.drawable.ac_account_google_half_login);
        ThirdType.LN.setLogoId(R.drawable.ac_account_line_half_login);
        ThirdType.FB.setLogoId(R.drawable.ac_account_facebook_half_login);
        mStaticMap.put("WX", R.drawable.ac_account_wechat_mul_login);
        mStaticMap.put("PENGUIN", R.drawable.ac_account_qq_mul_login);
        mStaticMap.put("GG", R.drawable.ac_account_google_half_login);
        mStaticMap.put("LN", R.drawable.ac_account_line_half_login);
        mStaticMap.put("FB", R.drawable.ac_account_facebook_half_login);

        //EXP版本在欧盟地区不展示三方登录
        boolean hideOversea = UCRuntimeEnvironment.sIsExp && EUConfigurations.isEU() ? true : false;
        //按配置和应用启用状态过滤
        List<ThirdType> thirdTypes = excludeMBAModule(excludeExpModule(mThirdPartyLoginProvider.supportType()));
        // hideOversea holds only when the runtime sIsExp flag and isEU() are both true. In that
        // case, or when no types remain, the row stays empty and no layout listener is added.
        if (!hideOversea && thirdTypes.size() > 0) {
            for (ThirdType type : thirdTypes) {
                addLoginView(thirdLayout, type, thirdTypes.indexOf(type));
            }
            //存在 last_login_logo 进行popup弹框
            recycleViewTreeObserver(thirdLayout, thirdTypes);//要加第三方登录的view
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Every result, whatever its request code, is forwarded to the login observer.
        mThirdPartyLoginObserver.doActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment-scoped view model comes first because mProcessProvider is taken from it,
        // and subclasses read mProcessProvider after calling super.onCreate. The later steps use
        // the injected mFactory, and the observer is bound to the lifecycle last.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        //ProcessViewModel
        mProcessProvider = mThirdLoginViewModel.initProcessProvider();
        //SessionViewModel
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        //Provide跳转第三方的分方法
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        //第三方登录的框架
        mThirdPartyLoginObserver = new ThirdLoginObserver(this, mFactory, isHalfLogin(), this);
        //隐私协议的弹框
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        //ThirdLoginObserver绑定生命周期
        getLifecycle().addObserver(mThirdPartyLoginObserver);
    }

    @Override
    public void onEvent(ThirdLoginEvent event) {
        // Events raised by ThirdLoginObserver are routed to the subclass, the same path the click
        // event takes.
        onThirdEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Chooses half or full mode, which shapes both createContainer and the agreement launch.
     */
    public abstract boolean isHalfLogin();

    public abstract void onThirdEvent(ThirdLoginEvent event);

    public View.OnClickListener thirdPartyOnClickListener() {
        // Half mode launches the agreement check on the fragment tagged AccountAgreePolicyFragment
        // with "HALF"; full mode uses this fragment with "ALL". Either way, navigation waits for
        // mPrivacyCallBack.
        return (View view) -> {
            tempPrivacyView = view;
            if (isHalfLogin()) {
                //半区
                mAccountAgreementObserver.launch(requireFragmentManager().findFragmentByTag("AccountAgreePolicyFragment"),
                        "HALF", null);
            } else {
                //全区
                mAccountAgreementObserver.launch(BaseThirdPartyFragment.this, "ALL", null);
            }
        };
    }

    /**
     * Static entry point that lets the privacy callback reach the private onPrivacyResult.
     */
    public static void handlePrivacyResult(BaseThirdPartyFragment fragment, AgreementResult agreementResult) {
        fragment.onPrivacyResult(agreementResult);
    }
}

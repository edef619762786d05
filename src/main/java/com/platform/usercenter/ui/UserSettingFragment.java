/*
 * Drives the account settings landing screen: a toolbar with scan and settings actions, an
 * optional avatar video header, and a settings body below it, plus the deep-link, unbind, logout
 * and URL results posted by its view models. onCreate wires the LiveData observers and the avatar
 * result listener, onCreateView may redirect by deep link and registers for EventBus, and
 * onViewCreated binds views, the menu and scroll behavior. Unbinding runs from unbind through an
 * optional lock-screen check, possibly via onActivityResult, to jumpBindByBusinessType, which
 * needs mUserProfileInfo to have been filled by the profile observer. Scan results come back
 * through a fragment result listener and either open in the inner browser or raise a warning
 * dialog.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.dormefen.usercenter.account.userinfo.api.IOmojiProvider;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IDiffAccountProvider;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.utils.KeyguardUtils;
import com.platform.usercenter.ac.utils.Util;
import com.platform.usercenter.account.userinfo.OmojiExpressionTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.SetEntryTrace;
import com.platform.usercenter.account.userinfo.SettingsTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.CaptureObserver;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.AcTextureVideoOutline;
import com.platform.usercenter.widget.UserInfoObservableScrollView;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置引导页
 */
@VisitPage(pid = "account_setting_guide", desc = "帐号的设置引导页")
public class UserSettingFragment extends BaseUserInfoInjectFragment {
    /**
     * Intent extra whose string value picks a nested destination in intentPage; a missing or
     * unknown value keeps this screen.
     */
    public static final String DEEP_LINK = "dl_name";
    /**
     * Boolean intent extra read only for logging in the back-press callback; it does not change
     * what back does.
     */
    public static final String OPLUS_FROM_MAIN_PAGE = "settings:oplus_from_main_page";
    /**
     * Request code for the cloud logout route; a RESULT_OK with it finishes the host activity in
     * onActivityResult.
     */
    private static final int LOGIN_OUT_REQUEST_CODE = 1280;

    private static final String TAG = UserSettingFragment.class.getSimpleName();
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is returned to other
     * fragments of this activity that ask for it.
     */
    private SettingGuildViewModel mViewModel;
    private AdapterViewModel mAdapterViewModel;
    private View mToolbarDivider;
    private Group mOmojiGroup;
    private NearToolbar mToolbar;
    private FrameLayout mFlOmoji;
    private TextureView mTextureView;
    private ConstraintLayout mOmojiContainerView;
    private UserInfoObservableScrollView mScrollView;
    private FragmentContainerView mUserSettingBody;

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    IAccountCoreProvider mAccountCoreProvider;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Set in onAttach; the toolbar back click reports the elapsed whole seconds, so 7500 ms is
     * reported as 7.
     */
    private long mStartPageTime;
    /**
     * When true, the scanner menu item is hidden.
     */
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    /**
     * When true, unbind first checks whether a lock-screen password is bound before jumping.
     */
    @Inject
    @Named("need_screen_pass")
    boolean mIsNeedScreenPass;
    @Inject
    @Named("is_orange")
    boolean mIsOrange;
    @Inject
    @Named("is_exp")
    boolean isExp;
    @Inject
    @Named("package_name")
    String mPackageName;
    @Inject
    @Named("package_name_md5")
    String packageName;
    private CaptureObserver mCaptureObserver;
    /**
     * Last unbind request, kept so that a successful screen-pass verification can resume it from
     * onActivityResult.
     */
    private UnBindBean mBindBean;
    private OmojiObserver mOmojiObserver;

    private NearAppBarLayout mAppBarLayout;
    private IDiffAccountProvider mIDiffAccountProvider;

    private TextView mMakeOmoji;
    /**
     * Scroll threshold, recomputed on every scroll event in setToolbarScrollChange.
     */
    private int mDistance;
    /**
     * Filled from profile data that arrives while loading and from showUnbindDialog; logout and
     * unbind jumps stop early while it is null.
     */
    private UserProfileInfo mUserProfileInfo;
    /**
     * Null when the route resolves nothing; setVideo then does nothing, so no video is ever shown
     * in the header.
     */
    private IOmojiProvider mIOmojiProvider;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The screen-pass request is answered before the logout code and returns early, so the result never
        // reaches the superclass. On success the unbind jump is retried with the bean kept in
        // mBindBean.
        if (requestCode == KeyguardUtils.REQUEST_CODE_VERIFY_SCREEN_PASS) {
            if (resultCode == Activity.RESULT_OK) {
                jumpBindByBusinessType(mBindBean);
            }

            return;
        }

        // Unlike the screen-pass case, the logout result still falls through to the superclass.
        if (requestCode == LOGIN_OUT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            UCLogUtil.i(TAG, "user info logout, but not go here");
            requireActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mStartPageTime = System.currentTimeMillis();
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed; it is enabled from the start and so replaces the activity's default back
        // handling while this fragment is alive.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                boolean fromSettingPage = requireActivity().getIntent().getBooleanExtra(OPLUS_FROM_MAIN_PAGE,
                        false);

                boolean magicWindow = FoldScreenUtils.isMagicWindows(getContext());

                UCLogUtil.i(TAG, "fromSettingPage=" + (fromSettingPage) + ",isMagicWindows="
                        + magicWindow);
                // In a magic window the task is moved to the back before the activity finishes;
                // otherwise back only finishes it.
                if (magicWindow) {
                    requireActivity().moveTaskToBack(true);
                }
                requireActivity().finish();
            }

        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(),
                R.color.transparent));
        // ARouter lookups can yield null; a null diff-account provider hides the settings menu
        // item in onViewCreated.
        mIDiffAccountProvider = (IDiffAccountProvider) ARouter.getInstance().build(
                "/diff_account/account_provider").navigation();
        mIOmojiProvider = (IOmojiProvider) ARouter.getInstance().build(
                "/omoji/provider").navigation();
        if (mIOmojiProvider != null) {
            // Attached in onCreate, which runs before onViewCreated and the setVideo calls it
            // triggers.
            mIOmojiProvider.attachToFragment(this);
        }
        // Both view models come from the activity scope, so state in them outlives this fragment's
        // view.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
                SettingUserInfoViewModel.class);

        mCaptureObserver = new CaptureObserver(this);
        getLifecycle().addObserver(mCaptureObserver);

        // A non-empty token is written through the view model; an empty or null token relaunches
        // the container activity.
        mViewModel.mGrantAccess.observe(this, token -> {
            if (!TextUtils.isEmpty(token)) {
                mViewModel.writeData(token);
            } else {
                UCLogUtil.e(TAG, "user token is invalid");
                UserCenterContainerActivity.launch(requireActivity());
            }
        });

        // On success with data, the unbind dialog is shown at most once, because the view model
        // flag is cleared right after. Loading data with a non-null payload only stores the
        // profile. Other statuses leave mUserProfileInfo as it was, and the null check at the end
        // only logs.
        mViewModel.getUserProfile().observe(this, userProfileInfoResource -> {
            if (Resource.isSuccessed(userProfileInfoResource.status)
                    && userProfileInfoResource.data != null) {
                if (mViewModel.isCanShowUnbindDialog()) {
                    showUnbindDialog(userProfileInfoResource.data);
                    mViewModel.setCanShowUnbindDialog(false);
                }
            } else if (Resource.isLoading(userProfileInfoResource.status)) {
                if (userProfileInfoResource.data == null) {
                    return;
                }
                mUserProfileInfo = userProfileInfoResource.data;
            }
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "data is null, finish");
            }
        });
        initObserve();
        initOmoji();
    }

    /**
     * The result listener lives on the parent fragment manager under "keyOmojiResult" and is bound
     * to this fragment's lifecycle; an empty video path is ignored.
     */
    private void initOmoji() {
        mOmojiObserver = new OmojiObserver(this, mFactory);
        getLifecycle().addObserver(mOmojiObserver);
        getParentFragmentManager().setFragmentResultListener("keyOmojiResult", this,
                (requestKey, result) -> {
                    UCLogUtil.i(TAG, "receive omoji return video");
                    String videoPath = result.getString("keyOmojiVideoFilePath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        // Fragment result listeners fire only once their owner is at least
                        // STARTED, which is after onViewCreated has assigned mMakeOmoji.
                        AutoTrace.Companion.get().upload(OmojiExpressionTrace.createSuccess(mMakeOmoji.getText().toString()));
                        setVideo(videoPath);
                    }
                });
    }

    private void initObserve() {
        // Logout needs the stored profile: it is converted to a LogoutUserInfoBean and sent to the
        // cloud logout route, started for a result with LOGIN_OUT_REQUEST_CODE.
        mViewModel.mLoginOut.observe(this, state -> {
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "logout data is null, finish");
                return;
            }

            LogoutUserInfoBean bean = LogoutUserInfoBean.parse(mUserProfileInfo);
            ARouter.getInstance()
                    .build("/apk/cloud_logout")
                    .withParcelable("user_info_data", bean)
                    .navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
            // overridePendingTransition has to follow the start call to apply to that transition.
            requireActivity().overridePendingTransition(R.anim.nx_bottom_dialog_enter,
                    R.anim.ac_ui_heytap_zoom_fade_exit);
        });

        // Scoped to this fragment, unlike the two activity-scoped view models.
        mAdapterViewModel =
                ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        // Only successful results with data act. Type "freeLogout" goes through the security
        // helper, and every other type opens the loading web activity with the URL as extra_url.
        mAdapterViewModel.mGetUrl.observe(this, data -> {
            if (Resource.isSuccessed(data.status) && data.data != null) {
                if (TextUtils.equals(data.data.getType(), "freeLogout")) {
                    SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                            data.data.getRequestUrl(), true,
                            652, false);
                } else {
                    Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
                    intent.putExtra("extra_url", data.data.getRequestUrl());
                    startActivity(intent);
                }
            }
        });

        mViewModel.mVipLink.observe(this, info -> info.open(requireContext()));

        // Each unbind request from the shared view model enters the unbind flow below.
        mViewModel.mUnBind.observe(this, unbind -> unbind(unbind));
    }

    /**
     * The bean is stored first so both paths, and a later onActivityResult, can use it. While the
     * check is loading, the progress indicator is shown; a failed check only hides it and never
     * jumps.
     */
    private void unbind(UnBindBean unbind) {
        mBindBean = unbind;
        // 如果需要验证锁屏密码，先验证锁屏密码
        if (mIsNeedScreenPass) {
            mAdapterViewModel.checkScreenPass("RESET_PASSWD")
                    .observe(getViewLifecycleOwner(), checkBindResource -> {
                        if (Resource.isSuccessed(checkBindResource.status)
                                && checkBindResource.data != null) {
                            checkScreenPassSuccess(checkBindResource);
                        } else if (Resource.isLoading(checkBindResource.status)) {
                            mViewModel.mProgressLiveData.setValue(
                                    ProgressBean.create(R.string.ac_ui_loading, true));
                        } else {
                            // 异常不处理
                            mViewModel.mProgressLiveData.setValue(
                                    ProgressBean.create(R.string.ac_ui_loading, false));
                        }
                    });
        } else {
            jumpBindByBusinessType(unbind);
        }

    }

    private void checkScreenPassSuccess(Resource<CheckBindScreenPassBean> checkBindResource) {
        // If a lock screen is bound and verifyScreenPass returns true, no jump happens here. The
        // jump then comes from onActivityResult on REQUEST_CODE_VERIFY_SCREEN_PASS. It happens immediately only when
        // verification is not started.
        if (TextUtils.equals("binded", checkBindResource.data.getBinded())) {
            if (!KeyguardUtils.verifyScreenPass(requireActivity(), "")) {
                if (null != mBindBean) {
                    jumpBindByBusinessType(mBindBean);
                }
            }
        } else {
            // When no lock screen is bound, the jump happens immediately; a null mBindBean is
            // rejected inside jumpBindByBusinessType.
            jumpBindByBusinessType(mBindBean);
        }

        // Progress is hidden in every branch, including the one where the verification screen was
        // started.
        mViewModel.mProgressLiveData.setValue(
                ProgressBean.create(R.string.ac_ui_loading, false));
    }

    /**
     * 根据不同的解绑类型, 决定跳转的地方
     */
    private void jumpBindByBusinessType(UnBindBean unbindBean) {
        // Both the bean and the profile are required; either being null ends the flow with only a
        // log line.
        if (unbindBean == null) {
            UCLogUtil.i(TAG, "bindBean is null return ");
            return;
        }
        if (mUserProfileInfo == null) {
            UCLogUtil.i(TAG, "mUserProfileInfo is null return ");
            return;
        }
        if(TextUtils.equals(unbindBean.getType(), "MOBILE")){
            // Only MOBILE unbinds are traced, and Objects.requireNonNull throws if the profile has
            // no ssoid.
            AutoTrace.Companion.get().upload(TechnologyTrace.jumpBindByBusinessType(
                    Objects.requireNonNull(mUserProfileInfo.getSsoid()), System.currentTimeMillis() + ""));
        }
        // Only the bean's URL is passed on; its type matters here just for the trace.
        mAdapterViewModel.mBusinessType.setValue(unbindBean.getUrl());
    }

    /**
     * 展示撤销弹窗
     */
    private void showUnbindDialog(UserProfileInfo profileInfo) {
        // "NONE" means nothing pending; any other value, null included, opens the unbind dialog
        // with that state as its argument. The profile is stored in both cases.
        final String unbindState = profileInfo.getUnbindContact();
        if (!TextUtils.equals(unbindState, "NONE")) {
            UserSettingFragmentDirections.ActionFragmentSettingGuildToDialogUnbind unbindState2 =
                    UserSettingFragmentDirections.actionFragmentSettingGuildToDialogUnbind(unbindState);
            findNavController().navigate(unbindState2);
        }
        mUserProfileInfo = profileInfo;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // intentPage runs before inflation and returns true when it has already navigated to a
        // nested destination.
        mViewModel.mIsOutEnter = intentPage();

        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a double registration.
        EventBus.getDefault().register(this);

        return inflater.inflate(R.layout.fragment_setting_guild, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFlOmoji = view.findViewById(R.id.fl_omoji);
        mTextureView = view.findViewById(R.id.omoji_head_texture);
        //设置圆角
        mTextureView.setOutlineProvider(new AcTextureVideoOutline(
                DisplayUtil.dip2px(requireContext(), 16),
                DisplayUtil.dip2px(requireContext(), 90)));
        // The outline built above only clips the video once clip-to-outline is enabled.
        mTextureView.setClipToOutline(true);
        mMakeOmoji = view.findViewById(R.id.start_make_tv);
        mOmojiGroup = view.findViewById(R.id.omoji_group);
        mToolbarDivider = view.findViewById(R.id.v_toolbar_divider);
        mOmojiContainerView = view.findViewById(R.id.omoji_container_view);
        mToolbar = view.findViewById(R.id.toolbar);
        mUserSettingBody = view.findViewById(R.id.user_setting_body);
        mAppBarLayout = view.findViewById(R.id.appbar);
        mScrollView = view.findViewById(R.id.content_scroll);

        // Top padding is the status bar height plus 5 dp, because the status bar color was made
        // transparent in onCreate.
        mToolbar.setPadding(0, BarUtils.getStatusBarHeight() + DisplayUtil.dp2px(requireContext(), 5), 0, 0);
        AcFoldScreenUtils.setViewWidthPadding(requireContext(), view.findViewById(R.id.content_scroll));
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Chooses the header mode and installs the matching scroll listener before the toolbar
        // menu is set up.
        setOmojiView();

        if (mToolbar != null) {
            mToolbar.setTitle(R.string.heytap_id_space);
            if (FoldScreenUtils.isMagicWindows(requireContext())) {
                mToolbar.setNavigationIcon(null);
            } else {
                mToolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
            }
            mToolbar.setBottomDividerHeight(DisplayUtil.dp2px(requireContext(), 1));
            mToolbar.setDividerMargin(0);
            mToolbar.setNavigationOnClickListener(v -> {
                AutoTrace.Companion.get().upload(SelfPageTrace.backBtn(String.valueOf((System.currentTimeMillis() - mStartPageTime) / 1000)));
                requireActivity().finish();
            });

            mToolbar.inflateMenu(R.menu.menu_setting_guide);
            Menu menu = mToolbar.getMenu();
            // The settings item appears only when the diff-account provider was resolved in
            // onCreate.
            if (mIDiffAccountProvider != null) {
                menu.findItem(R.id.setting).setVisible(true);
            } else {
                menu.findItem(R.id.setting).setVisible(false);
            }

            menu.findItem(R.id.scanner).setVisible(!mIsOpen);
            mToolbar.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.scanner) {
                    startCaptureActivity();
                } else if (item.getItemId() == R.id.setting) {
                    AutoTrace.Companion.get().upload(SettingsTrace.settingsClick());
                    ARouter.getInstance().build("/diff_account/account_setting").navigation();
                }
                // Returning false leaves the click unconsumed for other handlers.
                return false;
            });
        }

        // A logged-in user starts avatar creation, whose result returns through the
        // "keyOmojiResult" listener; otherwise a login request is posted through mClickLogin.
        view.findViewById(R.id.start_omoji_near_scale_card_view).setOnClickListener(v -> {
            if (mViewModel.checkHasAccount()) {
                AutoTrace.Companion.get().upload(OmojiExpressionTrace.createBtn(mMakeOmoji.getText().toString()));
                mOmojiObserver.launch(0);
            } else {
                mViewModel.mClickLogin.setValue(true);
            }
        });
        setSettingRedDot();
    }

    /**
     * Fetches the core provider from the component service on each call and reports false when the
     * lookup throws ComponentException; click handlers use the view model's check instead.
     */
    private boolean checkHasAccount() {
        boolean accountLogin = false;
        try {
            IAccountCoreProvider coreProvider = HtClient.get().getComponentService()
                    .getProvider(IAccountCoreProvider.class);
            accountLogin = coreProvider.checkHasAccount();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
        return accountLogin;
    }

    /**
     * Header shown: transparent toolbar, then local avatar data for a logged-in user or a bundled
     * asset otherwise, where getDarkLightStatus true picks ac_omoji_default and false the night
     * variant. Header hidden: opaque toolbar, with the divider visible whenever the scroll offset
     * is above 0.
     */
    private void setOmojiView() {
        if (OmojiObserver.isShowOmoji(requireContext())) {
            UCLogUtil.i(TAG, "setOmojiView true");
            setToolbarScrollChange();
            mOmojiGroup.setVisibility(View.VISIBLE);
            if (checkHasAccount()){
                queryOmojiData();
            }else {
                UCLogUtil.i(TAG, "setOmojiView true show local");
                setVideo(DisplayUtil.getDarkLightStatus(getContext()) ? "file:///android_asset/ac_omoji_default.mp4"
                        : "file:///android_asset/ac_omoji_night_default.mp4");
            }
        } else {
            UCLogUtil.i(TAG, "setOmojiView false");
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.color_setting_userinfo_FAFAFA));
            // White at alpha 0x20, that is 32 of 255, about 12.5 percent opacity.
            mToolbar.setDividerColor(Color.argb(0x20, 0xFF, 0xFF, 0xFF));
            mOmojiGroup.setVisibility(View.GONE);
            mScrollView.setOnScrollListener(i -> {
                if (i > 0) {
                    mToolbarDivider.setVisibility(View.VISIBLE);
                } else {
                    mToolbarDivider.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Threshold is Util.width minus the toolbar's measured height, halved only on the width part.
     * With Util.width at 1080 px and a 200 px toolbar it is 340: an offset of 300 keeps the
     * divider hidden, 400 shows it. Offsets below 70 dp count as 0, so at density 3 an offset of
     * 150 px is treated as 0.
     */
    private void setToolbarScrollChange() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(),
                R.color.transparent));
        mToolbar.hideDivider();
        mScrollView.setOnScrollListener(i -> {
            mDistance = Util.width(requireContext()) / 2 - mToolbar.getMeasuredHeight();
            int scrollY = i < DisplayUtil.dp2px(requireContext(), 70) ? 0 : i;
            if (scrollY < mDistance) {
                mToolbarDivider.setVisibility(View.GONE);
            } else {
                // The extra divider is shown only when the toolbar's own divider is not showing,
                // so the two never appear together from this branch.
                if (!mToolbar.isDividerShown()) {
                    mToolbar.setDividerColor(Color.argb(0x20, 0xFF, 0xFF, 0xFF));
                    mToolbarDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void queryOmojiData() {
        UCLogUtil.i(TAG, "setOmojiView true queryOmojiData");
        // distinctUntilChanged drops repeated equal records, so the same data does not reload the
        // video or upload the page trace again; null records are ignored.
        Transformations.distinctUntilChanged(mViewModel.queryLocal()).observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                AutoTrace.Companion.get().upload(OmojiExpressionTrace.page(getString(R.string.ac_userinfo_omoji_my_image)));
                String videoUrl = data.getOmojiVideoUrl();
                long videoSize = data.getOmojiVideoSize();
                // A missing URL or a zero size falls back to the bundled asset rather than trying
                // a download.
                if (TextUtils.isEmpty(videoUrl) || videoSize == 0L) {
                    setVideo(DisplayUtil.getDarkLightStatus(getContext()) ? "file:///android_asset/ac_omoji_default.mp4"
                            : "file:///android_asset/ac_omoji_night_default.mp4");
                } else {
                    downloadOmoji(videoUrl, videoSize);
                }
            }
        });
    }

    /**
     * Only a successful result that is a non-empty regular file is loaded; loading and error
     * results leave the header as it was.
     */
    private void downloadOmoji(String videoUrl, long videoSize) {
        UCLogUtil.i(TAG, "downloadOmoji");
        mSettingUserInfoViewModel.downloadFile(videoUrl, videoSize).observe(getViewLifecycleOwner(), data -> {
            if (!Resource.isSuccessed(data.status)) {
                return;
            }
            if (data.data != null && data.data.isFile() && data.data.length() > 0) {
                setVideo(data.data.getAbsolutePath());
            }
        });
    }

    /**
     * Without the provider nothing is loaded and the layout is not resized.
     */
    private void setVideo(String path) {
        UCLogUtil.i(TAG, "setVideo");
        if (mIOmojiProvider != null) {
            mIOmojiProvider.loadOmojiToTexture(path, mTextureView);
            setOmojiSize();
        }
    }

    /**
     * Frame height is Util.width minus 48 dp, so 1080 px at density 3 gives 936 px. The body gets
     * a 230 dp top margin and the container a negative 90 dp margin, pulling it up over the
     * header. Both casts require the parents to use MarginLayoutParams, or a ClassCastException
     * follows.
     */
    private void setOmojiSize() {
        ViewGroup.LayoutParams layoutParams = mFlOmoji.getLayoutParams();
        layoutParams.height = Util.width(requireContext()) - DisplayUtil.dp2px(requireContext(), 48);
        mFlOmoji.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams user_setting_body_params = mUserSettingBody.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) user_setting_body_params).setMargins(0, DisplayUtil.dip2px(requireContext(), 230), 0, 0);
        mUserSettingBody.setLayoutParams(user_setting_body_params);

        ViewGroup.LayoutParams container_params = mOmojiContainerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) container_params).setMargins(0, -DisplayUtil.dip2px(requireContext(), 90), 0, 0);
        mOmojiContainerView.setLayoutParams(container_params);
    }

    /**
     * With an account and a pending setting red dot, the first comma-separated id and the whole
     * scope are traced; a scope with no comma is not traced. Without an account and with the
     * no-login window no longer effective, "not_login" is traced. Both effective times are then
     * refreshed on every call.
     */
    private void setSettingRedDot() {
        if (checkHasAccount() && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String noteIdScope = AcRedDotUtil.getSettingNodeIdScope();
            if (noteIdScope != null && noteIdScope.contains(",")) {
                String[] split = noteIdScope.split(",");
                AutoTrace.Companion.get().upload(SetEntryTrace.accountRedpointClick(split[0], noteIdScope));
            }
        } else {
            if (!checkHasAccount() && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
                AutoTrace.Companion.get().upload(SetEntryTrace.accountRedpointClick("", "not_login"));
            }
        }
        AcRedDotUtil.setRedDotEffectiveTimeNoLogin();
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_setting");
    }

    /**
     * Missing extras or a missing key fall back to the guide route, which reaches the default case
     * and returns false. For example, "/user_info/user_info" navigates to user info and returns
     * true.
     */
    private boolean intentPage() {
        Bundle extras = requireActivity().getIntent().getExtras();
        String dlName = extras == null ? "/user_info/setting_guild" : Preconditions.checkNotNull(requireActivity().getIntent().getExtras())
                .getString(DEEP_LINK, "/user_info/setting_guild");
        switch (dlName) {
            case "/user_info/login_security":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security,
                        null,
                        new NavOptions.Builder().build());
                break;
            case "/user_info/modify/name":
                findNavController().navigate(
                        UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname("", ""),
                        new NavOptions.Builder().build());
                break;
            case "/user_info/user_info":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info,
                        null,
                        new NavOptions.Builder().build());
                break;
            case "/account/family_share":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The message is the detail text followed by the raw URL; the open button starts ACTION_VIEW
     * only when some activity resolves it, and the dialog is dismissed either way.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void showQRErrorTips(String url) {
        new NearAlertDialog.NearAlertBuilder(requireContext())
                .setTitle(R.string.scan_safe_tips)
                .setMessage(getString(R.string.ac_userinfo_scan_safe_detail) + url)
                .setPositiveButton(R.string.ac_userinfo_dialog_scan_open, (dialog, which) -> {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        requireActivity().startActivity(intent);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.ac_userinfo_dialog_scan_close, (dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * Runs on the main thread while registered, between onCreateView and onDestroyView; only the
     * "needReScan" operation reopens the scanner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCaptureActivity(JSFinishEvent event) {
        if (event == null) {
            return;
        }
        JSFinishEvent.JSFinishOperate operate = event.operate;
        if (operate == null) {
            return;
        }
        if ("needReScan".equals(operate.operateType)) {
            // 触发打开扫描操作
            startCaptureActivity();
        }
    }

    /**
     * The result listener is set before launching and tied to the view lifecycle; setting it again
     * replaces the earlier listener for "scan_result". Domains that pass the scan check open in
     * the inner browser, others get the warning dialog, and without an account a login request is
     * posted instead.
     */
    private void startCaptureActivity() {
        if (mViewModel.checkHasAccount()) {
            getParentFragmentManager().setFragmentResultListener("scan_result", getViewLifecycleOwner(),
                    (requestKey, result) -> {
                        if ("scan_result".equals(requestKey)) {
                            String scanQRResult = result.getString("scan_result");
                            if (scanQRResult == null) {
                                return;
                            }
                            if (!JSSecurityChecker.getInstance().isAvailableDomainForScan(scanQRResult)) {
                                showQRErrorTips(scanQRResult);
                            } else {
                                ARouter.getInstance().build("/webloading/innerbrowser")
                                        .withString("extra_url", scanQRResult)
                                        .navigation(requireContext());
                            }
                        }
                    });
            mCaptureObserver.launch();
        } else {
            mViewModel.mClickLogin.setValue(true);
        }
    }
}

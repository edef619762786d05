/*
 * Runs the store's main screen: six bottom tabs, each backed by a fragment in one container, with
 * exactly one fragment shown and the rest hidden. Tab clicks and intents are handed to a
 * MainPresent attached as a lifecycle observer, and this activity implements the MainContract.View
 * callbacks it drives, such as switching fragments, restyling tab icons and showing dialogs. Tab
 * titles, icons and the tab bar background come from a MainSettingEntity; each icon is either a
 * remote image or a local Lottie animation, and the cart and service tabs share one slot, chosen
 * by a stored or served value. initTabView reads both mTabFragments and mPresent, so it depends on
 * init having filled them. The screen also shows the update, agreement-change, membership,
 * discontinuation and login prompts, plus a two-stage animated guide for the discover tab.
 */
package com.lanmenix.store.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.tracking.annotation.PageTrack;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AgreementHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.common.push.entity.PushEntity;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.constract.MainContract;
import com.lanmenix.store.home.model.entity.DiscontinuationNoticeEntity;
import com.lanmenix.store.home.present.MainPresent;
import com.lanmenix.store.home.view.dialog.DiscontinuationNoticeDialog;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.lanmenix.store.start.view.StartActivity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.HomeLoginGuideMembershipPopupConfigEntity;
import com.rm.store.home.model.entity.HomeMembershipPopupEntity;
import com.rm.store.home.model.entity.MainSettingAgreementChangeEntity;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.home.view.HomeFragment;
import com.rm.store.home.view.widget.MembershipCouponDialog;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;

import update.UpdateDialog;
import page.referrer.PageUtils;

/**
 * Tab indices 0 to 5 stand for home, categories, discover, cart, service and mine; the same index
 * selects the view in each tab array, the fragment in mTabFragments and the icon URLs in
 * refreshTabIconView.
 */
@PageTrack(ignore = true, pid = "main")
public class MainActivity extends AppBaseActivity implements MainContract.View {

    /**
     * 底部按钮
     */
    private final ImageView[] mTabIconIv = new ImageView[6];

    /**
     * 底部按钮lottie
     */
    private final LottieAnimationView[] mTabIconLav = new LottieAnimationView[6];

    /**
     * 底部Title
     */
    private final TextView[] mTabTitleTv = new TextView[6];

    /**
     * 底部按钮的示图集合
     */
    private final int[] mNormalIconId = {
            R.drawable.ic_home_default,
            R.drawable.ic_categories_default,
            R.drawable.ic_discover_default,
            R.drawable.ic_cart_default,
            R.drawable.ic_service_default,
            R.drawable.ic_personal_default
    };

    /**
     * 底部按钮的选中状态的示图
     */
    private final int[] mCheckIconId = {
            R.drawable.ic_home_selected,
            R.drawable.ic_categories_selected,
            R.drawable.ic_discover_selected,
            R.drawable.ic_cart_selected,
            R.drawable.ic_service_selected,
            R.drawable.ic_personal_selected
    };

    /**
     * Replaced in init by the presenter's list and indexed by tab position; until then the empty
     * list makes showLoginGuide return early and keeps refreshTabIconView from touching icons.
     */
    private ArrayList<Fragment> mTabFragments = new ArrayList<>();

    private View mDiscoverView;

    private View mCartView;

    private View mServiceView;

    /**
     * Dot on the mine tab, toggled by refreshDotView between VISIBLE and INVISIBLE so the tab
     * layout does not shift.
     */
    private ImageView mMineDotIv;

    /**
     * Cart badge; refreshCartTotalCountView sets it, and onStart hides it when no user is logged
     * in.
     */
    private TextView mCartNumTv;

    /**
     * Built on the first showUpdateDialog call and then reused, so later calls reshow it with the
     * entity from that first call.
     */
    private UpdateDialog mUpdateDialog;

    /**
     * Assigned only by setPresenter; the click handlers, lifecycle callbacks and init dereference
     * it without a null check, except onNewIntent and refreshMainSetting.
     */
    private MainPresent mPresent;

    /**
     * 底部tab的背景
     */
    private ImageView mTabsBgIv;

    /**
     * Stays hidden once the discover tab has been opened, because changeTabView stores a flag that
     * initViews checks.
     */
    private LottieAnimationView mDiscoverNewLabelLav;

    /**
     * Overlay for the discover guide; while it is visible, onBackPressed ignores the back key.
     */
    private View mDiscoverGuidView;

    private LinearLayout mDiscoverVerticalGuideLl;

    private LottieAnimationView mDiscoverVerticalGuideLav;

    private LinearLayout mDiscoverHorizontalGuideLl;

    private LottieAnimationView mDiscoverHorizontalGuideLav;

    /**
     * 首页栏目配置信息
     */
    private MainSettingEntity mMainSettingEntity;

    /**
     * 会员弹框
     */
    private MembershipCouponDialog mHomeMembershipDialog;

    /**
     * 是否弹出了登录页
     */
    private boolean mIsShowLoginPage;

    /**
     * 设置权益弹窗
     */
    private HomeLoginGuideMembershipPopupConfigEntity mMembershipPopupEntity;

    /**
     * The intents use the application context. With no push data the intent carries CLEAR_TOP and
     * NEW_TASK so an existing instance comes to the front; with data it carries only the
     * "push_entity" extra and sets no flags.
     */
    public static Intent getPushIntent(PushEntity data) {
        if (data == null) {
            Intent mainIntent = new Intent(AppContextHolder.getContext(), MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            return mainIntent;
        }
        Intent mainIntent = new Intent(AppContextHolder.getContext(), MainActivity.class);
        mainIntent.putExtra("push_entity", data);
        return mainIntent;
    }

    /**
     * 页面初始化
     */
    private void initTabView() {
        // All fragments end up hidden, so changeTab can show one. Fragments already attached are
        // only hidden; the others are first added to fl_content, so none is added twice.
        for (Fragment fragment : mTabFragments) {
            if (fragment.isAdded()) {
                hideFragment(fragment);
            } else {
                addFragment(R.id.fl_content, fragment);
                hideFragment(fragment);
            }
        }
        mTabIconIv[0] = findViewById(R.id.iv_home);
        mTabIconLav[0] = findViewById(R.id.lav_home);
        mTabTitleTv[0] = findViewById(R.id.tv_home);
        mTabIconIv[1] = findViewById(R.id.iv_categories);
        mTabIconLav[1] = findViewById(R.id.lav_categories);
        mTabTitleTv[1] = findViewById(R.id.tv_categories);
        mTabIconIv[2] = findViewById(R.id.iv_discover);
        mTabIconLav[2] = findViewById(R.id.lav_discover);
        mTabTitleTv[2] = findViewById(R.id.tv_discover);
        mCartNumTv = findViewById(R.id.tv_cart_num);
        mTabIconIv[3] = findViewById(R.id.iv_cart);
        mTabIconLav[3] = findViewById(R.id.lav_cart);
        mTabTitleTv[3] = findViewById(R.id.tv_cart);
        mTabIconIv[4] = findViewById(R.id.iv_service);
        mTabIconLav[4] = findViewById(R.id.lav_service);
        mTabTitleTv[4] = findViewById(R.id.tv_service);
        mMineDotIv = findViewById(R.id.iv_dot_mine);
        mTabIconIv[5] = findViewById(R.id.iv_mine);
        mTabIconLav[5] = findViewById(R.id.lav_mine);
        mTabTitleTv[5] = findViewById(R.id.tv_mine);
        // lottie 不保存自身状态
        for (LottieAnimationView lottieAnimationView : mTabIconLav) {
            // With saving disabled, the views don't restore their own progress after recreation;
            // refreshTbIcon sets progress and visibility for them instead.
            lottieAnimationView.setSaveEnabled(false);
        }

        mTabsBgIv = findViewById(R.id.iv_tabs_bg);

        // Each tab click only reports its index to the presenter's changeTab with true; the
        // fragment switch itself happens when the presenter calls changeTabView.
        findViewById(R.id.ll_home).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresent.changeTab(0, true);
            }
        });
        findViewById(R.id.ll_categories).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresent.changeTab(1, true);
            }
        });
        mDiscoverView = findViewById(R.id.ll_discover);
        // 只有孟加拉不展示发现页面
        mDiscoverView.setVisibility(RegionHelper.get().isBangladesh() ? View.GONE : View.VISIBLE);
        mDiscoverView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When the helper returns true, this click ends here. If its listener later
                // reports true, performClick replays the same click, and the helper is asked again
                // on that second pass before changeTab runs.
                if (RmActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(MainActivity.this, new CommonSingleListener<Boolean>() {
                    @Override
                    public void change(Boolean bean) {
                        if (bean) {
                            mDiscoverView.performClick();
                        }
                    }
                })) {
                    return;
                }
                mPresent.changeTab(2, true);
            }
        });
        mCartView = findViewById(R.id.ll_cart);
        mCartView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresent.changeTab(3, true);
            }
        });
        // Hidden at first; the refreshTabShowState call below decides whether cart or service
        // takes the shared slot.
        mCartView.setVisibility(View.GONE);
        mServiceView = findViewById(R.id.ll_service);
        mServiceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (RmActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(MainActivity.this, new CommonSingleListener<Boolean>() {
                    @Override
                    public void change(Boolean bean) {
                        if (bean) {
                            mServiceView.performClick();
                        }
                    }
                })) {
                    return;
                }
                mPresent.changeTab(4, true);
            }
        });
        findViewById(R.id.ll_mine).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresent.changeTab(5, true);
            }
        });
        // 此处购物车、客服互斥
        refreshTabShowState(PreferenceHelper.getInstance().getInt("main_tab_last_tab_choice", 2));
        // 默认选中首页
        mPresent.changeTab(0, false);
    }

    /**
     * 刷新tab显示状态：购物车、客服互斥
     *
     * @param choice 为1时显示购物车，否则显示客服
     */
    private void refreshTabShowState(int choice) {
        // Only choice 1 shows the cart. Any other value, including 0, 2 or an unknown one, shows
        // the service tab.
        if (choice == 1) {
            mCartView.setVisibility(View.VISIBLE);
            mServiceView.setVisibility(View.GONE);
        } else {
            mCartView.setVisibility(View.GONE);
            mServiceView.setVisibility(View.VISIBLE);
        }
        // The posted boolean is true when the service tab is shown and the cart tab is hidden; for
        // example, choice 2 posts true.
        RxBus.getInstance().postKeyValue("store_main_tab_cart_entrance_show_sate_change", choice != 1);
    }

    /**
     * 刷新底部按钮
     *
     * @param contentUrl      选中状态的图标地址
     * @param contentUrl2     未选中状态的图标地址
     * @param currentPosition 当前选中的 tab 位置
     * @param position        要刷新的 tab 位置
     * @param isShowAnimate   是否播放选中动画
     */
    private void refreshTbIcon(String contentUrl, String contentUrl2, int currentPosition, int position, boolean isShowAnimate) {
        // Both indices must lie in 0..5; out-of-range values return without changing anything.
        if (currentPosition < 0 || currentPosition >= mTabIconIv.length) {
            return;
        }
        if (position < 0 || position >= mTabIconIv.length) {
            return;
        }
        // For the selected tab, the Lottie view is reset to frame 0 first. With no selected-icon
        // URL it either plays from the start or, without animation, jumps to the end frame
        // (progress 1). With a URL, the remote image replaces the animation.
        if (currentPosition == position) {
            mTabIconLav[currentPosition].cancelAnimation();
            mTabIconLav[currentPosition].setProgress(0);
            if (TextUtils.isEmpty(contentUrl)) {
                mTabIconIv[currentPosition].setVisibility(View.INVISIBLE);
                mTabIconLav[currentPosition].setVisibility(View.VISIBLE);
                if (isShowAnimate) {
                    mTabIconLav[currentPosition].playAnimation();
                } else {
                    // position equals currentPosition in this branch, so this is the same view
                    // reset above.
                    mTabIconLav[position].setProgress(1);
                }
            } else {
                mTabIconIv[currentPosition].setVisibility(View.VISIBLE);
                mTabIconLav[currentPosition].setVisibility(View.GONE);
                ImageLoader2.getInstance().load(this, contentUrl, mTabIconIv[currentPosition]);
            }
        } else {
            // For an unselected tab, an empty normal URL shows its Lottie view parked at progress
            // 0; a non-empty one shows the image. For example, tab 3 with cartNormal empty shows
            // the cart Lottie at its first frame.
            if (TextUtils.isEmpty(contentUrl2)) {
                mTabIconIv[position].setVisibility(View.INVISIBLE);
                mTabIconLav[position].setVisibility(View.VISIBLE);
            } else {
                mTabIconIv[position].setVisibility(View.VISIBLE);
                mTabIconLav[position].setVisibility(View.GONE);
            }
            mTabIconLav[position].cancelAnimation();
            mTabIconLav[position].setProgress(0);
            // The load runs in both cases; when contentUrl2 is empty, the target image view is
            // INVISIBLE.
            ImageLoader2.getInstance().load(this, contentUrl2, mTabIconIv[position]);
        }
    }

    public static void start(Activity activity) {
        start(activity, false);
    }

    /**
     * Returns silently on a null activity; the flag travels as the "isShowAppStoreBack" extra.
     */
    public static void start(Activity activity, boolean isShowAppStoreBack) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        activity.startActivity(intent);
    }

    /**
     * Puts the target tab and the inner choice as the "tabPosition" and "tabPositionInnerChoice"
     * extras, next to the back flag.
     */
    public static void start(Activity activity, int tabPositionChoice, int tabPositionInnerChoice, boolean isShowAppStoreBack) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tabPosition", tabPositionChoice);
        intent.putExtra("tabPositionInnerChoice", tabPositionInnerChoice);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        activity.startActivity(intent);
    }

    /**
     * Copies every extra of the given intent into a fresh intent aimed at this activity, so the
     * caller's action and flags are not carried over; a null intent falls back to start(activity)
     * with the flag false.
     */
    public static void start(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        if (intent == null) {
            MainActivity.start(activity);
            return;
        }
        Intent newIntent = new Intent(activity, MainActivity.class);
        newIntent.putExtras(intent);
        activity.startActivity(newIntent);
    }

    //---------------------------------------------------实现contract

    @Override
    public void needRecreate() {
        recreate();
    }

    @Override
    public void toLogin() {
        LoginActivity.start(this);
    }

    /**
     * Reads "app_first_open", which defaults to true. When it is true, StartActivity is launched
     * and this activity finishes before returning true; nothing here sets the flag to false.
     */
    @Override
    public boolean isFirstOpenApp() {
        boolean isFirstOpenApp = PreferenceHelper.getInstance().getBoolean("app_first_open", true);
        if (isFirstOpenApp) {
            StartActivity.start(this);
            finish();
        }
        return isFirstOpenApp;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast requires a MainPresent; any other BasePresenter throws ClassCastException.
        this.mPresent = (MainPresent) present;
    }

    @Override
    public void changeTabView(int oldPo, int po) {
        // The position is reported 1-based: tab 0 is sent as "1", tab 5 as "6".
        HashMap<String, String> staticsHashMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", UserSessionManager.getInstance().isLoggedIn())
                .put("position", String.valueOf(po + 1))
                .build();
        RmStatisticsHelper.getInstance().onEvent("mainBottomTabV2", "main", staticsHashMap);
        refreshTabIconView(po, true);
        // A negative oldPo means no tab was shown before, so nothing is hidden.
        if (oldPo >= 0) {
            hideFragment(mTabFragments.get(oldPo));
        }
        showFragment(mTabFragments.get(po));
        // Fragment tracking is skipped only when oldPo is exactly -1, which marks the first
        // selection.
        if (oldPo != -1) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(mTabFragments.get(po), true);
        }
        // The first visit to discover stops the "new" label and stores the flag, so initViews
        // never shows the label again.
        if (po == 2 && mDiscoverNewLabelLav.getVisibility() == View.VISIBLE) {
            mDiscoverNewLabelLav.cancelAnimation();
            mDiscoverNewLabelLav.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putBoolean("main_discover_showed_new_label", true);
        }
    }

    @Override
    public void refreshCartTotalCountView(int counts) {
        // A count of 0 hides the badge but keeps its space; every other value, negatives included,
        // is shown as its decimal text.
        mCartNumTv.setVisibility(counts == 0 ? View.INVISIBLE : View.VISIBLE);
        mCartNumTv.setText(String.valueOf(counts));
    }

    @Override
    public void showDoubleExitApp(boolean doubleExitApp) {
        // true finishes this activity and exits the app 200 ms later on the handler; false only
        // shows the press-again toast.
        if (doubleExitApp) {
            finish();
            HandlerUtil.postDelayed(() -> AppUtil.exitApp(false), 200L);
        } else {
            ToastUtil.showToast(R.string.double_exit_app);
        }
    }

    @Override
    public void showCoinsObtainToast(int coins) {
        // A new view is inflated for each toast, and the coin count is filled into the string
        // resource with String.format.
        View view = LayoutInflater.from(this).inflate(com.rm.store.R.layout.store_view_common_coins_obtain, null, false);
        TextView coinsNumTv = view.findViewById(R.id.tv_coins_num);
        coinsNumTv.setText(String.format(getResources().getString(com.rm.store.R.string.store_coins_obtain_hint), coins));
        ToastUtil.showCustomToast(view, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    @Override
    public void refreshDotView(boolean show) {
        mMineDotIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showUpdateDialog(SettingCheckUpdateEntity entity) {
        // The home fragment's active page dialog is closed before the update dialog appears.
        Fragment fragment = mTabFragments.get(0);
        if (fragment != null && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).closeActivePageDialog(true);
        }
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this);
            mUpdateDialog.setAutoCheck(true);
            mUpdateDialog.setUpdateEntity(entity);
        }
        mUpdateDialog.show();
    }

    @Override
    public void showAgreementChangeDialog(MainSettingAgreementChangeEntity data) {
        if (data == null) {
            return;
        }
        String content;
        String title = getResources().getString(R.string.privacy_policy_dialog_title);
        String userAgreement = getResources().getString(R.string.service_agreement);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        // Both flags use format2 with four arguments, and one flag uses format1 with two. With
        // neither flag the content stays empty and the method returns without a dialog.
        if (data.userAgreement && data.privacyPolicy) {
            content = String.format(getResources().getString(R.string.agreement_change_content_format2),
                    userAgreement.toLowerCase(),
                    privacyPolicy.toLowerCase(),
                    userAgreement,
                    privacyPolicy);
        } else if (data.userAgreement) {
            content = String.format(getResources().getString(R.string.agreement_change_content_format1),
                    userAgreement.toLowerCase(),
                    userAgreement);
        } else if (data.privacyPolicy) {
            content = String.format(getResources().getString(R.string.agreement_change_content_format1),
                    privacyPolicy.toLowerCase(),
                    privacyPolicy);
        } else {
            content = "";
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // lastIndexOf searches from the end, so when a name appears twice the link covers its last
        // occurrence. A lowercased copy matches only if lowercasing left the name unchanged. A
        // result of -1 skips that span.
        int userAgreementStart = content.lastIndexOf(userAgreement);
        int privacyPolicyStart = content.lastIndexOf(privacyPolicy);
        SpannableString spannableString = new SpannableString(content);
        if (userAgreementStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    H5Activity.start(MainActivity.this, AppConfig2.getInstance()
                            .getUserAgreementUrl());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Not calling super leaves the paint's underline setting as it is and only
                    // sets the link colour.
                    ds.setColor(getResources().getColor(R.color.color_347cff));
                }
            }, userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (privacyPolicyStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    H5Activity.start(MainActivity.this, AppConfig2.getInstance()
                            .getPrivacyPolicyUrl());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_347cff));
                }
            }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String negative = getResources().getString(R.string.disagree);
        String positive = getResources().getString(R.string.agree_and_use);
        RmTitleDialog dialog = new RmTitleDialog(this);
        // Disagreeing closes the dialog and goes through showDoubleExitApp(true), which finishes
        // the activity and exits the app.
        dialog.setOnCancelClickListener(v -> {
            dialog.cancel();
            showDoubleExitApp(true);
        });
        // Agreeing records the agreement state and stores data.time under
        // "show_agreement_change_dialog".
        dialog.setOnConfirmClickListener(v -> {
            dialog.cancel();
            AgreementHelper.updateAgreementState(2, 1);
            PreferenceHelper.getInstance().putLong("show_agreement_change_dialog", data.time);
        });
        dialog.refreshView(title, spannableString, negative, positive);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Setting the window type is skipped when the dialog has no window yet.
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        }
        dialog.show();
    }

    @Override
    public void refreshTabIconView(int currentPosition, boolean isShowAnimate) {
        // A null entity, which refreshMainSetting may store, is replaced with a
        // default-constructed one, so the title colours and icon URLs fall back to its defaults.
        if (mMainSettingEntity == null) {
            mMainSettingEntity = new MainSettingEntity();
        }
        // 设置选中后的颜色
        mTabTitleTv[0].setTextColor(currentPosition == 0 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        mTabTitleTv[1].setTextColor(currentPosition == 1 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        mTabTitleTv[2].setTextColor(currentPosition == 2 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        mTabTitleTv[3].setTextColor(currentPosition == 3 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        mTabTitleTv[4].setTextColor(currentPosition == 4 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        mTabTitleTv[5].setTextColor(currentPosition == 5 ? Color.parseColor(mMainSettingEntity.getTitleSelectColor()) : Color.parseColor(mMainSettingEntity.getTitleColor()));
        // Titles are recoloured for any position; icons are refreshed only when the position is
        // inside the fragment list. Each call gives the selected URL to the current tab and the
        // normal URL to the other five.
        if (currentPosition >= 0 && currentPosition < mTabFragments.size()) {
            refreshTbIcon(mMainSettingEntity.homeCheck, mMainSettingEntity.homeNormal, currentPosition, 0, isShowAnimate);
            refreshTbIcon(mMainSettingEntity.catagoriesCheck, mMainSettingEntity.catagoriesNormal, currentPosition, 1, isShowAnimate);
            refreshTbIcon(mMainSettingEntity.discoverCheck, mMainSettingEntity.discoverNormal, currentPosition, 2, isShowAnimate);
            refreshTbIcon(mMainSettingEntity.cartCheck, mMainSettingEntity.cartNormal, currentPosition, 3, isShowAnimate);
            refreshTbIcon(mMainSettingEntity.supportCheck, mMainSettingEntity.supportNormal, currentPosition, 4, isShowAnimate);
            refreshTbIcon(mMainSettingEntity.meCheck, mMainSettingEntity.meNormal, currentPosition, 5, isShowAnimate);
        }
    }

    //--------------------------------------------------生命周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 提前初始化一下webview
        try {
            // Any exception is swallowed so activity creation carries on; this runs before
            // super.onCreate.
            new WebView(AppContextHolder.getContext()).destroy();
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        FormatUtil.currentActivity = this;
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarStyle(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The next statement dereferences mPresent, which only setPresenter assigns, so that call
        // must have happened by then.
        getLifecycle().addObserver(new MainPresent(this));
        mTabFragments = mPresent.getFragmentsByBundle(getSupportFragmentManager(), savedInstanceState);
        // Intent handling and the login guide run 600 ms later on the handler, not in the same
        // call as init.
        HandlerUtil.postDelayed(() -> {
            mPresent.dealIntentJump(getIntent(), MainActivity.this);
            mPresent.getLoginGuide();
        }, 600L);
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }


    /**
     * 关闭页面
     */
    @Override
    public void finish() {
        // The key carries this instance's hash code, so only subscribers registered with the same
        // suffix receive the finish event.
        int hashCode = hashCode();
        RxBus.getInstance().postKey("store_toy_brick_activity_finish" + hashCode);
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Region and language are refreshed and a statistics session is started before the new
        // intent is handled. The jump is skipped while no presenter is set.
        super.onNewIntent(intent);
        RegionHelper.get().refreshRegionAndLanguage(this);
        StatisticsParamsBuilder.getInstance().startSession(PageUtils.getReferrer(this));
        if (mPresent != null) {
            mPresent.dealIntentJump(intent, this);
        }
    }

    @Override
    public void initViews() {
        initTabView();
        // 发现的new标签
        mDiscoverNewLabelLav = findViewById(R.id.lav_discover_label_new);
        // The Lottie asset depends on region: the China file for China, the other file everywhere
        // else.
        mDiscoverNewLabelLav.setAnimation(RegionHelper.get()
                .isChina()
                ? "lottie/discover_label_new_cn.json"
                : "lottie/discover_label_new.json");
        if (!PreferenceHelper.getInstance().getBoolean("main_discover_showed_new_label", false)) {
            mDiscoverNewLabelLav.setVisibility(View.VISIBLE);
            mDiscoverNewLabelLav.playAnimation();
        }
        // 发现的引导图
        mDiscoverGuidView = findViewById(R.id.fl_discover_guide);
        mDiscoverVerticalGuideLl = findViewById(R.id.ll_discover_guide_vertical);
        mDiscoverVerticalGuideLav = findViewById(R.id.lav_discover_guide_vertical);
        TextView discoverVerticalGuideTv = findViewById(R.id.tv_discover_guide_vertical);
        discoverVerticalGuideTv.getPaint()
                .setFakeBoldText(true);
        mDiscoverHorizontalGuideLl = findViewById(R.id.ll_discover_guide_horizontal);
        mDiscoverHorizontalGuideLav = findViewById(R.id.lav_discover_guide_horizontal);
        TextView discoverHorizontalGuideTv = findViewById(R.id.tv_discover_guide_horizontal);
        discoverHorizontalGuideTv.getPaint()
                .setFakeBoldText(true);
        // The guide starts hidden; only showDiscoverGuidView makes it visible.
        mDiscoverGuidView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when showLoginGuide opened the login page, so the first resume after
        // that reports "2" once and clears it.
        if (mIsShowLoginPage) {
            mIsShowLoginPage = false;
            mPresent.onShowLoginPageStatistic("2");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The message list is refreshed on every start; a logged-out user never sees a stale cart
        // count.
        RmStoreCommonHelper.get()
                .refreshMessageListData();
        if (!UserSessionManager.getInstance()
                .isLoggedIn()) {
            mCartNumTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshMainSetting(MainSettingEntity mMainSettingEntity) {
        // The parameter shadows the field, so the assignment needs this; a null value is kept and
        // later replaced by refreshTabIconView.
        this.mMainSettingEntity = mMainSettingEntity;
        if (mPresent != null) {
            refreshTabIconView(mPresent.getTabPosition(), false);
        }

        if (mMainSettingEntity != null && mTabsBgIv != null) {
            // A value starting with "http" is loaded as an image; anything else is parsed as a
            // colour. For example, "#FFFFFF" becomes a white ColorDrawable.
            if (mMainSettingEntity.getBackgroundWithFf()
                    .startsWith("http")) {
                ImageLoader2.getInstance().load(this, mMainSettingEntity.getBackgroundWithFf(), mTabsBgIv);
            } else {
                mTabsBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(mMainSettingEntity.getBackgroundWithFf())));
            }
        }

        // The choice falls back to 2 when the entity or tabControl is null. It is persisted so the
        // next initTabView starts with it; for example, tab 1 shows the cart, hides service and
        // stores 1.
        int choice = mMainSettingEntity == null || mMainSettingEntity.tabControl == null ? 2 : mMainSettingEntity.tabControl.tab;
        // 此处购物车、客服互斥
        refreshTabShowState(choice);
        PreferenceHelper.getInstance().putInt("main_tab_last_tab_choice", choice);
    }

    @Override
    public void showDiscoverGuidView() {
        // The overlay fades in over 300 ms while the vertical stage plays. When it ends, the
        // vertical part fades out and the horizontal part fades in and plays, and the end of that
        // stage hides the overlay.
        mDiscoverGuidView.setAlpha(0);
        mDiscoverGuidView.setVisibility(View.VISIBLE);
        mDiscoverGuidView.animate()
                .alpha(1)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .start();
        mDiscoverVerticalGuideLl.setAlpha(1);
        mDiscoverVerticalGuideLl.setVisibility(View.VISIBLE);
        mDiscoverVerticalGuideLav.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mDiscoverVerticalGuideLl.animate()
                        .alpha(0)
                        .setDuration(300)
                        .setInterpolator(new LinearInterpolator())
                        .start();
                mDiscoverHorizontalGuideLl.setAlpha(0);
                mDiscoverHorizontalGuideLl.setVisibility(View.VISIBLE);
                mDiscoverHorizontalGuideLl.animate()
                        .alpha(1)
                        .setDuration(300)
                        .setInterpolator(new LinearInterpolator())
                        .start();
                mDiscoverHorizontalGuideLav.playAnimation();
            }
        });
        // Playback starts after the listener is attached, so the end of this stage reliably starts
        // the horizontal one.
        mDiscoverVerticalGuideLav.playAnimation();
        mDiscoverHorizontalGuideLav.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mDiscoverGuidView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoginGuide(HomeLoginGuideConfigEntity data) {
        // The membership config is kept before the early return, because
        // showJoinMembershipPopupData needs it even when the tabs are not ready.
        if (data != null) {
            mMembershipPopupEntity = data.getLocalMemberShip();
        }
        // With at most one fragment, neither the home guide nor the login page is shown.
        if ((mTabFragments == null ? 0 : mTabFragments.size()) <= 1) {
            return;
        }
        Fragment fragment = mTabFragments.get(0);
        if (fragment != null && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).showLoginGuide(data);
        }
        boolean showLoginPage = data != null && data.showLoginPage;
        // The login page opens only when the data asks for it, the activity is resumed and no user
        // is logged in. The date and the "1" report are recorded first, and onResume later reports
        // "2".
        if (showLoginPage &&
                // 只有当生命周期处于RESUMED状态时候才可以弹窗
                getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && !UserSessionManager.getInstance()
                .isLoggedIn()) {
            // 记录登录页面弹框时间
            PreferenceHelper.getInstance()
                    .putString("main_showed_login_page_date", FormatUtil.formatDotDate(System.currentTimeMillis()));
            // 登录弹框上报
            mIsShowLoginPage = true;
            mPresent.onShowLoginPageStatistic("1");
            LoginActivity.start(this);
        }
    }

    @Override
    public void showJoinMembershipPopupData(HomeMembershipPopupEntity data) {
        // Both the popup data and the config from showLoginGuide are required, so a popup arriving
        // before that guide is dropped.
        if (data == null || mMembershipPopupEntity == null) {
            return;
        }
        // 会员弹框
        if (mHomeMembershipDialog == null) {
            mHomeMembershipDialog = new MembershipCouponDialog(this);
        }
        // The single dialog is rebound with the new data on each call, and show is skipped when it
        // is already visible.
        mHomeMembershipDialog.bindPopup(data, mMembershipPopupEntity);
        if (!mHomeMembershipDialog.isShowing()) {
            mHomeMembershipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The membership dialog is cancelled and released when the activity is destroyed.
        super.onDestroy();
        if (mHomeMembershipDialog != null) {
            mHomeMembershipDialog.cancel();
            mHomeMembershipDialog = null;
        }
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();
        // The update check and the discontinuation-notice check are both started from the
        // presenter once creation has finished.
        mPresent.checkAppUpdate();
        mPresent.checkDiscontinuationNotice();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the discover guide runs; otherwise the presenter decides,
        // possibly through showDoubleExitApp.
        if (mDiscoverGuidView.getVisibility() == View.VISIBLE) {
            return;
        }
        mPresent.onBackPressed();
    }

    @Override
    public void showDiscontinuationNoticeDialog(DiscontinuationNoticeEntity entity) {
        // A new dialog is built on each call; the user's choice is forwarded with the notice id to
        // the presenter for recording.
        DiscontinuationNoticeDialog discontinuationNoticeDialog = new DiscontinuationNoticeDialog(this);
        discontinuationNoticeDialog.setChoiceListener(new DiscontinuationNoticeDialog.OnChoiceListener() {
            @Override
            public void onChoice(long id, byte choice) {
                mPresent.recordDiscontinuationNoticeOperation(id, choice);
            }
        });
        discontinuationNoticeDialog.bindEntity(entity);
        discontinuationNoticeDialog.show();
    }
}

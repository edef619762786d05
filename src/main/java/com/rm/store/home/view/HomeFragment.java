/*
 * Runs the store home tab: a two-column staggered feed of home items with pull-to-refresh and
 * load-more, under a top bar whose background, icons and status bar mode follow the scroll
 * distance. Around the feed it shows the message, cart, task-center, top-ad, bottom-ad and
 * activity-icon entrances, a rotating search hint, a personal message card and several dialogs.
 * mPresent is assigned only in setPresenter, so the presenter created in init must reach it before
 * getDataByFirst or any listener uses it; the presenter then pushes results into the View
 * callbacks here. mEntities is the list the adapter was built on, so it is changed in place and
 * each change is followed by an adapter notification. mSettingEntity, stored by
 * refreshMainSetting, is read later by the task-center, top-ad, bottom-ad and activity-icon click
 * handlers, which do nothing while it is null.
 */
package com.rm.store.home.view;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tracking.annotation.PageTrack;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.contract.HomeContract;
import com.rm.store.home.model.entity.ActivePageEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.home.present.HomePresent;
import com.rm.store.home.view.adapter.HomeAdapter;
import com.rm.store.home.view.widget.ActivePageDialog;
import com.rm.store.home.view.widget.HomeActiveIconView;
import com.rm.store.home.view.widget.HomeDialogMessageView;
import com.rm.store.home.view.widget.HomeLoginGuideView;
import com.rm.store.home.view.widget.NotificationPermissionDialog;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;
import com.rm.store.membership.view.dialog.BirthdayGiftCouponDialog;
import com.rm.store.membership.view.dialog.BirthdayNoGiftDialog;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.search.model.entity.SearchHotListEntity;
import com.rm.store.search.view.SearchActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

@PageTrack(pid = "main_home")
public class HomeFragment extends StoreBaseFragment implements HomeContract.View {

    // 更新Adapter布局
    public static final String UPDATE_ADAPTER_VIEW = "update_adapter_view";

    /**
     * Set only through setPresenter; every load, refresh, coupon and read-message call goes
     * through it.
     */
    private HomePresent mPresent;

    private View mBarFl;                  // 顶部容器布局

    /**
     * 50dp, plus the status bar height unless isLink() is true; applied to mBarFl in initViews.
     */
    private int mBarHeight;             // 标题栏高度

    private ImageView mMessageHintIv;     // 消息入口图标

    private ImageView mMessageHintBlackIv;// 消息入口图标(状态栏图标样式转换后)

    private ImageView mCartHintIv;     // 购物车入口图标

    private ImageView mCartHintBlackIv;// 购物车入口图标(状态栏图标样式转换后)

    private TextView mCartHintNumTv; // 购物车数量

    /**
     * Task-center entrance, shown only in store mode when the settings ask for it; its animation
     * is played, paused and cancelled with the fragment's lifecycle.
     */
    private LottieAnimationView mCommonEntranceIv;

    /**
     * "+N" badge beside the task-center entrance, capped at +999 and hidden whenever the entrance
     * is gone.
     */
    private TextView mCommonEntranceTv;

    private View mSearchBlackBgView;    // 搜索黑色背景图

    private View mSearchWhiteBgView;    // 搜索白色背景图

    /**
     * Holds one child per search hot word, or a single default search item when there are none.
     */
    private ViewFlipper mSearchFlipperView;

    private ImageView mBarAdIv;          // 标题栏广告图标

    private ImageView mBottomAdIv;          // 底部广告图标

    private ImageView mBottomAdCloseIv;          // 底部广告关闭图标

    private ImageView mRedDotIv;        // 消息入口未读信息小圆点

    private TextView mRedDotTv;             // 消息入口未读信息数

    private LoadBaseView mBaseView;

    private XRecyclerView mContentXrv;

    private HomeActiveIconView mActiveIconView;

    private HomeAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; it is never reassigned, only cleared and refilled, so the
     * adapter keeps seeing the same object.
     */
    private List<HomeItemEntity> mEntities = new ArrayList<>();

    /**
     * Vertical scroll distance summed from onScrolled and snapped to 0 near the top; compared with
     * mBarWhiteHeight to fade the bar.
     */
    private int mTotalDy = 0;

    /**
     * Status bar mode last applied; re-applied when the tab becomes visible again in
     * onHiddenChanged.
     */
    private boolean mIsLightTheme = false;      // 通知栏是否为浅色

    /**
     * Mode reported for the top of the feed through refreshStatusBarModeChange; onScrolled falls
     * back to it below the fade threshold.
     */
    private boolean mFirstItemIsLightTheme = false;      // 最顶部item 是否是浅色

    /**
     * Cart-count text color used while the bar is light, paired with mDrawable000 as the badge
     * background.
     */
    private int mColorOOO;

    /**
     * Cart-count text color used while the bar is dark, paired with mDrawableFff as the badge
     * background.
     */
    private int mColorFff;

    private Drawable mDrawable000;

    private Drawable mDrawableFff;

    /**
     * Set in init as screen width / 1.6363636 / 2, cast to int; for a 1080px wide screen that is
     * 1080 / 1.6363636 = 660, halved to 330px.
     */
    private float mBarWhiteHeight;                  // 滑动超过该距离后标题栏完全变白

    /**
     * Subscription to UPDATE_ADAPTER_VIEW, handed to RxBus.disposeAll in onDestroy.
     */
    private Disposable mResultDisposable;

    /**
     * Built lazily on the first showActivePageDialog call and reused for later ones.
     */
    private ActivePageDialog mActivePageDialog;    // 活动页视图弹出窗口

    /**
     * Entity last passed to showActivePageDialog; onStart reads its type and code to claim a
     * coupon after login.
     */
    private ActivePageEntity mActivePageEntity;     // 活动页实体类

    /**
     * Set when the dialog's toLogin callback fires; onStart consumes it once the user is logged
     * in.
     */
    private boolean mActivePageDialogIsNeedReceiveCouponOnResume;

    private MainSettingEntity mSettingEntity;

    /**
     * Receives the settings as JSON, or "" for null settings, on each refreshMainSetting while the
     * fragment is attached to an activity.
     */
    private CommonSingleListener<String> mMainSettingCallback;

    /**
     * While true, showActivePageDialog still stores the entity and may claim a coupon but does not
     * show the dialog.
     */
    private boolean mIsShowUpdateDialog;    // 是否需要展示升级弹窗

    private HomeDialogMessageView mDialogMessageView;   // 个人弹框信息view

    private HomeLoginGuideView mHomeLoginGuideView;   // 登录引导view

    /**
     * 是否需要从推送来源拉取首页主入口和弹窗数据
     */
    private boolean mNeedRefreshDataFromPush;

    /**
     * Lets the presenter check visibility through the contract without holding the fragment type.
     */
    @Override
    public boolean isFragmentHidden() {
        return isHidden();
    }

    /**
     * 获取首页列表
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Hides the feed behind the full-screen loading state; showSuccessView, showEmptyView or
        // showErrorView swap it back.
        showLoadingView();
        // The same no-argument call serves pull-to-refresh, while load-more passes false.
        mPresent.getHomeList();
        // 获取置灰设置
        mPresent.checkGraySetting();
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_home;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is not kept here; mPresent only gets it when setPresenter is called.
        getLifecycle().addObserver(new HomePresent(this));
        mColorFff = getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
        mColorOOO = getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000);
        mDrawableFff = getContext().getResources().getDrawable(R.drawable.store_common_radius12_ffffff_20);
        mDrawable000 = getContext().getResources().getDrawable(R.drawable.store_common_radius12_000000_10);
        // The adapter holds mEntities itself, which is why refreshList and loadList edit that list
        // instead of replacing it.
        mAdapter = new HomeAdapter(this, mEntities);
        // Scroll distance at which the bar becomes fully white; see the worked value on the field.
        mBarWhiteHeight = (int) (ScreenUtils.getScreenWidth() / 1.6363636f / 2f);
    }

    @Override
    public void initViews(View v) {
        // Outside store mode a tap on the base content area opens login for guests and is ignored
        // for logged-in users.
        if (!StoreSdkFacade.getInstance().isStore()) {
            // 用户未登录时点击跳转登录页面
            v.findViewById(R.id.fl_content_base).setOnClickListener(view -> {
                if (StoreUserSession.getInstance().isLoggedIn()) {
                    return;
                }
                RmStoreActivityStartHelper.get().startLogin(getActivity());
            });
        }
        mBarFl = v.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBarFl.getLayoutParams();
        // With a density of 3 and a 72px status bar, the bar is 150px in link mode and 222px
        // otherwise.
        if (StoreSdkFacade.getInstance().isLink()) {
            mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50);
        } else {
            mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50) + StatusBarUtil.getStatusBarHeight(getContext());
        }
        // Layout params may be missing, so new match-parent params are built with the computed
        // height.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight);
        } else {
            layoutParams.height = mBarHeight;
        }

        mBarFl.setLayoutParams(layoutParams);

        // region  初始化引导用户登录view
        mHomeLoginGuideView = v.findViewById(R.id.view_home_guide);
        // Any login guide item opens the login page; the guide's data comes later through
        // showLoginGuide.
        mHomeLoginGuideView.setLoginGuideItemClickListener(v1 -> {
            // 展示登录页面
            RmStoreActivityStartHelper.get().startLogin(getActivity());
        });
        // endregion

        mMessageHintIv = v.findViewById(R.id.iv_message_hint);
        // The white and black message icons both record the same event and open the message list,
        // because scrolling decides which of them is visible.
        mMessageHintIv.setOnClickListener(v1 -> {
            onStatisticsMessage();
            MessagesListActivity.start(getActivity());
        });
        mMessageHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintIv));

        mMessageHintBlackIv = v.findViewById(R.id.iv_message_hint_black);
        mMessageHintBlackIv.setOnClickListener(v1 -> {
            onStatisticsMessage();
            MessagesListActivity.start(getActivity());
        });
        mMessageHintBlackIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintBlackIv));

        mCartHintIv = v.findViewById(R.id.iv_cart_hint_white);
        mCartHintIv.setOnClickListener(v1 -> {
            // Records a cart click tagged with this page before opening the cart.
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("cart", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "HomeFragment")
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("cartActivtyOriginEntranceV2", "cart", map);
            CartActivity.start(getActivity());
        });
        mCartHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintIv));

        mCartHintBlackIv = v.findViewById(R.id.iv_cart_hint_black);
        // Delegates to the white icon so statistics and navigation stay in one handler.
        mCartHintBlackIv.setOnClickListener(v1 -> {
            mCartHintIv.performClick();
        });
        mCartHintBlackIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintBlackIv));

        mCartHintNumTv = v.findViewById(R.id.tv_cart_hint_num);

        mCommonEntranceIv = v.findViewById(R.id.iv_common_entrance);
        // Ignored until settings with a taskCenter entry have arrived through refreshMainSetting.
        mCommonEntranceIv.setOnClickListener(v1 -> {
            if (mSettingEntity == null) {
                return;
            }
            if (mSettingEntity.taskCenter == null) {
                return;
            }

            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("h5", StoreUserSession.getInstance().isLoggedIn())
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeSignInV2", "main", map);
            RmStoreActivityStartHelper.get().start(getActivity(), mSettingEntity.taskCenter.redirectType, mSettingEntity.taskCenter.resource, mSettingEntity.taskCenter.getExtra(), "");
        });
        mCommonEntranceIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCommonEntranceIv));

        mCommonEntranceTv = v.findViewById(R.id.tv_common_entrance_num);
        mCommonEntranceTv.setVisibility(View.GONE);

        mSearchWhiteBgView = v.findViewById(R.id.view_search_white_bg);
        mSearchBlackBgView = v.findViewById(R.id.view_search_black_bg);

        mSearchFlipperView = v.findViewById(R.id.view_flipper);
        // Starts with a single default search item; flipping stays stopped because there is
        // nothing to rotate yet.
        mSearchFlipperView.addView(getFlipperItemView(getResources().getString(R.string.store_search)));
        mSearchFlipperView.stopFlipping();

        mBarAdIv = v.findViewById(R.id.iv_bar_ad);
        // Ignored until settings with a topIcon entry exist; otherwise logs a tag derived from the
        // redirect type and resource, then follows that redirect.
        mBarAdIv.setOnClickListener(v1 -> {
            if (mSettingEntity == null) {
                return;
            }

            if (mSettingEntity.topIcon == null) {
                return;
            }
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(mSettingEntity.topIcon.redirectType, mSettingEntity.topIcon.resource), StoreUserSession.getInstance().isLoggedIn())
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeTopLeftAdvertiseV2", "main", map);
            RmStoreActivityStartHelper.get().start(getActivity(), mSettingEntity.topIcon.redirectType, mSettingEntity.topIcon.resource, mSettingEntity.topIcon.getExtra(), "");
        });

        mRedDotIv = v.findViewById(R.id.iv_dot_red);
        // Both unread markers stay hidden until refreshMsgDotView decides which one to show.
        mRedDotIv.setVisibility(View.INVISIBLE);

        mRedDotTv = v.findViewById(R.id.tv_dot_red);
        mRedDotTv.setVisibility(View.INVISIBLE);

        mBaseView = v.findViewById(R.id.view_base);
        // Retry from the error page repeats the whole first load, including the loading state.
        mBaseView.getErrorTryView().setOnClickListener(v12 -> {
            getDataByFirst();
        });

        mContentXrv = v.findViewById(R.id.xrv_content);
        mContentXrv.setLoadMoreEnabled(true);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the feed and gray setting, and also asks the message
                // list to refresh so the unread markers stay current.
                mPresent.getHomeList();
                mPresent.checkGraySetting();

                // 刷新消息列表
                RmStoreCommonHelper.get().refreshMessageListData();
            }

            @Override
            public void onLoad() {
                // Requests the next page; the result arrives through loadList and
                // showSuccessView(false, hasMore).
                mPresent.getHomeList(false);
            }
        });
        mContentXrv.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader refreshLayout, boolean success) {
                super.onHeaderFinish(refreshLayout, success);
                // Restores the bar once the refresh header is done, after onHeaderMoving faded it.
                mBarFl.setAlpha(1);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Percent is clamped to 1 so alpha never goes negative: a pull at 0.4 gives alpha
                // 0.6, and an overpull at 1.3 gives 0.
                percent = percent >= 1 ? 1 : percent;
                mBarFl.setAlpha(1 - percent);
            }
        });
        // Two columns, laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mContentXrv.getRecyclerView().setLayoutManager(manager);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Broadcasts every scroll state change on RxBus for listeners elsewhere.
                RxBus.getInstance().postKeyValue("store_home_recycler_view_scroll_state_changed", newState);

                // 活动页icon处理
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The activity icon is animated one way when dragging starts and the other
                    // when scrolling settles; other states leave it alone.
                    mActiveIconView.animateIn();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mActiveIconView.animateOut();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so mTotalDy tracks the net distance from the
                // top.
                mTotalDy += dy;

                //如果是第一个滑动出来。 则mTotal=0
                RecyclerView.ViewHolder firstViewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                // When the first item is laid out and sits within 20px of its start, the total is
                // reset so rounding drift cannot leave the bar half-faded at the top.
                if (firstViewHolder != null && Math.abs(firstViewHolder.itemView.getY()) < 20) {
                    mTotalDy = 0;
                }
                // Scrolling up into the last 20px also snaps to 0.
                if (dy < 0 && mTotalDy <= 20) {
                    mTotalDy = 0;
                }

                // 大于平移距离
                if (mTotalDy >= mBarWhiteHeight) {
                    // At or past the threshold the bar is solid white, only the black icons show,
                    // and store or community builds force a light status bar.
                    mBarFl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mMessageHintIv.setAlpha(0);
                    mMessageHintBlackIv.setVisibility(View.VISIBLE);
                    mMessageHintBlackIv.setAlpha(1);
                    mCartHintIv.setAlpha(0);
                    mCartHintBlackIv.setAlpha(1);
                    mCartHintNumTv.setTextColor(mColorOOO);
                    mCartHintNumTv.setBackground(mDrawable000);
                    mIsLightTheme = true;
                    if (StoreSdkFacade.getInstance().isStore() || StoreSdkFacade.getInstance().isCommunity()) {
                        StatusBarUtil.setLightMode(getActivity());
                    }
                } else {
                    // Below it everything is linear in mTotalDy / mBarWhiteHeight, a float
                    // division: with 165 of 330 the white icons and black icons are both at 0.5
                    // and the background alpha is (int)(0.5 * 255) = 127.
                    mMessageHintIv.setAlpha(1 - mTotalDy / mBarWhiteHeight);
                    // The black message icon stays invisible while the white one is above 0.95
                    // alpha, which is under 16.5px of scroll when the threshold is 330.
                    mMessageHintBlackIv.setVisibility(mMessageHintIv.getAlpha() > 0.95f ? View.INVISIBLE : View.VISIBLE);
                    mMessageHintBlackIv.setAlpha(mTotalDy / mBarWhiteHeight);
                    mCartHintIv.setAlpha(1 - mTotalDy / mBarWhiteHeight);
                    mCartHintBlackIv.setAlpha(mTotalDy / mBarWhiteHeight);

                    mBarFl.setBackgroundColor(Color.argb((int) (mTotalDy / mBarWhiteHeight * 255), 255, 255, 255));
                    // Below the threshold the theme goes back to what the top of the feed
                    // reported, and the cart badge colors follow it.
                    mIsLightTheme = mFirstItemIsLightTheme;
                    // 顶部浅色
                    if (StoreSdkFacade.getInstance().isStore() || StoreSdkFacade.getInstance().isCommunity()) {
                        if (mIsLightTheme) {
                            mCartHintNumTv.setTextColor(mColorOOO);
                            mCartHintNumTv.setBackground(mDrawable000);
                            StatusBarUtil.setLightMode(getActivity());
                        } else {
                            mCartHintNumTv.setTextColor(mColorFff);
                            mCartHintNumTv.setBackground(mDrawableFff);
                            StatusBarUtil.setDarkMode(getActivity());
                        }
                    }
                }
            }
        });

        mBottomAdIv = v.findViewById(R.id.iv_bottom_ad);
        // Ignored until settings with a bottomIcon entry exist; otherwise logs and follows the
        // bottom ad's redirect.
        mBottomAdIv.setOnClickListener(v1 -> {
            if (mSettingEntity == null) {
                return;
            }

            if (mSettingEntity.bottomIcon == null) {
                return;
            }
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(mSettingEntity.bottomIcon.redirectType, mSettingEntity.bottomIcon.resource), StoreUserSession.getInstance().isLoggedIn())
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeBottomAdvertiseV2", "main", map);

            RmStoreActivityStartHelper.get().start(getActivity(), mSettingEntity.bottomIcon.redirectType, mSettingEntity.bottomIcon.resource, mSettingEntity.bottomIcon.getExtra(), "");
        });

        mBottomAdCloseIv = v.findViewById(R.id.iv_bottom_ad_close);
        mBottomAdCloseIv.setOnClickListener(v1 -> {
            // Hides the ad at once, even without settings, then stores a dismissal record only
            // when the ad has a background.
            mBottomAdIv.setVisibility(View.GONE);
            mBottomAdCloseIv.setVisibility(View.GONE);

            if (mSettingEntity == null) {
                return;
            }
            if (mSettingEntity.bottomIcon == null) {
                return;
            }
            if (TextUtils.isEmpty(mSettingEntity.bottomIcon.background)) {
                return;
            }
            // The dismissal record is the encoded background plus the formatted current date;
            // refreshBottomAdView rebuilds the same string and keeps the ad hidden while the two
            // match.
            String value = CryptoUtils.encode(mSettingEntity.bottomIcon.background) + FormatUtil.formatDate(System.currentTimeMillis());
            PreferenceHelper.getInstance().putString("store_home_bottom_ad_close_data", value);
        });

        // 活动页面图标
        mActiveIconView = v.findViewById(R.id.iv_new_manners_icon);
        //设置点击事件监听
        mActiveIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same three checks as refreshIconView: icon present, showStatus true and
                // inTimeLimit.
                if (mSettingEntity == null) {
                    return;
                }

                // 启动活动
                if (mSettingEntity.activity_icon == null ||
                        !mSettingEntity.activity_icon.showStatus ||
                        !mSettingEntity.activity_icon.inTimeLimit()) {
                    return;
                }

                String tag = RmStoreActivityStartHelper.get().getLogTag(mSettingEntity.activity_icon.redirectType, mSettingEntity.activity_icon.resource);
                HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(tag, StoreUserSession.getInstance().isLoggedIn())
                        .build();
                RmStoreStatisticsHelper.getInstance().onEvent("homeActivityIconV2", "main", map);

                RmStoreActivityStartHelper.get().start(getActivity(), mSettingEntity.activity_icon.redirectType, mSettingEntity.activity_icon.resource, mSettingEntity.activity_icon.getExtra(), "homeActivityIcon");
            }
        });

        // region 用户弹框信息view
        mDialogMessageView = v.findViewById(R.id.view_dialog_message);
        // A message shown in the card is reported as read through the presenter.
        mDialogMessageView.setReadMessageListener(message -> {
            // 标记弹框消息为已读
            mPresent.readEventDialogMessage(message);
        });
        mDialogMessageView.setVisibility(View.GONE);
        // endregion

        mResultDisposable = RxBus.getInstance().subscribeKey(HomeFragment.UPDATE_ADAPTER_VIEW,
                result -> {
                    if (mAdapter == null) {
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    LogUtil2.log("realmeAllLog", "HomeFragment result:" + throwable.getMessage());
                });

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means only a HomePresent may be passed here.
        mPresent = (HomePresent) presenter;
    }

    @Override
    public void refreshContentDefaultBg(HomeItemEntity entity) {
        // Uses the first item's common background when it has one; a null entity or a missing
        // common part falls back to the default light gray resource.
        if (entity != null) {
            if (entity.common != null) {
                mContentXrv.setBackgroundColor(Color.parseColor(entity.common.getBackgroundWithF9()));
                return;
            }
        }
        mContentXrv.setBackgroundColor(getResources().getColor(R.color.store_color_f9f9f9));
    }

    @Override
    public void refreshList(List<HomeItemEntity> entities) {
        // A null list leaves the feed empty; the list object stays the same one the adapter holds.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<HomeItemEntity> entities) {
        // Null or empty pages are ignored, so no empty insert is notified.
        if (entities == null) {
            return;
        }
        if (entities.isEmpty()) {
            return;
        }
        // Notifies only the new range: with 20 items and a page of 10, positions 20 to 29 are
        // reported as inserted.
        int currentSize = mEntities.size();
        mEntities.addAll(entities);
        mAdapter.notifyItemRangeInserted(currentSize, entities.size());
    }

    @Override
    public void showLoadingView() {
        // The feed and the state view are shown one at a time; each state method sets both.
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // A refresh ends the refresh and reveals the feed; a load-more result only ends the load,
        // passing on whether more pages exist.
        if (isRefresh) {
            mContentXrv.finishRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.showWithState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.finishLoadMore(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        // Ends the refresh without more pages and replaces the feed with the no-data state.
        mContentXrv.finishRefresh(true, false);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.showWithState(LoadBaseView.NO_DATA);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorInfo) {
        // A failed refresh shows the error page only when nothing is loaded; with items present
        // the feed stays and the refresh just ends as failed.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.showWithState(LoadBaseView.ERROR);
            } else {
                mBaseView.showWithState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, false);
            }
        } else {
            // A failed load-more ends as failed but keeps more pages available so it can be tried
            // again.
            mContentXrv.finishLoadMore(false, true);
        }
        // The error text is toasted in every case.
        ToastUtil.showError(errorInfo);
    }

    @Override
    public void setListViewToTop() {
        // Smooth-scrolls; the bar fade then follows through onScrolled.
        mContentXrv.getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void refreshMainSetting(MainSettingEntity settingEntity) {
        // Null settings are stored as they are; each refresh below handles null on its own.
        mSettingEntity = settingEntity;
        if (getActivity() != null && mMainSettingCallback != null) {
            // The listener gets "" for null settings and the JSON form otherwise.
            mMainSettingCallback.change(mSettingEntity == null ? "" : JsonUtil2.toJson(mSettingEntity));
        }
        // 刷新通用入口
        refreshCommonEntranceView(mSettingEntity);

        // 刷新活动页面图标
        refreshIconView(mSettingEntity);

        // The top and bottom ad views are refreshed from the same settings, after the task-center
        // entrance and activity icon.
        refreshTopAdView(mSettingEntity);
        refreshBottomAdView(mSettingEntity);
    }

    /**
     * Only the latest callback is kept; passing null stops notifications.
     */
    public void setMainSettingCallback(CommonSingleListener<String> callback) {
        this.mMainSettingCallback = callback;
    }

    @Override
    public void refreshMsgDotView(TupleTwo<Integer, Boolean> tuple) {
        // Both markers are hidden first so a null tuple clears them.
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv.setVisibility(View.INVISIBLE);
        if (null == tuple) {
            return;
        }
        // A positive count shows the number, capped as "99+" above 99 (150 gives "99+"); otherwise
        // the plain dot shows only when the second value is true.
        if (tuple.getFirst() > 0) {
            mRedDotTv.setVisibility(View.VISIBLE);
            mRedDotTv.setText(tuple.getFirst() > 99 ? "99+" : String.valueOf(tuple.getFirst()));
        } else {
            mRedDotIv.setVisibility(tuple.getSecond() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void refreshStatusBarModeChange(boolean isLightTheme) {

        // Ignored while the bar is fully white, since onScrolled has already forced the light look
        // there.
        if (mTotalDy >= mBarWhiteHeight) {
            return;
        }

        // Recorded even outside store and community builds, where the icons and status bar are
        // left alone.
        mFirstItemIsLightTheme = isLightTheme;
        mIsLightTheme = isLightTheme;
        // 顶部浅色
        if (StoreSdkFacade.getInstance().isStore() || StoreSdkFacade.getInstance().isCommunity()) {
            // A light top swaps the white icons to dark images and uses dark badge colors; a dark
            // top does the reverse.
            if (mIsLightTheme) {
                mMessageHintIv.setImageResource(R.drawable.store_message_hint_black);
                mCartHintIv.setImageResource(R.drawable.store_ic_shopping_cart);
                mCartHintNumTv.setTextColor(mColorOOO);
                mCartHintNumTv.setBackground(mDrawable000);
                StatusBarUtil.setLightMode(getActivity());
            } else {
                mMessageHintIv.setImageResource(R.drawable.store_message_hint_white);
                mCartHintIv.setImageResource(R.drawable.store_cart_hint_white);
                mCartHintNumTv.setTextColor(mColorFff);
                mCartHintNumTv.setBackground(mDrawableFff);
                StatusBarUtil.setDarkMode(getActivity());
            }
        }
    }

    @Override
    public void refreshTopAdView(MainSettingEntity settingEntity) {
        // 动画时长
        final int animOutDuration = 300;

        if (mBarAdIv == null) {
            return;
        }
        // The ad shows only when settings have a topIcon whose isShowAd() is true.
        final boolean showAd = settingEntity != null && settingEntity.topIcon != null && settingEntity.topIcon.isShowAd();
        if (showAd) {
            // Sizes the ad view to 32dp high using the image info, then loads the image into it.
            new ImageInfo(settingEntity.topIcon.background).dealWH(64, 32)
                    .refreshViewWHByHeight(mBarAdIv, DensityUtil.dp2px(32));
            ImageLoader2.getInstance().loadUrl(HomeFragment.this, settingEntity.topIcon.background, mBarAdIv);
            // Fades in after a 300ms delay and only when not already opaque; hiding resets alpha
            // to 1 and fades to 0 at once.
            if (mBarAdIv.getAlpha() != 1) {
                mBarAdIv.animate()
                        .setInterpolator(new LinearInterpolator())
                        .setStartDelay(animOutDuration)
                        .alpha(1)
                        .setDuration(animOutDuration)
                        .start();
            }
        } else {
            if (mBarAdIv.getAlpha() != 0) {
                mBarAdIv.setAlpha(1);
                mBarAdIv.animate()
                        .setInterpolator(new LinearInterpolator())
                        .alpha(0)
                        .setDuration(animOutDuration)
                        .start();
            }
        }

        // The search box slides its left margin from the current value to 20dp plus the ad width
        // when the ad shows, or to 12dp when it hides.
        int startMargin = ((ViewGroup.MarginLayoutParams) mSearchBlackBgView.getLayoutParams()).leftMargin;
        int endMargin = showAd ? DensityUtil.dp2px(20) + mBarAdIv.getLayoutParams().width : DensityUtil.dp2px(12);
        // At density 3 with a 192px wide ad, the margin goes from 36px to 60 + 192 = 252px, so dx
        // is 216 and halfway it is 36 + 108 = 144px.
        int dx = endMargin - startMargin;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(animOutDuration);
        // When showing, the box slides at once and the ad fades in afterwards; when hiding, the
        // slide waits for the ad to fade out.
        animator.setStartDelay(showAd ? 0 : animOutDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                // The view and its params are checked on every frame before the margin is changed.
                if (mSearchBlackBgView == null) {
                    return;
                }
                float percent = (float) valueAnimator.getAnimatedValue();
                if (mSearchBlackBgView.getLayoutParams() == null) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSearchBlackBgView.getLayoutParams();
                layoutParams.leftMargin = (int) (startMargin + dx * percent);
                mSearchBlackBgView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    @Override
    public void refreshBottomAdView(MainSettingEntity settingEntity) {
        if (mBottomAdIv == null) {
            return;
        }
        // Guests never see the bottom ad.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mBottomAdIv.setVisibility(View.GONE);
            mBottomAdCloseIv.setVisibility(View.GONE);
            return;
        }

        if (settingEntity == null || settingEntity.bottomIcon == null || !settingEntity.bottomIcon.isShowAd()) {
            mBottomAdIv.setVisibility(View.GONE);
            mBottomAdCloseIv.setVisibility(View.GONE);
            return;
        }

        // If the stored dismissal matches today's value for this same background, the ad stays
        // hidden; a new background or a new formatted date shows it again.
        String value = CryptoUtils.encode(settingEntity.bottomIcon.background) + FormatUtil.formatDate(System.currentTimeMillis());
        String closeValue = PreferenceHelper.getInstance().getString("store_home_bottom_ad_close_data", "");
        if (!TextUtils.isEmpty(closeValue) && closeValue.equals(value)) {
            mBottomAdIv.setVisibility(View.GONE);
            mBottomAdCloseIv.setVisibility(View.GONE);
            return;
        }

        mBottomAdIv.setVisibility(View.VISIBLE);
        mBottomAdCloseIv.setVisibility(View.VISIBLE);
        // Sized to the full screen width using the image info before loading.
        new ImageInfo(settingEntity.bottomIcon.background).dealWH(360, 90)
                .refreshViewWHByWidth(mBottomAdIv, ScreenUtils.getScreenWidth());
        ImageLoader2.getInstance().loadUrl(HomeFragment.this, settingEntity.bottomIcon.background, mBottomAdIv);
    }

    @Override
    public void refreshCommonEntranceView(MainSettingEntity settingEntity) {
        // Null settings or a missing view leave the entrance as it is.
        if (settingEntity == null) {
            return;
        }
        if (mCommonEntranceIv == null) {
            return;
        }
        // Only store mode shows the entrance, and only when taskCenter asks for it; hiding also
        // cancels its animation.
        if (StoreSdkFacade.getInstance().isStore() && settingEntity.taskCenter != null && settingEntity.taskCenter.showEntrance) {
            mCommonEntranceIv.setVisibility(View.VISIBLE);
            mCommonEntranceIv.playAnimation();
        } else {
            mCommonEntranceIv.setVisibility(View.GONE);
            mCommonEntranceIv.cancelAnimation();
        }
    }

    @Override
    public void refreshCommonEntranceNumView(int count) {
        // The badge is hidden whenever the entrance itself is gone.
        if (mCommonEntranceIv.getVisibility() == View.GONE) {
            mCommonEntranceTv.setVisibility(View.GONE);
            return;
        }
        // Counts of 0 or below hide the badge; 1000 or more show "+999", so 1500 gives "+999".
        if (count <= 0) {
            mCommonEntranceTv.setVisibility(View.GONE);
        } else {
            mCommonEntranceTv.setVisibility(View.VISIBLE);
            mCommonEntranceTv.setText("+" + (count >= 1000 ? 999 : count));
        }
    }

    @Override
    public void refreshCartEntranceView(boolean isShow) {
        // The badge shows only when the entrance is shown and already has text from
        // refreshCartNum.
        mCartHintIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCartHintBlackIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setVisibility(!isShow || TextUtils.isEmpty(mCartHintNumTv.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshCartNum(int cartNum) {
        // Hidden while the white cart icon is not visible, without changing its text.
        if (mCartHintIv.getVisibility() != View.VISIBLE) {
            mCartHintNumTv.setVisibility(View.GONE);
            return;
        }
        // A count of 0 clears the text, so a later refreshCartEntranceView keeps the badge hidden.
        mCartHintNumTv.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setText(cartNum > 0 ? String.valueOf(cartNum) : "");
    }

    @Override
    public void refreshGraySetting(boolean showGray) {
        // Needs an attached activity with a window.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getWindow() == null) {
            return;
        }
        // Store mode grays the whole window; other modes gray only this fragment's view.
        View decorView = getActivity().getWindow().getDecorView();
        if (!StoreSdkFacade.getInstance().isStore()) {
            decorView = getView();
        }
        if (showGray) {
            AppContextHolder.setGray(decorView);
        } else {
            AppContextHolder.clearGray(decorView);
        }
    }

    @Override
    public void refreshHotWords(List<SearchHotListEntity> hotWordList) {
        // The flipper is stopped and emptied before rebuilding, so old hot words never remain.
        int size = 0;
        mSearchFlipperView.setAutoStart(false);
        mSearchFlipperView.stopFlipping();
        mSearchFlipperView.removeAllViews();
        if (hotWordList != null) {
            size = hotWordList.size();
        }
        // A null or empty list falls back to the single default search item.
        if (size == 0) {
            mSearchFlipperView.addView(getFlipperItemView(getResources().getString(R.string.store_search)));
            mSearchFlipperView.stopFlipping();
            return;
        }
        for (SearchHotListEntity hotList : hotWordList) {
            mSearchFlipperView.addView(getFlipperItemView(hotList.hotWord));
        }
        // Auto-start is turned on only for more than one word; onHiddenChanged likewise restarts
        // flipping only with more than one child.
        if (hotWordList.size() > 1) {
            mSearchFlipperView.setAutoStart(true);
        }
        mSearchFlipperView.startFlipping();
    }

    @Override
    public View getFlipperItemView(String name) {
        // Inflated without a parent so the flipper's addView supplies the layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_home_search_flipper, null);
        TextView textView = view.findViewById(R.id.tv_search_content);
        // An empty name shows the default search text, but the click still passes the original
        // name to the search page.
        textView.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.store_search) : name);
        view.setOnClickListener(v -> {
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("search", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "main_home")
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("searchPageSourceV2", "search", map);
            SearchActivity.start(getActivity(), name);
        });
        return view;
    }

    /**
     * 消息入口-埋点统计
     */
    private void onStatisticsMessage() {
        // Shared by the white and black message icons so both record the same event.
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("messages_list", StoreUserSession.getInstance().isLoggedIn())
                .put("name", "home")
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("msgEntranceV2", "main", map);
    }

    /**
     * Returns early without a view or settings, leaving the icon unchanged.
     */
    private void refreshIconView(MainSettingEntity settingEntity) {
        if (mActiveIconView == null ||
                settingEntity == null) {
            return;
        }

        // Shows the icon only when it exists, is switched on and is within its time limit, the
        // same checks its click handler uses.
        if (settingEntity.activity_icon != null && settingEntity.activity_icon.showStatus && settingEntity.activity_icon.inTimeLimit()) {
            mActiveIconView.setVisibility(View.VISIBLE);
            mActiveIconView.setImageUrl(settingEntity.activity_icon.background);
        } else {
            mActiveIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hintUserCouponGainResult(String msg, int actionType) {
        // Action type 1 closes the active-page dialog; the message is toasted for every type.
        if (actionType == 1) {
            mActivePageDialog.cancel();
        }

        ToastUtil.show(msg);
    }

    @Override
    public void closeActivePageDialog(boolean isShowUpdateDialog) {
        // The flag is kept for later showActivePageDialog calls; when true, an open dialog is also
        // closed.
        mIsShowUpdateDialog = isShowUpdateDialog;
        if (isShowUpdateDialog) {
            if (mActivePageDialog != null && mActivePageDialog.isShowing()) {
                mActivePageDialog.cancel();
            }
        }
    }

    @Override
    public void showActivePageDialog(ActivePageEntity activePageEntity) {
        // Null entities are ignored and leave the previous one in place.
        if (activePageEntity == null) {
            return;
        }

        mActivePageEntity = activePageEntity;
        if (mActivePageDialog == null) {

            mActivePageDialog = new ActivePageDialog(getContext());
            mActivePageDialog.setListener(new ActivePageDialog.ActivePageListener() {
                @Override
                public void onResult(boolean isSuccess) {
                }

                @Override
                public void toLogin() {
                    // Marks that the user left for login from the dialog, so onStart can claim the
                    // coupon on return.
                    mActivePageDialogIsNeedReceiveCouponOnResume = true;
                }
            });
        }

        // While the update dialog flag is set the dialog is not shown, but the entity is still
        // stored.
        if (!mIsShowUpdateDialog) {
            mActivePageDialog.showActivePage(activePageEntity);
        }
        // 如果登录了
        if (StoreUserSession.getInstance().isLoggedIn()) {
            // 如果是领券
            if (TextUtils.equals(activePageEntity.actType, "ACT_POP_COUPON")) {
                // Logged-in users get a coupon-type activity claimed at once, whether or not the
                // dialog was shown.
                mPresent.receiveCoupon(activePageEntity.actCode);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After returning from login, the coupon is claimed only if the dialog is still open and
        // its entity is coupon-type.
        if (mActivePageDialogIsNeedReceiveCouponOnResume && StoreUserSession.getInstance().isLoggedIn()) {
            if (mActivePageDialog != null && mActivePageDialog.isShowing() && TextUtils.equals(mActivePageEntity.actType, "ACT_POP_COUPON")) {
                mPresent.receiveCoupon(mActivePageEntity.actCode);
            }
            // The flag is cleared only once the user is logged in, so a guest returning without
            // logging in keeps it for the next onStart.
            mActivePageDialogIsNeedReceiveCouponOnResume = false;
        }

        // A push request is handled once: main settings are fetched and the flag is cleared.
        if (mNeedRefreshDataFromPush) {
            mPresent.checkMainSetting();
            mNeedRefreshDataFromPush = false;
        }
    }

    @Override
    public void showMembershipBirthdayGiftDialog(List<MembershipGiftCouponEntity> couponList) {
        // Needs an attached activity; a null or empty list shows the no-gift dialog instead of the
        // coupon list.
        if (getActivity() == null) {
            return;
        }
        if (couponList == null || couponList.size() == 0) {
            new BirthdayNoGiftDialog(getActivity()).show();
            return;
        }
        new BirthdayGiftCouponDialog(getActivity()).setCoupons(couponList).show();
    }

    @Override
    public void showNotificationPermissionDialog() {
        // On API 33 and above the system permission request runs in its own activity; older
        // versions use a custom dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RmStoreCommonHelper.get().sendCheckNotificationEnable(true);
            // 版本>=13的时候，使用新的通知申请权限弹框
            NotificationPermissionRequestActivity.start(getActivity(), 1);
        } else {
            // 使用自定义弹框
            new NotificationPermissionDialog(getActivity()).show();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the activity icon animation, announces the tab's destruction on RxBus and
        // disposes the adapter-refresh subscription before the fragment is torn down.
        if (mActiveIconView != null) {
            mActiveIconView.cancelAnimation();
        }
        RxBus.getInstance().postKeyValue("store_home_tab_destroy", true);
        RxBus.getInstance().disposeAll(mResultDisposable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is recorded only while this tab is visible.
        if (!isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, true);
        }
        // 播放动画
        if (mCommonEntranceIv != null && mCommonEntranceIv.getVisibility() == View.VISIBLE) {
            // Resumes the task-center animation that onPause paused, but only while the entrance
            // is visible.
            mCommonEntranceIv.playAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses rather than cancels, so onResume can continue it.
        if (mCommonEntranceIv != null && mCommonEntranceIv.isAnimating()) {
            mCommonEntranceIv.pauseAnimation();
        }
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A shared listener may supply the transition animation; a null listener or a null result
        // falls back to the default.
        if (RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener() != null) {
            Animation animation = RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener()
                    .onCreateAnimation(transit, enter, nextAnim);
            if (animation != null) {
                return animation;
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The presenter is told first, then the flipper rotation is stopped or restarted.
        mPresent.onHiddenChanged(hidden);
        // Only a flipper with more than one child is touched, so the single default item never
        // starts flipping.
        if (mSearchFlipperView != null && mSearchFlipperView.getChildCount() > 1) {
            if (hidden) {
                mSearchFlipperView.setAutoStart(false);
                mSearchFlipperView.stopFlipping();
            } else {
                mSearchFlipperView.setAutoStart(true);
                mSearchFlipperView.startFlipping();
            }
        }
        // The status bar mode belongs to the activity window, so it is re-applied from
        // mIsLightTheme whenever this tab is shown again.
        if (!hidden) {
            if (StoreSdkFacade.getInstance().isStore() || StoreSdkFacade.getInstance().isCommunity()) {
                if (mIsLightTheme) {
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    StatusBarUtil.setDarkMode(getActivity());
                }
            }
        }
    }

    @Override
    public void showLoginGuide(HomeLoginGuideConfigEntity homeLoginGuideConfigEntity) {
        // Passes the config straight to the guide view.
        mHomeLoginGuideView.setGuideData(homeLoginGuideConfigEntity);
    }

    @Override
    public void refreshEventDialogMessageView(MessageEventEntity messageDialogEntity) {
        // 重置消息view状态
        mDialogMessageView.cancelAnimation();
        // The card shows only for an entity with a non-empty id; anything else hides it.
        if (messageDialogEntity != null && !TextUtils.isEmpty(messageDialogEntity.id)) {
            mDialogMessageView.setVisibility(View.VISIBLE);
            mDialogMessageView.bindData(messageDialogEntity);
        } else {
            mDialogMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNeedRefreshDataFromPush(boolean isNeed) {
        // Read and cleared by the next onStart.
        mNeedRefreshDataFromPush = isNeed;
    }
}

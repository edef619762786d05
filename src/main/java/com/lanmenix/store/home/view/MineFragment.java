/*
 * Renders the "mine" tab: a two-column grid of entry cards, plus a floating top bar whose white
 * background, bottom line, avatar, nickname and black icons fade in as the list scrolls, while the
 * white icons fade out. init creates a MinePresent lifecycle observer and then reads mPresent
 * straight away, so the presenter must already be assigned through setPresenter by then. After
 * that the presenter pushes results back through the MineContract.View callbacks, which update the
 * adapter data, badges, dots and dialogs. Two flags decide the status bar mode and are shared by
 * the scroll listener, onHiddenChanged and refreshConfig: mConfigIsLight, taken from the config,
 * and mIsLightTheme, set while the bar is fully opaque.
 */
package com.lanmenix.store.home.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.store.app.base.AppBaseFragment;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.constract.MineContract;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.home.model.entity.MineMemberInfoEntity;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.lanmenix.store.home.present.MinePresent;
import com.lanmenix.store.home.view.adapter.MineAdapter;
import com.lanmenix.store.home.view.dialog.CheckInResultDialog;
import com.lanmenix.store.setting.view.SettingActivity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.HashMap;
import java.util.List;

/**
 * Mine Fragment
 */
@PageTrack(pid = "main_mine")
public class MineFragment extends AppBaseFragment implements MineContract.View {
    /**
     * Header background image; refreshConfig sizes it and fills it with either the configured
     * picture or a fallback resource.
     */
    private ImageView mMineTopBgIv;
    private XRecyclerView mContentXrv;
    private MineAdapter mAdapter;
    /**
     * Must be the same list the adapter shows, because the span lookup reads adapterType by
     * adapter position; it is reassigned together with every replaceData call.
     */
    private List<MineCommonEntranceEntity> mEntities;
    /**
     * Every click handler and refresh delegates to this presenter.
     */
    private MinePresent mPresent;

    // top bar fl and its sub views
    private View mBarFl;
    /**
     * Bottom line, avatar and nickname have alpha equal to the scroll ratio, so they are invisible
     * at the top and fully shown once the bar turns white.
     */
    private View mBarBottomLineView;
    private ImageView mBarAvatarIv;
    private TextView mBarNicknameTv;
    /**
     * White and black variants of each bar icon overlap; the scroll listener cross-fades them with
     * complementary alphas.
     */
    private ImageView mMessageHintIv;
    private ImageView mMessageRedDotIv;
    private ImageView mMessageHintBlackIv;
    private ImageView mCartHintIv;
    private ImageView mCartHintBlackIv;
    private ImageView mSettingHintIv;
    private ImageView mSettingHintBlackIv;
    private ImageView mSettingRedDotIv;
    /**
     * Cart count badge; its current text also serves as state that refreshCartEntranceView reads.
     */
    private TextView mCartHintNumTv;
    private TextView mMessageRedDotTv;
    /**
     * At most one check-in dialog is kept; any previous one is cancelled before a new one is
     * shown.
     */
    private CheckInResultDialog mCheckInResultDialog;

    /**
     * Scroll distance in pixels over which the bar goes from transparent to opaque white.
     */
    private float mBarWhiteHeight;

    // config
    private boolean mConfigIsLight = false;
    /**
     * True only while the bar is fully white; onHiddenChanged and refreshConfig then force a light
     * status bar whatever the config says.
     */
    private boolean mIsLightTheme = false;
    /**
     * Badge colors and backgrounds are loaded once in init so the scroll callback can reuse them
     * on every frame.
     */
    private int mColorFff;
    private int mColorOOO;
    private Drawable mDrawableFff;
    private Drawable mDrawable000;

    /**
     * First-load hook: after the base work, asks the presenter to load the page config.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mPresent.initMeConfig();
    }

    /**
     * The order matters: mPresent must be set before it supplies the entrance list and order
     * entrance, and the adapter is built over that same list the span lookup will index.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        //生命周期管理
        getLifecycle().addObserver(new MinePresent(this));

        mColorFff = getContext().getResources().getColor(R.color.color_ffffff);
        mColorOOO = getContext().getResources().getColor(R.color.color_000000);
        mDrawableFff = getContext().getResources().getDrawable(com.rm.store.R.drawable.store_common_radius12_ffffff_20);
        mDrawable000 = getContext().getResources().getDrawable(com.rm.store.R.drawable.store_common_radius12_000000_10);

        // The adapter and mEntities start as the same list object.
        mEntities = mPresent.getEntranceEntities();
        mAdapter = new MineAdapter(getContext(),mEntities);
        mAdapter.setOrderEntranceEntity(mPresent.getOrderEntranceEntity());

        // A 50dp threshold; with a density of 3 this is 150 pixels of scrolling.
        mBarWhiteHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);

    }

    /**
     * Looks up the bar views, wires their clicks and press feedback, and sets up the grid,
     * pull-to-refresh and the scroll-driven bar fade.
     */
    @Override
    public void initViews(View rootView) {

        // init view
        mBarFl = rootView.findViewById(com.lanmenix.store.R.id.fl_bar);
        FrameLayout.LayoutParams barFlLayoutParams = (FrameLayout.LayoutParams) mBarFl.getLayoutParams();
        // The bar is 48dp plus the status bar height, so its content sits below the status bar it
        // is drawn behind.
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
        // The layout may give the bar no params; then full-width params of that height are created
        // instead of resizing the existing ones.
        if (barFlLayoutParams == null) {
            barFlLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            barFlLayoutParams.height = height;
        }
        mBarFl.setLayoutParams(barFlLayoutParams);

        mBarBottomLineView = rootView.findViewById(com.lanmenix.store.R.id.view_line_bar_bottom);

        mBarAvatarIv = rootView.findViewById(com.lanmenix.store.R.id.iv_bar_avatar);
        // Avatar and nickname share the same handler.
        mBarAvatarIv.setOnClickListener(v -> mPresent.onUserInfoClick());

        mBarNicknameTv = rootView.findViewById(com.lanmenix.store.R.id.tv_bar_nickname);
        mBarNicknameTv.setOnClickListener(v -> mPresent.onUserInfoClick());

        mMessageHintIv = rootView.findViewById(com.lanmenix.store.R.id.iv_message_hint);
        mMessageHintIv.setOnClickListener(v -> toMsgActivity());
        // Each bar icon gets a press-feedback touch listener next to its click listener.
        mMessageHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintIv));

        mMessageHintBlackIv = rootView.findViewById(com.lanmenix.store.R.id.iv_message_hint_black);
        mMessageHintBlackIv.setOnClickListener(v -> toMsgActivity());
        mMessageHintBlackIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintBlackIv));

        mMessageRedDotIv = rootView.findViewById(com.lanmenix.store.R.id.iv_message_dot_red);
        // Message dots start hidden until refreshMsgDotView decides which one to show.
        mMessageRedDotIv.setVisibility(View.INVISIBLE);
        mMessageRedDotTv = rootView.findViewById(com.lanmenix.store.R.id.tv_message_dot_red);
        mMessageRedDotTv.setVisibility(View.INVISIBLE);

        mCartHintIv = rootView.findViewById(com.lanmenix.store.R.id.iv_cart_hint_white);
        mCartHintIv.setOnClickListener(v -> {
            // Logs a cart click tagged with the login state and this screen's name before opening
            // the cart.
            HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("cart", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "MineFragment").build();
            RmStoreStatisticsHelper.getInstance().onEvent("cartActivtyOriginEntranceV2", "cart", params);
            CartActivity.start(getActivity());
        });
        mCartHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintIv));

        mCartHintBlackIv = rootView.findViewById(com.rm.store.R.id.iv_cart_hint_black);
        // The black cart icon forwards to the white icon's click, so both log the same event and
        // open the same screen.
        mCartHintBlackIv.setOnClickListener(v -> mCartHintIv.performClick());
        mCartHintBlackIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintBlackIv));

        mCartHintNumTv = rootView.findViewById(com.lanmenix.store.R.id.tv_cart_hint_num);

        mSettingHintIv = rootView.findViewById(com.lanmenix.store.R.id.iv_setting_hint);
        mSettingHintIv.setOnClickListener(v -> SettingActivity.start(getActivity()));
        mSettingHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mSettingHintIv));

        mSettingHintBlackIv = rootView.findViewById(com.lanmenix.store.R.id.iv_setting_hint_black);
        mSettingHintBlackIv.setOnClickListener(v -> SettingActivity.start(getActivity()));
        mSettingHintBlackIv.setOnTouchListener(new PressFeedbackViewTouchListener(mSettingHintBlackIv));

        mSettingRedDotIv = rootView.findViewById(com.lanmenix.store.R.id.iv_setting_dot_red);
        // The setting dot stays hidden until refreshSettingDotView asks for it.
        mSettingRedDotIv.setVisibility(View.INVISIBLE);

        mMineTopBgIv = rootView.findViewById(com.lanmenix.store.R.id.iv_mine_top_bg);

        mContentXrv = rootView.findViewById(com.lanmenix.store.R.id.xrv_content);

        // init XRecyclerView
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mContentXrv.getRecyclerView().getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        // Two spans per row: recommend items take one span, so they show two per row; every other
        // type takes both spans and fills the row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型 10002 为一列展示
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }
                //其他都为两列展示
                return 2;
            }
        });
        mContentXrv.setLayoutManager(layoutManager);
        // Only pull-to-refresh is used; onLoad is left empty since loading more is disabled.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads user info, config and messages; showSuccessView or showErrorView
                // later stops the spinner.
                mPresent.getUserInfo();
                mPresent.initMeConfig();
                RmStoreCommonHelper.get().refreshMessageListData();
            }

            @Override
            public void onLoad() {
            }
        });

        // scroll监听 加计算差异化滑动隐藏导航栏背景色
        mContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of dy rather than a true scroll position, so it is corrected below
            // whenever it can drift.
            private int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;

                // 第一项接近顶部时重置滑动距离
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                if (viewHolder != null) {
                    if (Math.abs(viewHolder.itemView.getY()) < 20.f) {
                        scrollOffset = 0;
                    }
                }

                // Scrolling up with 20px or less left snaps the sum to zero, which also keeps it
                // from going negative.
                if (dy < 0 && scrollOffset <= 20) {
                    scrollOffset = 0;
                }

                // Past the threshold the bar is drawn fully opaque with black icons and a black
                // badge.
                if (scrollOffset >= mBarWhiteHeight) {

                    mBarFl.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                    mBarBottomLineView.setAlpha(1);
                    mBarAvatarIv.setAlpha(1);
                    mBarNicknameTv.setAlpha(1);
                    mMessageHintIv.setAlpha(0);
                    mMessageHintBlackIv.setVisibility(View.VISIBLE);
                    mMessageHintBlackIv.setAlpha(1);
                    mCartHintIv.setAlpha(0);
                    mCartHintBlackIv.setAlpha(1);
                    mCartHintNumTv.setTextColor(mColorOOO);
                    mCartHintNumTv.setBackground(mDrawable000);
                    mSettingHintIv.setAlpha(0);
                    mSettingHintBlackIv.setVisibility(View.VISIBLE);
                    mSettingHintBlackIv.setAlpha(1);
                    // A light status bar suits the white bar behind it.
                    StatusBarUtil.setLightMode(getActivity());
                    mIsLightTheme = true;

                } else {

                    // Partial state with ratio r = scrollOffset / mBarWhiteHeight, computed as
                    // float since the height is a float; for example, 60px of a 150px threshold
                    // gives r = 0.4.
                    mBarBottomLineView.setAlpha(scrollOffset / mBarWhiteHeight);

                    mBarAvatarIv.setAlpha(scrollOffset / mBarWhiteHeight);

                    mBarNicknameTv.setAlpha(scrollOffset / mBarWhiteHeight);

                    // White icons use 1 - r, so at r = 0.4 they are at 0.6 while the black ones
                    // are at 0.4.
                    mMessageHintIv.setAlpha(1 - scrollOffset / mBarWhiteHeight);
                    // The black icon is hidden while the white one is above 0.95 alpha, that is r
                    // below 0.05, so only one icon is drawn near the top.
                    mMessageHintBlackIv.setVisibility(mMessageHintIv.getAlpha() > 0.95f ? View.INVISIBLE : View.VISIBLE);
                    mMessageHintBlackIv.setAlpha(scrollOffset / mBarWhiteHeight);

                    mCartHintIv.setAlpha(1 - scrollOffset / mBarWhiteHeight);
                    mCartHintBlackIv.setAlpha(scrollOffset / mBarWhiteHeight);
                    // Below the threshold the badge goes back to the colors matching the config's
                    // light or dark header.
                    mCartHintNumTv.setBackground(mConfigIsLight ? mDrawable000 : mDrawableFff);
                    mCartHintNumTv.setTextColor(mConfigIsLight ? mColorOOO : mColorFff);

                    mSettingHintIv.setAlpha(1 - scrollOffset / mBarWhiteHeight);
                    // The setting icon's black variant uses the message icon's alpha for its
                    // visibility; both follow the same ratio, so they switch together.
                    mSettingHintBlackIv.setVisibility(mMessageHintIv.getAlpha() > 0.95f ? View.INVISIBLE : View.VISIBLE);
                    mSettingHintBlackIv.setAlpha(scrollOffset / mBarWhiteHeight);

                    // Background alpha is r scaled to 0 to 255; r = 0.4 gives (int) 102.
                    int alpha = (int) (scrollOffset / mBarWhiteHeight * 0xFF);
                    mBarFl.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                    // While the bar is not opaque, the status bar mode follows the config.
                    if (mConfigIsLight) {
                        StatusBarUtil.setLightMode(getActivity());
                    } else {
                        StatusBarUtil.setDarkMode(getActivity());
                    }
                    mIsLightTheme = false;

                }
            }

        });
    }

    @Override
    public boolean isTabHidden() {
        return isHidden();
    }

    /**
     * A shared listener from RmStoreCommonHelper may supply the transition animation; if it is
     * absent or returns null, the default is used.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener() != null) {
            Animation animation = RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener().onCreateAnimation(transit, enter, nextAnim);
            if (animation != null) {
                return animation;
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * When the tab becomes visible, the presenter is notified and the status bar mode this tab
     * needs is applied again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresent.fragmentVisiblyToUser();

            // 每次显示都要设置之前的正确的导航栏颜色
            if (mIsLightTheme) {
                StatusBarUtil.setLightMode(getActivity());
            } else {
                if (mConfigIsLight) {
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    StatusBarUtil.setDarkMode(getActivity());
                }
            }
        }
        if (mAdapter != null) {
            // Adapter broadcasts pause while the tab is hidden and resume when it is shown.
            mAdapter.setBroadcastPaused(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is tracked on resume only when this tab is the visible one.
        if (!isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, true);
        }
    }

    /**
     * Shows or hides both cart icons.
     */
    @Override
    public void refreshCartEntranceView(boolean isDisplay) {
        mCartHintIv.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mCartHintBlackIv.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        // The count badge shows only if the entrance is displayed and it already holds text.
        // refreshCartNum clears the text when the count is 0 or less.
        mCartHintNumTv.setVisibility(!isDisplay || TextUtils.isEmpty(mCartHintNumTv.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * If the cart entrance is not visible, the badge is hidden and its text is left unchanged.
     */
    @Override
    public void refreshCartNum(int count) {
        //购物车入口不显示
        if (mCartHintIv.getVisibility() != View.VISIBLE) {
            mCartHintNumTv.setVisibility(View.GONE);
            return;
        }

        // A count of 5 shows "5"; 0 or less hides the badge and clears its text, which
        // refreshCartEntranceView relies on.
        mCartHintNumTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setText(count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void refreshCheckInStatusView(boolean isVaild) {
        mAdapter.setTopActivityVisible(isVaild);
    }

    /**
     * Applies the page config: status bar mode, header image, adapter data and icon variants; a
     * null config is replaced by a default MineConfigEntity.
     */
    @Override
    public void refreshConfig(MineConfigEntity configEntity, List<MineCommonEntranceEntity> entities) {

        if (configEntity == null) {
            configEntity = new MineConfigEntity();
        }

        int white = getContext().getResources().getColor(R.color.color_ffffff);
        int black = getContext().getResources().getColor(R.color.color_000000);
        Drawable whiteDrawable = getContext().getResources().getDrawable(com.rm.store.R.drawable.store_common_radius12_ffffff_20);
        Drawable blackDrawable = getContext().getResources().getDrawable(com.rm.store.R.drawable.store_common_radius12_000000_10);

        mConfigIsLight = configEntity.isLight;
        // A fully opaque bar keeps the light status bar; otherwise the new config decides.
        if (mIsLightTheme) {
            StatusBarUtil.setLightMode(getActivity());
        } else {
            if (configEntity.isLight) {
                StatusBarUtil.setLightMode(getActivity());
            } else {
                StatusBarUtil.setDarkMode(getActivity());
            }
        }

        // Fallback header resource when no picture is configured: a light color for a light
        // config, a dark drawable otherwise.
        int rootResId = configEntity.isLight ? com.rm.store.R.color.store_color_f9f9f9 : com.lanmenix.store.R.drawable.mine_top_bg_dark;
        // The header view is sized from a frame that is the screen width by 240dp, in both
        // branches, before its content is set.
        float mWidth = ScreenUtils.getScreenWidth();
        float mHeight = getResources().getDimensionPixelOffset(R.dimen.dp_240);
        if (TextUtils.isEmpty(configEntity.topPictureImg)) {
            ImageInfo imageInfo = new ImageInfo("");
            imageInfo.dealWH(mWidth, mHeight)
                    .refreshViewWHByWidth(mMineTopBgIv, (int) mWidth);
            mMineTopBgIv.setImageResource(rootResId);
        } else {
            ImageInfo imageInfo = new ImageInfo(configEntity.topPictureImg);
            imageInfo.dealWH(mWidth, mHeight)
                    .refreshViewWHByWidth(mMineTopBgIv, (int) mWidth);
            ImageLoader2.getInstance().loadUrl(getContext(), configEntity.topPictureImg, mMineTopBgIv);
        }

        // The config goes to the adapter before replaceData, so the new items are bound with it;
        // mEntities is updated in step to keep the span lookup in sync.
        mAdapter.setConfigEntity(configEntity);
        this.mEntities = entities;
        mAdapter.replaceData(entities);

        // A light config uses the black icon variants on the white background.
        mMessageHintIv.setImageResource(configEntity.isLight ? com.rm.store.R.drawable.store_message_hint_black : com.rm.store.R.drawable.store_message_hint_white);
        mCartHintIv.setImageResource(configEntity.isLight ? com.rm.store.R.drawable.store_ic_shopping_cart : com.rm.store.R.drawable.store_cart_hint_white);
        mCartHintNumTv.setBackground(configEntity.isLight ? blackDrawable : whiteDrawable);
        mCartHintNumTv.setTextColor(configEntity.isLight ? black : white);
        mSettingHintIv.setImageResource(configEntity.isLight ? com.lanmenix.store.R.drawable.mine_setting_hint_black : com.lanmenix.store.R.drawable.mine_setting_hint_white);
    }

    /**
     * Swaps in a new entry list, keeping mEntities and the adapter on the same data.
     */
    @Override
    public void refreshConfigWithRecommends(List<MineCommonEntranceEntity> entities) {
        this.mEntities = entities;
        mAdapter.replaceData(entities);
    }

    /**
     * Left empty; user data arrives through refreshUserData instead.
     */
    @Override
    public void refreshData(UserEntity userEntity) {

    }

    @Override
    public void refreshMemberInfoView(MineMemberInfoEntity memberInfoEntity, List<String> benefitTypes) {
        mAdapter.updateMember(memberInfoEntity, benefitTypes);
    }

    /**
     * Both dots are cleared first, so a null status leaves both hidden.
     */
    @Override
    public void refreshMsgDotView(TupleTwo<Integer, Boolean> msgCountAndSystemMsgReadStatus) {
        mMessageRedDotIv.setVisibility(View.INVISIBLE);
        mMessageRedDotTv.setVisibility(View.INVISIBLE);
        if (msgCountAndSystemMsgReadStatus == null) {
            return;
        }
        // A positive count shows the number, capped as "99+" (150 becomes "99+"); with no count
        // the plain dot shows only when the second value is true.
        if (msgCountAndSystemMsgReadStatus.getFirst() > 0) {
            mMessageRedDotTv.setVisibility(View.VISIBLE);
            mMessageRedDotTv.setText(msgCountAndSystemMsgReadStatus.getFirst() > 99 ? "99+" : String.valueOf(msgCountAndSystemMsgReadStatus.getFirst()));
        } else {
            mMessageRedDotIv.setVisibility(msgCountAndSystemMsgReadStatus.getSecond() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void refreshNotCommentedView(MyReviewsEntity reviewsEntity) {
        mAdapter.setReviewsEntity(reviewsEntity);
    }

    @Override
    public void refreshNotificationPrompt(boolean check) {
        mAdapter.setNotificationPromptVisible(check);
    }

    @Override
    public void refreshSettingDotView(boolean isSettingDot) {
        mSettingRedDotIv.setVisibility(isSettingDot ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshTradeIns(MineTradeInsEntity tradeInsEntity) {
        mAdapter.setTradeInsEntity(tradeInsEntity);
    }

    @Override
    public void refreshUnPayOrderView(List<MyOrderItemEntity> entityList) {
        mAdapter.setOrderItems(entityList);
    }

    /**
     * The bar shows the user's avatar and name only when logged in with a user; otherwise it shows
     * a default avatar and the login prompt.
     */
    @Override
    public void refreshUserData(UserEntity userEntity, InternalPurchaseSwitchEntity switchInfo) {
        mAdapter.updateUserAndPurchaseSwitch(userEntity, switchInfo);
        if (UserSessionManager.getInstance().isLoggedIn() && userEntity != null) {
            ImageLoader2.getInstance().loadUrl(getContext(), userEntity.avatarUrl, mBarAvatarIv);
            mBarNicknameTv.setText(userEntity.userName);
        } else {
            mBarAvatarIv.setImageResource(com.rm.store.R.drawable.store_mine_avatar_default);
            mBarNicknameTv.setText(getResources().getString(com.lanmenix.store.R.string.login_or_register));
        }
    }

    @Override
    public int setContentView() {
        return com.lanmenix.store.R.layout.fragment_main_mine;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (MinePresent) presenter;
    }

    /**
     * An error message is shown as a toast and nothing else; a missing result or points value
     * shows nothing.
     */
    @Override
    public void showCheckInResultView(CommunityCheckInResultEntity resultEntity, String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
            return;
        }

        if (resultEntity == null || resultEntity.pointsValue == null) {
            return;
        }

        if (mCheckInResultDialog != null) {
            mCheckInResultDialog.cancel();
            mCheckInResultDialog = null;
        }

        // A new dialog is created for each result, bound to it and shown.
        mCheckInResultDialog = new CheckInResultDialog(getActivity());
        mCheckInResultDialog.bindResult(resultEntity);
        mCheckInResultDialog.show();

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView(String error) {
        // Stops the refresh as failed, and shows a toast only when there is a message.
        mContentXrv.stopRefresh(false, false);

        if (TextUtils.isEmpty(error)) {
            return;
        }

        ToastUtil.show(error);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showSuccessView() {
        // Stops the refresh as successful.
        mContentXrv.stopRefresh(true, false);
    }

    @Override
    public void toLoginActivity() {
        LoginActivity.start(getActivity());
    }

    /**
     * Logs the message entrance click with the login state before opening the message list.
     */
    @Override
    public void toMsgActivity() {
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("messages_list", UserSessionManager.getInstance().isLoggedIn())
                .put("name", "me")
                .build();
        RmStatisticsHelper.getInstance().onEvent("msgEntranceV2", "main", params);
        RmStoreCommonHelper.get().startMessagesListActivity(getActivity());
    }

}

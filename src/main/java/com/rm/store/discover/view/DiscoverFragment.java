/*
 * Builds the discover screen of the store: a top bar with message and cart icons over a background
 * image, a row of tabs and a ViewPager2 of pages built from the tab list the presenter delivers.
 * The presenter supplies settings, cart, message and tab data through the DiscoverContract.View
 * callbacks, and the fragment turns them into views. Two colour schemes share the same fields: one
 * from the top settings entity, and one for an immersive activity tab (type 5). Tab selection, the
 * activity list's scroll position and hide/show events decide which scheme and which top-bar alpha
 * apply. The same scheme also picks the status bar icon colour.
 */
package com.rm.store.discover.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpStateAdapter;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.discover.contract.DiscoverContract;
import com.rm.store.discover.model.entity.DiscoverTabEntity;
import com.rm.store.discover.present.DiscoverPresent;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.toybrick.view.ToyBrickFragment;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page-tracked fragment acting as the discover view. Tab type is a byte stored as a tag on each
 * tab view, and the value 5 selects the activity colour scheme throughout the class.
 */
@PageTrack(pid = "main_discover")
public class DiscoverFragment extends StoreBaseFragment implements DiscoverContract.View {

    // 图片
    private ImageView mTopBgIv;

    // 控件ll
    private View mTopLl;

    // 消息
    private ImageView mMessageHintIv;

    // 通知红点
    private ImageView mRedDotIv;

    //通知红点数字显示
    private TextView mRedDotTv;

    // 购物车
    private ImageView mCartHintIv;

    /**
     * Cart count badge. refreshCartEntranceView reads its text to decide whether it may be shown,
     * so refreshCartNum keeps the text empty whenever the count is zero.
     */
    private TextView mCartHintNumTv;

    // tab
    private TabLayout mTabLayout;

    // viewPager
    private ViewPager2 mContentVp;

    // 通用错误页面
    private LoadBaseView mBaseView;

    // 默认图片白色的高度
    private float mBarWhiteHeight;

    // 次tab的颜色
    private int mTitleChoiceColor;

    // 次tab设置的颜色
    private int mTabTopColor;

    // 活动tab颜色
    private int mActivityTabColor;

    // 购物车数量文字颜色
    private int mColorFff;

    /**
     * Badge text colour used on bright backgrounds, paired with mDrawable000; mColorFff is paired
     * with mDrawableFff for dark ones.
     */
    private int mColorOOO;

    // 白色背景
    private Drawable mDrawableFff;

    // 黑色背景
    private Drawable mDrawable000;

    // 顶部运营设置内容
    private MainSettingEntity mTabTopEntity;

    // 活动背景透明度
    private float mActivityTabBarAlpha;

    // 活动列表累计滑动距离
    private int mActivityTabRvTotalDy = 0;

    // 活动映射视图
    private ToyBrickFragment mActivityTabFragment;

    // 记录第一次进入
    private boolean mIsGotData;

    // 是否将活动的背景色设置为明色 默认true
    private boolean mActivityBrightBackground = true;

    /**
     * Assigned only through setPresenter, so getDataByAgain depends on that call having happened
     * first.
     */
    private DiscoverPresent mPresent;

    // 活动滑动的位置记录监听
    private RecyclerView.OnScrollListener mActivityTypeOnScrollListener;

    // 刷新控件高度变化监听
    private SimpleMultiListener mSimpleMultiPurposeListener;

    /**
     * Shows the loading state and asks the presenter for the settings data again; the error view's
     * retry button and the first visit in onHiddenChanged both come through here.
     */
    @Override
    public void getDataByAgain() {
        super.getDataByAgain();
        showLoadingView();
        mPresent.getSettingData();
    }

    /**
     * Loads nothing itself beyond the base call; the first real request is made from
     * onHiddenChanged when the fragment is first shown.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
    }

    /**
     * Runs before initViews, so the colours and drawables it caches are ready when the views are
     * styled. All three title colours start as black until settings or an immersive activity tab
     * replace them.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is attached to this fragment's lifecycle rather than stored here; the
        // stored reference arrives through setPresenter.
        getLifecycle().addObserver(new DiscoverPresent(this));
        mTitleChoiceColor = getResources().getColor(com.lanmenix.base.R.color.black);
        mTabTopColor = mTitleChoiceColor;
        mActivityTabColor = mTitleChoiceColor;
        mColorFff = getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
        mColorOOO = getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000);
        mDrawableFff = getContext().getResources().getDrawable(R.drawable.store_common_radius12_ffffff_20);
        mDrawable000 = getContext().getResources().getDrawable(R.drawable.store_common_radius12_000000_10);
        // Scroll distance over which the activity tab's top bar fades in. For a 1080 px wide
        // screen: 1080 / 1.6363636 ≈ 660, halved to 330, truncated to int 330.
        mBarWhiteHeight = (int) (ScreenUtils.getScreenWidth() / 1.6363636F / 2.0F);
    }

    /**
     * Binds views and installs the tab, pager, scroll and refresh listeners. It finishes by
     * reapplying any settings entity that arrived before the views existed.
     */
    @Override
    public void initViews(View view) {
        mTopBgIv = view.findViewById(R.id.iv_top_bg);
        mTopLl = view.findViewById(R.id.ll_top);
        // The top bar height is the status bar height plus 50dp, so its contents sit below the
        // status bar. New params are created only when the view has none yet.
        ViewGroup.LayoutParams layoutParams = mTopLl.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50));
        } else {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50);
        }
        mTopLl.setLayoutParams(layoutParams);

        mMessageHintIv = view.findViewById(R.id.iv_message_hint);
        mMessageHintIv.setOnClickListener(view1 -> {
            MessagesListActivity.start(getActivity());
        });
        mMessageHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintIv));
        mRedDotIv = view.findViewById(R.id.iv_dot_red);
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv = view.findViewById(R.id.tv_dot_red);
        mRedDotTv.setVisibility(View.INVISIBLE);
        mCartHintIv = view.findViewById(R.id.iv_cart_hint_white);
        mCartHintIv.setOnClickListener(view1 -> {
            // Logs a cart click event tagged with the login state and this screen's type before
            // opening the cart.
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("cart", StoreUserSession.getInstance().isLoggedIn()).addParam("type", "DiscoverFragment").build();
            RmStoreStatisticsHelper.getInstance().onEvent("cartActivtyOriginEntranceV2", "cart", map);
            CartActivity.start(getActivity());
        });
        mCartHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintIv));
        mCartHintNumTv = view.findViewById(R.id.tv_cart_hint_num);
        mTabLayout = view.findViewById(R.id.tb_bar);
        // Restyles the bar on every selection. An immersive activity tab still transparent (alpha
        // below 1) gets the activity scheme; any other tab gets the settings scheme.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null == tab || null == tab.getCustomView()) {
                    return;
                }
                // The tag is the tab type byte put there by getBarTab.
                Byte type = (Byte) tab.view.getTag(R.id.common_image_view_tag);
                // The scheme is swapped only when the colour actually changes, which avoids
                // redrawing icons and status bar on every selection.
                if (5 == type && mActivityTabBarAlpha < 1) {
                    if (mTitleChoiceColor != mActivityTabColor) {
                        mTitleChoiceColor = mActivityTabColor;
                        changeTabTextColor();
                        mMessageHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
                        mCartHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
                        mCartHintNumTv.setBackground(mActivityBrightBackground ? mDrawable000 : mDrawableFff);
                        mCartHintNumTv.setTextColor(mActivityBrightBackground ? mColorOOO : mColorFff);
                        if (!mActivityBrightBackground) {
                            StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                        } else {
                            StatusBarUtil.setStatusBarBlackIcons(getActivity());
                        }
                    }
                } else {
                    if (mTitleChoiceColor != mTabTopColor) {
                        mTitleChoiceColor = mTabTopColor;
                        changeTabTextColor();
                        // Without a settings entity only the tab text colour changes, and the
                        // icons keep their current images.
                        if (null != mTabTopEntity) {
                            mMessageHintIv.setImageResource(mTabTopEntity.brightTopBannerBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
                            mCartHintIv.setImageResource(mTabTopEntity.brightTopBannerBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
                            mCartHintNumTv.setBackground(mTabTopEntity.brightTopBannerBackground ? mDrawable000 : mDrawableFff);
                            mCartHintNumTv.setTextColor(mTabTopEntity.brightTopBannerBackground ? mColorOOO : mColorFff);
                            if (!mTabTopEntity.brightTopBannerBackground) {
                                StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                            } else {
                                StatusBarUtil.setStatusBarBlackIcons(getActivity());
                            }
                        }
                    }
                }
                // The selected title is drawn at full opacity and fake bold; onTabUnselected
                // reverses both.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title_tab);
                textView.setTextColor(mTitleChoiceColor);
                textView.setAlpha(1);
                textView.getPaint().setFakeBoldText(true);
                // Top-bar views take the activity tab's current fade level, for example 0.5
                // halfway through the fade distance. Other tabs always show the bar fully opaque.
                if (5 == type) {
                    mTopBgIv.setAlpha(mActivityTabBarAlpha);
                    mMessageHintIv.setAlpha(mActivityTabBarAlpha);
                    mRedDotIv.setAlpha(mActivityTabBarAlpha);
                    mRedDotTv.setAlpha(mActivityTabBarAlpha);
                    mCartHintIv.setAlpha(mActivityTabBarAlpha);
                    mCartHintNumTv.setAlpha(mActivityTabBarAlpha);
                } else {
                    mTopBgIv.setAlpha(1);
                    mMessageHintIv.setAlpha(1);
                    mRedDotIv.setAlpha(1);
                    mRedDotTv.setAlpha(1);
                    mCartHintIv.setAlpha(1);
                    mCartHintNumTv.setAlpha(1);
                }
                // The activity tab's dot carries its page id as a tag. Once that tab is opened,
                // the dot is hidden and the id is saved, so getBarTab will not show the dot again
                // for the same id.
                View viewDot = tab.getCustomView().findViewById(R.id.iv_dot);
                if (type == 5) {
                    if (viewDot.getVisibility() == View.VISIBLE) {
                        if (viewDot.getTag() instanceof String) {
                            viewDot.setVisibility(View.GONE);
                            PreferenceHelper.getInstance().putString("store_main_discover_activity_showed_id", (String) viewDot.getTag());
                        }
                    }
                }
                // Records a tab click with the tab type as a parameter.
                HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn()).addParam("type", String.valueOf(type)).build();
                RmStoreStatisticsHelper.getInstance().onEvent("discoverTopTabV2", "discover", map);
            }

            // Dims the title to 60% and removes bold, but keeps the current scheme colour so all
            // titles match.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab || null == tab.getCustomView()) {
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title_tab);
                textView.setTextColor(mTitleChoiceColor);
                textView.setAlpha(0.6F);
                textView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mContentVp = view.findViewById(R.id.vp_content);
        // Keeps the tab row in step with swipes. Tab clicks go the other way, from getBarTab's
        // listener into the pager.
        mContentVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout.selectTab(mTabLayout.getTabAt(position));
            }
        });
        mBaseView = view.findViewById(R.id.view_base);
        // Retry simply repeats the settings request.
        mBaseView.getErrorTryView().setOnClickListener(view1 -> getDataByAgain());
        mBaseView.setVisibility(View.GONE);
        // Attached only to immersive activity tabs. It turns the list's total scroll into a 0–1
        // alpha for the top bar.
        mActivityTypeOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running total is reset when the first item is back within 20 px of the top,
                // or when scrolling upward leaves the total at 20 px or less. This stops drift
                // from small scroll rounding.
                mActivityTabRvTotalDy += dy;
                RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                if (null != itemViewHolder && Math.abs(itemViewHolder.itemView.getY()) < 20) {
                    mActivityTabRvTotalDy = 0;
                }
                if (dy < 0 && mActivityTabRvTotalDy <= 20) {
                    mActivityTabRvTotalDy = 0;
                }
                // Beyond the fade distance the bar is fully opaque. Otherwise alpha is distance
                // over height, for example 165 / 330 = 0.5.
                if (mActivityTabRvTotalDy >= mBarWhiteHeight) {
                    mActivityTabBarAlpha = 1f;
                } else {
                    mActivityTabBarAlpha = mActivityTabRvTotalDy / mBarWhiteHeight;
                }
                // While the bar is still partly transparent, the activity scheme applies. Once it
                // is opaque, the settings scheme takes over, matching onTabSelected.
                if (mActivityTabBarAlpha < 1) {
                    if (mTitleChoiceColor != mActivityTabColor) {
                        mTitleChoiceColor = mActivityTabColor;
                        changeTabTextColor();
                        mMessageHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
                        mCartHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
                        mCartHintNumTv.setBackground(mActivityBrightBackground ? mDrawable000 : mDrawableFff);
                        mCartHintNumTv.setTextColor(mActivityBrightBackground ? mColorOOO : mColorFff);
                        if (!mActivityBrightBackground) {
                            StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                        } else {
                            StatusBarUtil.setStatusBarBlackIcons(getActivity());
                        }
                    }
                } else {
                    if (mTitleChoiceColor != mTabTopColor) {
                        mTitleChoiceColor = mTabTopColor;
                        changeTabTextColor();
                        if (null != mTabTopEntity) {
                            mMessageHintIv.setImageResource(mTabTopEntity.brightTopBannerBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
                            mCartHintIv.setImageResource(mTabTopEntity.brightTopBannerBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
                            mCartHintNumTv.setBackground(mTabTopEntity.brightTopBannerBackground ? mDrawable000 : mDrawableFff);
                            mCartHintNumTv.setTextColor(mTabTopEntity.brightTopBannerBackground ? mColorOOO : mColorFff);
                            if (!mTabTopEntity.brightTopBannerBackground) {
                                StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                            } else {
                                StatusBarUtil.setStatusBarBlackIcons(getActivity());
                            }
                        }
                    }
                }
                // Applied on every scroll event, so the six top-bar views fade together with the
                // list.
                mTopBgIv.setAlpha(mActivityTabBarAlpha);
                mMessageHintIv.setAlpha(mActivityTabBarAlpha);
                mRedDotIv.setAlpha(mActivityTabBarAlpha);
                mRedDotTv.setAlpha(mActivityTabBarAlpha);
                mCartHintIv.setAlpha(mActivityTabBarAlpha);
                mCartHintNumTv.setAlpha(mActivityTabBarAlpha);

            }
        };
        // Fades the whole top bar out as the pull-to-refresh header is dragged. Percent is capped
        // at 1 so alpha never goes below 0.
        mSimpleMultiPurposeListener = new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (percent >= 1.0f) {
                    percent = 1.0f;
                }
                mTopLl.setAlpha(1 - percent);
            }

            // Restores the bar when the refresh header finishes, whatever the result.
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                mTopLl.setAlpha(1);
            }
        };
        // The entity may have arrived before the views existed. refreshTopBackgroundSettingView
        // only stores it in that case, so it is applied here.
        refreshTopBackgroundSettingView(mTabTopEntity);
    }

    /**
     * A listener registered on the common helper may supply the transition animation; if it
     * returns null or is absent, the default is used.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (null != RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener()) {
            Animation animation = RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener().onCreateAnimation(transit, enter, nextAnim);
            if (null != animation) {
                return animation;
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Showing the fragment restores the status bar icon colour for the current tab and scheme, and
     * forwards the hidden state to the activity page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With no selected tab the type stays 0, which is treated like a non-activity tab.
        byte type = 0;
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (null == selectedTab) {
            type = 0;
        } else {
            type = (Byte) selectedTab.view.getTag(R.id.common_image_view_tag);
        }
        if (!hidden) {
            // On the activity tab the icon colour follows the activity setting while the bar is
            // transparent. Once the bar is opaque it follows the settings entity, defaulting to
            // black icons when there is none.
            if (5 == type) {
                if (mActivityTabBarAlpha < 1) {
                    if (!mActivityBrightBackground) {
                        StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                    } else {
                        StatusBarUtil.setStatusBarBlackIcons(getActivity());
                    }
                } else {
                    if (null != mTabTopEntity && !mTabTopEntity.brightTopBannerBackground) {
                        StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                    } else {
                        StatusBarUtil.setStatusBarBlackIcons(getActivity());
                    }
                }
                if (null != mActivityTabFragment) {
                    mActivityTabFragment.onHiddenChanged(false);
                }
            } else {
                if (null != mTabTopEntity && !mTabTopEntity.brightTopBannerBackground) {
                    StatusBarUtil.setStatusBarWhiteIcons(getActivity());
                } else {
                    StatusBarUtil.setStatusBarBlackIcons(getActivity());
                }
            }
            // The first time the fragment becomes visible, the data load is started; later shows
            // do not reload.
            if (!mIsGotData) {
                mIsGotData = true;
                getDataByAgain();
            }
        } else {
            // Only the activity tab's page is told it is hidden.
            if (5 == type) {
                if (null != mActivityTabFragment) {
                    mActivityTabFragment.onHiddenChanged(true);
                }
            }
        }
    }

    /**
     * Reports the page view only while visible, since hidden fragments can still be resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, true);
        }
    }

    /**
     * The badge is shown only when the entrance is shown and a count text exists, as kept by
     * refreshCartNum.
     */
    @Override
    public void refreshCartEntranceView(boolean isShow) {
        mCartHintIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setVisibility(isShow && !TextUtils.isEmpty(mCartHintNumTv.getText().toString()) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void refreshCartNum(int cartNum) {
        // A hidden cart icon always hides the badge. The text is then left unchanged, so the
        // entrance check above reuses the last count.
        if (View.VISIBLE != mCartHintIv.getVisibility()) {
            mCartHintNumTv.setVisibility(View.GONE);
            return;
        }
        // A count of 0 or less hides the badge and clears its text; 3 shows "3".
        mCartHintNumTv.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setText(cartNum > 0 ? String.valueOf(cartNum) : "");
    }

    /**
     * Both indicators are hidden first, so a null state leaves nothing showing.
     */
    @Override
    public void refreshMsgDotView(TupleTwo<Integer, Boolean> readState) {
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv.setVisibility(View.INVISIBLE);
        if (readState == null) {
            return;
        }
        // A positive count shows the number badge, capped as text: 7 shows "7", 150 shows "99+".
        // Without a count, the plain dot shows only when the second flag is true.
        if (readState.getFirst() > 0) {
            mRedDotTv.setVisibility(View.VISIBLE);
            mRedDotTv.setText(readState.getFirst() > 99 ? "99+" : String.valueOf(readState.getFirst()));
        } else {
            mRedDotIv.setVisibility(readState.getSecond() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the entity even when views are not ready yet, so initViews can apply it later. A null
     * entity falls back to the light default look with black icons.
     */
    @Override
    public void refreshTopBackgroundSettingView(MainSettingEntity tabTopEntity) {
        mTabTopEntity = tabTopEntity;
        if (null == mTopBgIv || isDetached()) {
            return;
        }
        // mTabTopColor is left as it was here; only the current title colour is reset to black.
        if (null == tabTopEntity) {
            mTopBgIv.setImageResource(R.color.store_color_f9f9f9);
            mTitleChoiceColor = getResources().getColor(com.lanmenix.base.R.color.black);
            mMessageHintIv.setImageResource(R.drawable.store_message_hint_black);
            mCartHintIv.setImageResource(R.drawable.store_ic_shopping_cart);
            mCartHintNumTv.setBackground(mDrawable000);
            mCartHintNumTv.setTextColor(mColorOOO);

        } else {
            // A value starting with "http" is loaded as an image. Anything else is parsed as a
            // colour, and Color.parseColor throws on a string it cannot parse.
            String backgroundUrl = tabTopEntity.getTabTopBackground("#f9f9f9");
            float imageWidth = ScreenUtils.getScreenWidth();
            float imageHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
            ImageInfo imageInfo;
            if (backgroundUrl.startsWith("http")) {
                imageInfo = new ImageInfo(backgroundUrl);
                // The image view is resized to screen width, keeping the ratio of screen width to
                // 48dp plus status bar height.
                imageInfo.dealWH(imageWidth, imageHeight).refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                ImageLoader2.getInstance().loadUrl(this, backgroundUrl, mTopBgIv);
            } else {
                imageInfo = new ImageInfo("");
                imageInfo.dealWH(imageWidth, imageHeight).refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                mTopBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(backgroundUrl)));
            }
            // The settings title colour becomes both the stored scheme colour and the current one.
            mTabTopColor = mTitleChoiceColor = Color.parseColor(tabTopEntity.getTabTopTitleColor());
            mMessageHintIv.setImageResource(tabTopEntity.brightTopBannerBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
            mCartHintIv.setImageResource(tabTopEntity.brightTopBannerBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
            mCartHintNumTv.setBackground(tabTopEntity.brightTopBannerBackground ? mDrawable000 : mDrawableFff);
            mCartHintNumTv.setTextColor(tabTopEntity.brightTopBannerBackground ? mColorOOO : mColorFff);
        }

        // If a still-transparent activity tab is selected, its scheme overrides the settings just
        // applied, so the new entity does not repaint over it.
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (5 == (selectedTab == null ? (byte) 0 : (Byte) selectedTab.view.getTag(R.id.common_image_view_tag))) {
            if (mActivityTabBarAlpha < 1) {
                mTitleChoiceColor = mActivityTabColor;
                mMessageHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
                mCartHintIv.setImageResource(mActivityBrightBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
                mCartHintNumTv.setBackground(mActivityBrightBackground ? mDrawable000 : mDrawableFff);
                mCartHintNumTv.setTextColor(mActivityBrightBackground ? mColorOOO : mColorFff);
            }
        }

        // Repaints every tab title with whichever colour won above.
        changeTabTextColor();
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_discover;
    }

    /**
     * The cast requires the presenter to be a DiscoverPresent.
     */
    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (DiscoverPresent) present;
    }

    /**
     * Shows the shared state view in its no-data state.
     */
    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error state and also toasts the message.
     */
    @Override
    public void showErrorView(String errorMsg) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    /**
     * Marks success and hides the state view so the tab pages show through.
     */
    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * Delivered tabs replace nothing; they are added to the existing tab row.
     */
    @Override
    public void refreshData(List<DiscoverTabEntity> discoverTabList) {
        initFragmentAndTabLayout(discoverTabList);
    }

    private void initFragmentAndTabLayout(List<DiscoverTabEntity> discoverTabList) {
        // A null or empty list returns without touching the pager.
        int maxSize = discoverTabList == null ? 0 : discoverTabList.size();
        if (maxSize == 0) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        int defaultIndex = 0;
        int tabIndex = 0;
        // Types 1, 5 and 2 are handled; an entry of any other type adds neither tab nor page.
        for (int i = 0; i < maxSize; i++) {
            DiscoverTabEntity discoverTabEntity = discoverTabList.get(i);
            // An entry that is null or has an empty module name ends the whole build at once, and
            // the adapter is then not set.
            if (null == discoverTabEntity || TextUtils.isEmpty(discoverTabEntity.moduleName)) {
                return;
            }
            Fragment fragment = null;
            if (discoverTabEntity.type == 1) {
                // 精选
                DiscoverRecommendFragment recommendFragment = new DiscoverRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pageId", discoverTabEntity.pageId);
                fragment = recommendFragment;
                recommendFragment.setArguments(bundle);
                mTabLayout.addTab(getBarTab(discoverTabEntity.moduleName, discoverTabEntity.type, discoverTabEntity.pageId));
                tabIndex++;
                // tabIndex counts tabs added so far, so tabIndex - 1 is this tab's position. For
                // tabs of types 1, 5 with an empty page id, then 2 marked default, the positions
                // are 0 and 1, so defaultIndex becomes 1.
                if (discoverTabEntity.isDefault) {
                    defaultIndex = tabIndex - 1;
                }
            } else if (discoverTabEntity.type == 5) {
                // 活动
                if (!TextUtils.isEmpty(discoverTabEntity.pageId)) {
                    // An immersive page starts with a transparent bar that its scroll listener
                    // fades in; otherwise the bar is opaque from the start.
                    mActivityTabBarAlpha = discoverTabEntity.isImmersive ? 0 : 1;
                    ToyBrickFragment toyBrickFragment = new ToyBrickFragment();
                    mActivityTabFragment = toyBrickFragment;
                    fragment = toyBrickFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("activityCode", discoverTabEntity.pageId);
                    bundle.putBoolean("isShowBar", false);
                    bundle.putBoolean("isImmersive", discoverTabEntity.isImmersive);
                    toyBrickFragment.setArguments(bundle);
                    mTabLayout.addTab(getBarTab(discoverTabEntity.moduleName, discoverTabEntity.type, discoverTabEntity.pageId));
                    tabIndex++;
                    if (discoverTabEntity.isDefault) {
                        defaultIndex = tabIndex - 1;
                    }
                    // Only immersive pages get the scroll and refresh listeners plus their own
                    // title colour and brightness. A status bar colour of 1 means bright
                    // background with dark icons.
                    if (discoverTabEntity.isImmersive) {
                        mActivityTabFragment.addOnScrollListener(mActivityTypeOnScrollListener);
                        mActivityTabFragment.setSimpleMultiPurposeListener(mSimpleMultiPurposeListener);
                        mActivityTabColor = Color.parseColor(discoverTabEntity.getTitleColor());
                        mActivityBrightBackground = discoverTabEntity.statusBarColor == 1;
                    }
                }
            } else if (discoverTabEntity.type == 2) {
                // 视频
                fragment = RmCommunityManager.get().getDiscoverVideoFragment();
                // The video tab's dot tag is an empty id.
                mTabLayout.addTab(getBarTab(discoverTabEntity.moduleName, discoverTabEntity.type, ""));
                tabIndex++;
                if (discoverTabEntity.isDefault) {
                    defaultIndex = tabIndex - 1;
                }
            }
            // Only created fragments are added.
            if (null != fragment) {
                fragmentList.add(fragment);
            }
        }

        // The pager is set once with all collected pages.
        mContentVp.setAdapter(new VpStateAdapter<>(this, fragmentList));
        // The default tab is selected only when more than one tab was added; with one tab,
        // position 0 is already current.
        if (tabIndex > 1) {
            mContentVp.setCurrentItem(defaultIndex);
        }
    }

    /**
     * 切换选中的界面
     */
    @Override
    public void changeChoiceTab(int position) {
        // Switches pages; the page callback then selects the matching tab.
        mContentVp.setCurrentItem(position);
    }

    /**
     * 修改文字颜色
     */
    public void changeTabTextColor() {
        // Applies mTitleChoiceColor to every tab title. The alpha and bold of selected versus
        // unselected titles are left to the tab listener.
        int tabCount = mTabLayout.getTabCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (null == tab) {
                    continue;
                }
                View customView = tab.getCustomView();
                if (null == customView) {
                    continue;
                }
                TextView textView = customView.findViewById(R.id.tv_title_tab);
                textView.setTextColor(mTitleChoiceColor);
            }
        }
    }

    /**
     * tab上的view
     */
    private TabLayout.Tab getBarTab(String moduleName, byte type, String id) {
        // Creates a tab with the custom layout, stores its type as a tag, and starts it dimmed in
        // the current title colour.
        final TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.store_view_main_discover_tab_item);
        tab.view.setTag(R.id.common_image_view_tag, type);
        // A click moves the pager to the tab's position. Selection then follows from the pager's
        // page callback.
        tab.view.setOnClickListener(v -> mContentVp.setCurrentItem(tab.getPosition()));
        if (null != tab.getCustomView()) {
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title_tab);
            textView.setAlpha(0.6F);
            textView.setTextColor(mTitleChoiceColor);
            textView.setText(moduleName);
            View dotView = tab.getCustomView().findViewById(R.id.iv_dot);
            dotView.setTag(id);
            // The dot shows on an activity tab only while its id differs from the one saved when
            // that tab was last opened. Other tab types never show it.
            String showedId = PreferenceHelper.getInstance().getString("store_main_discover_activity_showed_id", "");
            if (5 == type) {
                dotView.setVisibility(!showedId.equals(id) ? View.VISIBLE : View.GONE);
            } else {
                dotView.setVisibility(View.GONE);
            }
        }
        return tab;
    }
}

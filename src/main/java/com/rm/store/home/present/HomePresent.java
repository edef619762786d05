/*
 * Runs the store home screen: it loads the module list, moves trailing "home_discover" and
 * "homepage_category" entries off the list, and uses them to drive paged feeds that load below it.
 * Each successful main load then fires side requests: reserve counts, hot words, main settings,
 * customer service config and cart count. The main settings request chains the activity popup and
 * the event message, and the popup request chains coins and the birthday gift. Bus subscriptions
 * are made in the constructor and all disposed in onDestroy. Flags set by bus events are only
 * acted on in onResume, and every callback rechecks mView because the view can be detached
 * mid-request.
 */
package com.rm.store.home.present;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.cart.model.data.CartDataSource;
import com.rm.store.common.entity.StoreGraySettingEntity;
import com.rm.store.common.network.JsonAnimationDownloader;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.H5UrlWhitelist;
import com.rm.store.common.other.WebpImageUrlProcessor;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.home.contract.HomeContract;
import com.rm.store.home.model.data.HomeDataSource;
import com.rm.store.home.model.entity.ActivePageEntity;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemTabEntity;
import com.rm.store.home.model.entity.HomeReserveEntity;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;
import com.rm.store.message.model.data.MessagesEventDataSource;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.search.model.entity.SearchHotListEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * Presenter state is shared between the main load and two feeds. getHomeList() resets it, then
 * getHomeList(boolean) picks which feed to page next from the category title, its end flag and the
 * discover flag.
 */
public class HomePresent extends HomeContract.Present {

    /**
     * Category feed page. It is 0 until the first feed request, set to 1 on refresh, raised by one
     * on load-more, and then replaced by the server's pageNum on success.
     */
    private int mCategoryAllTabListPage;
    /**
     * menuTitle of the first second-level tab parsed from the category entity's content. Empty
     * means the category feed is skipped entirely.
     */
    private String mCategoryAllTabTitleStr = "";
    private HomeItemEntity mCategoryAllTabSettingEntity;
    /**
     * Becomes true once the category feed reports no next page. getHomeList(boolean) then falls
     * through to the discover feed.
     */
    private boolean mCategoryAllTabIsRequestEnd;
    /**
     * Guards against overlapping feed requests. It is set just before a feed request and cleared
     * in onStart, onFailure and onSuccess of that request.
     */
    private boolean mListIsRequestingData;
    /**
     * Discover feed page. The value 0 makes getHomeList(boolean) request the first discover page
     * as a refresh.
     */
    private int mCommunityHomeRecommendPage;
    /**
     * The trailing "home_discover" entity removed from the main list. Its common block supplies
     * the header and background for the discover feed.
     */
    private HomeItemEntity mCommunityHomeRecommendSettingEntity;
    /**
     * True only when the main list ended with a "home_discover" entry. Later feed calls check it
     * before requesting discover data.
     */
    private boolean mIsShowCommunityHomeRecommend;
    // 消息
    private Disposable mUserLoginStateChange;
    /**
     * Each of these subscriptions is created by an init method called from the constructor and
     * released together in onDestroy.
     */
    private Disposable mNewMsgDisposable;
    private Disposable mRefreshDataDisposable;
    private Disposable mTabBtnClickAgainDisposable;
    private Disposable mUserCountUpdateDisposable;
    private Disposable mUserCartNumRefreshDisposable;
    private Disposable mCartNumChangeDisposable;
    private Disposable mCartEntranceShowStateChangeDisposable;
    private Disposable mStatusBarModelChangeDisposable;

    //购物车数据
    private CartDataSource mCartDataSource;
    // 消息事件数据
    private MessagesEventDataSource mMessagesEventDataSource;

    /**
     * Set by the login-change and user-count bus events. onResume clears it and refetches coins,
     * so the refetch happens once per change and only when the page is shown again.
     */
    private boolean mIsNeedRefreshUserAvailableCoins;
    // 是否需要刷新购物车数据
    private boolean mIsNeedRefreshCartNum;
    /**
     * Mirrors the last onHiddenChanged value. onResume uses it so a hidden fragment does not
     * restart video playback.
     */
    private boolean mIsHidden = false;

    /**
     * A single instance is kept so the add, contains and remove calls in initImageRequestUrl all
     * refer to the same dealer object.
     */
    private WebpImageUrlProcessor mImageToWebpListener = new WebpImageUrlProcessor();
    /**
     * Once set, it makes checkNotificationsEnabled do nothing for the rest of this presenter's
     * life, so the dialog logic runs at most once per instance.
     */
    private boolean mIsCheckedNotificationsEnabled;

    /**
     * The webp dealer is installed with the default true before the server's main setting arrives.
     * checkMainSetting may turn it off later.
     */
    public HomePresent(HomeContract.View view) {
        super(view);
        initImageRequestUrl(true);
        initNewMsgRxBus();
        initTabBtnClickAgainRxBus();
        initUserCartNumRefreshRxBus();
        initStatusBarModeChangeRxBus();
        H5UrlWhitelist.getInstance().fetchWhitelist();
    }

    /**
     * 初始化model
     */
    @Override
    protected void initModel() {
        // Creates the three data sources used by this presenter. mDataSource is declared in the
        // base presenter and is used by most requests here.
        super.initModel();
        mDataSource = new HomeDataSource();
        mCartDataSource = new CartDataSource();
        mMessagesEventDataSource = new MessagesEventDataSource();
    }

    @Override
    public void initNewMsgRxBus() {
        // A login change only raises flags. The coin and cart refreshes run later, in onResume,
        // rather than immediately.
        mUserLoginStateChange = RxBus.getInstance().subscribeKey("store_user_login_state_change", o -> {
            mIsNeedRefreshUserAvailableCoins = true; // 登录状态标志
            mIsNeedRefreshCartNum = true; // 购物车数量也改变
        }, throwable -> {
        });
        // The payload arrives as a raw TupleTwo and is cast unchecked to Integer/Boolean before
        // being handed to the view.
        mNewMsgDisposable = RxBus.getInstance().subscribeKeyType("store_push_msg_red_dot_change", TupleTwo.class, stringIntegerTupleTwo -> {
            if (mView != null)
                mView.refreshMsgDotView((TupleTwo<Integer, Boolean>) stringIntegerTupleTwo);
        }, throwable -> {

        });

        // 注册RxBus监听，接收来自Push的需要刷新数据的消息
        mRefreshDataDisposable = RxBus.getInstance().subscribeKeyType("store_push_data_refresh",
                Boolean.class,
                aBoolean -> {
                    // 将是否需要刷新数据的Key传递给view使用
                    if (mView != null)
                        mView.setNeedRefreshDataFromPush(aBoolean);
                }, throwable -> {
                });

        // 获取用户金币接口需要刷新的回调
        mUserCountUpdateDisposable = RmStoreCommonHelper.get().registerUserCountUpdateRxBus(
                isNeedRefresh -> mIsNeedRefreshUserAvailableCoins = isNeedRefresh,
                throwable -> {
                }
        );
    }

    /**
     * 注册 通知主tab按钮单击事件的RxBus的订阅
     */
    @Override
    public void initTabBtnClickAgainRxBus() {
        // Re-tapping the main tab sends the tab index on this key.
        mTabBtnClickAgainDisposable = RxBus.getInstance().subscribeKeyType("store_main_tab_btn_click_again",
                Integer.class,
                integer -> {
                    if (mView == null) {
                        return;
                    }
                    // Only index 0 scrolls this list to the top; any other index is ignored.
                    if (integer == 0) {
                        mView.setListViewToTop();
                    }
                },
                throwable -> {
                });
    }

    /**
     * 注册用户购物车数量刷新的rxBus通知
     */
    @Override
    public void initUserCartNumRefreshRxBus() {
        // Only marks the cart count stale; onResume performs the actual request.
        mUserCartNumRefreshDisposable = RxBus.getInstance().subscribeKey(
                "store_user_cart_need_refresh", o -> mIsNeedRefreshCartNum = true,
                throwable -> {
                }
        );

        // RxBus监听更新购物车的数量
        mCartNumChangeDisposable = RxBus.getInstance().subscribeKeyType(
                "store_cart_num_change", Integer.class, integer -> {
                    // Null counts are dropped. getCartListTotalCount posts here too, including 0
                    // for logged-out users.
                    if (integer != null) {
                        if (mView != null)
                            mView.refreshCartNum(integer);
                    }
                }, throwable -> {
                }
        );

        // RxBus监听购物车tab入口显示或者隐藏的变化
        mCartEntranceShowStateChangeDisposable = RxBus.getInstance()
                .subscribeKeyType("store_main_tab_cart_entrance_show_sate_change",
                        Boolean.class,
                        cartEntranceShowState -> {
                            if (mView != null) {
                                // A null payload is treated as hidden.
                                mView.refreshCartEntranceView(cartEntranceShowState != null && cartEntranceShowState);
                            }
                        }, throwable -> {
                        });
    }

    /**
     * 状态栏模式的rxBus通知
     */
    @Override
    public void initStatusBarModeChangeRxBus() {
        mStatusBarModelChangeDisposable = RxBus.getInstance()
                .subscribeKeyType("store_home_status_bar_model_change",
                        Boolean.class,
                        darkFont -> {
                            // Status bar changes are ignored while the fragment is hidden, so a
                            // background home page cannot override another tab's status bar.
                            if (mView != null && !mView.isFragmentHidden()) {
                                mView.refreshStatusBarModeChange(darkFont);
                            }
                        }, throwable -> {
                        });
    }

    /**
     * 获取首页的数据
     */
    @Override
    public void getHomeList() {
        // Without a view nothing is reset, so a later feed call still sees the previous load's
        // state.
        if (mView == null) {
            return;
        }

        // Resets both feeds so that a fresh main load starts them from page 0 and forgets the old
        // category title and discover entity.
        mCategoryAllTabListPage = 0;
        mCategoryAllTabSettingEntity = null;
        mCategoryAllTabTitleStr = "";
        mCategoryAllTabIsRequestEnd = false;

        mCommunityHomeRecommendPage = 0;
        mCommunityHomeRecommendSettingEntity = null;
        mIsShowCommunityHomeRecommend = false;
        mDataSource.getHomeList(new ResultCallback<List<HomeItemEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // onStart clears the list and background before the new data arrives.
                mView.showEmptyView();
                // 清空缓存
                mView.refreshContentDefaultBg(null);
                mView.refreshList(null);
            }

            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(true, msg);
            }

            @Override
            public void onSuccess(List<HomeItemEntity> datas) {
                if (mView == null) {
                    return;
                }

                // 检查发现Tab的模块，同时移除掉发现tab的对象
                int homeRecommendTagLastIndex = datas.size() - 1;
                // The discover entry is checked at the last index first and the category entry at
                // the new last index, so the expected tail is [..., homepage_category,
                // home_discover]. With [banner, homepage_category, home_discover] both are removed
                // and one item remains. With the tail reversed, only the category entry is
                // removed, and home_discover stays in the list as an ordinary item with the
                // discover feed off.
                HomeItemEntity homeRecommendItemEntity = homeRecommendTagLastIndex >= 0
                        ? datas.get(homeRecommendTagLastIndex) : null;
                if (homeRecommendItemEntity != null
                        && "home_discover".equals(homeRecommendItemEntity.tabCode)) {
                    mCommunityHomeRecommendSettingEntity = homeRecommendItemEntity;
                    datas.remove(homeRecommendTagLastIndex);
                    mIsShowCommunityHomeRecommend = true;
                }

                // 检查分类Tab的模块，同时移除分类tab的对象
                int categoryTabLastIndex = datas.size() - 1;
                HomeItemEntity categoryTabItemEntity = categoryTabLastIndex >= 0
                        ? datas.get(categoryTabLastIndex) : null;
                if (categoryTabItemEntity != null
                        && "homepage_category".equals(categoryTabItemEntity.tabCode)) {
                    mCategoryAllTabSettingEntity = categoryTabItemEntity;
                    // The category entity is removed from the displayed list. Its content is a
                    // JSON array of tabs, of which only the first tab's menuTitle is used as the
                    // feed query.
                    datas.remove(categoryTabLastIndex);
                    // 这里获取的是二级分类的TabTile
                    List<HomeItemTabEntity> homeItemTabEntities =
                            TextUtils.isEmpty(mCategoryAllTabSettingEntity.content) ? null :
                                    JsonUtil2.fromJsonArray(mCategoryAllTabSettingEntity.content,
                                            HomeItemTabEntity.class);
                    if (homeItemTabEntities != null && homeItemTabEntities.size() > 0) {
                        mCategoryAllTabTitleStr = homeItemTabEntities.get(0).menuTitle;
                    }
                }

                // True when at least one feed still has data to load. It is passed to
                // showSuccessView and also decides whether the first feed page is requested.
                boolean showNoNetView = !TextUtils.isEmpty(mCategoryAllTabTitleStr) || mIsShowCommunityHomeRecommend;
                mView.showSuccessView(true, showNoNetView);

                // The discover entity takes precedence over the category entity for the default
                // content background.
                mView.refreshContentDefaultBg(mCommunityHomeRecommendSettingEntity == null
                        ? mCategoryAllTabSettingEntity : mCommunityHomeRecommendSettingEntity);
                mView.refreshList(datas);

                // Starts the first feed page as a refresh. The category feed goes first when it
                // has a title.
                if (showNoNetView) {
                    // 加载出最新数据
                    getHomeList(true);
                }

                // These side requests run after every successful main load. checkMainSetting
                // continues into getAct and getEventDialogMessage, and getAct continues into coins
                // and the birthday gift.
                getReserveModuleData(datas);
                getHotWords();
                checkMainSetting();
                checkCustomerServiceConfig();
                getCartListTotalCount();
            }
        });
    }

    /**
     * 加载分类tab或发现tab的列表数据
     *
     * @param isRefresh 是否需要刷新数据
     */
    @Override
    public void getHomeList(boolean isRefresh) {
        // Callers can trigger this repeatedly during scrolling; a request already in flight makes
        // the call a no-op.
        if (mView == null) {
            return;
        }
        if (mListIsRequestingData) {
            return;
        }
        // The category feed is paged until its last page, then the discover feed takes over. For
        // example, after the category feed ends, the next call sees mCommunityHomeRecommendPage
        // still at 0 and loads discover page 1 as a refresh.
        if (!TextUtils.isEmpty(mCategoryAllTabTitleStr) && !mCategoryAllTabIsRequestEnd) {
            getHomeProductAllTabList(isRefresh);
        } else if (mIsShowCommunityHomeRecommend) {
            getHomeRecommendContent(mCommunityHomeRecommendPage == 0);
        }
    }


    /**
     * 获取首页分类tab 页面数据
     *
     * @param isRefresh 是否需要刷新数据
     */
    @Override
    public void getHomeProductAllTabList(boolean isRefresh) {
        if (mView == null) {
            return;
        }

        // Reached only without a category title; the view shows a non-refresh error instead of
        // requesting.
        if (TextUtils.isEmpty(mCategoryAllTabTitleStr)) {
            mView.showErrorView(false, "unknown error");
            return;
        }

        // The page is advanced before the request, and onFailure steps it back. For example, a
        // load-more from page 2 requests page 3, and a failure restores 2.
        mListIsRequestingData = true;
        if (isRefresh) {
            mCategoryAllTabListPage = 1;
        } else {
            mCategoryAllTabListPage++;
        }
        mDataSource.getHomeProductAllTabList(mCategoryAllTabListPage, mCategoryAllTabTitleStr,
                new StoreListCallback<HomeItemEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The in-flight flag is released as soon as the request starts. The end
                        // flag set below is recomputed from hasNextPage in onSuccess.
                        mListIsRequestingData = false;
                        if (mView == null) {
                            return;
                        }
                        mView.showSuccessView(false, mIsShowCommunityHomeRecommend);
                        mCategoryAllTabIsRequestEnd = true;
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        mListIsRequestingData = false;
                        if (mView != null) {
                            // A failed refresh keeps page 1, and a failed load-more returns to the
                            // previous page so the same page is retried next time.
                            mCategoryAllTabListPage = isRefresh ? 1 : mCategoryAllTabListPage - 1;
                            mView.showErrorView(isRefresh, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<HomeItemEntity> datas, StoreListDataEntity dataEntity) {
                        mListIsRequestingData = false;
                        if (mView == null) {
                            return;
                        }

                        // The server's pageNum replaces the local counter, so later increments
                        // continue from what the server actually returned.
                        mCategoryAllTabListPage = dataEntity.pageNum;
                        mCategoryAllTabIsRequestEnd = !dataEntity.hasNextPage();
                        // Loading is still offered when more category pages exist, or when the
                        // discover feed can follow after this one.
                        boolean showNoNetView = dataEntity.hasNextPage() || mIsShowCommunityHomeRecommend;
                        mView.showSuccessView(false, showNoNetView);
                        if (isRefresh) {
                            // On a refresh, a header row is placed before the first feed item: a
                            // "title_local" row carrying the category title when one exists,
                            // otherwise a "line_local" row whose content is "8" and whose style
                            // comes from the discover entity, or else the category entity.
                            if (mCategoryAllTabSettingEntity != null
                                    && mCategoryAllTabSettingEntity.common != null
                                    && !TextUtils.isEmpty(mCategoryAllTabSettingEntity.common.title)) {
                                HomeItemEntity homeItemEntity = new HomeItemEntity();
                                homeItemEntity.tabCode = "title_local";
                                homeItemEntity.common = mCategoryAllTabSettingEntity.common;
                                homeItemEntity.content = mCategoryAllTabSettingEntity.common.title;
                                datas.add(0, homeItemEntity);
                            } else {
                                HomeItemEntity homeItemEntity = new HomeItemEntity();
                                homeItemEntity.tabCode = "line_local";
                                homeItemEntity.common = mCommunityHomeRecommendSettingEntity != null
                                        ? mCommunityHomeRecommendSettingEntity.common :
                                        mCategoryAllTabSettingEntity == null ? null :
                                                mCategoryAllTabSettingEntity.common;
                                homeItemEntity.content = "8";
                                datas.add(0, homeItemEntity);
                            }

                        }
                        // When neither feed has more to load, a trailing "line_local" row with
                        // content "14" closes the list.
                        if (!showNoNetView) {
                            HomeItemEntity homeItemEntity = new HomeItemEntity();
                            homeItemEntity.tabCode = "line_local";
                            homeItemEntity.content = "14";
                            datas.add(homeItemEntity);
                        }
                        mView.loadList(datas);
                    }
                });
    }

    /**
     * 获取首页发现tab 页面数据
     *
     * @param isRefresh 是否需要刷新数据
     */
    @Override
    public void getHomeRecommendContent(boolean isRefresh) {
        if (mView == null) {
            return;
        }

        // Reached only when the main list had no trailing discover entry.
        if (!mIsShowCommunityHomeRecommend) {
            mView.showErrorView(false, "unknown error");
            return;
        }

        mListIsRequestingData = true;
        if (isRefresh) {
            mCommunityHomeRecommendPage = 1;
        } else {
            mCommunityHomeRecommendPage++;
        }
        // Paging and rollback follow the same rules as the category feed, using
        // mCommunityHomeRecommendPage.
        mDataSource.getHomeRecommendContent(mCommunityHomeRecommendPage, new StoreListCallback<HomeItemEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mListIsRequestingData = false;
                if (mView == null) {
                    return;
                }
                // onStart reports success with no further loading until onSuccess decides from
                // hasNextPage.
                mView.showSuccessView(false, false);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                mListIsRequestingData = false;
                if (mView != null) {
                    mCommunityHomeRecommendPage = isRefresh ? 1 : mCommunityHomeRecommendPage - 1;
                    mView.showErrorView(isRefresh, msg);
                }
            }

            @Override
            public void onSuccess(List<HomeItemEntity> datas, StoreListDataEntity dataEntity) {
                mListIsRequestingData = false;
                if (mView == null) {
                    return;
                }
                mCommunityHomeRecommendPage = dataEntity.pageNum;
                // The discover feed is the last one, so only its own hasNextPage decides whether
                // loading continues.
                boolean showNoNetView = dataEntity.hasNextPage();
                mView.showSuccessView(false, showNoNetView);
                // On a refresh, a "title_local" header is added when the discover entity has a
                // title; otherwise a "line_local" row with content "0.1" uses the discover
                // entity's common block.
                if (isRefresh) {
                    if (mCommunityHomeRecommendSettingEntity != null
                            && mCommunityHomeRecommendSettingEntity.common != null
                            && !TextUtils.isEmpty(mCommunityHomeRecommendSettingEntity.common.title)) {
                        HomeItemEntity homeItemEntity = new HomeItemEntity();
                        homeItemEntity.tabCode = "title_local";
                        homeItemEntity.common = mCommunityHomeRecommendSettingEntity.common;
                        homeItemEntity.content = mCommunityHomeRecommendSettingEntity.common.title;
                        datas.add(0, homeItemEntity);
                    } else {
                        HomeItemEntity homeItemEntity = new HomeItemEntity();
                        homeItemEntity.tabCode = "line_local";
                        homeItemEntity.common = mCommunityHomeRecommendSettingEntity.common;
                        homeItemEntity.content = "0.1";
                        datas.add(0, homeItemEntity);
                    }
                }
                // A "line_local" row with content "14" ends the list after the final discover
                // page.
                if (!showNoNetView) {
                    HomeItemEntity homeItemEntity = new HomeItemEntity();
                    homeItemEntity.tabCode = "line_local";
                    homeItemEntity.content = "14";
                    datas.add(homeItemEntity);
                }
                mView.loadList(datas);
            }
        });
    }

    /**
     * 获取首页的热搜词
     */
    @Override
    public void getHotWords() {
        if (mView == null) {
            return;
        }
        mDataSource.getHotWords(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Empty data leaves the previous hot words in place. A non-empty JSON array is
                // parsed and passed to the view.
                if (!TextUtils.isEmpty(data.data)) {
                    List<SearchHotListEntity> searchHotListEntities = JsonUtil2.fromJsonArray(data.data,
                            SearchHotListEntity.class);
                    mView.refreshHotWords(searchHotListEntities);
                }
            }
        });
    }

    /**
     * 检查系统设置
     */
    @Override
    public void checkMainSetting() {
        if (mView == null) {
            return;
        }
        mDataSource.checkMainSetting(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String msg) {
                // On failure, webp stays enabled and the chain still continues with the activity
                // popup and event message.
                initImageRequestUrl(true);
                getAct();
                getEventDialogMessage();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty payload returns here without calling getAct or getEventDialogMessage,
                // so the rest of the chain is not run on that load.
                if (TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                MainSettingEntity mainSettingEntity = JsonUtil2.fromJson(data.getStringData(),
                        MainSettingEntity.class);
                // Stored in the static FormatUtil.mainSetting. onResume later passes it to
                // refreshBottomAdView.
                FormatUtil.mainSetting = mainSettingEntity;
                if (mainSettingEntity != null && mainSettingEntity.webp != null) {
                    // The webp flag from the server decides whether the image URL dealer stays
                    // registered. A missing webp block keeps it on.
                    initImageRequestUrl(mainSettingEntity.webp.isShowWebp);
                } else {
                    initImageRequestUrl(true);
                }

                if (mainSettingEntity != null) {
                    mView.refreshMainSetting(mainSettingEntity);
                    // Broadcast after the view is updated, so other subscribers know the top tab
                    // setting is available.
                    RxBus.getInstance().postKeyValue("store_home_tab_top_setting", true);
                }
                getAct();
                getEventDialogMessage();
            }
        });
    }

    /**
     * 获取活动弹窗信息
     */
    @Override
    public void getAct() {
        if (mView == null) {
            return;
        }
        mDataSource.getAct(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailureWithDetail(String msg, int requestType, String errorDetail) {
                // Failures and successes both go on to request coins and the birthday gift, so
                // these run whether or not a popup exists.
                super.onFailureWithDetail(msg, requestType, errorDetail);
                getUserAvailableCoins();
                checkMembershipBirthdayGift();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                // Coins and the gift check are requested before the view and payload checks, so
                // they run even when no popup is shown.
                getUserAvailableCoins();
                checkMembershipBirthdayGift();

                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                ActivePageEntity activePageEntity = JsonUtil2.fromJson(data.getStringData(),
                        ActivePageEntity.class);
                if (activePageEntity == null || TextUtils.isEmpty(activePageEntity.actType)) {
                    return;
                }
                // Logged-in users never see activities flagged isPop.
                if (StoreUserSession.getInstance().isLoggedIn()) { // 已登录
                    if (activePageEntity.isPop) {
                        return;
                    }
                }
                // 根据时间做缓存
                String dateStr = FormatUtil.formatDotDate(System.currentTimeMillis());
                // The stored key is actCode followed by today's dot-formatted date. Frequency "1"
                // skips a popup whose code and date match the stored key, so it shows at most once
                // per day. Frequency "2" skips it whenever the stored key contains the code on any
                // day, so it shows once until another activity overwrites the key.
                String actStorage = activePageEntity.actCode + dateStr;
                String showedActCodeTime = PreferenceHelper.getInstance().getString("store_home_pop_act_showed_code_time", "");
                if (!TextUtils.isEmpty(showedActCodeTime)
                        && TextUtils.equals(activePageEntity.frequency, "1")
                        && TextUtils.equals(actStorage, showedActCodeTime)) {
                    return;
                }
                if (!TextUtils.isEmpty(showedActCodeTime)
                        && TextUtils.equals(activePageEntity.frequency, "2")
                        && showedActCodeTime.contains(activePageEntity.actCode)) {
                    return;
                }
                // The key is saved before the dialog is built, so the popup counts as shown even
                // if its animation files later fail to load.
                PreferenceHelper.getInstance().putString("store_home_pop_act_showed_code_time", actStorage);
                // For "ACT_DYNAMIC_AD_CONFIG", the load and show effect files are downloaded
                // first. The dialog opens only after the local path map arrives.
                if (activePageEntity.actType.equals("ACT_DYNAMIC_AD_CONFIG")) {
                    JsonAnimationDownloader.getInstance().loadJsons(
                            jsonLocalUrlMap -> showActivePageDialogWithUrls(activePageEntity, jsonLocalUrlMap),
                            throwable -> onLoadError(throwable), activePageEntity.loadEffects, activePageEntity.showEffects);
                } else {
                    mView.showActivePageDialog(activePageEntity);
                }
            }

            /**
             * 带本地动画文件地址的弹窗显示
             * @param activePageEntity
             * @param jsonLocalUrlMap
             */
            private void showActivePageDialogWithUrls(ActivePageEntity activePageEntity, HashMap<String, String> jsonLocalUrlMap) {
                // The download callback can return after the view is gone, so the view is
                // rechecked here before the map is attached.
                if (mView == null) {
                    return;
                }
                activePageEntity.jsonLocalUrl = jsonLocalUrlMap;
                mView.showActivePageDialog(activePageEntity);
            }


            // A download error shows no dialog.
            private void onLoadError(Throwable e) {

            }
        });
    }

    /**
     * 获取购物车数量
     */
    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        // Logged-out users get a posted count of 0. The cart bus subscription forwards that to the
        // view, so the badge is cleared through the same path as a real count.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RxBus.getInstance().postKeyValue("store_cart_num_change", 0);
            return;
        }
        mCartDataSource.getCartCount(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    // The count is parsed from the payload text and posted on the bus rather than
                    // set on the view directly, so every subscriber of "store_cart_num_change"
                    // updates.
                    int cartCount = Integer.parseInt(data.getStringData());
                    RxBus.getInstance().postKeyValue("store_cart_num_change",
                            cartCount);
                }
            }
        });
    }


    /**
     * 页面是否隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Being hidden pauses home videos via the bus. Becoming visible resumes them and runs the
        // one-time notification check.
        mIsHidden = hidden;
        RxBus.getInstance().postKeyValue("store_home_video_change_play_state", !hidden);
        if (!hidden) {
            checkNotificationsEnabled();
        }
    }

    /**
     * Fragment页面暂停
     *
     * @param owner owner
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        // Video is always paused on pause, whether or not the fragment is hidden.
        RxBus.getInstance().postKeyValue("store_home_video_change_play_state", false);
    }

    /**
     * Fragment页面恢复
     *
     * @param owner owner
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Video resumes only if the fragment is not hidden, so a background tab stays silent after
        // the activity resumes.
        if (!mIsHidden) {
            RxBus.getInstance().postKeyValue("store_home_video_change_play_state", true);
        }

        if (mView != null && !mView.isFragmentHidden()) {
            checkNotificationsEnabled();
        }

        // The flag is cleared before fetching so each login or coin-change event causes one
        // refresh. The bottom ad is redrawn from the last main setting at the same time.
        if (mIsNeedRefreshUserAvailableCoins) {
            mIsNeedRefreshUserAvailableCoins = false;
            getUserAvailableCoins();
            mView.refreshBottomAdView(FormatUtil.mainSetting);
        }

        // The cart flag is cleared unconditionally after the optional fetch.
        if (mIsNeedRefreshCartNum) {
            getCartListTotalCount();
        }
        mIsNeedRefreshCartNum = false;
    }


    /**
     * Fragment的View销毁时执行
     *
     * @param owner
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Releases all nine subscriptions made in the constructor, so bus events no longer reach
        // this presenter after destroy.
        RxBus.getInstance().disposeAll(mUserLoginStateChange, mNewMsgDisposable, mRefreshDataDisposable,
                mTabBtnClickAgainDisposable, mUserCountUpdateDisposable,
                mUserCartNumRefreshDisposable, mCartNumChangeDisposable, mCartEntranceShowStateChangeDisposable,
                mStatusBarModelChangeDisposable);
    }

    /**
     * 初始化加载的图片地址
     *
     * @param isWebp 是否webp
     */
    @Override
    public void initImageRequestUrl(boolean isWebp) {
        // With webp off, containsUrlDealer removes the webp dealer (it calls removeUrlFilter) and
        // the method returns.
        if (!isWebp) {
            // The existing comment covers the removal path. The dealer instance passed is the same
            // field that is added below.
            ImageLoader2.getInstance().containsUrlDealer(mImageToWebpListener);
            return;
        }

        // Skips the add when the same dealer is already registered, so repeated calls never stack
        // duplicates.
        if (ImageLoader2.getInstance().getUrlDealers() != null
                && ImageLoader2.getInstance().getUrlDealers().contains(mImageToWebpListener)) {
            return;
        }
        ImageLoader2.getInstance().addUrlDealer(mImageToWebpListener);
    }

    /**
     * 获取预约提醒数据
     *
     * @param entityList 商品数据
     */
    @Override
    public void getReserveModuleData(List<HomeItemEntity> entityList) {
        if (entityList == null) {
            return;
        }
        // Only "product_model1" modules with a reservation config are collected. The set
        // deduplicates sku ids sent to the server, while the list keeps every item, so two items
        // sharing a sku both receive the same result.
        Set<String> reserveSkuIdSet = new HashSet<>();
        List<HomeItemContentEntity> reserveList = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            if ("product_model1".equals(entityList.get(i).tabCode)) {
                List<HomeItemContentEntity> itemList = entityList.get(i).getHomeItemContentEntityList();
                for (int j = 0; j < itemList.size(); j++) {
                    HomeItemContentEntity homeItemContentEntity = itemList.get(j);
                    if (homeItemContentEntity.isShowReserveConfig() && homeItemContentEntity.reservationConfig != null) {
                        // 记录预约的商品id
                        homeItemContentEntity.localReserveSpuId = homeItemContentEntity.reservationConfig.spuId;
                        homeItemContentEntity.localReserveSkuId = homeItemContentEntity.reservationConfig.skuId;

                        // 存储
                        reserveList.add(homeItemContentEntity);
                        reserveSkuIdSet.add(homeItemContentEntity.localReserveSkuId);
                    }
                }
            }
        }
        // Nothing is requested when no item is reservable.
        if (reserveList.isEmpty() || reserveSkuIdSet.isEmpty()) {
            return;
        }

        mDataSource.getHomeReserveConfig(reserveSkuIdSet, new ResultCallback<Map<String, HomeReserveEntity>>() {

            @Override
            public void onFailure(String msg) {
                // Failure shows the message as a toast and leaves every item unmarked.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Map<String, HomeReserveEntity> respResults) {
                for (int i = 0; i < reserveList.size(); i++) {
                    HomeItemContentEntity homeItemContentEntity = reserveList.get(i);
                    // Items with no match in the response keep their old count and state but are
                    // still marked as added.
                    HomeReserveEntity homeReserveEntity = respResults.get(homeItemContentEntity.localReserveSkuId);
                    if (homeReserveEntity != null) {
                        homeItemContentEntity.localReserveCount = homeReserveEntity.count;
                        homeItemContentEntity.localReserveState = homeReserveEntity.state;
                    }
                    homeItemContentEntity.isLocalReserveAdded = true;
                }
                // The items are updated in place, so a bus key is posted for the adapter to redraw
                // them.
                RxBus.getInstance().postKey("update_adapter_view");
            }
        });
    }

    /**
     * 请求获取用户的可用的金币数
     */
    @Override
    public void getUserAvailableCoins() {
        if (mView == null) {
            return;
        }
        // Logged-out users see 0 without a request.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.refreshCommonEntranceNumView(0);
            return;
        }
        mDataSource.getUserAvailableCoins(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    mView.refreshCommonEntranceNumView(Integer.parseInt(data.getStringData()));
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    @Override
    public void checkCustomerServiceConfig() {
        if (mView == null) {
            return;
        }
        // The shared static map is cleared before the request, so a failed or empty response
        // leaves no customer service config at all.
        Map<Integer, CustomerConfigEntity> customerConfigMap = FormatUtil.customerConfigMap;
        if (!customerConfigMap.isEmpty()) {
            customerConfigMap.clear();
        }
        mDataSource.checkCustomerServiceConfig(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                List<CustomerConfigEntity> customerConfigEntityList
                        = JsonUtil2.fromJsonArray(data.getStringData(), CustomerConfigEntity.class);
                if (customerConfigEntityList == null || customerConfigEntityList.isEmpty()) {
                    return;
                }
                // Entries are keyed by pageType; if two entries share a pageType, the later one
                // wins.
                for (CustomerConfigEntity customerConfigEntity : customerConfigEntityList) {
                    int pageType = customerConfigEntity.pageType;
                    FormatUtil.customerConfigMap.put(pageType, customerConfigEntity);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 领券
     */
    @Override
    public void receiveCoupon(String actCode) {
        if (mView == null) {
            return;
        }
        if (actCode == null || TextUtils.isEmpty(actCode)) {
            return;
        }
        // Success needs no view update. Failure shows its message through the view, with code 1,
        // after a delay of 1000 ms.
        mDataSource.receiveCoupon(actCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {

            }

            @Override
            public void onFailureWithDetail(String msg, int requestType, String errorDetail) {
                super.onFailureWithDetail(msg, requestType, errorDetail);
                if (mView != null) {// 延迟1秒提示领券结果
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view is checked again when the delayed task runs, because it may
                            // have been detached during the second.
                            if (mView != null) {
                                mView.hintUserCouponGainResult(msg, 1);
                            }
                        }
                    }, 1000L);
                }
            }
        });
    }

    /**
     * 获取会员生日礼物
     */
    @Override
    public void checkMembershipBirthdayGift() {
        if (mView == null) {
            return;
        }

        // Birthday gifts apply only to logged-in users; nothing is shown otherwise.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            return;
        }
        mDataSource.checkMembershipBirthdayGift(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }

                JSONObject dataJson = JSON.parseObject(data.getStringData());
                // The dialog is shown only when the payload has a "couponList" key. That key's
                // value is parsed as the coupon list passed to the dialog.
                if (dataJson.containsKey("couponList")) {
                    List<MembershipGiftCouponEntity> membershipGiftCoupons =
                            JsonUtil2.fromJsonArray(dataJson.getString("couponList"), MembershipGiftCouponEntity.class);
                    mView.showMembershipBirthdayGiftDialog(membershipGiftCoupons);
                }
            }
        });
    }


    /**
     * 获取消息弹窗
     */
    @Override
    public void getEventDialogMessage() {
        if (mView == null) {
            return;
        }
        mDataSource.getEventDialogMessage(new ResultCallback<MessageEventEntity>() {

            @Override
            public void onStart() {
                // Both onStart and onFailure clear the message view, so an old message never stays
                // up across a reload.
                super.onStart();
                if (mView != null) {
                    mView.refreshEventDialogMessageView(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshEventDialogMessageView(null);
                }
            }

            @Override
            public void onSuccess(MessageEventEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.id)) {
                    return;
                }
                // The id of the last shown message is stored. A response with the same id is
                // ignored, so each message appears once per device. The id is saved before the
                // view is refreshed.
                String messageNo = PreferenceHelper.getInstance().getString("store_home_dialog_message_red_no", "");
                if (!TextUtils.isEmpty(messageNo) && messageNo.equals(data.id)) {
                    return;
                }
                PreferenceHelper.getInstance().putString("store_home_dialog_message_red_no", data.id);
                mView.refreshEventDialogMessageView(data);
            }
        });
    }

    /**
     * 读取消息弹窗
     *
     * @param messageNo 消息唯一编码
     */
    @Override
    public void readEventDialogMessage(String messageNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(messageNo)) {
            return;
        }
        // Marks the message as read on the server. The returned update count and any failure are
        // not used here.
        mMessagesEventDataSource.readMessage(messageNo, new ResultCallback<Integer>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(Integer updateCount) {

            }
        });
    }

    /**
     * 检查通知权限是否开启，未开启时提示
     */

    @Override
    public void checkNotificationsEnabled() {
        if (mView == null) {
            return;
        }
        // Runs only when StoreSdkFacade reports isStore, and only once per presenter because of
        // the flag set below.
        if (!StoreSdkFacade.getInstance().isStore()) {
            return;
        }
        if (mIsCheckedNotificationsEnabled) {
            return;
        }
        mIsCheckedNotificationsEnabled = true;
        // The stored time of the last check; 0 means it has never run.
        long showDialogTimeStr = PreferenceHelper.getInstance().getLong("store_home_later_open_notification_dialog", 0L);
        long tempTimeInterval = System.currentTimeMillis() - showDialogTimeStr;
        boolean isNotificationEnabled = NotificationManagerCompat
                .from(AppContextHolder.getContext()).areNotificationsEnabled();
        // The window is 1*30*24*60*60*1000 = 2,592,000,000 ms, about 30 days. For example, a check
        // stored 10 days ago is inside the window and does nothing, while one from 40 days ago
        // runs again.
        boolean isInWeekInterval = showDialogTimeStr > 0 && tempTimeInterval < 1 * 30 * 24 * 60 * 60 * 1000L;
        if (!isInWeekInterval) {
            if (!isNotificationEnabled) {
                mView.showNotificationPermissionDialog();
            }
            // The timestamp is saved whenever the window has passed, even if notifications are
            // already on. The next check therefore waits another full window.
            PreferenceHelper.getInstance().putLong("store_home_later_open_notification_dialog", System.currentTimeMillis());
        }
    }

    /**
     * 检查读取灰度设置
     */
    @Override
    public void checkGraySetting() {
        if (mView == null) {
            return;
        }
        // The cached setting is applied immediately so the gray mode shows without waiting for the
        // network. Both start and end times count as inside the range.
        StoreGraySettingEntity localSettingEntity = RmStoreCommonHelper.getGraySetting();
        long currentTimeStamp = System.currentTimeMillis();
        boolean isInTimeRange = localSettingEntity != null && localSettingEntity.openStatus
                && currentTimeStamp >= localSettingEntity.startTime && currentTimeStamp <= localSettingEntity.endTime;
        mView.refreshGraySetting(isInTimeRange);

        mDataSource.checkGraySetting(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The cache is cleared when the request starts. A failure or an empty response
                // leaves it empty, so the next call's local check finds no setting.
                PreferenceHelper.getInstance().putString("store_gray_setting", "");
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                // The raw payload is cached before parsing, and the view is then updated from the
                // freshly parsed time range.
                PreferenceHelper.getInstance().putString("store_gray_setting", data.getStringData());
                StoreGraySettingEntity storeGraySettingEntity = JsonUtil2.fromJson(data.getStringData(), StoreGraySettingEntity.class);
                long currentTimeStamp = System.currentTimeMillis();
                boolean isInTimeRange = storeGraySettingEntity != null && storeGraySettingEntity.openStatus
                        && currentTimeStamp >= storeGraySettingEntity.startTime && currentTimeStamp <= storeGraySettingEntity.endTime;
                mView.refreshGraySetting(isInTimeRange);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                PreferenceHelper.getInstance().putString("store_gray_setting", "");
            }
        });
    }
}

/*
 * Renders the store's service tab: a top bar with message, cart and search entries over a
 * configurable background, a refreshable list of service items, a chat button and a shared
 * loading, empty and error view. The presenter is registered as a lifecycle observer in init and
 * reaches this fragment back through setPresenter. Every load starts with mPresent.getDUID() and
 * returns through refreshData, the show*View state callbacks and partial updates such as
 * refreshNetworkList. The first load waits until the fragment is first shown. mEntities is the
 * same list instance the adapter renders, so it is cleared and refilled in place, never replaced.
 */
package com.rm.store.service.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StorePermissionHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.view.CnProtectionPurchaseChoiceActivity;
import com.rm.store.service.contract.ServiceContract;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServiceItemNetworkEntity;
import com.rm.store.service.model.entity.ServiceResponseEntity;
import com.rm.store.service.present.ServicePresent;
import com.rm.store.service.view.adapter.ServiceAdapter;
import com.rm.store.web.EchatActivty;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pid groups this page's tracking events under the main service page.
 */
@PageTrack(pid = "main_service")
public class ServiceFragment extends StoreBaseFragment implements ServiceContract.View {
    /**
     * 顶部容器
     */
    private View mTopView;
    /**
     * 底部聊天按钮
     */
    private ImageView mChatIv;
    /**
     * 顶部背景
     */
    private ImageView mTopBgIv;
    /**
     * 消息提示按钮
     */
    private ImageView mMessageHintIv;
    /**
     * Plain unread dot, shown when there is no unread count but the presenter still flags unread
     * messages.
     */
    private ImageView mRedDotIv;
    /**
     * Numeric unread badge; it and mRedDotIv are never visible at the same time.
     */
    private TextView mRedDotTv;
    /**
     * 购物车按钮
     */
    private ImageView mCartHintIv;
    /**
     * 购物车数量提示
     */
    private TextView mCartHintNumTv;
    /**
     * 搜索容器
     */
    private Group mSearchGroup;
    /**
     * 搜索背景
     */
    private View mSearchBgView;
    /**
     * 搜索
     */
    private TextView mSearchHintTv;
    /**
     * 内容列表
     */
    private XRecyclerView mContentRv;
    /**
     * 基础视图
     */
    private LoadBaseView mBaseView;
    /**
     * 控制类
     */
    private ServicePresent mPresent;
    /**
     * 数据源
     */
    private List<ServiceItemEntity> mEntities = new ArrayList<>();
    /**
     * 适配器
     */
    private ServiceAdapter mAdapter;
    /**
     * 顶部配置信息
     */
    private MainSettingEntity mTabTopEntity;
    /**
     * 是否拿到数据
     */
    private boolean mIsGotData;
    /**
     * 服务数据
     */
    private ServiceResponseEntity mEntity;
    /**
     * 位置权限提示弹框
     */
    private RmTitleDialog mLocationSettingDialog;
    /**
     * 是否因位置权限跳转到了设置页
     */
    private boolean mIsGoSettingByLocationPermission;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view and follows the fragment lifecycle;
        // mPresent stays null until setPresenter is called, and every load path calls through
        // mPresent.
        getLifecycle().addObserver(new ServicePresent(this));
        // The adapter keeps a reference to mEntities, which is why later refreshes mutate that
        // list rather than reassigning it.
        mAdapter = new ServiceAdapter(getActivity(), mEntities);
    }

    @Override
    public void initViews(View view) {
        mTopBgIv = view.findViewById(R.id.iv_top_bg);

        mTopView = view.findViewById(R.id.ll_top);
        // The bar height is dp_50 plus the status bar height so content clears the status bar; for
        // example, 150px plus a 72px status bar gives 222px. New params are created only when the
        // view has none.
        ViewGroup.LayoutParams topLayoutParams = mTopView.getLayoutParams();
        if (topLayoutParams == null) {
            topLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50)
                    + StatusBarUtil.getStatusBarHeight(getContext()));
        } else {
            topLayoutParams.height =
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50)
                    + StatusBarUtil.getStatusBarHeight(getContext());
        }
        mTopView.setLayoutParams(topLayoutParams);

        mMessageHintIv = view.findViewById(R.id.iv_message_hint);
        mMessageHintIv.setOnClickListener(v -> MessagesListActivity.start(getActivity()));
        mMessageHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintIv));

        mRedDotIv = view.findViewById(R.id.iv_dot_red);
        // Both badges start hidden until refreshMsgDotView reports a read state.
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv = view.findViewById(R.id.tv_dot_red);
        mRedDotTv.setVisibility(View.INVISIBLE);

        mCartHintIv = view.findViewById(R.id.iv_cart_hint_white);
        mCartHintIv.setOnClickListener(v -> {
            // 埋点
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("cart", StoreUserSession.getInstance().isLoggedIn())
                .put("type", "ServiceFragment")
                .build();
            RmStoreStatisticsHelper.getInstance().onEvent("cartActivtyOriginEntranceV2", "cart", map);
            CartActivity.start(getActivity());
        });
        mCartHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintIv));
        mCartHintNumTv = view.findViewById(R.id.tv_cart_hint_num);

        mSearchGroup = view.findViewById(R.id.group_search);
        // Search stays hidden until refreshData sees isShowSearch set.
        mSearchGroup.setVisibility(View.INVISIBLE);
        mSearchBgView = view.findViewById(R.id.view_search_bg);
        mSearchHintTv = view.findViewById(R.id.tv_search);
        mSearchHintTv.setOnClickListener(v -> {
            // 埋点
            HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("service_search", StoreUserSession.getInstance().isLoggedIn())
                .put("type", "main_service")
                .build();
            RmStoreStatisticsHelper.getInstance().onEvent("serviceSearchPageSourceV2", "service", params);
            // The current hint text, trimmed, is passed to the search page as its starting query.
            ServiceSearchActivity.start(getActivity(), mSearchHintTv.getText().toString().trim());
        });

        mContentRv = view.findViewById(R.id.rv_content);
        // The list only supports pull-to-refresh; onLoad is left empty because load-more is off.
        mContentRv.setIsCanLoadmore(false);
        mContentRv.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        mContentRv.getRecyclerView().setBackgroundColor(getResources().getColor(R.color.store_color_f9f9f9));
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            // Pull-to-refresh skips showLoadingView, so the list stays on screen while it reloads.
            @Override
            public void onRefresh() {
                // 获取DUID，然后进行数据请求
                mPresent.getDUID();
            }

            @Override
            public void onLoad() {
            }
        });

        mChatIv = view.findViewById(R.id.iv_chat);
        // Opens the chat screen with mode 3 and an empty extra argument.
        mChatIv.setOnClickListener(v -> EchatActivty.start(getActivity(), 3, ""));

        mBaseView = view.findViewById(R.id.view_base);
        // The state views are made transparent so the top background image shows through them.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // The retry button reruns the full load, loading view included.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByAgain());
        mBaseView.setVisibility(View.GONE);

        // 刷新顶部栏样式
        refreshTopBackgroundSettingView(mTabTopEntity);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast assumes the presenter handed over is always a ServicePresent.
        mPresent = (ServicePresent) present;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status bar text follows the banner: white on a dark configured banner, black when the
        // banner is bright or no config has arrived yet.
        if (!hidden) {
            if (mTabTopEntity != null && !mTabTopEntity.brightTopBannerBackground) {
                StatusBarUtil.setWhiteStatusBarText(getActivity());
            } else {
                StatusBarUtil.setBlackStatusBarText(getActivity());
            }
            // The data request is deferred until the first time the tab is shown, and the flag
            // keeps later shows from reloading.
            if (!mIsGotData) {
                mIsGotData = true;
                getDataByAgain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked only while the tab is actually visible.
        if (!isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, true);
        }
        // After the user returns from app settings, location is restarted only if permission was
        // granted there. The network item is put into its loading state first.
        if (getActivity() != null && mIsGoSettingByLocationPermission
            && StorePermissionHelper.hasLocationPermission(getActivity())) {
            notifyNetworkItem(true);
            mPresent.startLocation();
        }
        // Reset on every resume so a later resume does not retrigger location.
        mIsGoSettingByLocationPermission = false;
    }

    @Override
    public void notifyNetworkItem(boolean isShowLoading) {
        // Returns early when there is no response, no item list or no network section (a negative
        // position); the position indexes into mEntities.
        if (mEntity == null || mEntity.entities == null || mEntities.size() == 0 || mEntity.networkModelPosition < 0) {
            return;
        }
        ServiceItemEntity itemEntity = mEntities.get(mEntity.networkModelPosition);
        // true marks the network item as showing its loading state, and the single-item notify
        // redraws only that row.
        itemEntity.networkDataIsFromPageConfig = isShowLoading;
        mAdapter.notifyItemChanged(mEntity.networkModelPosition);
    }

    @Override
    public void getDataByAgain() {
        super.getDataByAgain();
        // Shows the loading view before requesting so the empty or error state is replaced right
        // away.
        showLoadingView();
        // 获取DUID，然后进行数据请求
        mPresent.getDUID();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A shared listener may supply the transition animation; a null result falls back to the
        // default fragment animation.
        if (RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener() != null) {
            Animation animation =
                RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener().onCreateAnimation(transit, enter,
                    nextAnim);
            if (animation != null) {
                return animation;
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void refreshCartEntranceView(boolean isShow) {
        mCartHintIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The badge shows only when the entrance is shown and already holds a count, so hiding the
        // entrance also hides the badge.
        mCartHintNumTv.setVisibility(!isShow || TextUtils.isEmpty(mCartHintNumTv.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshCartNum(int cartNum) {
        // With the cart entrance hidden, the count is dropped and the badge stays hidden.
        if (mCartHintIv.getVisibility() != View.VISIBLE) {
            mCartHintNumTv.setVisibility(View.GONE);
            return;
        }
        mCartHintNumTv.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        // A count of 3 shows "3"; 0 or less hides the badge and clears its text, which
        // refreshCartEntranceView then treats as nothing to show.
        mCartHintNumTv.setText(cartNum > 0 ? String.valueOf(cartNum) : "");
    }

    @Override
    public void showImeiCheckResultView(boolean isSuccess, String msg, ProtectionPurchaseProductEntity entity) {
        // On success the purchase choice page opens only when a product entity came back; on
        // failure only the message is shown.
        if (isSuccess) {
            if (entity != null) {
                CnProtectionPurchaseChoiceActivity.start(getActivity(), entity);
            }
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void refreshTopBackgroundSettingView(MainSettingEntity tabTopEntity) {
        mTabTopEntity = tabTopEntity;
        // The config is stored before this guard, so a call that arrives before initViews is
        // reapplied when initViews calls this with mTabTopEntity.
        if (mTopBgIv == null || isDetached()) {
            return;
        }
        // Both colour sets are loaded up front; the config's brightness flag picks between them
        // below.
        int whiteColor = getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
        int blackColor = getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000);
        Drawable whiteHintCartDrawable = getContext().getResources().getDrawable(R.drawable.store_common_radius12_ffffff_20);
        Drawable blackHintCartDrawable = getContext().getResources().getDrawable(R.drawable.store_common_radius12_000000_10);
        if (tabTopEntity == null) {
            mTopBgIv.setImageResource(R.color.store_color_f9f9f9);

            mMessageHintIv.setImageResource(R.drawable.store_message_hint_black);
            mCartHintIv.setImageResource(R.drawable.store_ic_shopping_cart);
            mCartHintNumTv.setBackground(blackHintCartDrawable);
            mCartHintNumTv.setTextColor(blackColor);

            mSearchBgView.setBackgroundResource(R.drawable.store_common_radius100_000000_5);
        } else {
            // The configured background is requested with #f9f9f9 as the fallback argument; the
            // value is either an image URL or a colour string.
            String topBackground = tabTopEntity.getTabTopBackground("#f9f9f9");
            float topWidth = ScreenUtils.getScreenWidth();
            float topHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
                + StatusBarUtil.getStatusBarHeight(getContext());
            // A value starting with "http" is loaded as an image sized to screen width by dp_48
            // plus the status bar height. Anything else goes to Color.parseColor, which throws
            // IllegalArgumentException on an unparsable string.
            if (topBackground.startsWith("http")) {
                new ImageInfo(topBackground).dealWH(topWidth, topHeight).refreshViewWHByWidth(mTopBgIv,
                    ScreenUtils.getScreenWidth());
                ImageLoader2.getInstance().loadUrl(this, topBackground, mTopBgIv);
            } else {
                new ImageInfo("").dealWH(topWidth, topHeight).refreshViewWHByWidth(mTopBgIv,
                    ScreenUtils.getScreenWidth());
                mTopBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(topBackground)));
            }

            // A bright banner gets the dark message, cart and badge styling, and a dark banner
            // gets the white variants, matching the status bar choice in onHiddenChanged.
            mMessageHintIv.setImageResource(
                tabTopEntity.brightTopBannerBackground ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
            mCartHintIv.setImageResource(
                tabTopEntity.brightTopBannerBackground ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
            mCartHintNumTv.setBackground(
                tabTopEntity.brightTopBannerBackground ? blackHintCartDrawable : whiteHintCartDrawable);
            mCartHintNumTv.setTextColor(tabTopEntity.brightTopBannerBackground ? blackColor : whiteColor);

            mSearchBgView.setBackgroundResource(
                tabTopEntity.brightTopBannerBackground ? R.drawable.store_common_radius100_000000_5 : R.drawable.store_common_radius80_f9f9f9);
        }
    }

    @Override
    public void refreshData(ServiceResponseEntity entity) {
        // The response is kept so later network-section updates can find networkModelPosition.
        mEntity = entity;
        if (entity == null) {
            mSearchGroup.setVisibility(View.INVISIBLE);
            mChatIv.setVisibility(View.GONE);
        } else {
            mSearchGroup.setVisibility(entity.isShowSearch ? View.VISIBLE : View.INVISIBLE);
            mSearchHintTv.setText(entity.searchHint);

            mChatIv.setVisibility(entity.isShowBottomChatEntrance ? View.VISIBLE : View.GONE);
        }
        // Cleared and refilled in place because the adapter holds this list; a null response or
        // null item list leaves the list empty.
        mEntities.clear();
        if (entity != null && entity.entities != null) {
            mEntities.addAll(entity.entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshNetworkList(List<ServiceItemNetworkEntity> networkEntities) {
        // Same guards as notifyNetworkItem, so network results arriving before page data are
        // dropped.
        if (mEntity == null || mEntity.entities == null || mEntities.size() == 0 || mEntity.networkModelPosition < 0) {
            return;
        }
        ServiceItemEntity itemEntity = mEntities.get(mEntity.networkModelPosition);
        itemEntity.networkEntities = networkEntities;
        // Clearing the flag ends the loading state set by notifyNetworkItem(true).
        itemEntity.networkDataIsFromPageConfig = false;
        mAdapter.notifyItemChanged(mEntity.networkModelPosition);
    }

    @Override
    public void showEmptyView() {
        mTopView.setVisibility(View.INVISIBLE);
        mContentRv.setVisibility(View.GONE);
        // Ends a pending pull-to-refresh so the refresh header does not stay open.
        mContentRv.stopRefresh(false, false);

        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String msg) {
        // With nothing loaded yet the full-screen error replaces the page. With items already
        // shown, the list is kept, the refresh is ended and only the toast reports the error.
        if (mEntities == null || mEntities.size() == 0) {
            mTopView.setVisibility(View.INVISIBLE);
            mContentRv.setVisibility(View.GONE);

            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);

            mContentRv.stopRefresh(false, false);
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingView() {
        // The top bar and list are hidden only on first load; with existing items the loading view
        // overlays them.
        if (mEntities == null || mEntities.size() == 0) {
            mTopView.setVisibility(View.INVISIBLE);
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showLocationPermissionHintDialog() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is built once and reused on later permission prompts.
        if (mLocationSettingDialog == null) {
            mLocationSettingDialog = new RmTitleDialog(getActivity());
            mLocationSettingDialog.refreshView(getResources().getString(R.string.store_location_need_dialog_tips),
                getResources().getString(R.string.store_location_need_dialog_content),
                getResources().getString(R.string.store_cancel),
                getResources().getString(R.string.store_go_open_it));
            mLocationSettingDialog.setOnCancelClickListener(v -> {
                mLocationSettingDialog.cancel();
            });
            mLocationSettingDialog.setOnConfirmClickListener(v -> {
                mLocationSettingDialog.cancel();
                // Records the trip to settings so onResume knows to check the permission again.
                mIsGoSettingByLocationPermission = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's details page in system settings, where location permission can
                // be granted.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            });
        }
        mLocationSettingDialog.show();
    }

    @Override
    public void refreshMsgDotView(TupleTwo<Integer, Boolean> readState) {
        // Both badges are reset first so a null state leaves them hidden.
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv.setVisibility(View.INVISIBLE);
        if (readState == null) {
            return;
        }
        if (readState.getFirst() > 0) {
            mRedDotTv.setVisibility(View.VISIBLE);
            // The first value is the unread count: 120 shows "99+" and 5 shows "5". At 0 the
            // second value alone decides whether the plain dot shows.
            mRedDotTv.setText(readState.getFirst() > 99 ? "99+" : String.valueOf(readState.getFirst()));
        } else {
            mRedDotIv.setVisibility(readState.getSecond() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showSuccessView() {
        // The top bar and list are made visible here only while mEntities is empty.
        if (mEntities == null || mEntities.size() == 0) {
            mTopView.setVisibility(View.VISIBLE);
            mContentRv.setVisibility(View.VISIBLE);
        }
        // Ends the pull-to-refresh as successful and hides the state overlay.
        mContentRv.stopRefresh(true, false);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }
}

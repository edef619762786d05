/*
 * Renders a module page in a 360-span grid, with an optional top bar that fades in as the list
 * scrolls, a sticky floor tab bar, a back-to-top button, a bottom floating image and auto-playing
 * videos. The presenter handed in through setPresenter loads data with getList and answers through
 * refreshData, refreshFloorView, refreshBottomFloatView and the show*View methods. initViews reads
 * mBarHeight, mIsShowBack and mIsImmersiveInDiscover, which init sets. mEntities is the one list
 * shared by the adapter, the span lookup and both scroll paths, so it is cleared and refilled in
 * place rather than replaced. Video playback follows lifecycle and hidden state: it stops on
 * pause, hide or refresh and restarts through findAndPlayAutoPlayVideo.
 */
package com.rm.store.toybrick.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.toybrick.contract.ToyBrickContract;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickImageEntity;
import com.rm.store.toybrick.model.entity.ToyBrickResponseEntity;
import com.rm.store.toybrick.model.entity.ToyBrickTopBarEntity;
import com.rm.store.toybrick.model.entity.ToyBrickVideoEntity;
import com.rm.store.toybrick.present.ToyBrickPresent;
import com.rm.store.toybrick.view.adapter.ToyBrickAdapter;
import com.rm.store.toybrick.view.adapter.ToyBrickGridLayoutManagerSpanSizeLookup;
import com.rm.store.toybrick.view.widget.ToyBrickFloorView;
import com.rm.store.toybrick.view.widget.ToyBrickImageView;
import com.rm.store.toybrick.view.widget.ToyBrickVideoView;

import share.ShareDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * @描述: 积木页面
 */
public class ToyBrickFragment extends StoreBaseFragment implements ToyBrickContract.View, DefaultLifecycleObserver {
    /**
     * Log tag used by the lifecycle and argument traces below.
     */
    private static final String TAG = ToyBrickFragment.class.getSimpleName();

    /**
     * 数据presenter
     */
    private ToyBrickPresent mPresent;

    /**
     * 背景
     */
    private FrameLayout mAllFl;

    /**
     * 顶部栏
     */
    private CommonBackBar mCommonBackBar;
    /**
     * Image title shown instead of the text title when the top bar style is 2; it is hidden in
     * every other case.
     */
    private ImageView mTitleIv;

    /**
     * 楼层view
     */
    private ToyBrickFloorView mFloorView;

    /**
     * 内容
     */
    private FrameLayout mContentFl;

    /**
     * 内容rv
     */
    private XRecyclerView mContentRv;

    /**
     * activity code
     */
    private String mActivityId;

    /**
     * rv的layoutmanager
     */
    private GridLayoutManager mContentRvLayoutManager;

    /**
     * adapter
     */
    private ToyBrickAdapter mAdapter;

    /**
     * 数据集合
     */
    private List<ToyBrickEntity> mEntities = new ArrayList<>();

    /**
     * 底部图标
     */
    private ToyBrickImageView mBottomFloatView;

    /**
     * 到顶视图
     */
    private ImageView mTopIv;

    /**
     * 缺省页
     */
    private LoadBaseView mBaseView;

    /**
     * 内容动画view
     */
    private View mContentAnimationView;

    /**
     * 记录楼层跳转的索引
     */
    private HashMap<String, Integer> mFloorPositionData;

    /**
     * 顶部bar改变监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * 顶部bar高度/楼层view高度
     */
    private int mBarHeight, mFloorViewHeight;

    /**
     * 外面添加的滑动监听
     */
    private RecyclerView.OnScrollListener mOuterOnScrollListener;
    /**
     * Stored by setSimpleMultiPurposeListener and attached to mContentRv only in initViews, so it
     * takes effect only if it is set before the views are created.
     */
    private OnMultiListener mSimpleMultiPurposeListener;

    /**
     * 是否显示顶部栏
     */
    private boolean mIsShowBack;

    /**
     * 是否沉浸式
     */
    private boolean mIsImmersiveInDiscover;

    /**
     * 顶部数据
     */
    private ToyBrickTopBarEntity mTopBarEntity;

    /**
     * 顶部bar的白色/透明切换的界限
     */
    private float mBarWhiteHeight;

    /**
     * statusBar的样式是否是透明模式
     */
    private boolean mStatusBarIsTranslucentModel;

    /**
     * Fragment是否隐藏
     */
    private boolean mIsHidden;

    /**
     * 楼层view要展示的位置，<0说明没有要展示的，>=0说明有要展示的位置
     */
    private int mFloorViewPosition = -1;

    /**
     * 是否找到过自动播放的view
     */
    private boolean mIsFoundAndPlayAutoPlayVideo;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_toy_brick;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LogUtil2.i(TAG, "init activity " + getActivity());
        // The new presenter is registered as a lifecycle observer but not kept here; mPresent is
        // assigned only in setPresenter, so every call through mPresent assumes that callback has
        // already run.
        getLifecycle().addObserver(new ToyBrickPresent(this));
        getLifecycle().addObserver(this);
        LogUtil2.i(TAG, "init arguments " + getArguments());

        // Without arguments mActivityId stays null and both flags stay false, which leads to the
        // finish branch below.
        if (getArguments() != null) {
            mActivityId = getArguments().getString("activityCode");
            mIsShowBack = getArguments().getBoolean("isShowBar", false);
            mIsImmersiveInDiscover = getArguments().getBoolean("isImmersive", false);
        }

        // The adapter gets the same list instance that refreshData later clears and refills.
        mAdapter = new ToyBrickAdapter(getActivity(), mEntities);
        mAdapter.setItemClickListener(new ToyBrickAdapter.CouponClickListener() {
            @Override
            public void onCouponClick(ToyBrickCommonCouponEntity result, int position) {
                // The loading view shown here is hidden again by showGainPrizeResult, which calls
                // showSuccessView.
                if (mPresent != null) {
                    showLoadingView();
                    mPresent.gainPrize(result, position);
                }
            }
        });

        // Cumulative scroll distance at which the top bar becomes fully opaque. For a screen 1080
        // px wide, 1080 / 1.6363636 ≈ 660, which halves to ≈ 330 px.
        mBarWhiteHeight = (int) (ScreenUtils.getScreenWidth() / 1.6363636F / 2.0F);

        // Bar height is dp_50 in immersive mode and dp_48 otherwise, plus the status bar height.
        // It drives the floor view margin, the content margin and the scroll offsets.
        if (mIsImmersiveInDiscover) {
            mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50) + StatusBarUtil.getStatusBarHeight(getActivity());
        } else {
            mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getActivity());
        }

        mFloorViewHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40);
        // A missing activity code finishes the host activity, but init still returns normally, so
        // the rest of the setup runs anyway.
        if (TextUtils.isEmpty(mActivityId)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

    }

    @Override
    public void initViews(View content) {
        mAllFl = content.findViewById(R.id.fl_all);

        mCommonBackBar = content.findViewById(R.id.view_bar);
        mCommonBackBar.setBackIvResource(R.drawable.store_back_black_white);
        mCommonBackBar.setShareIvResource(R.drawable.store_share_black_white);

        mCommonBackBar.adjustHeight();
        mCommonBackBar.setOnBackListener(v -> getActivity().finish());
        // Sharing happens only when the top bar data enables it and carries share options. A null
        // dialog is skipped.
        mCommonBackBar.setOnShareListener(v -> {
            if (mTopBarEntity != null && mTopBarEntity.show_share && mTopBarEntity.share_option != null) {
                Dialog dialog = ShareDialogHelper.getInstance().createShareDialog(getActivity(), "", mTopBarEntity.share_option.description, mTopBarEntity.share_option.link, "", "");
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
        // The bar is visible only when the isShowBar argument was true.
        mCommonBackBar.setVisibility(mIsShowBack ? View.VISIBLE : View.GONE);

        mTitleIv = content.findViewById(R.id.iv_title);
        mTitleIv.setVisibility(View.GONE);

        mFloorView = content.findViewById(R.id.view_floor);
        ViewGroup.LayoutParams layoutParams = mFloorView.getLayoutParams();
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = mBarHeight;
            mFloorView.setLayoutParams(layoutParams);
        }

        mContentFl = content.findViewById(R.id.fl_content);
        // With the bar hidden, the content sits below the bar height, or at 0 when immersive. With
        // the bar shown, refreshContentAndTopBarView sets this margin once data arrives.
        if (!mIsShowBack) {
            ViewGroup.LayoutParams contentFlLayoutParams = mContentFl.getLayoutParams();
            if (contentFlLayoutParams != null) {
                ((FrameLayout.LayoutParams) contentFlLayoutParams).topMargin = mIsImmersiveInDiscover ? 0 : mBarHeight;
                mContentFl.setLayoutParams(contentFlLayoutParams);
            }
        }

        mContentRv = content.findViewById(R.id.rv_content);
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        // The grid has 360 spans. The lookup returns the entity at each position so the span sizes
        // come from the data, which means mEntities must stay in step with the adapter.
        mContentRvLayoutManager = new GridLayoutManager(getActivity(), 360);
        mContentRvLayoutManager.setSpanSizeLookup(new ToyBrickGridLayoutManagerSpanSizeLookup() {
            @Override
            public ToyBrickEntity getEntity(int position) {
                return mEntities.get(position);
            }
        });
        mContentRv.setLayoutManager(mContentRvLayoutManager);
        // Load-more is off; only pull-to-refresh reloads the page.
        mContentRv.setIsCanLoadmore(false);
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Videos are stopped before the reload, so no player keeps running while the list
                // is replaced.
                onAdapterPause();
                mPresent.getList(mActivityId);
            }

            @Override
            public void onLoad() {
            }
        });
        mContentRv.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Sums every dy since the listener was attached and is never reset on refresh.
            private int mTotalY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalY += dy;

                int recyclerViewHeight = mContentRv.getHeight();
                // The back-to-top button appears once cumulative scroll exceeds one list height.
                // With a height of 1800 px it shows from 1801 px down.
                if (mTotalY > recyclerViewHeight) {
                    mTopIv.setVisibility(View.VISIBLE);
                } else {
                    mTopIv.setVisibility(View.GONE);
                }

                int firstVisibleItemPosition = mContentRvLayoutManager.findFirstVisibleItemPosition();
                // In translucent mode the list runs under the bar, so edges are measured from the
                // bar bottom. Otherwise the list already starts below the bar, and 0 is the edge.
                int barHeight = mStatusBarIsTranslucentModel ? mBarHeight : 0;
                RecyclerView.ViewHolder firstVisibleItemViewHolder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition);

                // 找到并播放自动播放的视频
                if (mIsFoundAndPlayAutoPlayVideo) {
                    // Scroll-driven autoplay starts only after the first refreshData post has set
                    // the flag, and only when the first visible holder is laid out.
                    if (firstVisibleItemViewHolder != null) {
                        findAndPlayAutoPlayVideo();
                    }
                }

                if (mFloorPositionData != null && mFloorPositionData.size() > 0) {
                    // While the floor module holder is laid out, the sticky bar shows once its top
                    // passes above the edge. With barHeight 0, a y of -5 shows it and a y of 10
                    // hides it. When the holder has been recycled, the sticky bar shows only if
                    // the floor position is at or above the first visible item.
                    if (mFloorViewPosition >= 0) {
                        // 楼层view显示的position存在
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(mFloorViewPosition);
                        if (viewHolder != null) {
                            // 获取当前位置处是否已经同bar重叠，用这个来判断楼层view是否需要显示
                            mFloorView.setVisibility(viewHolder.itemView.getY() >= barHeight ? View.GONE : View.VISIBLE);
                        } else {
                            // 获取当前可以见的position用来和楼层view的position比较来决定是否显示
                            mFloorView.setVisibility(mFloorViewPosition <= firstVisibleItemPosition ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // 楼层view不应该显示
                        mFloorView.setVisibility(View.GONE);
                    }

                    // Walks down from the first visible item while each item's top is at or above
                    // the floor bar's bottom edge. The last item whose id is in mFloorPositionData
                    // wins. With barHeight 0, floor height 120 and item tops -50, 60 and 200, the
                    // third gives 80 > 0 and stops the walk.
                    int position = -1;
                    int itemCount = mEntities != null ? mEntities.size() : 0;
                    for (int i = firstVisibleItemPosition; i < itemCount; i++) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
                        // 说明该item不可见
                        if (viewHolder == null) {
                            // No holder means the walk has left the laid-out range.
                            break;
                        }

                        // item的位置y - 楼层view的高度 - 顶部bar高度（大于等于0）
                        float itemViewY = viewHolder.itemView.getY() - mFloorViewHeight - barHeight;
                        if (itemViewY > 0) {
                            // 说明item已经完全盖住楼层view
                            break;
                        }

                        ToyBrickEntity entity = mEntities.get(i);
                        if (entity != null && !TextUtils.isEmpty(entity.id) && mFloorPositionData.containsKey(entity.id)) {
                            Integer pos = mFloorPositionData.get(entity.id);
                            if (pos != null) {
                                position = pos;
                            }
                        }
                    }

                    // The tab selection and the adapter change only when a mapped item was found;
                    // otherwise the previous selection stays.
                    if (position >= 0) {
                        mFloorView.setSelectedPosition(position);
                        mAdapter.scrollToFloor(position);
                    }
                }
            }
        });

        // The outer listener is attached only here, never later.
        if (mOuterOnScrollListener != null) {
            mContentRv.addOnScrollListener(mOuterOnScrollListener);
        }
        if (mSimpleMultiPurposeListener != null) {
            mContentRv.setMultiPurposeListener(mSimpleMultiPurposeListener);
        }

        mBottomFloatView = content.findViewById(R.id.view_bottom_float);

        mTopIv = content.findViewById(R.id.iv_top);
        mTopIv.setVisibility(View.GONE);
        mTopIv.setOnClickListener(v -> mContentRv.getRecyclerView().smoothScrollToPosition(0));
        mTopIv.setOnTouchListener(new PressFeedbackViewTouchListener(mTopIv));

        mContentAnimationView = content.findViewById(R.id.view_content_animation);

        mBaseView = content.findViewById(R.id.view_base);
        // Retry shows the loading state and reloads the same activity code.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getList(mActivityId);
        });
        mBaseView.setVisibility(View.GONE);

        // Built here but attached only by refreshContentAndTopBarView, and only in translucent
        // mode.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Its own counter, separate from the one in the listener above.
            private int mTotalY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalY += dy;

                // When the first item's top is within 20 px of 0, the count resets, so the bar is
                // fully transparent at the top whatever dy has added up to.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                if (viewHolder != null) {
                    float y = viewHolder.itemView.getY();
                    if (Math.abs(y) < 20) {
                        mTotalY = 0;
                    }
                }

                // Scrolling up with 20 px or less left also forces 0.
                if (dy < 0) {
                    // 向上滑动
                    if (mTotalY <= 20) {
                        mTotalY = 0;
                    }
                }

                // Alpha is proportional to the distance. With mBarWhiteHeight 330 and mTotalY 165,
                // the background alpha is 127 and the title alpha is 0.5. From 330 on, the bar is
                // opaque and the status bar is white.
                if (mTotalY >= mBarWhiteHeight) {
                    mCommonBackBar.getBackground().setAlpha(255);
                    mCommonBackBar.setTitleTextAlpha(1.0f);
                    StatusBarUtil.setWhiteStatusBar(getActivity());
                } else {
                    mCommonBackBar.getBackground().setAlpha((int) (mTotalY / mBarWhiteHeight * 255.0f));
                    mCommonBackBar.setTitleTextAlpha(mTotalY / mBarWhiteHeight);
                    StatusBarUtil.setTranslucentStatusBar(getActivity());
                }
            }
        };
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The first load shows the loading state before requesting the list.
        showLoadingView();
        mPresent.getList(mActivityId);
    }

    @Override
    public void showSuccessView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.VISIBLE);

        // 4: 加载完成
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        // The overlay fade runs once: when it ends, alpha is 0 and the view is GONE, so later
        // calls skip it.
        if (mContentAnimationView.getAlpha() > 0) {
            mContentAnimationView.animate().alpha(0.0f).setDuration(260).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mContentAnimationView != null) {
                        mContentAnimationView.setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }

    @Override
    public void showErrorView(String msg) {
        // With content already shown, a failure keeps the list visible and only shows a toast.
        // With nothing shown, the error page with retry appears. The toast shows in both cases.
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
            refreshBottomFloatView(null);
            mBaseView.setVisibility(View.VISIBLE);
            // 3: 加载失败
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }

        mContentRv.stopRefresh(false, false);
        ToastUtil.show(msg);
    }

    @Override
    public void showEmptyView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        // The floating image is cleared along with the content.
        refreshBottomFloatView(null);
        mBaseView.setVisibility(View.VISIBLE);
        // 2: 空数据
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showLoadingView() {
        // Existing content stays visible behind the loading view; the list is hidden only when it
        // is empty.
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        // 1: 加载中
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void needRefreshPage() {
        // Reruns the first-load path, including the loading view.
        getDataByFirst();
    }

    @Override
    public void refreshFloorView(TupleTwo<ToyBrickFloorEntity, HashMap<String, Integer>> data) {
        // Null data leaves the previous floor bar and map in place.
        if (data == null) {
            return;
        }

        mFloorView.bind(data.getFirst());
        mFloorPositionData = data.getSecond();
        // Stays hidden until the scroll logic or a floor jump shows it.
        mFloorView.setVisibility(View.GONE);
    }

    @Override
    public void refreshBottomFloatView(ToyBrickImageEntity entity) {
        mBottomFloatView.setData(entity);
    }

    @Override
    public void refreshData(ToyBrickResponseEntity data) {
        // Cleared in place because the adapter and the span lookup hold this same instance.
        mTopBarEntity = null;
        mEntities.clear();

        // Null data leaves an empty list without showing the empty view.
        if (data == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        ToyBrickTopBarEntity topBarEntity = null;
        if (data.topBarEntity != null) {
            // The cast throws ClassCastException unless topBarEntity really is a
            // ToyBrickTopBarEntity.
            topBarEntity = (ToyBrickTopBarEntity) data.topBarEntity;
        }
        mTopBarEntity = topBarEntity;
        refreshContentAndTopBarView(data, topBarEntity);

        List<ToyBrickEntity> entities = data.entities;
        if (entities != null) {
            // The index of the first module with moduleType 10 is where the floor bar becomes
            // sticky. It stays -1 when there is none, which keeps the floor bar hidden while
            // scrolling.
            mFloorViewPosition = -1;

            for (int i = 0; i < entities.size(); i++) {
                ToyBrickEntity entity = entities.get(i);
                // 10: 楼层模块
                if (entity.moduleType == 10) {
                    mFloorViewPosition = i;
                    break;
                }
            }

            mEntities.addAll(entities);
        }

        mAdapter.notifyDataSetChanged();

        if (mEntities.size() == 0) {
            showEmptyView();
        }

        // 刷新完成后再找到并播放自动播放的视频
        mContentRv.getRecyclerView().post(() -> {
            findAndPlayAutoPlayVideo();
            mIsFoundAndPlayAutoPlayVideo = true;
        });
    }

    @Override
    public void showGainPrizeResult(boolean isSuccessful, String errorMsg, boolean refreshCoupon, int position) {
        // Hides the loading view shown by onCouponClick.
        showSuccessView();
        ToastUtil.show(isSuccessful ? getResources().getString(R.string.store_coupon_toy_brick_gain_successful_hint) : errorMsg);
        if (refreshCoupon) {
            // Redraws only that coupon row, and only when the presenter asks.
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a ToyBrickPresent, or the cast throws.
        mPresent = (ToyBrickPresent) presenter;
    }

    /**
     * 刷新顶部栏和内容背景的view
     */
    private void refreshContentAndTopBarView(ToyBrickResponseEntity entity, ToyBrickTopBarEntity topBarEntity) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so this
        // color and the top bar colors must be valid color strings.
        if (entity != null && entity.pageConfig != null && !TextUtils.isEmpty(entity.pageConfig.backgroundColor)) {
            mContentRv.setBackgroundColor(Color.parseColor(entity.pageConfig.getBackgroundColor()));
        } else {
            mContentRv.setBackgroundColor(getResources().getColor(R.color.store_color_f5f5f5));
        }

        // Bar styling, status bar mode and the fade listener are touched only when the bar is
        // shown.
        if (mIsShowBack) {
            if (topBarEntity == null) {
                mCommonBackBar.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
                mCommonBackBar.setShareIvVisible(false);
                mCommonBackBar.setTitleText("");
                mTitleIv.setVisibility(View.GONE);
            } else {
                mCommonBackBar.setBackgroundColor(Color.parseColor(topBarEntity.getBackgroundColor()));
                // With first_screen_displayed the bar starts opaque; otherwise it starts
                // transparent and the fade listener brings it in.
                mCommonBackBar.getBackground().setAlpha(topBarEntity.first_screen_displayed ? 255 : 0);

                // style 1: 文字标题，2: 图片标题
                if (1 == topBarEntity.style) {
                    mCommonBackBar.setTitleTextColor(Color.parseColor(topBarEntity.getTitleColor()));
                    mCommonBackBar.setTitleText(topBarEntity.title);
                    mTitleIv.setVisibility(View.GONE);
                } else if (2 == topBarEntity.style && topBarEntity.title_image != null) {
                    mCommonBackBar.setTitleText("");
                    mTitleIv.setVisibility(View.VISIBLE);

                    // Height is fixed at dp_48 and the width keeps the image ratio, so a 600 × 120
                    // image gets 5 × height. Missing sizes fall back to dp_160.
                    int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48);
                    int width;
                    if (topBarEntity.title_image.width > 0 && topBarEntity.title_image.height > 0) {
                        width = (int) ((topBarEntity.title_image.width / (topBarEntity.title_image.height)) * height);
                    } else {
                        width = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_160);
                    }

                    ViewGroup.LayoutParams layoutParams = mTitleIv.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = height;
                        layoutParams.width = width;
                    }

                    ImageLoader2.getInstance().loadUrl(this, topBarEntity.title_image.image_url, mTitleIv);
                } else {
                    mCommonBackBar.setTitleText("");
                    mTitleIv.setVisibility(View.GONE);
                }

                // Shown under the same condition the share click checks.
                mCommonBackBar.setShareIvVisible(topBarEntity.show_share && topBarEntity.share_option != null);
            }

            // Translucent mode means a top bar exists and is not first_screen_displayed. The list
            // then starts at margin 0 under the transparent bar; otherwise it starts below the
            // bar.
            mStatusBarIsTranslucentModel = topBarEntity == null || topBarEntity.first_screen_displayed ? false : true;
            ViewGroup.LayoutParams params = mContentFl.getLayoutParams();
            if (params != null) {
                ((FrameLayout.LayoutParams) params).topMargin = mStatusBarIsTranslucentModel ? 0 : mBarHeight;
                mContentFl.setLayoutParams(params);
            }

            // Translucent mode gets a translucent status bar and the fade listener. Otherwise the
            // status bar is white and the listener is removed, so scrolling no longer changes the
            // opaque bar.
            if (mStatusBarIsTranslucentModel) {
                StatusBarUtil.setTranslucentStatusBar(getActivity());
                // Removed first so a later refresh never adds the same listener more than once.
                mContentRv.getRecyclerView().removeOnScrollListener(mOnScrollListener);
                mContentRv.getRecyclerView().addOnScrollListener(mOnScrollListener);
            } else {
                StatusBarUtil.setWhiteStatusBar(getActivity());
                mContentRv.getRecyclerView().removeOnScrollListener(mOnScrollListener);
            }
        }

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
        LogUtil2.i(TAG, "onDestroy");
        // Disposes the adapter's subscriptions when the lifecycle ends.
        onAdapterCancelAllBus();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        LogUtil2.i(TAG, "onPause");
        // Every pause stops video playback.
        onAdapterPause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        LogUtil2.i(TAG, "onResume");
        // A hidden fragment does not restart video on resume.
        if (!mIsHidden) {
            findAndPlayAutoPlayVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil2.i(TAG, "onHiddenChanged:" + hidden);
        mIsHidden = hidden;

        // Hiding stops videos, and showing again looks for one to autoplay.
        if (hidden) {
            onAdapterPause();
        } else {
            findAndPlayAutoPlayVideo();
        }
    }

    /**
     * 找到并播放自动播放的视频
     */
    private void findAndPlayAutoPlayVideo() {
        int size = mEntities == null ? 0 : mEntities.size();
        if (size == 0) {
            return;
        }

        if (mContentRvLayoutManager == null) {
            return;
        }

        int firstVisibleItemPosition = mContentRvLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mContentRvLayoutManager.findLastVisibleItemPosition();
        // Positions are -1 when nothing is laid out yet.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }

        // Scans the visible range and starts at most one video. The scan returns as soon as one
        // plays or an auto_play item has no holder.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            ToyBrickEntity baseEntity = mEntities.get(i);
            if (baseEntity == null || !(baseEntity instanceof ToyBrickVideoEntity)) {
                continue;
            }

            ToyBrickVideoEntity videoEntity = (ToyBrickVideoEntity) baseEntity;
            if (videoEntity.auto_play) {
                RecyclerView.ViewHolder viewHolder = mContentRv.getRecyclerView().findViewHolderForLayoutPosition(i);
                if (viewHolder == null) {
                    // A missing holder ends the whole scan, not just this item.
                    return;
                }

                float recyclerViewHeight = mContentRv.getRecyclerView().getHeight();
                float itemViewAbsY = Math.abs(viewHolder.itemView.getY());
                float itemViewHeight = viewHolder.itemView.getHeight();

                ToyBrickVideoView videoView = viewHolder.itemView.findViewById(R.id.view_toy_brick_video);
                // The first visible video plays if no more than half of it is off the top. With a
                // height of 400, y -150 gives 150 ≤ 200 and it plays. y -250 pauses it, and the
                // scan goes on.
                if (i == firstVisibleItemPosition) {
                    // 上滑，顶部是第一个，判断出现的高度是否合适
                    if (itemViewAbsY <= itemViewHeight / 2.0f) {
                        videoView.autoPlay();
                        return;
                    } else {
                        videoView.pausePlayback();
                    }
                } else if (i == lastVisibleItemPosition) {
                    // 下滑，判断最后一个Item是否出现的多
                    if (recyclerViewHeight - itemViewAbsY >= itemViewHeight / 2.0f) {
                        // The last visible video plays when at least half of it is inside the
                        // list. With a list height of 1800, item y 1500 and height 400, 300 ≥ 200,
                        // so it plays.
                        videoView.autoPlay();
                        return;
                    } else {
                        videoView.pausePlayback();
                    }
                } else {
                    // 其他位置，直接自动播放
                    videoView.autoPlay();
                    // Items between the first and last are fully visible, so they play directly.
                    return;
                }
            }
        }
    }

    public void onAdapterCancelAllBus() {
        if (mAdapter != null) {
            mAdapter.disposeSubscriptions();
        }
    }

    public void onAdapterPause() {
        if (mAdapter != null) {
            mAdapter.stopVideo();
        }
    }

    public void onAdapterResume() {
        if (mAdapter != null) {
            // Counterpart of onAdapterPause; the adapter's resumeVideo does the restart.
            mAdapter.resumeVideo();
        }
    }

    /**
     * 设置滑动监听
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Only stores the listener; initViews attaches it. A call after the views exist does not
        // reach the list.
        mOuterOnScrollListener = listener;
    }

    /**
     * 移除滑动监听
     */
    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Removes from the inner RecyclerView. It does nothing before the views exist or for null.
        if (mContentRv != null && listener != null) {
            mContentRv.getRecyclerView().removeOnScrollListener(listener);
        }
    }

    public void setSimpleMultiPurposeListener(OnMultiListener simpleMultiPurposeListener) {
        mSimpleMultiPurposeListener = simpleMultiPurposeListener;
    }

    /**
     * 根据楼层跳转到指定位置
     *
     * @param position 楼层位置
     */
    @Override
    public void changeShowPositionByFloor(int position) {
        // Shows the floor bar at once, since the jump lands below it.
        mFloorView.setVisibility(View.VISIBLE);
        int extraOffset;
        // The extra offset makes the target's top land below the floor bar, and also below the top
        // bar when the list runs under it.
        if (mStatusBarIsTranslucentModel) {
            //需要减去顶部bar的高度
            extraOffset = mBarHeight + mFloorViewHeight;
        } else {
            // 需要减去楼层View的高度
            extraOffset = mFloorViewHeight;
        }
        RecyclerView.SmoothScroller mScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 10 / densityDpi ms per pixel, about 0.021 at 480 dpi. That is faster than the
                // scroller's default of 25 / densityDpi.
                return 10f / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                // -1 is SNAP_TO_START. With mBarHeight 200 and floor 120 in translucent mode,
                // extraOffset is 320; for a target at y 1000, dy is -1000, so the scroll is 1000 -
                // 320 = 680 and the target's top ends at 320.
                final int dy = calculateDyToMakeVisible(targetView, -1);
                final int distance = (int) Math.sqrt(dx * dx + dy * dy);
                final int time = calculateTimeForDeceleration(distance);
                // A zero duration skips the update, leaving the default action.
                if (time > 0) {
                    action.update(-dx, -dy - extraOffset, time, mDecelerateInterpolator);
                }
            }
        };
        mScroller.setTargetPosition(position);
        mContentRvLayoutManager.startSmoothScroll(mScroller);
    }

}

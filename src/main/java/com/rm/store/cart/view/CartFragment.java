/*
 * Shows the shopping cart as a two-column list with a bottom bar for choosing items, paying and
 * deleting. User taps and list events go to CartPresent through mPresent, and the presenter
 * answers through the CartContract.View callbacks here, which refill mEntities, rebind rows and
 * redraw the totals bar. The list, the adapter, the grid span lookup and the delete dialog all
 * share mEntities, so every position used here indexes that one list. In tab mode, data is fetched
 * when the tab is first shown. When opened with a back button, it is fetched on first load. Only a
 * logged-in user triggers a fetch.
 */
package com.rm.store.cart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.base.widget.RmSingleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.cart.contract.CartContract;
import com.rm.store.cart.model.entity.CartListEntity;
import com.rm.store.cart.present.CartPresent;
import com.rm.store.cart.view.widget.CartProductView;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.home.model.entity.MainSettingEntity;
import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cart page that works either as a main tab or as a standalone screen with a back arrow, chosen by
 * the "status" argument.
 */
@PageTrack(pid = "main_cart")
public class CartFragment extends StoreBaseFragment implements CartContract.View {

    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    private TextView mEditTv;
    private RelativeLayout mBottomRl;
    private ImageView mChoiceAllIv;
    private TextView mBuyTv;
    private TextView mPriceTv;
    private TextView mDeleteTv;
    private TextView mBottomInfoTv;

    private CartAllAdapter mAllAdapter;

    /**
     * Backing list shared by the adapter, the span lookup and every position-based callback; it is
     * created here and never reassigned, so code can clear and refill it in place.
     */
    private ArrayList<CartListEntity> mEntities = new ArrayList<>();

    private RmDialog mDeleteDialog;
    /**
     * Row index the delete dialog acts on when confirmed; -1 means delete every chosen item
     * instead of one row.
     */
    private int mDeletePos;

    private CartPresent mPresent;

    /**
     * True when the "status" argument asks for a back button; it also switches loading from tab
     * visibility to first load and forces the plain white top bar.
     */
    private boolean mIsShowBack;
    /**
     * Guards the tab-mode first fetch so onHiddenChanged loads the cart only the first time the
     * tab becomes visible.
     */
    private boolean mIsGotData;

    private CommonSingleListener<Integer> mCartCountChangeListener;
    private CommonSingleListener<Integer> mChangeTabListener;
    private ImageView mBackIv;
    private ImageView mTopBgIv;
    private TextView mTitleTv;
    private LinearLayout mTopLl;
    private MainSettingEntity mTabTopEntity;
    /**
     * Set to true each time the totals bar is redrawn, passed to the presenter's buy call and then
     * reset to false, so the presenter can tell whether the choice changed since the last order
     * attempt.
     */
    private boolean mIsChoiceChange;

    /**
     * Positions whose quantity editor was used; they are rebound and cleared when the user next
     * starts dragging the list.
     */
    private List<Integer> mNumOnClickList = new ArrayList<>();
    private RmDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A shared helper may supply the transition animation for main fragments; if it is absent
        // or returns null, the default fragment animation is used.
        if (RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener() != null) {
            Animation animation = RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener().onCreateAnimation(transit, enter, nextAnim);
            if (animation != null) {
                return animation;
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_cart;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created with this view and tied to the fragment lifecycle; mPresent
        // itself is filled only by setPresenter, so every later mPresent call relies on that
        // having run.
        getLifecycle().addObserver(new CartPresent(this));
        // The adapter is built before the views exist so initViews can attach it directly; it
        // wraps mEntities rather than a copy.
        mAllAdapter = new CartAllAdapter(getContext(), mEntities);
        if (getArguments() != null) {
            mIsShowBack = getArguments().getBoolean("status", false);
        }
    }

    @Override
    public void initViews(View view) {
        mTopLl = view.findViewById(R.id.ll_top);
        // The top bar height is 50dp plus the status bar height, so its content sits below the
        // status bar whether or not layout params already exist.
        ViewGroup.LayoutParams mTopLlLayoutParams = mTopLl.getLayoutParams();
        if (mTopLlLayoutParams == null) {
            mTopLlLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50) + StatusBarUtil.getStatusBarHeight(getContext()));
        } else {
            mTopLlLayoutParams.height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50) + StatusBarUtil.getStatusBarHeight(getContext());
        }
        mTopLl.setLayoutParams(mTopLlLayoutParams);
        mTopBgIv = view.findViewById(R.id.iv_top_bg);
        mBackIv = view.findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        });
        mTitleTv = view.findViewById(R.id.tv_title);
        mTitleTv.getPaint().setFakeBoldText(true);
        if (mIsShowBack) {
            mBackIv.setVisibility(View.VISIBLE);
        } else {
            mBackIv.setVisibility(View.GONE);
        }
        mEditTv = view.findViewById(R.id.tv_edit);
        // The edit button toggles by comparing its own label: in edit mode the price and buy views
        // hide and delete shows, and tapping again restores them.
        mEditTv.setOnClickListener(v -> {
            if (mEditTv.getText().toString().equals(getResources().getString(R.string.store_edit))) {
                mEditTv.setText(getResources().getString(R.string.store_done));
                mPriceTv.setVisibility(View.GONE);
                mBuyTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
            } else {
                mEditTv.setText(getResources().getString(R.string.store_edit));
                mPriceTv.setVisibility(View.VISIBLE);
                mBuyTv.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.GONE);
            }
        });
        mEditTv.setOnTouchListener(new PressFeedbackViewTouchListener(mEditTv));
        // Applies any top settings that arrived before the views were created, since
        // refreshTopView only stores the entity while mTopBgIv is null.
        refreshTopView(mTabTopEntity);
        mContentXrv = view.findViewById(R.id.xrv_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // With two columns, a recommendation item takes one span, so two sit side by side; every
        // other row spans both columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mContentXrv.getRecyclerView().setLayoutManager(gridLayoutManager);
        mContentXrv.getRecyclerView().setAdapter(mAllAdapter);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                mPresent.getCartList();
            }

            @Override
            public void onLoad() {
            }
        });
        mContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Rows whose quantity editor was touched are rebound once the user starts
                // dragging, so their display is reset from the entity data; the list is cleared
                // afterward so each position is refreshed only once.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mNumOnClickList.size() > 0) {
                    for (Integer position : mNumOnClickList) {
                        mAllAdapter.notifyItemChanged(position);
                    }
                    mNumOnClickList.clear();
                }
            }
        });
        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByAgain());
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_cart, getResources().getString(R.string.store_cart_empty_hint));
        // On the empty page, the buy button switches to tab 0 through the host listener when one
        // is set; otherwise it opens the main activity.
        mBaseView.getNoDataBuyView().setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            if (mChangeTabListener != null) {
                mChangeTabListener.change(0);
            } else {
                RmStoreActivityStartHelper.get().startMainActivity(getActivity());
            }
        });

        mBottomRl = view.findViewById(R.id.rl_bottom);
        mChoiceAllIv = view.findViewById(R.id.iv_all_choice);
        mChoiceAllIv.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Select-all passes no position, cart id or count, along with the inverse of the
                // current select-all state, so one tap toggles the choice for the whole cart.
                mPresent.updateCart(null, null, null, !mChoiceAllIv.isSelected(), true, false);
            }
        });
        mChoiceAllIv.setOnTouchListener(new PressFeedbackViewTouchListener(mChoiceAllIv));
        mBuyTv = view.findViewById(R.id.tv_buy);
        mBuyTv.getPaint().setFakeBoldText(true);
        mBuyTv.setOnClickListener(v -> {
            // Buying is allowed only while the button is selected, which refreshBottomWithChoice
            // sets only when at least one item is chosen.
            if (mBuyTv.isSelected()) {
                mPresent.buy(mEntities, mIsChoiceChange);
                mIsChoiceChange = false;
                onStatisticsBuy();
            }
        });
        mBuyTv.setOnTouchListener(new PressFeedbackViewTouchListener(mBuyTv));
        mPriceTv = view.findViewById(R.id.tv_price);
        mPriceTv.getPaint().setFakeBoldText(true);
        mDeleteTv = view.findViewById(R.id.tv_delete);
        mDeleteTv.setOnClickListener(v -> {
            if (mDeleteTv.isSelected()) {
                // Marks a batch delete of the chosen items before opening the shared delete
                // dialog.
                mDeletePos = -1;
                showDeleteDialog();
            }
        });
        mDeleteTv.setOnTouchListener(new PressFeedbackViewTouchListener(mDeleteTv));
        mBottomInfoTv = view.findViewById(R.id.tv_bottom_info);
        // Runs while mEntities is still empty, so refreshBottomWithChoice returns at once and the
        // bar is drawn only after data arrives.
        refreshBottomWithChoice(0, 0, false);
    }

    /**
     * Threshold compared with the chosen total to decide whether the free-shipping hint shows;
     * regions other than the three listed get 0, so the hint stays hidden for any non-negative
     * total.
     */
    private float getFreeShippingLimit() {
        if (RegionHelper.get().isChina()) {
            return 69.0F;
        } else if (RegionHelper.get().isIndia()) {
            return 500.0F;
        } else if (RegionHelper.get().isIndonesian()) {
            return 500000.0F;
        } else {
            return 0;
        }
    }

    private void onStatisticsBuy() {
        if (getActivity() == null) {
            return;
        }
        // The event's type is "cart" when hosted by CartActivity and "main_cart" otherwise, so the
        // two entry points can be told apart.
        String from = getActivity() instanceof CartActivity ? "cart" : "main_cart";
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("place_order", StoreUserSession.getInstance().isLoggedIn())
                .build();
        params.put("type", from);
        RmStoreStatisticsHelper.getInstance().onEvent(
                "cartBuyNowV2",
                "cart",
                params
        );
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // As a standalone screen, the cart loads at once; as a tab, loading waits for
        // onHiddenChanged.
        if (mIsShowBack) {
            getDataByAgain();
        }
    }

    @Override
    public void getDataByAgain() {
        super.getDataByAgain();
        // A logged-out user gets no request and no loading view, so the page keeps whatever it
        // showed before.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            showLoadingView();
            mPresent.getCartList();
        }
    }

    @Override
    public void needRefresh() {
        getDataByAgain();
    }

    @Override
    public boolean isTabHidden() {
        return isHidden();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This applies only in tab mode when the tab becomes visible: the status bar is light when
        // there are no top settings or the banner is marked bright, and dark otherwise.
        if (!mIsShowBack && !hidden) {
            if (mTabTopEntity == null || mTabTopEntity.brightTopBannerBackground) {
                StatusBarUtil.applyLightBackground(getActivity());
            } else {
                StatusBarUtil.applyDarkBackground(getActivity());
            }
            if (!mIsGotData) {
                mIsGotData = true;
                getDataByAgain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, true);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (CartPresent) presenter;
    }

    @Override
    public void loadList(List<CartListEntity> entities) {
        // Appends to the current list; unlike refreshList, it keeps existing rows. Either way the
        // presenter recomputes totals from the full list.
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAllAdapter.notifyDataSetChanged();
        mPresent.refreshPriceWithChoice(mEntities);
    }

    @Override
    public void refreshList(List<CartListEntity> entities) {
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAllAdapter.notifyDataSetChanged();
        mPresent.refreshPriceWithChoice(mEntities);
    }

    @Override
    public void refreshList() {
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshTopView(MainSettingEntity tabTopEntity) {
        // The entity is stored before the view check so a later call from initViews can apply it.
        mTabTopEntity = tabTopEntity;
        if (mTopBgIv == null || isDetached()) {
            return;
        }
        // Standalone mode, or missing settings, gets a plain white bar with black title and edit
        // text; otherwise the bar turns transparent and the background image shows through.
        if (mIsShowBack || tabTopEntity == null) {
            mTopBgIv.setVisibility(View.GONE);
            mTitleTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            mEditTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            mTopLl.setBackgroundColor(Color.WHITE);
        } else {
            mTopBgIv.setVisibility(View.VISIBLE);
            // Background values starting with "http" are loaded as an image; anything else is
            // parsed with Color.parseColor and drawn as a solid color. In both cases, the image
            // view is sized from the screen width and a 48dp-plus-status-bar height.
            String bgUrl = tabTopEntity.getTabTopBackground("#f9f9f9");
            float recommendGoodsWidth = ScreenUtils.getScreenWidth();
            float entranceHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
            if (bgUrl.startsWith("http")) {
                new ImageInfo(bgUrl).dealWH(recommendGoodsWidth, entranceHeight)
                        .refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                ImageLoader2.getInstance().loadUrl(this, bgUrl, mTopBgIv);
            } else {
                new ImageInfo("").dealWH(recommendGoodsWidth, entranceHeight)
                        .refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                mTopBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(bgUrl)));
            }
            mTitleTv.setTextColor(Color.parseColor(tabTopEntity.getTabTopTitleColor()));
            mEditTv.setTextColor(Color.parseColor(tabTopEntity.getTabTopTitleColor()));
            mTopLl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void showLoadingView() {
        // Only an empty cart hides the list, edit button and bottom bar; with existing rows, the
        // loading view shows without clearing the visible content.
        if (mEntities == null || mEntities.size() == 0) {
            mEditTv.setVisibility(View.INVISIBLE);
            mContentXrv.setVisibility(View.GONE);
            mBottomRl.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView(boolean isPullDown, boolean hasNextPage) {
        // A pull-down success reveals the list, edit button and bottom bar and ends the refresh; a
        // load-more success only ends the load-more animation.
        if (isPullDown) {
            mEditTv.setVisibility(View.VISIBLE);
            mContentXrv.stopRefresh(true, hasNextPage);
            mContentXrv.setVisibility(View.VISIBLE);
            mBottomRl.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasNextPage);
        }
    }

    @Override
    public void showEmptyView() {
        mEditTv.setVisibility(View.INVISIBLE);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBottomRl.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    @Override
    public void showErrorView(boolean isPullDown, String msg) {
        // A failed pull-down on an empty cart shows the full error page with its retry button,
        // while a cart that already has rows keeps them and just ends the refresh as failed. The
        // message is toasted in every case.
        if (isPullDown) {
            if (mEntities == null || mEntities.size() == 0) {
                mEditTv.setVisibility(View.INVISIBLE);
                mContentXrv.setVisibility(View.GONE);
                mBottomRl.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            } else {
                mBaseView.setState(4);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            }
        } else {
            mContentXrv.stopRefresh(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showDeleteDialog() {
        if (getContext() == null) {
            return;
        }
        // The dialog and its listeners are built once and reused, so the confirm handler reads
        // mDeletePos at confirm time and gets whatever the last delete tap set.
        if (mDeleteDialog == null) {
            mDeleteDialog = new RmDialog(getContext());
            mDeleteDialog.setOnCancelClickListener(v -> mDeleteDialog.cancel());
            mDeleteDialog.setOnConfirmClickListener(v -> {
                mDeleteDialog.cancel();
                if (mDeletePos == -1) {
                    mPresent.deleteCartWithChoice(mEntities);
                } else {
                    // A single-row delete is dropped if the list has shrunk so that mDeletePos is
                    // no longer a valid index.
                    if (mEntities == null || mEntities.size() == 0) {
                        return;
                    }
                    if (mDeletePos < 0 || mDeletePos >= mEntities.size()) {
                        return;
                    }
                    mPresent.deleteCart(mDeletePos, mEntities.get(mDeletePos).cartId);
                }
            });
            mDeleteDialog.refreshView(getResources().getString(R.string.store_delete_item_hint), null, null);
        }
        mDeleteDialog.show();
    }

    @Override
    public void showRmDialog(String msg) {
        if (getContext() == null) {
            return;
        }
        // Any dialog still open is cancelled and replaced, so only one of these shows at a time.
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(getContext());
        // Both buttons do nothing, and leave the dialog open, while the cart is empty. Cancel
        // reloads the cart, and confirm retries the buy with the current choice flag.
        mRmDialog.setOnCancelClickListener(v -> {
            if (mEntities == null || mEntities.size() == 0) {
                return;
            }
            mRmDialog.cancel();
            getDataByAgain();
        });
        mRmDialog.setOnConfirmClickListener(v -> {
            if (mEntities == null || mEntities.size() == 0) {
                return;
            }
            mRmDialog.cancel();
            mPresent.buy(mEntities, mIsChoiceChange);
            mIsChoiceChange = false;
        });
        mRmDialog.refreshView(msg, null, null);
        mRmDialog.show();
    }

    @Override
    public void showRmSingleDialog(String msg) {
        if (getContext() == null) {
            return;
        }
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(getContext());
        // Confirm reloads the cart, but only when the list is non-empty; otherwise the tap is
        // ignored and the dialog stays open.
        mRmSingleDialog.setOnConfirmClickListener(v -> {
            if (mEntities == null || mEntities.size() == 0) {
                return;
            }
            mRmSingleDialog.cancel();
            getDataByAgain();
        });
        mRmSingleDialog.refreshView(msg, null);
        mRmSingleDialog.show();
    }

    @Override
    public void refreshWithUpdate(int position, CartListEntity entity, Boolean isNum) {
        // Responses for a position outside the current list are ignored, since the list may have
        // changed since the request.
        if (mEntities == null || mEntities.size() == 0) {
            return;
        }
        if (position < 0 || position >= mEntities.size()) {
            return;
        }
        // When isNum is true, the entity is marked with isQuantity before it replaces the row.
        if (isNum) {
            entity.isQuantity = true;
        }
        mEntities.set(position, entity);
        mAllAdapter.notifyItemChanged(position);
        // Each update recomputes the chosen totals and asks for a fresh overall count for the
        // badge.
        mPresent.refreshPriceWithChoice(mEntities);
        mPresent.getCartListTotalCount();
    }

    @Override
    public void refreshWithDelete(int position, String cartId) {
        if (mEntities == null || mEntities.size() == 0) {
            return;
        }
        if (position < 0 || position >= mEntities.size()) {
            return;
        }
        // The row is removed only if it still holds the same cart id, so a list that shifted
        // during the request never loses the wrong item; the total count is refreshed either way.
        if (mEntities.get(position).cartId.equals(cartId)) {
            mEntities.remove(position);
            mAllAdapter.notifyDataSetChanged();
            mPresent.refreshPriceWithChoice(mEntities);
            if (mEntities == null || mEntities.size() == 0) {
                showEmptyView();
            }
        }
        mPresent.getCartListTotalCount();
    }

    @Override
    public void refreshCartTotalCountView(int totalCount) {
        if (getActivity() == null) {
            return;
        }
        // The count reaches the host only through the listener it set; without one, it is dropped.
        if (mCartCountChangeListener != null) {
            mCartCountChangeListener.change(totalCount);
        }
    }

    @Override
    public void refreshBottomWithChoice(float totalPrice, int choiceNum, boolean choiceAll) {
        // With no entities nothing is drawn. Otherwise, the first entity's type decides whether
        // the bottom bar and edit button show: both show only when it is a product row.
        if (mEntities == null || mEntities.size() == 0) {
            return;
        }
        mBottomRl.setVisibility(mEntities.get(0).adapterType == CartAllAdapter.TYPE_PRODUCT ? View.VISIBLE : View.GONE);
        mEditTv.setVisibility(mEntities.get(0).adapterType == CartAllAdapter.TYPE_PRODUCT ? View.VISIBLE : View.INVISIBLE);

        float freeShippingLimit = getFreeShippingLimit();
        // The hint shows only when the total is above zero and below the limit. For example, with
        // India's limit of 500 and a total of 320, it shows and the amount is 500 − 320 = 180. In
        // China, 0 is subtracted, so the amount is the full limit.
        mBottomInfoTv.setVisibility((totalPrice >= freeShippingLimit || totalPrice == 0) ? View.GONE : View.VISIBLE);
        mBottomInfoTv.setText(String.format(
                getResources().getString(R.string.store_free_shipping_hint),
                RegionConfig.getInstance().getCurrencySymbol(),
                DecimalArithmetic.subtractAsString(freeShippingLimit, RegionHelper.get().isChina() ? 0d : totalPrice)
        ));

        String priceStr = String.format(getResources().getString(R.string.store_sku_total_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(totalPrice));
        SpannableString priceSpannable = new SpannableString(priceStr);
        // The red color and the 18dp size both start at index 4 in China and at 7 elsewhere, and
        // both run to the end of the formatted string.
        priceSpannable.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.store_color_fe122f)),
                RegionHelper.get().isChina() ? 4 : 7,
                priceSpannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        priceSpannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.toPixelSize(18.0F)),
                RegionHelper.get().isChina() ? 4 : 7,
                priceSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mPriceTv.setText(priceSpannable);
        mChoiceAllIv.setSelected(choiceAll);
        // With nothing chosen, the button shows the plain place-order label. Otherwise it includes
        // the count, for example 3 items fill the place_order_num format with 3. Buy and delete
        // are selected, and so enabled, only when the count is non-zero.
        mBuyTv.setText(choiceNum == 0 ? getResources().getString(R.string.store_place_order) :
                String.format(getResources().getString(R.string.store_place_order_num), choiceNum));
        mBuyTv.setSelected(choiceNum != 0);
        mDeleteTv.setSelected(choiceNum != 0);
        mIsChoiceChange = true;
    }

    @Override
    public void toPlaceOrderActivity(String cartId, int prodSelfSale) {
        if (getActivity() == null) {
            return;
        }
        // Opens checkout for the given cart id and self-sale value with "cartTab" as the source.
        PlaceOrderActivity.start(getActivity(), cartId, prodSelfSale, "cartTab");
    }

    /**
     * Host callback that receives the cart's total item count after each update or delete.
     */
    public void setCartCountChangeListener(CommonSingleListener<Integer> cartCountChangeListener) {
        mCartCountChangeListener = cartCountChangeListener;
    }

    /**
     * Host callback used by the empty page's buy button to switch tabs; when it is null, the main
     * activity is started instead.
     */
    public void setChangeTabListener(CommonSingleListener<Integer> changeTabListener) {
        mChangeTabListener = changeTabListener;
    }

    /**
     * Multi-type adapter over mEntities. It chooses a row layout per entity through the registered
     * delegates, which are matched by adapterType.
     */
    public class CartAllAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {

        // 空视图
        public static final int TYPE_EMPTY = 1;
        // 商品
        public static final int TYPE_PRODUCT = 2;
        public static final int TYPE_RESERVED = 3;

        /**
         * The two color delegates share the f9f9f9 background color. The activity-color delegate
         * takes the fragment's activity, which can be null if the adapter is built before the
         * fragment is attached.
         */
        public CartAllAdapter(Context context, List<T> datas) {
            super(context, datas);
            this.addItemViewDelegate(new CommonDefaultDelegate());
            this.addItemViewDelegate(new CartEmptyDelegate());
            this.addItemViewDelegate(new CartProductDelegate());
            BackgroundColorDelegate backgroundColorDelegate = new BackgroundColorDelegate<T>();
            backgroundColorDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
            this.addItemViewDelegate(backgroundColorDelegate);
            ActivityColorDelegate activityColorDelegate = new ActivityColorDelegate<T>(CartFragment.this.getActivity());
            activityColorDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
            this.addItemViewDelegate(activityColorDelegate);
        }
    }

    private class CommonDefaultDelegate<T> implements ItemViewDelegate<RecommendEntity> {

        @Override
        public boolean isForViewType(RecommendEntity entity, int position) {
            // Fallback row that matches any type other than empty, product, recommendation title
            // and recommendation, and binds nothing into its layout.
            return entity.adapterType != CartAllAdapter.TYPE_EMPTY
                    && entity.adapterType != CartAllAdapter.TYPE_PRODUCT
                    && entity.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && entity.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity entity, int position) {
        }
    }

    private class CartEmptyDelegate<T> implements ItemViewDelegate<RecommendEntity> {

        @Override
        public boolean isForViewType(RecommendEntity entity, int position) {
            return entity.adapterType == CartAllAdapter.TYPE_EMPTY;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_cart_empty;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity entity, int position) {
            holder.setOnClickListener(R.id.tv_buy, v -> onBuyClick(v));
        }

        private void onBuyClick(View v) {
            // Opens the main activity with the arguments 1 and 0 from the empty-cart row's buy
            // button.
            RmStoreActivityStartHelper.get().startMainActivity(CartFragment.this.getActivity(), 1, 0);
        }
    }

    private class CartProductDelegate<T> implements ItemViewDelegate<RecommendEntity> {

        @Override
        public boolean isForViewType(RecommendEntity entity, int position) {
            return entity.adapterType == CartAllAdapter.TYPE_PRODUCT;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_adapter_main_cart;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity item, int position) {
            // Product rows always hold CartListEntity items, so the cast follows from
            // isForViewType matching TYPE_PRODUCT.
            CartListEntity cartEntity = (CartListEntity) item;
            CartProductView cartProductView = holder.getView(R.id.view_cart_product);
            // The listener is rebuilt on each bind and keeps that bind's position and entity, so
            // callbacks always report the row as it was bound.
            cartProductView.setOnChangeListener(new CartProductView.CartChangeListener() {

                @Override
                public void onEditQuantity() {
                    mNumOnClickList.add(position);
                }

                @Override
                public void onCheckChanged(boolean isCheck) {
                    // A check toggle sends the row's current count with the new check state. A
                    // quantity change sends the new quantity with the current check state and true
                    // as the last flag.
                    mPresent.updateCart(position, cartEntity.cartId, cartEntity.skuCount, isCheck, false, false);
                }

                @Override
                public void onQuantityChanged(int quantity) {
                    mPresent.updateCart(position, cartEntity.cartId, quantity, cartEntity.isCheck,
                            false, true);
                }

                @Override
                public void onDelete() {
                    mDeletePos = position;
                    showDeleteDialog();
                }
            });
            cartProductView.setData(cartEntity);

            ImageView deleteBtnIv = holder.getView(R.id.tv_delete);
            // The delete button is hidden, and gets no click listener, when displayStatus is 1;
            // any other value shows it.
            deleteBtnIv.setVisibility(cartEntity.displayStatus == 1 ? View.GONE : View.VISIBLE);
            if (cartEntity.displayStatus != 1) {
                deleteBtnIv.setOnClickListener(v -> onDeleteClick(position, v));
            }
        }

        /**
         * Records the row index and reuses the shared delete dialog, which deletes that single
         * cart id on confirm.
         */
        private void onDeleteClick(int position, View v) {
            mDeletePos = position;
            showDeleteDialog();
        }
    }
}

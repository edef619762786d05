package com.rm.store.buy.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.buy.view.widget.ProductCrowdfundingView;
import com.rm.store.buy.view.widget.ProductDepositPresaleView;
import com.rm.store.buy.view.widget.ProductFullPresaleView;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.buy.view.widget.ProductInstallmentDialog;
import com.rm.store.buy.view.widget.ProductOfferCountdownView;
import com.rm.store.buy.view.widget.ProductOfferNoticeView;
import com.rm.store.buy.view.widget.ProductSellingPointNoCostEmiDialog;
import track.PageTrack;
import share.ShareDialogHelper;
import com.lanmenix.base.widget.CommonDialog;
import com.lanmenix.base.widget.RmSingleDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {
    private ProductAlbumVp mAlbumView;
    private NearRecyclerView mContentRv;
    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;
    private ProductDetailsChooseDialog mChooseDialog;
    private View mRedEnvelopeView;
    private TextView mBuyOnlyTv;
    private TextView mReserveCountTv;
    private ProductSellingPointNoCostEmiDialog mInNoCostEmiDialog;
    private ProductInstallmentDialog mCnInstallmentInfoDialog;
    private ProductOfferCountdownView mOfferCountdownView;
    private ProductOfferNoticeView mOfferForecastView;
    private ProductDepositPresaleView mDepositPresaleView;
    private ProductCrowdfundingView mCrowdfundingView;
    private ProductFullPresaleView mFullPresaleView;
    private ProductInExchangeCenterView mInExchangeView;

    private AnimatorSet mCartAnimatorSet;
    private ObjectAnimator mCartObjectAnimator;

    private LinearLayoutManager mRecyclerviewManager;

    private ImageFilterView mFirstCoverCopyIv;

    private CommonDialog mRmDialog;

    private RmSingleDialog mRmSingleDialog;

    private RmSingleTitleDialog mRmSingleTitleDialog;

    private ProductDetailsPresent mPresent;

    private ProductComboDialog mComboBuyDialog;

    private ExchangeWebDialog mDHExchangeChooseDialog;

    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<SpuColorEntity>();

    private String mNotifyMeStr = "";

    @Override
    public void initOrShowComboBuyDialog(List<SkuComboEntity> combos, int selectedComboPos) {
        // The combo dialog and its listener are created once and reused. It is shown before the
        // combos are passed in.
        if (mComboBuyDialog == null) {
            mComboBuyDialog = new ProductComboDialog(this);
            mComboBuyDialog.setComboListener(entity -> onComboSelected(entity));
        }
        mComboBuyDialog.show();
        mComboBuyDialog.showCombos(combos, selectedComboPos);
    }

    @Override
    public void initViews() {
        initCommonBackBar();

        mContentRv = findViewById(R.id.rv_content);
        mRecyclerviewManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(mRecyclerviewManager);
        // Headers must be added before the wrapper is set as the adapter, so that layout positions
        // 0 (album) and 1 (purchase) refer to them in the scroll listener.
        mWrapper.addHeaderView(initHead1View());
        mWrapper.addHeaderView(initHead2View());
        mContentRv.setAdapter(mWrapper);
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 更新TitleBar展示状态
                RecyclerView.ViewHolder albumViewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                if (albumViewHolder != null) {
                    float y = Math.abs(albumViewHolder.itemView.getY());
                    // 偏移小于20时按0处理
                    if(y < 20){
                        y = 0;
                    }
                    // Once the album row has moved up by the white-bar height, the bar and tabs
                    // are fully opaque. For example, with a white height of 300 and y = 150, the
                    // alpha is 127 and the tab alpha is 0.5.
                    if (y >= getBarWhiteHeight(ProductDetailActivity.this)) {
                        // The bar background alpha takes an int from 0 to 255, while the tab
                        // layout alpha below takes a float from 0 to 1.
                        getCommonBackBar(ProductDetailActivity.this).getBackground().setAlpha(255);

                        // 设置标签栏
                        getTabLayout(ProductDetailActivity.this).setAlpha(1f);
                    } else {
                        // 滚动时，按Y偏移与白色高度的比例计算透明度
                        getCommonBackBar(ProductDetailActivity.this).getBackground()
                                .setAlpha((int) (255 * (y / getBarWhiteHeight(ProductDetailActivity.this))));
                        getTabLayout(ProductDetailActivity.this)
                                .setAlpha(y / getBarWhiteHeight(ProductDetailActivity.this));
                    }
                    // 轮播图滚出视野后，停止视频播放
                    if (y >= getAlbumView(ProductDetailActivity.this).getHeight()) {
                        getAlbumView(ProductDetailActivity.this).stopVideo();
                    }
                    getTopIv(ProductDetailActivity.this).setVisibility(
                            y > (getTopIvShowHeight(ProductDetailActivity.this)) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    getTopIv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                }

                // 更新TabLayout位置
                boolean reviewsViewState = getReviewsTab(ProductDetailActivity.this) != null
                        && getReviewsTab(ProductDetailActivity.this).getPosition() >= 0;
                boolean specsViewState = getSpecsTab(ProductDetailActivity.this) != null
                        && getSpecsTab(ProductDetailActivity.this).getPosition() >= 0;
                float purchaseViewY = -1;
                float overviewViewY = -1;
                float specsViewY = -1;
                RecyclerView.ViewHolder purchaseViewHolder = recyclerView.findViewHolderForLayoutPosition(1);
                // The purchase row is tracked only while a reviews tab exists, because its branch
                // below selects the reviews tab.
                if (purchaseViewHolder != null && reviewsViewState) {
                    purchaseViewY = purchaseViewHolder.itemView.getY();
                }
                RecyclerView.ViewHolder overviewViewHolder = recyclerView.findViewHolderForLayoutPosition(2);
                if (overviewViewHolder != null) {
                    overviewViewY = overviewViewHolder.itemView.getY();
                }
                // The specs row comes from an adapter position supplied at runtime, while the
                // purchase and overview rows use fixed layout positions 1 and 2.
                RecyclerView.ViewHolder specsViewHolder = recyclerView.findViewHolderForAdapterPosition(
                        getSpecsPosition(ProductDetailActivity.this));
                if (specsViewHolder != null && specsViewState) {
                    specsViewY = specsViewHolder.itemView.getY();
                }
                // Rows count as reached when their top lies between 0 and bar height + 200. Within
                // 20 px of the bar bottom, the next section's tab is selected; otherwise the tab
                // before it is. The checks run purchase, then overview, then specs, and only the
                // first match is used.
                if (purchaseViewY >= 0 && purchaseViewY < getBarHeight(ProductDetailActivity.this) + 200) {
                    if (purchaseViewY - getBarHeight(ProductDetailActivity.this) < 20) {
                        // Selecting only when the tab differs keeps the tab layout from being
                        // re-selected on every scroll frame.
                        if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                != getReviewsTab(ProductDetailActivity.this).getPosition()) {
                            getTabLayout(ProductDetailActivity.this).selectTab(getReviewsTab(ProductDetailActivity.this));
                        }
                    } else {
                        if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                != getPurchaseTab(ProductDetailActivity.this).getPosition()) {
                            getTabLayout(ProductDetailActivity.this).selectTab(getPurchaseTab(ProductDetailActivity.this));
                        }
                    }
                } else if (overviewViewY >= 0 && overviewViewY < getBarHeight(ProductDetailActivity.this) + 200) {
                    // With no reviews tab, the tab above overview is purchase instead of reviews.
                    if (reviewsViewState) {
                        if (overviewViewY - getBarHeight(ProductDetailActivity.this) < 20) {
                            if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                    != getOverviewTab(ProductDetailActivity.this).getPosition()) {
                                getTabLayout(ProductDetailActivity.this).selectTab(getOverviewTab(ProductDetailActivity.this));
                            }
                        } else {
                            if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                    != getReviewsTab(ProductDetailActivity.this).getPosition()) {
                                getTabLayout(ProductDetailActivity.this).selectTab(getReviewsTab(ProductDetailActivity.this));
                            }
                        }
                    } else {
                        if (overviewViewY - getBarHeight(ProductDetailActivity.this) < 20) {
                            if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                    != getOverviewTab(ProductDetailActivity.this).getPosition()) {
                                getTabLayout(ProductDetailActivity.this).selectTab(getOverviewTab(ProductDetailActivity.this));
                            }
                        } else {
                            if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                    != getPurchaseTab(ProductDetailActivity.this).getPosition()) {
                                getTabLayout(ProductDetailActivity.this).selectTab(getPurchaseTab(ProductDetailActivity.this));
                            }
                        }
                    }
                } else if (specsViewY >= 0 && specsViewY < getBarHeight(ProductDetailActivity.this) + 200) {
                    if (specsViewY - getBarHeight(ProductDetailActivity.this) < 20) {
                        if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                != getSpecsTab(ProductDetailActivity.this).getPosition()) {
                            getTabLayout(ProductDetailActivity.this).selectTab(getSpecsTab(ProductDetailActivity.this));
                        }
                    } else {
                        if (getTabLayout(ProductDetailActivity.this).getSelectedTabPosition()
                                != getOverviewTab(ProductDetailActivity.this).getPosition()) {
                            getTabLayout(ProductDetailActivity.this).selectTab(getOverviewTab(ProductDetailActivity.this));
                        }
                    }
                }
            }
        });

        mFirstCoverCopyIv = findViewById(R.id.iv_cover_first_copy);
        // The cover copy is a square as wide as the screen. It starts invisible and gone until it
        // is needed.
        ViewGroup.LayoutParams layoutParams = mFirstCoverCopyIv.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenWidth();
        }
        mFirstCoverCopyIv.setLayoutParams(layoutParams);
        // The round value equals the full screen width.
        mFirstCoverCopyIv.setRound(ScreenUtils.getScreenWidth());
        mFirstCoverCopyIv.setAlpha(0f);
        mFirstCoverCopyIv.setVisibility(View.GONE);

        initBottomView();

        initOtherView();

        initChooseDialog();

        initCouponPriceDialog();

        initSubsidyReskinDialog();
    }

    /**
     * 预约成功提示
     */
    @Override
    public void newProductReserveSuccess(byte type) {
        // Any earlier hint dialog is cancelled first, so only one hint dialog is ever held.
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        String title;
        String content;
        // Types 1 and 2 each have their own text, and any unknown type uses the success text. Type
        // 3 only shows a toast, while the other types show a dialog.
        if (type == 1) {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        } else if (type == 2) {
            title = getResources().getString(R.string.store_new_product_reserve_change_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_change_hint_content);
        } else if (type == 3) {
            title = getResources().getString(R.string.store_new_product_reserved_hint_title);
            content = getResources().getString(R.string.store_new_product_reserved_hint_content);
        } else {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        }
        if (type == 3) {
            ToastUtil.showToast(title);
        }else{
            mRmSingleTitleDialog = new RmSingleTitleDialog(this);
            mRmSingleTitleDialog.setContent(title,
                    content, getResources().getString(R.string.store_new_product_know));
            mRmSingleTitleDialog.setConfirmClickListener(v -> onReserveHintDialogClick(v));
            mRmSingleTitleDialog.show();
        }

        // This indexes the cached colour list with the choose dialog's colour and storage
        // positions. Both must be in range, and the list must already be filled before a
        // reservation succeeds.
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        //预约之后，按钮变未可购买状态
        SkuEntity skuEntity = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
        // The button turns grey and reads as subscribed only when the SKU is a new-product reserve
        // and is reserved. Otherwise it goes back to the notify-me text.
        if(skuEntity.isNewProductReserve() && skuEntity.isReserve) {
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
            mBuyOnlyTv.setText(getResources().getString(R.string.store_new_product_subscribed));
        }else{
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
            mBuyOnlyTv.setText(mNotifyMeStr);
        }


        // The count is shown only when the SKU is a new-product reserve, is flagged to show the
        // count, and has a count above 0. The text is set even when the count is hidden.
        mReserveCountTv.setVisibility(((skuEntity.isNewProductReserve() && skuEntity.isShowReserve )
                && skuEntity.reserveCount > 0) ? View.VISIBLE : View.GONE);
        // The plural format is used for counts above 1, so a count of 1 takes the singular format.
        mReserveCountTv.setText(String.format(getString(skuEntity.reserveCount > 1 ?
                R.string.store_reserve_counts_format : R.string.store_reserve_count_format),
                String.valueOf(skuEntity.reserveCount)));
        // This keeps the choose dialog's reserve state the same as the bottom button.
        mChooseDialog.updateReserveState(skuEntity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter may be null, so the result is only passed on when it exists. The share
        // helper always gets the result.
        if (mPresent != null) {
            mPresent.dealActivityResult(requestCode, resultCode, data);
        }
        ShareDialogHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the red envelope view, then the choose dialog, then full-screen album
        // mode, and only then leaves the page.
        if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == View.VISIBLE) {
            mRedEnvelopeView.setVisibility(View.GONE);
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.cancel();
        } else if (mAlbumView.isFullScreen()) {
            mAlbumView.collapseFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every dialog is cancelled so none is left attached to the destroyed window. Fields are
        // nulled so they are not used again.
        if (mChooseDialog != null) {
            mChooseDialog.cancel();
            mChooseDialog = null;
        }
        if (mDHExchangeChooseDialog != null) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        if(mComboBuyDialog != null) {
            mComboBuyDialog.cancel();
            mComboBuyDialog = null;
        }
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        if (mAlbumView != null) {
            mAlbumView.pauseVideo();
        }
        // All countdowns are cancelled so their timers stop updating views after destroy.
        if (mOfferCountdownView != null) {
            mOfferCountdownView.cancelCountdown();
        }
        if (mOfferForecastView != null) {
            mOfferForecastView.cancelCountdown();
        }
        if (mDepositPresaleView != null) {
            mDepositPresaleView.cancelCountdown();
        }

        if (mCrowdfundingView != null) {
            mCrowdfundingView.cancelCountdown();
        }
        if (mFullPresaleView != null) {
            mFullPresaleView.cancelCountdown();
        }
        if (mInExchangeView != null) {
            mInExchangeView.unsubscribeEvents();
        }
        // Animators are cancelled only while they are running.
        if (mCartAnimatorSet != null && mCartAnimatorSet.isRunning()) {
            mCartAnimatorSet.cancel();
        }
        if (mCartObjectAnimator != null && mCartObjectAnimator.isRunning()) {
            mCartObjectAnimator.cancel();
        }
        if (mCnInstallmentInfoDialog != null) {
            mCnInstallmentInfoDialog.cancel();
        }
        if (mInNoCostEmiDialog != null) {
            mInNoCostEmiDialog.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The album video is stopped whenever the page leaves the foreground.
        if (mAlbumView != null) {
            mAlbumView.stopVideo();
        }
    }

}

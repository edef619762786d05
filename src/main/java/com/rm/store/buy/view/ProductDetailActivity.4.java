package com.rm.store.buy.view;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.base.widget.LoadBaseView;
import com.lanmenix.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.base.widget.ui.NearRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.share.IShareResultListener;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.InviteConfigEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailOverviewFoldSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.LiveEntranceView;
import com.rm.store.buy.view.widget.ProductBrowseTaskView;
import com.rm.store.buy.view.widget.ProductEvaluationView;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductQAView;
import com.rm.store.buy.view.widget.ProductRecommendView;
import com.rm.store.buy.view.widget.ProductReviewsView;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.qa.view.QAQuestionActivity;
import com.rm.store.web.EchatActivty;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import pagetrack.PageTrack;
import pressfeedback.touch.PressFeedbackViewTouchListener;
import share.ShareDialogHelper;

/**
 * 商品详情页
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private CommonBackBar mCommonBackBar;

    private TabLayout mBarTb;

    private NearRecyclerView mContentRv;

    private ProductEvaluationView mEvaluationView;

    private ProductReviewsView mReviewsView;

    private ProductQAView mProductQAView;

    private ImageView mTopIv;

    private int mBarHeight;

    private float mTopIvShowHeight;

    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;

    private ProductRecommendView mRecommendView;

    private TextView mSkuNameTv;

    private LinearLayout mSpuAdBannerFl;

    private TextView mBuyCrowdfundingTv;

    private int mDp8;

    /**
     * Remembered reviews tab; while it is null or has a negative position, tab 1 scrolls to item 2
     * and tab 2 scrolls to the specs item.
     */
    private TabLayout.Tab mReviewsTab;

    /**
     * Adapter position of the specs section, counting wrapper headers; -1 means there is no such
     * item, and the specs tabs then leave the list where it is.
     */
    private int mSpecsPosition = -1;

    private LoadBaseView mBaseView;

    private FrameLayout mEnterFirstLoadingFl;

    private LottieAnimationView mEnterFirstLoadingLav;

    private ImageView mSpuAdBannerIv;

    private ImageView mSpuAdBanner2Iv;

    private ImageView mMrpPriceInfoIv;

    private SubsidyDialog mSubsidyReskinDialog;

    private View mProductStokeHintLl;

    private RmSingleTitleDialog mRmSingleTitleDialog;

    private ProductPincodeView mPinCodeView;

    private LinearLayoutManager mRecyclerviewManager;

    private int mPurchaseType;

    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;

    private ProductDetailsPresent mPresent;

    private ProductBrowseTaskView mBrowseTaskView;

    private String mProductId;

    /**
     * Starts as "" and is passed as is to the presenter when the specs change.
     */
    private String mRealmeCode = "";

    private String mBlindNo = "";

    private String mActivityCode = "";

    private SpuEntity mSpuEntity;

    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();

    private List<ProductDetailSectionEntity> mSectionEntities = new ArrayList<>();

    private ProductChooseDialog mChooseDialog;

    private LiveEntranceView mLiveEntranceView;

    private View initHead2View() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_head_product_detail2, mContentRv, false);
        mReviewsView = view.findViewById(R.id.view_reviews);
        mReviewsView.setVisibility(View.GONE);
        mReviewsView.setOnReviewsOperatingListener(new ProductReviewsView.ReviewsOperatingListener() {
            @Override
            public void onTagChanged(String tag) {
                // Reads the dialog's current color and storage indexes, so both must be valid in
                // mSpuColorEntities before a review tag can be opened.
                SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
                SkuEntity skuEntity = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
                ReviewsActivity.start(ProductDetailActivity.this, mProductId, tag, skuEntity.skuId);
            }

            @Override
            public void onReviewClick(ReviewsEntity reviewsEntity) {
                mPresent.reviewsLike(reviewsEntity);
            }

            @Override
            public void onShowReviews(ArrayList<ReviewsEntity> list) {
                ReviewsViewerActivity.start(ProductDetailActivity.this, list);
            }
        });

        mProductQAView = view.findViewById(R.id.view_qa);
        mProductQAView.setSpuId(mProductId);
        mProductQAView.setVisibility(View.GONE);
        mProductQAView.setProductQAListener(new ProductQAView.ProductQAListener() {
            @Override
            public void onSubmitQuestion(String id, String questionId, boolean clickLikeState) {
                mPresent.changeQALikeState(id, questionId, clickLikeState);
            }

            @Override
            public void onContentClick() {
                QAListActivity.startActivity(ProductDetailActivity.this, mProductId);
            }

            @Override
            public void onAskClick() {
                QAQuestionActivity.startActivity(ProductDetailActivity.this, mProductId, "", "");

            }

            @Override
            public void toLoginActivity() {
                ProductDetailActivity.this.toLoginActivity();
            }
        });

        mEvaluationView = view.findViewById(R.id.view_evaluation);
        mEvaluationView.setVisibility(View.GONE);
        mRecommendView = view.findViewById(R.id.view_recommend);
        mRecommendView.setVisibility(View.GONE);
        mSpuAdBannerFl = view.findViewById(R.id.fl_spu_ad_banner);
        mSpuAdBannerIv = view.findViewById(R.id.iv_spu_ad_banner);
        mSpuAdBannerIv.setOnClickListener(this::onSpuAdBannerClick);
        mSpuAdBanner2Iv = view.findViewById(R.id.iv_spu_ad_banner2);
        mSpuAdBanner2Iv.setOnClickListener(this::onSpuAdBanner2Click);
        return view;
    }

    private void initOtherView() {
        mLiveEntranceView = findViewById(R.id.live_entrance_view);
        mLiveEntranceView.setVisibility(View.GONE);
        mLiveEntranceView.setSuspensionViewClickListener(this::onSuspensionViewClick);

        mBrowseTaskView = findViewById(R.id.view_browse_task);
        mBrowseTaskView.setCompleteListener(this::onBrowseTaskComplete);

        mTopIv = findViewById(R.id.iv_top);
        mTopIv.setOnClickListener(this::onTopClick);
        mTopIv.setOnTouchListener(new PressFeedbackViewTouchListener(mTopIv));

        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(this::onErrorTryClick);
        mEnterFirstLoadingFl = findViewById(R.id.fl_enter_first_loading);
        mEnterFirstLoadingLav = findViewById(R.id.lav_enter_first_loading);
        // The lottie view is set to the full screen width with a height of 2.3333333 times that
        // width; on a 1080 px screen that gives 2519 px.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mEnterFirstLoadingLav.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            int height = (int) (width * 2.3333333f);
            layoutParams.height = height;
            mEnterFirstLoadingLav.setLayoutParams(layoutParams);
        }
        ImageView iv = findViewById(R.id.iv_enter_first_loading);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            // The image is also screen wide, with a height of 0.14444445 of the width; 1080 px
            // wide gives 156 px.
            int height = (int) (width * 0.14444445f);
            lp.height = height;
            iv.setLayoutParams(lp);
        }

        mProductStokeHintLl = findViewById(R.id.ll_product_stoke_hint);
        mProductStokeHintLl.setVisibility(View.GONE);

        findViewById(R.id.tv_back_to_home).setOnClickListener(this::onBackToHomeClick);
    }

    private void initSubsidyReskinDialog() {
        if (mSubsidyReskinDialog == null) {
            mSubsidyReskinDialog = new SubsidyDialog(this);
        }
    }

    private void onBarTabClick(TabLayout.Tab tab, View view) {
        final int position = tab.getPosition();
        // -1 means no reviews tab; the tab positions then shift and the list targets change with
        // them.
        int reviewsPosition = mReviewsTab == null ? -1 : mReviewsTab.getPosition();
        // Until the layout manager is set, a tab click only changes the bar's alpha and does not
        // scroll.
        if (mRecyclerviewManager != null) {
            //商品
            if (position == 0) {
                scrollToPositionWithOffset(0, 0);
            }
            //评价
            else if (position == 1) {
                if (reviewsPosition >= 0) {
                    // Item 1 is offset by mDp8 less than the bar height, so it stops 8 dp higher
                    // than the other targets.
                    scrollToPositionWithOffset(1, mBarHeight - mDp8);
                } else {
                    scrollToPositionWithOffset(2, mBarHeight);
                }
            }
            //问答
            else if (position == 2) {
                if (reviewsPosition >= 0) {
                    scrollToPositionWithOffset(2, mBarHeight);
                } else {
                    // 参数是 item 的下标，小于0代表没有这个item
                    if (mSpecsPosition >= 0) {
                        // Without a reviews tab, tab 2 holds the specs, so it scrolls to the specs
                        // item as tab 3 does.
                        scrollToPositionWithOffset(mSpecsPosition, mBarHeight);
                    }
                }
            }
            //参数
            else if (position == 3) {
                if (mSpecsPosition >= 0) {
                    scrollToPositionWithOffset(mSpecsPosition, mBarHeight);
                }
            }
        }
        // 背景渐变色
        mCommonBackBar.getBackground().setAlpha(position == 0 ? 0 : 255);
        mBarTb.setAlpha(position == 0 ? 0 : 1);
    }

    private void onFoldToggle(boolean isFold, int position) {
        // If no section has viewType 6, this empty entity is used as it is.
        ProductDetailOverviewFoldSectionEntity entity = new ProductDetailOverviewFoldSectionEntity();
        for (ProductDetailSectionEntity sectionEntity : mSectionEntities) {
            if (sectionEntity.viewType == 6) {
                entity = (ProductDetailOverviewFoldSectionEntity) sectionEntity;
                break;
            }
        }
        if (isFold) {
            // Takes the overview items out of the section list before the adapter is told. The
            // adapter range is offset by the header count, because wrapper positions include the
            // headers.
            mSectionEntities.removeAll(entity.foldOverviewList);
            mWrapper.notifyItemRangeRemoved(mWrapper.getHeadersCount() + entity.insertIndex,
                    entity.foldOverviewList.size());
            setLastFoldImageGradient(entity, true);
            // From here the position is an adapter position. The specs item sits two rows after
            // the folded block, so with 1 header and position 3 mSpecsPosition becomes 6.
            position = mWrapper.getHeadersCount() + position;
            mSpecsPosition = position + 2;
            scrollToPositionWithOffset(position, mBarHeight);
        } else {
            // Puts the overview items back at insertIndex. The specs item then follows the fold
            // item plus the inserted items: 1 header, insertIndex 2 and 4 items give 1 + 2 + 1 + 4
            // = 8.
            mSectionEntities.addAll(entity.insertIndex, entity.foldOverviewList);
            mWrapper.notifyItemRangeInserted(mWrapper.getHeadersCount() + entity.insertIndex,
                    entity.foldOverviewList.size());
            setLastFoldImageGradient(entity, false);
            mSpecsPosition = mWrapper.getHeadersCount() + entity.insertIndex + 1 + entity.foldOverviewList.size();
        }
        //记录折叠展开统计
        String eventName = isFold ? "overview_fold" : "overview_unfold";
        //展开折叠type，spu
        HashMap<String, String> productMap = StatisticsParamsBuilder.create()
                .withLoginState("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", eventName)
                .put("spu", mProductId)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2",
                "product_detail", productMap);
    }

    private void onNotifyMeCancelClick(View view) {
        mRmSingleTitleDialog.cancel();
    }

    private void onBottomCartClick(View view) {
        onStatisticsProductDetail("PDBottomCartV2", "cart");
        CartActivity.start(ProductDetailActivity.this);
    }

    private void onBottomChatClick(int position, View view) {
        onStatisticsProductDetail("PDBottomChatV2", "echat");
        EchatActivty.start(this, position, "");
    }

    private void onBottomChatSecondClick(int index, View view) {
        onStatisticsProductDetail("PDBottomChatV2", "echat");
        EchatActivty.start(ProductDetailActivity.this, index, "");
    }

    private void onCrowdfundingBuyClick(View view) {
        // actStatus 0 and 1 open the choose dialog. Any other status does something only when
        // purchaseHandleType is 2.
        if (mCrowdfundingEntity.actStatus == 0 || mCrowdfundingEntity.actStatus == 1) {
            // The reserve call is sent only once; the flag is set at once and the button text is
            // changed to "view".
            if (mCrowdfundingEntity.actStatus == 0 && !mCrowdfundingEntity.isReserveActStart) {
                mPresent.crowdfundingReserve(mActivityCode, mCrowdfundingEntity.actStatus);
                mCrowdfundingEntity.isReserveActStart = true;
                mBuyCrowdfundingTv.setText(getResources().getString(R.string.store_view));
            }
            mChooseDialog.show();
            onStatisticsChooseDialogShow("crowdfunding");
        } else {
            if (mCrowdfundingEntity.purchaseHandleType == 2) {
                // Opens the product detail page again for this product and closes this one.
                ProductDetailActivity.start(this, mProductId, "productDetail");
                finish();
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        // If the user agreement dialog is shown, sharing stops here.
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }
        // Each check returns without a dialog when there are no colors, no SKUs for the chosen
        // color, or a null SKU.
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            return;
        }
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        if (spuColorEntity.skus == null || spuColorEntity.skus.size() == 0) {
            return;
        }
        SkuEntity sku = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
        if (sku == null) {
            return;
        }
        String title = mSkuNameTv.getText().toString();
        if (!TextUtils.isEmpty(sku.shortDesc)) {
            // The share title becomes "name: shortDesc" when the SKU has a short description, and
            // stays the plain name otherwise.
            title = String.format("%1$s: %2$s", title, sku.shortDesc);
        }
        String shareUrl = StoreUrlConfig.getInstance().getGoodsUrl() + mProductId;

        String shareEarnAmount = "";
        InviteConfigEntity inviteItemConfig = sku.inviteItemConfig;
        // Only a positive invite discount gives a personal share link and an earn line. It needs a
        // logged-in user, so a guest is sent to login and no dialog is shown.
        if (inviteItemConfig != null && inviteItemConfig.discount > 0) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                toLoginActivity();
                return;
            }
            shareUrl = String.format(
                    StoreUrlConfig.getInstance().getGoodsShareUrl(),
                    mProductId,
                    StoreUserSession.getInstance().getUserId());
            String shareEarnAmountBeforeFormat = String.valueOf(sku.inviteItemConfig.discount);
            // A whole-number discount has its fraction dropped, so 5.0 is shown as "5" while 5.5
            // stays "5.5".
            if (sku.inviteItemConfig.discount % 1f == 0) {
                shareEarnAmountBeforeFormat = shareEarnAmountBeforeFormat.split("\\.")[0];
            }
            shareEarnAmount = String.format(getString(R.string.store_share_earn_share_dialog_title), shareEarnAmountBeforeFormat);
        }

        // Purchase type 12 uses the crowdfunding link built from spu, sku and activity code, and
        // the earn line is cleared even if an invite discount set it.
        if (mPurchaseType == 12) {
            shareUrl = String.format(StoreUrlConfig.getInstance().getCrowdfundingDetailUrl(), mProductId, sku.skuId, mActivityCode);
            shareEarnAmount = "";
        }

        //非中国站不显示spu name
        boolean isChina = RegionHelper.get().isChina();
        // In China the name and the short description are passed as separate fields; elsewhere the
        // name field is empty and the combined title is used.
        Dialog dialog = ShareDialogHelper.getInstance().createShareDialog(this, isChina ? mSkuNameTv.getText().toString() : "",
                isChina ? sku.shortDesc : title, shareUrl, "", shareEarnAmount, new IShareResultListener() {
                    @Override
                    public void onClick() {
                        mPresent.postShareComplete(mProductId);
                    }
                });
        // The share helper may return null, and then nothing is shown.
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void onCouponGain(ProductCouponEntity productCouponEntity) {
        mPresent.gainCoupon(false, productCouponEntity);
    }

    private void onMrpInfoClick(View view) {
        showMrpPriceDetailDialog(mMrpPriceInfoIv);
    }

    private void onCouponInfoClick(View view) {
        showCouponPriceDetailDialog();
    }

    private void onSpecsChanged() {
        // The color and storage indexes are read from the choose dialog, so the SKU lookup fails
        // if either index is out of range.
        SkuEntity sku = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(
                mPurchaseType,
                mProductId,
                mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId,
                mPinCodeView.getPinCode(),
                mRealmeCode,
                mBlindNo,
                mActivityCode,
                mChooseDialog.getColorPos(),
                sku.spec);
    }

}

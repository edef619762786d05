/*
 * Shows a scrollable list of products in one of two modes chosen by an int extra: mode 0 lists the
 * products a coupon applies to, keyed by prize template code, prize type and apply category, and
 * mode 1 lists products for a single code. The static starters check their arguments and the login
 * state before opening it. init reads the extras and builds the matching adapter around the shared
 * mEntities list, and initViews wires pull-to-refresh and load-more to the presenter. Results come
 * back through refreshList or loadList and the show*View methods, which swap between the list and
 * a LoadBaseView. Going back returns RESULT_OK with a flag saying whether a detail page was
 * opened.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductListContract;
import com.rm.store.buy.model.entity.CouponProductEntity;
import com.rm.store.buy.model.entity.SkuListSpecsEntity;
import com.rm.store.buy.present.ProductListPresent;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
@PageTrack(pid = "product_list")
public class ProductListActivity extends StoreBaseActivity implements ProductListContract.View {

    /**
     * Mode selector stored in the intent: 0 is coupon mode and 1 is code mode. init reads it with
     * a default of -1 and finishes the activity when it is absent.
     */
    private final static String EXTRA_TYPE = "type";

    private final static String EXTRA_PRIZETPLCODE = "prizeTplCode";

    private final static String EXTRA_PRIZETYPE = "prizeType";

    private final static String EXTRA_APPLYCATEGORY = "applyCategory";

    private final static String EXTRA_REAME_CODE = "realme_code";

    /**
     * One backing list shared by whichever adapter init builds; refreshList replaces its contents
     * and loadList appends to it, and the wrapper is notified afterwards so the rows redraw.
     */
    private List<CouponProductEntity> mEntities = new ArrayList<>();

    /**
     * Built in init only for modes 0 and 1, so it stays null for any other mode value.
     */
    private HeaderAndFooterWrapper mWrapper;

    private String mApplyCategory;

    private String mPrizeType;

    private String mPrizeTplCode;

    private ProductListPresent mPresent;

    private int mType;

    /**
     * Starts at 0 and is set to 1 only by a row click in ProductAdapter; onBackPressed returns it
     * under "is_need_refresh_coupon_list".
     */
    private int isNeed = 0;

    /**
     * init overwrites this with the intent extra, so in coupon mode it can end up null because no
     * code extra is sent.
     */
    private String mRealmeCode = "";

    @Override
    public void getDataByFirst() {
        // Shows the loading view before requesting. Mode 0 passes true as the last argument, the
        // same as a pull-to-refresh; every other mode uses the single-code request. The error
        // view's retry button also calls this method.
        super.getDataByFirst();
        showLoadingView();
        if (mType == 0) {
            mPresent.getData(mPrizeType, mPrizeTplCode, mApplyCategory, true);
        } else {
            mPresent.getData(mRealmeCode);

        }
    }

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    private TextView mTitleTv;

    /**
     * @param activity      Activity or null
     * @param prizeTplCode  prizeTplCode
     * @param prizeType     prizeType
     * @param applyCategory applyCategory
     */
    public static void start(Activity activity, String prizeTplCode, String prizeType, String applyCategory) {
        // A null activity or any null or empty argument returns silently (TextUtils.isEmpty
        // already treats null as empty). A logged-out user is sent to login instead of the list.
        if (activity == null) {
            return;
        }
        if (prizeTplCode == null || TextUtils.isEmpty(prizeTplCode) || prizeType == null || TextUtils.isEmpty(prizeType) || applyCategory == null || TextUtils.isEmpty(applyCategory)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra(EXTRA_PRIZETPLCODE, prizeTplCode);
            intent.putExtra(EXTRA_PRIZETYPE, prizeType);
            intent.putExtra(EXTRA_APPLYCATEGORY, applyCategory);
            intent.putExtra(EXTRA_TYPE, 0);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * Works like start, but launches through the fragment with startActivityForResult, so the
     * fragment receives the refresh flag set in onBackPressed under requestCode. The intent and
     * the login screen both use fragment.getActivity().
     */
    public static void startFromFragment(StoreBaseFragment fragment, String prizeTplCode, String prizeType, String applyCategory, int requestCode) {
        if (fragment == null) {
            return;
        }
        if (prizeTplCode == null || TextUtils.isEmpty(prizeTplCode) || prizeType == null || TextUtils.isEmpty(prizeType) || applyCategory == null || TextUtils.isEmpty(applyCategory)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), ProductListActivity.class);
            intent.putExtra(EXTRA_PRIZETPLCODE, prizeTplCode);
            intent.putExtra(EXTRA_PRIZETYPE, prizeType);
            intent.putExtra(EXTRA_APPLYCATEGORY, applyCategory);
            intent.putExtra(EXTRA_TYPE, 0);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            RmStoreActivityStartHelper.get().startLogin(fragment.getActivity());
        }
    }

    /**
     * @param activity   Activity or null
     * @param realmeCode realmeCode
     */
    public static void start(Activity activity, String realmeCode) {
        // Opens the list in mode 1 for a single code; no coupon extras are sent, so those fields
        // stay null in init.
        if (activity == null) {
            return;
        }
        if (realmeCode == null || TextUtils.isEmpty(realmeCode)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra(EXTRA_REAME_CODE, realmeCode);
            intent.putExtra(EXTRA_TYPE, 1);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter for lifecycle callbacks; mPresent itself is assigned only in
        // setPresenter, which must have run before any data request is made.
        getLifecycle().addObserver(new ProductListPresent(this));
        mPrizeTplCode = getIntent().getStringExtra(EXTRA_PRIZETPLCODE);
        mPrizeType = getIntent().getStringExtra(EXTRA_PRIZETYPE);
        mApplyCategory = getIntent().getStringExtra(EXTRA_APPLYCATEGORY);
        mRealmeCode = getIntent().getStringExtra(EXTRA_REAME_CODE);
        // -1 marks a missing mode. Neither adapter is built then, and the activity finishes just
        // below.
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        // Mode 0 binds rows with the coupon layout and mode 1 with the plain product layout; both
        // adapters read from mEntities.
        if (mType == 0) {
            mWrapper = new HeaderAndFooterWrapper<>(new ProductCouponAdapter(this, R.layout.store_item_product_list_coupon_apply, mEntities));
        } else if (mType == 1) {
            mWrapper = new HeaderAndFooterWrapper<>(new ProductAdapter(this, R.layout.store_item_product_list, mEntities));
        }
        if (mType == -1) {
            finish();
        }
    }

    @Override
    public void initViews() {
        // Routing the back arrow through onBackPressed ensures the result intent with the refresh
        // flag is set.
        super.findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mTitleTv = super.findViewById(R.id.tv_title);
        if (mType == 0) {
            mTitleTv.setText(getResources().getString(R.string.store_product_list));
        } else if (mType == 1) {
            mTitleTv.setText(getResources().getString(R.string.store_product));
        }

        mContentXrv = super.findViewById(R.id.xrv_content);
        // In mode 0 a refresh passes true and a load-more passes false, so the presenter can tell
        // a reload from the next page. In mode 1 both gestures make the same single-argument
        // request.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (mType == 0) {
                    mPresent.getData(mPrizeType, mPrizeTplCode, mApplyCategory, true);
                } else {
                    mPresent.getData(mRealmeCode);
                }
            }

            @Override
            public void onLoad() {
                if (mType == 0) {
                    mPresent.getData(mPrizeType, mPrizeTplCode, mApplyCategory, false);
                } else {
                    mPresent.getData(mRealmeCode);
                }
            }
        });
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Depends on init having run first, because mWrapper is built there.
        mContentXrv.setAdapter(mWrapper);

        mBaseView = super.findViewById(R.id.view_base);
        // Retry reruns the first load, which shows the loading state again before requesting.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_list);
    }


    @Override
    public void setPresenter(BasePresenter present) {
        // The cast needs a ProductListPresent; any other BasePresenter throws ClassCastException
        // here.
        this.mPresent = (ProductListPresent) present;
    }

    @Override
    public void refreshList(List<CouponProductEntity> entities) {
        // A null list is ignored and leaves the current rows, while an empty list clears them.
        if (entities == null) {
            return;
        }
        mEntities.clear();
        mEntities.addAll(entities);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<CouponProductEntity> entities) {
        if (entities == null) {
            return;
        }
        // Appends a page to the current rows without clearing; null is ignored.
        mEntities.addAll(entities);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when it has no rows, so rows loaded earlier stay visible while
        // the base view shows state 1.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showEmptyView() {
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    @Override
    public void showErrorView(boolean onRefresh, String message) {
        // A failed refresh that already has rows keeps the list, hides the base view and stops the
        // refresh with true as the second argument. A failed refresh with no rows hides the list
        // and shows the base view in state 3. A failed load-more only stops loading. The message
        // is shown as a toast in every case.
        if (onRefresh) {
            if (mEntities != null && mEntities.size() != 0) {
                mBaseView.setState(4);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, true);
            } else {
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            }
        } else {
            mContentXrv.stopLoadMore(false, true);
        }
        ToastUtil.show(message);
    }

    @Override
    public void showSuccessView(boolean onRefresh, boolean ifHas) {
        if (onRefresh) {
            // ifHas is passed straight through to the stop call, so the list widget receives the
            // presenter's answer on whether more data exists.
            mContentXrv.stopRefresh(true, ifHas);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, ifHas);
        }
    }

    /**
     * Binds coupon-mode rows. Strings, sizes and the tag color are read once in the constructor
     * instead of on every bind.
     */
    private class ProductCouponAdapter extends CommonAdapter<CouponProductEntity> {

        private final String priceFormat;

        private final int tagPaddingPx;

        private final int tagHeightPx;

        private final int tagTextColor;

        private final String commentNumFormat;

        private final String praiseNumFormat;

        /**
         * Section heading text, shown only above the row at position 0.
         */
        public String applyTitle = "";

        public ProductCouponAdapter(Context context, int layoutId, List<CouponProductEntity> datas) {
            super(context, layoutId, datas);
            applyTitle = ProductListActivity.this.getResources().getString(R.string.store_product_list_coupon_apply_title);
            priceFormat = ProductListActivity.this.getResources().getString(R.string.store_sku_price);
            tagHeightPx = ProductListActivity.this.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_14);
            tagPaddingPx = ProductListActivity.this.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
            tagTextColor = ProductListActivity.this.getResources().getColor(R.color.store_color_947434);
            commentNumFormat = ProductListActivity.this.getResources().getString(R.string.store_comment_num_format);
            praiseNumFormat = ProductListActivity.this.getResources().getString(R.string.store_praise_num_format);
        }

        @Override
        protected void convert(ViewHolder holder, CouponProductEntity couponProductEntity, int position) {
            ImageLoader2.getInstance().loadUrl(mContext, couponProductEntity.imageUrl, holder.getView(R.id.iv_cover_sku));
            holder.setText(R.id.tv_title_apply, applyTitle);
            holder.setVisible(R.id.tv_title_apply, position == 0);
            TextView titleTv = holder.getView(R.id.tv_title);
            titleTv.getPaint().setFakeBoldText(true);
            titleTv.setText(couponProductEntity.spuName);
            holder.setText(R.id.tv_description, couponProductEntity.shortDesc);
            //specs info start
            TextView tvSalePoint1 = holder.getView(R.id.tv_sale_point_1);
            TextView tvDescSalePoint1 = holder.getView(R.id.tv_desc_sale_point_1);
            View viewLineSalePoint1 = holder.getView(R.id.view_line_sale_point_1);
            TextView tvSalePoint2 = holder.getView(R.id.tv_sale_point_2);
            TextView tvDescSalePoint2 = holder.getView(R.id.tv_desc_sale_point_2);
            View viewLineSalePoint2 = holder.getView(R.id.view_line_sale_point_2);
            TextView tvSalePoint3 = holder.getView(R.id.tv_sale_point_3);
            TextView tvDescSalePoint3 = holder.getView(R.id.tv_desc_sale_point_3);
            tvSalePoint1.setVisibility(View.GONE);
            tvDescSalePoint1.setVisibility(View.GONE);
            viewLineSalePoint1.setVisibility(View.GONE);
            tvSalePoint2.setVisibility(View.GONE);
            tvDescSalePoint2.setVisibility(View.GONE);
            viewLineSalePoint2.setVisibility(View.GONE);
            tvSalePoint3.setVisibility(View.GONE);
            tvDescSalePoint3.setVisibility(View.GONE);
            // A null spec list counts as size 0, so no get() call is reached for it.
            int size = couponProductEntity.listSpecsDtoList == null ? 0 : couponProductEntity.listSpecsDtoList.size();
            if (size == 1) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.INVISIBLE);
                tvSalePoint2.setVisibility(View.INVISIBLE);
                tvDescSalePoint2.setVisibility(View.INVISIBLE);
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);
                tvSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).content);
            } else if (size == 2) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);
                tvSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(couponProductEntity.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(couponProductEntity.listSpecsDtoList.get(1).content);
            } else if (size >= 3) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                viewLineSalePoint2.setVisibility(View.VISIBLE);
                tvSalePoint3.setVisibility(View.VISIBLE);
                tvDescSalePoint3.setVisibility(View.VISIBLE);
                tvSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(couponProductEntity.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(couponProductEntity.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(couponProductEntity.listSpecsDtoList.get(1).content);
                tvSalePoint3.setText(couponProductEntity.listSpecsDtoList.get(2).title);
                tvDescSalePoint3.setText(couponProductEntity.listSpecsDtoList.get(2).content);
            }
            //specs info end
            TextView tvPricePresent = holder.getView(R.id.tv_price_present);
            tvPricePresent.getPaint().setFakeBoldText(true);
            // The format string takes the region's currency symbol and the formatted current
            // price; the original price below uses the same format.
            tvPricePresent.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(couponProductEntity.currentPrice)));
            TextView tvPriceOrigin = holder.getView(R.id.tv_price_origin);
            // setFlags replaces all paint flags with strike-through plus anti-alias, rather than
            // adding strike-through to the existing flags.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPriceOrigin.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(couponProductEntity.getOriginalPrice())));
            tvPriceOrigin.setVisibility(couponProductEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
            TextView tvPriceCouponLabel = holder.getView(R.id.tv_price_coupon_label);
            tvPriceCouponLabel.getPaint().setFakeBoldText(true);
            tvPriceCouponLabel.setVisibility(couponProductEntity.hasCouponPrice() ? View.VISIBLE : View.GONE);
            // This must follow the price lines above, because it overrides them: for a new
            // reservation whose price is pending, the booking text replaces the price, and the
            // original price and coupon label are hidden.
            if (couponProductEntity.isNewReserve && couponProductEntity.isPricePendingDisplay) {
                tvPricePresent.setText(couponProductEntity.newBookingShowContent);
                tvPriceOrigin.setVisibility(View.GONE);
                tvPriceCouponLabel.setVisibility(View.GONE);
            }
            FloatLayout labelLayout = holder.getView(R.id.float_label);
            // Cleared on every bind because the row may be recycled and still hold tags from
            // another product.
            labelLayout.removeAllViews();
            if (!TextUtils.isEmpty(couponProductEntity.getLabel1())) {
                labelLayout.addView(createTagView(couponProductEntity.getLabel1()));
            }
            if (!TextUtils.isEmpty(couponProductEntity.getLabel2())) {
                labelLayout.addView(createTagView(couponProductEntity.getLabel2()));
            }
            // The layout is hidden only when both labels are empty; otherwise only the non-empty
            // ones were added.
            labelLayout.setVisibility(TextUtils.isEmpty(couponProductEntity.getLabel1()) && TextUtils.isEmpty(couponProductEntity.getLabel2()) ? View.GONE : View.VISIBLE);
            holder.setVisible(R.id.iv_num_comment, couponProductEntity.reviewsTotalNum > 0);
            holder.setVisible(R.id.tv_num_comment, couponProductEntity.reviewsTotalNum > 0);
            // Counts of 10000 or more are shown as "9999+", so 9999 shows "9999" and 12000 shows
            // "9999+". The count and score views are shown only when the count is above 0.
            holder.setText(R.id.tv_num_comment, couponProductEntity.reviewsTotalNum >= 10000 ? "9999+" : String.valueOf(couponProductEntity.reviewsTotalNum));
            holder.setVisible(R.id.iv_percent_comment, couponProductEntity.reviewsTotalNum > 0);
            holder.setVisible(R.id.tv_percent_comment, couponProductEntity.reviewsTotalNum > 0);
            // A zero score shows "0" instead of String.valueOf's "0.0"; any other score prints as
            // the float's string form, for example "4.5".
            holder.setText(R.id.tv_percent_comment, couponProductEntity.reviewsScoreAvg == 0f ? "0" : String.valueOf(couponProductEntity.reviewsScoreAvg));
            holder.getConvertView().setOnClickListener(v -> openDetail(couponProductEntity, v));
        }

        /**
         * Builds one fixed-height tag with horizontal padding only, a single line and end
         * ellipsis, so long labels are cut off instead of growing the tag.
         */
        private View createTagView(String label) {
            TextView labelTv = new TextView(mContext);
            labelTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeightPx));
            labelTv.setPadding(tagPaddingPx, 0, tagPaddingPx, 0);
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setTextColor(tagTextColor);
            labelTv.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            labelTv.setTextSize(TextSizeConfig.TAG_TEXT_SIZE);
            labelTv.setText(label);
            labelTv.setLines(1);
            labelTv.setEllipsize(TextUtils.TruncateAt.END);
            return labelTv;
        }

        private void openDetail(CouponProductEntity couponProductEntity, View v) {
            // The view argument is not used. The detail page gets the spu id for the current mode
            // and the source "coupon". Unlike ProductAdapter, this click does not set isNeed.
            ProductDetailActivity.start(ProductListActivity.this, couponProductEntity.getSpuId(mType), "coupon");
        }
    }


    /**
     * Binds code-mode rows, reading the price format and title strings again on each bind.
     */
    private class ProductAdapter extends CommonAdapter<CouponProductEntity> {

        public ProductAdapter(Context context, int layoutId, List<CouponProductEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final CouponProductEntity CouponProductEntity, int position) {
            // Cover and name are taken through mode-aware getters, while the price comes from
            // getPrice() with no mode argument.
            ImageLoader2.getInstance().loadUrl(ProductListActivity.this, CouponProductEntity.getCover(mType), holder.getView(R.id.iv_sku_cover));
            holder.setText(R.id.tv_sku_name, CouponProductEntity.getSpuName(mType));
            holder.setText(R.id.tv_sku_price, String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(CouponProductEntity.getPrice())));
            // The applicable-title heading is shown only on the first row; its text is filled by
            // mode below.
            holder.setVisible(R.id.tv_applicable_title, position == 0);
            if (mType == 0) {
                holder.setText(R.id.tv_applicable_title, String.format(getResources().getString(R.string.store_product_list_title), getResources().getString(R.string.store_coupon).toLowerCase()));
            } else if (mType == 1) {
                holder.setText(R.id.tv_applicable_title, String.format(getResources().getString(R.string.store_product_list_title), getResources().getString(R.string.store_rpass)));
            }
            // Mode 0 opens the detail page with source "coupon". Mode 1 also passes mRealmeCode
            // and source "rpass". Either way isNeed is then set to 1 so the caller is told to
            // refresh.
            holder.setOnClickListener(R.id.cl_product_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType == 0) {
                        ProductDetailActivity.start(ProductListActivity.this, CouponProductEntity.getSpuId(mType), "coupon");
                    } else if (mType == 1) {
                        ProductDetailActivity.start(ProductListActivity.this, CouponProductEntity.getSpuId(mType), "", mRealmeCode, "rpass");
                    }
                    isNeed = 1;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; callers tell the outcome apart by the flag value, 0 or
        // 1, and not by the result code.
        Intent intent = new Intent();
        intent.putExtra("is_need_refresh_coupon_list", isNeed);
        setResult(RESULT_OK, intent);
        super.onBackPressed();

    }
}

/*
 * Shows one tab of the coupon centre as a refreshable list, where the integer argument
 * "coupons_type" decides whether a header is shown and which action each card offers. The
 * presenter is registered as a lifecycle observer in init and reaches mPresent through
 * setPresenter; first load, pull-to-refresh and the error retry button all call
 * getCouponsData(mType). The presenter answers through the view callbacks: refreshData fills the
 * shared mEntities list, and the show*View methods switch between the list and the LoadBaseView
 * overlay. The inner adapter binds each coupon card and sends grab, copy and coin-exchange clicks
 * back to the presenter or to other screens. A single lazily created confirmation dialog is shared
 * by those actions.
 */
package com.rm.store.coupons.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.contract.CouponsCenterTabContract;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.coupons.present.CouponsCenterTabPresent;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.user.view.MyCouponsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券中心fragment
 */
public class CouponsCenterFragment extends StoreBaseFragment implements CouponsCenterTabContract.View {

    /**
     * Clip label passed to ClipboardUtil when a coupon code is copied in the type 5 card.
     */
    public static final String COPY_COUPON_CODE_LABEL = "couponCode";

    /**
     * Tab type read from the "coupons_type" argument, 0 when there are no arguments; 3 adds the
     * coins header and coin binding, 5 uses code binding, and 1, 2 and 4 use grab binding.
     */
    private int mType;

    /**
     * Created on the first showDialog call and reused after that; the confirm listeners dismiss
     * it, which works because showDialog has already built it by then.
     */
    private RmDialog mNotifyDialog;

    /**
     * The list the adapter was built on; refreshData changes its contents in place and never
     * replaces it, so the adapter keeps seeing the current data.
     */
    private List<CouponsCenterEntity> mEntities = new ArrayList<>();

    /**
     * Wraps CouponsCenterAdapter so the optional header and the footer can sit around the coupon
     * rows.
     */
    private HeaderAndFooterWrapper mAdapter;

    private LoadBaseView mBaseView;

    private CouponsCenterTabPresent mPresent;

    private XRecyclerView mContentXrv;

    private TextView mHeaderTv;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_coupons_center;
    }

    /**
     * Registers the presenter, reads the tab type and builds the adapter before initViews runs,
     * because initViews attaches mAdapter to the RecyclerView.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        //init present
        getLifecycle().addObserver(new CouponsCenterTabPresent(this));

        //get intent data
        if (getArguments() != null) {
            mType = getArguments().getInt("coupons_type");
        }

        // The adapter holds mEntities by reference, so later clear/addAll calls are shown after
        // notifyDataSetChanged.
        mAdapter = new HeaderAndFooterWrapper(new CouponsCenterAdapter(getContext(), R.layout.store_item_coupon_center, mEntities));
    }

    /**
     * Sets up the list with refresh only (load-more is off), adds a header only for type 3 and
     * always adds a footer. It also prepares the loading/empty/error overlay, which starts hidden.
     */
    @Override
    public void initViews(View view) {
        mContentXrv = view.findViewById(R.id.rv_content);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentXrv.setIsCanLoadmore(false);
        // Only type 3 gets a header, so mHeaderTv stays null for every other type and
        // refreshHeaderContent does nothing there.
        if (mType == 3) {
            mAdapter.addHeaderView(initHeaderView());
        }

        // The header and footer are added before the wrapper is set on the RecyclerView, so the
        // first layout already includes them.
        mAdapter.addFootView(initFootView());
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the whole list again for the same tab type; onLoad is
                // empty because load-more was turned off above.
                mPresent.getCouponsData(mType);
            }

            @Override
            public void onLoad() {
            }
        });

        //load basic view
        mBaseView = view.findViewById(R.id.view_base);
        // The loading and no-data panels get a transparent background (0x00) so the fragment's own
        // background shows through.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_coupon, getResources().getString(R.string.store_no_coupon));
        ((View) (mBaseView.getLoadingView())).setBackgroundColor(
                0x00);//加载中页面使用透明背景
        ((View) (mBaseView.getNoDataView())).setBackgroundColor(
                0x00);//无数据页面使用透明背景
        // The retry button on the error panel shows the loading state first and then asks again
        // for the same tab type.
        mBaseView.getErrorTryView().setOnClickListener(view1 -> {
            showLoadingView();
            mPresent.getCouponsData(mType);
        });
        // Stays hidden until getDataByFirst calls showLoadingView.
        mBaseView.setVisibility(View.GONE);
    }

    private View initFootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.store_foot_coupons_center, mContentXrv, false);
    }

    /**
     * Inflates the coins header without attaching it (attachToRoot false) and keeps its text view
     * so refreshHeaderContent can fill it later.
     */
    private View initHeaderView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_header_coupon_center, mContentXrv, false);
        mHeaderTv = rootView.findViewById(R.id.tv_coins_counts_text);
        return rootView;
    }

    /**
     * Loads data when the fragment first needs it: the loading overlay is shown before the request
     * so it covers the empty list.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getCouponsData(mType);
    }

    /**
     * The cast requires the presenter passed here to be a CouponsCenterTabPresent; any other
     * BasePresenter throws ClassCastException.
     */
    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CouponsCenterTabPresent) present;
    }

    /**
     * Ends the refresh animation, hides the list, shows the overlay in its error state and also
     * toasts the message.
     */
    @Override
    public void showErrorView(String msg) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showEmptyView() {
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    /**
     * Used by the first load, the retry button, grabbing and coin exchange. The list is hidden
     * only when there is no data yet, so on a list that already has data the overlay is shown and
     * the list stays visible.
     */
    @Override
    public void showLoadingView() {
        // The null check covers the condition, but mEntities is set when the field is declared and
        // never reassigned.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * A null list keeps the old entries but still notifies the adapter; an empty list clears every
     * row.
     */
    @Override
    public void refreshData(List<CouponsCenterEntity> entities) {
        if (entities != null) {
            mEntities.clear();
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses position as an index into mEntities; it is the value bindGrabView passed to gainPrize.
     * Clearing canRedeem makes the rebind show "use now" and send the next click to the product
     * screens instead of grabbing again. showSuccessView then hides the loading overlay that the
     * grab click showed.
     */
    @Override
    public void gainPrizeSuccess(int position) {
        // 抢兑成功
        mEntities.get(position).canRedeem = false;
        mAdapter.notifyItemChanged(position);
        showSuccessView();
        ToastUtil.showCustomToast(R.layout.store_view_gain_prize_successful, Gravity.CENTER);
    }

    @Override
    public void gainPrizeOrExchangeError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void gainCoinExchangeCouponSuccess() {
        ToastUtil.showToast(getString(R.string.store_coupon_center_coin_exchange_success));
    }

    /**
     * Fills the type 3 header with the formatted level text; it is ignored when the header was
     * never inflated or the text is empty.
     */
    @Override
    public void refreshHeaderContent(String levelContent) {
        if (mHeaderTv != null && !TextUtils.isEmpty(levelContent)) {
            String content = String.format(getString(R.string.store_coupon_center_header_title), levelContent);
            mHeaderTv.setText(content);
        }
    }

    /**
     * Binds one coupon card: the shared parts (title, amount, threshold, validity, restrictions)
     * first, then the action area for the fragment's tab type.
     */
    private class CouponsCenterAdapter extends CommonAdapter<CouponsCenterEntity> {

        /**
         * Format strings are read once when the adapter is created in init, not on every bind.
         */
        private final String coinsNumFormat = getResources().getString(R.string.store_coins_num_format);
        private final String validPeriodNotStart = getResources().getString(R.string.store_valid_period_not_start);
        private final String validPeriodEndOn = getResources().getString(R.string.store_valid_period_end_on);
        private final String validPeriodColon = getResources().getString(R.string.store_valid_period_colon);
        private final String validPeriodExpiresDays = getResources().getString(R.string.store_valid_period_expires_days);
        private final String codText = getResources().getString(R.string.store_cod);
        private final String discountedProducts = getResources().getString(R.string.store_discounted_products);
        private final String onlineOffer = getResources().getString(R.string.store_online_offer);
        private final String bankOffers = getResources().getString(R.string.store_bank_offers);
        private final String instantBankOffers = getResources().getString(R.string.store_instant_bank_offers);
        private final String noCostEmi = getResources().getString(R.string.store_no_cost_emi);
        private final String notAvailableWithOne = getResources().getString(R.string.store_coupon_not_available_with_one);
        private final String notAvailableWithTwo = getResources().getString(R.string.store_coupon_not_available_with_two);
        private final String notAvailableWithThree = getResources().getString(R.string.store_coupon_not_available_with_three);
        private final String notAvailableWithFour = getResources().getString(R.string.store_coupon_not_available_with_four);

        public CouponsCenterAdapter(Context context, int layoutId, List<CouponsCenterEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Every view whose state depends on the entity is set on each bind, because ViewHolders
         * are recycled and would otherwise keep values from an earlier coupon.
         */
        @Override
        protected void convert(ViewHolder holder, CouponsCenterEntity couponsCenterEntity, int position) {
            holder.setVisible(R.id.tv_coupon_tag_super, couponsCenterEntity.isStackableCoupon);
            TextPaint paint = ((TextView) holder.getView(R.id.tv_coupon_title)).getPaint();
            paint.setFakeBoldText(true);
            holder.setText(R.id.tv_coupon_title, couponsCenterEntity.prizeTplName);
            // 印尼区使用另一种金额格式
            String price;
            // Indonesian region uses the compact price format; every other region uses
            // formatPrice.
            if (RegionHelper.get().isIndonesian()) {
                price = FormatUtil.formatPriceCompact(couponsCenterEntity.couponAmount);
            } else {
                price = FormatUtil.formatPrice(couponsCenterEntity.couponAmount);
            }
            ((TextView) holder.getView(R.id.tv_coupon_price)).getPaint().setFakeBoldText(true);
            ((TextView) holder.getView(R.id.tv_currencysymbol)).getPaint().setFakeBoldText(true);
            TextPaint tvOffPaint = ((TextView) holder.getView(R.id.tv_off)).getPaint();
            tvOffPaint.setFakeBoldText(true);
            holder.setText(R.id.tv_coupon_price, price);
            holder.setText(R.id.tv_currencysymbol, couponsCenterEntity.currencySymbol);
            // Resets the currency symbol to visible and the off label to hidden on each bind; only
            // prizeType 6 changes them again below.
            holder.setVisible(R.id.tv_currencysymbol, true);
            holder.setVisible(R.id.tv_off, false);
            // Type 4 shows a minimum-order line built from currencySymbol and minOrderAmount,
            // types 5 and 6 hide it, and type 6 also replaces the amount with getDiscountStr(),
            // showing the off label only when discount > 0.
            switch (couponsCenterEntity.prizeType) {
                case 4:
                    holder.setVisible(R.id.tv_coupon_price_beyond, true);
                    holder.setText(R.id.tv_coupon_price_beyond,
                            String.format(getString(R.string.store_coupon_price_above), couponsCenterEntity.currencySymbol,
                                    FormatUtil.formatPrice(couponsCenterEntity.minOrderAmount)));
                    break;
                case 5:

                    holder.setVisible(R.id.tv_coupon_price_beyond, false);
                    break;
                case 6:
                    holder.setVisible(R.id.tv_coupon_price_beyond, false);
                    holder.setVisible(R.id.tv_currencysymbol, false);
                    holder.setVisible(R.id.tv_off, couponsCenterEntity.discount > 0);
                    holder.setText(R.id.tv_coupon_price, couponsCenterEntity.getDiscountStr());
                    break;
                default:
                    break;
            }
            // 卡券门槛金额额描述
            if (!TextUtils.isEmpty(couponsCenterEntity.cardThresholdAmountDesc)) {
                holder.setText(R.id.tv_coupon_threshold, couponsCenterEntity.cardThresholdAmountDesc);
                holder.setVisible(R.id.tv_coupon_threshold, true);
            } else {
                holder.setVisible(R.id.tv_coupon_threshold, false);
            }
            // 卡券最大抵扣金额描述
            if (!TextUtils.isEmpty(couponsCenterEntity.maxDiscountDesc)) {
                holder.setText(R.id.tv_maximum_deduction_content, couponsCenterEntity.maxDiscountDesc);
                holder.setVisible(R.id.tv_maximum_deduction_content, true);
            } else {
                holder.setVisible(R.id.tv_maximum_deduction_content, false);
            }
            // The text is set only when the description is not empty, while visibility depends on
            // getIsShowDiscount(), which is read separately.
            if (!TextUtils.isEmpty(couponsCenterEntity.getDiscountCouponDesc())) {
                // 折扣额度描述
                holder.setText(R.id.tv_discount_content, couponsCenterEntity.getDiscountCouponDesc());
            }
            holder.setVisible(R.id.tv_discount_content, couponsCenterEntity.getIsShowDiscount());
            long now = System.currentTimeMillis();
            // The validity line has three forms. validType 1 with gainedNum < maxGainNum gives
            // "expires in validDays". Otherwise, when now is strictly between validStartTime and
            // validEndTime, it gives the end date. In every other case it gives both dates. For
            // example, validType 0, start 1000, end 5000 and now 6000 fails both tests, so both
            // dates are shown.
            if (couponsCenterEntity.validType == 1 && couponsCenterEntity.gainedNum <
                    couponsCenterEntity.maxGainNum) {
                holder.setText(R.id.tv_date, validPeriodColon
                        + String.format(validPeriodExpiresDays, String.valueOf(couponsCenterEntity.validDays)));
            } else if (now > couponsCenterEntity.validStartTime && now < couponsCenterEntity.validEndTime) {
                holder.setText(R.id.tv_date,
                        validPeriodColon + String.format(validPeriodEndOn,
                                FormatUtil.formatMonthDayYear(couponsCenterEntity.validEndTime)));
            } else {
                holder.setText(R.id.tv_date, validPeriodColon + String.format(validPeriodNotStart,
                        FormatUtil.formatMonthDayYear(couponsCenterEntity.validStartTime),
                        FormatUtil.formatMonthDayYear(couponsCenterEntity.validEndTime)));
            }

            holder.setText(R.id.tv_product_desc, couponsCenterEntity.getApplyProductStr());

            TextView instructionsContentTv = holder.getView(R.id.tv_coupon_is_with_discount);

            // True when any of the six restriction flags is set; it drives the restriction text,
            // its visibility and the arrow.
            boolean haveDisableItem = couponsCenterEntity.isDisableCod || couponsCenterEntity.isDisableEvent
                    || couponsCenterEntity.isDisablePrepaidOffer || couponsCenterEntity.isDisableBankOffer
                    || couponsCenterEntity.isDisableInstantBankOffer || couponsCenterEntity.isDisableNceBankOffer;
            // The expand arrow appears when there is anything to expand: restrictions, the
            // stackable note or a discount description.
            holder.setVisible(R.id.iv_instructions_arrow,
                    haveDisableItem || couponsCenterEntity.isStackableCoupon || !TextUtils.isEmpty(couponsCenterEntity.getDiscountCouponDesc()));

            // Builds the restriction sentence. Cash on delivery, discounted products and online
            // offer can each add an entry, but the three bank flags are an else-if chain, so at
            // most one bank entry is added. The list therefore holds 1 to 4 entries. For example,
            // isDisableCod with isDisableInstantBankOffer and isDisableNceBankOffer gives [cod,
            // instant bank offers] and uses the two-item format.
            if (haveDisableItem) {
                List<String> disableItemList = new ArrayList<>();
                if (couponsCenterEntity.isDisableCod) {
                    // Cash on delivery
                    disableItemList.add(codText);
                }
                if (couponsCenterEntity.isDisableEvent) {
                    // Discounted products
                    disableItemList.add(discountedProducts);
                }
                if (couponsCenterEntity.isDisablePrepaidOffer) {
                    // Online offer
                    disableItemList.add(onlineOffer);
                }
                // Priority order: bank offers, then instant bank offers, then no cost EMI; only
                // the first flag that is set adds an entry.
                if (couponsCenterEntity.isDisableBankOffer) {
                    // Bank offers
                    disableItemList.add(bankOffers);
                } else if (couponsCenterEntity.isDisableInstantBankOffer) {
                    // Instant bank offers
                    disableItemList.add(instantBankOffers);
                } else if (couponsCenterEntity.isDisableNceBankOffer) {
                    // No cost EMI
                    disableItemList.add(noCostEmi);
                }
                String instructionStr;
                int disableItemSize = disableItemList.size();
                // Picks the format string that has exactly as many placeholders as there are
                // collected entries.
                switch (disableItemSize) {
                    case 4:
                        instructionStr = String.format(notAvailableWithFour,
                                disableItemList.get(0),
                                disableItemList.get(1),
                                disableItemList.get(2),
                                disableItemList.get(3));
                        break;
                    case 3:
                        instructionStr = String.format(notAvailableWithThree,
                                disableItemList.get(0),
                                disableItemList.get(1),
                                disableItemList.get(2));
                        break;
                    case 2:
                        instructionStr = String.format(notAvailableWithTwo,
                                disableItemList.get(0),
                                disableItemList.get(1));
                        break;
                    case 1:
                        instructionStr = String.format(notAvailableWithOne,
                                disableItemList.get(0));
                        break;
                    case 0:
                    default:
                        instructionStr = "";
                        break;
                }
                instructionsContentTv.setText(instructionStr);
            }
            // Toggles isShowInstructionContent on the entity itself, so the expanded state
            // survives rebinding. It then updates the arrow icon, the restriction text, the
            // stackable note and the discount line at once, without notifying the adapter.
            holder.setOnClickListener(R.id.ll_instructions,
                    v -> {
                        couponsCenterEntity.isShowInstructionContent = !couponsCenterEntity.isShowInstructionContent;
                        holder.setImageResource(R.id.iv_instructions_arrow,
                                couponsCenterEntity.isShowInstructionContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
                        instructionsContentTv.setVisibility(haveDisableItem && couponsCenterEntity.isShowInstructionContent
                                ? View.VISIBLE
                                : View.GONE);
                        holder.setVisible(R.id.tv_coupon_stackable_instruction,
                                couponsCenterEntity.isShowInstructionContent && couponsCenterEntity.isStackableCoupon);
                        holder.setVisible(R.id.tv_discount_content, couponsCenterEntity.getIsShowDiscount());
                    });
            // The bind-time visibility uses the same rules as the click handler, so a recycled row
            // matches its entity's stored expanded state.
            instructionsContentTv.setVisibility(haveDisableItem && couponsCenterEntity.isShowInstructionContent
                    ? View.VISIBLE
                    : View.GONE);
            holder.setVisible(R.id.tv_coupon_stackable_instruction,
                    couponsCenterEntity.isShowInstructionContent && couponsCenterEntity.isStackableCoupon);

            holder.setOnClickListener(R.id.ll_product_view, v -> {
                // 商品列表
                toProductListActivity(couponsCenterEntity);
            });

            ((TextView) holder.getView(R.id.tv_use)).getPaint().setFakeBoldText(true);
            // Types 1, 2 and 4 bind the grab action, 5 the copy-code action and 3 the coin
            // exchange; any other type leaves the action area as the layout or an earlier bind
            // left it.
            switch (mType) {
                case 1:
                case 2:
                case 4:
                    holder.setVisible(R.id.view_line_bottom, position == mEntities.size() - 1);
                    bindGrabView(holder, couponsCenterEntity, position);
                    break;
                case 5:
                    holder.setVisible(R.id.view_line_bottom, position == mEntities.size() - 1);
                    bindCodeView(holder, couponsCenterEntity);
                    break;
                case 3:
                    // Type 3 is the only type with a header view, and it is the only branch that
                    // compares the position with size() instead of size() - 1 to find the last
                    // row.
                    holder.setVisible(R.id.view_line_bottom, position == mEntities.size());
                    bindCoinView(holder, couponsCenterEntity);
                    break;
                default:
                    break;
            }
        }

        /**
         * Grab card: the button reads grab while canRedeem is set and use now after that. A
         * member-level badge is shown only for prime members with a level URL.
         */
        private void bindGrabView(ViewHolder holder, CouponsCenterEntity couponsCenterEntity, int position) {
            holder.setVisible(R.id.tv_code, false);
            holder.setVisible(R.id.tv_coins_count, false);
            // canRedeem chooses both the label and the click action below, so the two always agree
            // for the bound entity.
            if (couponsCenterEntity.canRedeem) {
                holder.setText(R.id.tv_use, getString(R.string.store_grab));
            } else {
                holder.setText(R.id.tv_use, getString(R.string.store_use_now));
            }
            // Grabbing shows the loading overlay and hands the coupon's configCode and row
            // position to the presenter, which replies with gainPrizeSuccess(position) or
            // gainPrizeOrExchangeError.
            holder.setOnClickListener(R.id.tv_use, view -> {
                if (couponsCenterEntity.canRedeem) {
                    showLoadingView();
                    mPresent.gainPrize(couponsCenterEntity.configCode, position);
                } else {
                    // to product list
                    toProductListActivity(couponsCenterEntity);
                }
            });
            ImageView userLevelIv = holder.getView(R.id.iv_user_level);
            // Clears any badge left from a recycled row before deciding whether to load a new one.
            userLevelIv.setImageResource(com.lanmenix.base.R.color.transparent);
            if (couponsCenterEntity.isMemberPrime && !TextUtils.isEmpty(couponsCenterEntity.levelUrl)) {
                userLevelIv.setVisibility(View.VISIBLE);
                ImageInfo imageInfo = new ImageInfo(couponsCenterEntity.levelUrl).dealWH(42, 16);
                imageInfo.refreshViewWHByHeight(userLevelIv, DensityUtil.dp2px(16));
                ImageLoader2.getInstance().loadUrl(getContext(), couponsCenterEntity.levelUrl, userLevelIv);
            } else {
                userLevelIv.setVisibility(View.GONE);
            }
        }

        /**
         * Code card: shows the coupon code when there is one. The button copies the code while
         * canRedeem is set, and otherwise opens the product screens.
         */
        private void bindCodeView(ViewHolder holder, CouponsCenterEntity couponsCenterEntity) {
            holder.setVisible(R.id.tv_coins_count, false);
            // The code text is formatted even when hidden; an empty code only hides the view.
            holder.setVisible(R.id.tv_code, !TextUtils.isEmpty(couponsCenterEntity.couponCode));
            holder.setText(R.id.tv_code, String.format(getString(R.string.store_coupon_center_code), couponsCenterEntity.couponCode));
            if (couponsCenterEntity.canRedeem) {
                holder.setText(R.id.tv_use, getString(R.string.store_copy));
            } else {
                holder.setText(R.id.tv_use, getString(R.string.store_use_now));
            }

            // After copying, a confirm dialog is shown with the default confirm label; confirming
            // dismisses it and opens the user's coupon list.
            holder.setOnClickListener(R.id.tv_use, view -> {
                if (couponsCenterEntity.canRedeem) {
                    // copy
                    ClipboardUtil.copyText(getActivity(), COPY_COUPON_CODE_LABEL, couponsCenterEntity.couponCode);
                    View.OnClickListener l = v -> {
                        mNotifyDialog.dismiss();
                        MyCouponsActivity.start(getActivity());
                    };
                    showDialog(getString(R.string.store_coupon_center_copy_coupon_code), "", l);
                } else {
                    // to product list
                    toProductListActivity(couponsCenterEntity);
                }
            });
        }

        /**
         * Coin exchange card: the coin price, the button and a status overlay depend on canRedeem,
         * isIntegralEnough, receiveFlag and stock. Each of the three state branches below
         * overrides the button and coin visibility set at the top.
         */
        private void bindCoinView(ViewHolder holder, CouponsCenterEntity couponsCenterEntity) {
            holder.setVisible(R.id.tv_code, false);

            ((TextView) holder.getView(R.id.tv_coins_count)).getPaint().setFakeBoldText(true);
            // Coins are shown only for a positive integral; the colour is darker when the user has
            // enough coins.
            holder.setVisible(R.id.tv_coins_count, couponsCenterEntity.integral > 0);
            holder.setText(R.id.tv_coins_count, String.format(coinsNumFormat, FormatUtil.formatPrice(couponsCenterEntity.integral)));
            if(couponsCenterEntity.isIntegralEnough){
                holder.setTextColorRes(R.id.tv_coins_count,R.color.store_color_333333);
            } else {
                holder.setTextColorRes(R.id.tv_coins_count,R.color.store_color_666666);
            }
            TextView useView = holder.getView(R.id.tv_use);
            boolean receiveFlag = couponsCenterEntity.receiveFlag;
            // Exchange is offered only when the coupon can be redeemed and the user has enough
            // coins; the button shows when the coupon is already received or can be exchanged.
            boolean couponIsRedeemable = couponsCenterEntity.canRedeem && couponsCenterEntity.isIntegralEnough;
            useView.setVisibility(receiveFlag || couponIsRedeemable ? View.VISIBLE : View.GONE);
            // 已领取的优惠券 则显示立即使用
            // 可抢兑 显示抢兑
            if (couponIsRedeemable) {
                useView.setText(getString(R.string.store_grab));
            } else if (receiveFlag) {
                useView.setText(getString(R.string.store_use_now));
            }

            // Click order matters: a coupon whose exchangeFlag is false always opens the
            // membership prompt first, even if it has been received.
            useView.setOnClickListener(v -> {
                if (!couponsCenterEntity.exchangeFlag) {
                    View.OnClickListener onClickListener = v1 -> {
                        MembershipActivity.start(getActivity());
                        mNotifyDialog.dismiss();
                    };
                    showDialog(getString(R.string.store_membership_coin_level_not_apply_text), getResources().
                            getString(R.string.store_membership_coupons_jump_text), onClickListener);
                    return;
                }
                // The exchange confirm dialog shows the coin price; confirming dismisses it, shows
                // the loading overlay and sends actCode to the presenter, which replies through
                // gainCoinExchangeCouponSuccess or gainPrizeOrExchangeError.
                if (couponIsRedeemable) {
                    // exchange
                    View.OnClickListener onClickListener = v1 -> {
                        mNotifyDialog.dismiss();
                        showLoadingView();
                        mPresent.coinExchangeCoupons(couponsCenterEntity.actCode);
                    };
                    String dialogTitle = String.format(getString(R.string.store_coupon_center_redeem_coins_title), String.valueOf(couponsCenterEntity.integral));
                    showDialog(dialogTitle, "", onClickListener);
                } else {
                    // to product list
                    toProductListActivity(couponsCenterEntity);
                }
            });

            // Three exclusive states, checked in this order: out of stock, not redeemable,
            // redeemable. For example, an out-of-stock coupon with receiveFlag true hides the
            // status layer, keeps the use button and coins, and stays in normal colours. With
            // receiveFlag false it shows the stock-empty status and greys the card.
            View statusParent = holder.getView(R.id.fl_status);
            TextView tvStatus = holder.getView(R.id.tv_status);
            FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) tvStatus.getLayoutParams();
            // The status margins differ by region only here; the other two branches always use a
            // top margin and no left margin.
            if (couponsCenterEntity.isEmptyStock()) {
                statusParent.setVisibility(receiveFlag ? View.GONE : View.VISIBLE);
                if (tvStatus.getLayoutParams() != null) {
                    if (RegionHelper.get().isIndonesian()) {
                        statusParams.topMargin = 0;
                        statusParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_5);
                    } else {
                        statusParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_1);
                        statusParams.leftMargin = 0;
                    }
                }
                tvStatus.setText(R.string.store_coins_store_stock_empty_text);
                useView.setVisibility(receiveFlag ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.tv_coins_count, receiveFlag && couponsCenterEntity.integral > 0);
                setCouponStyle(holder, !receiveFlag);
            } else if (!couponsCenterEntity.canRedeem) {
                if (tvStatus.getLayoutParams() != null) {
                    statusParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_1);
                    statusParams.leftMargin = 0;
                }
                statusParent.setVisibility(!receiveFlag && couponsCenterEntity.isIntegralEnough ? View.VISIBLE : View.GONE);
                tvStatus.setText(R.string.store_received);
                // 已经领取只有使用按钮
                useView.setVisibility(receiveFlag ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.tv_coins_count, receiveFlag && couponsCenterEntity.integral > 0);
                setCouponStyle(holder, !receiveFlag && couponsCenterEntity.isIntegralEnough);
            } else {
                // Redeemable: the status layer is hidden and the colours are set inline to the
                // same values as setCouponStyle(holder, false).
                if (tvStatus.getLayoutParams() != null) {
                    statusParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_1);
                    statusParams.leftMargin = 0;
                }
                //可领取，隐藏状态层
                statusParent.setVisibility(View.GONE);
                //领取按钮
                useView.setVisibility(receiveFlag || couponIsRedeemable ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.tv_coins_count, couponsCenterEntity.integral > 0);
                holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_fff1db);
                holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg);
                holder.setAlpha(R.id.tv_coupon_tag_super, 1.0f);
                holder.setTextColor(R.id.tv_currencysymbol, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_off, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_coupon_price_beyond, getResources().getColor(R.color.store_color_000000_60));
                holder.setTextColor(R.id.tv_coupon_title,getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setTextColor(R.id.tv_code, getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setTextColor(R.id.tv_date, getResources().getColor(R.color.store_color_000000_60));
                ((ImageView)holder.getView(R.id.iv_user_level)).setAlpha(1.0f);
            }
            // The badge is sized and loaded for every coin card, whatever its state; its alpha
            // comes from the branch above.
            ImageInfo imageInfo = new ImageInfo(couponsCenterEntity.levelUrl).dealWH(42, 16);
            imageInfo.refreshViewWHByHeight(holder.getView(R.id.iv_user_level), DensityUtil.dp2px(16));
            ImageLoader2.getInstance().loadUrl(getContext(), couponsCenterEntity.levelUrl, holder.getView(R.id.iv_user_level));
        }

        /**
         * When isVisibility is true the card gets the grey background, muted colours and reduced
         * alpha; when false it gets the normal background, colours and full alpha.
         */
        private void setCouponStyle(ViewHolder holder, boolean isVisibility){
            if (isVisibility){
                holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_f9f9f9);
                holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg_gray);
                holder.setAlpha(R.id.tv_coupon_tag_super, 0.4f);
                holder.setTextColor(R.id.tv_currencysymbol, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_off, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_coupon_price_beyond, getResources().getColor(R.color.store_color_000000_40));
                holder.setTextColor(R.id.tv_coupon_title,getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_code, getResources().getColor(R.color.store_color_999999));
                holder.setTextColor(R.id.tv_date, getResources().getColor(R.color.store_color_000000_40));
                ((ImageView)holder.getView(R.id.iv_user_level)).setAlpha(0.5f);
            } else {
                holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_fff1db);
                holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg);
                holder.setAlpha(R.id.tv_coupon_tag_super, 1.0f);
                holder.setTextColor(R.id.tv_currencysymbol, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_off, getResources().getColor(R.color.store_color_947434));
                holder.setTextColor(R.id.tv_coupon_price_beyond, getResources().getColor(R.color.store_color_000000_60));
                holder.setTextColor(R.id.tv_coupon_title,getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setTextColor(R.id.tv_code, getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setTextColor(R.id.tv_date, getResources().getColor(R.color.store_color_000000_60));
                ((ImageView)holder.getView(R.id.iv_user_level)).setAlpha(1.0f);
            }
        }

        /**
         * Does nothing when the entity or its product list is null or empty. With more than one
         * product it opens the product list for prizeTplCode with prizeType and applyCategory as
         * strings; with exactly one it opens that product's detail page with source
         * "coupons_center".
         */
        private void toProductListActivity(CouponsCenterEntity couponsCenterEntity) {
            if (couponsCenterEntity != null && couponsCenterEntity.productList != null && couponsCenterEntity.productList.size() != 0) {
                // This path casts getContext() to Activity, while the single-product path uses
                // getActivity().
                if (couponsCenterEntity.productList.size() > 1) {
                    String type = String.valueOf(couponsCenterEntity.prizeType);
                    String applyCategory = String.valueOf(couponsCenterEntity.applyCategory);
                    String activityCode = couponsCenterEntity.prizeTplCode;
                    ProductListActivity.start((Activity) getContext(), activityCode, type, applyCategory);
                } else {
                    ProductDetailActivity.start(getActivity(), String.valueOf(couponsCenterEntity.productList.get(0).productId), "coupons_center");
                }
            }
        }
    }

    /**
     * dialog
     *
     * @param tips 提示文案
     * @param sure 确定文案
     */
    private void showDialog(String tips, String sure, View.OnClickListener confirmListener) {
        // Without a context no dialog is built or shown, so the confirm listener is never set.
        if (getContext() == null) {
            return;
        }
        // The cancel listener is set only once, when the dialog is created; the same instance is
        // reused for every prompt.
        if (mNotifyDialog == null) {
            mNotifyDialog = new RmDialog(getContext());
            mNotifyDialog.setOnCancelClickListener(v -> mNotifyDialog.dismiss());
        }
        // Callers pass an empty confirm label to get the default confirm text.
        if (TextUtils.isEmpty(sure)) {
            sure = getResources().
                    getString(R.string.store_confirm);
        }
        mNotifyDialog.refreshView(tips, getResources().getString(R.string.store_cancel), sure);
        // Each call replaces the previous confirm listener, so the dialog always runs the action
        // of the prompt that opened it last.
        mNotifyDialog.setOnConfirmClickListener(confirmListener);
        mNotifyDialog.show();
    }
}

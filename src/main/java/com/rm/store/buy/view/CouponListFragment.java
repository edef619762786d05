/*
 * Shows the coupons available for an order, lets the user pick at most one normal and one
 * stackable coupon, and hands the pick back through OnCouponConfirmListener. init reads the
 * preselected codes, order id and list type from the arguments, and builds the adapter over the
 * shared mEntities list. Loading starts in getDataByFirst, pull-to-refresh or retry, all through
 * mPresent.getData(mType). The contract view callbacks then fill the list, apply the default
 * selection and switch between list, loading, empty and error states. Confirming either calls the
 * listener at once or, when a chosen coupon costs coins, asks first and calls the listener only
 * after the batch exchange succeeds.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.util.HandlerUtil;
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
import com.rm.store.buy.contract.CouponsListContract;
import com.rm.store.buy.present.CouponsListPresent;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.user.model.entity.CouponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListFragment extends StoreBaseFragment implements CouponsListContract.View {
    /**
     * 已选优惠券数量项
     */
    private TextView mSelectCouponNumTv;
    /**
     * 优惠券抵扣金额项
     */
    private TextView mSelectCouponReduceAmountTv;
    /**
     * Shown only when mType is 0; the loading, empty and error paths hide it, and showSuccessView
     * brings it back only for type 0.
     */
    private TextView mConfirmTv;
    /**
     * Single-page list: load-more is turned off and pull-to-refresh reloads everything for mType.
     */
    private XRecyclerView mContentXrv;
    /**
     * Wraps the coupon adapter to add a footer, so every data-change notification goes through
     * this wrapper rather than the inner adapter.
     */
    private HeaderAndFooterWrapper mWrapper;
    /**
     * The adapter keeps this same list instance, so refreshList must change it in place and never
     * reassign the field.
     */
    private List<CouponEntity> mEntities = new ArrayList<>();
    /**
     * Assigned only in setPresenter; init uses it straight after registering the presenter, so it
     * must already be set by then.
     */
    private CouponsListPresent mPresent;
    private LoadBaseView mBaseView;
    /**
     * 0 means a selectable list with a confirm button. 1 means a read-only greyed list whose row
     * clicks are ignored and whose select icons are hidden. The value also goes to getData and to
     * onShowCouponSize.
     */
    private int mType;

    /**
     * Current picks, one slot per kind. defaultSelect resets them on each load, and row clicks
     * toggle them. The adapter compares rows to them with equals.
     */
    private CouponEntity mSelectedNormal;
    private CouponEntity mSelectedStackable;
    /**
     * Codes from the arguments. defaultSelect searches the loaded list for them after every load;
     * null or empty means no preselection.
     */
    private String mSelectPrizeCode = "";// 普通优惠券码
    private String mSelectStackablePrizeCode = "";// 叠加优惠券码
    /**
     * Set by showRefreshData and never cleared, so every later defaultSelect applies it again
     * after the argument codes and can override them.
     */
    private String mAddPrizeCode = "";
    /**
     * Passed to the presenter in init.
     */
    private String mOrderNo;
    /**
     * While null, confirm does nothing and the coin-exchange results call no one.
     */
    private OnCouponConfirmListener mListener;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter given here must be a CouponsListPresent, or the cast throws
        // ClassCastException.
        mPresent = (CouponsListPresent) presenter;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The new presenter is attached as a lifecycle observer; nothing here keeps it except
        // through setPresenter, which must have run before mPresent is used two lines below.
        getLifecycle().addObserver(new CouponsListPresent(this));
        // getArguments() must not be null here. A missing string key yields null, which the
        // TextUtils.isEmpty checks treat as no preselection.
        mSelectPrizeCode = getArguments().getString("select_coupon");
        mSelectStackablePrizeCode = getArguments().getString("select_stackable_coupon");
        mOrderNo = getArguments().getString("order_id");
        // An absent type defaults to 0, the selectable list.
        mType = getArguments().getInt("coupon_type", 0);
        mPresent.setOrderNo(mOrderNo);

        // Each tap on a row ends in this callback, which redraws the bottom count and amount from
        // the two current selections.
        mWrapper = new HeaderAndFooterWrapper<>(new CouponAdapter(getContext(), R.layout.store_item_coupon, mEntities, (selectedNormal, selectedStackable) -> {
            setBottomSelectCouponNumAndAmount(selectedNormal, selectedStackable);
        }));
        // The footer is added once, before the wrapper is set on the RecyclerView in initViews.
        mWrapper.addFootView(initFootView());
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_coupon_list;
    }

    @Override
    public void initViews(View view) {

        // Bottom bar views, filled by setBottomSelectCouponNumAndAmount.
        mSelectCouponNumTv = view.findViewById(R.id.tv_select_coupon_num);
        mSelectCouponReduceAmountTv = view.findViewById(R.id.tv_coupon_reduce_amount);

        mConfirmTv = view.findViewById(R.id.tv_confirm);
        mConfirmTv.getPaint().setFakeBoldText(true);
        mConfirmTv.setOnClickListener(v -> confirm());

        mContentXrv = view.findViewById(R.id.xrv_content);
        // Paging is off, so onLoad is never needed and stays empty.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the full list; the result comes back through refreshList
                // and defaultSelect.
                mPresent.getData(mType);
            }

            @Override
            public void onLoad() {
            }
        });
        mContentXrv.setAdapter(mWrapper);

        mBaseView = view.findViewById(R.id.view_base);
        // Image and text used by the empty state that showEmptyView switches to.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_coupon, getResources().getString(R.string.store_no_coupon));
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        // Retry from the error state shows loading first, then fetches again.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getData(mType);
        });
        // Hidden until getDataByFirst or a reload shows the loading state.
        mBaseView.setVisibility(View.GONE);
        mConfirmTv.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Collects the selected coupons that must be bought with coins and sums their coin cost. A
     * non-zero total opens a confirm dialog instead of calling the listener; otherwise the current
     * selection goes straight to onConfirm.
     */
    private void confirm() {
        if (null == mListener) {
            return;
        }
        // 积分兑换优惠券

        int needIntegralTotal = 0;
        List<CouponEntity> exchangeCoupons = new ArrayList<>();
        // Only coin coupons count; a null slot is skipped.
        boolean isNormalIntegralCoupon = null != mSelectedNormal && mSelectedNormal.isIntegralCoupon;
        boolean isStackableIntegralCoupon = null != mSelectedStackable && mSelectedStackable.isIntegralCoupon;
        if (isNormalIntegralCoupon) {
            needIntegralTotal += mSelectedNormal.needIntegral;
            exchangeCoupons.add(mSelectedNormal);
        }
        if (isStackableIntegralCoupon) {
            needIntegralTotal += mSelectedStackable.needIntegral;
            exchangeCoupons.add(mSelectedStackable);
        }
        // 有积分兑换优惠券，积分兑换优惠券并回调；
        if (needIntegralTotal > 0) {
            // Example: a normal coupon costing 50 coins and a stackable one costing 30 give 80,
            // formatted into the plural hint. A total of 1 picks the singular string.
            RmDialog dialog = new RmDialog(getActivity());
            String contentFormat = getResources().getString(R.string.store_coins_exchange_coupon_dialog_hint);
            if(needIntegralTotal<=1){
                contentFormat = getResources().getString(R.string.store_coin_exchange_coupon_dialog_hint);
            }
            String content = String.format(contentFormat,
                    String.valueOf(needIntegralTotal));
            dialog.refreshView(content, "", "");
            dialog.setOnCancelClickListener(view -> dialog.cancel());
            // On confirm, both coin coupons go to the presenter in one batch. The listener is
            // called later, from coinExchangeBatchCouponsResult, with the entities the presenter
            // returns.
            dialog.setOnConfirmClickListener(view -> {
                dialog.cancel();
                // 兑换积分
                mPresent.coinExchangeBatchCoupons(exchangeCoupons);
            });
            dialog.show();
            // Returning here keeps the listener from firing before the exchange result arrives.
            return;
        }
        // No coins needed, so either slot may be null when passed on.
        mListener.onConfirm(mSelectedNormal, mSelectedStackable);
    }

    /**
     * 优惠券金额项更新（加上选中的优惠券数量以及优惠券金额）
     *
     * @param normalEntity    普通优惠券
     * @param stackableEntity 叠加优惠券
     */
    private void setBottomSelectCouponNumAndAmount(CouponEntity normalEntity, CouponEntity stackableEntity) {
        // Hides the whole bar when nothing is selected. Otherwise it counts the selections and
        // sums their couponAmount. isIntegralCoupon keeps the flag of the last non-null entity
        // checked, so with both selected the stackable coupon decides. Example: normal 10.00 (not
        // coin) and stackable 5.50 (coin) give count 2 with the plural format, total 15.5, and
        // isIntegralCoupon true. The label then gets no ": " suffix and the amount view is hidden.
        if (null == normalEntity && null == stackableEntity) {
            mSelectCouponNumTv.setVisibility(View.GONE);
            mSelectCouponReduceAmountTv.setVisibility(View.GONE);
        } else {
            mSelectCouponNumTv.setVisibility(View.VISIBLE);
            mSelectCouponReduceAmountTv.setVisibility(View.VISIBLE);
            float totalAmount = 0;
            boolean isIntegralCoupon = false;
            int selectionNum = 0;
            if (null != normalEntity) {
                selectionNum++;
                totalAmount += normalEntity.couponAmount;
                isIntegralCoupon = normalEntity.isIntegralCoupon;
            }
            if (null != stackableEntity) {
                selectionNum++;
                totalAmount += stackableEntity.couponAmount;
                isIntegralCoupon = stackableEntity.isIntegralCoupon;
            }
            // 加上选中的优惠券num
            String numCouponUsedFormat = getString(R.string.store_place_order_select_coupon_num);
            // One selection uses the singular format; two use the plural one.
            if(selectionNum>1){
                numCouponUsedFormat = getString(R.string.store_place_order_select_coupons_num);
            }
            String numCouponUsed =  String.format(numCouponUsedFormat ,selectionNum);
            // The colon is added only when the amount view, which follows it, stays visible.
            if (!isIntegralCoupon) {
                numCouponUsed += ": ";
            }
            mSelectCouponNumTv.setText(numCouponUsed);
            // 优惠券金额
            String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
            String rewardAmount = FormatUtil.formatPrice(totalAmount);
            String discountCoupon = String.format(getString(R.string.store_place_order_select_coupon_reduce_amount), currencySymbol, rewardAmount);
            mSelectCouponReduceAmountTv.setVisibility(isIntegralCoupon ? View.GONE : View.VISIBLE);
            mSelectCouponReduceAmountTv.setText(discountCoupon);
        }
    }

    @Override
    public void refreshList(List<CouponEntity> datas) {
        // A null list leaves the current rows and selection untouched.
        if (null == datas) {
            return;
        }

        // Replaced in place so the adapter's reference stays valid; the wrapper is notified so the
        // footer position is accounted for.
        mEntities.clear();
        mEntities.addAll(datas);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<CouponEntity> datas) {

    }

    /**
     * 设置默认勾选的优惠券
     * 1、支持从外部设置默认勾选的优惠券;
     * 2、从外部添加的优惠券，默认勾选;
     *
     * @param datas list of coupon infos
     */
    @Override
    public void defaultSelect(List<CouponEntity> datas) {
        // Both slots are cleared first, so selections made by tapping are lost on every reload and
        // rebuilt only from the codes. datas must not be null.
        mSelectedNormal = null;
        mSelectedStackable = null;

        // 支持从外部设置默认勾选的优惠券
        if (!TextUtils.isEmpty(mSelectPrizeCode)) {
            // Takes the first coupon whose prizeCode matches, whatever its stackable flag, and
            // puts it in the normal slot.
            for (int i = 0; i < datas.size(); i++) {
                CouponEntity entity = datas.get(i);
                if (TextUtils.equals(entity.prizeCode, mSelectPrizeCode)) {
                    mSelectedNormal = entity;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(mSelectStackablePrizeCode)) {

            // Same first-match search for the stackable slot.
            for (int i = 0; i < datas.size(); i++) {
                CouponEntity entity = datas.get(i);
                if (TextUtils.equals(entity.prizeCode, mSelectStackablePrizeCode)) {
                    mSelectedStackable = entity;
                    break;
                }
            }
        }
        // 从外部增加的优惠券，默认勾选
        if (!TextUtils.isEmpty(mAddPrizeCode)) {
            // An added coupon goes to the slot for its kind and overrides what the argument codes
            // chose there. Example: if it is stackable, it replaces the preselected stackable
            // coupon and the normal pick stays.
            for (int i = 0; i < datas.size(); i++) {
                CouponEntity entity = datas.get(i);
                if (TextUtils.equals(entity.prizeCode, mAddPrizeCode)) {
                    if (entity.isStackableCoupon) {
                        mSelectedStackable = entity;
                    } else {
                        mSelectedNormal = entity;
                    }
                    break;
                }
            }
        }
        // Only the bottom bar is refreshed here; the rows show the new selection when they are
        // next bound.
        setBottomSelectCouponNumAndAmount(mSelectedNormal, mSelectedStackable);
    }

    @Override
    public void getDataByFirst() {
        // First load shows the loading state before requesting data.
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData(mType);
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        // On a refresh failure with no rows yet, the list and button are hidden and the base view
        // shows state 3. If rows exist they stay on screen, the base view is hidden and only the
        // refresh indicator stops. The message is toasted in every case.
        if (isRefresh) {
            if (null == mEntities || mEntities.size() == 0) {
                mContentXrv.setVisibility(View.GONE);
                mConfirmTv.setVisibility(View.GONE);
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

        ToastUtil.showToast(message);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // A successful refresh shows the list and stops the indicator, and brings the confirm
        // button back only for type 0. Any other success only stops load-more.
        if (isRefresh) {
            mContentXrv.stopRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            if (mType == 0) {
                mConfirmTv.setVisibility(View.VISIBLE);
            }
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        // An empty result hides the list and confirm button in favour of the base view in state 2.
        mContentXrv.setVisibility(View.GONE);
        mConfirmTv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    @Override
    public void showCouponSize(int size) {
        // Reports the count together with mType so the host can tell which list it belongs to.
        if (null != mListener) {
            mListener.onShowCouponSize(mType, size);
        }
    }

    @Override
    public void showLoadingView() {
        // Existing rows stay visible during a reload; the list and button are hidden only when
        // there is nothing to show. The base view is shown in state 1 either way.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
            mConfirmTv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showRefreshData(String prizeCode) {
        // A non-empty code is kept in mAddPrizeCode so the next defaultSelect selects it; then the
        // list reloads.
        if (null != prizeCode && !TextUtils.isEmpty(prizeCode)) {
            mAddPrizeCode = prizeCode;
        }
        showLoadingView();
        mPresent.getData(mType);
    }

    private View initFootView() {
        // Inflated without a parent, so layout parameters declared on the footer's root are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.store_foot_coupon_list, null, false);
    }

    /**
     * Must be set before confirm or the exchange results can reach anyone.
     */
    public void setOnCouponCifmListener(OnCouponConfirmListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks: the final pick (either coupon may be null) and the size of each typed list.
     */
    public interface OnCouponConfirmListener {
        /**
         * 确认选中的优惠券回调
         * @param normalEntity    普通优惠券
         * @param stackableEntity 叠加优惠券
         */
        void onConfirm(CouponEntity normalEntity, CouponEntity stackableEntity);


        /**
         * 回调优惠券数量
         */
        void onShowCouponSize(int couponFilterType, int size);
    }

    @Override
    public void coinExchangeCouponsResult(boolean success, String message, CouponEntity couponEntity) {
        // Single-exchange result. Success shows a centred custom toast and calls onConfirm with
        // the current selection after 200 ms. Failure without a message reloads the list; failure
        // with a message only shows it.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (success) {
            // 兑换成功
            ToastUtil.showView(R.layout.store_view_coin_exchange_coupon_successful, Gravity.CENTER);
            // The listener is read when the delayed task runs, not when it is posted.
            HandlerUtil.postDelayed(() -> {
                // 延迟回调
                if (null != mListener) {
                    mListener.onConfirm(mSelectedNormal, mSelectedStackable);
                }
            }, 200);
        } else {
            if (TextUtils.isEmpty(message)) {
                showLoadingView();
                mPresent.getData(mType);
            } else {
                ToastUtil.showMessage(message);
            }
        }
    }

    @Override
    public void coinExchangeBatchCouponsResult(boolean success, String message, CouponEntity normalCouponEntity, CouponEntity stackableCouponEntity) {
        // Same flow as the single result, but the listener receives the entities passed in with
        // the result rather than mSelectedNormal and mSelectedStackable.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (success) {
            // 兑换成功
            ToastUtil.showView(R.layout.store_view_coin_exchange_coupon_successful, Gravity.CENTER);
            HandlerUtil.postDelayed(() -> {
                // 延迟回调
                if (null != mListener) {
                    mListener.onConfirm(normalCouponEntity, stackableCouponEntity);
                }
            }, 200);
        } else {
            if (TextUtils.isEmpty(message)) {
                showLoadingView();
                mPresent.getData(mType);
            } else {
                ToastUtil.showMessage(message);
            }
        }
    }

    /**
     * Binds one coupon row. Every visibility it can change is set on each bind, because
     * RecyclerView reuses holders across rows. The strings and colours are read once, when the
     * adapter is built.
     */
    private class CouponAdapter extends CommonAdapter<CouponEntity> {
        private final String needCoinFormat = getResources().getString(R.string.store_need_coin_format);
        private final String needCoinsFormat = getResources().getString(R.string.store_need_coins_format);
        private final String codeColonFormat = getResources().getString(R.string.store_code_colon);
        private final String validPeriodNotStartFormat = getResources().getString(R.string.store_valid_period_not_start);
        private final String validPeriodEndOnFormat = getResources().getString(R.string.store_valid_period_end_on);
        private final String validPeriodColon = getResources().getString(R.string.store_valid_period_colon);
        private final String notAvailableWithOne = getResources().getString(R.string.store_coupon_not_available_with_one);
        private final String notAvailableWithTwo = getResources().getString(R.string.store_coupon_not_available_with_two);
        private final String notAvailableWithThree = getResources().getString(R.string.store_coupon_not_available_with_three);
        private final String notAvailableWithFour = getResources().getString(R.string.store_coupon_not_available_with_four);
        private final String codLabel = getResources().getString(R.string.store_cod);
        private final String discountedProductsLabel = getResources().getString(R.string.store_discounted_products);
        private final String onlineOfferLabel = getResources().getString(R.string.store_online_offer);
        private final String bankOffersLabel = getResources().getString(R.string.store_bank_offers);
        private final String instantBankOffersLabel = getResources().getString(R.string.store_instant_bank_offers);
        private final String noCostEmiLabel = getResources().getString(R.string.store_no_cost_emi);
        private final String describeAppendPeriodFormat = getResources().getString(R.string.store_coupon_describe_append_period);
        private final int highlightColor = getResources().getColor(R.color.store_color_ff8533);
        private final int grayColor = getResources().getColor(R.color.store_color_666666);
        /**
         * The fragment's callback that redraws the bottom bar after a tap.
         */
        private final OnSelectionChangeListener listener;

        public CouponAdapter(Context context, int layoutId, List<CouponEntity> datas, OnSelectionChangeListener listener) {
            super(context, layoutId, datas);
            this.listener = listener;
        }

        @Override
        protected void convert(ViewHolder holder, CouponEntity couponEntity, int position) {
            // Indonesian region uses the compact price format; all others use the full one.
            String rewardAmount = RegionHelper.get().isIndonesian()?FormatUtil.formatPriceCompact(couponEntity.couponAmount): FormatUtil.formatPrice(couponEntity.couponAmount);
            holder.setText(R.id.tv_coupon_price, rewardAmount);
            TextView currencySymbolTv = holder.getView(R.id.tv_currencysymbol);
            currencySymbolTv.getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_currencysymbol, couponEntity.currencySymbol);
            // The currency symbol is made visible and tv_off hidden on every bind, because the
            // prizeType 6 branch below flips both.
            holder.setVisible(R.id.tv_currencysymbol, true);
            TextView offTv = holder.getView(R.id.tv_off);
            offTv.getPaint().setFakeBoldText(true);
            holder.setVisible(R.id.tv_off, false);
            TextView couponTitle = holder.getView(R.id.tv_coupon_title);
            couponTitle.getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_coupon_title, couponEntity.prizeTplName);
            boolean isIntegral = couponEntity.isIntegralCoupon;
            holder.setVisible(R.id.ll_coin_coupon_not_redeemed, isIntegral);
            TextView couponPriceExchangeCoins = holder.getView(R.id.tv_exchange_coupon_coins);
            couponPriceExchangeCoins.getPaint().setFakeBoldText(true);
            int exchangeCoins = couponEntity.needIntegral;
            // More than one coin takes the plural format, so 0 and 1 use the singular. Example: 1
            // gives the singular text and 2 the plural.
            String exchangeNeedCoins = String.format((exchangeCoins>1)?needCoinsFormat: needCoinFormat, String.valueOf(exchangeCoins));
            holder.setText(R.id.tv_exchange_coupon_coins, exchangeNeedCoins);
            // prizeType 4 shows the minimum order amount with the currency. Type 5 shows the
            // category string. Type 6 also shows the category, replaces the price with the
            // discount string, hides the symbol and shows tv_off only when discount is above 0.
            // Other values leave tv_coupon_price_beyond unset.
            if (couponEntity.prizeType == 4) {
                holder.setText(R.id.tv_coupon_price_beyond, String.format(getResources().getString(R.string.store_coupon_price_above), couponEntity.currencySymbol, FormatUtil.formatPrice(couponEntity.minOrderAmount)));
            } else if (couponEntity.prizeType == 5) {
                holder.setText(R.id.tv_coupon_price_beyond, couponEntity.getApplyCategoryStr());
            } else if (couponEntity.prizeType == 6) {
                holder.setText(R.id.tv_coupon_price_beyond, couponEntity.getApplyCategoryStr());
                holder.setVisible(R.id.tv_currencysymbol, false);
                holder.setVisible(R.id.tv_off, couponEntity.discount > 0);
                holder.setText(R.id.tv_coupon_price, couponEntity.getDiscountStr());
            }

            TextView couponCodeTv = holder.getView(R.id.tv_coupon_code);
            couponCodeTv.getPaint().setFakeBoldText(true);
            // Hidden when there is no promo code, though the text is still formatted.
            holder.setVisible(R.id.tv_coupon_code, !TextUtils.isEmpty(couponEntity.promoCode));
            holder.setText(R.id.tv_coupon_code, String.format(codeColonFormat, couponEntity.promoCode));

            // 不可与其他优惠同时使用的提示
            TextView isWithDiscountTv = holder.getView(R.id.tv_coupon_is_with_discount);
            // The hint appears when any of the six "not combinable" flags is set.
            boolean isWithDiscount = couponEntity.isDisableCod || couponEntity.isDisableEvent || couponEntity.isDisablePrepaidOffer
                    || couponEntity.isDisableBankOffer || couponEntity.isDisableInstantBankOffer || couponEntity.isDisableNceBankOffer;
            isWithDiscountTv.setVisibility(isWithDiscount ? View.VISIBLE : View.GONE);
            if (isWithDiscount) {
                List<String> disableList = new ArrayList<>();
                if (couponEntity.isDisableCod) {
                    disableList.add(codLabel);
                }

                if (couponEntity.isDisableEvent) {
                    disableList.add(discountedProductsLabel);
                }

                if (couponEntity.isDisablePrepaidOffer) {
                    disableList.add(onlineOfferLabel);
                }

                // Only one bank-related label is added, with priority bank, then instant bank,
                // then no-cost EMI. The list therefore holds 1 to 4 labels, matching the switch
                // cases. Example: COD, event, instant and no-cost EMI flags give three labels and
                // the three-item format.
                if (couponEntity.isDisableBankOffer) {
                    disableList.add(bankOffersLabel);
                } else if (couponEntity.isDisableInstantBankOffer) {
                    disableList.add(instantBankOffersLabel);
                } else if (couponEntity.isDisableNceBankOffer) {
                    disableList.add(noCostEmiLabel);
                }

                String description = "";
                // isWithDiscount guarantees at least one label, so the empty default leaves
                // description blank only if the flags change between checks.
                switch (disableList.size()) {
                    case 4:
                        description = String.format(notAvailableWithFour, disableList.get(0), disableList.get(1), disableList.get(2), disableList.get(3));
                        break;
                    case 3:
                        description = String.format(notAvailableWithThree, disableList.get(0), disableList.get(1), disableList.get(2));
                        break;
                    case 2:
                        description = String.format(notAvailableWithTwo, disableList.get(0), disableList.get(1));
                        break;
                    case 1:
                        description = String.format(notAvailableWithOne, disableList.get(0));
                        break;
                    default:
                        break;
                }
                isWithDiscountTv.setText(description);
            }

            ImageView imgSelect = holder.getView(R.id.iv_is_select);
            // Visible by default; type 1 hides it below, and any other type keeps it with the
            // default expire-soon colour.
            imgSelect.setVisibility(View.VISIBLE);
            // 优惠券即将到期
            TextView soonExpireTv = holder.getView(R.id.tv_coupon_expire_soon);
            soonExpireTv.setVisibility(couponEntity.isExpireSoon ? View.VISIBLE : View.GONE);
            if (mType == 0) {
                imgSelect.setVisibility(View.VISIBLE);
                soonExpireTv.setTextColor(highlightColor);
            } else if (mType == 1) {
                imgSelect.setVisibility(View.GONE);
                soonExpireTv.setTextColor(grayColor);
            }
            // A row counts as selected when it equals either slot.
            imgSelect.setSelected(couponEntity.equals(mSelectedNormal) || couponEntity.equals(mSelectedStackable));
            holder.setVisible(R.id.tv_coupon_tag_super, couponEntity.isStackableCoupon);
            // 普通优惠券和叠加优惠券的互斥推荐
            TextView combinableTagTv = holder.getView(R.id.tv_coupon_tag_combinable);
            // The combinable tag points to coupons that can join the current pick. With only a
            // normal coupon chosen, unselected stackable rows show it. With only a stackable one
            // chosen, unselected normal rows show it. With both or neither chosen, it is hidden.
            // Selected rows never show it.
            if (imgSelect.isSelected()) {
                combinableTagTv.setVisibility(View.GONE);
            } else {
                if (null == mSelectedNormal && null == mSelectedStackable) {
                    combinableTagTv.setVisibility(View.GONE);
                }
                if (null != mSelectedNormal) {
                    combinableTagTv.setVisibility(couponEntity.isStackableCoupon ? View.VISIBLE : View.GONE);
                }
                if (null != mSelectedStackable) {
                    combinableTagTv.setVisibility(couponEntity.isStackableCoupon ? View.GONE : View.VISIBLE);
                }
                if (null != mSelectedNormal && null != mSelectedStackable) {
                    combinableTagTv.setVisibility(View.GONE);
                }
            }

            long now = System.currentTimeMillis();
            // Times are epoch milliseconds. Strictly inside the window, only the end date is
            // shown. Before the start, at either bound or after expiry, both dates are shown with
            // the not-started format.
            if (now > couponEntity.validStartTime && now < couponEntity.validEndTime) {
                holder.setText(R.id.tv_time, new StringBuilder(validPeriodColon).append(String.format(validPeriodEndOnFormat, FormatUtil.formatMonthDayYearTimeAbbr(couponEntity.validEndTime))).toString());
            } else {
                holder.setText(R.id.tv_time, new StringBuilder(validPeriodColon).append(String.format(validPeriodNotStartFormat, FormatUtil.formatMonthDayYearTimeAbbr(couponEntity.validStartTime), FormatUtil.formatMonthDayYearTimeAbbr(couponEntity.validEndTime))).toString());
            }

            String couponRemark = couponEntity.couponRemark;
            // 优惠券描述
            if (!TextUtils.isEmpty(couponRemark)) {
                // The period format is applied only to a non-empty remark.
                couponRemark = String.format(describeAppendPeriodFormat, couponRemark);
            }
            // 适用与优惠券描述
            if (couponEntity.isCnSpecifyProduct()) {
                // Chosen by isCnSpecifyProduct; the other branch also passes applyTo into the
                // instruction text.
                holder.setText(R.id.tv_instructions_content, String.format(getResources().getString(R.string.store_coupon_center_cn_specify_product_hint), couponRemark));
            } else {
                holder.setText(R.id.tv_instructions_content, String.format(getResources().getString(R.string.store_coupon_intruction_content), couponEntity.applyTo, couponRemark));
            }

            // 优惠券门槛面额
            if (!TextUtils.isEmpty(couponEntity.cardThresholdAmountDesc)) {
                // Threshold and maximum-deduction lines show only when their descriptions are
                // non-empty.
                holder.setText(R.id.tv_coupon_threshold, couponEntity.cardThresholdAmountDesc);
                holder.setVisible(R.id.tv_coupon_threshold, true);
            } else {
                holder.setVisible(R.id.tv_coupon_threshold, false);
            }

            // 优惠券最大面额
            if (!TextUtils.isEmpty(couponEntity.maxDiscountDesc)) {
                holder.setText(R.id.tv_maximum_deduction_content, couponEntity.maxDiscountDesc);
                holder.setVisible(R.id.tv_maximum_deduction_content, true);
            } else {
                holder.setVisible(R.id.tv_maximum_deduction_content, false);
            }

            // The discount text is set only when non-empty. Its visibility depends on
            // getIsShowDiscount alone, not on the expanded state.
            if (!TextUtils.isEmpty(couponEntity.getDiscountCouponDesc())) {
                holder.setText(R.id.tv_discount_content, couponEntity.getDiscountCouponDesc());
            }

            holder.setVisible(R.id.tv_discount_content, couponEntity.getIsShowDiscount());

            // The expanded state lives on the entity, so it survives rebinds and scrolling.
            holder.setImageResource(R.id.iv_instructions_arrow, couponEntity.isShowInstructionContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
            holder.setVisible(R.id.tv_instructions_content, couponEntity.isShowInstructionContent);
            // 叠加券叠加使用说明
            holder.setVisible(R.id.tv_coupon_stackable_instruction, couponEntity.isShowInstructionContent && couponEntity.isStackableCoupon);
            // 使用说明
            TextView useDescriptionTitleTv = holder.getView(R.id.tv_use_description_title);
            useDescriptionTitleTv.getPaint().setFakeBoldText(true);
            // The usage section needs the row expanded and a non-empty couponDesc.
            boolean showUseDescription = couponEntity.isShowInstructionContent && !TextUtils.isEmpty(couponEntity.couponDesc);
            holder.setText(R.id.tv_use_description, String.format(describeAppendPeriodFormat, couponEntity.couponDesc));
            holder.setVisible(R.id.tv_use_description_title, showUseDescription);
            holder.setVisible(R.id.tv_use_description, showUseDescription);


            // Type 0 uses the highlighted backgrounds and a fully opaque stackable tag. Other
            // types grey the backgrounds, fade the tag and recolour the texts.
            if (mType == 0) {
                holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_fff1db);
                holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg);
                holder.setAlpha(R.id.tv_coupon_tag_super, 1);
            } else {
                // 不可用优惠券列表样式切灰
                holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_f9f9f9);
                holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg_gray);
                holder.setAlpha(R.id.tv_coupon_tag_super, 0.4f);
                holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_currencysymbol, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_off, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_coupon_title, getResources().getColor(R.color.store_color_666666));
                holder.setTextColor(R.id.tv_not_redeemed, getResources().getColor(R.color.store_color_999999));
                holder.setTextColor(R.id.tv_exchange_coupon_coins, getResources().getColor(R.color.store_color_999999));
                holder.setTextColor(R.id.tv_coupon_code, getResources().getColor(R.color.store_color_999999));
                holder.setTextColor(R.id.tv_coupon_price_beyond, getResources().getColor(R.color.store_color_000000_40));
                holder.setTextColor(R.id.tv_coupon_is_with_discount, getResources().getColor(R.color.store_color_999999));
            }

            // Tapping the validity area toggles this row's instructions without notifying the
            // adapter. It repeats the visibility rules of the bind above, so both places must
            // change together.
            holder.setOnClickListener(R.id.ll_coupon_effective_time, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Written back to the entity so the next bind shows the same state.
                    couponEntity.isShowInstructionContent = !couponEntity.isShowInstructionContent;
                    holder.setImageResource(R.id.iv_instructions_arrow, couponEntity.isShowInstructionContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
                    holder.setVisible(R.id.tv_instructions_content, couponEntity.isShowInstructionContent);
                    holder.setVisible(R.id.tv_coupon_stackable_instruction, couponEntity.isShowInstructionContent && couponEntity.isStackableCoupon);
                    holder.setVisible(R.id.tv_discount_content, couponEntity.getIsShowDiscount());
                    boolean showUseDescription = couponEntity.isShowInstructionContent && !TextUtils.isEmpty(couponEntity.couponDesc);
                    holder.setVisible(R.id.tv_use_description_title, showUseDescription);
                    holder.setVisible(R.id.tv_use_description, showUseDescription);
                }
            });

            // Tapping the coupon body toggles its selection in the slot for its kind.
            holder.setOnClickListener(R.id.cl_coupon_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中/取消选中
                    if (mType == 1) {
                        return;
                    }
                    if (couponEntity.isStackableCoupon) {
                        CouponListFragment.this.handleStackableSelection(couponEntity);
                    } else {
                        CouponListFragment.this.handleNormalSelection(couponEntity);
                    }
                    // Every row is rebound because the select icons and combinable tags of other
                    // rows depend on the new selection.
                    mWrapper.notifyDataSetChanged();
                    if (null != listener) {
                        // Passes both slots after the change so the bottom bar matches the rows.
                        listener.onSelectionChanged(mSelectedNormal, mSelectedStackable);
                    }
                }
            });
        }
    }

    /**
     * 普通券选中联动
     */
    private void handleNormalSelection(CouponEntity couponEntity) {
        // Toggle within the normal slot: an empty slot takes the coupon, tapping the chosen one
        // clears it, and any other coupon replaces it. Example: with A chosen, tapping B selects
        // B, and tapping B again leaves the slot empty.
        if (null == mSelectedNormal) {
            mSelectedNormal = couponEntity;
        } else {
            if (mSelectedNormal.equals(couponEntity)) {
                mSelectedNormal = null;
            } else {
                mSelectedNormal = couponEntity;
            }
        }
    }

    /**
     * 叠加券选中联动
     */
    private void handleStackableSelection(CouponEntity couponEntity) {
        // Same toggle rules as the normal slot, applied to the stackable slot only, so the normal
        // pick is unaffected.
        if (null == mSelectedStackable) {
            mSelectedStackable = couponEntity;
        } else {
            if (mSelectedStackable.equals(couponEntity)) {
                mSelectedStackable = null;
            } else {
                mSelectedStackable = couponEntity;
            }
        }
    }

    /**
     * Called after each tap with both slots, either of which may be null.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(CouponEntity selectedNormal, CouponEntity selectedStackable);
    }
}

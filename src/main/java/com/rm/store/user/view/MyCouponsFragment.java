/*
 * Shows the user's coupons of one type as a paged, pull-to-refresh list in a two-column grid,
 * switching between the list and a status view for loading, empty and error states. init reads the
 * type and internal-purchase flag from the arguments and registers a presenter as a lifecycle
 * observer; the field mPresent is assigned only in setPresenter, and every getData(type,
 * internalPurchase, isRefresh) call goes through it. Results come back through
 * refreshList/loadList, which change the shared mEntities list, and through
 * showSuccessView/showErrorView/showEmptyView, which switch views. The inner adapter picks a
 * delegate for each item by its adapterType, and coupon cards render the amount, restrictions,
 * validity and status. A card's use button opens other screens, and on return the fragment posts
 * an RxBus refresh key, either from onActivityResult or from a flag checked in onStart.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.view.InternalPurchaseActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.CouponsContract;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.present.MyCouponsPresent;
import com.rm.store.user.view.adapter.RecommendCouponItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券显示列表
 */
public class MyCouponsFragment extends StoreBaseFragment implements CouponsContract.View {
    //优惠券刷新
    private boolean isNeedRefresh;

    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;

    /**
     * Coupon type read from the "coupon_type" argument (default 0). It is passed to every getData
     * call and reported with each count change. Type 0 alone reacts to refreshValidData, and types
     * 1 and 2 draw cards in gray text.
     */
    private int mType;
    /**
     * Created once in init and never reassigned. refreshList and loadList change it in place and
     * then notify the adapter. The span lookup and the bottom-divider check both index it by
     * adapter position.
     */
    private List<CouponEntity> mEntities;
    private CouponsAllAdapter mAdapter;
    /**
     * Boxed flag from the "coupon_category" argument, false by default. It picks the empty-state
     * message and is passed to each getData call.
     */
    private Boolean mIsInternalPurchase = false;

    // 跳转ProductList界面时的请求码
    private int NEED_REFRESH_COUPONS = 101;

    /**
     * Stays null until setCouponNumCallBack gets a non-null value, so showCouponSize must check
     * it.
     */
    private CouponNumCallback mCouponNumCallBack;

    /**
     * Assigned only in setPresenter. Every load path calls it without a null check, so
     * setPresenter must run before the first refresh, retry or load-more.
     */
    private MyCouponsPresent mPresent;

    /**
     * True only when both bounds are positive and server time has reached the start; the end is
     * never compared with the current time. Example: start 1000, end 2000. Server time 500 gives
     * false, and 1500 or 3000 gives true.
     */
    private boolean isInValidDate(long validStartTime, long validEndTime) {
        return validStartTime > 0 && validEndTime > 0
                && ServerTimeSync.getInstance().getServerTime() >= validStartTime;
    }

    /**
     * First load: the status view shows LOADING, then the first page is requested (isRefresh
     * true).
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData(mType, mIsInternalPurchase, true);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The fragment keeps no reference to this presenter here; mPresent is only set when
        // setPresenter is called with it.
        getLifecycle().addObserver(new MyCouponsPresent(this));
        mEntities = new ArrayList<>();
        if (getArguments() != null) {
            // Missing arguments leave type 0 and the internal-purchase flag false.
            mType = getArguments().getInt("coupon_type", 0);
            mIsInternalPurchase = getArguments().getBoolean("coupon_category", false);
        }
        // The adapter and mEntities are built here because initViews attaches the adapter and the
        // span lookup reads mEntities, so init must run before initViews.
        mAdapter = new CouponsAllAdapter<>(getContext(), mEntities);
    }

    @Override
    public void initViews(View mRoot) {
        mContentXrv = mRoot.findViewById(R.id.xrv_content);
        // A pull refresh requests the first page again (isRefresh true); scrolling to the end asks
        // for the next page (false).
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getData(mType, mIsInternalPurchase, true);
            }

            @Override
            public void onLoad() {
                mPresent.getData(mType, mIsInternalPurchase, false);
            }
        });
        //使用GridLayoutManager，支持item宽“占满一行”与“占一半”
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        //adapterType为10002的item只占一半，其余item占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 2 spans. Items whose adapterType is TYPE_RECOMMEND take 1 span, so
                // two sit side by side, and every other item takes both. The adapter position is
                // used directly as an index into mEntities.
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }
                return 2;
            }
        });
        mContentXrv.getRecyclerView().setLayoutManager(gridLayoutManager);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mBaseView = mRoot.findViewById(R.id.view_base);
        // The same empty icon is used either way; only the message differs between
        // internal-purchase and regular coupons.
        if (mIsInternalPurchase) {
            mBaseView.setNoDataInfo(R.drawable.store_ic_empty_coupon,
                    getResources().getString(R.string.store_internal_purchase_no_coupon));
        } else {
            mBaseView.setNoDataInfo(R.drawable.store_ic_empty_coupon, getResources().getString(R.string.store_no_coupon));
        }
        // Retry after an error shows loading again and starts over from the first page.
        mBaseView.getErrorTryView().setOnClickListener(view -> {
            showLoadingView();
            mPresent.getData(mType, mIsInternalPurchase, true);
        });
        // The status view stays hidden until the first load shows it.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_coupon;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The presenter must be a MyCouponsPresent, or this cast throws ClassCastException.
        mPresent = (MyCouponsPresent) present;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a return from the product list opened with NEED_REFRESH_COUPONS, with
        // RESULT_OK and the extra "is_need_refresh_coupon_list" equal to 1. In that case it
        // broadcasts the coupon-refresh key rather than reloading this fragment directly.
        if (requestCode == NEED_REFRESH_COUPONS && resultCode == Activity.RESULT_OK && data.getIntExtra("is_need_refresh_coupon_list", 0) == 1) {
            RxBus.getInstance().postKey("store_user_coupon_need_refresh");
        }
    }

    /**
     * A null argument is ignored, so an earlier callback stays in place.
     */
    public void setCouponNumCallBack(CouponNumCallback callBack) {
        if (callBack != null) {
            mCouponNumCallBack = callBack;
        }
    }

    @Override
    public void showLoadingView() {
        // The list stays visible during a reload when it already has items, so a pull refresh does
        // not blank existing coupons; only the status view switches to LOADING.
        if (mEntities == null || mEntities.size() == 0) {
            // With an empty list, the list is hidden so the status view alone shows.
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showRefreshData() {
        // Same sequence as the retry button: show loading, then request the first page.
        showLoadingView();
        mPresent.getData(mType, mIsInternalPurchase, true);
    }

    @Override
    public void showEmptyView() {
        // Closes the pending refresh before hiding the list and showing the NO_DATA state.
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        // isRefresh tells a first-page failure apart from a failed load-more.
        if (isRefresh) {
            // With nothing shown, the error page (ERROR) replaces the list; with items already
            // shown, they are kept and only the toast reports the failure.
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.finishRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                // The status view is reset to SUCCESS and hidden so the list stays on screen.
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, true);
            }
        } else {
            // A failed load-more only ends the load state; items already loaded stay.
            mContentXrv.finishLoadMore(false, true);
        }
        // Every error, whichever branch ran, is also reported by a toast.
        ToastUtil.show(msg);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isAll) {
        // isAll is passed as the second argument to finishRefresh or finishLoadMore. Only a
        // refresh success changes view visibility, showing the list and hiding the status view.
        if (isRefresh) {
            mContentXrv.finishRefresh(true, isAll);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.finishLoadMore(true, isAll);
        }
    }

    @Override
    public void showCouponSize(int couponSize) {
        if (null != mCouponNumCallBack) {
            // The count is reported along with mType so the receiver can tell which coupon type
            // changed.
            mCouponNumCallBack.onCouponNumChanged(mType, couponSize);
        }
    }

    @Override
    public void loadList(List<CouponEntity> couponEntities) {
        // Appends a page. A null page adds nothing, but the adapter is still notified.
        if (couponEntities != null) {
            mEntities.addAll(couponEntities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<CouponEntity> couponEntities) {
        // A null result leaves the current items untouched, while an empty list clears them.
        if (couponEntities == null) {
            return;
        }
        mEntities.clear();
        mEntities.addAll(couponEntities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshValidData() {
        // Only the type-0 list reloads, starting over from the first page.
        if (mType == 0) {
            showLoadingView();
            mPresent.getData(mType, mIsInternalPurchase, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isNeedRefresh is set when a coupon's use button opens product detail. On the next start
        // the refresh key is posted once and the flag is cleared, so later starts do not post
        // again.
        if (isNeedRefresh) {
            //刷新优惠券
            RxBus.getInstance().postKey("store_user_coupon_need_refresh");
            isNeedRefresh = false;
        }
    }


    /**
     * TYPE_EMPTY and TYPE_COUPON are adapterType values used by this list. Each delegate
     * registered below claims items through its isForViewType check.
     */
    public class CouponsAllAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {
        public static final int TYPE_EMPTY = 1;
        public static final int TYPE_COUPON = 2;

        public CouponsAllAdapter(Context context, List<T> datas) {
            super(context, datas);
            addItemViewDelegate(new NormalCouponDelegate());
            addItemViewDelegate(new EmptyCouponDelegate());
            addItemViewDelegate(new CouponItemDelegate());
            addItemViewDelegate(new RecommendCouponItem());
            addItemViewDelegate(new delegate.BackgroundColorDelegate());
            addItemViewDelegate(new delegate.ActivityColorDelegate(getActivity()));
        }

        private class NormalCouponDelegate<T> implements ItemViewDelegate<RecommendEntity> {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_common_default;
            }

            @Override
            public boolean isForViewType(RecommendEntity item, int position) {
                // Fallback delegate: it claims any adapterType not listed here, and its convert
                // binds nothing, so such items show the default layout unchanged.
                switch (item.adapterType) {
                    case TYPE_EMPTY:
                    case TYPE_COUPON:
                    case 5:
                    case RecommendEntity.TYPE_RECOMMEND_TITLE:
                    case RecommendEntity.TYPE_RECOMMEND:
                        return false;
                }
                return true;
            }

            @Override
            public void convert(ViewHolder holder, RecommendEntity couponEntity, int position) {

            }
        }

        private class EmptyCouponDelegate<T> implements ItemViewDelegate<RecommendEntity> {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_my_coupon_rpass_empty;
            }

            @Override
            public boolean isForViewType(RecommendEntity item, int position) {
                // Placeholder row for an empty coupon list inside the grid, separate from the
                // fragment's status view.
                return item.adapterType == TYPE_EMPTY;
            }

            @Override
            public void convert(ViewHolder holder, RecommendEntity t, int position) {
                holder.setImageResource(R.id.iv_no_result, R.drawable.store_ic_empty_coupon);
                holder.setText(R.id.tv_no_result, getResources().getString(R.string.store_no_coupons));
            }
        }

        private class CouponItemDelegate<T> implements ItemViewDelegate<RecommendEntity> {

            /**
             * The strings are resolved once when the delegate is created, not on every bind. Most
             * are format patterns for String.format.
             */
            private String codeLabel = getResources().getString(R.string.store_code_colon);
            private String validNotStartFormat = getResources().getString(R.string.store_valid_period_not_start);
            private String validEndOnFormat = getResources().getString(R.string.store_valid_period_end_on);
            private String validPeriodLabel = getResources().getString(R.string.store_valid_period_colon);

            private final String notAvailableWithOneFormat = getResources().getString(R.string.store_coupon_not_available_with_one);
            private final String notAvailableWithTwoFormat = getResources().getString(R.string.store_coupon_not_available_with_two);
            private final String notAvailableWithThreeFormat = getResources().getString(R.string.store_coupon_not_available_with_three);
            private final String notAvailableWithFourFormat = getResources().getString(R.string.store_coupon_not_available_with_four);

            private final String codLabel = getResources().getString(R.string.store_cod);
            private final String discountedProductsLabel = getResources().getString(R.string.store_discounted_products);
            private final String onlineOfferLabel = getResources().getString(R.string.store_online_offer);
            private final String bankOffersLabel = getResources().getString(R.string.store_bank_offers);
            private final String instantBankOffersLabel = getResources().getString(R.string.store_instant_bank_offers);
            private final String noCostEmiLabel = getResources().getString(R.string.store_no_cost_emi);

            private final String describeAppendPeriodFormat = getResources().getString(R.string.store_coupon_describe_append_period);

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_coupon;
            }

            @Override
            public boolean isForViewType(RecommendEntity item, int position) {
                return item.adapterType == TYPE_COUPON;
            }

            @Override
            public void convert(ViewHolder holder, RecommendEntity object, int position) {
                boolean hasDisabled;
                // Only items with adapterType TYPE_COUPON reach this method, and they must be
                // CouponEntity instances for the cast to work.
                CouponEntity coupon = (CouponEntity) object;
                holder.setVisible(R.id.tv_coupon_tag_super, coupon.isStackableCoupon);
                // The Indonesian region uses the compact price format for the amount; other
                // regions use the regular format.
                String price = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(coupon.couponAmount) : FormatUtil.formatPrice(coupon.couponAmount);
                holder.setText(R.id.tv_coupon_price, price);
                holder.setText(R.id.tv_currencysymbol, coupon.currencySymbol);
                // The currency symbol is reset to visible and the off label to hidden on each
                // bind, because holders are reused and prizeType 6 reverses both.
                holder.setVisible(R.id.tv_currencysymbol, true);
                holder.setVisible(R.id.tv_off, false);

                int prizeType = coupon.prizeType;
                // prizeType 4 shows the minimum order amount with the currency symbol. Type 5
                // shows the apply scope. Type 6 shows the scope, replaces the amount with the
                // discount text, and shows the off label only when discount is above 0.
                if (prizeType == 4) {
                    holder.setText(R.id.tv_coupon_price_beyond, String.format(
                            getContext().getResources().getString(R.string.store_coupon_price_above),
                            coupon.currencySymbol, FormatUtil.formatPrice(coupon.minOrderAmount)));
                } else if (prizeType == 5) {
                    //显示适用范围
                    holder.setText(R.id.tv_coupon_price_beyond, coupon.getApplyCategoryStr());
                } else if (prizeType == 6) {
                    //显示discount
                    holder.setText(R.id.tv_coupon_price_beyond, coupon.getApplyCategoryStr());
                    holder.setVisible(R.id.tv_currencysymbol, false);//隐藏货币标志
                    holder.setVisible(R.id.tv_off, coupon.discount > 0);//显示discount标志
                    holder.setText(R.id.tv_coupon_price, coupon.getDiscountStr());
                }

                //满足任意一个禁用条件时显示receive，否则不显示这个TextView
                TextView receive = holder.getView(R.id.tv_coupon_is_with_discount);
                // The restriction line shows when any one of the six disable flags is set.
                hasDisabled = coupon.isDisableCod
                        || coupon.isDisableEvent
                        || coupon.isDisablePrepaidOffer
                        || coupon.isDisableBankOffer
                        || coupon.isDisableInstantBankOffer
                        || coupon.isDisableNceBankOffer;
                receive.setVisibility(hasDisabled ? View.VISIBLE : View.GONE);

                if (hasDisabled) {
                    List<String> list = new ArrayList<>();
                    if (coupon.isDisableCod) list.add(codLabel);
                    if (coupon.isDisableEvent) list.add(discountedProductsLabel);
                    if (coupon.isDisablePrepaidOffer) list.add(onlineOfferLabel);
                    // The three bank flags form an else-if chain, so at most one bank label is
                    // added and the list holds 1 to 4 entries. Example: COD, instant-bank and
                    // no-cost-EMI flags set gives [COD, instant bank offers], which uses the
                    // two-item format.
                    if (coupon.isDisableBankOffer) {
                        list.add(bankOffersLabel);
                    } else if (coupon.isDisableInstantBankOffer) {
                        list.add(instantBankOffersLabel);
                    } else if (coupon.isDisableNceBankOffer) {
                        list.add(noCostEmiLabel);
                    }
                    String receiveStr = "";
                    // Each size from 1 to 4 has a matching format. Because hasDisabled guarantees
                    // at least one label, receiveStr never stays empty here.
                    switch (list.size()) {
                        case 1:
                            receiveStr = String.format(notAvailableWithOneFormat, list.get(0));
                            break;
                        case 2:
                            receiveStr = String.format(notAvailableWithTwoFormat, list.get(0), list.get(1));
                            break;
                        case 3:
                            receiveStr = String.format(notAvailableWithThreeFormat, list.get(0), list.get(1), list.get(2));
                            break;
                        case 4:
                            receiveStr = String.format(notAvailableWithFourFormat, list.get(0), list.get(1), list.get(2), list.get(3));
                            break;
                    }
                    receive.setText(receiveStr);
                }

                //有促销码时才显示促销码
                ((TextView) holder.getView(R.id.tv_coupon_code)).getPaint().setFakeBoldText(true);
                // The code line shows only when promoCode is non-empty; its text is still
                // formatted when the line is hidden.
                holder.setVisible(R.id.tv_coupon_code, !TextUtils.isEmpty(coupon.promoCode));
                holder.setText(R.id.tv_coupon_code, String.format(codeLabel, coupon.promoCode));

                // mType is fixed for the fragment, so every card in a type-1 or type-2 list gets
                // the gray colors, and reused holders never mix the two styles.
                if (mType == 1 || mType == 2) {
                    //设置文字颜色
                    holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.store_color_666666));
                    holder.setTextColor(R.id.tv_currencysymbol, getResources().getColor(R.color.store_color_666666));
                    holder.setTextColor(R.id.tv_off, getResources().getColor(R.color.store_color_666666));
                    holder.setTextColor(R.id.tv_coupon_title, getResources().getColor(R.color.store_color_666666));
                    holder.setTextColor(R.id.tv_coupon_code, getResources().getColor(R.color.store_color_999999));
                    holder.setTextColor(R.id.tv_coupon_price_beyond, getResources().getColor(R.color.store_color_000000_40));
                    holder.setTextColor(R.id.tv_coupon_is_with_discount, getResources().getColor(R.color.store_color_999999));
                }

                // The expire-soon tag follows the entity flag on every bind.
                holder.setVisible(R.id.tv_coupon_expire_soon, coupon.isExpireSoon);

                ((TextView) holder.getView(R.id.tv_coupon_title)).getPaint().setFakeBoldText(true);
                holder.setText(R.id.tv_coupon_title, coupon.prizeTplName);


                //有效期或使用时间
                long currentTime;
                // Statuses 0 and 2 check the device clock, not the server time used by
                // isInValidDate. Inside the start–end window the line shows only the end date;
                // otherwise it shows the start–end range. Status 1 shows the use time, and any
                // other status leaves tv_time unchanged.
                switch (coupon.couponStatus) {
                    case 0:
                    case 2:
                        currentTime = System.currentTimeMillis();
                        if (currentTime > coupon.validStartTime && currentTime < coupon.validEndTime) {
                            holder.setText(R.id.tv_time,
                                    validPeriodLabel + String.format(validEndOnFormat, FormatUtil.formatMonthDayYearTimeAbbr(coupon.validEndTime)));
                        } else {
                            holder.setText(R.id.tv_time, validPeriodLabel +
                                    String.format(validNotStartFormat, FormatUtil.formatMonthDayYearTimeAbbr(coupon.validStartTime), FormatUtil.formatMonthDayYearTimeAbbr(coupon.validEndTime)));
                        }
                        break;
                    case 1:
                        holder.setText(R.id.tv_time, String.format(getContext().getResources().getString(R.string.store_used_at), FormatUtil.formatMonthDayYearTimeAbbr(coupon.useTime)));
                        break;
                }
                TextView useTextView = holder.getView(R.id.tv_use);
                // Status 0 is the active style, with the use button visible only while
                // isInValidDate holds. Statuses 1 and 2 gray the card, show the used or expired
                // label and fade the stackable tag to 0.4. INVISIBLE keeps the button's space in
                // the layout.
                switch (coupon.couponStatus) {
                    case 0:
                        useTextView.setVisibility(isInValidDate(coupon.validStartTime, coupon.validEndTime) ? View.VISIBLE : View.INVISIBLE);
                        holder.setVisible(R.id.fl_status, false);
                        holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_fff1db);
                        holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg);
                        holder.setAlpha(R.id.tv_coupon_tag_super, 1.0f);
                        break;
                    case 1:
                        useTextView.setVisibility(View.INVISIBLE);
                        holder.setVisible(R.id.fl_status, true);
                        holder.setText(R.id.tv_status, getResources().getString(R.string.store_used));
                        holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_f9f9f9);
                        holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg_gray);
                        holder.setAlpha(R.id.tv_coupon_tag_super, 0.4f);
                        break;
                    case 2:
                        useTextView.setVisibility(View.INVISIBLE);
                        holder.setVisible(R.id.fl_status, true);
                        holder.setText(R.id.tv_status, getResources().getString(R.string.store_expired));
                        holder.setBackgroundRes(R.id.ll_coupon_content, R.drawable.store_common_radius8_f9f9f9);
                        holder.setBackgroundRes(R.id.view_price_bg, R.drawable.store_coupon_left_bg_gray);
                        holder.setAlpha(R.id.tv_coupon_tag_super, 0.4f);
                        break;
                }
                // A remark is wrapped in the period format only when it is non-empty; otherwise it
                // goes into the instruction text as it is.
                String remark = coupon.couponRemark;
                if (!TextUtils.isEmpty(remark)) {
                    remark = String.format(describeAppendPeriodFormat, remark);
                }
                // One instruction template is for specified-product coupons and the other combines
                // applyTo with the remark.
                if (coupon.isCnSpecifyProduct()) {
                    //国行的指定产品类型
                    holder.setText(R.id.tv_instructions_content,
                            String.format(getResources().getString(R.string.store_coupon_center_cn_specify_product_hint),
                                    remark)
                    );
                } else {
                    //使用说明
                    holder.setText(R.id.tv_instructions_content,
                            String.format(getResources().getString(R.string.store_coupon_intruction_content),
                                    coupon.applyTo, remark)
                    );
                }

                //设置卡券门槛金额
                if (!TextUtils.isEmpty(coupon.cardThresholdAmountDesc)) {
                    // The threshold line is hidden when the description is empty, so a reused
                    // holder shows no old text.
                    holder.setText(R.id.tv_coupon_threshold, coupon.cardThresholdAmountDesc);
                    holder.setVisible(R.id.tv_coupon_threshold, true);
                } else {
                    holder.setVisible(R.id.tv_coupon_threshold, false);
                }
                if (!TextUtils.isEmpty(coupon.maxDiscountDesc)) {
                    holder.setText(R.id.tv_maximum_deduction_content, coupon.maxDiscountDesc);
                    holder.setVisible(R.id.tv_maximum_deduction_content, true);
                } else {
                    holder.setVisible(R.id.tv_maximum_deduction_content, false);
                }
                //显示优惠券折扣价
                if (!TextUtils.isEmpty(coupon.getDiscountCouponDesc())) {
                    holder.setText(R.id.tv_discount_content, coupon.getDiscountCouponDesc());
                }
                holder.setVisible(R.id.tv_discount_content, coupon.getIsShowDiscount());

                // The expanded state lives on the entity rather than the holder, so it survives
                // scrolling and rebinding.
                holder.setImageResource(R.id.iv_instructions_arrow, coupon.isShowInstructionContent ?
                        R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
                holder.setVisible(R.id.tv_instructions_content, coupon.isShowInstructionContent);
                holder.setVisible(R.id.tv_coupon_stackable_instruction, coupon.isShowInstructionContent && coupon.isStackableCoupon);

                // The toggle flips the entity flag and updates the same views as the bind code
                // above and below. Both places must stay in step, or a rebind would show a
                // different state than the click did.
                holder.setOnClickListener(R.id.ll_coupon_effective_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coupon.isShowInstructionContent = !coupon.isShowInstructionContent;
                        holder.setImageResource(R.id.iv_instructions_arrow, coupon.isShowInstructionContent ?
                                R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
                        holder.setVisible(R.id.tv_instructions_content, coupon.isShowInstructionContent);
                        holder.setVisible(R.id.tv_coupon_stackable_instruction, coupon.isShowInstructionContent && coupon.isStackableCoupon);
                        holder.setVisible(R.id.tv_discount_content, coupon.getIsShowDiscount());
                        // The usage description is shown only while the card is expanded and
                        // couponDesc is non-empty.
                        boolean isShowDescribe = coupon.isShowInstructionContent && !TextUtils.isEmpty(coupon.couponDesc);
                        holder.setVisible(R.id.tv_use_description_title, isShowDescribe);
                        holder.setVisible(R.id.tv_use_description, isShowDescribe);
                    }
                });

                //下一项不是优惠券时显示底部分割线
                boolean isBottomVisible = true;
                // The bottom divider hides only when the next entity is also a coupon. Example:
                // coupons at positions 3 and 4 followed by a recommend title hide the divider at 3
                // and show it at 4. The last item always shows it.
                int index = position + 1;
                if (index < mEntities.size()) {
                    if (mEntities.get(index).adapterType == TYPE_COUPON) {
                        isBottomVisible = false;
                    }
                }

                holder.setVisible(R.id.view_line_bottom, isBottomVisible);

                boolean isShowDescribe = coupon.isShowInstructionContent && !TextUtils.isEmpty(coupon.couponDesc);
                // The description text is set even while hidden, so expanding it later only
                // changes visibility.
                holder.setText(R.id.tv_use_description, String.format(describeAppendPeriodFormat, coupon.couponDesc));
                holder.setVisible(R.id.tv_use_description_title, isShowDescribe);
                holder.setVisible(R.id.tv_use_description, isShowDescribe);

                holder.setOnClickListener(R.id.tv_use, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Internal-purchase coupons always open the internal purchase page.
                        if (coupon.isInternalPurchase) {
                            //进入内购页面
                            InternalPurchaseActivity.start(getActivity());
                        } else {
                            // A single-product coupon opens product detail only when spuId is
                            // non-zero, and sets isNeedRefresh so onStart posts a refresh on
                            // return. With spuId 0 the tap does nothing.
                            if (coupon.onlyOne) {
                                //点击use，进入产品详情
                                if (coupon.spuId != 0) {
                                    ProductDetailActivity.start(getActivity(), String.valueOf(coupon.spuId), "coupon");
                                    isNeedRefresh = true;
                                }
                            } else {
                                //点击use，进入产品列表
                                ProductListActivity.startFromFragment(MyCouponsFragment.this, coupon.prizeTplCode
                                        , String.valueOf(coupon.prizeType), String.valueOf(coupon.applyCategory), NEED_REFRESH_COUPONS);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 优惠券数量回调
     */
    public interface CouponNumCallback {
        /**
         * Called with the fragment's coupon type and the count passed to showCouponSize.
         */
        void onCouponNumChanged(int type, int number);
    }
}

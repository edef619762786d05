/*
 * Shows a centred dialog with membership coupons in a vertical list, membership interests in a
 * horizontal strip, and a button whose target comes from a separate popup config. The caller
 * builds the dialog and then calls bindPopup. bindPopup passes the coupon and interest lists to
 * showCoupons and showInterests and stores the config that the button reads on click. Both
 * adapters are inner classes that use the dialog's size fields and owner activity. The close icon,
 * the button and a coupon's use action each log an event through sendStatistics before cancelling
 * the dialog, and show logs one too.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.BaseDialog2;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeLoginGuideMembershipPopupConfigEntity;
import com.rm.store.home.model.entity.HomeMembershipCouponEntity;
import com.rm.store.home.model.entity.HomeMembershipInterestEntity;
import com.rm.store.home.model.entity.HomeMembershipPopupEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MembershipCouponDialog extends BaseDialog2 {

    private TextView couponCountText;
    private TextView interestsTitle;
    private RecyclerView couponList;
    private RecyclerView interestList;
    private TextView viewNowButton;
    private RoundView membershipInfoView;
    private View couponSection;
    private View interestSection;
    private CouponAdapter couponAdapter;
    private InterestAdapter interestAdapter;
    /**
     * Null until bindPopup supplies a config; while it is null, the view-now button does nothing
     * and logs nothing.
     */
    private HomeLoginGuideMembershipPopupConfigEntity popupConfig;


    public MembershipCouponDialog(@NonNull Context context) {
        super(context);
        // The window can be null, so the enter/exit animation style is set only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        // initView runs here and assigns every view and both adapters, so bindPopup and the show
        // methods must only be called after construction.
        setContentView(initView());
    }

    /**
     * A null popupEntity leaves both lists as they were, but popupConfig is replaced even by null.
     * The button text changes only when the config has non-empty text; otherwise the layout's own
     * text stays.
     */
    public void bindPopup(HomeMembershipPopupEntity popupEntity, HomeLoginGuideMembershipPopupConfigEntity popupConfigEntity) {
        if (popupEntity != null) {
            showCoupons(popupEntity.couponList);
            showInterests(popupEntity.rightsList);
        }
        popupConfig = popupConfigEntity;
        if (popupConfigEntity != null && !TextUtils.isEmpty(popupConfigEntity.text)) {
            viewNowButton.setText(popupConfig.text);
        }
    }

    public void showCoupons(List<HomeMembershipCouponEntity> coupons) {
        // A null or empty list hides the count, the list and the coupon section together. For
        // example, two coupons make the list wrap its content and hide the section, while three
        // fix the list at couponListHeight and show the section.
        if (coupons != null && coupons.size() != 0) {
            couponCountText.setVisibility(View.VISIBLE);
            couponList.setVisibility(View.VISIBLE);
            // The coupon count is passed as a string into the localized format resource.
            couponCountText.setText(String.format(getOwnerActivity().getString(R.string.store_membership_dialog_give_coupon), String.valueOf(coupons.size())));
            if (coupons.size() > 2) {
                if (couponList.getLayoutParams() != null) {
                    couponList.getLayoutParams().height = couponListHeight;
                }
                couponSection.setVisibility(View.VISIBLE);
            } else {
                if (couponList.getLayoutParams() != null) {
                    couponList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                couponSection.setVisibility(View.GONE);
            }
            couponAdapter.replaceCoupons(coupons);
        } else {
            couponCountText.setVisibility(View.GONE);
            couponList.setVisibility(View.GONE);
            couponSection.setVisibility(View.GONE);
        }
    }

    public void showInterests(List<HomeMembershipInterestEntity> interests) {
        // Same visibility rule as showCoupons but with no size threshold: any non-empty list shows
        // the title, the list and the section.
        if (interests != null && interests.size() != 0) {
            interestsTitle.setVisibility(View.VISIBLE);
            interestList.setVisibility(View.VISIBLE);
            interestSection.setVisibility(View.VISIBLE);
            interestAdapter.replaceInterests(interests);
            // Posted so the resize runs later on the UI thread, after pending layout, when
            // getHeight can report the list's laid-out height.
            interestList.post(this::adjustInterestItemSize);
        } else {
            interestsTitle.setVisibility(View.GONE);
            interestList.setVisibility(View.GONE);
            interestSection.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the section to a third of one item width and to the list's current height. With
     * itemWidth 243 px, integer division gives a width of 81 px.
     */
    private void adjustInterestItemSize() {
        interestSection.getLayoutParams().width = itemWidth / 3;
        interestSection.getLayoutParams().height = interestList.getHeight();
    }

    @Override
    public View initView() {
        // Inflated with no parent because the returned root becomes the dialog's content view in
        // the constructor.
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_membership_coupon_interests, null, false);
        couponCountText = view.findViewById(R.id.tv_coupon);
        interestsTitle = view.findViewById(R.id.tv_interests);
        couponList = view.findViewById(R.id.rv_coupon);
        interestList = view.findViewById(R.id.rv_interests);
        viewNowButton = view.findViewById(R.id.tv_view_now);
        membershipInfoView = view.findViewById(R.id.view_membership_info);
        couponSection = view.findViewById(R.id.view_coupon);
        interestSection = view.findViewById(R.id.view_interests);
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        viewNowButton.getPaint().setFakeBoldText(true);
        membershipInfoView.setRadius(com.lanmenix.base.R.dimen.dp_18);
        // Closing logs type 4 with result "empty" before cancelling.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            sendStatistics("4", "empty");
            cancel();
        });
        viewNowButton.setOnClickListener(v -> {
            // Without a bound config there is no target, so the click is ignored and the dialog
            // stays open.
            if (popupConfig == null) {
                return;
            }
            // Logs type 3 with the log tag for the config's redirect type and resource, then
            // starts that target with an empty last argument and cancels.
            sendStatistics("3", RmStoreActivityStartHelper.get().getLogTag(popupConfig.redirectType, popupConfig.resource));
            RmStoreActivityStartHelper.get().start(getOwnerActivity(),
                    popupConfig.redirectType,
                    popupConfig.resource,
                    popupConfig.getExtra(),
                    "");
            cancel();
        });
        // Interests scroll horizontally; coupons use LinearLayoutManager's default vertical
        // orientation.
        interestList.setLayoutManager(new LinearLayoutManager(getOwnerActivity(), RecyclerView.HORIZONTAL, false));
        interestAdapter = new InterestAdapter(getOwnerActivity());
        interestList.setAdapter(interestAdapter);
        couponList.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        couponAdapter = new CouponAdapter(getOwnerActivity());
        couponList.setAdapter(couponAdapter);
        return view;
    }

    @Override
    public void show() {
        // The impression event (type 1) is sent after super.show(), so it fires each time show is
        // called.
        super.show();
        sendStatistics("1", "empty");
    }

    /**
     * Builds click-event parameters from eventResult and the login state, adds the type code, and
     * sends them under one fixed event name on page "main". Types used: 1 show, 2 coupon use, 3
     * view now, 4 close.
     */
    private void sendStatistics(String type, String eventResult) {
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance().isLoggedIn())
                .put("type", type).build();
        RmStoreStatisticsHelper.getInstance().onEvent("mainMembershipPopupV2", "main", params);
    }

    // width of one interest item, so that three and a half items fit across the screen
    private int itemWidth = (int) ((ScreenUtils.getScreenWidth() - getOwnerActivity().getResources()
            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16) * 4 - getOwnerActivity().getResources()
            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4) * 3) / 3.5);
    /**
     * Fixed coupon list height used when more than two coupons are shown: the dp_72 dimension
     * twice, plus dp_8 twice, plus dp_20. Like itemWidth, it is set by a field initializer, which
     * runs after super(context) and before the constructor body calls initView. Example for
     * itemWidth: a 1080 px screen with dp_16 = 48 px and dp_4 = 12 px gives (1080 − 192 − 36) /
     * 3.5 = 243 px.
     */
    private int couponListHeight = getOwnerActivity().getResources()
            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_72) * 2 + getOwnerActivity().getResources()
            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2 + getOwnerActivity().getResources()
            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_20);

    /**
     * Binds each interest's icon and name into a fixed-width cell. The adapter owns its list, and
     * replaceInterests replaces that list as a whole.
     */
    private class InterestAdapter extends CommonAdapter<HomeMembershipInterestEntity> {

        InterestAdapter(Context context) {
            super(context, R.layout.store_item_membership_dialog_interest, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder viewHolder, HomeMembershipInterestEntity item, int position) {
            // The left spacer shows only on the first item and the right spacer only on the last,
            // so padding appears once at each end; with a single item both show.
            viewHolder.setVisible(R.id.view_left, position == 0);
            if (viewHolder.getView(R.id.cl_item) != null) {
                // The cell width is overwritten with itemWidth on every bind, but only when the
                // row has a cl_item view.
                viewHolder.getView(R.id.cl_item).getLayoutParams().width = itemWidth;
            }
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), item.rightsIconUrl,
                    viewHolder.getView(R.id.iv_cover));
            viewHolder.setText(R.id.tv_interest_name, item.rightsName);
            // If mDatas were null, the last index would be −1, which no position matches.
            viewHolder.setVisible(R.id.view_right, position == (mDatas == null ? 0 : mDatas.size()) - 1);
        }

        /**
         * Clears, then refills the adapter's own list, so a null argument leaves it empty; then
         * all rows are redrawn.
         */
        void replaceInterests(List<HomeMembershipInterestEntity> interests) {
            mDatas.clear();
            if (interests != null) {
                mDatas.addAll(interests);
            }
            notifyDataSetChanged();
        }
    }

    private class CouponAdapter extends CommonAdapter<HomeMembershipCouponEntity> {

        /**
         * Format string for the minimum-order text, loaded once per adapter; it takes the currency
         * symbol, then the formatted minimum amount.
         */
        private String couponAboveText = "";

        public CouponAdapter(Context context) {
            super(context, R.layout.store_item_membership_dialog_coupon, new ArrayList<>());
            couponAboveText = context.getResources().getString(R.string.store_coupon_price_above);
        }


        @Override
        protected void convert(ViewHolder viewHolder, HomeMembershipCouponEntity item, int position) {
            // Each bind first sets the price from couponAmount; the prizeType branches below may
            // replace it.
            TextView priceText = viewHolder.getView(R.id.tv_price);
            priceText.setText(FormatUtil.buildPriceSpan(mContext, item.couponAmount, TextSizeConfig.PRICE_TEXT_SIZE));
            TextView titleText = viewHolder.getView(R.id.tv_title);
            titleText.getPaint().setFakeBoldText(true);
            TextView descText = viewHolder.getView(R.id.tv_description);
            descText.getPaint().setFakeBoldText(true);
            TextView offText = viewHolder.getView(R.id.tv_off);
            offText.getPaint().setFakeBoldText(true);
            TextView useButton = viewHolder.getView(R.id.tv_use);
            useButton.getPaint().setFakeBoldText(true);
            viewHolder.setText(R.id.tv_title, item.prizeTplName);
            // Each branch sets the description's visibility because recycled rows can carry
            // another coupon's state. Example: type 4 with minOrderAmount 100 shows the above-text
            // filled with the region's currency symbol and 100 as formatted by FormatUtil.
            if (item.prizeType == 4) {
                viewHolder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_description, String.format(couponAboveText,
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(item.minOrderAmount)));
            } else if (item.prizeType == 5) {
                viewHolder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_description, item.getApplyCategoryStr());
            } else if (item.prizeType == 6) {
                // Type 6 replaces the amount with the discount string and shows the off label only
                // when discount is above 0; discount 0 hides it.
                priceText.getPaint().setFakeBoldText(true);
                priceText.setText(item.getDiscountStr());
                viewHolder.setVisible(R.id.tv_off, item.discount > 0);
                viewHolder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_description, item.getApplyCategoryStr());
            } else {
                viewHolder.getView(R.id.tv_description).setVisibility(View.GONE);
            }
            // The listener captures this row's item, so each use button acts on its own coupon.
            viewHolder.setOnClickListener(R.id.tv_use, v -> onUseClick(item, v));
        }

        /**
         * With no products, return without logging or closing. With several, open the product list
         * by template code, prize type and category; with exactly one, open that product's detail.
         * Only then log type 2 with the chosen target and cancel.
         */
        private void onUseClick(HomeMembershipCouponEntity coupon, View v) {
            int productCount = coupon.productList == null ? 0 : coupon.productList.size();
            if (productCount == 0) {
                return;
            }
            String logType;
            if (productCount > 1) {
                logType = "product_list";
                ProductListActivity.start(getOwnerActivity(), coupon.prizeTplCode,
                        String.valueOf(coupon.prizeType), String.valueOf(coupon.applyCategory));
            } else {
                logType = "product_detail";
                ProductDetailActivity.start(getOwnerActivity(),
                        String.valueOf(coupon.productList.get(0).productId), "");
            }
            sendStatistics("2", logType);
            cancel();
        }

        /**
         * Same replace-all behaviour as replaceInterests: a null argument empties the list.
         */
        void replaceCoupons(List<HomeMembershipCouponEntity> coupons) {
            mDatas.clear();
            if (coupons != null) {
                mDatas.addAll(coupons);
            }
            notifyDataSetChanged();
        }
    }
}

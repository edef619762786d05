/*
 * Shows a home-page flash-deals block: a header row with a title, a "learn more" link and an
 * arrow, then a horizontal list of deal cards, each with its own countdown. bindData parses the
 * module's JSON content and hides the block when fewer than two deals come out. Otherwise it
 * styles the block, feeds the adapter and starts one CountDownTimer aimed at the latest end time.
 * The timer never touches cards directly: it posts a keyed RxBus event about once a second, and
 * each bound card's countdown view holds a subscription that recomputes that card's own remaining
 * time. A home-tab destroy event cancels the timer and disposes both the card subscriptions and
 * the view's own subscription.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.ArrowView;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.FlashDealsActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemFlashDealEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页国家额运营位，闪购
 */
public class HomeFlashDealsView extends LinearLayout {

    private TextView titleView;
    private TextView learnMoreView;
    private ArrowView arrowView;
    private RecyclerView recyclerView;
    private FlashDealsAdapter adapter;
    private List<HomeItemFlashDealEntity> flashDeals;

    private CountDownTimer countDownTimer;

    private Disposable disposable;

    public HomeFlashDealsView(@NonNull Context context) {
        this(context, null);
    }

    public HomeFlashDealsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFlashDealsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initHeader();
        initRecyclerView();
    }

    /**
     * 初始化UI
     */
    private void initViews() {

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        setOrientation(VERTICAL);

        // The returned subscription is kept so onHomeTabDestroy can dispose it; the empty onError
        // means bus errors are dropped.
        disposable = RxBus.getInstance().subscribeKeyType("store_home_tab_destroy", Boolean.class, this::onHomeTabDestroy, HomeFlashDealsView::onError);
    }

    /**
     * 闪购顶部 标题和“Learn more”
     */
    private void initHeader() {

        LinearLayout titleLayout = new LinearLayout(getContext());
        // Header row is dp_48 tall, with a wider left margin than right.
        LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_48));
        titleLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        titleLayout.setLayoutParams(titleLayoutParams);

        titleView = new TextView(getContext());
        LayoutParams titleViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take the leftover width, pushing the link and the arrow to the
        // right end.
        titleViewParams.weight = 1;
        titleView.setLayoutParams(titleViewParams);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TEXT_SIZE_TITLE);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleLayout.addView(titleView);

        learnMoreView = new TextView(getContext());
        LayoutParams learnMoreParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        learnMoreView.setLayoutParams(learnMoreParams);
        learnMoreView.setGravity(Gravity.CENTER);
        learnMoreView.setTextSize(TextSizeConfig.TEXT_SIZE_LINK);
        learnMoreView.setTextColor(getResources().getColor(R.color.black));
        learnMoreView.setAlpha(0.8f);
        learnMoreView.setText(getResources().getString(com.rm.store.R.string.store_learn_more));
        learnMoreView.setOnClickListener(this::onLearnMoreClick);
        titleLayout.addView(learnMoreView);

        arrowView = new ArrowView(getContext());
        LayoutParams arrowParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_48));
        arrowView.setLayoutParams(arrowParams);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_7);
        int topBottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_18);
        // The arrow box is dp_20 by dp_48, and the dp_7 side and dp_18 top and bottom padding
        // leave a small centre area for the drawn arrow.
        arrowView.setPadding(padding, topBottomPadding, padding, topBottomPadding);
        arrowView.setAlpha(0.8f);
        arrowView.setOnClickListener(this::onArrowClick);
        titleLayout.addView(arrowView);
        addView(titleLayout);
    }

    /** 闪购item recyclerView*/
    private void initRecyclerView() {
        recyclerView = new HorizontalRecyclerView(getContext());
        // The list has a fixed dp_200 height rather than wrapping its cards.
        LayoutParams recyclerViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_200));
        recyclerView.setLayoutParams(recyclerViewParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; cards only appear once bindData calls replaceData.
        adapter = new FlashDealsAdapter(getContext(), com.rm.store.R.layout.store_item_main_home_flash_deals, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    /** lean more 点击*/
    private void onLearnMoreClick(View view) {
        trackEvent("flash_deals");
        // Casting the context to Activity requires the view to be inflated with an Activity
        // context; otherwise this throws ClassCastException.
        FlashDealsActivity.start((Activity) getContext());
    }

    /** 右箭头点击*/
    private void onArrowClick(View view) {
        // Same screen and same tracked event as the learn-more link, so both header controls act
        // alike.
        trackEvent("flash_deals");
        FlashDealsActivity.start((Activity) getContext());
    }

    /** 底部tab 退出*/
    private void onHomeTabDestroy(Boolean ignore) throws Exception {
        // Stops the timer first so no new refresh events are posted, then drops the card
        // subscriptions, then this view's own subscription.
        cancelCountDown();
        if (adapter != null) {
            adapter.cancelSubscriptions();
        }
        if (disposable != null) {
            RxBus.getInstance().disposeAll(disposable);
        }
    }

    private static void onError(Throwable throwable) throws Exception {

    }

    /**
     * 适配器
     */
    private class FlashDealsAdapter extends CommonAdapter<HomeItemFlashDealEntity> {

        /**
         * Holds one bus subscription for each countdown view that has been bound; lastIndex is the
         * position that shows the right-hand spacer.
         */
        private ArrayList<Disposable> disposables;
        private String dayFormat;

        private int lastIndex;

        FlashDealsAdapter(Context context, int layoutId, List<HomeItemFlashDealEntity> dataList) {
            super(context, layoutId, dataList);
            disposables = new ArrayList<>();
            dayFormat = context.getResources().getString(com.rm.store.R.string.store_countdown_day_format);
            // The constructor is given an empty list, so lastIndex starts at 0 until replaceData
            // sets it.
            lastIndex = dataList == null || dataList.size() == 0 ? 0 : dataList.size() - 1;
        }

        /**
         * 取消注册
         */
        public void cancelSubscriptions() {
            if (disposables == null) {
                return;
            }
            // The list is cleared after disposal, so a later bind of a recycled view no longer
            // finds its old disposable and subscribes again.
            RxBus.getInstance().disposeList(disposables);
            disposables.clear();
        }

        @Override
        protected void convert(ViewHolder holder, HomeItemFlashDealEntity item, int position) {

            // Spacers appear only at the edges: with 3 deals, lastIndex is 2, so position 0 shows
            // the left spacer and position 2 shows the right one.
            holder.setVisible(com.rm.store.R.id.view_left2, position == 0);
            holder.setVisible(com.rm.store.R.id.view_right, position == lastIndex);

            TextView countDownView = holder.getView(com.rm.store.R.id.tv_countdown_day_num);
            // Holder and item are put in tags on each bind, so the subscription made for this view
            // reads whatever is currently bound instead of the item it saw when it subscribed.
            countDownView.setTag(com.rm.store.R.id.home_flash_deals_view_holder, holder);
            countDownView.setTag(com.rm.store.R.id.home_flash_deals_entity, item);
            Object consumerTag = countDownView.getTag(com.rm.store.R.id.home_flash_deals_consumer);
            // The disposable stored in the tag marks a recycled view that is already subscribed,
            // which keeps one subscription per view and not one per bind.
            if (!disposables.contains(consumerTag)) {
                Consumer<Boolean> listener = flag -> refreshCountDown(countDownView, flag);
                Disposable itemDisposable = RxBus.getInstance().subscribeKeyType("store_home_flash_deals_count_down", Boolean.class, listener, HomeFlashDealsView::onError);
                disposables.add(itemDisposable);
                countDownView.setTag(com.rm.store.R.id.home_flash_deals_consumer, itemDisposable);
            }

            // 图片  标题  描述  优惠码价格  价格  原价
            ImageLoader2.getInstance().loadUrl(HomeFlashDealsView.this.getContext(), item.mainImage, holder.getView(com.rm.store.R.id.iv_cover));
            holder.setText(com.rm.store.R.id.tv_title, item.productName);
            holder.setText(com.rm.store.R.id.tv_description, item.getColorAndSpec());

            // Indonesian region uses the compact price format; every other region gets the full
            // format.
            String price = RegionHelper.get().isIndonesian() ?
                    FormatUtil.formatPriceCompact(item.getActPrice()) :
                    FormatUtil.formatPrice(item.getActPrice());
            TextView couponPriceView = holder.getView(com.rm.store.R.id.tv_coupon_price);
            couponPriceView.getPaint().setFakeBoldText(true);
            // Only the coupon price view's visibility is set here; its text is not changed by this
            // method.
            couponPriceView.setVisibility(item.hasCouponPrice() ? View.VISIBLE : View.GONE);
            holder.setText(com.rm.store.R.id.tv_price, String.format(getResources().getString(com.rm.store.R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    price));
            String originPrice = RegionHelper.get().isIndonesian() ?
                    FormatUtil.formatPriceCompact(item.getOriginPrice()) :
                    FormatUtil.formatPrice(item.getOriginPrice());
            TextView originPriceView = holder.getView(com.rm.store.R.id.tv_price_del);
            // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on
            // the original price.
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPriceView.setText(String.format(getResources().getString(com.rm.store.R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    originPrice));
            originPriceView.setVisibility(item.hasOriginPrice() ? View.VISIBLE : View.GONE);

            // The click listener is reset on each bind so it captures the item now shown in this
            // holder.
            holder.getConvertView().setOnClickListener(v -> onItemClick(item, v));

            // Fires on every bind, so scrolling a card back into view records its product view
            // again.
            RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(item.productId);
        }

        private void onItemClick(HomeItemFlashDealEntity item, View view) {
            trackEvent("product_detail");
            ProductDetailActivity.start((Activity) HomeFlashDealsView.this.getContext(), item.productId, item.skuId, "homeFlashDeals");
        }

        private void refreshCountDown(TextView countDownView, Boolean flag) throws Exception {
            // Tags are checked with instanceof, so a view whose tags were never set is skipped.
            if (!(countDownView.getTag(com.rm.store.R.id.home_flash_deals_view_holder) instanceof ViewHolder)) {
                return;
            }
            if (!(countDownView.getTag(com.rm.store.R.id.home_flash_deals_entity) instanceof HomeItemFlashDealEntity)) {
                return;
            }
            ViewHolder holder = (ViewHolder) countDownView.getTag(com.rm.store.R.id.home_flash_deals_view_holder);
            HomeItemFlashDealEntity item = (HomeItemFlashDealEntity) countDownView.getTag(com.rm.store.R.id.home_flash_deals_entity);
            updateCountDown(holder, item);
        }

        void updateCountDown(ViewHolder holder, HomeItemFlashDealEntity item) {
            if (holder == null || item == null) {
                return;
            }

            // Remaining time here uses the device clock, while the timer's end check uses
            // ServerTimeSync's server time.
            long extTime = item.endTime - System.currentTimeMillis();

            if (extTime <= 0) {
                // INVISIBLE keeps the countdown's space in the card, so cards keep the same layout
                // after their deal ends.
                holder.getView(com.rm.store.R.id.ll_count_down).setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.getView(com.rm.store.R.id.ll_count_down).setVisibility(View.VISIBLE);
            }
            // Worked example: 90,061,000 ms remaining is 1 day (86,400,000), then 3,661,000 left
            // gives 1 hour, then 61,000 gives 1 minute, then 1,000 gives 1 second.
            final long DAY_UNIT = 24 * 60 * 60 * 1000L;
            long dayNum = extTime / DAY_UNIT;
            extTime = extTime - (dayNum * DAY_UNIT);
            final long HOUR_UNIT = 60 * 60 * 1000L;
            long hourNum = extTime / HOUR_UNIT;
            extTime = extTime - (hourNum * HOUR_UNIT);
            final long MINUTE_UNIT = 60 * 1000;
            long minuteNum = extTime / MINUTE_UNIT;
            extTime = extTime - (minuteNum * MINUTE_UNIT);
            final long SECOND_UNIT = 1000;
            long secondNum = extTime / SECOND_UNIT;

            // Under one day the day views are hidden, though their text is still written.
            holder.setVisible(com.rm.store.R.id.tv_countdown_day_num, dayNum > 0);
            // Zero-padded to two digits before going into dayFormat: 5 days gives "05", while 100
            // days gives "100".
            holder.setText(com.rm.store.R.id.tv_countdown_day_num, String.format(dayFormat,dayNum < 10 ? "0" + dayNum : String.valueOf(dayNum) ));
            holder.setVisible(com.rm.store.R.id.tv_countdown_day, dayNum > 0);
            holder.setText(com.rm.store.R.id.tv_countdown_hour, hourNum < 10 ? "0" + hourNum : String.valueOf(hourNum));
            holder.setText(com.rm.store.R.id.tv_countdown_minute, minuteNum < 10 ? "0" + minuteNum : String.valueOf(minuteNum));
            holder.setText(com.rm.store.R.id.tv_countdown_second, secondNum < 10 ? "0" + secondNum : String.valueOf(secondNum));
        }

        void replaceData(List<HomeItemFlashDealEntity> datas) {
            // mDatas comes from CommonAdapter and is created here if it is missing.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (datas != null)
                mDatas.addAll(datas);
            // lastIndex is updated before notifyDataSetChanged, so the rebind places the right
            // spacer on the new last card.
            lastIndex = datas == null || datas.size() == 0 ? 0 : datas.size() - 1;
            notifyDataSetChanged();
        }
    }

    /**
     * 埋点
     */
    private void trackEvent(String function) {
        // The click event carries the function name and whether the user is logged in.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(function, StoreUserSession.getInstance().isLoggedIn())
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("homeFlashDealsV2",
                "main",
                params);
    }

    private void setLearnMoreColor(HomeItemUiConfigEntity uiConfigEntity) {
        // Without UI config both the link and the arrow fall back to black; otherwise both take
        // the config's title color.
        if (uiConfigEntity == null) {
            learnMoreView.setTextColor(getResources().getColor(R.color.black));
            arrowView.setColor(getResources().getColor(R.color.black));
        } else {
            learnMoreView.setTextColor(Color.parseColor(uiConfigEntity.getTitleColor()));
            arrowView.setColor(Color.parseColor(uiConfigEntity.getTitleColor()));
        }
    }

    public void bindData(HomeItemEntity module) {
        // A hidden block also stops its timer and card subscriptions, so no refresh events run for
        // it.
        if (module == null || TextUtils.isEmpty(module.content)) {
            setVisibility(GONE);
            cancelCountDown();
            if (adapter != null) {
                adapter.cancelSubscriptions();
            }
            return;
        }
        List<HomeItemFlashDealEntity> list = JsonUtil2.fromJsonArray(module.content, HomeItemFlashDealEntity.class);
        // A single parsed deal also hides the block; at least two are needed.
        if (list == null || list.size() < 2) {
            setVisibility(GONE);
            cancelCountDown();
            if (adapter != null) {
                adapter.cancelSubscriptions();
            }
            return;
        }
        setVisibility(VISIBLE);
        // The view and the list get the same background, from the config or a fixed default color.
        setBackgroundColor(module.common == null ?
                getResources().getColor(com.rm.store.R.color.store_color_f9f9f9) :
                Color.parseColor(module.common.getBackgroundWithF9()));
        recyclerView.setBackgroundColor(module.common == null ?
                getResources().getColor(com.rm.store.R.color.store_color_f9f9f9) :
                Color.parseColor(module.common.getBackgroundWithF9()));
        setLearnMoreColor(module.common);
        // The title shows only when the config has a non-empty title; otherwise it is hidden and
        // its text cleared.
        if (module.common != null && !TextUtils.isEmpty(module.common.title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setTextColor(Color.parseColor(module.common.getTitleColor()));
            titleView.setText(module.common.title);
        } else {
            titleView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setText("");
        }

        adapter.replaceData(list);

        // Picks the latest endTime among the non-null deals, so the one timer keeps running until
        // the last deal ends; each card hides its own countdown once its own end passes.
        long chooseEndTime = 0;
        for (HomeItemFlashDealEntity flashDeal : list) {
            if (flashDeal == null) {
                continue;
            }

            if (flashDeal.endTime > chooseEndTime) {
                chooseEndTime = flashDeal.endTime;
            }
        }

        startCountDown(chooseEndTime);
    }

    /** 开始计算倒计时
     *
     * @param countDownTime 倒计时结束时间，毫秒
     */
    public void startCountDown(long countDownTime) {
        // Cancelling first means rebinding never leaves two timers posting events.
        cancelCountDown();
        // Example: an end time 10,000 ms past the server time gives an interval of 11,000 ms,
        // about eleven one-second ticks; the extra second lets the last tick reach the end time.
        long interval = countDownTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        if (interval <= 0) {
            return;
        }
        // Posted once before the first tick so bound cards show their countdown without waiting a
        // second.
        RxBus.getInstance().postKeyValue("store_home_flash_deals_count_down", true);
        countDownTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (adapter == null) {
                    return;
                }
                long clock = ServerTimeSync.getInstance().getServerTime();
                // Once the server clock reaches the end, the final refresh runs at once instead of
                // waiting for the timer to finish.
                if (clock >= countDownTime) {
                    onFinish();
                } else {
                    RxBus.getInstance().postKeyValue("store_home_flash_deals_count_down", true);
                }
            }

            @Override
            public void onFinish() {
                // This final event lets each card recompute, and cards whose end has passed hide
                // their countdown.
                RxBus.getInstance().postKeyValue("store_home_flash_deals_count_down", true);
            }
        };
        countDownTimer.start();
    }

    /** 取消倒计时 */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Setting the field to null makes repeated cancels harmless.
            countDownTimer = null;
        }
    }
}

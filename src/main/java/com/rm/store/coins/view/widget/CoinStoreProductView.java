/*
 * Renders a coin-store product section: a header with an optional banner image and "more" link,
 * then two-column rows of product cards parsed from a JSON array. bindData clears old rows and
 * RxBus subscriptions, parses the list, configures the header and builds one row per pair through
 * createProductRow and createProductView. Each card subscribes to a shared countdown event, so its
 * time tag refreshes whenever that event fires. The disposables are collected in one list and
 * released on the next bind or when the view leaves the window.
 */
package com.rm.store.coins.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.coins.model.entity.CoinItemCommonEntity;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分商城商品动态添加的view
 */
public class CoinStoreProductView extends LinearLayout {
    
    /**
     * The context the view was built with; the casts to Activity in the click handlers require it
     * to be an Activity.
     */
    private Context context;
    
    private List<CoinStoreEntity> entities = new ArrayList<>();
    
    /**
     * Format strings read once in the constructor; both are filled with a currency symbol and a
     * formatted price.
     */
    private String shippingPriceText;
    
    private String skuPriceText;
    
    private ImageView titleImageView;
    
    private TextView titleMoreView;
    
    /**
     * Formats for the time tag: countDownFormat takes one duration, dateFormat takes three values.
     */
    private final String countDownFormat;
    
    private final String dateFormat;
    
    /**
     * Holds one subscription per card; disposeSubscriptions empties it so that after rebinding or
     * detaching no old card still listens for countdown events.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    
    public CoinStoreProductView(Context context) {
        this(context, null);
    }
    
    public CoinStoreProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CoinStoreProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.shippingPriceText = context.getResources().getString(R.string.store_shipping_price);
        this.skuPriceText = context.getResources().getString(R.string.store_sku_price);
        countDownFormat =
                context.getString(R.string.store_coins_store_panic_buying_1_text);
        dateFormat =
                context.getString(R.string.store_coins_store_panic_buying_2_text);
        initLayout();
        initTitleView();
    }
    
    private void initTitleView() {
        View view = LayoutInflater.from(context).inflate(R.layout.store_item_coin_store_title, null, false);
        titleImageView = view.findViewById(R.id.iv_title_background);
        titleMoreView = view.findViewById(R.id.tv_check_more_title);
        addView(view);
    }
    
    private void initLayout() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }
    
    /**
     * Builds a row of the products at position and position + 1; position + 1 must exist in
     * entities or get throws.
     */
    public View createProductRow(int position) {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CoinStoreEntity entity1 = entities.get(position);
        row.addView(createProductView(entity1, position));
        CoinStoreEntity entity2 = entities.get(position + 1);
        row.addView(createProductView(entity2, position + 1));
        return row;
    }
    
    public View createProductView(CoinStoreEntity coinStoreEntity, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_item_coin_store_grid, null, false);
        int width = (int) (ScreenUtils.getScreenWidth() / 2f);
        LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // Only the first row (positions 0 and 1) shows the top divider; parity picks the left or
        // right side line.
        view.findViewById(R.id.view_line_top).setVisibility((position == 0 || position == 1) ? View.VISIBLE : View.GONE);
        View view_left = view.findViewById(R.id.view_left);
        view_left.setVisibility((position % 2 == 0) ? View.VISIBLE : View.GONE);
        View view_right = view.findViewById(R.id.view_right);
        view_right.setVisibility((position % 2 == 1) ? View.VISIBLE : View.GONE);
        ImageLoader2.getInstance().loadUrl(getContext(), coinStoreEntity.overviewUrl,
                view.findViewById(R.id.iv_cover));
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(coinStoreEntity.productName);
        TextView descView = view.findViewById(R.id.tv_description);
        descView.setText(coinStoreEntity.shortDesc);
        TextView coinView = view.findViewById(R.id.tv_coin);
        // 积分商品价格
        ImageView coinImage = view.findViewById(R.id.iv_coin);
        TextView priceView = view.findViewById(R.id.tv_price);
        TextView priceDelView = view.findViewById(R.id.tv_price_del);
        coinView.setText(String.valueOf(coinStoreEntity.coins));
        // With zero coins the coin icon and count are hidden and the price uses the plain price
        // format; otherwise the shipping-price format is used. Either way, a zero activityPrice
        // hides the price.
        coinView.setVisibility(coinStoreEntity.coins == 0 ? View.GONE : View.VISIBLE);
        coinImage.setVisibility(coinStoreEntity.coins == 0 ? View.GONE : View.VISIBLE);
        priceView.setText(String.format(coinStoreEntity.coins == 0 ? skuPriceText : shippingPriceText,
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(coinStoreEntity.activityPrice)));
        priceView.setVisibility(coinStoreEntity.activityPrice == 0 ? View.GONE : View.VISIBLE);
        // setFlags replaces all paint flags with anti-aliasing plus strike-through, so the
        // original price is drawn crossed out.
        priceDelView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        priceDelView.setText(String.format(skuPriceText, RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(coinStoreEntity.getOriginalPrice())));
        priceDelView.setVisibility(coinStoreEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(view1 -> onProductClick(coinStoreEntity, view1));
        // 无货状态
        TextView statusTv = view.findViewById(R.id.tv_status);
        statusTv.setText(R.string.store_coins_store_stock_empty_text);  // 无货
        // 无货
        View statusView = view.findViewById(R.id.fl_status);
        statusView.setVisibility(coinStoreEntity.isEmptyStock() ? View.VISIBLE : View.GONE);
        ImageInfo bannerInfo = new ImageInfo(coinStoreEntity.levelUrl);
        int showWidth = 42;
        int showHeight = 16;
        // 通过宽高比优化 示例：设置宽度为100/比例得到合适高度，高度为100*比例为自适应宽度
        bannerInfo.dealWH(showWidth, showHeight).refreshViewWHByHeight(view.findViewById(R.id.iv_user_level),
                DensityUtil.dp2px(16));
        ImageLoader2.getInstance().loadUrl(getContext(), coinStoreEntity.levelUrl,
                view.findViewById(R.id.iv_user_level));
        TextView viewTag = view.findViewById(R.id.view_tag);
        // The tag text is set only when an event arrives on this key. The event's payload is
        // ignored, and the tag is recomputed from the entity and the server time. Until the first
        // event, the tag keeps its layout state.
        Disposable disposable =
                RxBus.getInstance().subscribeKey("store_coin_store_home_count_down", (String s) -> updateCountDown(coinStoreEntity, viewTag, s),
                        (Throwable e) -> ignoreError(e));
        disposables.add(disposable);
        return view;
    }
    
    private void onProductClick(CoinStoreEntity coinStoreEntity, View view) {
        // Logs a product_detail click with the login state and SPU before opening the detail page.
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("product_detail", StoreUserSession.getInstance().isLoggedIn()).put("spu", coinStoreEntity.productId).getParams();
        RmStoreStatisticsHelper.getInstance().onEvent("coinsMarketV2", "coins", map);
        ProductDetailActivity.startFromCoinsExchange((Activity) context, coinStoreEntity.productId,
                coinStoreEntity.skuId,
                "coin");
    }
    
    /**
     * bind
     *
     * @param entity 配置项
     */
    public void bindData(RmCoinsEntity entity) {
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        // Subscriptions are released before the early returns, so a hidden section holds none.
        disposeSubscriptions();
        if (entity == null || TextUtils.isEmpty(entity.content)) {
            setVisibility(View.GONE);
            return;
        }
        entities = JsonUtil2.fromJsonArray(entity.content, CoinStoreEntity.class);
        // Fewer than two products can't fill a row, so the section hides.
        if (entities == null || entities.size() < 2) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        CoinItemCommonEntity common = entity.common;
        if (common != null && !TextUtils.isEmpty(common.titleImg)) {
            titleImageView.setVisibility(View.VISIBLE);
            loadCover(titleImageView, entity.common.titleImg, entity.common.imageWidth, entity.common.imageHeight);
            // The more link needs a title image, checkMore and more than two products; without a
            // title image, the link's visibility is left unchanged here.
            if (entity.common.checkMore && entities.size() > 2) {
                titleMoreView.setVisibility(View.VISIBLE);
                titleMoreView.setOnClickListener(this::onMoreClick);
            } else {
                titleMoreView.setVisibility(View.GONE);
            }
        } else {
            titleImageView.setVisibility(View.GONE);
        }
        // There is no cap here: every full pair becomes a row and an odd last product is dropped,
        // so 7 products give rows at 0, 2 and 4.
        int total = entities.size();
        for (int index = 0; index < total; index += 2) {
            if (index + 1 < total) {
                addView(createProductRow(index));
            }
        }
    }
    
    private void onMoreClick(View view) {
        CoinsStoreActivity.start((Activity) context);
    }
    
    /**
     * Fills the screen width and derives the height from the given aspect: a 1080 px screen with a
     * 750×300 image gives 1080 × 0.4 = 432 px. Non-positive sizes fall back to a fixed ratio, and
     * centre-crop covers any mismatch.
     */
    private void loadCover(ImageView imageView, String url, float w, float h) {
        int wPinPx = ScreenUtils.getScreenWidth();
        int hPinPx;
        if (w > 0 && h > 0) {
            // 宽度占满，高度按比例h/w
            hPinPx = (int) (wPinPx * (h / w));
        } else {
            hPinPx = (int) (wPinPx * 0.5813953F);
        }
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(wPinPx, hPinPx));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), url, imageView);
    }
    
    private void updateCountDown(CoinStoreEntity coinStoreEntity, TextView viewTag, String msg) throws Exception {
        bindCountDown(coinStoreEntity, viewTag);
    }
    
    /**
     * Remaining time is exchangeTime minus server time. At least 24 hours (86,400,000 ms) shows
     * the date, zero or less hides the tag, and anything between shows a countdown; for example,
     * 3,600,000 ms left shows a one-hour duration.
     */
    private void bindCountDown(CoinStoreEntity coinStoreEntity, TextView viewTagTv) {
        if (coinStoreEntity != null && viewTagTv != null) {
            long remainTime =
                    coinStoreEntity.exchangeTime - ServerTimeSync.getInstance().getServerTime();
            if (remainTime >= 24 * 60 * 60 * 1000) {
                if (RegionHelper.get().isChina()) {
                    // For China the formatted date is cut at fixed positions (day from chars 0–1,
                    // month from 3–4, time from 7 on) and passed in month-day order; a string
                    // shorter than 7 chars throws.
                    String time = FormatUtil.formatDayMonthTimeOrdinal(coinStoreEntity.exchangeTime);
                    String month = time.substring(3, 5);
                    String day = time.substring(0, 2);
                    String hour = time.substring(7, time.length());
                    viewTagTv.setText(String.format(dateFormat, month, day, hour));
                } else {
                    // Other regions pass the whole formatted date as the first argument and empty
                    // strings for the other two.
                    viewTagTv.setText(String.format(dateFormat, FormatUtil.formatDayMonthTimeOrdinal(coinStoreEntity.exchangeTime), "", ""));
                }
                viewTagTv.setVisibility(View.VISIBLE);
            } else if (remainTime <= 0) {
                viewTagTv.setVisibility(View.GONE);
            } else {
                viewTagTv.setText(String.format(countDownFormat,
                        FormatUtil.formatDuration(coinStoreEntity.exchangeTime - ServerTimeSync.getInstance().getServerTime())));
                viewTagTv.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 清除订阅
     */
    private void disposeSubscriptions() {
        if (disposables == null) {
            return;
        }
        // RxBus disposes each subscription; the list is then cleared so the next bind starts
        // empty.
        RxBus.getInstance().disposeList(disposables);
        disposables.clear();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops countdown callbacks after detach; a reattached view gets new subscriptions only on
        // the next bindData.
        disposeSubscriptions();
    }
    
    /**
     * Error consumer for the countdown subscriptions; it does nothing with the error.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }
}

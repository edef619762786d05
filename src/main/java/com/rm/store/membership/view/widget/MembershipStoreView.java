/*
 * Builds a vertical section for coins-exchange products: a title row at child index 0, then rows
 * of two product cards. setData drops every row after the title, disposes old subscriptions and
 * rebuilds the rows from the new list. Each card subscribes to the RxBus key
 * "membership_main_list_count_down", and every event refreshes that card's exchange-time tag from
 * the server clock. The subscriptions are collected in disposables and released on the next
 * setData or when the view is detached. The title views must exist before setData runs, which the
 * constructor ensures.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员商店视图
 */
public class MembershipStoreView extends LinearLayout {

    private String skuPriceFormat;
    private String shippingPriceFormat;
    /**
     * The four format strings are loaded once in the three-argument constructor, which the other
     * two constructors delegate to.
     */
    private final String panicBuyingFormat1;
    private final String panicBuyingFormat2;
    /**
     * Holds one countdown subscription per card currently shown, so they can be released together.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();

    private Context context;

    private ImageView checkMoreArrow;

    private TextView checkMoreTitle;

    public MembershipStoreView(Context context) {
        this(context, null);
    }

    private void clearDisposables() {
        if (disposables == null) {
            return;
        }
        // RxBus disposes the subscriptions first, and the list is then emptied so the next batch
        // starts fresh.
        RxBus.getInstance().disposeList(disposables);
        disposables.clear();
    }

    /**
     * 创建一行Item
     *
     * @param coinStoreEntities 兑换商品
     * @param position          Item位置
     * @return 返回一行Item的容器
     */
    private View createRow(List<CoinStoreEntity> coinStoreEntities, int position) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Requires position + 1 to be a valid index; setData only calls this when a pair exists.
        itemView.addView(createItemView(coinStoreEntities.get(position), position));
        itemView.addView(createItemView(coinStoreEntities.get(position + 1), position + 1));
        return itemView;
    }

    /**
     * 创建一个Item
     *
     * @param entity   兑换商品
     * @param position Item位置
     * @return 返回Item视图
     */
    private View createItemView(CoinStoreEntity entity, int position) {
        // 获取View
        View itemView = LayoutInflater.from(context).inflate(R.layout.store_item_coin_store_grid, null, false);
        itemView.setBackgroundColor(getResources().getColor(R.color.store_color_f7f7f7));
        // 设置Item宽高
        itemView.setLayoutParams(new LayoutParams((int) (ScreenUtils.getScreenWidth() / 2f), LayoutParams.WRAP_CONTENT));
        // 设置分割线
        updateItemLines(position, itemView);
        // 加载图片
        ImageLoader2.getInstance().loadUrl(getContext(), entity.overviewUrl, itemView.findViewById(R.id.iv_cover));
        // 标题
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(entity.productName);
        // 描述
        ((TextView) itemView.findViewById(R.id.tv_description)).setText(entity.shortDesc);
        TextView tvCoin = itemView.findViewById(R.id.tv_coin);
        ImageView ivCoin = itemView.findViewById(R.id.iv_coin);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvPriceDel = itemView.findViewById(R.id.tv_price_del);
        // 积分
        tvCoin.setText(String.valueOf(entity.coins));
        // When a product costs no coins, both the coin count and its icon are hidden.
        tvCoin.setVisibility(entity.coins == 0 ? View.GONE : View.VISIBLE);
        ivCoin.setVisibility(entity.coins == 0 ? View.GONE : View.VISIBLE);
        // 价格
        tvPrice.setText(String.format(entity.coins == 0 ? skuPriceFormat : shippingPriceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(entity.activityPrice)));
        tvPrice.setVisibility(entity.activityPrice == 0 ? View.GONE : View.VISIBLE);
        // 划线价格
        tvPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPriceDel.setText(String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(entity.getOriginalPrice())));
        // INVISIBLE rather than GONE keeps the struck-through price's space, so cards with and
        // without an original price stay the same height.
        tvPriceDel.setVisibility(entity.hasOriginPrice() ? VISIBLE : INVISIBLE);
        // 点击事件
        itemView.setOnClickListener(view -> onItemClick(entity, view));
        // 库存相关
        ((TextView) itemView.findViewById(R.id.tv_status)).setText(R.string.store_coins_store_stock_empty_text);
        // The out-of-stock overlay text is always set, but the overlay is shown only when
        // isEmptyStock() is true.
        itemView.findViewById(R.id.fl_status).setVisibility(entity.isEmptyStock() ? View.VISIBLE : View.GONE);
        // 会员等级
        new ImageInfo(entity.levelUrl)
                .dealWH(42f, 16f)
                .refreshViewWHByHeight(itemView.findViewById(R.id.iv_user_level), DensityUtil.dp2px(16f));
        // The level icon is sized before the image is loaded into it.
        ImageLoader2.getInstance().loadUrl(getContext(), entity.levelUrl, itemView.findViewById(R.id.iv_user_level));
        // 倒计时
        TextView viewTagTv = itemView.findViewById(R.id.view_tag);
        // No tag text is computed when the card is built; the tag shows only what the layout
        // defines until the first bus event arrives. The event key is ignored and the time is
        // recomputed on each tick.
        Disposable disposable = RxBus.getInstance().subscribeKey(
                "membership_main_list_count_down", (key) -> updateCountDown(entity, viewTagTv, key),
                MembershipStoreView::onCountDownError);
        disposables.add(disposable);
        return itemView;
    }

    /**
     * 更新分割线
     *
     * @param position Item位置
     * @param itemView Item视图
     */
    private void updateItemLines(int position, View itemView) {
        // 第一行显示上面分割线
        itemView.findViewById(R.id.view_line_top).setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
        // 偶数位显示左分割线，奇数位显示右分割线
        View viewLeft = itemView.findViewById(R.id.view_left);
        View viewRight = itemView.findViewById(R.id.view_right);
        // An even position is the left card of its row and an odd position the right one, for
        // example position 3 is the right card of the second row.
        viewLeft.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
        viewRight.setVisibility(position % 2 == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 创建标题
     */
    private void initTitle() {
        // Inflated with a null parent, so the title uses this layout's default parameters rather
        // than those declared on the inflated root.
        View titleView = LayoutInflater.from(context).inflate(R.layout.store_item_membership_store_title, null, false);
        // 查看更多箭头
        checkMoreArrow = titleView.findViewById(R.id.iv_check_more_arrow);
        // 查看更多标题
        checkMoreTitle = titleView.findViewById(R.id.tv_check_more_title);
        // 添加视图
        addView(titleView);
    }

    /**
     * 设置视图布局
     */
    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    /**
     * 点击Item
     *
     * @param entity   兑换商品
     * @param itemView Item视图
     */
    private void onItemClick(CoinStoreEntity entity, View itemView) {
        // A click event carrying the product id is logged before the product detail screen opens,
        // in coin-exchange mode.
        HashMap<String, String> eventParams = StatisticsParamsBuilder.getInstance()
                .buildClickEvent("product_detail", StoreUserSession.getInstance().isLoggedIn())
                .put("spu", entity.productId)
                .getParams();
        RmStoreStatisticsHelper.getInstance().onEvent("coinsMarketV2", "coins", eventParams);
        ProductDetailActivity.startFromCoinsExchange((Activity) context, entity.productId, entity.skuId, "coin");
    }

    /**
     * 更新倒计时
     *
     * @param coinStoreEntity 兑换商品
     * @param viewTagTv       倒计时标签
     * @param key             标签key
     */
    private void updateCountDown(CoinStoreEntity coinStoreEntity, TextView viewTagTv, String key) throws Exception {
        updateTagTime(coinStoreEntity, viewTagTv);
    }

    /**
     * 倒计时出错
     */
    private static void onCountDownError(Throwable throwable) throws Exception {
    }

    /**
     * 查看更多箭头
     *
     * @param view 视图
     */
    private void onCheckMoreArrowClick(View view) {
        CoinsStoreActivity.start((Activity) context);
    }

    /**
     * 查看更多标题
     *
     * @param view 视图
     */
    private void onCheckMoreTitleClick(View view) {
        CoinsStoreActivity.start((Activity) context);
    }

    /**
     * 更新倒计时
     *
     * @param item        兑换商品
     * @param viewTagTime 视图
     */
    private void updateTagTime(CoinStoreEntity item, TextView viewTagTime) {
        if (item == null || viewTagTime == null) {
            return;
        }
        // timeLong is the number of milliseconds until exchange opens. At one day or more,
        // 86400000 ms, the absolute date and time are shown. At zero or less the tag is hidden but
        // keeps its space. In between, a relative duration is shown, for example 7200000 ms (two
        // hours) goes to formatDuration.
        long timeLong = item.exchangeTime - ServerTimeSync.getInstance().getServerTime();
        if (timeLong >= 86400000L) {
            if (RegionHelper.get().isChina()) {
                String timeLongFormat = FormatUtil.formatDayMonthTimeOrdinal(item.exchangeTime);
                // These offsets expect day digits at index 0–1, month at 3–4 and the time from
                // index 7; a shorter formatted string would throw StringIndexOutOfBoundsException.
                String month = timeLongFormat.substring(3, 5);
                String day = timeLongFormat.substring(0, 2);
                String time = timeLongFormat.substring(7);
                viewTagTime.setText(String.format(panicBuyingFormat2, month, day, time));
            } else {
                // Outside China the whole formatted date fills the first placeholder, and the
                // other two placeholders get empty strings.
                viewTagTime.setText(String.format(panicBuyingFormat2, FormatUtil.formatDayMonthTimeOrdinal(item.exchangeTime),
                        "", ""));
            }
            viewTagTime.setVisibility(View.VISIBLE);
        } else if (timeLong <= 0) {
            viewTagTime.setVisibility(View.INVISIBLE);
        } else {
            viewTagTime.setText(String.format(panicBuyingFormat1, FormatUtil.formatDuration(item.exchangeTime - ServerTimeSync.getInstance().getServerTime())));
            viewTagTime.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, cards stop updating their countdown; reattaching does not resubscribe
        // until setData is called again.
        clearDisposables();
    }

    /**
     * 设置数据
     *
     * @param coinStoreEntities 兑换商品
     */
    public void setData(List<CoinStoreEntity> coinStoreEntities) {
        // Index 0 is the title created in the constructor; only the product rows after it are
        // removed.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        // 清空之前的订阅
        clearDisposables();
        // At least one full pair is needed, so zero or one product hides the section.
        if (coinStoreEntities == null || coinStoreEntities.size() < 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int size = coinStoreEntities.size();
            // With exactly two products the check-more controls are hidden. With more, their click
            // listeners are attached, and both open the coins store.
            if (size <= 2) {
                checkMoreArrow.setVisibility(View.GONE);
                checkMoreTitle.setVisibility(View.GONE);
            } else {
                checkMoreArrow.setOnClickListener(this::onCheckMoreArrowClick);
                checkMoreTitle.setOnClickListener(this::onCheckMoreTitleClick);
            }
            // 每两个商品渲染一行
            for (int i = 0; i < size; i = i + 2) {
                if (i + 1 < size) {
                    addView(createRow(coinStoreEntities, i));
                }
            }
        }
    }

    public MembershipStoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The formats must be loaded and the title created here, because setData later reads
     * checkMoreArrow and checkMoreTitle and keeps child 0.
     */
    public MembershipStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        shippingPriceFormat = context.getResources().getString(R.string.store_shipping_price);
        skuPriceFormat = context.getResources().getString(R.string.store_sku_price);
        panicBuyingFormat1 = context.getString(R.string.store_coins_store_panic_buying_1_text);
        panicBuyingFormat2 = context.getString(R.string.store_coins_store_panic_buying_2_text);
        initLayout();
        initTitle();
    }
}

/*
 * Fragment that shows one coin store tab as a two-column product grid with a sort header,
 * pull-to-refresh and load-more. init creates a CoinStoreTabPresent and registers it as a
 * lifecycle observer, while the reference used for requests arrives through setPresenter. Every
 * load calls getCoinStoreList with the tab type and a sort type, and the presenter answers through
 * refreshList, loadList and the show*View methods, which switch between the grid and the
 * LoadBaseView states. The inner adapter renders each product and keeps one bus subscription per
 * bound cell to redraw its exchange tag; these are disposed on refresh, empty, error and destroy.
 */
package com.rm.store.coins.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.coins.contract.CoinStoreTabContract;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.present.CoinStoreTabPresent;
import com.rm.store.coins.view.widget.CoinStoreSortView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoinStoreFragment extends StoreBaseFragment implements CoinStoreTabContract.View {

    private LoadBaseView mBaseView;
    private XRecyclerView mContentRv;
    private HeaderAndFooterWrapper<String> mAdapter;
    private CoinStoreSortView mSortView;
    /**
     * Assigned only in setPresenter; every load path dereferences it, so it must be set before the
     * first load.
     */
    private CoinStoreTabPresent mPresent;
    /**
     * Backing list shared with the inner adapter; refreshList replaces its contents and loadList
     * appends, so the adapter sees changes without being given a new list.
     */
    private List<CoinStoreEntity> mEntities = new ArrayList<>();
    /**
     * Tab type sent with every request, read from the resource argument.
     */
    private String mType;
    /**
     * Becomes true on the first success or empty result; until then onResume retries a full load
     * each time the fragment resumes.
     */
    private boolean mIsGetDataSuccess;
    /**
     * Only the default tab loads in getDataByFirst; other tabs wait for onResume.
     */
    private boolean mIsDefaultTab;
    private CoinStoreAdapter mInnerAdapter;

    public CoinStoreFragment() {}

    @Override
    public int setContentView() {
        return R.layout.store_fragment_coin_store;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (CoinStoreTabPresent) presenter;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        if (mIsDefaultTab) {
            showLoadingView();
            // The first page is requested as a refresh, using the sort currently picked in the
            // header.
            mPresent.getCoinStoreList(true, mType, mSortView.getCurrentSortType());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CoinStoreTabPresent(this));
        if (getArguments() != null) {
            mType = getArguments().getString("resource");
            mIsDefaultTab = getArguments().getBoolean("isDefault", false);
        }
        // The adapter holds mEntities itself, so later changes to that list only need
        // notifyDataSetChanged.
        mInnerAdapter = new CoinStoreAdapter(getContext(), R.layout.store_item_coin_store_grid, mEntities);
        mAdapter = new HeaderAndFooterWrapper(mInnerAdapter);
    }

    @Override
    public void initViews(View rootView) {
        mContentRv = rootView.findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mContentRv.setAdapter(mAdapter);
        mSortView = new CoinStoreSortView(getActivity());
        // Picking a new sort reloads from the first page with the chosen type.
        mSortView.setSearchFilterListener(type -> {
            mPresent.getCoinStoreList(true, mType, type);
        });
        mContentRv.addHeaderView(mSortView);
        // Load-more asks for the next page and pull-to-refresh for the first, both with the
        // current sort.
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {

            @Override
            public void onLoad() {
                mPresent.getCoinStoreList(false, mType, mSortView.getCurrentSortType());
            }

            @Override
            public void onRefresh() {
                mPresent.getCoinStoreList(true, mType, mSortView.getCurrentSortType());
            }
        });
        mBaseView = rootView.findViewById(R.id.view_base);
        // The three state pages get a transparent background, and the base view starts hidden
        // until a load begins.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_cart, "");
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorTryView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getCoinStoreList(true, mType, mSortView.getCurrentSortType());
        });
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void loadList(List<CoinStoreEntity> entities) {
        if (entities != null) {
            // Appends a further page; a null page only triggers a redraw.
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mBaseView check skips resumes that come before initViews; after a successful load,
        // resuming does not refetch.
        if (mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getCoinStoreList(true, mType, mSortView.getCurrentSortType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInnerAdapter != null) {
            mInnerAdapter.clearDisposables();
        }
    }

    @Override
    public void refreshList(List<CoinStoreEntity> entities) {
        // Clearing the adapter's disposables drops every cell's count-down subscription before the
        // rows are rebound with the new entities.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        if (mInnerAdapter != null) {
            mInnerAdapter.clearDisposables();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
        // The refresh is finished as successful with no more pages, and the grid is then hidden
        // behind the no-data page.
        mContentRv.refreshComplete(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        // NO_DATA is the base view's no-data page.
        mBaseView.setState(LoadBaseView.NO_DATA);
        mInnerAdapter.clearDisposables();
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {
        // On refresh with nothing to show, the full error page appears and its retry view reloads;
        // with items already shown they stay and only the refresh indicator stops as failed. A
        // failed load-more just ends the footer, and the message is toasted in every case.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentRv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
                mInnerAdapter.clearDisposables();
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentRv.refreshComplete(false, false);
            }
        } else {
            mContentRv.loadMoreComplete(false, false);
        }
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showLoadingView() {
        // Items already in the grid stay visible while loading; the grid is hidden only when it is
        // empty.
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean canLoadMore) {
        mIsGetDataSuccess = true;
        // canLoadMore tells the list whether another load-more is allowed; on refresh the base
        // view is hidden and the grid revealed.
        if (isRefresh) {
            mContentRv.refreshComplete(true, canLoadMore);
            mContentRv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentRv.loadMoreComplete(true, canLoadMore);
        }
    }

    /**
     * Arguments go into a bundle so init can read them back, including when the framework
     * recreates the fragment through the no-argument constructor.
     */
    public CoinStoreFragment(String type, int position, boolean isDefault) {
        Bundle bundle = new Bundle();
        bundle.putString("resource", type);
        bundle.putInt("position", position);
        bundle.putBoolean("isDefault", isDefault);
        setArguments(bundle);
    }

    private class CoinStoreAdapter extends CommonAdapter<CoinStoreEntity> {
        /**
         * Format strings are read once here: format1 takes a duration and format2 a date in up to
         * three parts.
         */
        private final String panicBuyingTextFormat1;
        private final String panicBuyingTextFormat2;
        private String shippingPriceFormat;
        private String skuPriceFormat;
        /**
         * Every live tag subscription created by convert, kept so they can all be disposed
         * together.
         */
        private ArrayList<Disposable> disposables = new ArrayList<>();


        public CoinStoreAdapter(Context context, int layoutId, List<CoinStoreEntity> datas) {
            super(context, layoutId, datas);
            shippingPriceFormat = context.getResources().getString(R.string.store_shipping_price);
            skuPriceFormat = context.getResources().getString(R.string.store_sku_price);
            panicBuyingTextFormat1 = context.getString(R.string.store_coins_store_panic_buying_1_text);
            panicBuyingTextFormat2 = context.getString(R.string.store_coins_store_panic_buying_2_text);


        }

        @Override
        protected void convert(ViewHolder holder, CoinStoreEntity entity, int position) {
            holder.setVisible(R.id.view_line_top, false);
            // In the two-column grid, even positions show view_right and odd positions show
            // view_left.
            holder.setVisible(R.id.view_left, position % 2 == 1);
            holder.setVisible(R.id.view_right, position % 2 == 0);
            ImageLoader2.getInstance().loadUrl(CoinStoreFragment.this.getContext(), entity.overviewUrl, holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_description, entity.shortDesc);
            holder.setText(R.id.tv_title, entity.productName);
            TextView tvCoinStoreTag = holder.getView(R.id.tv_coin);
            ImageView imageViewCoinStoreTag = holder.getView(R.id.iv_coin);
            TextView tvPrice = holder.getView(R.id.tv_price);
            TextView tvPriceStr = holder.getView(R.id.tv_price_del);
            tvCoinStoreTag.setText(String.valueOf(entity.coins));

            // A product with coins 0 hides the coin count and icon, and its price below uses the
            // sku price format instead of the shipping format.
            tvCoinStoreTag.setVisibility(entity.coins == 0 ? View.GONE : View.VISIBLE);
            imageViewCoinStoreTag.setVisibility(entity.coins == 0 ? View.GONE : View.VISIBLE);

            //设置现价
            tvPrice.setText(String.format(entity.coins == 0 ? skuPriceFormat : shippingPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.activityPrice)));
            // The current price is hidden when activityPrice is 0, and the struck-through original
            // price appears only when hasOriginPrice is true.
            tvPrice.setVisibility(entity.activityPrice == 0 ? View.GONE : View.VISIBLE);
            tvPriceStr.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPriceStr.setText(String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginalPrice())));
            tvPriceStr.setVisibility(!entity.hasOriginPrice() ? View.GONE : View.VISIBLE);
            TextView tvFullOfEmptyStock = holder.getView(R.id.tv_status);
            tvFullOfEmptyStock.setText(R.string.store_coins_store_stock_empty_text);
            holder.setVisible(R.id.fl_status, entity.isEmptyStock());
            ImageInfo imageInfo = new ImageInfo(entity.levelUrl);
            // The level badge is sized to a 42 by 16 ratio at a height of 16 dp before its image
            // loads.
            imageInfo.dealWH(42f, 16f).refreshViewWHByHeight(holder.getView(R.id.iv_user_level), DensityUtil.dp2px(16));
            ImageLoader2.getInstance().loadUrl(CoinStoreFragment.this.getContext(), entity.levelUrl, holder.getView(R.id.iv_user_level));
            TextView panicBuyingTag = holder.getView(R.id.view_tag);
            // The tag is drawn at bind time and redraws whenever the
            // "store_coin_store_list_count_down" key is posted.
            Object oldDisposable = panicBuyingTag.getTag(R.id.view_tag);
            if (oldDisposable instanceof Disposable) {
                ((Disposable) oldDisposable).dispose();
                disposables.remove(oldDisposable);
            }
            bindExchangeTag(entity, panicBuyingTag);
            // Errors from the bus are swallowed by the empty handler, and the new subscription is
            // stored on the view so the next bind of that view can find it.
            Disposable disposable = RxBus.getInstance().subscribeKey("store_coin_store_list_count_down", key -> {
                bindCountDownTag(entity, panicBuyingTag, key);
            }, throwable -> {
            });
            disposables.add(disposable);
            panicBuyingTag.setTag(R.id.view_tag, disposable);
            holder.getConvertView().setOnClickListener(v -> {
                openProductDetail(entity, v);
            });

        }

        private void bindCountDownTag(CoinStoreEntity entity, TextView panicBuyingTag, String key) throws Exception {
            bindExchangeTag(entity, panicBuyingTag);
        }

        private void openProductDetail(CoinStoreEntity entity, View view) {
            // A click logs a product_detail event with the spu and login state, then opens the
            // product detail page in coins-exchange mode.
            HashMap<String, String> params = StatisticsParamsBuilder.getInstance()
                    .buildClickEvent("product_detail", StoreUserSession.getInstance().isLoggedIn())
                    .put("spu", entity.productId)
                    .getParams();
            RmStoreStatisticsHelper.getInstance().onEvent("coinsStoreMarketV2", "coins_store", params);
            ProductDetailActivity.startFromCoinsExchange((Activity) mContext, entity.productId, entity.skuId, "coin_store");
        }

        /**
         * 1.距兑换时间不足一天：显示倒计时
         * 2.距兑换时间一天及以上：显示兑换日期
         * 3.倒计时已结束：不显示标签
         */
        private void bindExchangeTag(CoinStoreEntity entity, TextView bindView) {
            if (entity == null || bindView == null) {
                return;
            }
            // The countdown is measured against server time. Example: an exchangeTime two hours
            // ahead gives 7,200,000 ms, below the 86,400,000 ms day, so a formatted duration is
            // shown.
            long currentTime = ServerTimeSync.getInstance().getServerTime();
            long countDownTime = entity.exchangeTime - currentTime;
            if (countDownTime >= 24 * 60 * 60 * 1000) {
                if (RegionHelper.get().isChina()) {
                    String dayMonthTimeOrdinal = FormatUtil.formatDayMonthTimeOrdinal(entity.exchangeTime);
                    // The formatted string is cut by position: characters 0 to 1 become the day, 3
                    // to 4 the month and everything from 7 on the time, passed in month, day, time
                    // order.
                    String month = dayMonthTimeOrdinal.substring(3, 5);
                    String day = dayMonthTimeOrdinal.substring(0, 2);
                    String time = dayMonthTimeOrdinal.substring(7);
                    bindView.setText(String.format(panicBuyingTextFormat2, month, day, time));
                } else {
                    String dayMonthTimeOrdinal = FormatUtil.formatDayMonthTimeOrdinal(entity.exchangeTime);
                    // Outside China the whole formatted string fills the first placeholder and the
                    // other two receive empty strings.
                    bindView.setText(String.format(panicBuyingTextFormat2, dayMonthTimeOrdinal, "", ""));
                }

                bindView.setVisibility(View.VISIBLE);
            } else if (countDownTime <= 0) {
                bindView.setVisibility(View.GONE);
            } else {
                String duration = FormatUtil.formatDuration(countDownTime);
                bindView.setText(String.format(panicBuyingTextFormat1, duration));
                bindView.setVisibility(View.VISIBLE);
            }
        }


        public void clearDisposables() {
            if (disposables == null) {
                return;
            }
            // Disposes every tracked subscription and empties the list, so no cell keeps redrawing
            // its tag until it is bound again.
            RxBus.getInstance().disposeList(disposables);
            disposables.clear();
        }
    }

}

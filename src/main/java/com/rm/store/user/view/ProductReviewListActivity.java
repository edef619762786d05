/*
 * Lists the products of one order so each can be reviewed, using the order number that start puts
 * in the "order_id" extra. init builds the presenter, which it registers as a lifecycle observer,
 * and the adapter wrapper; initViews then attaches that wrapper to the list, so init must run
 * first. Every load calls mPresent.getSkuInfos with REVIEW_FROM_SOURCE and the order number: on
 * first load, on pull-to-refresh, from the error retry button, and in onStart after the review
 * editor was opened. Results arrive in refreshList, which refills the shared mEntities list in
 * place. The show*View callbacks switch between the LoadBaseView overlay and the XRecyclerView,
 * and keep existing rows on screen when a refresh fails.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.ProductReviewListContract;
import com.rm.store.user.present.ProductReviewListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表
 */
@PageTrack(pid = "product_review_list")
public class ProductReviewListActivity extends StoreBaseActivity implements ProductReviewListContract.View {
    
    /**
     * 标识
     */
    private final int REVIEW_FROM_SOURCE = 1;
    
    /**
     * present
     */
    private ProductReviewListPresenter mPresent;
    
    /**
     * content
     */
    private XRecyclerView mContentXrv;
    
    /**
     * base view
     */
    private LoadBaseView mBaseView;
    
    /**
     * adapter
     */
    private HeaderAndFooterWrapper mWrapper;
    
    /**
     * 订单号
     */
    private String orderNo = "";
    
    /**
     * 评论列表
     */
    private List<ReviewsEntity> mEntities = new ArrayList<>();
    
    /**
     * isNeedRefreshOnResume
     */
    private boolean mIsNeedRefreshOnResume;
    
    /**
     * 跳转
     */
    public static void start(Activity context, String orderNo) {
        // Both checks return silently, so a null activity, or a null or empty order number,
        // launches nothing.
        if (context == null) {
            return;
        }
        
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        
        Intent intent = new Intent(context, ProductReviewListActivity.class);
        // The key must match the one init reads back, and an empty order number never reaches this
        // line.
        intent.putExtra("order_id", orderNo);
        context.startActivity(intent);
    }
    
    @Override
    public void getDataByFirst() {
        // The loading state is shown before the request, so the overlay stays up until a show*View
        // callback clears it; onStart reuses this method to reload after a review edit.
        super.getDataByFirst();
        // 获取数据
        showLoadingView();
        // 获取商品信息
        mPresent.getSkuInfos(REVIEW_FROM_SOURCE, orderNo);
    }
    
    @Override
    public void init(Bundle savedInstanceState) {
        // 绑定present
        getLifecycle().addObserver(new ProductReviewListPresenter(this));
        // Overwrites the empty default; getStringExtra yields null if the activity is launched
        // without this extra, which start never does.
        orderNo = getIntent().getStringExtra("order_id");
        // mEntities is handed to the adapter here, and refreshList only clears and refills it,
        // never reassigning the field.
        mWrapper = new HeaderAndFooterWrapper(new ProductReviewAdapter(this, R.layout.store_item_order_product_review, mEntities));
    }
    
    @Override
    public void initViews() {
        // 返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 内容
        mContentXrv = findViewById(R.id.xrv_content);
        // Load-more is turned off, so onLoad stays empty and only pull-to-refresh refetches,
        // always the whole list.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getSkuInfos(REVIEW_FROM_SOURCE, orderNo);
            }
            
            @Override
            public void onLoad() {
            }
        });
        
        
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // mWrapper must already have been built by init at this point.
        mContentXrv.setAdapter(mWrapper);
        
        mBaseView = findViewById(R.id.view_base);
        // The base view is given the "no relevant content" text, used when showEmptyView switches
        // it to NO_DATA.
        mBaseView.setNoDataInfo(-1, getString(R.string.store_no_relevant_content));
        // Retry follows the same steps as getDataByFirst: show the loading state first, then
        // request again.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            // 获取数据
            showLoadingView();
            // 获取商品信息
            mPresent.getSkuInfos(REVIEW_FROM_SOURCE, orderNo);
        });
        
        // The base view stays hidden until a loading, empty or error state turns it on.
        mBaseView.setVisibility(View.GONE);
    }
    
    @Override
    protected void onStart() {
        super.onStart();

        // mIsNeedRefreshOnResume is set only when the user opens the review editor, and nothing
        // here clears it, so once it is true every later onStart reloads. The null check skips the
        // reload if the views are not set up yet.
        if (mIsNeedRefreshOnResume && mContentXrv != null) {
            getDataByFirst();
        }
    }
    
    @Override
    public void loadList(List<ReviewsEntity> entities) {
    
    }
    
    @Override
    public void refreshList(List<ReviewsEntity> entities) {
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (entities == null) {
            return;
        }
        
        mEntities.clear();
        mEntities.addAll(entities);
        // The wrapper is the adapter attached to the list, so it is the one notified.
        mWrapper.notifyDataSetChanged();
    }
    
    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_review_list);
    }
    
    @Override
    public void setPresenter(BasePresenter present) {
        // This is the only assignment of mPresent, and every getSkuInfos call depends on it having
        // run.
        mPresent = (ProductReviewListPresenter) present;
    }
    
    
    @Override
    public void showEmptyView() {
        // 无数据
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }
    
    @Override
    public void showErrorView(boolean isRefresh, String error) {
        if (isRefresh) {
            // Without data the full-page error view, ERROR, is shown. With data the old rows
            // stay visible and only the refresh spinner is stopped.
            if (mEntities == null || mEntities.size() == 0) {
                // 没有数据
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, false);
            }
        } else {
            // A failed load that is not a refresh only stops the spinner and leaves the page
            // layout unchanged.
            mContentXrv.finishRefresh(false, false);
        }
        // The toast appears in every branch, on top of whatever view change was made.
        ToastUtil.showToast(error);
    }
    
    @Override
    public void showLoadingView() {
        // When rows exist the list stays visible while the base view shows LOADING, so a reload
        // after editing does not blank the page.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }
    
    @Override
    public void showSuccessView(boolean isRefresh, boolean mLoadMore) {
        if (isRefresh) {
            // A refresh result stops the pull spinner, shows the list and hides the overlay that
            // showLoadingView raised; mLoadMore is passed on as whether more can be loaded.
            mContentXrv.finishRefresh(true, mLoadMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            // Otherwise only the load-more footer is finished.
            mContentXrv.finishLoadMore(true, mLoadMore);
        }
    }
    
    /**
     * 评论adapter
     */
    class ProductReviewAdapter extends CommonAdapter<ReviewsEntity> {
        public ProductReviewAdapter(Context context, int layoutId, List<ReviewsEntity> datas) {
            super(context, layoutId, datas);
        }
        
        /**
         * With three items, positions 0 and 1 show the divider and position 2, equal to size minus
         * one, gets INVISIBLE, which keeps its space where GONE would not.
         */
        @Override
        protected void convert(ViewHolder holder, ReviewsEntity item, int position) {
            // 最后一条隐藏分割线
            holder.getView(R.id.v_split_line).setVisibility(position == getDatas().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            
            ImageLoader2.getInstance().loadUrl(ProductReviewListActivity.this, item.skuImageUrl, holder.getView(R.id.iv_cover));
            
            // 商品信息
            if (TextUtils.isEmpty(item.skuSpec)) {
                // skuSpec为空，没有规格
                holder.setText(R.id.tv_product_info, String.format(getString(R.string.store_review_list_item_title_short), item.productName, item.getColorName()));
            } else {
                // The long title adds skuSpec after the product name and colour; the short one in
                // the branch above takes only name and colour.
                holder.setText(R.id.tv_product_info, String.format(getString(R.string.store_review_list_item_title), item.productName, item.getColorName(), item.skuSpec));
            }
            // The order number is written into the tv_total_amount view.
            holder.setText(R.id.tv_total_amount, String.format(getString(R.string.store_order_no_colon2), item.orderNo));
            // The date is the item's order time.
            holder.setText(R.id.tv_order_on, String.format(getString(R.string.store_order_on_colon2),
                    FormatUtil.formatMonthDayYearTimeAbbr(item.orderTime)));
            // 评论按钮
            if (item.isReviewed) {
                holder.setText(R.id.tv_comment_button, getString(R.string.store_check_review));
            } else {
                holder.setText(R.id.tv_comment_button, getString(R.string.store_comment_now));
            }
            
            holder.setOnClickListener(R.id.tv_comment_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isReviewed is read at click time, so the action matches the label set from
                    // the same item.
                    if (item.isReviewed) {
                        // 跳转到历史评论页
                        MyReviewsActivity.start(ProductReviewListActivity.this, REVIEW_FROM_SOURCE);
                    } else {
                        // 跳转到编辑
                        mIsNeedRefreshOnResume = true;
                        // Setting the flag before leaving makes onStart reload when the user
                        // returns, so a newly submitted review can be picked up.
                        EditProductReviewActivity.start(ProductReviewListActivity.this, item.orderNo, item.skuId, item.productId);
                    }
                }
            });
        }
    }
    
}

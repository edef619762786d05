/*
 * Shows the signed-in user's own product reviews in a two-column grid, with recommended items
 * added below when the presenter supplies them. MyReviewsPresent loads pages and calls back
 * through the MyReviewsContract.View methods here; those methods change mEntities, call
 * notifyDataSetChanged, and switch between the list and the loading, empty and error states of
 * LoadBaseView. MyCommentedAllAdapter renders mEntities through item delegates chosen by each
 * row's adapterType. Row clicks open review detail, image viewers, editing, liking or deletion,
 * and the like, edit and reply actions send a signed-out user to login first.
 */
package com.rm.store.user.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.view.PictureViewerActivity;
import com.rm.store.buy.view.ReviewsDetailActivity;
import com.rm.store.buy.view.ReviewsViewerActivity;
import com.rm.store.buy.view.widget.ReviewsContentView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.RmDisplayRatingBarView;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.MyReviewsContract;
import com.rm.store.user.model.entity.MyReviewsEntity;
import com.rm.store.user.present.MyReviewsPresent;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

import java.util.ArrayList;
import java.util.List;

public class MyCommentedFragment extends StoreBaseFragment implements MyReviewsContract.View {
    /**
     * Backing rows for the adapter, handed to it in init. Review rows, one optional TYPE_EMPTY
     * head row and recommendation rows all live here, so every method that changes it calls
     * notifyDataSetChanged afterwards.
     */
    private List<MyReviewsEntity> mEntities = new ArrayList<>();

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    private MyCommentedAllAdapter mMyCommentedAllAdapter;

    //标题显示
    private String mTitleFormatStr;

    /**
     * Three-argument format of product name, colour name and SKU spec, used for the tv_phone_info
     * line of every review row.
     */
    private String mPhoneInfoAllFormatStr;

    /**
     * Two-argument title format of name and colour, used instead of mTitleFormatStr when a review
     * has an empty skuSpec.
     */
    private String mTitleFormat2Str;

    //单号
    private String mNoFormatStr;

    //时间
    private String mTimeFormatStr;

    /**
     * Only assigned through setPresenter; the presenter built in init is never stored here
     * directly.
     */
    private MyReviewsPresent mPresent;

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getReviewsList(true, 2);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        MyReviewsPresent present = new MyReviewsPresent(this);
        getLifecycle().addObserver(present);
        mMyCommentedAllAdapter = new MyCommentedAllAdapter(getContext(), mEntities);
        mTitleFormatStr = getResources().getString(R.string.store_review_list_item_title);
        mTitleFormat2Str = getResources().getString(R.string.store_review_list_item_title_short);
        mNoFormatStr = getResources().getString(R.string.store_order_no_colon2);
        mTimeFormatStr = getResources().getString(R.string.store_order_on_colon2);
        mPhoneInfoAllFormatStr = getResources().getString(R.string.store_phone_info_all);
    }

    @Override
    public void initRecommendData(List<MyReviewsEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            if (mEntities.isEmpty()) {
                showEmptyView();
            }
        } else {
            if (mEntities.isEmpty()) {
                // The head is built as a MyReviewsEntity so it can go into the typed list; only
                // its adapterType matters to the delegates.
                RecommendEntity head = new MyReviewsEntity();
                head.adapterType = MyCommentedAllAdapter.TYPE_EMPTY;
                mEntities.add((MyReviewsEntity) head);
            }
            mEntities.addAll(entityList);
            mMyCommentedAllAdapter.notifyDataSetChanged();
            // Passes false for more pages, so load-more stops after recommendations are shown.
            showSuccessView(true, false);
        }
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mMyCommentedAllAdapter);

        // 创建GridLayoutManager对象
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // 定义每个跨度的数量
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为10002的项目占用1列，其余占用2列
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }
                return 2;
            }
        });
        mContentXrv.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh asks for the first page again with refresh=true. Scrolling to the end
        // asks for the next page with refresh=false.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getReviewsList(true, 2);
            }

            @Override
            public void onLoad() {
                mPresent.getReviewsList(false, 2);
            }
        });
        mBaseView = rootView.findViewById(R.id.view_base);
        // The loading, no-data and error pages are made transparent so the screen behind them
        // shows through.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getNoDataView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getErrorView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            getDataByFirst();
        });
    }

    @Override
    public void loadList(List<MyReviewsEntity> entityList) {
        if (entityList != null) {
            mEntities.addAll(entityList);
        }
        mMyCommentedAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<MyReviewsEntity> listData) {
        mEntities.clear();
        if (listData != null) {
            mEntities.addAll(listData);
        }
        mMyCommentedAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshTotalNum(int totalNum) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MyReviewsActivity) {
            ((MyReviewsActivity) getActivity()).setCommentedTabTitle(totalNum);
        }
    }

    @Override
    public void reviewsLikeResult(boolean success, String message) {
        if (success) {
            mMyCommentedAllAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_my_commented;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MyReviewsPresent) present;
    }

    @Override
    public void showEmptyView() {
        mContentXrv.refreshComplete(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean refresh, String errorMessage) {
        if (refresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.refreshComplete(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.refreshComplete(false, false);
            }
        } else {
            mContentXrv.loadMoreComplete(false, false);
        }
        ToastUtil.show(errorMessage);
    }

    @Override
    public void showLoadingView() {
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean refresh, boolean isHasMore) {
        if (refresh) {
            mContentXrv.refreshComplete(true, isHasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, isHasMore);
        }
    }

    /**
     * Rows are matched by adapterType: TYPE_EMPTY gives the no-content banner, TYPE_COMMENT a
     * review card, and the default delegate takes every type none of the named checks claim. Both
     * colour delegates get the same background colour.
     */
    public class MyCommentedAllAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {
        /**
         * Row types this adapter owns. The recommendation types come from RecommendEntity.
         */
        public static final int TYPE_EMPTY = 1;

        public static final int TYPE_COMMENT = 2;

        public MyCommentedAllAdapter(Context context, List<T> datas) {
            super(context, datas);
            addItemViewDelegate(new DefaultItemDelegate());
            addItemViewDelegate(new EmptyDelegate());
            addItemViewDelegate(new MyCommentedItemDelegate());
            BackgroundColorDelegate backgroundColorDelegate = new BackgroundColorDelegate<>();
            backgroundColorDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
            addItemViewDelegate(backgroundColorDelegate);
            // Gets the hosting activity when the adapter is built in init, so the fragment must
            // already be attached then.
            ActivityColorDelegate colorDelegate = new ActivityColorDelegate<>(getActivity());
            colorDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
            addItemViewDelegate(colorDelegate);
        }
    }

    /**
     * Renders the single head row that initRecommendData inserts when there are no reviews but
     * recommendations arrive.
     */
    private class EmptyDelegate<T> implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_empty_content;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == MyCommentedAllAdapter.TYPE_EMPTY;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity myReviewsEntity, int position) {
            holder.setImageDrawable(R.id.iv_no_result, getResources().getDrawable(R.drawable.store_ic_empty_comment));
            holder.setText(R.id.tv_no_result, getResources().getString(R.string.store_no_relevant_content));
        }
    }

    /**
     * Catch-all for adapterType values outside the two local types and the two recommendation
     * types. It inflates a default layout and binds nothing, so unknown rows appear blank instead
     * of unmatched.
     */
    private class DefaultItemDelegate<T> implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            int adapterType = item.adapterType;
            // 10001、10002 由其他委托处理
            return adapterType != MyCommentedAllAdapter.TYPE_EMPTY
                    && adapterType != MyCommentedAllAdapter.TYPE_COMMENT
                    && adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity myReviewsEntity, int position) {
        }
    }

    /**
     * Binds one review card. Every listener is set again on each bind, so a recycled view always
     * acts on the entity now at its position.
     */
    private class MyCommentedItemDelegate<T> implements ItemViewDelegate<RecommendEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_my_commented;
        }

        @Override
        public boolean isForViewType(RecommendEntity reviewsEntityMultipleTypeSupport, int position) {
            return reviewsEntityMultipleTypeSupport.adapterType == MyCommentedAllAdapter.TYPE_COMMENT;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity myReviewsEntitySupport, int position) {
            // The divider above a card is hidden only for the first row, so the list does not
            // start with a line.
            holder.setVisible(R.id.view_line_top, position != 0);

            MyReviewsEntity myReviewsEntity = (MyReviewsEntity) myReviewsEntitySupport;
            holder.setOnClickListener(R.id.ll_my_commend_parent, v -> {
                openReviewDetail(myReviewsEntity, v);
            });
            ImageLoader2.getInstance().loadUrl(getContext(), myReviewsEntity.skuImageUrl, holder.getView(R.id.iv_cover));
            // Title choice: with productName "X", colour "Blue" and an empty skuSpec, the
            // two-argument short format is used. With skuSpec "8+128", the three-argument format
            // also shows the spec.
            if (TextUtils.isEmpty(myReviewsEntity.skuSpec)) {
                String content = String.format(mTitleFormat2Str, myReviewsEntity.productName, myReviewsEntity.getColorName());
                holder.setText(R.id.tv_title_phone_info, content);
            } else {
                String content = String.format(mTitleFormatStr, myReviewsEntity.productName, myReviewsEntity.getColorName(), myReviewsEntity.skuSpec);
                holder.setText(R.id.tv_title_phone_info, content);
            }
            holder.setText(R.id.tv_order_no, String.format(mNoFormatStr, myReviewsEntity.orderNo));
            holder.setText(R.id.tv_order_time, String.format(mTimeFormatStr, FormatUtil.formatDayMonthYearTime(myReviewsEntity.orderTime)));
            holder.setText(R.id.tv_date, FormatUtil.formatDayMonthYearTime(myReviewsEntity.reviewTime));

            RmDisplayRatingBarView displayRatingBarView = holder.getView(R.id.view_rating_bar);
            displayRatingBarView.setScore(myReviewsEntity.score);
            holder.setText(R.id.tv_content, myReviewsEntity.content);
            ReviewsContentView reviewsContentView = holder.getView(R.id.rv_view);
            // The content view gets both the image URLs and their viewer entities. Tapping any
            // image opens the viewer over all reviews, not just this one.
            reviewsContentView.setData(myReviewsEntity.getUrls(), myReviewsEntity.getCycleEntities());
            reviewsContentView.setImageClickListener(() -> {
                openReviewViewer();
            });

            holder.setText(R.id.tv_phone_info, String.format(mPhoneInfoAllFormatStr,
                    myReviewsEntity.productName,
                    myReviewsEntity.getColorName(),
                    myReviewsEntity.skuSpec));
            
            // Checks run in order: a signed-out user goes to login, a review already liked only
            // shows a toast, and otherwise the presenter sends the like. The result comes back
            // through reviewsLikeResult.
            holder.setOnClickListener(R.id.ll_like, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        RmStoreActivityStartHelper.get().startLogin(getActivity());
                        return;
                    }
                    if (myReviewsEntity.isLike) {
                        ToastUtil.show(getResources().getString(R.string.store_review_repeat_like_hint));
                        return;
                    }
                    if (mPresent != null) {
                        mPresent.reviewsLike(myReviewsEntity);
                    }
                }
            });
            // Icon and count come straight from the entity, so they only change after the entity
            // changes and the row is redrawn.
            holder.setImageResource(R.id.iv_like, myReviewsEntity.isLike ? R.drawable.store_reviews_liked : R.drawable.store_reviews_like_normal);
            holder.setText(R.id.tv_like_num, FormatUtil.intToString(myReviewsEntity.likeNum));

            holder.setOnClickListener(R.id.ll_comment, v -> onCommentClick(myReviewsEntity, v));
            // replyNum is a string here; null or empty is shown as "0".
            holder.setText(R.id.tv_comment_num, TextUtils.isEmpty(myReviewsEntity.replyNum) ? "0" : myReviewsEntity.replyNum);

            // The reply block shows only when replyInfo exists and has non-empty text. The picture
            // strip inside it shows only when the reply has at least one URL. Both branches set
            // visibility explicitly, because recycled views keep their last state.
            if (myReviewsEntity.replyInfo != null && !TextUtils.isEmpty(myReviewsEntity.replyInfo.reply)) {
                holder.setVisible(R.id.ll_reply, true);
                TextView tvReplyContent = holder.getView(R.id.tv_reply_content);
                tvReplyContent.setText(myReviewsEntity.replyInfo.getReplySs(getActivity()));
                ArrayList<String> urls = myReviewsEntity.replyInfo.getUrls();
                if (urls != null && urls.size() != 0) {
                    holder.setVisible(R.id.ll_reply_picture, true);
                    loadPictures(urls, myReviewsEntity.replyInfo.getCycleEntities(),
                            (ImageView) holder.getView(R.id.iv_reply_content1),
                            (ImageView) holder.getView(R.id.iv_reply_content2),
                            (ImageView) holder.getView(R.id.iv_reply_content3),
                            (ImageView) holder.getView(R.id.iv_reply_content4));
                } else {
                    holder.setVisible(R.id.ll_reply_picture, false);
                }
            } else {
                holder.setVisible(R.id.ll_reply, false);
            }

            holder.setOnClickListener(R.id.iv_delete, v -> showDeleteDialog(myReviewsEntity, v));
            holder.setOnClickListener(R.id.tv_comment, v -> onEditClick(myReviewsEntity, v));
        }

        /**
         * Opens the detail page keyed by reviewsNo with no login check, unlike the comment button.
         */
        private void openReviewDetail(MyReviewsEntity entity, View view) {
            ReviewsDetailActivity.start(getActivity(), entity.reviewsNo);
        }

        /**
         * Sends every review row in the list, converted to ReviewsEntity, so the viewer can move
         * across all of the user's reviews.
         */
        private void openReviewViewer() {
            ReviewsViewerActivity.start(getActivity(), getReviewsEntities());
        }

        /**
         * Opens the same detail page as a card tap, but only for a signed-in user; otherwise it
         * starts login.
         */
        private void onCommentClick(MyReviewsEntity entity, View view) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(getActivity());
            } else {
                ReviewsDetailActivity.start(getActivity(), entity.reviewsNo);
            }
        }

        //加载回复图片
        private void loadPictures(ArrayList<String> urls, ArrayList<CycleEntity> cycleEntities, ImageView... imageViews) {
            if (urls == null || urls.size() == 0) {
                return;
            }

            if (imageViews == null || imageViews.length == 0) {
                return;
            }
            // All four slots are hidden first so a recycled row does not keep images from an
            // earlier reply.
            for (ImageView iv : imageViews) {
                if (iv != null) {
                    iv.setVisibility(View.GONE);
                }
            }

            // Shows at most as many images as there are views. 6 URLs and 4 views show 4; 2 URLs
            // show the first two and leave the last two hidden.
            int maxShowCount = urls.size() <= imageViews.length ? urls.size() : imageViews.length;

            for (int i = 0; i < maxShowCount; i++) {
                final int index = i;
                imageViews[i].setVisibility(View.VISIBLE);
                // index is copied to a final local so each click opens the viewer at its own
                // picture within the full cycleEntities list.
                imageViews[i].setOnClickListener(view -> onPictureClick(cycleEntities, index, view));
                ImageLoader2.getInstance().loadUrl(getContext(), urls.get(i), imageViews[i]);
            }
        }

        private void onPictureClick(ArrayList cycleEntities, int position, View view) {
            PictureViewerActivity.start(getActivity(), cycleEntities, position);
        }

        /**
         * Keeps only TYPE_COMMENT rows, so the head and recommendation rows never reach the review
         * viewer.
         */
        private ArrayList<ReviewsEntity> getReviewsEntities() {
            ArrayList<ReviewsEntity> reviewsEntities = new ArrayList<>();
            for (MyReviewsEntity entity : mEntities) {
                if (entity.adapterType == MyCommentedAllAdapter.TYPE_COMMENT) {
                    reviewsEntities.add(toReviewsEntity(entity));
                }
            }
            return reviewsEntities;
        }

        /**
         * Builds the entity the viewer expects by assigning fields one by one. Object fields such
         * as replyInfo end up shared between both entities.
         */
        private ReviewsEntity toReviewsEntity(MyReviewsEntity reviews) {
            ReviewsEntity entity = new ReviewsEntity();
            entity.reviewsNo = reviews.reviewsNo;
            entity.likeNum = reviews.likeNum;
            entity.avatar = reviews.avatar;
            entity.userName = reviews.userName;
            entity.reviewTime = reviews.reviewTime;
            entity.score = reviews.score;
            entity.content = reviews.content;
            entity.reviewUrls = reviews.reviewUrls;
            entity.reviewUrlsCompress = reviews.reviewUrlsCompress;
            entity.productName = reviews.productName;
            entity.skuSpec = reviews.skuSpec;
            entity.color = reviews.color;
            entity.isLike = reviews.isLike;
            entity.replyNum = reviews.replyNum;
            entity.nowPrice = reviews.nowPrice;
            entity.replyInfo = reviews.replyInfo;
            entity.reviewsLabelDtoList = reviews.reviewsLabelDtoList;
            entity.mCycleEntities = reviews.mCycleEntities;
            return entity;
        }


        /**
         * A signed-out user is sent to login. Otherwise the edit screen gets the order number, SKU
         * id, product id and review number that identify this review.
         */
        private void onEditClick(MyReviewsEntity myReviewsEntity, View view) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(getActivity());
            } else {
                EditProductReviewActivity.start(getActivity(), myReviewsEntity.orderNo,
                        myReviewsEntity.skuId, myReviewsEntity.productId, myReviewsEntity.reviewsNo);
            }
        }


        //删除评论
        private void showDeleteDialog(MyReviewsEntity item, View view) {
            // Only the confirm and cancel buttons are wired. Deletion happens only after the user
            // confirms.
            RmDialog dialog = new RmDialog(getActivity());
            dialog.refreshView(getString(R.string.store_reviews_confirm_delete_2),
                    null, null);
            dialog.setOnConfirmClickListener(v -> onDeleteConfirmed(item, dialog, v));
            dialog.setOnCancelClickListener(v -> onDeleteCancelled(dialog, v));
            dialog.show();
        }

        private void onDeleteConfirmed(MyReviewsEntity item, RmDialog dialog, View v) {
            // Shows loading before the request, so the list is covered until the presenter calls
            // back with a result or an error.
            showLoadingView();
            mPresent.deleteReviews(item.reviewsNo);
            dialog.cancel();
        }

        /**
         * Closes the dialog without contacting the presenter.
         */
        private void onDeleteCancelled(RmDialog dialog, View v) {
            dialog.cancel();
        }
    }

}

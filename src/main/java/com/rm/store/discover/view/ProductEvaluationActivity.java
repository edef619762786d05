/*
 * Shows a paged list of evaluation posts for one product, taken from the product_id intent extra.
 * The presenter fills the shared entity list through loadList and refreshList and reports each
 * outcome through the show*View methods. Those methods switch between the pull-to-refresh list and
 * a LoadBaseView overlay that shows loading, error or no-data states. The first load and the retry
 * button both show the loading overlay and then request with the refresh flag true; pull-down
 * requests with true and reaching the end requests with false. The inner adapter binds each entity
 * to a row with one large cover, up to three thumbnails, or no cover, and opens the post detail on
 * tap.
 */
package com.rm.store.discover.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.SizeReadyListener;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.discover.contract.ProductEvaluationContract;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.discover.present.ProductEvaluationPresent;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "product_evaluation")
public class ProductEvaluationActivity extends StoreBaseActivity implements ProductEvaluationContract.View {

    private LoadBaseView mBaseView;

    private XRecyclerView mContentRv;

    private EvaluationAdapter mAdapter;

    /**
     * Backing list handed to the adapter at construction; loadList and refreshList change it in
     * place rather than replacing the reference, and the empty checks in showErrorView and
     * showLoadingView read it.
     */
    private List<ProductEvaluationEntity> mEntities = new ArrayList<>();

    /**
     * Assigned only in setPresenter, so every getList call below needs that call to have happened
     * before the first load or gesture.
     */
    private ProductEvaluationPresent mPresent;

    /**
     * Null when the product_id extra is absent; passed unchanged to every getList call.
     */
    private String mSpuId;

    /**
     * Opens ReviewsQAEvaluationActivity, not this class, passing the product id after the fixed
     * argument 2 and before two empty strings.
     */
    public static void start(Activity context, String product_id) {
        ReviewsQAEvaluationActivity.start(context, 2, product_id, "", "");
    }

    /**
     * The overlay shows loading before the request, so the first result or error replaces it.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getList(true, mSpuId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created and registered as a lifecycle observer here, but mPresent is
        // not set on this line; it arrives through setPresenter.
        getLifecycle().addObserver(new ProductEvaluationPresent(this));
        mSpuId = getIntent().getStringExtra("product_id");
        // initViews attaches this adapter to the list, so it must exist before initViews runs.
        mAdapter = new EvaluationAdapter(this, R.layout.store_adapter_product_evaluation_list, mEntities);
    }

    @Override
    public void initViews() {
        findViewById(com.rm.store.R.id.iv_back).setOnClickListener(v -> finish());

        mContentRv = findViewById(com.rm.store.R.id.rv_content);
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        // showErrorView and showSuccessView end the matching gesture through their isRefresh
        // argument: stopRefresh for true, stopLoadMore for false.
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getList(true, mSpuId);
            }

            @Override
            public void onLoad() {
                mPresent.getList(false, mSpuId);
            }
        });
        mBaseView = findViewById(com.rm.store.R.id.view_base);
        // Retry repeats the first-load sequence: loading overlay first, then a request with the
        // refresh flag true.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getList(true, mSpuId);
        });
        // Hidden until getDataByFirst, retry or a state method shows it.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_evaluation_list);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (ProductEvaluationPresent) present;
    }


    /**
     * Appends a further page; a null page leaves the rows as they are but still notifies the
     * adapter.
     */
    @Override
    public void loadList(List<ProductEvaluationEntity> entities) {
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces every row; a null list leaves the list empty.
     */
    @Override
    public void refreshList(List<ProductEvaluationEntity> entities) {
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A failed refresh with no rows swaps the list for the error overlay and its retry button. A
     * failed refresh over existing rows keeps them and ends the refresh as failed. A failed
     * load-more ends the footer as failed. The message is toasted in all three cases.
     */
    @Override
    public void showErrorView(boolean isRefresh, String error) {
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentRv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentRv.stopRefresh(false, false);
            }
        } else {
            mContentRv.stopLoadMore(false, false);
        }
        ToastUtil.show(error);
    }

    /**
     * haveMore goes to the list so it knows whether further loads may follow; on refresh the
     * overlay is also hidden and the list shown, undoing showLoadingView or an earlier error
     * state.
     */
    @Override
    public void showSuccessView(boolean isRefresh, boolean haveMore) {
        if (isRefresh) {
            mContentRv.stopRefresh(true, haveMore);
            mContentRv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentRv.stopLoadMore(true, haveMore);
        }
    }

    /**
     * Ends the refresh with no more pages and replaces the list with the no-data overlay.
     */
    @Override
    public void showEmptyView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    /**
     * The list is hidden only when empty, so a retry over existing rows keeps them visible while
     * the overlay shows loading.
     */
    @Override
    public void showLoadingView() {
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    /**
     * Rows are recycled, so convert resets every cover view before filling it for the current
     * entity.
     */
    private class EvaluationAdapter extends CommonAdapter<ProductEvaluationEntity> {

        /**
         * Target pixel size for the single-cover load, read from dimension resources.
         */
        private int imageWidth;

        private int imageHeight;

        public EvaluationAdapter(Context context, int layoutId, List<ProductEvaluationEntity> datas) {
            super(context, layoutId, datas);
            imageWidth = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_328);
            imageHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_146);
        }

        /**
         * The cast requires the adapter's context to be an Activity; entity.url and the page tag
         * product_evaluation are passed to the detail screen.
         */
        private void openDetail(ProductEvaluationEntity entity, View view) {
            PostDetailActivity.start((Activity) mContext, entity.url, "product_evaluation");
        }

        @Override
        protected void convert(ViewHolder holder, ProductEvaluationEntity entity, int position) {
            // The top divider is visible only on the first row.
            holder.setVisible(R.id.view_line_top, position == 0);
            holder.setText(R.id.tv_evaluation_title, entity.title);
            ImageView ivEvaluationCover1 = holder.getView(R.id.iv_evaluation_cover_1);
            ImageView ivEvaluationGif1 = holder.getView(R.id.iv_evaluation_gif_1);
            ImageView ivEvaluationCover2 = holder.getView(R.id.iv_evaluation_cover_2);
            ImageView ivEvaluationGif2 = holder.getView(R.id.iv_evaluation_gif_2);
            ImageView ivEvaluationCover3 = holder.getView(R.id.iv_evaluation_cover_3);
            ImageView ivEvaluationGif3 = holder.getView(R.id.iv_evaluation_gif_3);
            ImageView[] evaluationImgs = new ImageView[]{ivEvaluationCover1, ivEvaluationCover2, ivEvaluationCover3};
            ImageView[] evaluationGifIvs = new ImageView[]{ivEvaluationGif1, ivEvaluationGif2, ivEvaluationGif3};
            if (entity.haveCoverOrVideoThumbnailUrl()) {
                holder.setVisible(R.id.rl_evaluation_covers_all, true);
                // A non-empty video thumbnail wins over images: the row then shows one cover with
                // a video marker even when images are present.
                boolean isOnlyVideo = !TextUtils.isEmpty(entity.videoThumbnailUrl);
                int coverSize = entity.getCoverSize();
                // Example: thumbnail set gives single mode; no thumbnail and coverSize 1 gives
                // single mode with images.get(0); coverSize 3 gives the three-slot row.
                boolean isSingleImage = isOnlyVideo || coverSize == 1;
                holder.setVisible(R.id.rv_evaluation_cover_single, isSingleImage);
                holder.setVisible(R.id.ll_evaluation_covers, !isSingleImage);
                // Resets all three slots to INVISIBLE and every GIF mark to GONE, so a recycled
                // row shows nothing left from a previous entity; INVISIBLE keeps the space of
                // unused slots.
                for (int i = 0; i < evaluationImgs.length; i++) {
                    ImageView imageView = evaluationImgs[i];
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }

                for (int i = 0; i < evaluationGifIvs.length; i++) {
                    ImageView imageView = evaluationGifIvs[i];
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }

                if (isSingleImage) {
                    // Loads at imageWidth by imageHeight, with the same default drawable given for
                    // both drawable arguments.
                    ImageLoader2.getInstance().loadIntoViewWithCallback(mContext, isOnlyVideo ?
                            entity.videoThumbnailUrl : entity.images.get(0), imageWidth, imageHeight, (ImageView) holder.getView(R.id.iv_evaluation_cover_single), com.rm.store.R.drawable.store_common_default_img_344x180, com.rm.store.R.drawable.store_common_default_img_344x180, new SizeReadyListener() {
                        @Override
                        public void onSizeReady(int width, int height) {

                        }

                        @Override
                        public void onLoadFailed() {
                            //加载失败，暂时没有处理
                        }
                    });
                    // Set on every bind so a recycled row does not keep the video marker for an
                    // image post.
                    holder.setVisible(R.id.iv_evaluation_cover_video_single, isOnlyVideo);
                } else if (coverSize > 1) {
                    // At most three slots: coverSize 5 fills slots 0 to 2; coverSize 2 fills slots
                    // 0 and 1 and leaves slot 2 invisible. images must hold at least
                    // min(coverSize, 3) entries.
                    int maxValue = Math.min(coverSize, 3);
                    for (int i = 0; i < maxValue; i++) {
                        evaluationImgs[i].setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadUrl(mContext, entity.images.get(i), evaluationImgs[i]);
                        // Each slot's GIF mark follows FormatUtil.isGif for that slot's URL.
                        evaluationGifIvs[i].setVisibility(FormatUtil.isGif(entity.images.get(i)) ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                holder.setVisible(R.id.rl_evaluation_covers_all, false);
            }
            ImageLoader2.getInstance().loadUrl(mContext, entity.avatar, (ImageView) holder.getView(R.id.iv_evaluation_user_avatar));
            holder.setVisible(R.id.iv_user_v, entity.isSpecialEditor);
            holder.setText(R.id.tv_evaluation_user_name, entity.username);
            holder.setText(R.id.tv_evaluation_look_num, entity.viewCount);

            // The listener is replaced on each bind so a recycled row opens the entity it
            // currently shows.
            holder.getConvertView().setOnClickListener(v -> {
                openDetail(entity, v);
            });
        }
    }
}

/*
 * Lists evaluation posts for one product inside a fragment, taking the product id from the
 * product_id argument. The presenter fills the shared entity list through loadList and refreshList
 * and reports outcomes through the show*View methods, which switch between the pull-to-refresh
 * list and a LoadBaseView overlay for loading, error and no-data states. The first load and the
 * retry button show the loading overlay and request with the refresh flag true; pull-down requests
 * with true and reaching the end requests with false. The inner adapter binds each entity to a row
 * with one cover, up to three thumbnails or none, and opens the post detail on tap.
 */
package com.rm.store.discover.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.SizeReadyListener;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.discover.contract.ProductEvaluationContract;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.discover.present.ProductEvaluationPresent;

import java.util.ArrayList;
import java.util.List;

public class ProductEvaluationFragment extends StoreBaseFragment implements ProductEvaluationContract.View {

    private LoadBaseView mBaseView;

    private XRecyclerView mContentRv;

    private EvaluationFragmentAdapter mAdapter;

    /**
     * Handed to the adapter at construction; loadList and refreshList change it in place, and
     * showErrorView and showLoadingView test it for emptiness.
     */
    private List<ProductEvaluationEntity> mEntities = new ArrayList<>();

    /**
     * Only setPresenter assigns this, so every getList call needs that call to have happened
     * first.
     */
    private ProductEvaluationPresent mPresent;

    /**
     * Stays null when the fragment has no arguments or no product_id entry, and is passed
     * unchanged to getList.
     */
    private String mSpuId;

    /**
     * The loading overlay goes up before the request, so the first result or error replaces it.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getList(true, mSpuId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers a new presenter as a lifecycle observer; mPresent is set through setPresenter,
        // not here.
        getLifecycle().addObserver(new ProductEvaluationPresent(this));
        if (getArguments() != null) {
            mSpuId = getArguments().getString("product_id");
        }
        // Built here because initViews attaches it to the list.
        mAdapter = new EvaluationFragmentAdapter(getContext(), R.layout.store_adapter_product_evaluation_list, mEntities);
    }

    @Override
    public void initViews(View view) {
        mContentRv = view.findViewById(com.rm.store.R.id.rv_content);
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-down passes true and reaching the end passes false; showErrorView and
        // showSuccessView use isRefresh to stop the matching gesture.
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
        mBaseView = view.findViewById(com.rm.store.R.id.view_base);
        // Retry repeats the first-load sequence: loading overlay, then a refresh request.
        mBaseView.getErrorTryView().setOnClickListener((l) -> {
            showLoadingView();
            mPresent.getList(true, mSpuId);
        });
        // The empty state here shows a no-post message and image; NO_DATA in showEmptyView
        // displays it.
        mBaseView.setNoDataInfo(com.lanmenix.base.R.drawable.rmbase_common_content_empty_src, getString(com.rm.store.R.string.store_blog_post_no_data));
        // Stays hidden until a load or a state method shows it.
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * Returns the layout id instead of setting it, unlike the activity version.
     */
    @Override
    public int setContentView() {
        return R.layout.store_fragment_product_evaluation_list;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (ProductEvaluationPresent) present;
    }

    /**
     * Appends a page; a null page changes nothing but the adapter is still notified.
     */
    @Override
    public void loadList(List<ProductEvaluationEntity> entities) {
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces all rows; with null the list ends up empty.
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
     * On refresh with no rows the error overlay and its retry button replace the list; on refresh
     * with rows those rows stay and the refresh ends as failed; on load-more the footer ends as
     * failed. The error is toasted in every case.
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
     * On refresh the list is shown and the overlay hidden again, undoing showLoadingView or an
     * earlier error; haveMore tells the list whether more loads may follow.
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
     * Shows the no-data overlay, with the image and text set in initViews, after ending the
     * refresh with no further pages.
     */
    @Override
    public void showEmptyView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    /**
     * An existing list stays visible during a retry; only an empty one is hidden.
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
     * convert resets all cover views on each bind because rows are recycled.
     */
    private class EvaluationFragmentAdapter extends CommonAdapter<ProductEvaluationEntity> {

        /**
         * Pixel target size for the single cover, read from dimension resources.
         */
        private int imageWidth;

        private int imageHeight;

        public EvaluationFragmentAdapter(Context context, int layoutId, List<ProductEvaluationEntity> datas) {
            super(context, layoutId, datas);
            imageWidth = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_328);
            imageHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_146);
        }

        /**
         * Requires the adapter's context, taken from getContext, to be an Activity.
         */
        private void openDetail(ProductEvaluationEntity entity, View view) {
            PostDetailActivity.start((Activity) mContext, entity.url, "product_evaluation");
        }

        @Override
        protected void convert(ViewHolder holder, ProductEvaluationEntity entity, int position) {
            // Here the divider is hidden on the first row and shown on every later row.
            holder.setVisible(R.id.view_line_top, position != 0);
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
                // A non-empty video thumbnail puts the row into single mode with a video marker,
                // whatever images holds.
                boolean isOnlyVideo = !TextUtils.isEmpty(entity.videoThumbnailUrl);
                int coverSize = entity.getCoverSize();
                // Example: no thumbnail with coverSize 1 loads images.get(0) as the single cover;
                // coverSize 2 or more uses the slot row.
                boolean isSingleImage = isOnlyVideo || coverSize == 1;
                holder.setVisible(R.id.rv_evaluation_cover_single, isSingleImage);
                holder.setVisible(R.id.ll_evaluation_covers, !isSingleImage);
                // All slots become INVISIBLE and all GIF marks GONE before filling, clearing a
                // recycled row's previous covers while keeping slot spacing.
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
                    // The single cover loads at imageWidth by imageHeight, with one default
                    // drawable passed for both drawable arguments.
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
                    // Reset on every bind so an image post never keeps a recycled video marker.
                    holder.setVisible(R.id.iv_evaluation_cover_video_single, isOnlyVideo);
                } else if (coverSize > 1) {
                    // Capped at three: coverSize 4 fills slots 0 to 2, coverSize 2 fills two and
                    // leaves the third invisible; images needs at least that many entries.
                    int maxValue = Math.min(coverSize, 3);
                    for (int i = 0; i < maxValue; i++) {
                        evaluationImgs[i].setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadUrl(mContext, entity.images.get(i), evaluationImgs[i]);
                        // Shows the GIF mark for a slot only when FormatUtil.isGif reports its URL
                        // as a GIF.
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

            // Rebound each time so the tap opens the entity now in this row.
            holder.getConvertView().setOnClickListener(v -> {
                openDetail(entity, v);
            });
        }
    }
}

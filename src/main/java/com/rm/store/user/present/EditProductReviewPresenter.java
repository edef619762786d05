/*
 * Drives the edit-review screen: it loads the order's reviewable items and picks one, loads that
 * product's tags, and on submit sorts the chosen image paths by size, compresses the large ones,
 * uploads the files, appends the returned URLs to the review entity, posts the review, then asks
 * for a lottery result. The image lists and mEntity are shared state across these asynchronous
 * callbacks. submitComment stores the entity before any upload so later callbacks can post it.
 * clearImage resets the lists and the compression cache folder after an upload succeeds or fails,
 * and every callback re-checks mView because the view may be detached before a response arrives.
 */
package com.rm.store.user.present;

import android.text.TextUtils;
import android.util.Pair;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.ImageUtils;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.user.contract.EditProductReviewContract;
import com.rm.store.user.model.data.EditProductReviewDatasource;
import com.rm.store.user.model.entity.EditReviewEntity;
import com.rm.store.user.model.entity.LotteryEntity;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

public class EditProductReviewPresenter extends EditProductReviewContract.Presenter {

    /**
     * Threshold in bytes (512000 = 500 × 1024) at which screenImage sends a file to compression; a
     * file of exactly 512000 bytes is compressed.
     */
    private final long IMAGE_SIZE = 512000L;

    /**
     * Both small originals and each compressed output end up here; in the compression path the
     * upload starts once this list's size equals the view's upload count.
     */
    private List<File> mImages = new ArrayList<>();                     //上传图片Files
    private List<File> mNoCommpressorImages = new ArrayList<>();        //不需要压缩的图片
    private List<File> mCommpressorImages = new ArrayList<>();          //需要压缩的图片
    private List<String> mNetImages = new ArrayList<>();                //上传图片URLs
    /**
     * Review being submitted, held so the uploadImage and postComment callbacks can reach it after
     * submitComment has returned.
     */
    private EditReviewEntity mEntity;
    /**
     * Injected by setCompressor; toCompressor does nothing while it is null.
     */
    private Compressor mCompressor;

    public EditProductReviewPresenter(EditProductReviewContract.View view) {
        super(view);
    }

    @Override
    public void getSkuInfo(int from, String orderNo, final String skuId, final String productId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        mDataSource.getSkuInfo(from, orderNo, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    onStart();
                    return;
                }
                List<ReviewsEntity> emptyReviews = JsonUtil2.fromJsonArray(data.getStringData(), ReviewsEntity.class);
                if (null == emptyReviews || emptyReviews.size() == 0) {
                    onStart();
                } else {
                    mView.showSuccessView();
                    ReviewsEntity reviewsEntity = getData(emptyReviews, skuId, productId);
                    mView.refreshData(reviewsEntity);
                    if (null != reviewsEntity && !TextUtils.isEmpty(reviewsEntity.productId)) {
                        getTagList(reviewsEntity.productId);
                    }
                }
            }
        });
    }

    /**
     * Chooses which item to edit. A single item is returned whatever the ids; with either id
     * blank, the first item not yet reviewed wins; otherwise it is the item whose skuId equals the
     * given one. Example: items with skuIds A and B and skuId B return the second. When nothing
     * matches it returns null, and that null is passed on to refreshData.
     */
    private ReviewsEntity getData(List<ReviewsEntity> emptyReviews, String skuId, String productId) {
        if (emptyReviews.size() == 1) {
            return emptyReviews.get(0);
        }
        if (TextUtils.isEmpty(skuId) || TextUtils.isEmpty(productId)) {
            //为空时取没有评论的第一个
            for (ReviewsEntity entity : emptyReviews) {
                if (!entity.isReviewed) {
                    return entity;
                }
            }
        } else {
            //按skuId匹配对应的商品
            for (ReviewsEntity entity : emptyReviews) {
                if (TextUtils.equals(entity.skuId, skuId)) {
                    return entity;
                }
            }
        }
        return null;
    }

    @Override
    public void getTagList(String spuId) {
        if (mView == null) {
            return;
        }
        mDataSource.getTagList(spuId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<ReviewsTagEntity> dataList = JsonUtil2.fromJsonArray(data.getStringData(), ReviewsTagEntity.class);
                    mView.refreshTagListView(dataList);
                }
            }
        });
    }

    @Override
    public void setCompressor(Compressor compressor) {
        this.mCompressor = compressor;
    }

    @Override
    public void clearImage() {
        // Deletes the compressed-output folder under the external cache dir, then empties all four
        // lists so that the next submit starts from empty lists.
        FileUtils.deleteDirectory(AppContextHolder.getContext().getExternalCacheDir().getPath() + "/compressorFiles/");
        mImages.clear();
        mNetImages.clear();
        mNoCommpressorImages.clear();
        mCommpressorImages.clear();
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new EditProductReviewDatasource();
    }

    @Override
    public void submitComment(EditReviewEntity entity, List<String> images) {
        if (mView == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        this.mEntity = entity;
        if (images.isEmpty()) {
            postComment();
        } else {
            screenImage(images);
            // Each compression is asynchronous, so the upload is started from toCompressor's
            // success callback rather than here.
            if (!mCommpressorImages.isEmpty()) {
                for (File file : mCommpressorImages) {
                    toCompressor(file);
                }
            } else {
                uploadImage(mImages);
            }
        }
    }

    /**
     * Splits paths by file size against IMAGE_SIZE: for example, a 600000-byte file goes to the
     * compression list and a 300000-byte file goes straight to mImages. A missing file reports
     * length 0 and so lands in mImages.
     */
    private void screenImage(List<String> images) {
        for (String path : images) {
            File imageFile = new File(path);
            if (imageFile.length() >= IMAGE_SIZE) {
                mCommpressorImages.add(imageFile);
            } else {
                mImages.add(imageFile);
            }
        }
    }

    @Override
    public void toCompressor(File compressorFile) {
        if (mView == null) {
            return;
        }
        if (!FileUtils.isFileExists(compressorFile)) {
            return;
        }
        if (mCompressor == null) {
            return;
        }
        // Max width and height are set to the source image's own size, so the output is capped at
        // the original dimensions.
        Pair<Integer, Integer> imageSize = ImageUtils.getImageSize(compressorFile);
        // Compression runs on the io scheduler and results arrive on the main thread, so list
        // updates and view calls happen on the UI thread.
        mCompressor
                .setMaxWidth(imageSize.first)
                .setMaxHeight(imageSize.second)
                .compressToFileAsFlowable(compressorFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Outputs are appended in completion order, not input order. The upload
                        // starts only when small plus compressed files equal getUploadCount, so
                        // that count must match the number of selected images.
                        mImages.add(file);
                        // mView is checked for null here, as on the error path below.
                        if (mView != null && mImages.size() == mView.getUploadCount()) {
                            uploadImage(mImages);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Any single failure clears all lists and the cache folder, ending this
                        // submission's image state.
                        clearImage();
                        if (mView != null) {
                            mView.showErrorView(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field, and both callers pass the field itself; a null or empty
     * list returns without any callback.
     */
    private void uploadImage(List<File> mImages) {
        if (mImages == null || mImages.isEmpty()) {
            return;
        }
        mDataSource.uploadImage(mImages, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
                clearImage();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    // Appends the server's string to whatever imageUrls the entity already holds;
                    // the review is posted before the lists and cache are cleared.
                    mEntity.imageUrls += data.getStringData();
                    postComment();
                    clearImage();
                } else {
                    // Missing data takes the same failure path, which shows the error and clears
                    // the images.
                    onFailure("unknown error");
                }
            }
        });
    }

    /**
     * Sends mEntity; on success it chains to getLottery with the entity's product and sku ids, so
     * a review lacking either id ends in the generic error view.
     */
    private void postComment() {
        if (mEntity == null) {
            return;
        }
        mDataSource.commitReview(mEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                getLottery(mEntity.productId, mEntity.skuId);
            }
        });
    }

    @Override
    public void getLottery(String spuId, String skuId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(skuId)) {
            if (mView != null) {
                mView.showErrorView("unknown error");
            }
            return;
        }
        mDataSource.getLottery(spuId, skuId, new ResultCallback<LotteryEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showCommentResult(false, "");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showCommentResult(false, "");
                }
            }

            @Override
            public void onSuccess(LotteryEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showCommentResult(data.isDrawLottery, data.lotteryUrl);
            }
        });
    }

    @Override
    public void getReviewDetail(String commentNo) {
        if (mView == null) {
            return;
        }
        mDataSource.getReviewDetail(commentNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    mView.showEmptyView();
                    return;
                }
                ReviewsEntity entity = JsonUtil2.fromJson(data.getStringData(), ReviewsEntity.class);
                mView.refreshData(entity);
                mView.showSuccessView();
                if (null != entity && !TextUtils.isEmpty(entity.productId)) {
                    getTagList(entity.productId);
                }
            }
        });
    }
}

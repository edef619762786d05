/*
 * Shows the screen where a user writes a new product review or edits an existing one, and sends
 * the result through EditProductReviewPresenter. The start methods and getIntentWithContent put
 * the order id, sku id, product id and, for edits, a review number into the intent; init reads
 * them, and getDataByFirst asks the presenter for the review detail or the sku info. The presenter
 * answers through the View callbacks: refreshData stores mData and fills the form,
 * refreshTagListView fills the tags, and the show* methods switch the load overlay. The photo
 * grid, the picker and the item delegates all share mEntityList, which holds kept remote images,
 * local picks and one add tile. Submitting needs mData from refreshData and sends remote paths
 * inside the entity and local paths as a separate list.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.lanmenix.base.image.GlideImageEngine;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.TextSizeSpan;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.buy.view.PictureViewerActivity;
import com.rm.store.buy.view.widget.ReviewsTagView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StorePermissionHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.user.contract.EditProductReviewContract;
import com.rm.store.user.model.entity.EditReviewEntity;
import com.rm.store.user.present.EditProductReviewPresenter;
import com.rm.store.user.view.widget.MyRatingBar;
import com.rm.store.web.H5Activity;

import id.zelory.compressor.Compressor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑商品评论
 */
@PageTrack(pid = "edit_product_review")
public class EditProductReviewActivity extends StoreBaseActivity implements EditProductReviewContract.View {

    /**
     * 允许上传的图片最大数
     */
    private final int IMAGE_MAX_NUM = 9;
    /**
     * 界面容器
     */
    private LoadBaseView mBaseView;
    /**
     * Scrolling form body; refreshData shows it, and a submit that succeeds without a lottery
     * hides it.
     */
    private View mContentSv;
    /**
     * 评论的图片列表
     */
    private RecyclerView mImagesRv;
    /**
     * 产品信息相关
     */
    private ImageView mProductIv;
    private TextView mProductInfoTv;
    private TextView mOrderNoTv;
    private TextView mOrderOnTv;
    /**
     * 评论的内容
     */
    private MyRatingBar mOrderRatingView;
    /**
     * Shows the text label that matches the rounded overall star rating.
     */
    private TextView mStarCountTv;
    private EditText mEditContent;
    /**
     * Shows the trimmed content length against 1000; the text watcher in initViews keeps it
     * current.
     */
    private TextView mEditNumTv;
    /**
     * 之前评论的状态
     */
    private FrameLayout mCommentedStatusfl;
    /**
     * Always holds the completed text set in initViews; its container is shown only when the order
     * was already scored.
     */
    private TextView mCommentedStatusTv;
    /**
     * 订单服务评分
     */
    private ConstraintLayout mOrderRatingCl;
    /**
     * Three service ratings; submit accepts them only when all three are zero or all three are
     * above zero.
     */
    private MyRatingBar mCustomerRatingView;
    private MyRatingBar mDelivereyRatingView;
    private MyRatingBar mDistributionRatingView;
    /**
     * 提交成功的相关控件
     */
    private LinearLayout mSuccessLl;
    /**
     * Opens MyReviewsActivity and closes this screen once the success panel is visible.
     */
    private TextView mCheckMyReviewTv;
    /**
     * 是否匿名评论
     */
    private ImageView mIsAnonymousIv;
    /**
     * 标签选择view
     */
    private ReviewsTagView mTagListView;

    /**
     * 提交按钮
     */
    private TextView mSubmitTv;

    /**
     * 图片列表适配器
     */
    private ImageGridAdapter mAdapter;

    /**
     * 订单号
     */
    private String mOrderNo = "";

    /**
     * 订单详情页skuId
     */
    private String mSkuId;
    /**
     * 订单详情页productId
     */
    private String mProductId;
    /**
     * 评论id
     */
    private String mReviewsNo;
    /**
     * 商城评论实体
     */
    private ReviewsEntity mData;
    /**
     * 是否匿名评论
     */
    private boolean mIsAnonymous = false;

    /**
     * 权限判断
     */
    private StorePermissionHelper mPermissionHelper;

    /**
     * Assigned only through setPresenter, with a cast, so init relies on that call having happened
     * before it uses mPresenter.
     */
    private EditProductReviewPresenter mPresenter;

    /**
     * 已选择的图片
     */
    private ArrayList<LocalMedia> mImagePaths = new ArrayList<>();

    /**
     * 图片列表
     */
    private ArrayList<GridImageEntity> mEntityList = new ArrayList<>();
    /**
     * The one add-tile instance; remove and contains match it by identity, so this object alone
     * stands for the add tile, kept last while the grid has fewer than IMAGE_MAX_NUM entries.
     */
    private GridImageEntity mAddItemEntity = new GridImageEntity(ImageGridAdapter.VIEW_TYPE_ADD);

    /**
     * 圧縮类
     */
    private Compressor mCompressor;

    /**
     * Releases and clears the permission helper after the base teardown, so it is not kept past
     * the activity's life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionHelper != null) {
            mPermissionHelper.release();
            mPermissionHelper = null;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_edit_product_review);
    }

    @Override
    public void getDataByFirst() {
        // The loading overlay stays until a later show* call from the presenter or the view
        // replaces it.
        showLoadingView();

        // A non-empty review number means edit mode: load the saved review. Otherwise this is a
        // new review, and the sku info is loaded from the order, sku and product ids.
        if (!TextUtils.isEmpty(mReviewsNo)) {
            // 请求点评详情
            mPresenter.getReviewDetail(mReviewsNo);
        } else {
            // 请求sku信息
            mPresenter.getSkuInfo(1, mOrderNo, mSkuId, mProductId);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 创建p层
        EditProductReviewPresenter presenter = new EditProductReviewPresenter(this);
        // Registers the presenter as a lifecycle observer so it receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(presenter);
        // 推送消息统计
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // 初始化成员变量
        mOrderNo = getIntent().getStringExtra("order_id");
        mSkuId = getIntent().getStringExtra("product_review_skuid");
        mProductId = getIntent().getStringExtra("product_review_prductid");
        // Only the five-argument start sets this extra, and its presence switches getDataByFirst,
        // refreshTagListView and refreshView into edit mode.
        mReviewsNo = getIntent().getStringExtra("reviewsNo");
        // 设置图片压缩器
        mPresenter.setCompressor(getCompressor());
        // 构造评论列表UI
        mEntityList.add(mAddItemEntity);
        // The adapter wraps this same list instance, so every later change to mEntityList appears
        // after notifyDataSetChanged. initViews attaches this adapter, so it expects init to have
        // run first.
        mAdapter = new ImageGridAdapter(this, mEntityList);
        // 初始化权限管理类
        mPermissionHelper = new StorePermissionHelper(this, new StorePermissionHelper.PermissionCallback() {
            @Override
            public void onShowSettingDialog() {
                // 设置权限说明弹窗
                ToastUtil.show(R.string.store_need_permission_description);
            }

            @Override
            public void onShowExplainDialog() {
                // 显示权限申请的作用
                ToastUtil.show(R.string.store_need_permission_description);
            }

            @Override
            public void onSuccess() {
                // 权限申请成功，打开相册选择照片
                chooseImage();
            }
        });
    }

    @Override
    public void initViews() {
        // 头部
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });
        // 总容器
        mBaseView = findViewById(R.id.view_base);
        mContentSv = findViewById(R.id.sv_content);
        // 评论图片列表
        mImagesRv = findViewById(R.id.gv_images);
        // Three columns, so the nine-image maximum fills three full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mImagesRv.setLayoutManager(layoutManager);
        mImagesRv.setAdapter(mAdapter);
        // 产品信息
        mProductIv = findViewById(R.id.iv_cover);
        mProductInfoTv = findViewById(R.id.tv_product_info);
        mProductInfoTv.getPaint().setFakeBoldText(true);
        mOrderNoTv = findViewById(R.id.tv_order_no);
        mOrderOnTv = findViewById(R.id.tv_order_on);
        // 评论内容
        mOrderRatingView = findViewById(R.id.view_rating_bar);
        mStarCountTv = findViewById(R.id.tv_star_count);
        mEditContent = findViewById(R.id.et_comment_text);
        mEditNumTv = findViewById(R.id.tv_hint_edit_num);
        TextView bottomTitleTv = findViewById(R.id.tv_buttom_title);
        bottomTitleTv.getPaint().setFakeBoldText(true);
        // 已有的评论
        mCommentedStatusfl = findViewById(R.id.fl_status);
        mCommentedStatusTv = findViewById(R.id.tv_status);
        mCommentedStatusTv.setText(getResources().getString(R.string.store_completed));
        // 订单物流评价
        mOrderRatingCl = findViewById(R.id.rl_order_comment);
        mCustomerRatingView = findViewById(R.id.view_customer_rating_bar);
        mDelivereyRatingView = findViewById(R.id.view_deliverey_rating_bar);
        mDistributionRatingView = findViewById(R.id.view_distribution_rating_bar);
        // 评论成功
        mSuccessLl = findViewById(R.id.ll_success);
        // 提交按钮
        mSubmitTv = findViewById(R.id.tv_submit);
        mSubmitTv.getPaint().setFakeBoldText(true);
        // 查看评论
        mCheckMyReviewTv = findViewById(R.id.tv_check_my_review);
        // 获取匿名评论view
        mIsAnonymousIv = findViewById(R.id.iv_is_anonymous);
        // 获取标签列表
        mTagListView = findViewById(R.id.v_tag_list);
        // Both paddings read the same dimension; the horizontal one is doubled when passed to the
        // tag view, giving wider-than-tall tags.
        int paddingHorizontal = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        int paddingVertical = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        // Shows at most 12 tags and lets the user select up to 3; the selected ids are read back
        // with getCheck at submit.
        mTagListView.setMaxItems(12)
                .setTagBackground(R.drawable.store_common_selector_radius20_f9f9f9_ffffff_stoke_000000)
                .setTagTextColor(R.color.store_selector_333333_000000)
                .setTagPadding(paddingHorizontal * 2, paddingVertical, paddingHorizontal * 2, paddingVertical)
                .setClickMode(true, true)
                .setMultiSelectLimit(3);
        mTagListView.setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        mTagListView.setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        // 评论星星评级
        mOrderRatingView.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Rounds the bar value to pick a label; for example 3.5 rounds to 4 and shows
                // store_star_4. A rounded 0 matches no branch and leaves the previous text.
                int num = Math.round(ratingCount);
                if (num == 1) {
                    mStarCountTv.setText(getString(R.string.store_star_1));
                } else if (num == 2) {
                    mStarCountTv.setText(getString(R.string.store_star_2));
                } else if (num == 3) {
                    mStarCountTv.setText(getString(R.string.store_star_3));
                } else if (num == 4) {
                    mStarCountTv.setText(getString(R.string.store_star_4));
                } else if (num == 5) {
                    mStarCountTv.setText(getString(R.string.store_star_5));
                }
            }
        });

        // 文本输入
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are not counted; typing
                // "  ok " shows 2. The 1000 is only displayed here and is not enforced.
                mEditNumTv.setText(String.format(getString(R.string.store_num_num),
                        String.valueOf(mEditContent.getText().toString().trim().length()),
                        "1000"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 查看评论
        mCheckMyReviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyReviewsActivity.start(EditProductReviewActivity.this, 1);
                finish();
            }
        });
        // 匿名评论选择
        mIsAnonymousIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is the source of truth, and mIsAnonymous copies it
                // after each toggle.
                v.setSelected(!v.isSelected());
                mIsAnonymous = v.isSelected();
            }
        });
        // 提交评论
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only content counts as empty and is rejected before any request is
                // made.
                if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    // 评论内容为空
                    ToastUtil.showText(getString(R.string.store_submit_empty_comment_hint));
                    return;
                }
                // 客服、配送速度、配送服务 需全部打分或全部不打分
                int customScore = Math.round(mCustomerRatingView.getStartNum());
                int logisticScore = Math.round(mDelivereyRatingView.getStartNum());
                int deliveryServiceScore = Math.round(mDistributionRatingView.getStartNum());
                if (!allowCommentToContinue(customScore, logisticScore, deliveryServiceScore)) {
                    ToastUtil.showText(getString(R.string.store_review_start_no_edit_hint));
                    return;
                }
                // 提交评论
                showLoadingView();
                EditReviewEntity editReviewEntity = new EditReviewEntity();
                editReviewEntity.reviewsNo = mReviewsNo;
                // mData is set only by refreshData, so submission needs a review or sku to have
                // loaded first.
                editReviewEntity.orderNo = mData.orderNo;
                editReviewEntity.productId = mData.productId;
                editReviewEntity.skuId = mData.skuId;
                // The overall score is not validated here, so a rounded 0 is sent as is.
                editReviewEntity.score = Math.round(mOrderRatingView.getStartNum());
                editReviewEntity.content = mEditContent.getText().toString().trim();
                editReviewEntity.isAnonymous = mIsAnonymous ? 1 : 0;

                editReviewEntity.customerServiceScore = customScore;
                editReviewEntity.deliveryEfficiencyScore = logisticScore;
                editReviewEntity.distributionSatisfactionScore = deliveryServiceScore;
                editReviewEntity.labelIds = mTagListView.getCheck();

                // Kept remote images go into the entity as a joined path string, while new local
                // picks go to the presenter as a separate path list built from mImagePaths.
                processImageUrls(editReviewEntity);
                mPresenter.submitComment(editReviewEntity, getArrayImagePath(mImagePaths));
            }
        });
        // The error view's retry button reruns the first load, choosing edit or new mode again
        // from mReviewsNo.
        mBaseView.getErrorTryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataByFirst();
            }
        });
    }

    /**
     * 是否客服、配送速度、配送服务均有打分或都不打分
     *
     * @param customerScore  客服打分
     * @param deliveryScore  配送速度打分
     * @param distributeScore 配送服务打分
     * @return true表示允许提供评论；false不允许提交评论
     */
    private boolean allowCommentToContinue(int customerScore, int deliveryScore, int distributeScore) {
        // Accepts only uniform states: (0,0,0) returns true, (5,3,1) returns true, and (4,0,2)
        // returns false because one score is missing.
        if (customerScore == 0 && deliveryScore == 0 && distributeScore == 0) {
            // 全部未打分
            return true;
        } else if (customerScore > 0 && deliveryScore > 0 && distributeScore > 0) {
            // 全部打分
            return true;
        } else {
            // 其余不允许
            return false;
        }
    }

    @Override
    public void refreshTagListView(List<ReviewsTagEntity> tagEntities) {
        // Tags are set first so that select can address them by index below.
        mTagListView.setTags(tagEntities);
        if (!TextUtils.isEmpty(mReviewsNo)) {
            // 设置标签是否选中
            List<String> labelList = Arrays.asList(mData.labelIds.replace("[", "").replace("]", "").split(","));
            for (int i = 0; i < tagEntities.size(); i++) {
                ReviewsTagEntity tag = tagEntities.get(i);
                if (labelList.contains(tag.labelId)) {
                    mTagListView.select(i, false);
                }
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // Any presenter passed here must be an EditProductReviewPresenter, or the cast throws.
        this.mPresenter = (EditProductReviewPresenter) present;
    }

    /**
     * 设置评论输入框的提示
     */
    private void setCommentHint() {
        // Three leading spaces leave room for the icon: index 0 becomes a 20dp image span, indexes
        // 1 and 2 act as a gap, and the hint text size applies from index 3 to the end.
        SpannableString hint = new SpannableString("   " + getResources().getString(R.string.store_say_something));
        Drawable drawable = getResources().getDrawable(R.drawable.store_address_edit);
        drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_20),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_20));
        hint.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hint.setSpan(new TextSizeSpan(DensityUtil.getTextSize(TextSizeConfig.HINT)), 3, hint.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mEditContent.setHint(hint);
    }

    /**
     * 选择图片
     */
    private void chooseImage() {
        // Counts only entities that have imagePath, which refreshOtherInfo sets for kept remote
        // images and local picks never have. With 4 kept images the picker allows 9 - 4 = 5 picks.
        int uploadedCount = 0;
        for (GridImageEntity entity : mEntityList) {
            if (entity.itemType == ImageGridAdapter.VIEW_TYPE_IMAGE &&
                    !TextUtils.isEmpty(entity.imagePath)) {
                uploadedCount = uploadedCount + 1;
            }
        }
        // setSelectedData pre-checks the earlier local picks, so they count within the allowed
        // number and the result replaces them as a whole.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .isDisplayCamera(false)
                .setMaxSelectNum(IMAGE_MAX_NUM - uploadedCount)
                .setImageSpanCount(4)
                .setCameraImageFormat(".jpeg")
                .setSelectedData(mImagePaths)
                .setLanguage(RegionHelper.get().isChina() ? 0 : 2)
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    if (call != null) {
                        // 拷贝到沙箱
                        String outPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                        call.onCallback(srcPath, outPath);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null result is treated as an empty selection, which clears every local
                        // pick below.
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // 替换local
                        mImagePaths.clear();
                        mImagePaths.addAll(result);

                        // Rebuilds the grid: drop the add tile, drop every local entity, keep the
                        // remote ones at the front, append the new picks, and re-add the add tile
                        // only when under the limit. For example, 3 remote images plus 6 picks
                        // make 9, so no add tile is shown.
                        mEntityList.remove(mAddItemEntity);
                        ArrayList<GridImageEntity> removableList = new ArrayList<>();
                        for (GridImageEntity entity:mEntityList){
                            if (entity.localMedia != null){
                                removableList.add(entity);
                            }
                        }
                        mEntityList.removeAll(removableList);

                        for (LocalMedia localMedia : result) {
                            GridImageEntity entity = new GridImageEntity(ImageGridAdapter.VIEW_TYPE_IMAGE);
                            entity.localMedia = localMedia;
                            mEntityList.add(entity);
                        }
                        if (mEntityList.size() < IMAGE_MAX_NUM) {
                            mEntityList.add(mAddItemEntity);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * @param list 图片集合
     * @return 图片的本地路径列表，Android Q及以上为沙箱路径。如果传入为空，则返回空列表
     */
    private List<String> getArrayImagePath(List<LocalMedia> list) {
        List<String> imagePaths = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (LocalMedia entity : list) {
                // On Android Q and above this sends the sandbox copy made by the sandbox engine;
                // on older versions it sends the original path.
                imagePaths.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? entity.getSandboxPath() : entity.getPath());
            }
        }
        return imagePaths;
    }

    /**
     * 圧缩类
     */
    private Compressor getCompressor() {
        if (mCompressor == null) {
            // Built once and cached: compressed files go to a compressorFiles folder in the
            // external cache, which is created if it is missing.
            String saveDir = AppContextHolder.getContext().getExternalCacheDir().getPath() + "/compressorFiles/";
            if (!FileUtils.exists(saveDir)) {
                FileUtils.createDir(saveDir);
            }
            // Quality 75 applies to every image the presenter compresses with this instance.
            mCompressor = new Compressor(this).setQuality(75).setDestinationDirectoryPath(saveDir);
        }
        return mCompressor;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String error) {
        // Before any data has loaded, the full error page with its retry button is shown. Once the
        // form exists, for example after a failed submit, the overlay is hidden so the user keeps
        // their input, and only the toast reports the error.
        if (mData == null) {
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.showText(error);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showCommentResult(boolean isDrawLottery, String url) {
        showSuccessView();

        // A lottery result opens the given H5 page and closes this screen. Otherwise the form and
        // submit button are replaced by the success panel.
        if (isDrawLottery) {
            H5Activity.startH5Page(this, url, true, false, false);
            finish();
        } else {
            mSuccessLl.setVisibility(View.VISIBLE);
            mContentSv.setVisibility(View.GONE);
            mSubmitTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getUploadCount() {
        // Counts only the local picks waiting for upload; kept remote images are not included.
        return mImagePaths.size();
    }

    @Override
    public void refreshData(final ReviewsEntity data) {
        // A null result changes nothing here, not even the loading overlay.
        if (data == null) {
            return;
        }
        // Must be stored before refreshView, which reads mData.skuSpec and the image fields.
        mData = data;
        refreshView(data);
        mContentSv.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新view
     *
     * @param data 待刷新的数据
     */
    private void refreshView(final ReviewsEntity data) {
        // The submit button becomes visible only once data has loaded, so submit always has mData
        // to read.
        mSubmitTv.setVisibility(View.VISIBLE);

        // 图片加载
        ImageLoader2.getInstance().loadUrl(this,
                data.skuImageUrl, mProductIv);
        // sku规格
        if (TextUtils.isEmpty(mData.skuSpec)) {
            mProductInfoTv.setText(String.format(getString(R.string.store_review_list_item_title_short), data.productName, data.getColorName()));
        } else {
            mProductInfoTv.setText(String.format(getString(R.string.store_review_list_item_title), data.productName, data.getColorName(), data.skuSpec));
        }

        // 订单号
        mOrderNoTv.setText(String.format(getString(R.string.store_order_no_colon2), data.orderNo));
        // 下单时间
        mOrderOnTv.setText(String.format(getString(R.string.store_order_on_colon2), FormatUtil.formatDate(data.orderTime)));
        // 是否已评论
        mCommentedStatusfl.setVisibility(data.isOrderScored ? View.VISIBLE : View.GONE);
        mOrderRatingCl.setVisibility(data.isOrderScored ? View.GONE : View.VISIBLE);
        // 评论过了，进行填充
        if (!TextUtils.isEmpty(mReviewsNo)) {
            refreshOtherInfo(data);
        }
    }

    /**
     * 已有的评论数据填充
     *
     * @param data
     */
    private void refreshOtherInfo(ReviewsEntity data) {
        // Edit mode only: restores the star rating, text, images, anonymity and service scores
        // from the saved review.
        mOrderRatingView.setStar(data.score);
        mEditContent.setText(data.content);
        // A null reviewUrls or reviewUrlsPath is treated as an empty array, so no images are
        // filled in. Images are only filled in when both lists have the same
        // length, because the URL at index i is paired with the path at index i.
        String[] reviewUrls = mData.reviewUrls == null ? new String[0] : mData.reviewUrls.split(";");
        String[] reviewUrlPaths = mData.reviewUrlsPath == null ? new String[0] : mData.reviewUrlsPath.split(";");
        if (!TextUtils.isEmpty(mData.reviewUrls) && !TextUtils.isEmpty(mData.reviewUrlsPath)
                && reviewUrls.length == reviewUrlPaths.length && reviewUrls.length > 0) {
            for (int i = 0; i < reviewUrls.length; i++) {
                if (!TextUtils.isEmpty(reviewUrls[i])) {
                    GridImageEntity entity = new GridImageEntity(ImageGridAdapter.VIEW_TYPE_IMAGE);
                    entity.imageUrl = reviewUrls[i];
                    entity.imagePath = reviewUrlPaths[i];
                    // With no empty entries, inserting at index i keeps the saved images in server
                    // order ahead of the add tile, which starts at index 0.
                    mEntityList.add(i, entity);
                }
            }
        }
        // Only the value 1 means anonymous, and the selected state and the field are set together
        // so they agree.
        mIsAnonymousIv.setSelected(data.isAnonymous == 1 ? true : false);
        mIsAnonymous = (data.isAnonymous == 1 ? true : false);
        // 客服、配送、配送服务
        mCustomerRatingView.setStar(data.customerServiceScore);
        mDelivereyRatingView.setStar(data.deliveryEfficiencyScore);
        mDistributionRatingView.setStar(data.distributionSatisfactionScore);
    }

    /**
     * Joins the imagePath of each kept remote image, with a ";" after each. For example p1 and p2
     * give "p1;p2;", and no remote images give "". The add tile and local picks are skipped
     * because local picks are sent as a separate list.
     */
    private void processImageUrls(EditReviewEntity reviewEntity) {
        StringBuilder sb = new StringBuilder();
        for (GridImageEntity entity : mEntityList) {
            if (entity.itemType == ImageGridAdapter.VIEW_TYPE_ADD || entity.localMedia != null) {
                continue;
            }
            if (!TextUtils.isEmpty(entity.imagePath)) {
                sb.append(entity.imagePath);
                sb.append(";");
            }
        }
        reviewEntity.imageUrls = sb.toString();
    }

    /**
     * 图片列表适配器
     */
    private class ImageGridAdapter extends MultiItemTypeAdapter<GridImageEntity> {
        /**
         * The two distinct values let each delegate's isForViewType claim its own items.
         */
        public static final int VIEW_TYPE_ADD = 1;
        public static final int VIEW_TYPE_IMAGE = 2;

        public ImageGridAdapter(Context context, List<GridImageEntity> datas) {
            super(context, datas);
            addItemViewDelegate(new AddItemDelegate());
            addItemViewDelegate(new ImageItemDelegate());
        }
    }

    /**
     * 显示具体内容的item
     */
    private class ImageItemDelegate implements ItemViewDelegate<GridImageEntity> {
        @Override
        public void convert(ViewHolder holder, final GridImageEntity item, int position) {
            // Remote items are displayed from imageUrl, while imagePath is only what gets
            // resubmitted. Local items use the sandbox path on Q and above.
            String imagePath = item.localMedia == null ? item.imageUrl : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    item.localMedia.getSandboxPath() : item.localMedia.getPath());
            ImageLoader2.getInstance().loadUrl(EditProductReviewActivity.this,
                    imagePath, holder.getView(R.id.iv_cover));
            holder.setVisible(R.id.iv_close, true);

            // 上传icon隐藏
            holder.setVisible(R.id.tv_upload_hint, false);

            // For a remote item localMedia is null, and ArrayList.remove(null) finds nothing, so
            // only the grid entry goes. The add tile is restored at the end once the count drops
            // below the limit.
            holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 移除本地图片
                    mImagePaths.remove(item.localMedia);

                    // 移除图片列表内容
                    mEntityList.remove(item);
                    if (mEntityList.size() < IMAGE_MAX_NUM && !mEntityList.contains(mAddItemEntity)) {
                        mEntityList.add(mEntityList.size(), mAddItemEntity);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

            holder.setOnClickListener(R.id.iv_cover, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer list skips the add tile; because that tile is normally last, the
                    // item's index in mEntityList matches its place in tempList.
                    ArrayList<CycleEntity> tempList = new ArrayList<>();
                    for (GridImageEntity entity : mEntityList) {
                        if (entity.itemType == ImageGridAdapter.VIEW_TYPE_ADD) {
                            continue;
                        }
                        CycleEntity txEntity = new CycleEntity();
                        if (entity.localMedia == null) {
                            txEntity.image = entity.imageUrl;
                        } else {
                            txEntity.image = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                    entity.localMedia.getSandboxPath() : entity.localMedia.getPath();
                        }
                        tempList.add(txEntity);
                    }
                    PictureViewerActivity.start(EditProductReviewActivity.this, tempList, mEntityList.indexOf(item));
                }
            });
        }

        @Override
        public boolean isForViewType(GridImageEntity item, int position) {
            return item.itemType == ImageGridAdapter.VIEW_TYPE_IMAGE;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_image_grid;
        }
    }

    /**
     * 显示添加按钮的item
     */
    private class AddItemDelegate implements ItemViewDelegate<GridImageEntity> {

        @Override
        public void convert(ViewHolder holder, GridImageEntity innerLocalMedia, int position) {
            // The add tile reuses the image item layout, showing the add icon and the upload hint
            // and hiding the close button.
            ImageLoader2.getInstance().loadResource(EditProductReviewActivity.this,
                    R.drawable.store_ic_add_image, holder.getView(R.id.iv_cover));
            holder.setVisible(R.id.iv_close, false);
            holder.setVisible(R.id.tv_upload_hint, true);

            // A single-click listener asks for storage permission; the helper's onSuccess then
            // opens the picker.
            holder.setOnClickListener(R.id.iv_cover, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mPermissionHelper.requestStoragePermission();
                }
            });
        }

        @Override
        public boolean isForViewType(GridImageEntity item, int position) {
            return item.itemType == ImageGridAdapter.VIEW_TYPE_ADD;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_image_grid;
        }
    }

    /**
     * 图片GridItem选择参数类
     */
    private class GridImageEntity {
        /**
         * 当前的类型
         */
        public int itemType;
        /**
         * 本地选择的图片
         */
        public LocalMedia localMedia;
        /**
         * 图片的路径
         */
        public String imageUrl;

        /**
         * 上传成功后的远程图片的路径
         */
        public String imagePath;

        public GridImageEntity(int type) {
            itemType = type;
        }
    }


    /**
     * 进入商城 评论产品UI （默认点评是未点评）
     *
     * @param activity 调用启动页的处理流程上下文
     * @param orderId  订单id
     */
    public static void start(Activity activity, String orderId, String skuId, String productId) {
        // Returns without doing anything for a null activity, a shown agreement dialog or an empty
        // order id. A logged-out user is sent to login instead of this screen.
        if (activity == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, EditProductReviewActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("product_review_skuid", skuId);
            intent.putExtra("product_review_prductid", productId);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * 进入商城 编辑已有的产品评论
     *
     * @param activity  调用启动页的处理流程上下文
     * @param orderId   订单id
     * @param reviewsNo 点评id
     */
    public static void start(Activity activity, String orderId, String skuId, String productId, String reviewsNo) {
        // Same checks as the four-argument start; adding reviewsNo opens the screen in edit mode.
        if (activity == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, EditProductReviewActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("product_review_skuid", skuId);
            intent.putExtra("product_review_prductid", productId);
            intent.putExtra("reviewsNo", reviewsNo);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * Unlike start, this does not check the order id. A logged-out user gets the main intent, and
     * setFlags replaces any flags it had.
     */
    public static Intent getIntentWithContent(String orderId, String skuId, String productId) {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), EditProductReviewActivity.class);

            intent.putExtra("order_id", orderId);
            intent.putExtra("product_review_skuid", skuId);
            intent.putExtra("product_review_prductid", productId);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        // NEW_TASK is needed because the intent may be started from the application context rather
        // than an activity; CLEAR_TOP removes activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}

/*
 * Shows the full detail header of one review: the reviewer's avatar, name and level icon, date,
 * rating, text, device info, view count, tags, images, the reviewed product and an optional store
 * reply with up to four pictures. The constructors inflate the child layout once and keep the
 * header hidden. Each setData call throws that layout away, inflates it again through findViews,
 * and fills it in bindData from the entity it stores. Tapping a reply picture opens
 * PictureViewerActivity at that picture's index.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.view.PictureViewerActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.RmDisplayRatingBarView;

import java.util.ArrayList;

public class ReviewsDetailHeaderView extends LinearLayout {

    /**
     * Format string filled with product name, colour name and SKU spec, in that order.
     */
    private String allInfoText;

    private ReviewsEntity entity;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView dateView;
    private RmDisplayRatingBarView ratingBar;
    private TextView contentView;
    private TextView phoneInfoView;
    private TextView viewsNumView;
    private ReviewsTagView tagView;
    private ReviewsDetailProductView productView;
    private ReviewsContentImageView imagesView;
    private LinearLayout replyLayout;
    private TextView replyContentView;
    private ConstraintLayout replyPictureLayout;
    private ImageView replyImageView1;
    private ImageView replyImageView2;
    private ImageView replyImageView3;
    private ImageView replyImageView4;
    private ImageView levelIcon;

    public ReviewsDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    public ReviewsDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReviewsDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        allInfoText = getResources().getString(R.string.store_phone_info_all);
        setupLayout();
    }

    /**
     * When no layout params are attached yet, new ones are made with full width and wrapped
     * height; existing ones are forced to those sizes.
     */
    private void setupLayout() {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams1 == null) {
            layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams1);
        setOrientation(LinearLayout.VERTICAL);
        findViews();
        // Stays hidden until setData gets a non-null entity.
        setVisibility(View.GONE);
    }

    private void findViews() {
        // Inflated against this view so LinearLayout params are resolved, but not attached here;
        // addView at the end attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_reviews_detail_header, this, false);
        nicknameView = view.findViewById(R.id.tv_nickname);
        dateView = view.findViewById(R.id.tv_date);
        contentView = view.findViewById(R.id.tv_content);
        phoneInfoView = view.findViewById(R.id.tv_phone_info);
        ratingBar = view.findViewById(R.id.view_rating_bar);
        viewsNumView = view.findViewById(R.id.tv_views_num);
        imagesView = view.findViewById(R.id.view_images);
        productView = view.findViewById(R.id.view_product);
        avatarView = view.findViewById(R.id.iv_avatar);
        tagView = view.findViewById(R.id.view_reviews_tags);
        // Styling is set before setTags runs, because tag views read these values when they are
        // created. At most three tags are shown.
        tagView.setMaxItems(3)
                .setTagTextSize(TextSizeConfig.DETAIL_TAG_TEXT_SIZE)
                .setTagTextColor(R.color.store_color_666666)
                .setTagBackground(R.drawable.store_common_radius100_f7f7f7);
        replyLayout = view.findViewById(R.id.ll_reply);
        replyContentView = view.findViewById(R.id.tv_reply_content);
        replyPictureLayout = view.findViewById(R.id.ll_reply_picture);
        replyImageView1 = view.findViewById(R.id.iv_reply_content1);
        replyImageView2 = view.findViewById(R.id.iv_reply_content2);
        replyImageView3 = view.findViewById(R.id.iv_reply_content3);
        replyImageView4 = view.findViewById(R.id.iv_reply_content4);
        levelIcon = view.findViewById(R.id.iv_level);
        addView(view);
    }

    /**
     * The view's context must be an Activity, or the cast throws.
     */
    private void onImageClick(ArrayList<CycleEntity> cycleEntities, int index, View v) {
        PictureViewerActivity.start((Activity) getContext(), cycleEntities, index);
    }

    /**
     * Does nothing when there are no URLs or no image slots; earlier visibility is then left as it
     * was.
     */
    private void setReplyImages(ArrayList<String> urls, ArrayList<CycleEntity> cacheList, ImageView... images) {
        if (urls == null || urls.size() == 0 || images == null || images.length == 0) {
            return;
        }
        // Every slot is hidden first, so only slots that get a URL in this pass end up visible.
        for (ImageView image : images) {
            if (image != null) {
                image.setVisibility(View.GONE);
            }
        }
        // Shows the smaller of the two counts, e.g. 6 URLs with 4 slots shows 4 and ignores the
        // rest.
        int count = urls.size() <= images.length ? urls.size() : images.length;
        for (int i = 0; i < count; i++) {
            images[i].setVisibility(View.VISIBLE);
            final int index = i;
            images[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed matches the URL's position, so it points at the same
                    // picture in cacheList.
                    onImageClick(cacheList, index, v);
                }
            });
            ImageLoader2.getInstance().loadUrl(getContext(), urls.get(i), images[i]);
        }
    }

    /**
     * Needs entity to be set and findViews to have run, since every field here is read without a
     * null check.
     */
    private void bindData() {
        ImageLoader2.getInstance().loadUrl(getContext(), entity.avatar, avatarView);
        nicknameView.setText(entity.userName);
        dateView.setText(FormatUtil.formatDayMonthYearTime(entity.reviewTime));
        ratingBar.setScore(entity.score);
        contentView.setText(entity.content);
        phoneInfoView.setText(String.format(allInfoText, entity.productName, entity.getColorName(), entity.skuSpec));
        viewsNumView.setText(entity.visitorNum);
        tagView.setTags(entity.reviewsLabelDtoList);
        imagesView.setData(entity);
        // The reply block appears only when reply text is present, and its picture row only when
        // there are URLs as well.
        if (entity.replyInfo == null || TextUtils.isEmpty(entity.replyInfo.reply)) {
            replyLayout.setVisibility(GONE);
        } else {
            replyLayout.setVisibility(VISIBLE);
            replyContentView.setText(entity.replyInfo.getReplySs(getContext()));
            ArrayList<String> urls = entity.replyInfo.getUrls();
            if (urls == null || urls.size() == 0) {
                replyPictureLayout.setVisibility(GONE);
            } else {
                replyPictureLayout.setVisibility(VISIBLE);
                setReplyImages(urls, entity.replyInfo.getCycleEntities(), replyImageView1, replyImageView2, replyImageView3, replyImageView4);
            }
        }
        productView.setData(entity);
        // The level badge gets a 37 by 14 reference size and a 14dp height through ImageInfo
        // before the logo loads.
        if (entity.isShowLevel()) {
            levelIcon.setVisibility(VISIBLE);
            ImageInfo levelImageInfo = new ImageInfo(entity.nicknameLogoUrl);
            levelImageInfo.dealWH(37.0F, 14.0F)
                    .refreshViewWHByHeight(levelIcon, DensityUtil.dp2px(14.0F));
            ImageLoader2.getInstance().loadUrl(getContext(), entity.nicknameLogoUrl, levelIcon);
        } else {
            levelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity is ignored and the old content stays. Otherwise the child layout is rebuilt
     * from scratch, so no state from the last binding carries over.
     */
    public void setData(ReviewsEntity reviewsEntity) {
        if (reviewsEntity == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Cleared before the old views are removed, then set again before findViews and bindData,
        // which read it.
        entity = null;
        removeAllViews();
        entity = reviewsEntity;
        findViews();
        bindData();
    }
}

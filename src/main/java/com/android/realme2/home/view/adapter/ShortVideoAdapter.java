/*
 * Binds one short-video entry per row, showing the author avatar and name, a description cut to
 * three lines with a trailing arrow, like and comment counts, a follow button, the poster image
 * and an optional product card. Most user actions are forwarded to the owning ShortVideoActivity
 * given through setOwner. If no owner is set, those clicks do nothing, but the product card still
 * opens its detail page. The mIsUpdateLikeStatus flag is shared by every row and blocks new like
 * requests from the moment one is sent until setIsUpdateLikeStatus(false) clears it. Description
 * truncation waits for the view's first layout pass, because it needs the view's measured width.
 */
package com.android.realme2.home.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.view.ShortVideoActivity;
import com.android.realme2.home.view.widget.VerticalImageSpan;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.widget.DoubleClickAndAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.util.List;

public class ShortVideoAdapter extends CommonAdapter<ShortVideoEntity> {

    /**
     * Receives follow, like, comment, share, product and navigation requests; each handler
     * null-checks it first.
     */
    private ShortVideoActivity mActivity;

    /**
     * Guards against a second like request while one is in flight; it is set true just before
     * calling setItemLikeState and only cleared through setIsUpdateLikeStatus.
     */
    private boolean mIsUpdateLikeStatus = false;

    public ShortVideoAdapter(Context context, int layoutId, List<ShortVideoEntity> dataList) {
        super(context, layoutId, dataList);
    }

    /**
     * Lets the owner reopen liking, typically by passing false after a like request finishes.
     */
    public void setIsUpdateLikeStatus(boolean flag) {
        mIsUpdateLikeStatus = flag;
    }

    public void setOwner(ShortVideoActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ShortVideoEntity entity, int position) {
        // Night mode picks a white avatar stroke instead of the dark grey one.
        boolean isNightMode = ScreenUtils.isNightMode(AppContextHolder.getAppContext());
        ImageView avatarView = holder.getView(R.id.iv_avatar);
        avatarView.setBackgroundResource(isNightMode ? R.drawable.comm_shape_oval_stroke_ffffff_1dp :
                R.drawable.comm_shape_oval_stroke_333333_1dp);
        ImageLoader2.getInstance().loadUrlSized(mContext, entity.avatar, avatarView, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        DoubleClickAndAnimationView likeView = holder.getView(R.id.iv_like);
        Layer layerLikeGroup = holder.getView(R.id.group_like);
        ImageView shareView = holder.getView(R.id.iv_share);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView descView = holder.getView(R.id.tv_desc);
        LottieAnimationView followView = holder.getView(R.id.iv_follower);
        LottieAnimationView likeNumView = holder.getView(R.id.iv_like_num);
        TextView likeNumTv = holder.getView(R.id.tv_like_num);
        TextView commentView = holder.getView(R.id.tv_comment);

        // The Lottie file is split at the midpoint: a liked row is clamped to 0.5–1 and parked at
        // 0.5, an unliked row to 0–0.5 and parked at 0.
        if (entity.isLiked) {
            likeNumView.setMinAndMaxProgress(0.5f, 1f);
            likeNumView.setProgress(0.5f);
        } else {
            likeNumView.setMinAndMaxProgress(0f, 0.5f);
            likeNumView.setProgress(0f);
        }

        likeNumTv.setText(PostUtils.formatNumber(String.valueOf(entity.likeCount)));
        commentView.setText(PostUtils.formatNumber(String.valueOf(entity.commentCount)));
        nameView.setText(entity.username);
        // When the title is empty the description view is cleared so a recycled row shows no old
        // text.
        if (!TextUtils.isEmpty(entity.title) && entity.title.length() > 0) {
            descView.setText(entity.title);
            // Text is set first so the row has content; the listener then replaces it with the
            // truncated, arrow-suffixed version.
            toggleEllipsize(descView, 3, entity.title);
        } else {
            descView.setText("");
        }

        holder.getView(R.id.tv_rotate).setVisibility(View.GONE);

        // Rewinds any follow animation left from a recycled row before updateFollowStatus decides
        // visibility.
        followView.setProgress(0f);
        updateFollowStatus(holder, entity);
        initVideos(holder, entity);
        initProduct(holder, entity);

        followView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When login is needed, needTriggerLogin starts that flow and the follow request
                // is dropped.
                if (UserRepository.get().needTriggerLogin(mContext)) {
                    return;
                }

                if (mActivity != null) {
                    mActivity.setItemFollowing(entity.userId);
                }
            }
        });

        descView.setOnClickListener(view -> {
            if (mActivity != null) {
                mActivity.toPostDetailActivity();
            }
        });

        avatarView.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.toAuthorHomepageActivity(entity.userId, entity.username);
            }
        });

        layerLikeGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every like path first checks the user-agreement dialog; if that dialog is shown,
                // the tap is consumed. The cast requires this adapter's context to be an Activity.
                if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog((Activity) mContext)) {
                    return;
                }

                // A tap on the like group toggles the state (like or unlike), but only when no
                // login is needed and no other like request is pending.
                if (!UserRepository.get().needTriggerLogin(mContext) && !mIsUpdateLikeStatus) {
                    if (mActivity != null) {
                        mIsUpdateLikeStatus = true;
                        mActivity.setItemLikeState(entity.threadId, !entity.isLiked);
                    }
                }
            }
        });

        commentView.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.showCommentDialog(entity);
            }
        });

        shareView.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.showShareDialog(entity);
            }
        });

        // A double-click can only like, never unlike: already-liked entries return early at the
        // isLiked check.
        likeView.setDoubleClickAndPlayAnimationListener(new CommonSingleListener<Void>() {
            @Override
            public void change(Void data) {
                if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog((Activity) mContext)) {
                    return;
                }

                if (UserRepository.get().needTriggerLogin(mContext) || mIsUpdateLikeStatus) {
                    return;
                }

                if (entity.isLiked) {
                    return;
                }

                if (mActivity != null) {
                    mIsUpdateLikeStatus = true;
                    mActivity.setItemLikeState(entity.threadId, !entity.isLiked);
                }
            }
        });
    }

    /**
     * Requires entity.products to be non-null. The first product fills the card, and the total
     * count is shown beside it.
     */
    private void initProduct(ViewHolder holder, ShortVideoEntity entity) {
        ConstraintLayout clyProduct = holder.getView(R.id.cly_product);
        Layer layerRelatedProduct = holder.getView(R.id.layer_related_product);
        ImageView ivRelatedProduct = holder.getView(R.id.iv_related_product);
        if (entity.products.isEmpty()) {
            clyProduct.setVisibility(View.GONE);
            layerRelatedProduct.setVisibility(View.GONE);
        } else {
            TextView tvProductNum = holder.getView(R.id.tv_product_num);
            tvProductNum.setText(String.valueOf(entity.products.size()));
            clyProduct.setVisibility(View.VISIBLE);

            // The related-products layer is made visible only when there are two or more products;
            // it opens the full list dialog.
            if (entity.products.size() > 1) {
                layerRelatedProduct.setVisibility(View.VISIBLE);
            }

            RecommendProductEntity mainProduct = entity.products.get(0);
            // If the first product is null, the card stays visible, but its fields and click
            // listeners are not rebound for this entity.
            if (mainProduct != null) {
                ImageLoader2.getInstance().loadUrl(mContext, mainProduct.productImage, holder.getView(R.id.iv_product));
                TextView tvProductName = holder.getView(R.id.tv_product_name);
                tvProductName.setText(mainProduct.productName);
                TextView tvProductDesc = holder.getView(R.id.tv_product_desc);
                tvProductDesc.setText(mainProduct.productSkuName);
                TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
                tvOriginalPrice.setText(mainProduct.productCurrencySymbol + mainProduct.productPrice);

                ivRelatedProduct.setOnClickListener(v -> {
                    if (mActivity != null) {
                        mActivity.showProductDialog(entity.threadId, entity.products);
                    }
                });

                // "videodetailed" is passed as the source tag for the product detail page.
                clyProduct.setOnClickListener(view -> LinkUtils.openProductDetailPage((Activity) mContext, mainProduct.productSpuid,
                        mainProduct.productLink, "videodetailed"));
            }
        }
    }

    private void initVideos(ViewHolder holder, ShortVideoEntity entity) {
        ImageView ivCover = holder.getView(R.id.iv_video_cover);
        // A missing poster gets a transparent image, so a recycled row does not show another
        // video's cover.
        if (entity == null || TextUtils.isEmpty(entity.poster)) {
            ivCover.setImageResource(com.lanmenix.community.R.color.transparent);
        } else {
            ImageLoader2.getInstance().loadUrl(mContext, entity.poster, ivCover);
        }

        // The start button and loading animation are hidden at bind time; nothing in this adapter
        // shows them again.
        holder.getView(R.id.iv_video_start).setVisibility(View.GONE);

        holder.getView(R.id.lav_video_loading).setVisibility(View.GONE);
    }

    /**
     * Appends three spaces and puts a VerticalImageSpan with the right-arrow icon over the last
     * one. The first two spaces leave a gap between the text and the arrow.
     */
    private SpannableString lastAddImg(String str) {
        String s = str + "   ";
        SpannableString spanString = new SpannableString(s);
        Drawable imgRight = setImageSize(R.drawable.ic_arrow_right_white, com.lanmenix.community.R.dimen.dp_8,
                com.lanmenix.community.R.dimen.dp_11);
        imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
        spanString.setSpan(new VerticalImageSpan(imgRight), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Decodes the resource and rescales it to the pixel sizes of the two dimension resources. For
     * example, dp_8 by dp_11 gives 8dp by 11dp in pixels.
     */
    private Drawable setImageSize(int imageResource, int imageWidth, int imageHeight) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), imageResource);
        bitmap = Bitmap.createScaledBitmap(bitmap,
                mContext.getResources().getDimensionPixelSize(imageWidth),
                mContext.getResources().getDimensionPixelSize(imageHeight),
                true);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * Truncation runs once, on the next global layout, because the view width is 0 before it is
     * measured. Empty text leaves the view untouched.
     */
    private void toggleEllipsize(TextView textView, int maxNumbersOfLines, String fullText) {
        if (TextUtils.isEmpty(fullText)) {
            return;
        }

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int noOfLines = textView.getPaddingLeft();
                int otherPadding = textView.getPaddingRight();
                TextPaint textPaint = textView.getPaint();
                // room reserved at the end for the appended arrow icon
                float extra = textView.getTextSize() * 3;
                // Budget is the text width across all allowed lines minus three text-heights for
                // the arrow. For example, width 400, paddings 20 and 20, 3 lines and a 40px text
                // size give (400−20−20)×3−120 = 960px.
                float target = (textView.getWidth() - noOfLines - otherPadding) * maxNumbersOfLines - extra;
                // A negative budget, as with a zero width before measurement, falls back to one
                // full view width.
                if (target < 0) {
                    target = textView.getWidth();
                }
                String ellipsizedText = (String) TextUtils.ellipsize(fullText, textPaint, target, TextUtils.TruncateAt.END);
                textView.setText(lastAddImg(ellipsizedText));
                textView.setVisibility(View.VISIBLE);
                // Removing the listener keeps later layout passes from truncating the
                // already-suffixed text again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Hides the follow button when the viewer already follows the author, when they follow each
     * other, or when the author is the current user. Otherwise it shows the button reset to frame
     * 0.
     */
    private void updateFollowStatus(ViewHolder holder, ShortVideoEntity entity) {
        LottieAnimationView ivFollower = holder.getView(R.id.iv_follower);
        if (ivFollower == null) {
            return;
        }
        if (entity.followStatus == CommunityConstants.FollowStatus.FOLLOWING ||
                entity.followStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER ||
                entity.userId.equals(UserRepository.get().getUserId())) {
            ivFollower.setVisibility(View.GONE);
        } else {
            ivFollower.setProgress(0f);
            ivFollower.setVisibility(View.VISIBLE);
        }
    }
}

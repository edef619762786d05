/*
 * Binds each VideoStreamEntity to one full-screen row: the cover, author avatar, like and comment
 * counts, an expandable title and, when present, the first linked product. Taps are turned into
 * calls on the abstract hooks a subclass supplies. Those hooks are onVideoTapped, openComments,
 * openProductDetail, buyProduct, onLike and onUnlike. Like state lives on the entity itself:
 * updateLike changes isLike and likeCount in place, so a later rebind of the same item shows the
 * new values.
 */
package com.rm.community.video.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.model.entity.VideoStreamEntity;
import com.rm.community.video.model.entity.VideoStreamProductEntity;
import com.rm.community.video.view.widget.DoubleClickAndAnimationView;

import java.util.List;

public abstract class VideoStreamAdapter extends CommonAdapter<VideoStreamEntity> {

    public VideoStreamAdapter(Context context, int layoutId, List<VideoStreamEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VideoStreamEntity item, int position) {

        //VIDEO CONTAINER
        //هو المسؤول عن عرض الصورة
        ImageView ivCover = viewHolder.getView(R.id.iv_background);
        // Stretches the cover to the full screen width; if the view has no layout params yet, the
        // width is left as the layout gives it.
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        if (layoutParams != null){
            layoutParams.width = ScreenUtils.getScreenWidth();
            ivCover.setLayoutParams(layoutParams);
        }

        //عرض الصورة
        ImageLoader2.getInstance().loadIntoView(mContext, item.getVideoPoster(), ivCover);
        //زر التشغيل
        ImageView ivPlay = viewHolder.getView(R.id.iv_play);
        // The play icon is hidden in every bound row.
        ivPlay.setVisibility(View.GONE);

        //AVATAR_CONTAINER - الصورة الدائرية صاحبة الفيديو
        ImageLoader2.getInstance().loadUrl(mContext, item.avatar, viewHolder.getView(R.id.iv_avatar));

        //LIKE_CONTAINER
        ImageView likeIconView = viewHolder.getView(R.id.iv_like_num);
        // Views are recycled between rows, so the icon, count and animation visibility are reset
        // from the entity on each bind rather than kept from an earlier item.
        likeIconView.setImageResource(item.isLike ? R.drawable.community_like_video :
                R.drawable.community_like_normal_video);

        TextView likeCountView = viewHolder.getView(R.id.tv_like_num);
        likeCountView.setText(String.valueOf(item.likeCount));

        LottieAnimationView likeAnimation = viewHolder.getView(R.id.iv_like_num_animation);
        likeAnimation.setVisibility(View.GONE);
        //IC_COMMENT_SECTION
        viewHolder.setText(R.id.tv_comment_num, String.valueOf(item.commentCount));

        //NICKNAME_USERNAME_SECTION
        TextView tvNickname = viewHolder.getView(R.id.tv_nickname);
        tvNickname.getPaint().setFakeBoldText(true);
        // The username is shown with an '@' prefix.
        tvNickname.setText("@" + item.username);

        //DISCRIPTION_SECTION
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        // LinkMovementMethod is needed so the ClickableSpan added by setExpandableText receives
        // taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // Passing true starts the title in its shortened form when it is longer than the limit.
        setExpandableText(tvTitle, item.getTitle(), true);

        //EVENT_SECTION
        DoubleClickAndAnimationView doubleClickView = viewHolder.getView(R.id.view_double_click);
        // A double tap that plays the heart animation goes through onDoubleClickLike. A single
        // tap, which the view reports after its 300 ms wait, goes to onVideoTapped.
        doubleClickView.setDoubleClickAndPlayAnimationListener(v -> onDoubleClickLike(item, likeIconView, likeCountView, likeAnimation, v));
        doubleClickView.setOnClickListener(view -> onDoubleClickTap(view));

        // OnSingleClickListener throttles repeated taps so one fast double tap on the icon does not
        // like and immediately unlike.
        likeIconView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                updateLike(likeIconView, likeCountView, likeAnimation, item);
            }
        });
        viewHolder.getView(R.id.iv_comment_num).setOnClickListener(view -> onCommentClick(item, view));
        bindProducts(viewHolder.getConvertView(), item);

    }

    /**
     * A double tap can only like: if the item is already liked it returns without change, so a
     * second double tap never unlikes.
     */
    private void onDoubleClickLike(VideoStreamEntity item, ImageView likeIconView, TextView likeCountView, LottieAnimationView likeAnimation, Void unused) {
        if (item.isLike)
            return;
        updateLike(likeIconView, likeCountView, likeAnimation, item);
    }

    private void onDoubleClickTap(View view) {
        onVideoTapped();
    }

    private void onCommentClick(VideoStreamEntity item, View view) {
        openComments(item);
    }

    private void onProductClick(VideoStreamEntity item, View view) {
        // The guard keeps get(0) from running on a null or empty product list. The click listeners
        // are set even when the goods row is hidden.
        if (item.productEntities == null || item.productEntities.size() == 0)
            return;
        openProductDetail(item.threadId, item.productEntities.get(0).productSpuid);
    }

    private void onBuyClick(VideoStreamEntity item, View view) {
        if (item.productEntities == null || item.productEntities.size() == 0)
            return;
        buyProduct(item.threadId, item.productEntities.get(0).productSpuid);
    }

    public abstract void onVideoTapped();

    public abstract void openComments(VideoStreamEntity item);

    public abstract void openProductDetail(String threadId, String productSpuid);

    public abstract void buyProduct(String threadId, String productSpuid);


    /**
     * Logged-out users are sent to login and nothing changes. That call casts mContext, so the
     * adapter's context must be an Activity. The count is changed before onLike or onUnlike runs,
     * while isLike still holds the old value. The flag is flipped only afterwards.
     */
    private void updateLike(ImageView likeIcon, TextView likeCount, LottieAnimationView likeAnim, VideoStreamEntity item) {

        if (!RmCommunityManager.get().getFunctionListener().isLogin()) {
            RmCommunityManager.get().getFunctionListener().startToLoginActivity((Activity) mContext);
            return;
        }

        if (item.isLike) {
            item.likeCount--;
            onUnlike(item);
            // The Lottie file is split in halves: 0 to 0.5 plays the like effect and 0.5 to 1
            // plays the unlike effect. Progress is reset to the start of the chosen half.
            likeAnim.setMinAndMaxProgress(0.5f, 1.0f);
            likeAnim.setProgress(0.5f);
        } else {
            item.likeCount++;
            onLike(item);
            likeAnim.setMinAndMaxProgress(0f, 0.5f);
            likeAnim.setProgress(0f);
        }
        likeAnim.setVisibility(View.VISIBLE);
        likeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation view is hidden again once playback ends, so it only shows during a
                // toggle.
                likeAnim.setVisibility(View.GONE);
            }
        });
        likeAnim.playAnimation();

        //update ui
        if (item.likeCount < 0) {
            item.likeCount = 0;
        }
        item.isLike = !item.isLike;
        likeCount.setText(String.valueOf(item.likeCount));
        likeIcon.setImageResource(item.isLike ? R.drawable.community_like_video : R.drawable.community_like_normal_video);
    }

    public abstract void onUnlike(VideoStreamEntity item);

    public abstract void onLike(VideoStreamEntity item);

    /**
     * Only the first product is shown. For example, with three products, the image, name and
     * description all come from index 0. An empty description hides its text view instead of
     * leaving a blank line.
     */
    public void bindProducts(View viewHolder, VideoStreamEntity item) {
        //goods
        int goodsCount = item.productEntities == null ? 0 : item.productEntities.size();
        LinearLayout llGoods = viewHolder.findViewById(R.id.ll_goods);
        llGoods.setVisibility(goodsCount > 0 ? View.VISIBLE : View.GONE);
        if (goodsCount > 0) {
            VideoStreamProductEntity product = item.productEntities.get(0);
            ImageLoader2.getInstance().loadUrl(mContext, product.productImage, viewHolder.findViewById(R.id.iv_cover_goods));
            ((TextView) viewHolder.findViewById(R.id.tv_title_goods)).setText(product.productName);
            ((TextView) viewHolder.findViewById(R.id.tv_description_goods)).setText(product.description);
            viewHolder.findViewById(R.id.tv_description_goods).setVisibility(TextUtils.isEmpty(product.description) ? View.GONE : View.VISIBLE);
        }

        llGoods.setOnClickListener(view -> onProductClick(item, view));
        viewHolder.findViewById(R.id.tv_buy_goods).setOnClickListener(view -> onBuyClick(item, view));
    }

    /**
     * The text must not be null, since its length is read at once. When expanded is true, a long
     * text is cut to the limit and followed by " ... " and the "more" label. When it is false, the
     * full text is followed by five spaces and the "put away" label. For example, outside China a
     * 100-character title shows its first 68 characters, then " ... " and "more".
     */
    private void setExpandableText(TextView tv, String text, boolean expanded) {

        // The limit is 34 characters when isChina() is true and 68 otherwise. Text at or under the
        // limit is set as plain text with no toggle.
        int needShowNumWords = RmCommunityManager.get().isChina() ? 34 : 68;
        if (text.length() <= needShowNumWords) {
            tv.setText(text);
            return;
        }

        //end with "more" or "put away".
        String more = mContext.getString(R.string.community_text_more);
        String putAway = mContext.getString(R.string.community_text_put_away);
        String suffix = expanded ? more : putAway;

        //expand / shrink
        String showText = expanded ? (text.substring(0, needShowNumWords) + " ... " + suffix) : (text + "     " + suffix);

        SpannableString spannableString = new SpannableString(showText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (expanded) {
                    // Each tap rebuilds the text with the flag flipped, so the label switches
                    // between "more" and "put away".
                    setExpandableText(tv, text, false);
                } else {
                    setExpandableText(tv, text, true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setFakeBoldText(true);
                // Paints the label bold and white instead of the default link style.
                ds.setColor(mContext.getResources().getColor(com.lanmenix.community.R.color.white));
            }
        };

        // The span runs from the first occurrence of the label to the end of the text, so only the
        // trailing label is tappable.
        int startIndex = showText.indexOf(expanded ? more : putAway);
        int endIndex = showText.length();
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

}

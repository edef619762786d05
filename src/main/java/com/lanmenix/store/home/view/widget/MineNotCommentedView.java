/*
 * Card that invites the user to review a purchased item. bind shows it only for a logged-in user
 * with a non-null item, and only when today's yyyyMMdd date sorts after the date stored at the
 * last send click. When bind shows it, it loads the cover, shows an optional points hint and wires
 * the send button. Tapping send stores today's date, hides the card and opens the review editor,
 * so bind keeps the card hidden for the rest of that day.
 */
package com.lanmenix.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.user.model.entity.MyReviewsEntity;
import com.rm.store.user.view.EditProductReviewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 待评论卡控件
 */
public class MineNotCommentedView extends FrameLayout {

    private ImageView coverImage;// 封面
    private TextView hintView;// 提示文本
    private TextView sendView;// 立即评论

    /**
     * A fixed yyyyMMdd pattern with US locale gives ASCII digit strings of equal length, so plain
     * string comparison orders them by date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public MineNotCommentedView(Context context) {
        this(context, null);
    }

    public MineNotCommentedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineNotCommentedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.store_item_mine_not_commented, null, false);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        // Horizontal dp_16 padding insets the inflated content on both sides.
        setPadding(getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_16), 0,
            getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_16), 0);
        // The view's own params are match-width, wrap-height until a parent replaces them.
        setLayoutParams(layoutParams);
        coverImage = contentView.findViewById(R.id.iv_cover);
        hintView = contentView.findViewById(R.id.tv_hint);
        sendView = contentView.findViewById(R.id.tv_send);
        addView(contentView);
    }

    /**
     * 立即评论
     *
     * @param item 点击卡片数据 {@link MyReviewsEntity}
     * @param v     {@link View}
     */
    private void onSendClick(MyReviewsEntity item, View v) {
        // Saving today's date before leaving is what keeps bind from showing the card again on the
        // same day.
        PreferenceHelper.getInstance().putString(
            "store_not_commented_click_time",
            dateFormat.format(new Date(System.currentTimeMillis())));
        // The card is hidden immediately so it disappears before the next bind runs.
        setVisibility(GONE);
        EditProductReviewActivity.start((Activity) getContext(), item.orderNo,
            item.skuId, item.productId);
    }

    /**
     * 绑定数据
     *
     * @param item 卡片显示数据 {@link MyReviewsEntity}
     */
    public void bind(MyReviewsEntity item) {
        // A logged-out user or a missing item hides the card without touching its contents.
        if (!StoreUserSession.getInstance().isLoggedIn() || item == null) {
            setVisibility(GONE);
            return;
        }
        // With no stored click date, the default sorts before any formatted date, so the card
        // shows.
        String currentTime = dateFormat.format(new Date());
        // 当前日期不晚于上次点击日期，则隐藏入口
        if (currentTime
            .compareTo(PreferenceHelper.getInstance().getString("store_not_commented_click_time", "")) <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        ImageLoader2.getInstance().loadUrl(getContext(), item.skuImageUrl, coverImage);

        // The hint appears only when commentPoints is non-empty and is inserted into the localized
        // template.
        if (TextUtils.isEmpty(item.commentPoints)) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText(String.format(getContext().getString(R.string.store_reviews_not_commented_hint),
                item.commentPoints));
        }

        // The listener captures this bind's item, so a later bind replaces it.
        sendView.setOnClickListener(v -> onSendClick(item, v));
    }
}

/*
 * Binds each answer row on a question's detail screen from a `QADetailAnswerEntity`. A row shows
 * an official or user identity with a matching label style, the answer text, the date, the like
 * count and icon, and an optional level badge. The like button changes the entity in place and
 * then calls `onLikeChanged`. `onLikeChanged` and `toLoginActivity` are empty here, so any request
 * or navigation they lead to comes only from an override.
 */
package com.rm.store.qa.view.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;

import java.util.List;

public class QADetailAnswerAdapter extends CommonAdapter<QADetailAnswerEntity> {

    /**
     * Label and name strings are read once in the constructor and shared by all rows. `selfLabel`
     * marks the user's own non-official answers.
     */
    private String officialLabel = "";
    private String buyerLabel = "";
    private String officialName = "";
    private String selfLabel = "";

    /**
     * Unlike the other adapters, the row layout id is passed in by the caller, so that layout must
     * contain every view id that `convert` looks up.
     */
    public QADetailAnswerAdapter(Context context, int layoutId, List<QADetailAnswerEntity> datas) {
        super(context, layoutId, datas);
        officialLabel = context.getString(R.string.store_qa_official);
        buyerLabel = context.getString(R.string.store_qa_buyer);
        officialName = context.getString(R.string.store_qa_official_name);
        selfLabel = context.getString(R.string.store_qa_me);
    }

    @Override
    protected void convert(ViewHolder holder, QADetailAnswerEntity answer, int postion) {
        TextView labelTv = holder.getView(R.id.tv_answer_label);
        ImageFilterView answerAvIv = holder.getView(R.id.iv_answer);
        TextView name = holder.getView(R.id.tv_answer_name);
        // 是否来自官方
        if (answer.isOfficial()) {
            answerAvIv.setImageResource(R.drawable.store_avatar_grey_bg);
            name.setText(officialName);
            labelTv.setText(officialLabel);
            labelTv.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.white));
            labelTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable
                    .store_common_radius4_333333));
            // 官方问答标签
        } else {
            ImageLoader2.getInstance().loadUrl(mContext, answer.answerUserImageUrl, answerAvIv);
            name.setText(answer.answerUserName);
            labelTv.setText(answer.isMyAnswer ? selfLabel :  buyerLabel);
            labelTv.setTextColor(mContext.getResources().getColor(R.color.store_color_947434));
            labelTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable
                    .store_common_radius4_gradient_fff4db_fcf8eb));
        }
        holder.setText(R.id.tv_answer, answer.answerContent);
        holder.setText(R.id.tv_answer_time, FormatUtil.formatMonthDayYear(answer.answerTime));
        // Shows the like count and icon as stored on the entity when the row is bound. The like
        // click below changes only the entity, so this text and icon refresh only when `convert`
        // runs again.
        holder.setText(R.id.tv_like_num, String.valueOf(answer.likeNum));
        holder.setImageResource(R.id.iv_like, answer.isMyLike ? R.drawable
                .store_reviews_liked : R.drawable.store_reviews_like_normal);

        ImageView ivLevel = holder.getView(R.id.iv_level);
        //设置用户等级
        if (answer.isShowLevel()) {
            ivLevel.setVisibility(View.VISIBLE);
            // Sets the badge to a 37 by 14 shape at a height of 14dp before loading the image.
            // Rows without a level hide the view with GONE.
            new ImageInfo(answer.nicknameLogoUrl).dealWH(37.0F, 14.0F)
                    .refreshViewWHByHeight(ivLevel, DensityUtil.dpToPx(14.0F));
            ImageLoader2.getInstance().loadUrl(mContext, answer.nicknameLogoUrl, ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        // 点赞
        holder.getView(R.id.ll_like).setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // Without a login, the click only calls `toLoginActivity` and the entity stays
                // unchanged.
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    toLoginActivity();
                    return;
                }
                // Flips the like state and moves the count with it. For example, not liked with 3
                // likes becomes liked with 4, and liked with 4 becomes not liked with 3. Then it
                // reports the entity and the position captured at bind time.
                boolean isMyLike = answer.isMyLike;
                answer.isMyLike = !isMyLike;
                if (!isMyLike) {
                    answer.likeNum++;
                } else {
                    answer.likeNum--;
                }
                onLikeChanged(answer, postion);
            }
        });
    }

    /**
     * 点赞发生改变
     */
    public void onLikeChanged(QADetailAnswerEntity detailAnswerEntity, int position) {

    }

    /**
     * 跳转到登陆界面
     */
    public void toLoginActivity() {

    }
}

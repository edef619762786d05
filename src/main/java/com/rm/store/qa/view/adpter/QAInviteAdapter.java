/*
 * Binds each row of the user's invited-questions list from a `QAMyEntity`. A row shows the region
 * badge, the asker (official entries get a grey avatar and the official name), the bold question,
 * an action button, the product image and name, a date line and an optional level badge. Row taps
 * go to an `InviteItemListener` only when the product is still shelved. Otherwise they show an
 * expired-product toast.
 */
package com.rm.store.qa.view.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.qa.model.entity.QAMyEntity;

import java.util.List;

public class QAInviteAdapter extends CommonAdapter<QAMyEntity> {

    /**
     * Read once in the constructor. `timeAndHelpFormat` has one slot that takes the formatted
     * question date.
     */
    private String officialName = "";
    private String timeAndHelpFormat = "";
    private InviteItemListener itemListener;

    public QAInviteAdapter(Context context, List<QAMyEntity> datas) {
        super(context, R.layout.store_item_qa_invite, datas);
        officialName = context.getString(R.string.store_qa_official_name);
        timeAndHelpFormat = context.getString(R.string.store_qa_time_and_help);
    }

    @Override
    protected void convert(ViewHolder holder, QAMyEntity item, int position) {
        // Region picks the badge. Any region that is neither China nor India gets the third
        // drawable.
        ImageView answerTagIv = holder.getView(R.id.iv_question_tag);
        if (RegionHelper.get().isChina()) {
            answerTagIv.setImageResource(R.drawable.store_qa_q_cn);
        } else if (RegionHelper.get().isIndia()) {
            answerTagIv.setImageResource(R.drawable.store_qa_q_in);
        } else {
            answerTagIv.setImageResource(R.drawable.store_qa_q_id);
        }
        ImageView questionIv = holder.getView(R.id.iv_question);
        TextView questionNameTv = holder.getView(R.id.tv_question_name);
        // 是否来自官方
        if (item.isOfficial()) {
            questionIv.setImageResource(R.drawable.store_avatar_grey_bg);
            questionNameTv.setText(officialName);
        } else {
            ImageLoader2.getInstance().loadUrl(mContext, item.questionUserImageUrl, questionIv);
            questionNameTv.setText(item.questionUserName);
        }
        TextView questionTv = holder.getView(R.id.tv_qa_question);
        questionTv.getPaint().setFakeBoldText(true);
        questionTv.setText(item.questionContent);
        // 按钮显示与背景
        TextView answeredTv = holder.getView(R.id.tv_answer);
        answeredTv.getPaint().setFakeBoldText(true);
        // 已回答
        if (item.isAnswer) {
            answeredTv.setText(mContext.getString(R.string.store_qa_view_answer));
            answeredTv.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.black));
            answeredTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable
                    .store_common_radius100_white_stroke_black));
            // 未回答
        } else {
            answeredTv.setText(mContext.getString(R.string.store_qa_invite_want_to_answer));
            answeredTv.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.white));
            answeredTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.store_common_radius100_black));
        }
        // 产品图片
        ImageLoader2.getInstance().loadUrl(mContext, item.firstOverviewUrl, holder.getView(R.id.iv_icon));
        // 产品名称
        holder.setText(R.id.tv_product_name, item.productName);
        // 问答时间
        holder.setText(R.id.tv_question_time, String.format(timeAndHelpFormat, FormatUtil.formatMonthDayYear
                (item.questionTime)));
        ImageView ivLevel = holder.getView(R.id.iv_level);
        //设置用户等级
        if (item.isShowLevel()) {
            ivLevel.setVisibility(View.VISIBLE);
            // Sizes the badge to a 37 by 14 shape at a height of 14dp before loading it. Rows
            // without a level hide the view with GONE.
            new ImageInfo(item.nicknameLogoUrl).dealWH(37.0F, 14.0F)
                    .refreshViewWHByHeight(ivLevel, DensityUtil.dpToPx(14.0F));
            ImageLoader2.getInstance().loadUrl(mContext, item.nicknameLogoUrl, ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    /**
     * 当item被点击
     */
    private void onItemClicked(QAMyEntity item, View v) {
        // Only products whose `isShelfUp` is true reach the listener. With no listener set, a tap
        // on a shelved product does nothing.
        if (item.isShelfUp) {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.store_qa_product_has_expired));
        }
    }

    public void setOnInviteItemListener(InviteItemListener onInviteItemListener) {
        this.itemListener = onInviteItemListener;
    }

    public interface InviteItemListener {

        /**
         * item被点击后事件
         */
        void onItemClick(QAMyEntity item);
    }

}

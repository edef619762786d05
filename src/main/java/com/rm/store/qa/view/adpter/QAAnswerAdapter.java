/*
 * Binds each row of the user's answered-questions list from a `QAMyEntity`. A row shows the region
 * badge, the asker (official entries get a grey avatar and the official name), the bold question,
 * the user's own answer, the product image, name and date, and an optional level badge. Row taps
 * and delete taps go to an `AnswerItemListener`. Taps on a product that is no longer shelved only
 * show a toast.
 */
package com.rm.store.qa.view.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class QAAnswerAdapter extends CommonAdapter<QAMyEntity> {

    /**
     * Both strings are read once in the constructor from the given Context and reused for every
     * row.
     */
    private String officialName = "";
    private String myAnswerFormat = "";
    private AnswerItemListener itemListener;

    public QAAnswerAdapter(Context context, List<QAMyEntity> datas) {
        super(context, R.layout.store_item_qa_answer, datas);
        officialName = context.getString(R.string.store_qa_official_name);
        myAnswerFormat = context.getString(R.string.store_qa_my_answer_colon);
    }

    @Override
    protected void convert(ViewHolder holder, QAMyEntity item, int position) {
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
            // Non-official askers get their own avatar URL and name. Official entries use a fixed
            // grey avatar and the shared official name instead.
            ImageLoader2.getInstance().loadUrl(mContext, item.questionUserImageUrl, questionIv);
            questionNameTv.setText(item.questionUserName);
        }
        TextView questionTv = holder.getView(R.id.tv_qa_question);
        questionTv.getPaint().setFakeBoldText(true);
        questionTv.setText(item.questionContent);
        // 我的回答
        holder.setText(R.id.tv_my_answer, String.format(myAnswerFormat, item.answerContent));
        // 产品图片
        ImageLoader2.getInstance().loadUrl(mContext, item.firstOverviewUrl, holder.getView(R.id.iv_icon));
        // 产品名称
        holder.setText(R.id.tv_product_name, item.productName);
        // 问答时间
        holder.setText(R.id.tv_question_time, FormatUtil.formatMonthDayYear(item.questionTime));
        //设置用户等级
        ImageView ivLevel = holder.getView(R.id.iv_level);
        if (item.isShowLevel()) {
            ivLevel.setVisibility(View.VISIBLE);
            // Sizes the badge view from a 37 by 14 ratio at a height of 14dp before loading the
            // image, so the view keeps that shape. Rows without a level hide it with GONE.
            new ImageInfo(item.nicknameLogoUrl).dealWH(37.0F, 14.0F)
                    .refreshViewWHByHeight(ivLevel, DensityUtil.dpToPx(14.0F));
            ImageLoader2.getInstance().loadUrl(mContext, item.nicknameLogoUrl, ivLevel);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
        // 删除事件
        holder.getView(R.id.iv_delete).setOnClickListener(v -> onDeleteClicked(item, position, v));
    }

    /**
     * 当item被点击
     */
    private void onItemClicked(QAMyEntity item, View v) {
        // Only products whose `isShelfUp` is true reach the listener. Others get an
        // expired-product toast. With no listener set, a shelved product's tap does nothing.
        if (item.isShelfUp) {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.store_qa_product_has_expired));
        }
    }

    /**
     * 当item被删除
     */
    private void onDeleteClicked(QAMyEntity item, int position, View v) {
        // Unlike the row tap, there is no shelf check here. The delete is forwarded whenever a
        // listener is set.
        if (itemListener != null) {
            itemListener.onDeleteClick(item, position);
        }
    }

    public void setOnAnswerItemListener(AnswerItemListener onAnswerItemListener) {
        this.itemListener = onAnswerItemListener;
    }

    public interface AnswerItemListener {

        /**
         * item被点击后事件
         */
        void onItemClick(QAMyEntity item);

        /**
         * 删除事件
         */
        void onDeleteClick(QAMyEntity item, int position);
    }

}

/*
 * Lists the user's own questions with a region-specific question tag, product image and name, an
 * answer count and the question date, and reports taps to a QuestionItemListener. Row taps reach
 * the listener only when the entity's isShelfUp flag is true; otherwise a product-expired toast is
 * shown. Delete taps pass the entity and its bind-time position to the listener, which handles
 * removal from the list.
 */
package com.rm.store.qa.view.adpter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.qa.model.entity.QAMyEntity;

import java.util.List;

/**
 * @Desc 我的问题适配器
 */
public class QAQuestionAdapter extends CommonAdapter<QAMyEntity> {

    private QuestionItemListener listener; // 我的问题事件监听

    /**
     * Singular and plural answer-count formats, read once from string resources in the
     * constructor.
     */
    private String answerNumberFormat = "";
    private String answerNumbersFormat = "";

    public QAQuestionAdapter(Context context, List<QAMyEntity> datas) {
        super(context, R.layout.store_item_qa_question, datas);
        answerNumberFormat = context.getString(R.string.store_qa_answer_number);
        answerNumbersFormat = context.getString(R.string.store_qa_answer_numbers);
    }

    /**
     * 删除点击
     */
    private void onDeleteClick(final QAMyEntity item, final int position, View v) {
        // Without a listener the tap does nothing; position is the value captured when this row
        // was last bound.
        if (listener != null) {
            listener.onDeleteClick(item, position);
        }
    }

    /**
     * 条目点击
     */
    private void onItemClick(QAMyEntity item, View v) {
        // isShelfUp true forwards to the listener; false shows the toast and never calls the
        // listener, whether or not one is set.
        if (item.isShelfUp) {
            // 下架商品不能点击跳转
            if (listener != null) {
                listener.onItemClick(item);
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.store_qa_product_has_expired));
        }
    }

    @Override
    protected void convert(ViewHolder holder, QAMyEntity qaMyEntity, int position) {
        ImageView imageView = holder.getView(R.id.iv_question_tag);
        // China and India get their own question tag drawable; every other region falls through to
        // the third one.
        if (RegionHelper.get().isChina()) {
            imageView.setImageResource(R.drawable.store_qa_q_cn);
        } else if (RegionHelper.get().isIndia()) {
            imageView.setImageResource(R.drawable.store_qa_q_in);
        } else {
            imageView.setImageResource(R.drawable.store_qa_q_id);
        }
        TextView questionView = holder.getView(R.id.tv_qa_question);
        TextPaint paint = questionView.getPaint();
        // The question text is drawn bold by setting the paint flag rather than by changing the
        // typeface.
        paint.setFakeBoldText(true);
        questionView.setText(qaMyEntity.questionContent);
        ImageLoader2.getInstance().loadUrl(mContext, qaMyEntity.firstOverviewUrl, holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_product_name, qaMyEntity.productName);
        TextView answerNumberView = holder.getView(R.id.tv_answer_number);
        int answerNumber = qaMyEntity.showAnswerNum;
        // Exactly one answer uses the singular format; zero and every larger count use the plural,
        // so 0 and 3 both go through answerNumbersFormat.
        if (answerNumber == 1) {
            answerNumberView.setText(String.format(answerNumberFormat, String.valueOf(answerNumber)));
        } else {
            answerNumberView.setText(String.format(answerNumbersFormat, String.valueOf(answerNumber)));
        }
        holder.setText(R.id.tv_question_time, FormatUtil.formatMonthDayYear(qaMyEntity.questionTime));
        // Both click handlers are replaced on every bind, so they capture this row's current
        // entity and position.
        holder.getView(R.id.iv_delete).setOnClickListener(v -> onDeleteClick(qaMyEntity, position,v));
        holder.itemView.setOnClickListener(v -> onItemClick(qaMyEntity,v));
    }

    /**
     * 设置事件监听
     *
     * @param listener
     */
    public void setListener(QuestionItemListener listener) {
        this.listener = listener;
    }

    /**
     * item 事件监听
     */
    public interface QuestionItemListener {

        /**
         * 条目点击
         */
        void onItemClick(QAMyEntity qaMyEntity);

        /**
         * 删除我的问题
         *
         * @param qaMyEntity
         * @param position
         */
        void onDeleteClick(QAMyEntity qaMyEntity, int position);

    }
}

/*
 * Binds question rows into QAListItemView children and forwards their question, like and login
 * events to one ListItemListener set by the owner. A like tap asks the adapter for a payload
 * refresh of that row. The payload bind then redraws only the like count and icon, using the first
 * answer of the entity at that position in mDatas. Row dividers depend on list size: the inner
 * line shows on every row but the last, and the bottom line only on the last.
 */
package com.rm.store.qa.view.adpter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.view.widget.QAListItemView;

import java.util.List;

/**
 * @Desc 问答列表适配器
 */
public class QAListAdapter extends CommonAdapter<QAListEntity> {

    /**
     * Optional; each forwarding callback checks it for null, so events are dropped until
     * setListener is called.
     */
    private ListItemListener listener; // 事件监听

    public QAListAdapter(Context context, int layoutId, List<QAListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QAListEntity entity, int position) {
        QAListItemView qaListItemView = holder.getView(R.id.view_qa_list);
        qaListItemView.bindData(entity, position);
        // Index of the last row, or -1 for a null list; with five rows it is 4, so row 4 hides its
        // inner line and shows the bottom line.
        int size = (mDatas == null ? 0 : mDatas.size()) - 1;
        qaListItemView.setViewLineVISIBLE(position != size);
        qaListItemView.setQAListListener(new QAListItemView.ListItemViewListener() {
            @Override
            public void onQuestionClick(String questionId) {
                if (listener != null) {
                    listener.onQuestionClick(questionId);
                }
            }

            @Override
            public void onLikeClick(String questionId, QADetailAnswerEntity answerEntity, int position) {
                // The non-empty payload routes this rebind to the partial branch of
                // onBindViewHolder below, so only the like state is redrawn; it is requested
                // before the outer listener hears of the click.
                notifyItemChanged(position, "isSuccess");
                if (listener != null) {
                    listener.onLikeClick(questionId, answerEntity, position);
                }
            }

            @Override
            public void toLoginActivity() {
                if (listener != null) {
                    listener.toLoginActivity();
                }
            }
        });
        holder.setVisible(R.id.view_line_bottom, position == size);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal full bind; any payload means a like-only update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新：只更新点赞状态
            QAListEntity qaMyEntity = mDatas.get(position);
            List<QADetailAnswerEntity> answerRspDtos = qaMyEntity.answerRspDtos;
            // Rows without answers have nothing to redraw and are skipped.
            if (answerRspDtos != null && answerRspDtos.size() != 0) {
                QADetailAnswerEntity qaDetailAnswerEntity = qaMyEntity.answerRspDtos.get(0); // 就显示一个回答
                QAListItemView qaListItemView = holder.getView(R.id.view_qa_list);
                qaListItemView.updateLike(qaDetailAnswerEntity);
            }
        }
    }

    /**
     * 设置事件监听
     *
     * @param listener
     */
    public void setListener(ListItemListener listener) {
        this.listener = listener;
    }

    /**
     * item 事件监听
     */
    public interface ListItemListener {
        /**
         * 问题项点击
         *
         * @param questionId
         */
        void onQuestionClick(String questionId);

        /**
         * 点击喜欢
         *
         * @param questionId   问题id
         * @param answerEntity 答案
         * @param position     位置
         */
        void onLikeClick(String questionId, QADetailAnswerEntity answerEntity, int position);

        /**
         * 需要登录
         */
        void toLoginActivity();
    }
}

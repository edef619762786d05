/*
 * Binds the image options of a vote as cards showing a picture loaded from each entity's image
 * URL, its text and, in results mode, its vote count. Multiple- versus single-choice mode, results
 * mode, selectability and the change callback are fixed in the constructor. Taps change the
 * isSelected flags of the shared option list in place and then run the callback, so the caller
 * reads the selection from that list.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.realme2.post.model.entity.VoteOptionEntity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import io.reactivex.functions.Action;

import java.util.List;

public class ImageVoteOptionAdapter extends CommonAdapter<VoteOptionEntity> {
    private final boolean mIsMultiple;
    private final boolean mIsShowResult;
    private final boolean mIsSelectable;
    private final Action mSelectCallback;

    public ImageVoteOptionAdapter(Context context, int layoutId, List<VoteOptionEntity> datas,
                                  boolean isMultiple, boolean isShowResult,
                                  boolean isSelectable, Action selectCallback) {
        super(context, layoutId, datas);
        mIsMultiple = isMultiple;
        mIsShowResult = isShowResult;
        mIsSelectable = isSelectable;
        mSelectCallback = selectCallback;
    }

    @Override
    protected void convert(ViewHolder holder, final VoteOptionEntity entity, final int position) {
        final CardView root = holder.getView(R.id.cv_root);
        final ImageView ivSelect = holder.getView(R.id.iv_image_option_checkbox);
        final ImageView ivImage = holder.getView(R.id.iv_image_option);
        final TextView tvVoteNum = holder.getView(R.id.tv_image_option_result);
        // The card's selected state follows results mode rather than the option, so in results
        // mode every card is drawn selected. The option's own choice shows on the checkbox and the
        // count text.
        root.setSelected(mIsShowResult);
        tvVoteNum.setSelected(entity.isSelected);
        ivSelect.setSelected(entity.isSelected);
        holder.setVisible(R.id.tv_image_option_result, mIsShowResult);
        holder.setText(R.id.tv_image_option_result, mContext
                .getString(R.string.str_vote_num, entity.voteCount));
        if (!mIsShowResult) {//未投票，显示选择框
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setEnabled(true);
        } else {
            if (entity.isSelected) {//已投票，且已选择
                ivSelect.setVisibility(View.VISIBLE);
                ivSelect.setEnabled(false);
            } else {//已投票，未选择
                ivSelect.setVisibility(View.GONE);
                ivSelect.setEnabled(false);
            }
        }
        holder.setText(R.id.tv_image_option, entity.text);
        ImageLoader2.getInstance().loadUrl(mContext, entity.image, ivImage);

        // In results mode, or when selection is off, no click listener is set on the card.
        if (mIsShowResult || !mIsSelectable) {
            return;
        }
        if (mIsMultiple) {//多选
            // Multiple choice flips the tapped option and updates only its checkbox; the card's
            // own selected state is left as it is.
            holder.setOnClickListener(R.id.cv_root, v -> {
                entity.isSelected = !entity.isSelected;
                ivSelect.setSelected(entity.isSelected);
                if (mSelectCallback != null) {
                    try {
                        mSelectCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {//单选
            // Single choice flips the tapped option and clears every other one, so a second tap on
            // the chosen option leaves none chosen. For example, with B chosen, tapping A sets A
            // to true and B to false.
            holder.setOnClickListener(R.id.cv_root, v -> {
                final int size = mDatas.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        mDatas.get(i).isSelected = !mDatas.get(i).isSelected;
                    } else {
                        mDatas.get(i).isSelected = false;
                    }
                }
                // Every row is rebound because the previously chosen option may be on any other
                // row. The callback runs afterwards, and any exception it throws is caught and
                // printed.
                notifyDataSetChanged();
                if (mSelectCallback != null) {
                    try {
                        mSelectCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

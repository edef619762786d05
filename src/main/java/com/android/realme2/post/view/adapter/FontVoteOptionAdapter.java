/*
 * Binds the text options of a vote in single- or multiple-choice mode, chosen once in the
 * constructor. When results are shown, rows are disabled, vote counts appear and only selected
 * rows keep their checkbox. Otherwise, if the adapter is selectable, a tap changes the entities'
 * isSelected flags in place and then runs the callback, so the caller reads the new selection from
 * the shared list.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.realme2.post.model.entity.VoteOptionEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import io.reactivex.functions.Action;

import java.util.List;

public class FontVoteOptionAdapter extends CommonAdapter<VoteOptionEntity> {
    private final boolean mIsMultiple;
    private final boolean mIsShowResult;
    private final boolean mIsSelectable;
    /**
     * Runs after every selection change. Any exception it throws is caught and printed, so a
     * failing callback does not break the click.
     */
    private final Action mSelectCallback;

    public FontVoteOptionAdapter(Context context, int layoutId, List<VoteOptionEntity> datas,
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
        final LinearLayout root = holder.getView(R.id.ll_root);
        final ImageView ivSelect = holder.getView(R.id.iv_font_option);
        root.setSelected(entity.isSelected);
        ivSelect.setSelected(entity.isSelected);
        holder.setVisible(R.id.tv_font_option_result, mIsShowResult);
        if (!mIsShowResult) {//未投票，显示选择框
            root.setEnabled(true);
            ivSelect.setEnabled(true);
            holder.setVisible(R.id.iv_font_option, true);
        } else {
            if (entity.isSelected) {//已投票，且已选择
                root.setEnabled(false);
                ivSelect.setEnabled(false);
                holder.setVisible(R.id.iv_font_option, true);
            } else {//已投票，未选择
                root.setEnabled(false);
                ivSelect.setEnabled(false);
                holder.setVisible(R.id.iv_font_option, false);
            }
        }

        holder.setText(R.id.tv_font_option_result, mContext
                .getString(R.string.str_vote_num, entity.voteCount));
        holder.setText(R.id.tv_font_option, entity.text);

        // In results mode, or when selection is off, no click listener is set, so taps do not
        // change the selection.
        if (mIsShowResult || !mIsSelectable) {
            return;
        }
        if (mIsMultiple) {//多选
            // Multiple choice flips only the tapped option and updates its own row view, so other
            // rows are not rebound.
            holder.setOnClickListener(R.id.ll_root, v -> {
                entity.isSelected = !entity.isSelected;
                root.setSelected(entity.isSelected);
                if (mSelectCallback != null) {
                    try {
                        mSelectCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {//单选
            // Single choice flips the tapped option and clears all the others, so tapping the
            // chosen option leaves none selected. For example, with A selected, tapping C sets A
            // to false and C to true. notifyDataSetChanged then rebinds every row to show the
            // change.
            holder.setOnClickListener(R.id.ll_root, v -> {
                final int size = mDatas.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        mDatas.get(i).isSelected = !mDatas.get(i).isSelected;
                    } else {
                        mDatas.get(i).isSelected = false;
                    }
                }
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

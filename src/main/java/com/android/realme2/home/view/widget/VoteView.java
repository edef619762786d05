/*
 * Renders a poll either as a folded summary card or as a full option list with a vote button.
 * initData works out whether the poll has ended and whether the user has voted, builds the info
 * text and picks the layout. The full layout goes through initOptionData, which marks options
 * already chosen, installs a list that does not scroll with a text or image option adapter, and
 * wires up the button. User actions leave the view only through the VoteListener given to
 * setListener: expanding the folded card, voting with the selected option IDs, or cancelling a
 * vote.
 */
package com.android.realme2.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.post.model.entity.VoteEntity;
import com.android.realme2.post.model.entity.VoteOptionEntity;
import com.android.realme2.post.view.adapter.FontVoteOptionAdapter;
import com.android.realme2.post.view.adapter.ImageVoteOptionAdapter;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ViewVoteBinding;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票view
 */
public class VoteView extends ConstraintLayout {

    private ViewVoteBinding mBinding;
    private Context mContext;
    private VoteListener mListener;


    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        mBinding = ViewVoteBinding.bind(View.inflate(getContext(), R.layout.view_vote, this));
        int dpVertical = mContext.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_12);
        setPadding(0, dpVertical, 0, dpVertical);
        setBackgroundResource(R.drawable.comm_shape_f7f7f7_corner_12dp);
    }

    public void setListener(VoteListener listener) {
        this.mListener = listener;
    }

    /**
     * 初始化数据
     *
     * @param vote     数据
     */
    public void initData(VoteEntity vote, boolean isDetail) {
        boolean isFold = vote.isFoldInList();

        // A poll counts as ended once its end time has passed and as voted when any selection
        // exists; ended or voted polls show the participant count with the end time, while open,
        // unvoted polls show only the end time.
        boolean ended = vote.getEndTimestamp() < System.currentTimeMillis();
        boolean voted = CollectionUtils.isNotEmpty(vote.selections);
        String endTimeStr = vote.getEndTimeFormat();
        String voteInfo;
        if (ended || voted) {
            voteInfo = mContext.getString(R.string.str_vote_info, vote.participateCount, endTimeStr);
        } else {
            voteInfo = mContext.getString(R.string.str_vote_end_time, endTimeStr);
        }


        Group groupItems = mBinding.detailGroup;
        Group groupFold = mBinding.foldGroup;
        View vNow = mBinding.voteNow;
        // The folded card is used only when isDetail is true and the entity asks for folding; with
        // isDetail false the full list always shows, even when isFold is true.
        if (!isFold || !isDetail) {
            // The click listener is cleared so that a view bound earlier in the folded state no
            // longer expands on tap.
            setOnClickListener(null);
            groupItems.setVisibility(VISIBLE);
            groupFold.setVisibility(GONE);
            TextView tvVoteTitle = mBinding.voteTitle;
            TextView tvVoteInfo = mBinding.voteInfo;

            tvVoteTitle.setText(vote.title);
            tvVoteInfo.setText(voteInfo);

            initOptionData(vote, isDetail, ended, voted);
        } else {
            setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.showAllOption();
                }
            });
            vNow.setVisibility(GONE);
            groupItems.setVisibility(GONE);
            groupFold.setVisibility(VISIBLE);
            TextView tvVoteTitle = mBinding.voteTitleFold;
            TextView tvVoteInfo = mBinding.voteInfoFold;
            TextView tvToVote = mBinding.toVoteFold;

            tvVoteTitle.setText(vote.title);
            tvVoteInfo.setText(voteInfo);

            // Ended takes priority over voted, so an ended poll the user voted in reads as ended.
            if (ended) {
                tvToVote.setEnabled(false);
                tvToVote.setText(mContext.getString(R.string.str_end));
            } else if (voted) {
                tvToVote.setEnabled(false);
                tvToVote.setText(mContext.getString(R.string.str_voted));
            } else {
                tvToVote.setEnabled(true);
                tvToVote.setText(mContext.getString(R.string.str_to_vote));
            }
        }
    }

    private void initOptionData(VoteEntity vote, boolean isDetail, boolean isEnd, boolean isVoted) {
        RecyclerView rvList = mBinding.optionList;
        TextView tvVoteNow = mBinding.voteNow;

        // The button is needed outside detail mode, or in detail mode when there are at most three
        // options; e.g. a detail poll with four options hides it.
        boolean needVoteBtn = !isDetail || vote.items.size() <= 3;

        List<VoteOptionEntity> options = vote.items;

        //setOptionSelect
        if (CollectionUtils.isNotEmpty(vote.selections)) {
            for (VoteOptionEntity option : options) {
                option.isSelected = vote.selections.contains(option.id);
            }
        }

        // Passed to the adapter; when run, it enables the button only if some option is selected.
        Action action = () -> tvVoteNow.setEnabled(isOptionSelected(options));

        rvList.setLayoutManager(new FixedLinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Any type other than FONT gets the image adapter; both adapters receive whether the poll
        // is ended or voted.
        if (vote.type == CommunityConstants.VOTE_TYPE.FONT) {
            rvList.setAdapter(new FontVoteOptionAdapter(mContext, R.layout.item_font_vote_option, options,
                    vote.multiple, isEnd || isVoted, needVoteBtn, action));
        } else {
            rvList.setAdapter(new ImageVoteOptionAdapter(mContext, R.layout.item_image_vote_option, options,
                    vote.multiple, isEnd || isVoted, needVoteBtn, action));
        }

        if (!needVoteBtn) {
            tvVoteNow.setVisibility(GONE);
        } else {
            // An ended poll hides the button even where the button would otherwise be needed.
            tvVoteNow.setVisibility(isEnd ? GONE : VISIBLE);
            tvVoteNow.setOnClickListener(v -> {
                // The cast requires the view's context to be an Activity. A click stops early when
                // the agreement dialog is shown or a login is triggered, and the end time is
                // checked again at click time because the poll may have ended since binding.
                boolean showAdditionalFunction = CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog((Activity) getContext());
                if (showAdditionalFunction) {
                    return;
                }
                if (UserRepository.get().needTriggerLogin(mContext)) {
                    return;
                }

                if (mListener != null) {
                    if (vote.getEndTimestamp() < System.currentTimeMillis()) {
                        ToastUtil.show(mContext.getString(R.string.str_vote_end));
                    } else {
                        // isVoted is the value captured at bind time, so a voted poll's button
                        // cancels the vote instead of voting.
                        if (isVoted) {
                            mListener.cancel();
                        } else {
                            List<Long> selectedIds = new ArrayList<>();
                            for (VoteOptionEntity entity : options) {
                                if (entity.isSelected) {
                                    selectedIds.add(entity.id);
                                }
                            }
                            // With nothing selected, a hint toast is shown instead of calling
                            // vote.
                            if (CollectionUtils.isEmpty(selectedIds)) {
                                ToastUtil.show(mContext.getString(R.string.str_vote_select_hint));
                            } else {
                                mListener.vote(selectedIds);
                            }
                        }
                    }
                }
            });
        }


        // The voted state shows the voted label with the selected look; otherwise the button is
        // enabled only when an option is already selected.
        if (isVoted) {
            tvVoteNow.setText(mContext.getString(R.string.str_voted));
            tvVoteNow.setSelected(true);
        } else {
            tvVoteNow.setText(mContext.getString(R.string.str_vote_now));
            tvVoteNow.setSelected(false);
            tvVoteNow.setEnabled(isOptionSelected(options));
        }
    }

    /**
     * Returns true at the first flagged option; an empty list gives false.
     */
    private boolean isOptionSelected(List<VoteOptionEntity> options) {
        for (VoteOptionEntity option : options) {
            if (option.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each callback is fired from a click handler in this view, and only when a listener has been
     * set.
     */
    public interface VoteListener {
        /**
         * 展示所有选项，用于列表中展开
         */
        void showAllOption();

        /**
         * 投票按钮
         *
         * @param selectVoteIds 选中选项的id
         */
        void vote(List<Long> selectVoteIds);

        /**
         * 取消投票
         */
        void cancel();
    }
}

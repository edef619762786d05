/*
 * Shows a bottom dialog with a ranked list of lottery entries and, optionally, the current user's
 * own rank row. The constructor sets a slide-from-bottom window animation, builds the views via
 * initView and loads a format pattern for code counts. updateContent is the entry point for data:
 * it sets the title, stores two display flags, binds the user's row when ranking is shown, and
 * replaces rankList in place before notifying the adapter. The adapter reads those flags on every
 * bind, so the last updateContent call decides which layout each row uses.
 */
package com.rm.store.lottery.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.lottery.model.entity.LotteryRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 抽奖码排行
 **/
public class LotteryRankDialog extends InsetsDialog {

    private Context context;

    private TextView titleText;

    private String codeText;

    // 排名布局
    private ConstraintLayout myRankLayout;

    // 我的头像
    private ImageView avatarView;

    // 昵称
    private TextView userNameText;

    private TextView rankText;

    // 抽奖码一栏 文本
    private TextView lotteryCountText;

    // 获取抽奖码排行
    private List<LotteryRankEntity> rankList = new ArrayList<>();

    private LotteryRankAdapter rankAdapter;

    /**
     * When true, rows show the rank number and code count and hide the single code, and the user's
     * own rank row is visible. When false, rows show the single code and the user's own row is
     * hidden.
     */
    private boolean showRankText;

    /**
     * Toggles the per-row source description.
     */
    private boolean showDescText;

    public LotteryRankDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // getWindow can return null, so the animation is only applied when a window exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        //设置点击外面是否允许消失
        setCancelable(true);
        // A format pattern that both bindRankEntity and each list row fill with lotteryCodeNums.
        // It is set in the constructor, so it is ready before any updateContent call.
        codeText = context.getString(R.string.store_lottery_dialog_code_text);
    }

    /**
     * 我的信息
     */
    private void bindRankEntity(LotteryRankEntity rankEntity) {
        // Fields are read directly, so myRankEntity must be non-null whenever updateContent is
        // called with showRankResult true.
        userNameText.setText(rankEntity.userName);
        rankText.setText(rankEntity.myRank);
        lotteryCountText.setText(String.format(codeText, rankEntity.lotteryCodeNums));
        ImageLoader2.getInstance().loadUrl(context, rankEntity.userAvatar, avatarView);
    }


    public void updateContent(List<LotteryRankEntity> rankData, String title,
                              boolean showRankResult, boolean showDesc, LotteryRankEntity myRankEntity) {
        // A null or empty title is shown as blank text.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        showRankText = showRankResult;
        showDescText = showDesc;
        myRankLayout.setVisibility(showRankText ? View.VISIBLE : View.GONE);
        if (showRankText) {
            bindRankEntity(myRankEntity);
        }
        // The list is replaced in place because the adapter holds this same instance. Null
        // rankData just empties it.
        rankList.clear();
        if (rankData != null) {
            rankList.addAll(rankData);
        }
        // A full notify is needed even when the list is unchanged, so every visible row rebinds
        // with the new flag values.
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_lottery_code_rank,
                null, false);

        titleText = contentView.findViewById(R.id.tv_lottery_dialog_title);

        myRankLayout = contentView.findViewById(R.id.cl_lottery_my_rank_layout);
        avatarView = contentView.findViewById(R.id.iv_rank_user_avatar);
        userNameText = contentView.findViewById(R.id.tv_user_name);
        rankText = contentView.findViewById(R.id.tv_rank_text);
        lotteryCountText = contentView.findViewById(R.id.tv_lottery_count);
        RoundView userAvatarRound = contentView.findViewById(R.id.iv_rank_user_avatar_round);
        userAvatarRound.setRadius(com.lanmenix.base.R.dimen.dp_18);

        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        RecyclerView contentRv = contentView.findViewById(R.id.rv_content);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new LotteryRankAdapter(getContext(), R.layout.store_item_lottery_code_rank,
                rankList);
        contentRv.setAdapter(rankAdapter);

        return contentView;
    }

    /**
     * 适配器
     */
    private class LotteryRankAdapter extends CommonAdapter<LotteryRankEntity> {

        private LotteryRankAdapter(Context context, int layoutId, List<LotteryRankEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Maps source codes 1 to 3 to description strings. Any other value, such as 0 or 4, gives
         * an empty string, so the description view shows no text.
         */
        private String getSourceDesc(int source) {
            switch (source) {
                case 1:
                    return mContext.getString(R.string.store_lottery_task_invite_join_desc_1);
                case 2:
                    return mContext.getString(R.string.store_lottery_task_invite_join_desc_2);
                case 3:
                    return mContext.getString(R.string.store_lottery_task_invite_join_desc_3);
                default:
                    return "";
            }
        }

        @Override
        protected void convert(ViewHolder holder, LotteryRankEntity rank, int position) {

            holder.setVisible(R.id.tv_rank_text, showRankText);
            // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
            holder.setText(R.id.tv_rank_text, String.valueOf(position + 1));
            // Only the first three positions get a medal background.
            switch (position) {
                case 0:
                    holder.setBackgroundRes(R.id.tv_rank_text, R.drawable.store_lottery_rank_ic_1);
                    break;
                case 1:
                    holder.setBackgroundRes(R.id.tv_rank_text, R.drawable.store_lottery_rank_ic_2);
                    break;
                case 2:
                    holder.setBackgroundRes(R.id.tv_rank_text, R.drawable.store_lottery_rank_ic_3);
                    break;
                default:
                    // Resource 0 clears the background, so a recycled view does not keep a medal
                    // from an earlier top-three row.
                    holder.setBackgroundRes(R.id.tv_rank_text, 0);
                    break;
            }

            RoundView userAvatarRound = holder.getView(R.id.iv_rank_user_avatar_round);
            userAvatarRound.setRadius(com.lanmenix.base.R.dimen.dp_18);
            ImageLoader2.getInstance().loadUrl(LotteryRankDialog.this.context, rank.userAvatar,
                    holder.getView(R.id.iv_rank_user_avatar));
            holder.setText(R.id.tv_user_name, rank.userName);
            holder.setVisible(R.id.tv_lottery_desc, showDescText);
            holder.setText(R.id.tv_lottery_desc, getSourceDesc(rank.source));

            // The code and the count views are mutually exclusive: showRankText shows one and
            // hides the other.
            holder.setVisible(R.id.tv_lottery_code, !showRankText);
            holder.setText(R.id.tv_lottery_code, rank.lotteryCode);

            holder.setVisible(R.id.tv_lottery_code_count, showRankText);
            holder.setText(R.id.tv_lottery_code_count, String.format(codeText, rank.lotteryCodeNums));
        }
    }
}

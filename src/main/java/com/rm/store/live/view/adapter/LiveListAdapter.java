/*
 * Binds each live-list row from a LiveListEntity and sends taps to the matching screen or to the
 * host. convert fills the cover, title and introduction, then chooses the state area by
 * liveStatus. A value of 0 shows the notice, its time and a reminder or reserved button. Any other
 * value shows a playing Lottie indicator and a go-now button. A row tap opens the not-started or
 * live screen by status. The action button either asks the OnActionListener to reserve or opens
 * the same screens. setHeaderCount must match the rows placed ahead of the data so that only the
 * first data row gets a top divider.
 */
package com.rm.store.live.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.live.model.entity.LiveListEntity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.live.view.LiveNotStartedActivity;

import java.util.List;

public class LiveListAdapter extends CommonAdapter<LiveListEntity> {

    /**
     * These six strings and colours are resolved once here, so convert does no resource lookups on
     * each bind.
     */
    private final String goNowText;

    private final String reminderText;

    private final String reservedText;

    private final int whiteColor;

    private final int blackColor;

    private final int grayColor;

    /**
     * Optional; while it is null, reserve taps on not-yet-reserved rows do nothing.
     */
    private OnActionListener listener;

    /**
     * Holds the number of header rows ahead of the data; it defaults to 0 and is subtracted from
     * the adapter position in convert.
     */
    private int headerCount;

    /**
     * The context must be an Activity, because openLive casts mContext to Activity when a row or
     * button is tapped.
     */
    public LiveListAdapter(Context context, int layoutId, List<LiveListEntity> datas) {
        super(context, layoutId, datas);
        goNowText = context.getResources().getString(R.string.store_go_now);
        reminderText = context.getResources().getString(R.string.store_live_broadcast_reminder);
        reservedText = context.getResources().getString(R.string.store_live_reserved);
        whiteColor = context.getResources().getColor(com.lanmenix.base.R.color.white);
        blackColor = context.getResources().getColor(com.lanmenix.base.R.color.black);
        grayColor = context.getResources().getColor(R.color.store_color_999999);
    }

    @Override
    protected void convert(ViewHolder holder, LiveListEntity liveListEntity, int position) {
        // With headerCount 1, position 1 gives 0 and shows the line, while position 2 gives 1 and
        // hides it.
        holder.setVisible(R.id.view_line_top, position - headerCount == 0);
        ImageLoader2.getInstance().loadUrl(mContext, liveListEntity.coverImageUrl, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, liveListEntity.title);
        holder.setText(R.id.tv_description, liveListEntity.introduction);
        // Every state-dependent view is hidden first, so a recycled row cannot keep the other
        // branch's visibility.
        holder.setVisible(R.id.ll_state_living, false);
        LottieAnimationView livingView = holder.getView(R.id.lav_living);
        // Called on every bind so that a recycled view does not keep the living animation state of
        // its previous item. The live branch below calls playAnimation() again.
        livingView.pauseAnimation();
        holder.setVisible(R.id.tv_state_notice, false);
        holder.setVisible(R.id.tv_time_notice, false);

        // Only 0 is treated as not started; any other status value, not just one specific code,
        // takes the live branch.
        if (liveListEntity.liveStatus == 0) {
            holder.setVisible(R.id.tv_state_notice, true);
            holder.setVisible(R.id.tv_time_notice, true);
            holder.setText(R.id.tv_time_notice, liveListEntity.getNoticeTimeStr());
            // A reserved item gets the unclickable background, reserved text and gray colour; an
            // unreserved one gets the lv2 background, reminder text and black.
            holder.setBackgroundRes(R.id.tv_action, liveListEntity.isReserve ? com.lanmenix.base.R.drawable.rmbase_common_btn_unclick : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2);
            holder.setText(R.id.tv_action, liveListEntity.isReserve ? reservedText : reminderText);
            holder.setTextColor(R.id.tv_action, liveListEntity.isReserve ? grayColor : blackColor);
        } else {
            holder.setVisible(R.id.ll_state_living, true);
            livingView.playAnimation();
            holder.setBackgroundRes(R.id.tv_action, R.drawable.store_common_radius16_gradient_ff5e47_ff4f25);
            holder.setText(R.id.tv_action, goNowText);
            holder.setTextColor(R.id.tv_action, whiteColor);
        }

        // Both listeners are replaced on every bind, so the captured entity and position always
        // belong to the row now shown.
        holder.getConvertView().setOnClickListener(v -> onEnterLiveClick(liveListEntity, v));
        holder.setOnClickListener(R.id.tv_action, v -> onActionClick(liveListEntity, position, v));
    }

    private void onEnterLiveClick(LiveListEntity entity, View view) {
        openLive(entity);
    }

    /**
     * Reserve is requested only when not started and not yet reserved. A reserved, not-started
     * item opens the not-started screen, and anything else opens the live screen.
     */
    private void onActionClick(LiveListEntity entity, int position, View view) {
        if (entity.liveStatus == 0 && !entity.isReserve) {
            if (listener != null) {
                listener.onReserveClick(entity, position);
            }
        } else {
            openLive(entity);
        }
    }

    private void openLive(LiveListEntity entity) {
        if (entity.liveStatus == 0) {
            LiveNotStartedActivity.start((Activity) mContext, entity.liveBaseId);
        } else {
            LiveActivity.start((Activity) mContext, entity.liveBaseId);
        }
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * The position passed in is the adapter position captured when the row was last bound, which
     * includes headerCount.
     */
    public interface OnActionListener {

        void onLiveClick(LiveListEntity liveEntity, int position);

        void onReserveClick(LiveListEntity liveEntity, int position);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }
}

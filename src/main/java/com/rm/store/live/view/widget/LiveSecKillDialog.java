/*
 * Shows a bottom dialog that lists live-stream flash-sale items and keeps each row's status and
 * countdown current. refreshData fills the adapter's list, syncs server time and starts one
 * CountDownTimer aimed at the latest end time among items in the ready-countdown state. Each tick
 * posts an RxBus key. Every bound row's countdown view subscribes to that key once and rebinds the
 * item stored in its tag. Taps on a buyable row's action button go to the listener set by
 * setSecKillListener, and notifySecKillWithPosition redraws that row afterwards.
 */
package com.rm.store.live.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.LogUtil2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveSecKillListEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播秒杀 dialog
 *
 */
public class LiveSecKillDialog extends InsetsDialog {
    /**
     * Log tag used by logError for failures on the row countdown subscriptions.
     */
    private final static String TAG = "s";

    /**
     * Holds one Disposable per row subscription made in convert; only releaseDisposables disposes
     * them, since cancelling the dialog leaves them alive.
     */
    private ArrayList<Disposable> disposables;

    private RecyclerView recyclerView;

    private LoadBaseView loadBaseView;

    private CommonSingleListener<LiveSecKillListEntity> secKillListener;

    private SecKillAdapter adapter;

    /**
     * Final list handed to the adapter by reference, so refreshData swaps its contents in place
     * instead of replacing it, and the adapter sees the new rows.
     */
    private final List<LiveSecKillListEntity> secKillList = new ArrayList<>();

    /**
     * At most one timer runs at a time, because startCountDown cancels any earlier one before
     * creating a new one.
     */
    private CountDownTimer countDownTimer;

    private LiveDetailEntity liveDetail;

    public LiveSecKillDialog(@NonNull Context context) {
        super(context);
        disposables = new ArrayList<>();
        if (getWindow() != null) {
            // The window animation is set before the content view is attached, so the dialog
            // slides in from the bottom on the first show.
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
        // Cancelling stops the timer and hides the loader but keeps the list and the row
        // subscriptions.
        setOnCancelListener((DialogInterface dialog) -> {
            onDialogCancel(dialog);
        });
    }

    private void onDialogCancel(DialogInterface dialog) {
        cancelCountDown();
        hideLoadingView();
    }

    public void releaseDisposables() {
        if (disposables == null) {
            return;
        }
        // RxBus disposes every subscription in the list; clearing it afterwards stops a second
        // call from disposing them again.
        RxBus.getInstance().disposeList(disposables);
        disposables.clear();
    }

    public void hideLoadingView() {
        if (loadBaseView != null) {
            // The state goes back to SUCCESS before hiding, so a later setVisibility(VISIBLE)
            // without a new state shows no stale loading spinner.
            loadBaseView.setState(LoadBaseView.SUCCESS);
            loadBaseView.setVisibility(View.GONE);
        }
    }

    public void setLiveDetail(LiveDetailEntity data) {
        liveDetail = data;
    }

    @Override
    public View initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_live_seckill_list, null, false);
        // Clicks that reach the root view, not those handled by the list or its rows, cancel the
        // dialog.
        root.setOnClickListener(view -> {
            cancel();
        });

        recyclerView = root.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads its string resources from this context in its constructor, so this
        // context must be non-null by then.
        adapter = new SecKillAdapter(
                getOwnerActivity(), R.layout.store_item_live_dialog_seckill_list, secKillList
        );
        recyclerView.setAdapter(adapter);

        loadBaseView = root.findViewById(R.id.view_base);

        // Supplies the layout that LoadBaseView shows in its NO_DATA state, which refreshData
        // picks for an empty list.
        loadBaseView.setNoDataView(
                LayoutInflater.from(getContext()).inflate(R.layout.store_view_live_sec_kill_dialog_empty, null, false)
        );
        loadBaseView.setVisibility(View.GONE);
        return root;
    }

    public void setSecKillListener(CommonSingleListener<LiveSecKillListEntity> secKillListener) {
        this.secKillListener = secKillListener;
    }

    /**
     * Runs a one-second timer until endTime on the server clock, and each tick makes every
     * subscribed row rebind its status.
     */
    public void startCountDown(long endTime) {
        cancelCountDown();
        // The extra second gives one more tick after endTime. Example: endTime 5000 ms after
        // server now gives 6000 ms, about six ticks; an endTime already past returns without a
        // timer.
        long millisInFuture = endTime - ServerTimeSync.getInstance().getServerTime() + 1000L;
        if (millisInFuture <= 0) {
            return;
        }
        // Posting right away refreshes the rows at once instead of after the first one-second
        // interval.
        RxBus.getInstance().postKey("store_live_sec_kill_dialog_count_down");
        countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onFinish() {
                RxBus.getInstance().postKey("store_live_sec_kill_dialog_count_down");
            }

            @Override
            public void onTick(long l) {
                // While the dialog is hidden, ticks post nothing, so rows stay as they were until
                // it is shown again.
                if (!isShowing()) {
                    return;
                }
                // The server clock decides the end, not the local timer. Once it passes endTime,
                // each tick posts the same key through onFinish.
                if (ServerTimeSync.getInstance().getServerTime() >= endTime) {
                    onFinish();
                } else {
                    RxBus.getInstance().postKey("store_live_sec_kill_dialog_count_down");
                }
            }
        }.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Redraws only the row whose index the click handler saved in notificationPosition; an
     * out-of-range index is ignored.
     */
    public void notifySecKillWithPosition(int position) {
        if (secKillList == null || secKillList.size() == 0) {
            return;
        }
        if (position < 0 || position >= secKillList.size()) {
            return;
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * A null or empty list shows the no-data view and leaves the timer as it was. Otherwise the
     * rows are replaced and the countdown restarts from the new data.
     */
    public void refreshData(List<LiveSecKillListEntity> secKillList) {
        if (secKillList == null || secKillList.size() == 0) {
            // Empty
            recyclerView.setVisibility(View.GONE);
            loadBaseView.setState(LoadBaseView.NO_DATA);
            loadBaseView.setVisibility(View.VISIBLE);
        } else {
            // set data
            loadBaseView.setState(LoadBaseView.SUCCESS);
            loadBaseView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            this.secKillList.clear();
            this.secKillList.addAll(secKillList);
            adapter.notifyDataSetChanged();

            long maxEndTime = 0L;
            for (LiveSecKillListEntity item : secKillList) {
                if (item == null) {
                    continue;
                }
                // Every non-null item overwrites the synced server time, so the last non-null
                // item's serverNowTime is the one that stays.
                ServerTimeSync.getInstance().setServerTime(item.serverNowTime);
                // Only ready-countdown items count. Example: end times 300 and 500 give a single
                // timer to 500, and rows ending earlier are rebound on its ticks.
                if (item.isStatusReadyCountdown() && item.endTime > maxEndTime) {
                    maxEndTime = item.endTime;
                }
            }
            // With no ready-countdown item, maxEndTime stays 0 and no new timer starts.
            if (maxEndTime > 0) {
                startCountDown(maxEndTime);
            }
        }
    }

    @Override
    public void show() {
        // Each show starts in the loading state with the list hidden, until refreshData or
        // hideLoadingView replaces it.
        super.show();
        if (loadBaseView != null) {
            recyclerView.setVisibility(View.GONE);
            loadBaseView.setState(LoadBaseView.LOADING);
            loadBaseView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        if (loadBaseView != null) {
            loadBaseView.setState(LoadBaseView.LOADING);
            loadBaseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one sale item per row and ties each row's countdown view to the shared RxBus key.
     */
    private class SecKillAdapter extends CommonAdapter<LiveSecKillListEntity> {
        private String priceFormat;
        private String notStartText;
        private String instantSpikeText;

        public SecKillAdapter(Context context, int layoutId, List<LiveSecKillListEntity> datas) {
            super(context, layoutId, datas);
            priceFormat = context.getResources().getString(R.string.store_sku_price);
            notStartText = context.getResources().getString(R.string.store_live_sec_kill_not_start_time_text);
            instantSpikeText = context.getResources().getString(R.string.store_live_sec_kill_instant_spike_time_text);
        }

        /**
         * Sets the button text, colours and countdown line for status 0 to 3. Any other value
         * leaves the views as they were last bound.
         */
        private void bindStatus(LiveSecKillListEntity item, TextView tvCountDown, TextView tvInstantSpike) {
            switch (item.status) {
                case 0:
                    tvInstantSpike.setText(mContext.getString(R.string.store_live_sec_kill_not_start));
                    tvInstantSpike.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.white));
                    tvInstantSpike.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_large);
                    if (RegionHelper.get().isChina()) {
                        String nowEnd = FormatUtil.formatDayMonthTimeOrdinal(item.startTime);
                        // Cuts the formatted start time at fixed character positions into the
                        // three placeholders of the not-started text.
                        String month = nowEnd.substring(3, 5);
                        String day = nowEnd.substring(0, 2);
                        String date = nowEnd.substring(7);
                        tvCountDown.setText(String.format(notStartText, month, day, date));
                    } else {
                        // Outside China the whole formatted start time fills the first placeholder
                        // and the other two are empty.
                        tvCountDown.setText(String.format(notStartText,
                                FormatUtil.formatDayMonthTimeOrdinal(item.startTime), "", ""));
                    }
                    tvCountDown.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvInstantSpike.setText(mContext.getString(R.string.store_live_sec_kill_instant_spike));
                    tvInstantSpike.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.white));
                    tvInstantSpike.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_large);
                    // Remaining time is endTime minus the synced server time, formatted anew on
                    // every rebind.
                    tvCountDown.setText(String.format(instantSpikeText, FormatUtil.formatCountDown(mContext,
                            item.endTime - ServerTimeSync.getInstance().getServerTime())));
                    tvCountDown.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvInstantSpike.setText(mContext.getString(R.string.store_live_sec_kill_end));
                    tvInstantSpike.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                    tvInstantSpike.setBackgroundResource(R.drawable.store_common_radius20_e5e5e5);
                    tvCountDown.setVisibility(View.GONE);
                    break;
                case 3:
                    tvInstantSpike.setText(mContext.getString(R.string.store_live_sec_kill_no_stock));
                    tvInstantSpike.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                    tvInstantSpike.setBackgroundResource(R.drawable.store_common_radius20_e5e5e5);
                    tvCountDown.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        protected void convert(ViewHolder holder, LiveSecKillListEntity item, int position) {
            //商品图
            ImageLoader2.getInstance().loadUrl(mContext, item.imgUrl, holder.getView(R.id.iv_cover));
            //商品名
            holder.setText(R.id.tv_title, item.skuName);
            //描述
            holder.setVisible(R.id.tv_description, !TextUtils.isEmpty(item.remark));
            holder.setText(R.id.tv_description, item.remark);

            // percent
            LiveSecKillProgressBar pb = holder.getView(R.id.pb_live_seckill_progress);
            // Progress is a fraction scaled to a whole percent. Example: 0.456 becomes 45, because
            // the cast drops the fraction.
            pb.setCurrentProgress((int) (item.progress * 100));

            TextView countDownView = holder.getView(R.id.tv_count_down);

            TextView priceTextView = holder.getView(R.id.tv_price);
            TextView deletePriceTextView = holder.getView(R.id.tv_price_del);
            priceTextView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(item.secondKillingPrice)));
            // A zero flash price hides the price line.
            priceTextView.setVisibility(item.secondKillingPrice == 0 ? View.GONE : View.VISIBLE);

            deletePriceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            deletePriceTextView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(item.getOriginPrice())));
            // The struck-through original price appears only when the item reports one.
            deletePriceTextView.setVisibility(item.hasOriginPrice() ? View.VISIBLE : View.GONE);

            // instant spike
            TextView tvInstantSpike = holder.getView(R.id.tv_instant_spike);
            tvInstantSpike.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!item.canBuy()) {
                        return;
                    }
                    // Saves the adapter position on the item so the caller can later pass it to
                    // notifySecKillWithPosition.
                    item.notificationPosition = position;
                    if (secKillListener != null) {
                        secKillListener.change(item);
                    }
                }
            });
            bindStatus(item, countDownView, tvInstantSpike);

            // The tag holds the item now bound, so a recycled view's existing subscription rebinds
            // the new item rather than the one it first saw.
            countDownView.setTag(R.id.store_common_count_down_entity, item);
            // A recycled row view keeps its subscription tag, so each view subscribes to the
            // countdown key only once until that subscription is disposed.
            Object subscriptionTag = countDownView.getTag(R.id.store_common_count_down_consumer);
            if (!(subscriptionTag instanceof Disposable) || ((Disposable) subscriptionTag).isDisposed()) {
                // The consumer captures the row's views, not the item, and reads the item from the
                // tag on each event.
                Consumer<String> consumer = (String t) -> {
                    updateCountDown(countDownView, tvInstantSpike, t);
                };
                Disposable disposable = RxBus.getInstance().subscribeKey(
                        "store_live_sec_kill_dialog_count_down",
                        consumer, t -> logError(t)
                );
                // Added to the dialog's list so releaseDisposables can end it together with the
                // others.
                disposables.add(disposable);
                countDownView.setTag(R.id.store_common_count_down_consumer, disposable);
            }
        }

        private void updateCountDown(TextView countDownView, TextView instantSpikeTextView, String tag) throws Exception {
            Object object = countDownView.getTag(R.id.store_common_count_down_entity);
            if (object instanceof LiveSecKillListEntity) {
                LiveSecKillListEntity secKill = (LiveSecKillListEntity) object;
                // The item's status is checked again before rebinding, so the button and text
                // follow the countdown's progress.
                secKill.checkActivityStatus();
                bindStatus(secKill, countDownView, instantSpikeTextView);
            }
        }

        private void logError(Throwable throwable) throws Exception {
            LogUtil2.I(TAG, "throwable:" + throwable);
        }
    }
}

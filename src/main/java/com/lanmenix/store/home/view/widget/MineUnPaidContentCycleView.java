/*
 * Carousel of unpaid orders built on CycleView. setOrderItems stores the orders, and the base
 * class then asks createItemView for each page position. Each page binds cover, countdown and pay
 * button, is tagged with its order and is kept in itemViews. An RxBus key event carrying false
 * rewrites the countdown text on every tagged page. A pay click logs a statistics event, then
 * opens order details for deposit presales or a lazily created payment dialog otherwise. release
 * must be called to cancel that dialog and end the bus subscription.
 */
package com.lanmenix.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.rm.store.R;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.pay.view.PaymentMethodInDialog;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.view.OrderDetailActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待支付订单轮播图控件
 */
public class MineUnPaidContentCycleView extends CycleView {

    /**
     * Created on the first non-presale pay click and reused by later ones until release clears it.
     */
    private PaymentMethodInDialog paymentDialog;
    private List<MyOrderItemEntity> orderItems = new ArrayList<>();
    /**
     * Every page created since the last setOrderItems; the countdown refresh walks this list.
     */
    private List<View> itemViews = new ArrayList<>();
    private Disposable refreshDisposable;

    public MineUnPaidContentCycleView(Context context) {
        this(context, null);
    }

    public MineUnPaidContentCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineUnPaidContentCycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The subscription starts in the constructor and lasts until release disposes it.
        refreshDisposable = RxBus.getInstance().subscribeKeyType("mine_unpaid_order_countdown_refresh",
            Boolean.class, this::onCountDownRefresh, MineUnPaidContentCycleView::onRefreshError);
    }

    /**
     * 轮播卡片点击
     *
     * @param v {@link View}
     */
    private void onPageItemClick(View v) {
        // Does nothing when no page click listener has been set on the base carousel.
        if (pageClickListener != null) {
            pageClickListener.onPageClick((Integer) v.getTag());
        }
    }

    /**
     * 立即支付
     *
     * @param item 点击实体 {@link MyOrderItemEntity}
     * @param v    {@link View}
     */
    private void onPayClick(MyOrderItemEntity item, View v) {
        // The click is reported before either payment path runs, so both paths are counted.
        HashMap<String, String> stringHashMap = StatisticsParamsBuilder.getInstance().buildClickEvent("pay", UserSessionManager.getInstance().isLoggedIn())
            .build();
        stringHashMap.put("type", "unpaidHintPay");
        RmStatisticsHelper.getInstance().onEvent("mineSomeEntranceClickV2",
            "main", stringHashMap);
        // Deposit presales go to order details instead of straight to payment.
        if (isDepositPresale(item)) {
            OrderDetailActivity.start((Activity) getContext(), item.orderNo, item.type);
        } else {
            if (paymentDialog == null) {
                paymentDialog = new PaymentMethodInDialog(getContext());
                paymentDialog.setFromType(false);
            }
            paymentDialog.startPayActivity(item.orderNo, item.payUrl, item.payResultUrl,
                item.phoneAreacode, item.phone, item.items, "orderList");
        }
    }

    /**
     * 倒计时刷新
     *
     * @param refresh 为false时刷新倒计时
     * @throws Exception
     */
    private void onCountDownRefresh(Boolean refresh) throws Exception {
        // Skipped when no pages exist or when the event carries true; only false rewrites the
        // countdowns.
        if (itemViews == null || itemViews.size() == 0 || refresh) {
            return;
        }
        for (View view : itemViews) {
            // Only pages that were bound to an order carry an entity tag; pages created with an
            // empty list are skipped.
            if (view.getTag() != null && view.getTag() instanceof MyOrderItemEntity) {
                updateCountDown(view, (MyOrderItemEntity) view.getTag());
            }
        }
    }

    /**
     * 倒计时刷新出现异常
     *
     * @param e {@link Throwable}
     * @throws Exception
     */
    private static void onRefreshError(Throwable e) throws Exception {
        // 刷新异常时不做处理
    }

    public void setOrderItems(List<MyOrderItemEntity> orderContentItems) {
        orderItems.clear();
        // Old pages are dropped from the refresh list; new ones are registered again as
        // createItemView builds them.
        itemViews.clear();
        if (orderContentItems != null) {
            orderItems.addAll(orderContentItems);
        }
        // Passes true only when exactly one order is present.
        setPageItemDestroyModel(orderItems.size() == 1);
    }

    @Override
    public void release() {
        super.release();
        // The dialog is cancelled and nulled so that a later pay click builds a new one.
        if (paymentDialog != null) {
            paymentDialog.cancel();
            paymentDialog = null;
        }
        if (refreshDisposable != null) {
            // Nulling the handle after disposal makes a second release call skip this step.
            RxBus.getInstance().disposeAll(refreshDisposable);
            refreshDisposable = null;
        }
    }

    @Override
    public View createItemView(CycleEntity entity, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_item_mine_un_paid_content_cycle, viewPager,
            false);
        // The page root handles page clicks, and the pay button below handles payment.
        view.setOnClickListener(v -> onPageItemClick(v));
        ImageView coverImage = view.findViewById(R.id.iv_cover);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        TextView payView = view.findViewById(R.id.tv_pay);
        payView.getPaint().setFakeBoldText(true);

        if (orderItems != null && orderItems.size() > 0) {
            // The position must be below the order count, since it indexes orderItems directly.
            MyOrderItemEntity myOrderItemEntity = orderItems.get(position);
            ImageLoader2.getInstance().loadUrl(getContext(), myOrderItemEntity.getExpensiveImageUrl(), coverImage);
            view.setTag(myOrderItemEntity);
            updateCountDown(view, myOrderItemEntity);
            payView.setOnClickListener(v -> onPayClick(myOrderItemEntity, v));
        }
        // Registered even when left unbound, which is why the refresh loop checks the tag.
        itemViews.add(view);
        return view;
    }

    /**
     * 刷新时间
     *
     * @param pageView the view of page
     * @param item  {@link MyOrderItemEntity}
     */
    private void updateCountDown(View pageView, MyOrderItemEntity item) {
        TextView tvCountDown = pageView.findViewById(R.id.tv_time);
        String countDownTimer = item.getCountDownTimer(getContext());
        String countDown = String.format(getContext().getString(R.string.store_remaining_payment_time), countDownTimer);
        // The resource is expected to end with the time text: for a 20-character result and an
        // 8-character time, characters 12 to 20 are colored.
        int startIndex = countDown.length() - countDownTimer.length();
        SpannableString spannableString = new SpannableString(countDown);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_ff8533)),
            startIndex, countDown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCountDown.setText(spannableString);
    }

    /**
     * 检查是否是定金预售
     *
     * @param entity {@link MyOrderItemEntity}
     * @return true 是定金预售，false不是定金预售
     */
    private boolean isDepositPresale(MyOrderItemEntity entity) {
        OrderDepositPresaleRspEntity orderDepositPresaleRsp = entity.orderDepositPresaleRsp;
        // True only when presale data exists and its balanceStatus equals 11; any other status
        // goes to the payment dialog.
        return orderDepositPresaleRsp != null
            && orderDepositPresaleRsp.balanceStatus == 11;
    }
}

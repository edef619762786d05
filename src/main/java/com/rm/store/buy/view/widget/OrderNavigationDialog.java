/*
 * Shows an order's progress as a vertical timeline inside a bottom-sliding dialog, built from an
 * OrderDetailEntity. bindOrderDetail calls buildNavigation, which chooses the presale, normal or
 * prebook branch and then appends refund nodes when a refund status exists; the resulting list is
 * stored on the entity's navigation field. Each entry then becomes one row in navigationContainer,
 * either by rebinding existing rows or by inflating new ones. Rows must be processed in list
 * order, because each row colours the connector line of the row before it. Status labels are
 * resolved in the constructor, and initView runs there too, so the container exists before any
 * bind call.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.buy.model.entity.OrderNavigationEntity;
import com.rm.store.buy.model.entity.OrderRefundNodeEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.web.EchatActivty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单导航弹窗
 */
public class OrderNavigationDialog extends InsetsDialog {

    /**
     * Parent of the timeline rows; assigned in initView. bindOrderDetail reuses its children when
     * their count equals the new list size.
     */
    private LinearLayout navigationContainer;

    /**
     * Labels at indexes 0 to 4: placed, confirmation, packaging, shipped, delivered. The order
     * matches the normal-order timeline.
     */
    private final String[] normalStatusTexts = new String[5];

    /**
     * Prebook labels: placed, prebook, full paid.
     */
    private final String[] prebookStatusTexts = new String[3];

    /**
     * Index order is requested, issued, manual refund, processing, which differs from the order
     * rows are shown in; addRefundNavigation picks indexes 0, 3, then 1 or 2.
     */
    private final String[] refundStatusTexts = new String[4];

    /**
     * Presale labels: placed, deposit paid, balance paid, packaging, shipped, delivered.
     */
    private final String[] presaleStatusTexts = new String[6];

    public OrderNavigationDialog(@NonNull Context context) {
        super(context);

        // Strings are resolved once, so the add methods only index these arrays.
        normalStatusTexts[0] = getOwnerActivity().getResources().getString(R.string.store_order_placed);
        normalStatusTexts[1] = getOwnerActivity().getResources().getString(R.string.store_order_confirmation);
        normalStatusTexts[2] = getOwnerActivity().getResources().getString(R.string.store_order_packaging);
        normalStatusTexts[3] = getOwnerActivity().getResources().getString(R.string.store_order_shipped);
        normalStatusTexts[4] = getOwnerActivity().getResources().getString(R.string.store_order_delivered);

        prebookStatusTexts[0] = getOwnerActivity().getResources().getString(R.string.store_order_placed);
        prebookStatusTexts[1] = getOwnerActivity().getResources().getString(R.string.store_prebook);
        prebookStatusTexts[2] = getOwnerActivity().getResources().getString(R.string.store_full_paid);

        refundStatusTexts[0] = getOwnerActivity().getResources().getString(R.string.store_refund_requested);
        refundStatusTexts[1] = getOwnerActivity().getResources().getString(R.string.store_refund_issued);
        refundStatusTexts[2] = getOwnerActivity().getResources().getString(R.string.store_manual_refund_required);
        refundStatusTexts[3] = getOwnerActivity().getResources().getString(R.string.store_refund_processing);

        presaleStatusTexts[0] = getOwnerActivity().getResources().getString(R.string.store_order_placed);
        presaleStatusTexts[1] = getOwnerActivity().getResources().getString(R.string.store_deposit_paid);
        presaleStatusTexts[2] = getOwnerActivity().getResources().getString(R.string.store_balance_paid);
        presaleStatusTexts[3] = getOwnerActivity().getResources().getString(R.string.store_order_packaging);
        presaleStatusTexts[4] = getOwnerActivity().getResources().getString(R.string.store_order_shipped);
        presaleStatusTexts[5] = getOwnerActivity().getResources().getString(R.string.store_order_delivered);


        // getWindow can be null, so the bottom slide animation is applied only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = com.rm.store.R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        // initView must run here so navigationContainer is set before bindOrderDetail uses it.
        setContentView(initView());
    }

    /**
     * A timestamp of 0 means the step has not happened. The type argument 0, 1 or 2 marks the
     * first, a middle or the last row, and type 2 hides that row's connector line. The placed row
     * always comes first and is always selected.
     */
    private void addPresaleNavigation(OrderDetailEntity orderDetail, List<OrderNavigationEntity> navigation) {
        navigation.add(new OrderNavigationEntity(presaleStatusTexts[0], orderDetail.createTime, 0, true));
        // Not cancelled: every later step is listed, and a step is selected once its timestamp is
        // set. Only the newest reached step gets STATUS_CURRENT; for example, deposit 1000 with
        // balance, packaging, delivered and finished all 0 makes the deposit row current and
        // leaves the balance row unselected.
        if (orderDetail.cancelledTime == 0) {
            // 已完成支付
            navigation.add(new OrderNavigationEntity(
                            presaleStatusTexts[1],
                            orderDetail.orderDepositPresaleRsp.depositPaidTime,
                            1,
                            orderDetail.orderDepositPresaleRsp.depositPaidTime != 0,
                            orderDetail.orderDepositPresaleRsp.depositPaidTime != 0 && orderDetail.orderDepositPresaleRsp.balancePaidTime == 0 &&
                                    orderDetail.orderPackagingTime == 0 && orderDetail.deliveredTime == 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

            navigation.add(new OrderNavigationEntity(
                            presaleStatusTexts[2],
                            orderDetail.orderDepositPresaleRsp.balancePaidTime,
                            1,
                            orderDetail.orderDepositPresaleRsp.balancePaidTime != 0,
                            orderDetail.orderDepositPresaleRsp.balancePaidTime != 0 && orderDetail.orderPackagingTime == 0 && orderDetail.deliveredTime == 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

            // Packaging counts as reached if any later timestamp is set, so a delivered order with
            // no packaging time still shows this step as done.
            if (RegionHelper.get().isIndia()) {
                // 印度展示包装中状态
                navigation.add(new OrderNavigationEntity(
                        presaleStatusTexts[3],
                        orderDetail.orderPackagingTime,
                        1,
                        orderDetail.orderPackagingTime != 0 || orderDetail.deliveredTime != 0 || orderDetail.finishedTime != 0,
                        orderDetail.orderPackagingTime != 0 && orderDetail.deliveredTime == 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));
            }

            navigation.add(new OrderNavigationEntity(
                    presaleStatusTexts[4],
                    orderDetail.deliveredTime,
                    1,
                    orderDetail.deliveredTime != 0,
                    orderDetail.deliveredTime != 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

            // Delivered row closes the timeline with type 2, so no connector is drawn below it.
            navigation.add(new OrderNavigationEntity(presaleStatusTexts[5], orderDetail.finishedTime, 2, orderDetail.finishedTime != 0));
        } else {
            // Cancelled with a refund timeline: a single confirmation row stands in for all
            // payment steps. It takes the latest set time among delivered, packaging, balance and
            // deposit; for example, delivered 0, packaging 500 and balance 300 gives 500.
            if (!orderDetail.refundTimeline.isEmpty()) {
                // 订单有售后时间线
                long time = 0;
                if (orderDetail.deliveredTime != 0) {
                    time = orderDetail.deliveredTime;
                } else if (orderDetail.orderPackagingTime != 0) {
                    time = orderDetail.orderPackagingTime;
                } else if (orderDetail.orderDepositPresaleRsp.balancePaidTime != 0) {
                    time = orderDetail.orderDepositPresaleRsp.balancePaidTime;
                } else if (orderDetail.orderDepositPresaleRsp.depositPaidTime != 0) {
                    time = orderDetail.orderDepositPresaleRsp.depositPaidTime;
                }
                navigation.add(new OrderNavigationEntity(normalStatusTexts[1], time, 1, true));
                // Packaging is shown here only when both packaging and delivered times are set.
                if (RegionHelper.get().isIndia() && orderDetail.orderPackagingTime != 0 && orderDetail.deliveredTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[3], orderDetail.orderPackagingTime, 1, true));
                }
                if (orderDetail.deliveredTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[4], orderDetail.deliveredTime, 1, true));
                }
            } else {
                // 订单有完成支付的状态
                if (orderDetail.orderDepositPresaleRsp.depositPaidTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[1], orderDetail.orderDepositPresaleRsp.depositPaidTime, 1, true));
                }
                if (orderDetail.orderDepositPresaleRsp.balancePaidTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[2], orderDetail.orderDepositPresaleRsp.balancePaidTime, 1, true));
                }
                if (RegionHelper.get().isIndia() && orderDetail.orderPackagingTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[3], orderDetail.orderPackagingTime, 1, true));
                }
                if (orderDetail.deliveredTime != 0) {
                    navigation.add(new OrderNavigationEntity(presaleStatusTexts[4], orderDetail.deliveredTime, 1, true));
                }
            }
            // 已取消
            navigation.add(new OrderNavigationEntity(
                    getOwnerActivity().getResources().getString(R.string.store_order_cancelled),
                    orderDetail.cancelledTime,
                    99 == orderDetail.orderStatus && !TextUtils.isEmpty(orderDetail.refundStatus) ?
                            1 : 2,
                    true, 1));
        }
    }

    /**
     * 添加退款节点
     *
     * @param orderDetail 订单详情
     * @param navigation  订单导航
     */
    private void addRefundNavigation(OrderDetailEntity orderDetail, List<OrderNavigationEntity> navigation) {
        // Appends refund rows after the order rows. Relies on refundTimeline being non-null, since
        // isEmpty is called on it directly.
        if (orderDetail.refundTimeline.isEmpty()) {
            // 不存在时间线直接返回
            return;
        }
        // One slot per refund status code. Codes, as read by the loop below: "0" requested, "3"
        // processing, "1" issued, "2" manual refund.
        OrderRefundNodeEntity refundRequestTimeNode = null;
        OrderRefundNodeEntity refundProcessingTimeNode = null;
        OrderRefundNodeEntity refundIssuedTimeNode = null;
        OrderRefundNodeEntity manualRefundTimeNode = null;
        // If a code appears more than once, the later node overwrites the earlier one, so the last
        // match wins.
        for (int i = 0; i < orderDetail.refundTimeline.size(); i++) {
            // 获取各状态节点
            OrderRefundNodeEntity refundTimeNode = orderDetail.refundTimeline.get(i);
            // The independent ifs work because each node has one status, so at most one slot
            // changes per pass.
            if ("0".equals(refundTimeNode.refundStatus)) {
                // 发起申请
                refundRequestTimeNode = refundTimeNode;
            }
            if ("3".equals(refundTimeNode.refundStatus)) {
                // 退款处理中
                refundProcessingTimeNode = refundTimeNode;
            }
            if ("1".equals(refundTimeNode.refundStatus)) {
                // 退款已发放
                refundIssuedTimeNode = refundTimeNode;
            }
            if ("2".equals(refundTimeNode.refundStatus)) {
                // 需手动退款
                manualRefundTimeNode = refundTimeNode;
            }
        }

        // 发起申请
        navigation.add(new OrderNavigationEntity(
                refundStatusTexts[0],
                refundRequestTimeNode != null ? refundRequestTimeNode.time : 0,
                1,
                true,
                "0".equals(orderDetail.refundStatus) ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

        // The processing row is left out when the current status is "2" (manual). It is selected
        // for every status except "0", and is current only for "3".
        if (!"2".equals(orderDetail.refundStatus)) {
            // 退款处理中
            navigation.add(new OrderNavigationEntity(
                    refundStatusTexts[3],
                    refundProcessingTimeNode != null ? refundProcessingTimeNode.time : 0,
                    1,
                    !"0".equals(orderDetail.refundStatus),
                    "3".equals(orderDetail.refundStatus) ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));
        }

        // When neither final node exists, an unselected placeholder "issued" row with type 2
        // closes the timeline.
        if (manualRefundTimeNode == null && refundIssuedTimeNode == null) {
            // 退款未完成
            navigation.add(new OrderNavigationEntity(
                    refundStatusTexts[1], 0, 2, false));
        }

        // 是否需要手动退款
        if (manualRefundTimeNode != null) {
            // Manual refund row gets STATUS_FINISH, which overrides the check icon with the finish
            // icon. If an issued node also exists, both rows are appended with type 2.
            OrderNavigationEntity baseOrderNavigation = new OrderNavigationEntity(
                    refundStatusTexts[2], manualRefundTimeNode.time,
                    2, true,
                    OrderNavigationEntity.STATUS_FINISH);
            baseOrderNavigation.remark = getOwnerActivity().getResources().getString(R.string.store_contact_cs_complete_refund);
            // isContact makes createNavigationItemView or bindNavigationItemView show ll_contact,
            // which opens the chat screen.
            baseOrderNavigation.isContact = true;
            navigation.add(baseOrderNavigation);
        }

        // 已退款
        if (refundIssuedTimeNode != null) {
            // The remark is shown under the date because the row is selected and has a time.
            OrderNavigationEntity baseOrderNavigation = new OrderNavigationEntity(
                    refundStatusTexts[1],
                    refundIssuedTimeNode.time, 2, true);
            baseOrderNavigation.remark = getOwnerActivity().getResources().getString(R.string.store_expected_arrival_time);
            navigation.add(baseOrderNavigation);
        }
    }

    /**
     * Prebook orders have placed, prebook and full-paid steps; none of them use STATUS_CURRENT.
     */
    private void addPrebookNavigation(OrderDetailEntity orderDetail, List<OrderNavigationEntity> navigation) {
        // 已下单
        navigation.add(new OrderNavigationEntity(prebookStatusTexts[0], orderDetail.createTime, 0, true));

        // Not cancelled: the prebook and full-paid rows are selected only when paidTime and
        // finishedTime, respectively, are set.
        if (orderDetail.cancelledTime == 0) {
            // 已完成支付
            navigation.add(new OrderNavigationEntity(
                            prebookStatusTexts[1],
                            orderDetail.paidTime,
                            1,
                            orderDetail.paidTime != 0));

            navigation.add(new OrderNavigationEntity(
                            prebookStatusTexts[2],
                            orderDetail.finishedTime,
                            2,
                            orderDetail.finishedTime != 0
                    ));
        } else {
            // Cancelled: the paid row appears only if payment happened, followed by the cancelled
            // row as the last node.
            if (orderDetail.paidTime != 0) {
                // 已支付
                navigation.add(new OrderNavigationEntity(prebookStatusTexts[1], orderDetail.paidTime, 1, true));
            }
            // 已取消
            navigation.add(new OrderNavigationEntity(
                            getOwnerActivity().getResources().getString(R.string.store_order_cancelled),
                            orderDetail.cancelledTime,
                            2,
                            true
                    ));
        }
    }

    /**
     * Builds the timeline for a standard order.
     */
    private void addNormalNavigation(OrderDetailEntity orderDetail, List<OrderNavigationEntity> navigation) {
        // Placed is current only while the order is unpaid and not cancelled.
        navigation.add(new OrderNavigationEntity(
                        normalStatusTexts[0],
                        orderDetail.createTime,
                        0,
                        true,
                        orderDetail.paidTime == 0 && orderDetail.cancelledTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

        // Not cancelled: confirmation is current after payment until packaging, delivery or finish
        // is recorded.
        if (orderDetail.cancelledTime == 0) {
            // 已完成支付
            navigation.add(new OrderNavigationEntity(
                            normalStatusTexts[1],
                            orderDetail.paidTime,
                            1,
                            orderDetail.paidTime != 0,
                            orderDetail.paidTime != 0 && orderDetail.orderPackagingTime == 0 && orderDetail.deliveredTime == 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));

            // purchaseType 14 skips the packaging and shipped rows entirely, so confirmation leads
            // straight into the final row.
            if (orderDetail.purchaseType != 14) {
                if (RegionHelper.get().isIndia()) {
                    // 印度展示包装中状态
                    navigation.add(new OrderNavigationEntity(
                            normalStatusTexts[2],
                            orderDetail.orderPackagingTime,
                            1,
                            orderDetail.orderPackagingTime != 0 || orderDetail.deliveredTime != 0 || orderDetail.finishedTime != 0,
                            orderDetail.orderPackagingTime != 0 && orderDetail.deliveredTime == 0 && orderDetail.finishedTime == 0 ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));
                }


                // Shipped is selected when delivered or finished is set. It is current only when
                // there is no refund timeline, because otherwise the refund rows carry the current
                // marker.
                navigation.add(new OrderNavigationEntity(
                        normalStatusTexts[3],
                        orderDetail.deliveredTime,
                        1,
                        orderDetail.deliveredTime != 0 || orderDetail.finishedTime != 0,
                        orderDetail.deliveredTime != 0 && orderDetail.finishedTime == 0 && orderDetail.refundTimeline.isEmpty() ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT));
            }

            // The final row is delivered when there is no refund timeline; otherwise a cancelled
            // row marked STATUS_FINISH takes its place.
            if (orderDetail.refundTimeline.isEmpty()) {
                // 无售后时间线，展示完成
                OrderNavigationEntity baseOrderNavigation = new OrderNavigationEntity(
                        normalStatusTexts[4],
                        orderDetail.finishedTime,
                        2,
                        orderDetail.finishedTime != 0);
                // The ETA remark is added only when a maximum ETA is known and the order is not
                // yet finished.
                if (orderDetail.etaMaxDays != 0 && orderDetail.finishedTime == 0) {
                    // etaDay is in milliseconds; it converts the day count from
                    // FormatUtil.etaDays(max, min).
                    long etaDay = FormatUtil.daysToMillis(FormatUtil.etaDays(orderDetail.etaMaxDays, orderDetail.etaMinDays));
                    // 预计送达时间
                    String etaTimeHint = getOwnerActivity().getResources().getString(R.string.store_estimated_delivery);
                    // For statuses 21, 31 and 40 the date is server time plus etaDay. For 41 it is
                    // counted from deliveredTime, and becomes "/" once the device clock passes
                    // deliveredTime + etaDay; for example, deliveredTime T and etaDay of 3 days
                    // gives "/" after T + 3 days. If ofdTime is set, a delivered hint is shown
                    // instead. Any other status shows "/".
                    switch (orderDetail.orderStatus) {
                        case 21:
                        case 31:
                        case 40:
                            baseOrderNavigation.remark = String.format("%1$s %2$s", etaTimeHint, FormatUtil.formatMonthDayYear(ServerTimeSync.getInstance().getServerTime() + etaDay));
                            break;
                        case 41:
                            baseOrderNavigation.remark = System.currentTimeMillis() > orderDetail.deliveredTime + etaDay ? "/" : orderDetail.ofdTime == 0 ?
                                    String.format("%1$s %2$s", etaTimeHint, FormatUtil.formatMonthDayYear(orderDetail.deliveredTime + etaDay)) :
                                    getOwnerActivity().getResources().getString(R.string.store_order_delivered_hint);
                            break;
                        default:
                            baseOrderNavigation.remark = "/";
                            break;
                    }
                }
                navigation.add(baseOrderNavigation);
            } else {
                // 订单存在售后时间线
                navigation.add(new OrderNavigationEntity(
                        getOwnerActivity().getResources().getString(R.string.store_order_cancelled),
                        orderDetail.cancelledTime,
                        1,
                        true,
                        OrderNavigationEntity.STATUS_FINISH));
            }
        } else {
            // Cancelled standard order: only the steps that were reached are listed, and the
            // cancelled row comes last.
            if (orderDetail.paidTime != 0) {
                navigation.add(new OrderNavigationEntity(normalStatusTexts[1], orderDetail.paidTime, 1, true));
            }

            // Packaging is shown only if delivery also happened and the purchase type is not 14,
            // matching the rule in the not-cancelled branch.
            if (RegionHelper.get().isIndia() && orderDetail.orderPackagingTime != 0 && orderDetail.deliveredTime != 0 && orderDetail.purchaseType != 14) {
                navigation.add(new OrderNavigationEntity(normalStatusTexts[2], orderDetail.orderPackagingTime, 1, true));
            }

            if (orderDetail.deliveredTime != 0 && orderDetail.purchaseType != 14) {
                navigation.add(new OrderNavigationEntity(normalStatusTexts[3], orderDetail.deliveredTime, 1, true));
            }
            // 已取消
            navigation.add(new OrderNavigationEntity(
                            getOwnerActivity().getResources().getString(R.string.store_order_cancelled),
                            orderDetail.cancelledTime,
                            99 == orderDetail.orderStatus && !TextUtils.isEmpty(orderDetail.refundStatus) ?
                                    1 : 2,
                            true, 1));
        }
    }

    /**
     * Type 1 uses the presale builder when deposit data exists and the normal builder otherwise.
     * Type 2 uses the prebook builder. Any other type gets no order rows, only refund rows if a
     * refund status exists. The list replaces any earlier orderDetail.navigation.
     */
    private void buildNavigation(OrderDetailEntity orderDetail) {
        List<OrderNavigationEntity> navigation = new ArrayList<>();

        if (orderDetail.type == 1) {
            if (orderDetail.orderDepositPresaleRsp != null) {
                // 有订金支付信息
                addPresaleNavigation(orderDetail, navigation);
            } else {
                addNormalNavigation(orderDetail, navigation);
            }
        } else if (orderDetail.type == 2) {
            addPrebookNavigation(orderDetail, navigation);
        }

        if (!TextUtils.isEmpty(orderDetail.refundStatus)) {
            addRefundNavigation(orderDetail, navigation);
        }

        orderDetail.navigation = navigation;
    }


    /**
     * 创建导航Item View
     */
    private View createNavigationItemView(OrderNavigationEntity entity, ImageView lastImageView) {
        // Inflated without a parent; bindOrderDetail attaches the view to navigationContainer
        // afterwards.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_order_detail_navigation, null, false);

        ImageView rv_line = view.findViewById(R.id.lv_line);
        ImageView lv_select = view.findViewById(R.id.lv_select);
        TextView tv_content_text = view.findViewById(R.id.tv_content_text);
        tv_content_text.getPaint().setFakeBoldText(true);
        TextView tv_time = view.findViewById(R.id.tv_time);

        // Type 2 (last row) hides its own connector line.
        rv_line.setVisibility(entity.type == 2 ? View.INVISIBLE : View.VISIBLE);
        // The previous row's line is coloured by this row's state, so the segment between two rows
        // is black only when the lower one is reached.
        if (lastImageView != null) {
            lastImageView.setImageResource(entity.isSelect ? com.lanmenix.base.R.color.color_000000 : R.color.store_color_e2e2e2);
        }

        // statusType, when FINISH or CURRENT, replaces the plain check or uncheck icon set here.
        lv_select.setImageResource(entity.isSelect ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        if (entity.statusType == OrderNavigationEntity.STATUS_FINISH) {
            // 此节点完成
            lv_select.setImageResource(R.drawable.store_common_oval2_finish);
        } else if (entity.statusType == OrderNavigationEntity.STATUS_CURRENT) {
            // 此节点当前
            lv_select.setImageResource(R.drawable.store_common_oval2_current);
        }
        tv_content_text.setText(entity.name);
        tv_content_text.setTextColor(entity.isSelect ? getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_000000)
                : getOwnerActivity().getResources().getColor(R.color.store_color_666666));


        LinearLayout ll_contact = view.findViewById(R.id.ll_contact);
        ll_contact.setVisibility(entity.isContact ? View.VISIBLE : View.GONE);
        // The listener is set even when the contact area is hidden, because a GONE view receives
        // no clicks.
        ll_contact.setOnClickListener(v -> onContactClick(v));
        String timeText;
        // Selected with a time and a remark shows the date, a newline, then the remark. Selected
        // without a time shows the remark or nothing. Unselected rows never show a date, only the
        // remark if there is one.
        if (entity.isSelect && entity.time != 0 && !TextUtils.isEmpty(entity.remark)) {
            // 选中状态下，且显示日期及提示语（换行展示）
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(entity.time) + "\n" + entity.remark;
        } else if (entity.isSelect) {
            // 选中状态下，显示日期
            timeText = entity.time != 0 ? FormatUtil.formatMonthDayYearTimeAbbr(entity.time) : !TextUtils.isEmpty(entity.remark) ? entity.remark : "";
        } else {
            // 未选中，不显示日期，显示提示语
            timeText = !TextUtils.isEmpty(entity.remark) ? entity.remark : "";
        }
        tv_time.setText(timeText);

        return view;
    }

    /**
     * 联系点击效果
     */
    private void onContactClick(View view) {
        // Opens the chat screen from the owner activity.
        EchatActivty.start(getOwnerActivity(), 1, "");
    }

    /**
     * Same rendering as createNavigationItemView, applied to an existing row; the two must be kept
     * in sync, or reused rows will look different from new ones.
     */
    private void bindNavigationItemView(View view, OrderNavigationEntity entity, ImageView lastImageView) {
        ImageView rv_line = view.findViewById(R.id.lv_line);
        ImageView lv_select = view.findViewById(R.id.lv_select);
        TextView tv_content_text = view.findViewById(R.id.tv_content_text);
        tv_content_text.getPaint().setFakeBoldText(true);
        TextView tv_time = view.findViewById(R.id.tv_time);

        // Re-applied on every bind, because a reused row may have been the last one before.
        rv_line.setVisibility(entity.type == 2 ? View.INVISIBLE : View.VISIBLE);
        if (lastImageView != null) {
            lastImageView.setImageResource(entity.isSelect ? com.lanmenix.base.R.color.color_000000 : R.color.store_color_e2e2e2);
        }

        lv_select.setImageResource(entity.isSelect ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        if (entity.statusType == OrderNavigationEntity.STATUS_FINISH) {
            // 此节点完成
            lv_select.setImageResource(R.drawable.store_common_oval2_finish);
        } else if (entity.statusType == OrderNavigationEntity.STATUS_CURRENT) {
            // 此节点当前
            lv_select.setImageResource(R.drawable.store_common_oval2_current);
        }
        tv_content_text.setText(entity.name);
        tv_content_text.setTextColor(entity.isSelect ? getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_000000)
                : getOwnerActivity().getResources().getColor(R.color.store_color_666666));

        LinearLayout ll_contact = view.findViewById(R.id.ll_contact);
        ll_contact.setVisibility(entity.isContact ? View.VISIBLE : View.GONE);
        ll_contact.setOnClickListener(v -> onContactClick(v));
        String timeText;
        if (entity.isSelect && entity.time != 0 && !TextUtils.isEmpty(entity.remark)) {
            // 选中状态下，且显示日期及提示语（换行展示）
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(entity.time) + "\n" + entity.remark;
        } else if (entity.isSelect) {
            // 选中状态下，显示日期
            timeText = entity.time != 0 ? FormatUtil.formatMonthDayYearTimeAbbr(entity.time) : !TextUtils.isEmpty(entity.remark) ? entity.remark : "";
        } else {
            // 未选中，不显示日期，显示提示语
            timeText = !TextUtils.isEmpty(entity.remark) ? entity.remark : "";
        }
        tv_time.setText(timeText);
    }

    /**
     * 初始化View
     */
    @Override
    public View initView() {
        // 根布局
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_order_detail_navigation, null, false);

        // Title drawn with fake bold through the paint, not a bold typeface.
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);

        // 关闭
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        // 背景
        contentView.findViewById(R.id.fl_dialog_bg).setOnClickListener(v -> cancel());
        // 内容区域
        navigationContainer = contentView.findViewById(R.id.ll_order_navigation_content);
        // Also called from the constructor, so it must not depend on any order data.
        return contentView;
    }

    /**
     * 绑定订单详情
     */
    public void bindOrderDetail(OrderDetailEntity orderDetail) {
        // With no order data the dialog closes instead of showing an empty timeline.
        if (orderDetail == null) {
            cancel();
            return;
        }
        // 构建订单导航
        buildNavigation(orderDetail);

        // When the row count is unchanged, existing rows are rebound in place; otherwise all rows
        // are removed and inflated again. Both paths pass the previous row's line view along so
        // connector colours come out the same.
        if (orderDetail.navigation.size() == navigationContainer.getChildCount()) {
            ImageView lastImageView = null;
            for (int i = 0; i < orderDetail.navigation.size(); i++) {
                View childAt = navigationContainer.getChildAt(i);
                bindNavigationItemView(childAt, orderDetail.navigation.get(i), lastImageView);
                // Kept for the next iteration, whose entity decides this line's colour.
                lastImageView = childAt.findViewById(R.id.lv_line);
            }
        } else {
            navigationContainer.removeAllViews();
            ImageView lastImageView = null;
            for (OrderNavigationEntity entity : orderDetail.navigation) {
                View view = createNavigationItemView(entity, lastImageView);
                navigationContainer.addView(view);
                lastImageView = view.findViewById(R.id.lv_line);
            }
        }
    }
}

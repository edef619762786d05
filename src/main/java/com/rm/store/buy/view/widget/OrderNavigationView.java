/*
 * Renders an order's progress as a vertical timeline of step rows inside a LinearLayout.
 * updateNavigation takes an OrderDetailEntity, asks buildNavigationEntities for node entities, and
 * then either rebinds the existing rows or inflates new ones. The builder picks a flow from the
 * order type and from whether deposit-presale data is present, and appends refund nodes when a
 * refund status exists. It then normally cuts the list down to two adjacent nodes around the
 * current progress. Each row colours the previous row's connector line from its own selection
 * state, so rows are bound strictly in list order.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.buy.model.entity.OrderNavigationEntity;
import com.rm.store.buy.model.entity.OrderRefundNodeEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单进度
 */
public class OrderNavigationView extends LinearLayout {

    /**
     * Labels for the plain delivery flow, read by index (0 placed, 1 confirmation, 2 packaging, 3
     * shipped, 4 delivered), so reordering entries changes which step gets which label. Field
     * initializers run after the LinearLayout super constructor, which is why getResources() is
     * usable here.
     */
    private final String[] deliveryStepNames = new String[]{
            getResources().getString(R.string.store_order_placed),
            getResources().getString(R.string.store_order_confirmation),
            getResources().getString(R.string.store_order_packaging),
            getResources().getString(R.string.store_order_shipped),
            getResources().getString(R.string.store_order_delivered)
    };

    /**
     * Labels for the prebook flow, read by addPrebookNodes at indexes 0 to 2.
     */
    private final String[] prebookStepNames = new String[]{
            getResources().getString(R.string.store_order_placed),
            getResources().getString(R.string.store_prebook),
            getResources().getString(R.string.store_full_paid)
    };

    /**
     * Array order differs from display order: addRefundNodes shows index 0 (requested), then 3
     * (processing), then 1 (issued) or 2 (manual refund).
     */
    private final String[] refundStepNames = new String[]{
            getResources().getString(R.string.store_refund_requested),
            getResources().getString(R.string.store_refund_issued),
            getResources().getString(R.string.store_manual_refund_required),
            getResources().getString(R.string.store_refund_processing)
    };

    /**
     * Deposit-presale labels, indexes 0 to 5; addDepositPresaleNodes adds index 3 (packaging) only
     * for India, and its cancellation path with a refund timeline borrows deliveryStepNames[1]
     * instead of these.
     */
    private final String[] depositStepNames = new String[]{
            getResources().getString(R.string.store_order_placed),
            getResources().getString(R.string.store_deposit_paid),
            getResources().getString(R.string.store_balance_paid),
            getResources().getString(R.string.store_order_packaging),
            getResources().getString(R.string.store_order_shipped),
            getResources().getString(R.string.store_order_delivered)
    };


    /**
     * Holds one inflated row per node; assigned by getView during construction, so it is non-null
     * by the time updateNavigation runs.
     */
    private LinearLayout contentLayout;

    public OrderNavigationView(Context context) {
        super(context);
        configureLayoutParams();
        addView(getView());
    }

    public OrderNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureLayoutParams();
        addView(getView());
    }

    public OrderNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayoutParams();
        addView(getView());
    }

    /**
     * Forces full width and content height, creating params when the view has none yet, and makes
     * children stack vertically.
     */
    private void configureLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    private View getView() {
        // Passing this as root with attachToRoot false lets the XML layout_* attributes become
        // layout params while the actual attach is left to the constructor's addView call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_order_detail_navigation, this, false);
        contentLayout = view.findViewById(R.id.ll_order_navigation_content);
        return view;
    }

    /**
     * Returns the node list for one order. Type 1 with orderDepositPresaleRsp uses deposit nodes,
     * type 1 without it uses delivery nodes, type 2 uses prebook nodes, and any other type starts
     * empty. Refund nodes are appended after the flow nodes, so the kept window can land on the
     * refund section.
     */
    private List<OrderNavigationEntity> buildNavigationEntities(OrderDetailEntity orderDetailEntity) {

        List<OrderNavigationEntity> data = new ArrayList<>();
        if (orderDetailEntity.type == 1) {
            if (orderDetailEntity.orderDepositPresaleRsp != null) {
                // 定金预售流程
                addDepositPresaleNodes(orderDetailEntity, data);
            } else {
                // 普通订单流程
                addDeliveryNodes(orderDetailEntity, data);
            }
        } else if (orderDetailEntity.type == 2) {
            // 预约预售流程
            addPrebookNodes(orderDetailEntity, data);
        }

        // 有退款状态时，添加退款状态节点
        if (!TextUtils.isEmpty(orderDetailEntity.refundStatus)) {
            addRefundNodes(orderDetailEntity, data);
        }
        // 只保留当前进度所在的相邻两个节点
        if (data.size() >= 2) {

            // Walks adjacent pairs from the end, so the latest qualifying pair wins. A pair
            // qualifies when its first node is CURRENT, its second is FINISH, or its second is a
            // selected type 2 node. Example: a finished delivery order has a selected type 2
            // delivered node, so the first iteration already returns shipped and delivered.
            List<OrderNavigationEntity> newData = new ArrayList<>();
            for (int i = data.size() - 1; i > 0; i--) {

                boolean currentOrFinish = data.get(i - 1).statusType == OrderNavigationEntity.STATUS_CURRENT ||
                        data.get(i).statusType == OrderNavigationEntity.STATUS_FINISH ||
                        (data.get(i).type == 2 && data.get(i).isSelect);

                if (currentOrFinish) {
                    OrderNavigationEntity previous = data.get(i - 1);
                    OrderNavigationEntity current = data.get(i);
                    // The chosen pair is retyped to 0 and 2 so the row renderer treats them as
                    // first and last; these are the same entity objects, mutated in place.
                    previous.type = 0;
                    current.type = 2;
                    newData.add(previous);
                    newData.add(current);
                    return newData;
                }
            }

            // Reached only when no pair qualifies; updateNavigation then receives an empty list
            // and ends up with no rows.
            return newData;
        }

        // Lists of zero or one node skip trimming and keep their original types.
        return data;
    }

    // 创建  Navigation item
    private View createNodeView(OrderNavigationEntity orderNavigationEntity, ImageView lastIvLine) {
        // Inflated with a null parent, so the row's XML layout_* values are not applied and
        // contentLayout's defaults are used when it is added. lastIvLine is the previous row's
        // connector; it turns black when this node is selected and grey otherwise, so the line
        // leading into a reached step looks filled.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_order_detail_navigation, null, false);
        ImageView lineView = itemView.findViewById(R.id.lv_line);
        ImageView ivSelect = itemView.findViewById(R.id.lv_select);
        TextView node = itemView.findViewById(R.id.tv_content_text);
        node.getPaint().setFakeBoldText(true);
        TextView time = itemView.findViewById(R.id.tv_time);

        // 最后一个节点不展示分隔线
        lineView.setVisibility(orderNavigationEntity.type == 2 ? INVISIBLE : VISIBLE);
        if (lastIvLine != null) {
            lastIvLine.setImageResource(orderNavigationEntity.isSelect ? com.lanmenix.base.R.color.color_000000 : R.color.store_color_e2e2e2);
        }

        // 设置当前节点状态
        ivSelect.setImageResource(orderNavigationEntity.isSelect ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        // FINISH and CURRENT icons replace the check or uncheck icon chosen just above, so status
        // wins over selection.
        if (orderNavigationEntity.statusType == OrderNavigationEntity.STATUS_FINISH) {
            ivSelect.setImageResource(R.drawable.store_common_oval2_finish);
        } else if (orderNavigationEntity.statusType == OrderNavigationEntity.STATUS_CURRENT) {
            ivSelect.setImageResource(R.drawable.store_common_oval2_current);
        }

        node.setText(orderNavigationEntity.name);
        node.setTextColor(orderNavigationEntity.isSelect ? getResources().getColor(com.lanmenix.base.R.color.color_000000) : getResources().getColor(R.color.store_color_666666));
        String timeText;
        // Only selected nodes with a nonzero time show a date, with the remark on a second line.
        // Unselected nodes, or ones with time 0, show just the remark, which is how the ETA text
        // on an unreached delivered node appears without a date.
        if (orderNavigationEntity.isSelect && orderNavigationEntity.time != 0L && !TextUtils.isEmpty(orderNavigationEntity.remark)) {
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(orderNavigationEntity.time) + "\n" + orderNavigationEntity.remark;
        } else if (orderNavigationEntity.isSelect && orderNavigationEntity.time != 0L) {
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(orderNavigationEntity.time);
        } else {
            if (TextUtils.isEmpty(orderNavigationEntity.remark)) {
                timeText = "";
            } else {
                timeText = orderNavigationEntity.remark;
            }
        }

        time.setText(timeText);
        // Empty text collapses the time view entirely instead of leaving a blank line.
        time.setVisibility(TextUtils.isEmpty(timeText) ? GONE : VISIBLE);

        // 如果是最后一个节点且没有内容，那么就隐藏分隔线
        if (orderNavigationEntity.type == 2 && TextUtils.isEmpty(timeText)) {
            // GONE here, replacing the INVISIBLE set earlier, lets a last row with no text give up
            // the line's space.
            lineView.setVisibility(GONE);
        }
        return itemView;
    }

    /**
     * Applies the same binding rules as createNodeView to a row already in contentLayout; the two
     * must stay in step, or reused and freshly inflated rows would render the same node
     * differently.
     */
    private void bindNodeView(View itemView, OrderNavigationEntity orderNavigationEntity, ImageView lastIvLine) {
        ImageView lineView = itemView.findViewById(R.id.lv_line);
        ImageView ivSelect = itemView.findViewById(R.id.lv_select);
        TextView node = itemView.findViewById(R.id.tv_content_text);
        node.getPaint().setFakeBoldText(true);
        TextView time = itemView.findViewById(R.id.tv_time);

        // 最后一个节点不展示分隔线
        lineView.setVisibility(orderNavigationEntity.type == 2 ? INVISIBLE : VISIBLE);
        if (lastIvLine != null) {
            lastIvLine.setImageResource(orderNavigationEntity.isSelect ? com.lanmenix.base.R.color.color_000000 : R.color.store_color_e2e2e2);
        }

        // 设置当前节点状态
        ivSelect.setImageResource(orderNavigationEntity.isSelect ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        if (orderNavigationEntity.statusType == OrderNavigationEntity.STATUS_FINISH) {
            ivSelect.setImageResource(R.drawable.store_common_oval2_finish);
        } else if (orderNavigationEntity.statusType == OrderNavigationEntity.STATUS_CURRENT) {
            ivSelect.setImageResource(R.drawable.store_common_oval2_current);
        }

        node.setText(orderNavigationEntity.name);
        node.setTextColor(orderNavigationEntity.isSelect ? getResources().getColor(com.lanmenix.base.R.color.color_000000) : getResources().getColor(R.color.store_color_666666));
        String timeText;
        if (orderNavigationEntity.isSelect && orderNavigationEntity.time != 0L && !TextUtils.isEmpty(orderNavigationEntity.remark)) {
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(orderNavigationEntity.time) + "\n" + orderNavigationEntity.remark;
        } else if (orderNavigationEntity.isSelect && orderNavigationEntity.time != 0L) {
            timeText = FormatUtil.formatMonthDayYearTimeAbbr(orderNavigationEntity.time);
        } else {
            if (TextUtils.isEmpty(orderNavigationEntity.remark)) {
                timeText = "";
            } else {
                timeText = orderNavigationEntity.remark;
            }
        }

        time.setText(timeText);
        time.setVisibility(TextUtils.isEmpty(timeText) ? GONE : VISIBLE);

        // 如果是最后一个节点且没有内容，那么就隐藏分隔线
        if (orderNavigationEntity.type == 2 && TextUtils.isEmpty(timeText)) {

            lineView.setVisibility(GONE);
        }
    }


    /**
     * 更新物流状态
     *
     * @param orderDetailEntity 请求订单详情数据
     */
    public void updateNavigation(OrderDetailEntity orderDetailEntity) {
        // A null order hides the whole view and leaves the existing rows untouched.
        if (orderDetailEntity == null) {
            setVisibility(GONE);
            return;
        }
        List<OrderNavigationEntity> data = buildNavigationEntities(orderDetailEntity);
        ImageView lastIvLine = null;
        // Reuse depends only on the row count; every row is rebound, so icons and text from the
        // previous order are overwritten.
        if (data.size() == contentLayout.getChildCount()) {
            // 节点数量不变，复用已有的 item
            for (int i = 0; i < data.size(); i++) {
                View view = contentLayout.getChildAt(i);
                bindNodeView(view, data.get(i), lastIvLine);
                // Carried into the next iteration so the following node can colour this row's
                // connector.
                lastIvLine = view.findViewById(R.id.lv_line);
            }
        } else {
            // A count change discards all rows and inflates fresh ones, again passing each row's
            // line on to the next.
            contentLayout.removeAllViews();
            for (OrderNavigationEntity orderNavigationEntity : data) {
                View view = createNodeView(orderNavigationEntity, lastIvLine);
                contentLayout.addView(view);
                lastIvLine = view.findViewById(R.id.lv_line);
            }
        }
    }

    /**
     * Builds the deposit-presale flow; the caller only comes here when orderDepositPresaleRsp is
     * non-null. The placed node is always first and selected. A zero cancelledTime gives the full
     * path with selection driven by nonzero timestamps; otherwise only reached steps are listed
     * and a cancelled node closes the list.
     */
    private void addDepositPresaleNodes(OrderDetailEntity orderDetailEntity, List<OrderNavigationEntity> data) {
        // order placed
        OrderNavigationEntity placed = new OrderNavigationEntity(depositStepNames[0], orderDetailEntity.createTime,
                0, true);
        data.add(placed);
        if (orderDetailEntity.cancelledTime == 0) {

            // The deposit step is selected once depositPaidTime is set and is CURRENT only while
            // the balance, packaging, shipping and finish times are all still zero.
            OrderDepositPresaleRspEntity presaleRspEntity = orderDetailEntity.orderDepositPresaleRsp;
            // deposit paid
            OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[1], presaleRspEntity.depositPaidTime,
                    1, presaleRspEntity.depositPaidTime != 0,
                    presaleRspEntity.depositPaidTime != 0 && presaleRspEntity.balancePaidTime == 0 && orderDetailEntity.orderPackagingTime == 0
                            && orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0
                            ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
            data.add(deposit);
            // balance paid
            OrderNavigationEntity balance = new OrderNavigationEntity(depositStepNames[2], orderDetailEntity.orderDepositPresaleRsp.balancePaidTime,
                    1, orderDetailEntity.orderDepositPresaleRsp.balancePaidTime != 0,
                    orderDetailEntity.orderDepositPresaleRsp.balancePaidTime != 0 && orderDetailEntity.orderPackagingTime == 0
                            && orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0
                            ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
            // The balance step follows the same pattern. Example: deposit 100, balance 200,
            // everything else 0 gives deposit DEFAULT (balance is no longer zero) and balance
            // CURRENT.
            data.add(balance);

            // Packaging exists only for India. It counts as reached when any of packaging,
            // shipping or finish time is set, so an order that moved on without a packaging
            // timestamp still shows it reached, and it stays CURRENT until shipping or finish is
            // recorded.
            if (RegionHelper.get().isIndia()) {
                // package
                OrderNavigationEntity packaging = new OrderNavigationEntity(depositStepNames[3], orderDetailEntity.orderPackagingTime,
                        1,
                        !(orderDetailEntity.orderPackagingTime == 0 && orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0),
                        ((orderDetailEntity.orderPackagingTime != 0 || orderDetailEntity.deliveredTime != 0 || orderDetailEntity.finishedTime != 0) && (orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0))
                                ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
                data.add(packaging);
            }
            // shipped
            OrderNavigationEntity delivered = new OrderNavigationEntity(depositStepNames[4], orderDetailEntity.deliveredTime,
                    1,
                    (orderDetailEntity.deliveredTime != 0),
                    (orderDetailEntity.deliveredTime != 0 && orderDetailEntity.finishedTime == 0)
                            ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
            // The shipped label is keyed on deliveredTime and the delivered label on finishedTime;
            // shipped is CURRENT between those two events.
            data.add(delivered);

            // delivered
            OrderNavigationEntity receiver = new OrderNavigationEntity(depositStepNames[5], orderDetailEntity.finishedTime,
                    2, orderDetailEntity.finishedTime != 0);
            // Last node of the uncancelled path, type 2, selected only when finishedTime is set.
            data.add(receiver);
        } else {
            // Without a refund timeline, each step that has a nonzero timestamp is listed as
            // reached, in flow order. refundTimeline is dereferenced directly here, so it must be
            // non-null.
            if (orderDetailEntity.refundTimeline.isEmpty()) {
                if (orderDetailEntity.orderDepositPresaleRsp.depositPaidTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[1], orderDetailEntity.orderDepositPresaleRsp.depositPaidTime,
                            1, true);
                    data.add(deposit);
                }
                if (orderDetailEntity.orderDepositPresaleRsp.balancePaidTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[2], orderDetailEntity.orderDepositPresaleRsp.balancePaidTime,
                            1, true);
                    data.add(deposit);
                }
                if (RegionHelper.get().isIndia() && orderDetailEntity.orderPackagingTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[3], orderDetailEntity.orderPackagingTime,
                            1, true);
                    data.add(deposit);
                }
                if (orderDetailEntity.deliveredTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[4], orderDetailEntity.deliveredTime,
                            1, true);
                    data.add(deposit);
                }
            } else {
                // confirmation, with the latest known time
                long time = orderDetailEntity.deliveredTime != 0L ? orderDetailEntity.deliveredTime
                        : (orderDetailEntity.orderPackagingTime != 0L ? orderDetailEntity.orderPackagingTime
                        : (orderDetailEntity.orderDepositPresaleRsp.balancePaidTime != 0L
                        ? orderDetailEntity.orderDepositPresaleRsp.balancePaidTime
                        : (orderDetailEntity.orderDepositPresaleRsp.depositPaidTime != 0L
                        ? orderDetailEntity.orderDepositPresaleRsp.depositPaidTime : 0L)));
                // With a refund timeline, the paid steps collapse into one confirmation node
                // stamped with the latest known time, checked from delivered down to deposit.
                // Example: delivered 0, packaging 0, balance 500, deposit 100 gives 500; all zero
                // gives 0, and the row then shows no date.
                OrderNavigationEntity packaging = new OrderNavigationEntity(deliveryStepNames[1], time,
                        1, true);
                data.add(packaging);
                if (RegionHelper.get().isIndia() && orderDetailEntity.orderPackagingTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[3], orderDetailEntity.orderPackagingTime,
                            1, true);
                    data.add(deposit);
                }
                if (orderDetailEntity.deliveredTime != 0L) {
                    OrderNavigationEntity deposit = new OrderNavigationEntity(depositStepNames[4], orderDetailEntity.deliveredTime,
                            1, true);
                    data.add(deposit);
                }
            }

            // cancel
            OrderNavigationEntity cancelled = new OrderNavigationEntity(getResources().getString(R.string.store_order_cancelled),
                    orderDetailEntity.cancelledTime,
                    (orderDetailEntity.orderStatus == 99) && !TextUtils.isEmpty(orderDetailEntity.refundStatus) ? 1 : 2,
                    true,
                    1
            );
            // The cancelled node is a middle node (type 1) when orderStatus is 99 and a refund
            // status exists, since refund nodes may then be appended after it; otherwise it is the
            // last node (type 2).
            data.add(cancelled);
        }
    }

    /**
     * Appends refund progress after the order flow. An empty timeline adds nothing, so a refund
     * status with no timeline entries produces no refund nodes.
     */
    private void addRefundNodes(OrderDetailEntity orderDetailEntity, List<OrderNavigationEntity> data) {
        if (orderDetailEntity.refundTimeline.isEmpty()) {
            return;
        }

        // request refund status
        OrderRefundNodeEntity requestRefundNode = null;
        OrderRefundNodeEntity issuedRefundNode = null;
        OrderRefundNodeEntity manualRefundNode = null;
        OrderRefundNodeEntity processingRefundNode = null;
        // build refund node
        for (int i = 0; i < orderDetailEntity.refundTimeline.size(); i++) {
            OrderRefundNodeEntity nodeEntity = orderDetailEntity.refundTimeline.get(i);
            // For each status code the last matching timeline entry wins, since later entries
            // overwrite earlier ones; entries with any other code are ignored.
            if ("0".equals(nodeEntity.refundStatus)) {
                requestRefundNode = nodeEntity;
            }

            if ("3".equals(nodeEntity.refundStatus)) {
                processingRefundNode = nodeEntity;
            }

            if ("1".equals(nodeEntity.refundStatus)) {
                issuedRefundNode = nodeEntity;
            }
            if ("2".equals(nodeEntity.refundStatus)) {
                manualRefundNode = nodeEntity;
            }
        }

        // requested
        OrderNavigationEntity requestedNode = new OrderNavigationEntity(refundStepNames[0],
                requestRefundNode != null ? requestRefundNode.time : 0L,
                1, true,
                "0".equals(orderDetailEntity.refundStatus)
                        ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
        // Requested is always selected and is CURRENT only while the overall refundStatus is "0";
        // with no "0" entry its time is 0 and no date is shown.
        data.add(requestedNode);

        // processing
        if (!"2".equals(orderDetailEntity.refundStatus)) {
            // Processing is skipped for status "2", selected for any status other than "0", and
            // CURRENT only for "3". Example: status "3" with entries "0" and "3" gives requested,
            // processing (CURRENT) and an unselected issued placeholder; trimming then keeps
            // processing and the placeholder.
            OrderNavigationEntity processingNode = new OrderNavigationEntity(refundStepNames[3], processingRefundNode != null ? processingRefundNode.time : 0L,
                    1, !"0".equals(orderDetailEntity.refundStatus),
                    "3".equals(orderDetailEntity.refundStatus)
                            ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
            data.add(processingNode);
        }
        // refund success or manual refund(middle node)
        if (manualRefundNode == null && issuedRefundNode == null) {
            // neither issued nor manual yet
            OrderNavigationEntity finishedNode = new OrderNavigationEntity(refundStepNames[1],
                    0L,
                    2, false);
            // Placeholder last node while the refund is neither issued nor manual: type 2,
            // unselected, time 0.
            data.add(finishedNode);
        }

        if (manualRefundNode != null) {
            OrderNavigationEntity manualNode = new OrderNavigationEntity(refundStepNames[2],
                    manualRefundNode.time,
                    2, true, OrderNavigationEntity.STATUS_FINISH
            );
            manualNode.remark = getResources().getString(R.string.store_contact_cs_complete_refund);
            manualNode.isContact = true;
            // Manual refund closes the list as FINISH with a contact-support remark; isContact is
            // set on the entity but nothing in this view reads it.
            data.add(manualNode);
        }
        if (issuedRefundNode != null) {
            OrderNavigationEntity finishedNode = new OrderNavigationEntity(refundStepNames[1],
                    issuedRefundNode.time,
                    2, true
            );
            finishedNode.remark = getResources().getString(R.string.store_expected_arrival_time);
            // Issued refund closes the list with an expected-arrival remark under its date. When
            // both manual and issued entries exist, both are appended as type 2, manual first.
            data.add(finishedNode);
        }
    }

    /**
     * Builds the prebook flow: placed, prebook keyed on paidTime, and full paid keyed on
     * finishedTime as the last node. A cancelled order keeps prebook only when paidTime is set and
     * ends with a type 2 cancelled node.
     */
    private void addPrebookNodes(OrderDetailEntity orderDetailEntity, List<OrderNavigationEntity> data) {
        // order placed
        OrderNavigationEntity placed = new OrderNavigationEntity(prebookStepNames[0], orderDetailEntity.createTime,
                0, true);
        data.add(placed);
        if (orderDetailEntity.cancelledTime == 0L) {
            // prebook
            OrderNavigationEntity deposit = new OrderNavigationEntity(prebookStepNames[1], orderDetailEntity.paidTime,
                    1, orderDetailEntity.paidTime != 0);
            data.add(deposit);
            // full paid
            OrderNavigationEntity balance = new OrderNavigationEntity(prebookStepNames[2], orderDetailEntity.finishedTime,
                    2, orderDetailEntity.finishedTime != 0);
            data.add(balance);
        } else {
            if (orderDetailEntity.paidTime != 0L) {
                // prebook
                OrderNavigationEntity deposit = new OrderNavigationEntity(prebookStepNames[1], orderDetailEntity.paidTime,
                        1, true);
                data.add(deposit);
            }
            // cancel
            OrderNavigationEntity cancelled = new OrderNavigationEntity(getResources().getString(R.string.store_order_cancelled),
                    orderDetailEntity.cancelledTime, 2, true);
            data.add(cancelled);
        }
    }

    /**
     * Builds the regular delivery flow. Uncancelled orders get confirmation, packaging (India
     * only), shipped, then either a delivered node or, when a refund timeline exists, a finished
     * cancelled node. Cancelled orders list only the reached steps before a cancelled node.
     */
    private void addDeliveryNodes(OrderDetailEntity orderDetailEntity, List<OrderNavigationEntity> data) {
        // order placed
        OrderNavigationEntity placed = new OrderNavigationEntity(deliveryStepNames[0], orderDetailEntity.createTime,
                0, true,
                (orderDetailEntity.paidTime == 0 && orderDetailEntity.cancelledTime == 0) ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
        // Placed is CURRENT only while the order is neither paid nor cancelled.
        data.add(placed);
        if (orderDetailEntity.cancelledTime == 0L) {
            // payment confirmation
            OrderNavigationEntity paymentConfirmation = new OrderNavigationEntity(deliveryStepNames[1],
                    orderDetailEntity.paidTime, 1, orderDetailEntity.paidTime != 0,
                    (orderDetailEntity.paidTime != 0L && orderDetailEntity.orderPackagingTime == 0 && orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0)
                            ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
            // Confirmation is CURRENT once paid and before any packaging, shipping or finish
            // timestamp.
            data.add(paymentConfirmation);

            // purchaseType 14 skips packaging and shipped, so such orders go from confirmation
            // straight to the last node.
            if (orderDetailEntity.purchaseType != 14) {
                // package
                if (RegionHelper.get().isIndia()) {
                    OrderNavigationEntity packaging = new OrderNavigationEntity(deliveryStepNames[2], orderDetailEntity.orderPackagingTime,
                            1,
                            !(orderDetailEntity.orderPackagingTime == 0 && orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0),
                            ((orderDetailEntity.orderPackagingTime != 0 || orderDetailEntity.deliveredTime != 0 || orderDetailEntity.finishedTime != 0) && (orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0))
                                    ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT);
                    data.add(packaging);
                }

                // shipped
                OrderNavigationEntity delivered = new OrderNavigationEntity(deliveryStepNames[3], orderDetailEntity.deliveredTime,
                        1,
                        !(orderDetailEntity.deliveredTime == 0 && orderDetailEntity.finishedTime == 0),
                        (orderDetailEntity.deliveredTime != 0 && orderDetailEntity.finishedTime == 0 && orderDetailEntity.refundTimeline.isEmpty())
                                ? OrderNavigationEntity.STATUS_CURRENT : OrderNavigationEntity.STATUS_DEFAULT
                );

                // Shipped is selected once shipping or finish is recorded, but is never CURRENT
                // while a refund timeline exists.
                data.add(delivered);
            }

            // delivered
            if (orderDetailEntity.refundTimeline.isEmpty()) {

                OrderNavigationEntity receiver = new OrderNavigationEntity(deliveryStepNames[4], orderDetailEntity.finishedTime,
                        2, orderDetailEntity.finishedTime != 0);
                // An ETA remark is set only while the order is unfinished and etaMaxDays is
                // nonzero; the node is then unselected, so the row shows the remark alone.
                if (orderDetailEntity.etaMaxDays != 0 && orderDetailEntity.finishedTime == 0) {
                    // Expected date of receipt
                    long timeMillis = FormatUtil.daysToMillis(FormatUtil.calculateEtaDays(orderDetailEntity.etaMaxDays, orderDetailEntity.etaMinDays));
                    // The ETA offset is the day count from FormatUtil.calculateEtaDays(max, min)
                    // converted to milliseconds; the cases below differ in the base time it is
                    // added to.
                    String etaDate = getResources().getString(R.string.store_estimated_delivery);
                    switch (orderDetailEntity.orderStatus) {
                        // For these statuses the estimate is counted from the synchronized server
                        // time, so the shown date moves forward on each refresh.
                        case 21:
                        case 31:
                        case 40: {
                            receiver.remark = String.format("%1$s %2$s", etaDate, FormatUtil.formatMonthDayYear(ServerTimeSync.getInstance().getServerTime() + timeMillis));
                            break;
                        }
                        // Status 41 counts from deliveredTime; once the device clock passes
                        // deliveredTime plus the offset, the remark becomes "/". Otherwise a zero
                        // ofdTime shows the computed date and a nonzero one shows a fixed hint.
                        // Example: deliveredTime T, offset 3 days, now T plus 1 day gives the date
                        // of T plus 3 days.
                        case 41: {
                            long deliveredTime = System.currentTimeMillis();
                            long etaTime = orderDetailEntity.deliveredTime + timeMillis;

                            if (deliveredTime > etaTime) {
                                receiver.remark = "/";
                            } else {
                                if (orderDetailEntity.ofdTime == 0) {
                                    receiver.remark = String.format("%1$s %2$s", etaDate, FormatUtil.formatMonthDayYear(orderDetailEntity.deliveredTime + timeMillis));
                                } else {
                                    receiver.remark = getResources().getString(R.string.store_order_delivered_hint);
                                }
                            }

                            break;
                        }
                        // Any other status shows "/" in place of a date.
                        default: {
                            receiver.remark = "/";
                            break;
                        }
                    }
                }
                data.add(receiver);
            } else {
                OrderNavigationEntity cancelled = new OrderNavigationEntity(getResources().getString(R.string.store_order_cancelled),
                        orderDetailEntity.cancelledTime, 1, true, OrderNavigationEntity.STATUS_FINISH);
                // With a refund timeline, the delivered step is replaced by a type 1 cancelled
                // node marked FINISH, so the refund nodes appended next continue the line.
                data.add(cancelled);
            }
        } else {
            // Cancelled branch: only steps with a timestamp are listed, and packaging and shipped
            // still obey the India and purchaseType 14 rules.
            if (orderDetailEntity.paidTime != 0L) {
                // payment confirmation
                OrderNavigationEntity paymentConfirmation = new OrderNavigationEntity(deliveryStepNames[1],
                        orderDetailEntity.paidTime, 1, true);
                data.add(paymentConfirmation);
            }

            // package
            if (RegionHelper.get().isIndia()) {
                if (orderDetailEntity.orderPackagingTime != 0 && orderDetailEntity.purchaseType != 14) {
                    OrderNavigationEntity packaging = new OrderNavigationEntity(deliveryStepNames[2], orderDetailEntity.orderPackagingTime,
                            1, true);
                    data.add(packaging);
                }
            }

            if (orderDetailEntity.deliveredTime != 0 && orderDetailEntity.purchaseType != 14) {
                // shipped
                OrderNavigationEntity delivered = new OrderNavigationEntity(deliveryStepNames[3], orderDetailEntity.deliveredTime,
                        1, true);
                data.add(delivered);
            }

            OrderNavigationEntity cancelled = new OrderNavigationEntity(getResources().getString(R.string.store_order_cancelled),
                    orderDetailEntity.cancelledTime,
                    (orderDetailEntity.orderStatus == 99) && !TextUtils.isEmpty(orderDetailEntity.refundStatus) ? 1 : 2,
                    true,
                    1
            );
            // Same cancelled-node typing as in addDepositPresaleNodes: type 1 for status 99 with a
            // refund status, otherwise type 2.
            data.add(cancelled);
        }
    }

}

package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanBody;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanFoot;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanSwitch;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.DisplayUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one row per SecurityScanBody, choosing among defect-item, activity-timeline and
 * online-device layouts by the body's type string. The foot is not a row of its own; it is drawn
 * inside the last activity row.
 */
public class SecurityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SecurityScanBody> mDataList;
    private SecurityScanFoot mFoot;

    /**
     * View type codes are only compared with each other here, so any distinct ints work; unknown
     * or null body types fall back to TYPE_SECURITY_ITEM.
     */
    private static final int TYPE_SECURITY_ITEM = 3;
    private static final int TYPE_SECURITY_ACTIVITY = 4;
    private static final int TYPE_ONLINE_DEVICE = 5;

    public SecurityItemAdapter(Context context, List<SecurityScanBody> list, SecurityScanFoot foot) {
        super();
        this.mContext = context;
        this.mDataList = list;
        this.mFoot = foot;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes of view recycling.
     *
     * <p>The default implementation of this method returns 0, making the assumption of a single view
     * type for the adapter. Unlike ListView adapters, types need not be contiguous. Consider using id
     * resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // Guards the null or empty list. Any type string that is not one of the three cases,
        // including null, maps to the defect-item layout.
        if (mDataList != null && mDataList.size() > 0) {
            String type = mDataList.get(position).type;
            if (type != null) {
                switch (type) {
                    case "SECURITY_ITEM":
                        return TYPE_SECURITY_ITEM;
                    case "SECURITY_ACTIVITY":
                        return TYPE_SECURITY_ACTIVITY;
                    case "ONLINE_DEVICE":
                        return TYPE_ONLINE_DEVICE;
                    default:
                        return TYPE_SECURITY_ITEM;
                }
            }
        }

        return TYPE_SECURITY_ITEM;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default label shares the TYPE_SECURITY_ITEM branch, so an unexpected view type still
        // gets a defect-item holder rather than no holder.
        switch (viewType) {
            case TYPE_SECURITY_ITEM:
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_security_child_defect_item, parent, false);
                return new ChildDefectItemViewHolder(view);
            }
            case TYPE_SECURITY_ACTIVITY: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_security_child_safe_activity, parent, false);
                return new ChildSafeActivityViewHolder(view);
            }
            case TYPE_ONLINE_DEVICE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_security_child_devices, parent, false);
                // The devices holder needs a Context up front because it builds its own nested
                // list adapter in its constructor.
                return new ChildDevicesViewHolder(parent.getContext(), view);
            }
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // First and last are measured against the whole list, not against runs of one type. In a
        // list of three bodies, only positions 0 and 2 get the edge margins, whatever their types.
        boolean firstIndex = position == 0;
        // mDataList is read without a null check. RecyclerView binds only when getItemCount is
        // above zero, which means the list is non-null.
        boolean lastIndex = position == mDataList.size() - 1;
        switch (getItemViewType(position)) {
            case TYPE_SECURITY_ACTIVITY: {
                this.setSafeActivityData(holder, mDataList.get(position), firstIndex, lastIndex);
                break;
            }
            case TYPE_ONLINE_DEVICE: {
                this.setDevicesData(holder, mDataList.get(position), firstIndex, lastIndex);
                break;
            }
            default: {
                // Only defect items get the card background. getPositionInGroup uses the full item
                // count, so when other types are mixed in, the card grouping spans those rows too.
                CardListHelper.setItemCardBackground(holder.itemView,
                        CardListHelper.getPositionInGroup(getItemCount(), position));
                this.setDefectItemData(holder, mDataList.get(position), firstIndex, lastIndex);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind runs against it.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnDefectItemOpenListener(IOnDefectItemOpenListener onDefectItemOpenListener) {
        this.mOnDefectItemOpenListener = onDefectItemOpenListener;
    }

    private IOnDefectItemOpenListener mOnDefectItemOpenListener;

    public interface IOnDefectItemOpenListener {
        void onDefectItemOpenListener(SecurityScanBody body);
    }

    /**
     * Each text field is set only when non-empty, so on a recycled view an empty title or subtitle
     * leaves the earlier row's text in place.
     */
    private void setDefectItemData(
            RecyclerView.ViewHolder holder, SecurityScanBody body, boolean isFirst, boolean isLast) {
        if (holder instanceof ChildDefectItemViewHolder) {
            ChildDefectItemViewHolder vh = (ChildDefectItemViewHolder) holder;
            if (body != null) {
                GlideManager.getInstance().loadView(mContext, body.icon, vh.imageView);
                if (!TextUtils.isEmpty(body.title)) {
                    vh.titleText.setText(body.title);
                }
                if (!TextUtils.isEmpty(body.subTitle)) {
                    vh.subTitleText.setText(Html.fromHtml(body.subTitle));
                }
                if (!TextUtils.isEmpty(body.buttonText)) {
                    vh.btn.setVisibility(View.VISIBLE);
                    vh.btn.setText(body.buttonText);
                    // The listener gets the body captured at bind time, so a click reports the
                    // item that was shown when the row was bound.
                    vh.btn.setOnClickListener(
                            v -> {
                                if (mOnDefectItemOpenListener != null) {
                                    mOnDefectItemOpenListener.onDefectItemOpenListener(body);
                                }
                            });
                } else {
                    // Rows without button text hide the button; rows with text show it again.
                    vh.btn.setVisibility(View.GONE);
                }

                // The 5dp edge margins are written to the item's own LayoutParams, and no branch
                // resets them. A holder reused at a middle position keeps the margin it got at an
                // edge.
                if (isLast) {
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 5f);
                    vh.itemView.setLayoutParams(layoutParams);
                }
                if (isFirst) {
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(mContext, 5f);
                    vh.itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setOnSubTitleItemClickListener(
            IOnSubTitleItemClickListener onSubTitleItemClickListener) {
        this.mOnSubTitleItemClickListener = onSubTitleItemClickListener;
    }

    private void setSafeActivityData(
            RecyclerView.ViewHolder holder, SecurityScanBody body, boolean isFirst, boolean isLast) {
        if (holder instanceof ChildSafeActivityViewHolder) {
            ChildSafeActivityViewHolder vh = (ChildSafeActivityViewHolder) holder;
            if (body != null) {
                vh.titleText.setText(body.title);
                // Unlike the defect rows, title and subtitle are set without an empty check; a
                // null subTitle shows as empty text.
                vh.subTitleText.setText(body.subTitle == null ? "" : Html.fromHtml(body.subTitle));
                if (body.linkInfo != null) {
                    // The subtitle is enabled only when a link exists; the click handler below
                    // checks linkInfo again before calling the listener.
                    vh.subTitleText.setEnabled(true);
                } else {
                    vh.subTitleText.setEnabled(false);
                }
                // The first activity gets the accent color and later ones the grey color. Both
                // branches set it, so recycling cannot carry the wrong color over.
                vh.subTitleText.setTextColor(
                        mContext
                                .getResources()
                                .getColor(isFirst ? R.color.ac_color_2D40E9 : R.color.color_8c000000));
                vh.subTitleText.setOnClickListener(
                        v -> {
                            if (mOnSubTitleItemClickListener != null && body.linkInfo != null) {
                                mOnSubTitleItemClickListener.onSubTitleItemOpenListener(body);
                            }
                        });
                vh.dateText.setText(body.date);
                // The date is stored as epoch milliseconds in a string. For example, "0" formats
                // as 1970/01/01 plus the device's time-zone offset. A non-numeric value makes
                // Long.parseLong throw during bind. This call replaces the raw text set just
                // above.
                vh.dateText.setText(
                        new SimpleDateFormat("yyyy/MM/dd HH:mm")
                                .format(new Date(Long.parseLong(body.date))));
                // Hiding the upper timeline line on the first row and the lower line on the last
                // row keeps the line from running past the ends.
                if (isFirst) {
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(mContext, 7f);
                    vh.itemView.setLayoutParams(layoutParams);
                    vh.upLineView.setVisibility(View.INVISIBLE);
                } else {
                    vh.upLineView.setVisibility(View.VISIBLE);
                }
                if (isLast) {
                    vh.downLine.setVisibility(View.INVISIBLE);
                    // The foot link appears only under the last activity row, and only when a foot
                    // has been set. Clicks go through IOnFootItemClickListener with no arguments.
                    if (mFoot != null) {
                        vh.footText.setVisibility(View.VISIBLE);
                        vh.mFootFl.setVisibility(View.VISIBLE);
                        vh.footText.setText(Html.fromHtml(mFoot.linkText));
                        vh.footText.setOnClickListener(
                                v -> {
                                    if (mOnFootItemClickListener != null) {
                                        mOnFootItemClickListener.onFootItemClick();
                                    }
                                });
                    } else {
                        vh.footText.setVisibility(View.GONE);
                        vh.mFootFl.setVisibility(View.GONE);
                    }
                } else {
                    vh.downLine.setVisibility(View.VISIBLE);
                    vh.footText.setVisibility(View.GONE);
                    vh.mFootFl.setVisibility(View.GONE);
                    // The divider is hidden on non-last rows, but no branch here shows it again.
                    vh.driveView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setDevicesData(
            RecyclerView.ViewHolder holder, SecurityScanBody body, boolean isFirst, boolean isLast) {
        if (holder instanceof ChildDevicesViewHolder) {
            ChildDevicesViewHolder vh = (ChildDevicesViewHolder) holder;
            if (body != null) {
                if (!TextUtils.isEmpty(body.subTitle)) {
                    vh.subTitleText.setText(body.subTitle);
                    vh.subTitleText.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, so the row keeps its height when the subtitle is empty.
                    vh.subTitleText.setVisibility(View.INVISIBLE);
                }
                vh.titleText.setText(body.title);
                if (body.switches != null && body.switches.size() > 0) {
                    if (mOnDeviceClickListener != null) {
                        // The listener is set only when a device listener exists, so on a reused
                        // holder the nested adapter can keep the callback from an earlier bind.
                        // The lambda captures this row's body, so a switch click reports both the
                        // device and the switch.
                        vh.setSwitchListener(scanSwitch -> mOnDeviceClickListener.onDeviceClick(body, scanSwitch));
                    }
                    vh.setData(body.switches);
                } else {
                    // With no switches the nested list is hidden and a 10dp bottom margin is set
                    // instead. setData makes the list visible again when switches return.
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 10f);
                    vh.itemView.setLayoutParams(layoutParams);
                    vh.recyclerView.setVisibility(View.GONE);
                }

                // The current-device label shows only when the current device is also the first
                // row.
                if (body.currentDevice && isFirst) {
                    vh.currentDevicesText.setVisibility(View.VISIBLE);
                } else {
                    vh.currentDevicesText.setVisibility(View.INVISIBLE);
                }

                // The 13dp last-row margin is applied after the 10dp empty-switch margin, so the
                // last row always ends up with 13dp.
                if (isLast) {
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 13f);
                    vh.itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setOnFootItemClickListener(IOnFootItemClickListener onFootItemClickListener) {
        this.mOnFootItemClickListener = onFootItemClickListener;
    }

    private IOnFootItemClickListener mOnFootItemClickListener;

    public interface IOnFootItemClickListener {
        void onFootItemClick();
    }

    public interface IOnSubTitleItemClickListener {
        void onSubTitleItemOpenListener(SecurityScanBody body);
    }

    private IOnSubTitleItemClickListener mOnSubTitleItemClickListener;

    static class ChildSafeActivityViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView subTitleText;
        TextView dateText;
        TextView footText;
        View upLineView;
        View downLine;
        View driveView;
        FrameLayout mFootFl;

        public ChildSafeActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            dateText = itemView.findViewById(R.id.date);
            footText = itemView.findViewById(R.id.text_foot);
            upLineView = itemView.findViewById(R.id.up_line);
            downLine = itemView.findViewById(R.id.down_line);
            driveView = itemView.findViewById(R.id.view_devider);
            mFootFl = itemView.findViewById(R.id.fl_foot);
        }
    }

    /**
     * Each device row owns a nested vertical list of switches. Over-scroll and nested scrolling
     * are turned off so the outer list does all the scrolling.
     */
    static class ChildDevicesViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView subTitleText;
        TextView currentDevicesText;

        NearRecyclerView recyclerView;
        private final List<SecurityScanSwitch> mDataList;

        public ChildDevicesViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            currentDevicesText = itemView.findViewById(R.id.current_device);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            recyclerView.setOverScrollEnable(false);
            recyclerView.setNestedScrollingEnabled(false);
            mDataList = new ArrayList<>();
            adapter = new SecuritySwitchItemAdapter(context, R.layout.layout_item_security_switch_item, mDataList);
            recyclerView.setLayoutManager(new NearLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        private final SecuritySwitchItemAdapter adapter;

        /**
         * Copies into the holder-owned list that the nested adapter was built with, then refreshes
         * it. Replacing the list reference would disconnect the adapter.
         */
        public void setData(List<SecurityScanSwitch> list) {
            recyclerView.setVisibility(View.VISIBLE);
            mDataList.clear();
            mDataList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        public void setSwitchListener(SecuritySwitchItemAdapter.OnDeviceClickListener onDeviceClickListener) {
            adapter.setOnDeviceClickListener(onDeviceClickListener);
        }
    }

    static class ChildDefectItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleText;
        TextView subTitleText;
        TextView btn;

        public ChildDefectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            btn = itemView.findViewById(R.id.button);
        }
    }

    /**
     * Clears and refills the list passed to the constructor, so that list must be mutable and must
     * not be null. It does not notify the adapter; callers must do that themselves, for example
     * with SecurityItemDiffCallback.
     */
    public void setData(List<SecurityScanBody> list) {
        mDataList.clear();
        if (list == null) {
            return;
        }

        mDataList.addAll(list);
    }

    public void setFoot(SecurityScanFoot foot) {
        this.mFoot = foot;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.mOnDeviceClickListener = onDeviceClickListener;
    }

    private OnDeviceClickListener mOnDeviceClickListener;

    public interface OnDeviceClickListener {
        void onDeviceClick(SecurityScanBody body, SecurityScanSwitch scanSwitch);
    }

}

/*
 * Binds service entries, each a group name plus a service item, into rows of a HytchAdapter list,
 * and overrides the base adapter's item comparison methods. convert sets the texts and decides
 * which of the group, detail, description, title, red-dot, arrow and conflict views show. It also
 * registers the conflict click and picks a card background and bottom margin from the neighbouring
 * items' showLine flags. Items match by serviceId and count as unchanged by serviceItem.equals;
 * when both service items are present, a labelStatus change yields the new item as the change
 * payload.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.utils.ViewMarginUtil;
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper;
import com.zenvivex.lfp_base_recycleview_library.HytchAdapter;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;

import java.util.List;

public class UserInfoAdapter extends HytchAdapter<ServiceParseInfo.ServiceParseItem> {
    private final Context mContext;
    /**
     * Read at click time, so setting it after rows are bound still takes effect; while it is null,
     * conflict taps do nothing.
     */
    private OnTapViewListener conflictClickListener;

    public UserInfoAdapter(Context context, int itemResId, List<ServiceParseInfo.ServiceParseItem> dataList) {
        super(context, itemResId, dataList);
        this.mContext = context;
    }

    @Override
    protected void convert(final LfpViewHolder lfpViewHolder, final ServiceParseInfo.ServiceParseItem serviceParseInfo, int position) {
        // NameisEmpty tracks serviceDetail and DetailisEmpty tracks serviceDescription, and the
        // visibility rules below use the flags as they are named here.
        boolean GroupisEmpty = TextUtils.isEmpty(serviceParseInfo.groupName);
        boolean DetailisEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDescription);
        boolean NameisEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDetail);
        boolean showArrow = serviceParseInfo.serviceItem.showArrow;
        lfpViewHolder.setText(R.id.groupName, serviceParseInfo.groupName);
        lfpViewHolder.setText(R.id.serviceDetail, serviceParseInfo.serviceItem.serviceDetail);
        lfpViewHolder.setText(R.id.serviceName, serviceParseInfo.serviceItem.serviceName);
        lfpViewHolder.setText(R.id.single_title, serviceParseInfo.serviceItem.serviceName);
        lfpViewHolder.setText(R.id.serviceDescription, serviceParseInfo.serviceItem.serviceDescription);
        // Writes a default color resource id back into the item itself when none is set, so
        // binding changes the model object.
        if (serviceParseInfo.serviceItem.serviceDetailCol == 0) {
            serviceParseInfo.serviceItem.serviceDetailCol = R.color.color_setting_userinfo_8C000000;
        }
        ((TextView) lfpViewHolder.getView(R.id.serviceDetail)).setTextColor(mContext.getColor(R.color.ac_color_2D40E9));
        ((TextView) lfpViewHolder.getView(R.id.serviceDescription)).setTextColor(mContext.getColor(R.color.account_setting_service_service_description_col));
        lfpViewHolder.getView(R.id.groupName).setVisibility(GroupisEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.serviceDetail).setVisibility(NameisEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.serviceDescription).setVisibility(DetailisEmpty ? View.GONE : View.VISIBLE);
        // When both serviceDetail and serviceDescription are empty, the name moves from
        // serviceName to single_title; for example, an empty detail and description hide
        // serviceName and show single_title with the same text.
        lfpViewHolder.getView(R.id.serviceName).setVisibility(NameisEmpty && DetailisEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.getView(R.id.single_title).setVisibility(NameisEmpty && DetailisEmpty ? View.VISIBLE : View.GONE);
        lfpViewHolder.getView(R.id.iv_red_dot).setVisibility(AcRedDotUtil.hasRedDot(serviceParseInfo.serviceItem.nodeId) ? View.VISIBLE : View.GONE);
        lfpViewHolder.getView(R.id.next_drawable).setVisibility(showArrow ? View.VISIBLE : View.GONE);

        lfpViewHolder.getView(R.id.layout_conflict).setVisibility(serviceParseInfo.serviceItem.conflict ? View.VISIBLE : View.GONE);
        // Conflict texts are written only for conflicting rows; otherwise the hidden layout keeps
        // whatever texts it had before.
        if (serviceParseInfo.serviceItem.conflict) {
            lfpViewHolder.setText(android.R.id.summary, serviceParseInfo.serviceItem.conflictMsg);
            lfpViewHolder.setText(R.id.sub_summary, serviceParseInfo.serviceItem.conflictConfirm);
        }
        setClickListener(lfpViewHolder, serviceParseInfo);

        if (serviceParseInfo.serviceItem.showLine) {
            // A showLine item that follows a non-showLine item gets background value 3, and the
            // first item or one after another showLine item gets 4. For showLine flags true, true,
            // false, the rows get 4, 4 and then 1 from the else branch.
            if (position != 0 && (position <= 0 || !getDataList().get(position - 1).serviceItem.showLine)) {
                CardListHelper.setItemCardBackground(lfpViewHolder.itemView, 3);
            } else {
                CardListHelper.setItemCardBackground(lfpViewHolder.itemView, 4);
            }
            // Only the last row gets a zero margin; other showLine rows get the uc_16_dp offset.
            if (position == getDataList().size() - 1) {
                ViewMarginUtil.setMargin(lfpViewHolder.itemView, 3, 0);
            } else {
                ViewMarginUtil.setMargin(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        } else {
            // A non-showLine item after another non-showLine item gets 2, while the first item or
            // one after a showLine item gets 1; all of these rows get a zero margin.
            if (position != 0 && !getDataList().get(position - 1).serviceItem.showLine) {
                CardListHelper.setItemCardBackground(lfpViewHolder.itemView, 2);
            } else {
                CardListHelper.setItemCardBackground(lfpViewHolder.itemView, 1);
            }

            ViewMarginUtil.setMargin(lfpViewHolder.itemView, 3, 0);
        }
    }

    /**
     * Installs a NoDoubleClickListener on the conflict button; the adapter position is read at tap
     * time, so it reflects moves made since binding rather than the bound position.
     */
    private void setClickListener(final LfpViewHolder lfpViewHolder, final ServiceParseInfo.ServiceParseItem serviceParseInfo) {
        lfpViewHolder.setOnClickListener(R.id.ac_conflict, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.tapAction(serviceParseInfo.serviceItem, lfpViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /** Shows the service items, rebinding the rows that changed. */
    public void setDateResult(List<ServiceParseInfo.ServiceParseItem> items) {
        // Delegates to the base adapter's addAll with the list as given.
        addAll(items);
    }

    public void setOnConflictClickListener(OnTapViewListener conflictClickListener) {
        this.conflictClickListener = conflictClickListener;
    }

    @Override
    public boolean areContentsTheSame(ServiceParseInfo.ServiceParseItem oldData, ServiceParseInfo.ServiceParseItem newData) {
        return oldData.serviceItem.equals(newData.serviceItem);
    }

    @Override
    public ServiceParseInfo.ServiceParseItem getChangePayload(List<ServiceParseInfo.ServiceParseItem> oldDataList, int oldItemPosition, List<ServiceParseInfo.ServiceParseItem> newDataList, int newItemPosition) {
        ServiceParseInfo.ServiceParseItem oldData = oldDataList.get(oldItemPosition);
        ServiceParseInfo.ServiceParseItem newData = newDataList.get(newItemPosition);

        // A missing item or service item on either side falls back to the base payload instead of
        // dereferencing null.
        if (null == oldData || null == newData || null == oldData.serviceItem || null == newData.serviceItem) {
            return super.getChangePayload(oldDataList, oldItemPosition, newDataList, newItemPosition);
        }

        // Only a labelStatus difference, compared null-safely with TextUtils.equals, produces the
        // new item as payload; every other case uses the base payload.
        if (TextUtils.equals(oldData.serviceItem.labelStatus, newData.serviceItem.labelStatus)) {
            return super.getChangePayload(oldDataList, oldItemPosition, newDataList, newItemPosition);
        } else {
            return newData;
        }
    }

    @Override
    public boolean areItemsTheSame(ServiceParseInfo.ServiceParseItem oldData, ServiceParseInfo.ServiceParseItem newData) {
        // Rows count as the same entry when their serviceId values compare equal with ==, whatever
        // their other fields hold.
        return oldData.serviceItem.serviceId == newData.serviceItem.serviceId;
    }

    public interface OnTapViewListener {
        /**
         * 点击view
         *
         * @param serviceItem
         * @param position
         */
        void tapAction(ServiceGroup.ServiceListBean serviceItem, int position);
    }

}

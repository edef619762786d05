/*
 * Feeds a RecyclerView with rows for the account's online devices. updateList replaces the backing
 * list and forces a full rebind. onBindViewHolder fills each row's device name, model name, trust
 * badge and icon from one entry. A click on a row hands that row's bound entry to the listener set
 * through setOnItemClickListener. The view holder keeps the entry it was last bound to, so a click
 * reports the data currently shown instead of looking it up by position.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.heytap.nearx.uikit.utils.DrawableUtil;
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list owned by the adapter; updateList copies entries into it instead of keeping the
     * caller's list, so later changes to that list are not seen until updateList runs again.
     */
    private List<OnlineBean.OnlineDevicesResult> mList = new ArrayList();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public OnlineDevicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only creator of holders here and
        // returns a MyViewHolder for every view type.
        MyViewHolder holder1 = (MyViewHolder) holder;
        // Passes the item count and position to CardListHelper before binding, so a change in list size must
        // come with a rebind of the rows.
        CardListHelper.setItemCardBackground(holder.itemView, CardListHelper.getPositionInGroup(getItemCount(), position));
        OnlineBean.OnlineDevicesResult result = mList.get(position);
        // Stored on the holder so the click listener attached once in MyViewHolder's constructor
        // reports the entry of the current binding, even after the row is recycled.
        holder1.item = result;
        // A null or empty model name falls back to the unknown-model string.
        holder1.tvModelName.setText(StringUtil.isEmptyOrNull(result.getModelName()) ? context.getString(R.string.ac_userinfo_preference_online_device_detail_unknow) : result.getModelName());
        // Only the local device's name goes through the title format string, which takes the
        // device name as its argument; other devices show the raw name.
        holder1.tvDeviceName.setText(result.isLocalDevice() ? context.getString(R.string.ac_userinfo_preference_online_device_title_format, result.getDeviceName()) : result.getDeviceName());
        // Visibility is set in both branches because a recycled row may still carry the badge
        // state of its previous binding.
        if (result.isUserTrustedDevice()) {
            holder1.btnDeviceTrustStatus.setVisibility(View.VISIBLE);
        } else {
            holder1.btnDeviceTrustStatus.setVisibility(View.GONE);
        }
        // The icon arrives asynchronously; the lambda writes the bitmap into holder1 and tints it
        // only once it has loaded.
        GlideManager.getInstance().loadLister(context, result.getDeviceIcon(), bitmap -> {
            holder1.ivIcon.setImageBitmap(bitmap);
            // tint the icon white in dark mode
            if (NearDarkModeUtils.isNightMode(context)) {
                DrawableUtil.tintDrawable(holder1.ivIcon.getDrawable(), Color.WHITE);
            }
            return false;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_online_trust_device, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDeviceName;
        private TextView tvModelName;
        private ImageView ivIcon;
        private Button btnDeviceTrustStatus;
        private OnlineBean.OnlineDevicesResult item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_device_name);
            tvModelName = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_model_name);
            ivIcon = itemView.findViewById(R.id.iv_item_vip_fragment_mine_online_icon);
            btnDeviceTrustStatus = itemView.findViewById(R.id.btn_item_vip_fragment_mine_online_trust_dev_status);
            // Attached once per holder and reads item at click time, so it needs no rebinding;
            // clicks are ignored while no listener has been set.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }
    }

    /**
     * Replaces the contents rather than the list reference, then asks for a full rebind; passing
     * null makes addAll throw.
     */
    public void updateList(List<OnlineBean.OnlineDevicesResult> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(OnlineBean.OnlineDevicesResult result);
    }

}

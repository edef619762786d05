/*
 * Feeds a RecyclerView with one header row followed by account-setting rows. Position 0 is always
 * the header view supplied through addHeaderView, and position n shows list element n - 1, so
 * getItemCount adds one to the list size. onBindViewHolder fills a ThreeLineItemView from each
 * bean, then picks a card background and bottom margin by looking at the next bean's isShowLine
 * flag. Clicks go to an optional listener, carrying the bean the holder last bound.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.ViewMarginUtil;
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.widget.ThreeLineItemView;

import java.util.List;

/**
 * 描述： 个人账户设置适配器
 */
public class UserSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<UserSettingItemBean> mUserSettingList;
    private OnItemClickListener onItemClickListener;
    private View mHeaderLayout;
    /**
     * View-type codes returned by getItemViewType; the header type gets no binding in
     * onBindViewHolder.
     */
    private final static int HEADER_VIEW = 0x111;
    private final static int ITEM_VIEW = 0x222;
    public static final String TAG = "UserSettingAdapter";

    public UserSettingAdapter(Context context, List<UserSettingItemBean> list) {
        this.mContext = context;
        this.mUserSettingList = list;
    }

    /**
     * Must run before the RecyclerView creates the header holder, because onCreateViewHolder wraps
     * mHeaderLayout directly and RecyclerView rejects a null item view.
     */
    public void addHeaderView(View header) {
        this.mHeaderLayout = header;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, which is counted even when the list is empty, so an empty
        // list still yields one row.
        return mUserSettingList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case ITEM_VIEW:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Shifts by one past the header, so position 1 binds element 0.
                UserSettingItemBean itemBean = mUserSettingList.get(position - 1);
                myViewHolder.item = itemBean;
                myViewHolder.mUserSettingItem.setVisibility(itemBean.isShowItem ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(itemBean.iconUrl)) {
                    // A non-empty iconUrl is loaded as a circular image through GlideManager;
                    // otherwise the local iconRes drawable is used.
                    GlideManager.getInstance().setCircularImage(myViewHolder.mUserSettingItem.getIcon(), itemBean.iconUrl, true, 30, R.drawable.transparent, false);
                } else {
                    myViewHolder.mUserSettingItem.getIcon().setImageResource(itemBean.iconRes);
                }

                myViewHolder.mUserSettingItem.setTitle(itemBean.title);
                myViewHolder.mUserSettingItem.setSummary(itemBean.summary);
                myViewHolder.mUserSettingItem.setSubSummary(itemBean.subSummary);
                myViewHolder.mUserSettingItem.setRightSubscript(itemBean.subscript);
                myViewHolder.mUserSettingItem.showOrHideReddot(AcRedDotUtil.hasRedDot(itemBean.nodeId));
                // Only the logout entry hides the arrow.
                if ("logout".equals(itemBean.dlName)) {
                    myViewHolder.mUserSettingItem.setArrowIconGone();
                } else {
                    myViewHolder.mUserSettingItem.setArrowIconVisibility();
                }
                // For the ocloud and find_phone entries, the summary lines are hidden when the
                // cloud service package is not enabled on the device.
                if ((TextUtils.equals("ocloud", itemBean.dlName) || TextUtils.equals("find_phone", itemBean.dlName))
                        && !OutsideApk.isEnabled(mContext, PackageNameUtil.getCloudServicePackageName())) {
                    myViewHolder.mSummery.setVisibility(View.GONE);
                    myViewHolder.mSubSummery.setVisibility(View.GONE);
                }
                // Hidden rows skip the background and margin work below.
                if (!itemBean.isShowItem) {
                    return;
                }
                if (itemBean.isShowLine) {
                    // mUserSettingList.get(position) is the element after the current one, since
                    // the current one sits at position - 1. In a list of four with the current
                    // bean at index 1 (position 2), 2 < 3 holds, and a next bean without
                    // isShowLine gives background 1 and a zero margin; otherwise the row gets 4
                    // and the uc_16_dp margin.
                    if (position < mUserSettingList.size() - 1 && !mUserSettingList.get(position).isShowLine) {
                        CardListHelper.setItemCardBackground(holder.itemView, 1);
                        ViewMarginUtil.setMargin(holder.itemView, 3, 0);
                    } else {
                        CardListHelper.setItemCardBackground(holder.itemView, 4);
                        ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                    }
                } else {
                    // The first real row uses the same next-bean test as a showLine row.
                    if (position == 1) {
                        if (position < mUserSettingList.size() - 1 && !mUserSettingList.get(position).isShowLine) {
                            CardListHelper.setItemCardBackground(holder.itemView, 1);
                            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
                        } else {
                            CardListHelper.setItemCardBackground(holder.itemView, 4);
                            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                        }
                    } else {
                        // Gets 3 and the uc_16_dp margin when the next bean is not the last and
                        // has isShowLine, or when position equals size - 2, which is the
                        // third-from-last bean; for a size of 5 that is position 3, index 2. All
                        // other rows get 2 and a zero margin.
                        if ((position < mUserSettingList.size() - 1 && mUserSettingList.get(position).isShowLine) || position == mUserSettingList.size() - 2) {
                            CardListHelper.setItemCardBackground(holder.itemView, 3);
                            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                        } else {
                            CardListHelper.setItemCardBackground(holder.itemView, 2);
                            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) {
            return new HeadViewHolder(mHeaderLayout);
        } else {
            // Inflated with the parent but not attached to it, so the parent's layout params apply
            // to the row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_setting, parent, false);
            return new MyViewHolder(view);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final View mUserSettingLine;
        private final ThreeLineItemView mUserSettingItem;
        private final TextView mSummery;
        private final TextView mSubSummery;
        /**
         * Replaced on every bind, so the click listener created once in the constructor always
         * reports the bean currently shown.
         */
        private UserSettingItemBean item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserSettingLine = itemView.findViewById(R.id.user_setting_line);
            mUserSettingItem = itemView.findViewById(R.id.user_setting_item);
            mSummery = itemView.findViewById(R.id.summary);
            mSubSummery = itemView.findViewById(R.id.sub_summary);
            // NoDoubleClickListener filters repeated taps; the listener field is read at click
            // time and may be null.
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

    public void setData(List<UserSettingItemBean> pNewUserSettingList) {
        // Replaces the list reference without notifying, so the caller must call a notify method
        // before the view changes.
        mUserSettingList = pNewUserSettingList;
    }

    public interface OnItemClickListener {
        void onClick(UserSettingItemBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * headView ViewHolder
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }
}

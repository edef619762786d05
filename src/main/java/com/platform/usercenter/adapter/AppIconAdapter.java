/*
 * Shows app icons with their names in a RecyclerView, one item_app_icon row per AppIconData.
 * updateList replaces the adapter's own list contents and refreshes every row, and
 * onBindViewHolder places each icon above its label. SpacesItemDecoration applies one fixed set of
 * offsets to every item.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.AppIconData;

import java.util.ArrayList;
import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AppIconData> mList;

    public AppIconAdapter(Context mContext) {
        this.mContext = mContext;
        // mList is always null at this point, so the adapter starts with its own empty list, which
        // updateList fills later.
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids don't tell rows apart.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final AppIconData iconData = mList.get(position);
        // setCompoundDrawables uses the drawable's existing bounds, so mIcon needs its bounds set
        // before binding.
        viewHolder.mAppIcon.setCompoundDrawables(null, iconData.mIcon, null, null);
        viewHolder.mAppIcon.setText(iconData.mAppName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_icon, parent, false);
        return new MyViewHolder(view);
    }

    public void updateList(List<AppIconData> list) {
        // The contents are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; a null argument throws from addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mAppIcon;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.app_icon);

        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private Rect mRect;

        public SpacesItemDecoration(Rect Rect) {
            // The Rect is kept by reference, so changes made to it after construction affect later
            // layouts.
            mRect = Rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = mRect.bottom;
            outRect.left = mRect.left;
            outRect.right = mRect.right;
            outRect.top = mRect.top;
        }
    }
}

/*
 * Shows property entries in a RecyclerView, each as a name with its amount. Data enters through
 * updateList, which copies it into the adapter's own list and rebinds everything, and init empties
 * the list again. Row clicks hand the clicked entry and its layout position to the listener
 * registered with setOnItemClickListener.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UserExtraInfoResultBean.PropertyInfo> mList;
    private OnItemClickListener onItemClickListener;

    public PropertyAdapter(Context context) {
        this.context = context;
        // mList has no initializer, so it is null at this point and initList runs on every
        // construction; getItemCount therefore never sees null.
        if (mList == null) {
            initList();
        }
    }

    private void initList() {
        mList = new ArrayList<UserExtraInfoResultBean.PropertyInfo>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Empties the adapter: the old list is cleared, then replaced by a new empty one, and the view
     * is told to rebind, leaving zero rows.
     */
    public void init() {
        mList.clear();
        initList();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        UserExtraInfoResultBean.PropertyInfo info = mList.get(position);
        holder1.tvName.setText(info.getPropertyName());
        // The amount is shown as its text form through String.valueOf.
        holder1.tvNumber.setText(String.valueOf(info.getAmount()));
        // The divider is hidden only on the last row. For example, with 3 entries position 2 gets
        // INVISIBLE, which keeps its space in the layout, while positions 0 and 1 show it. Both
        // branches are set because holders are recycled.
        if (position == mList.size() - 1) {
            holder1.tvDivide.setVisibility(View.INVISIBLE);
        } else {
            holder1.tvDivide.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_uc_setting_property, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvDivide;
        private TextView tvName;
        private TextView tvTips;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_item_vip_fragment_property_number);
            tvDivide = itemView.findViewById(R.id.tv_divide);
            tvName = itemView.findViewById(R.id.tv_item_vip_fragment_property_name);
            tvTips = itemView.findViewById(R.id.tv_item_vip_fragment_property_tips);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        // The entry is looked up by getLayoutPosition at click time, so the
                        // reported entry and position match the row as it is currently laid out.
                        onItemClickListener.onClick(mList.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
    }

    public void updateList(List<UserExtraInfoResultBean.PropertyInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(UserExtraInfoResultBean.PropertyInfo info, int position);
    }

}

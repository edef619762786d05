/*
 * Shows third-party account bindings in a RecyclerView, one row per entry of the list handed to
 * the constructor. onCreateViewHolder inflates each row and ViewHolder caches its views, then
 * onBindViewHolder picks one of two buttons and shows or hides the nickname line according to the
 * entry's bind flag. Button taps go to a single OnItemClickListener registered through
 * setOnItemClickListener, along with the row position and the id of the tapped button.
 */
package com.platform.usercenter.third.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;

import java.util.ArrayList;
import java.util.List;

public class BindListAdapter extends RecyclerView.Adapter<BindListAdapter.ViewHolder> {

    /**
     * Looks up the row's views once, so onBindViewHolder does not search the layout on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAuthorizeIcon;
        TextView tvThirdName;
        TextView tvAuthorizeName;
        Button btnAuthorizeDark;
        Button btnAuthorizeLight;

        ViewHolder(View itemView) {
            super(itemView);
            ivAuthorizeIcon = itemView.findViewById(R.id.ivAuthorizeIcon);
            tvThirdName = itemView.findViewById(R.id.tvThirdName);
            tvAuthorizeName = itemView.findViewById(R.id.tvAuthorizeName);
            btnAuthorizeDark = itemView.findViewById(R.id.btnAuthorize_dark);
            btnAuthorizeLight = itemView.findViewById(R.id.btnAuthorize_light);
        }
    }

    List<ThirdAccountBindInfo> bindInfoList = new ArrayList<>();

    /**
     * Keeps the caller's list object in place of the empty default, so later changes to that list
     * show after a notify call; a null list makes getItemCount throw NullPointerException.
     */
    public BindListAdapter(List<ThirdAccountBindInfo> list) {
        this.bindInfoList = list;
    }

    @Override
    public int getItemCount() {
        return bindInfoList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_third_account_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ThirdAccountBindInfo bindInfo = bindInfoList.get(position);
        //未绑定
        if (!bindInfo.bind) {
            holder.btnAuthorizeDark.setVisibility(View.VISIBLE);
            holder.btnAuthorizeLight.setVisibility(View.GONE);
            int resId = R.string.ac_ui_activity_user_profile_bind;
            holder.btnAuthorizeDark.setText(resId);
            holder.btnAuthorizeLight.setText(resId);
            holder.tvAuthorizeName.setVisibility(View.GONE);
        } else {
            holder.btnAuthorizeDark.setVisibility(View.GONE);
            holder.btnAuthorizeLight.setVisibility(View.VISIBLE);
            int resId = R.string.third_login_unbind;
            holder.btnAuthorizeDark.setText(resId);
            holder.btnAuthorizeLight.setText(resId);
            holder.tvAuthorizeName.setVisibility(View.VISIBLE);
            holder.tvAuthorizeName.setText(bindInfo.nickname);
        }
        holder.ivAuthorizeIcon.setBackgroundResource(bindInfo.icon);
        holder.tvThirdName.setText(bindInfo.thirdPlatformName);
        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks; the position passed is the one captured when this row was bound.
        holder.btnAuthorizeDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, R.id.btnAuthorize_dark);
                }
            }
        });
        holder.btnAuthorizeLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, R.id.btnAuthorize_light);
                }
            }
        });
    }


    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position, int viewId);
    }

    /**
     * Only one listener is held: a new call replaces it, and null stops click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Binds a list of VIP entrance entries to row views for an AdapterView-style widget. getView
 * inflates a row or reuses a recycled one through the ViewHolder kept in its tag, fetches the
 * entry with getItem, and hands both to initItem. initItem sets the content text, an optional
 * button, server-supplied colors and an optional image. setData swaps the whole list and calls
 * notifyDataSetChanged, so the widget asks again for getCount and getView.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.VipCardOperationResult;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * 描述： 滚动控件适配器
 */
public class TitleFlipperAdapter extends BaseAdapter {
    /**
     * May be null; every read first goes through Lists.isNullOrEmpty, so a null list behaves like
     * an empty one.
     */
    private List<VipCardOperationResult.VipEntranceListBean> mData;
    private Context mContext;

    public TitleFlipperAdapter(Context pContext, List<VipCardOperationResult.VipEntranceListBean> pStringList) {
        mContext = pContext;
        mData = pStringList;
    }

    private void initItem(ViewHolder holder, VipCardOperationResult.VipEntranceListBean data) {
        holder.tvContent.setText(data.content);
        if (!TextUtils.isEmpty(data.contentFontColor)) {
            // Color strings that Color.parseColor rejects are logged, and the view keeps its
            // current color instead of the whole row failing.
            try {
                holder.tvContent.setTextColor(Color.parseColor(data.contentFontColor));
            } catch (Exception e) {
                UCLogUtil.e("后台配置下发颜色解析异常：" + e);
            }
        }

        String buttonText = data.buttonText;
        // An empty or null button text hides the button entirely, and its color field is then
        // ignored.
        if (TextUtils.isEmpty(buttonText)) {
            holder.tvGoToSee.setVisibility(View.GONE);
        } else {
            holder.tvGoToSee.setVisibility(View.VISIBLE);
            holder.tvGoToSee.setText(buttonText);
            if (!TextUtils.isEmpty(data.buttonTextFontColor)) {
                try {
                    holder.tvGoToSee.setTextColor(Color.parseColor(data.buttonTextFontColor));
                } catch (Exception e) {
                    UCLogUtil.e("后台配置下发颜色解析异常：" + e);
                }
            }
        }

        // The image view is made visible and loaded through Glide with the application context
        // only when a path is given.
        if (!TextUtils.isEmpty(data.contentImgPath)) {
            holder.imgContent.setVisibility(View.VISIBLE);
            GlideManager.getInstance().loadView(mContext.getApplicationContext(), data.contentImgPath, 0, holder.imgContent);
        }
    }

    @Override
    public int getCount() {
        return Lists.isNullOrEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public VipCardOperationResult.VipEntranceListBean getItem(int position) {
        // Returns null instead of throwing for a missing list or a position at or past the end;
        // getView checks for that null and leaves the row unbound.
        if (Lists.isNullOrEmpty(mData)) {
            return null;
        }
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_view_flipper2, null);
            holder = new ViewHolder();
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvGoToSee = convertView.findViewById(R.id.tv_go_an_see);
            holder.imgContent = convertView.findViewById(R.id.img_content);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated, so
            // findViewById runs only once per row.
            holder = (ViewHolder) convertView.getTag();
        }
        VipCardOperationResult.VipEntranceListBean data = getItem(position);
        if (data != null) {
            initItem(holder, data);
        }
        return convertView;
    }

    public void setData(List<VipCardOperationResult.VipEntranceListBean> pTitleList) {
        mData = pTitleList;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView tvContent;
        TextView tvGoToSee;
        ImageView imgContent;
    }
}

/*
 * A drop-down popup that offers three sort choices for a post detail list: default, thread starter
 * and latest. Each choice reports a type key and a localized label to the SortListener and then
 * closes the popup. The highlighted row is changed only through setSelectedItem, so the caller
 * must call it after each choice. show places the popup below an anchor view.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lanmenix.community.R;
import com.lanmenix.community.databinding.WindowPostDetailSortBinding;

public class PostDetailSortWindow extends PopupWindow {
    private final Context mContext;
    /**
     * Stays null until setSortListener is called; while it is null, every row click is ignored.
     */
    private SortListener mSortListener;
    /**
     * Inflated once in the constructor, and setSelectedItem reads it afterwards.
     */
    private WindowPostDetailSortBinding mBinding;

    /**
     * type is one of "default", "writer" or "latest"; desc is the matching string resource as
     * text.
     */
    public interface SortListener{
        void onSortTypeClick(String type, String desc);
    }

    public PostDetailSortWindow(Context context) {
        super(context);
        mContext = context;
        initWindow();
    }

    private void initWindow(){
        mBinding = WindowPostDetailSortBinding.inflate(LayoutInflater.from(mContext), null,false);
        // "latest" is highlighted on a new window, so the first display marks latest until
        // setSelectedItem says otherwise.
        mBinding.latestSort.setSelected(true);

        mBinding.defaultSort.setOnClickListener(v -> {
            // dismiss sits inside the null check, so without a listener a tap leaves the popup
            // open as well as unreported.
            if (mSortListener != null){
                mSortListener.onSortTypeClick("default",mContext.getString(com.lanmenix.community.R.string.str_default));
                dismiss();
            }
        });

        mBinding.writerSort.setOnClickListener(v -> {
            if (mSortListener != null){
                mSortListener.onSortTypeClick("writer",mContext.getString(com.lanmenix.community.R.string.str_thread_starter));
                dismiss();
            }
        });

        mBinding.latestSort.setOnClickListener(v -> {
            if (mSortListener != null){
                mSortListener.onSortTypeClick("latest",mContext.getString(com.lanmenix.community.R.string.str_new));
                dismiss();
            }
        });

        // The popup has a fixed pixel size taken from dimension resources, not from the size of
        // its content.
        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_132));
        setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_142));
        setContentView(mBinding.getRoot());
        // With a transparent background drawable and outside-touchable set, a tap outside can
        // close the popup, and the card keeps its own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.lanmenix.community.R.style.popupWindowAnimStyle);
        setOutsideTouchable(true);
        setFocusable(true);
        setElevation(mContext.getResources().getDimension(R.dimen.dp_10));
    }

    /**
     * 设置选中筛选项
     */
    public void setSelectedItem(String type){
        // A null or empty type keeps the current highlight. An unknown type matches no case and
        // also changes nothing.
        if (TextUtils.isEmpty(type)){
            return;
        }
        switch (type) {
            case "default":
                mBinding.defaultSort.setSelected(true);
                mBinding.writerSort.setSelected(false);
                mBinding.latestSort.setSelected(false);
                break;
            case "writer":
                mBinding.defaultSort.setSelected(false);
                mBinding.writerSort.setSelected(true);
                mBinding.latestSort.setSelected(false);
                break;
            case "latest":
                mBinding.defaultSort.setSelected(false);
                mBinding.writerSort.setSelected(false);
                mBinding.latestSort.setSelected(true);
                break;
        }
    }

    /**
     * Returns this so a caller can chain setSortListener(...) straight after construction.
     */
    public PostDetailSortWindow setSortListener(SortListener listener){
        mSortListener = listener;
        return this;
    }

    /**
     * 显示
     */
    public void show(View anchor){
        // The negative x offset of dp_77 shifts the popup left of the anchor's left edge, with no
        // vertical offset.
        showAsDropDown(anchor,  -mContext.getResources().getDimensionPixelOffset(R.dimen.dp_77), 0);
    }
}

/*
 * Popup menu with bookmark and report actions for a post, shown below an anchor view with enter
 * and exit animations. The constructor arguments set the bookmark item's selected state and the
 * report item's visibility, and the setters later update both the fields and the views. A tap on
 * either item notifies the listener and then starts the animated dismiss. The isDismiss flag makes
 * the real PopupWindow dismissal run only after the exit animation ends, and only once per
 * animation.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.lanmenix.community.R;
import com.lanmenix.community.databinding.MoreMenuPopLayoutBinding;

/**
 * 列表更多
 */
public class MoreMenuPopWindow extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private Animation animationIn;
    private Animation animationOut;
    private PostMoreListener onItemClickListener;
    /**
     * True while the exit animation is running; cleared when the animation ends or when the popup
     * is shown again.
     */
    private boolean isDismiss = false;
    private boolean mIsBookmarksAdded;
    private boolean mIsEnableReport;
    private MoreMenuPopLayoutBinding mBinding;

    public interface PostMoreListener {
        //实现收藏
        void onPostBookmarkClick();
        //举报
        void onPostReportClick();
    }

    public MoreMenuPopWindow(Context context, boolean isBookmarks, boolean isEnableReport) {
        super(context);
        mContext = context;
        mIsBookmarksAdded = isBookmarks;
        mIsEnableReport = isEnableReport;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        mBinding = MoreMenuPopLayoutBinding.inflate(inflater, null, false);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, outside touch and focus together let a tap outside or a back
        // press close the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setContentView(mBinding.getRoot());

        animationIn = AnimationUtils.loadAnimation(mContext, R.anim.comm_anim_more_menu_show);
        animationOut = AnimationUtils.loadAnimation(mContext, R.anim.comm_anim_more_menu_hide);

        mBinding.tvCollect.setOnClickListener(this);
        mBinding.tvReport.setOnClickListener(this);
        mBinding.tvCollect.setSelected(mIsBookmarksAdded);
        mBinding.tvReport.setVisibility(mIsEnableReport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Further calls during the exit animation are ignored, so the real dismissal is started
        // only once.
        if (isDismiss) {
            return;
        }
        isDismiss = true;
        // The listener is replaced on each dismiss. Its end callback clears the flag and calls
        // PopupWindow's own dismiss, skipping this override so the animation does not restart.
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismiss = false;
                MoreMenuPopWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBinding.llyRoot.startAnimation(animationOut);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these two item ids lead to a callback; any click still falls through to the dismiss
        // below.
        if (id == R.id.tv_collect) {
            if (onItemClickListener != null) {
                onItemClickListener.onPostBookmarkClick();
            }
        }

        if (id == R.id.tv_report) {
            if (onItemClickListener != null) {
                onItemClickListener.onPostReportClick();
            }
        }

        // Every click closes the popup, even when no listener is set.
        dismiss();
    }

    public void setBookmarkStatus(boolean isBookmarks) {
        mIsBookmarksAdded = isBookmarks;
        if (mBinding != null) {
            mBinding.tvCollect.setSelected(isBookmarks);
        }
    }

    public void setEnableReport(boolean isEnableReport) {
        mIsEnableReport = isEnableReport;
        if (mBinding != null) {
            mBinding.tvReport.setVisibility(isEnableReport
                    ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnItemClickListener(PostMoreListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 and later the popup is placed from the anchor's screen position, with x at
            // the anchor's left edge and y just below it. For example, an anchor at (40, 300) that
            // is 50 tall puts the popup at (40, 350). Older versions place it at the top with
            // offset 0, 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                showAtLocation(anchor, Gravity.TOP, location[0], location[1] + anchor.getHeight());
            } else {
                showAtLocation(anchor, Gravity.TOP, 0, 0);
            }
            // Resets any leftover flag so that the next dismiss runs its animation.
            isDismiss = false;
            mBinding.llyRoot.startAnimation(animationIn);
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed, and the popup may then not be
            // visible.
            e.printStackTrace();
        }
    }
}

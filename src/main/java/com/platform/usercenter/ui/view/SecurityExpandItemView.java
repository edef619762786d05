/*
 * Shows one scan result group: a header row with icon, title, subtitle and a rotating arrow, above
 * a RecyclerView of body rows plus a foot. Tapping the header flips isExpand, animates the list
 * height open or shut, and turns the arrow to match. setData refreshes the header, arrow
 * visibility and list, while update refreshes only the list. After the first load, the adapter is
 * reused and a DiffUtil diff is applied against the previously shown body and foot. Listener
 * setters store callbacks that the adapter's lambdas read at click time, so they may be set before
 * or after data arrives.
 */
package com.platform.usercenter.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.NearLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.SecurityItemAdapter;
import com.platform.usercenter.adapter.SecurityItemDiffCallback;
import com.platform.usercenter.data.ScanDetailsResult.ScanDetail;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanBody;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanFoot;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanHeader;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.List;

public class SecurityExpandItemView extends FrameLayout {


    private NearRecyclerView mRecyclerView;
    private Context mContext;
    private LinearLayout mGroupItem;
    private ImageView mImageView;
    private TextView mTitleText;
    private NearRotateView mNearRotateView;
    private TextView mSubTitleText;
    private ScanDetail mScanDetail;
    /**
     * Starts true because the list is visible after inflation.
     */
    private boolean isExpand = true;
    /**
     * Milliseconds shared by both height animations and the arrow rotation.
     */
    private int mAnimDurationTime = 300;
    /**
     * Body and foot currently bound to the adapter; whether mBody is null decides if the next
     * refresh builds a new adapter or diffs against these.
     */
    private List<SecurityScanBody> mBody;
    private SecurityScanFoot foot;
    private SecurityItemAdapter mAdapter;

    private SecurityItemAdapter.IOnDefectItemOpenListener mOnDefectItemOpenListener;

    private SecurityItemAdapter.IOnSubTitleItemClickListener mOnSubTitleItemClickListener;

    private SecurityItemAdapter.IOnFootItemClickListener mOnFootItemClickListener;
    private SecurityItemAdapter.OnDeviceClickListener mOnDeviceClickListener;

    /**
     * true turns the arrow from 0 to -180 degrees and false turns it back; the start angle is
     * fixed, so the arrow is assumed to be at the opposite end.
     */
    private void RotateViewAnimation(boolean isExpanded) {
        ObjectAnimator rotationAnim;
        if (isExpanded) {
            rotationAnim = ObjectAnimator.ofFloat(mNearRotateView, View.ROTATION, 0F, -180F);
        } else {
            rotationAnim = ObjectAnimator.ofFloat(mNearRotateView, View.ROTATION, -180F, 0F);
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(mAnimDurationTime);
        set.playTogether(rotationAnim);
        set.start();
    }

    private void collapse(final View v) {
        // Height is captured once and shrunk linearly: with 600px, at interpolatedTime 0.25 the
        // height is 600 - 150 = 450.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // At the end the view becomes GONE instead of taking height 0; its layout height
                // keeps the last interpolated value, which expand overwrites.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(mAnimDurationTime);
        v.startAnimation(a);
    }

    private void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to learn the full content
        // height, even while the view is GONE.
        v.measure(MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is made tiny before the view becomes visible, so it grows from near zero
        // instead of showing at the height left by collapse.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ends on WRAP_CONTENT rather than fixed pixels so later data changes can resize
                // the list; for example, targetHeight 400 at 0.5 gives 200.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(mAnimDurationTime);
        v.startAnimation(a);
    }


    public SecurityExpandItemView(Context context) {
        super(context);
        this.mContext = context;
        onCreateView(context);
    }

    private void onCreateView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_security_group_item, this, false);
        mGroupItem = v.findViewById(R.id.group_item);
        mImageView = v.findViewById(R.id.imageView);
        mTitleText = v.findViewById(R.id.titleText);
        mSubTitleText = v.findViewById(R.id.subtitleText);
        mNearRotateView = v.findViewById(R.id.nearRotateView);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mRecyclerView.setOverScrollEnable(false);
        mRecyclerView.setLayoutManager(new NearLinearLayoutManager(mContext));
        mGroupItem.setOnClickListener((view) -> {
            onGroupItemClick();
        });
        // Puts the arrow in the expanded position to match the initial isExpand of true.
        RotateViewAnimation(true);
        addView(v);
    }

    private void onGroupItemClick() {
        isExpand = !isExpand;
        if (isExpand) {
            expand(mRecyclerView);
        } else {
            collapse(mRecyclerView);
        }
        RotateViewAnimation(isExpand);
    }

    private void updateRecycleViewData() {

        // A null mBody, including after a detail whose body was null, takes the creation path and
        // replaces the adapter.
        if (mBody == null) {

            mBody = mScanDetail.body;
            foot = mScanDetail.foot;
            mAdapter = new SecurityItemAdapter(mContext, mBody, foot);
            // Each adapter callback reads the outer listener field when the click happens, so
            // listeners set after setData still receive events and null ones are skipped.
            mAdapter.setOnDefectItemOpenListener((body) -> {
                if (mOnDefectItemOpenListener != null) {
                    mOnDefectItemOpenListener.onDefectItemOpenListener(body);
                }
            });
            mAdapter.setOnSubTitleItemClickListener((body) -> {
                if (mOnSubTitleItemClickListener != null) {
                    mOnSubTitleItemClickListener.onSubTitleItemOpenListener(body);
                }
            });
            mAdapter.setOnFootItemClickListener(() -> {
                if (mOnFootItemClickListener != null) {
                    mOnFootItemClickListener.onFootItemClick();
                }
            });
            mAdapter.setOnDeviceClickListener((body, v) -> {
                if (mOnDeviceClickListener != null) {
                    mOnDeviceClickListener.onDeviceClick(body, v);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // The callback compares the stored old body and foot with the new ones, so it must be
            // built before those fields are replaced.
            SecurityItemDiffCallback callback = new SecurityItemDiffCallback(mBody, mScanDetail.body, foot, mScanDetail.foot);
            mAdapter.setFoot(mScanDetail.foot);
            // Moves are not detected; the adapter receives the new data and foot before
            // dispatchUpdatesTo, so rows rebound by the notifications read the new items.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
            mAdapter.setData(mScanDetail.body);
            result.dispatchUpdatesTo(mAdapter);
            mBody = mScanDetail.body;
            foot = mScanDetail.foot;
        }
    }


    private void updateView() {
        updateHeader(mScanDetail.header);
        // The arrow shows only for a non-empty body, but the header stays clickable either way.
        if (mScanDetail.body != null && mScanDetail.body.size() > 0) {
            mNearRotateView.setVisibility(View.VISIBLE);
        } else {
            mNearRotateView.setVisibility(View.GONE);
        }
        updateRecycleViewData();
    }

    /**
     * scanDetail must be non-null because updateView reads its header and body directly.
     */
    public void setData(ScanDetail scanDetail) {
        this.mScanDetail = scanDetail;
        updateView();
    }


    public void setOnDefectItemOpenListener(SecurityItemAdapter.IOnDefectItemOpenListener onDefectItemOpenListener) {
        this.mOnDefectItemOpenListener = onDefectItemOpenListener;
    }

    public void setOnDeviceClickListener(SecurityItemAdapter.OnDeviceClickListener onDeviceClickListener) {
        this.mOnDeviceClickListener = onDeviceClickListener;
    }

    public void setOnFootItemClickListener(SecurityItemAdapter.IOnFootItemClickListener onFootItemClickListener) {
        this.mOnFootItemClickListener = onFootItemClickListener;
    }

    public void setOnSubTitleItemClickListener(SecurityItemAdapter.IOnSubTitleItemClickListener onSubTitleItemClickListener) {
        this.mOnSubTitleItemClickListener = onSubTitleItemClickListener;
    }

    /**
     * Unlike setData, this leaves the header text, icon and arrow visibility unchanged.
     */
    public void update(ScanDetail scanDetail) {
        this.mScanDetail = scanDetail;
        updateRecycleViewData();
    }

    public void updateHeader(SecurityScanHeader header) {
        // A null header leaves the previous title, subtitle and image in place.
        if (header != null) {
            mTitleText.setText(header.title);
            mSubTitleText.setText(header.subTitle);
            // The icon is trimmed before loading; a header without an icon loads nothing.
            if (header.icon != null) {
                GlideManager.getInstance().loadView(mContext, header.icon.trim(), mImageView);
            }
        }
    }
}

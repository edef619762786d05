/*
 * Lays out followable users two to a row: row p shows list items 2p and 2p+1, each with avatar,
 * badge, name, first editor group name, follower count and a follow button. Binding reads the
 * shared list mDatas by those indices. Every click handler first changes that same list (follow
 * status or removal) and then calls notifyDataSetChanged, so all rows are rebound and re-paired.
 * The follow, unfollow and remove work itself is left to subclasses through three abstract hooks
 * that receive the user id.
 */
package com.android.realme2.home.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.common.util.EggHelper;
import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.mine.view.HomepageActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public abstract class FollowCardAdapter extends CommonAdapter<FollowEntity> {

    /**
     * The constructor's list; all index arithmetic and every mutation in this adapter act on it
     * directly.
     */
    private List<FollowEntity> mDatas;
    public boolean isLast;

    public FollowCardAdapter(Context context, int layoutId, List<FollowEntity> data) {
        super(context, layoutId, data);
        this.mDatas = data;
    }

    /**
     * Opens the user's homepage after logging a click event and starting the egg timer; does
     * nothing without a context or user.
     */
    private void toAuthorHomepageActivity(FollowEntity userInfo) {
        if (mContext == null || userInfo == null) {
            return;
        }
        AnalyticsHelper.get().logClickEvent("Home_Page", "Home_Click_Post");
        EggHelper.get().startEggTimer();
        HomepageActivity.start(mContext, userInfo);
    }

    @Override
    public int getItemCount() {
        // Two cards per row, rounded up: 5 items give (5+1)/2 = 3 rows, the last holding only
        // index 4; 0 items give 0 rows.
        return (super.getItemCount() + 1) / 2;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    protected void convert(final ViewHolder holder, FollowEntity feedEntity, final int position) {
        int placeHolderDrawableRes = ImageUtils.getAvatarPlaceHolderDrawableRes(mContext);
        // Both cards start hidden so a recycled row never keeps a card from a previous bind; the
        // checks below re-show only cards with data.
        holder.setVisible(R.id.cl_follow_first, false);
        holder.setVisible(R.id.cl_follow_two, false);
        TextView tvFollow = holder.getView(R.id.tv_follow_btn);
        TextView tvFollow_two = holder.getView(R.id.tv_follow_btn_two);
        // With a single item, only the first card is shown.
        if (mDatas.size() == 1) {
            holder.setVisible(R.id.cl_follow_first, true);
            holder.setVisible(R.id.cl_follow_two, false);
        } else {
            if (position * 2 <= mDatas.size()) {
                holder.setVisible(R.id.cl_follow_first, true);
            }
            // The second card shows only while its index is in range: with 5 items, row 2 checks 5
            // < 5 and leaves it hidden.
            if (position * 2 + 1 < mDatas.size()) {
                holder.setVisible(R.id.cl_follow_two, true);
            }
        }
        if (position * 2 <= mDatas.size()) {
            ImageLoader2.getInstance().loadUrlSized(mContext, mDatas.get(position * 2).avatar,
                    holder.getView(R.id.iv_cover), placeHolderDrawableRes, placeHolderDrawableRes);
            // Badge: an auth user shows the selector drawable, and a certification user gets the
            // VIP icon instead. A non-auth user with grayState "Y" shows the badge in its selected
            // state. Otherwise the badge is unselected and visible only for auth users.
            holder.setVisible(R.id.iv_auth, mDatas.get(position * 2).isAuthUser());
            ImageView ivAuth = holder.getView(R.id.iv_auth);
            ivAuth.setImageResource(R.drawable.comm_selector_certification);
            if (!mDatas.get(position * 2).isAuthUser() && ClipboardUtil.isEqual(mDatas.get(position * 2).grayState, "Y")) {
                holder.setVisible(R.id.iv_auth, true);
                holder.getView(R.id.iv_auth).setSelected(true);
            } else {
                holder.setVisible(R.id.iv_auth, mDatas.get(position * 2).isAuthUser());
                if (mDatas.get(position * 2).isCertificationUser()) {
                    ivAuth.setImageResource(R.drawable.ic_vip_certification);
                } else {
                    holder.getView(R.id.iv_auth).setSelected(false);
                }
            }
            holder.setText(R.id.tv_author, mDatas.get(position * 2).username);
            // Role shows only the first editor group's name, or empty text when there is none.
            holder.setText(R.id.tv_author_role, CollectionUtils.isNotEmpty(mDatas.get(position * 2).editorGroupState) ? mDatas.get(position * 2).editorGroupState.get(0).name : "");
            holder.setText(R.id.tv_author_fans, mDatas.get(position * 2).followersCount + "  " + mContext.getString(R.string.str_followers));
            updateFollowStatus(tvFollow, mDatas.get(position * 2).followStatus);
        }
        if (position * 2 + 1 < mDatas.size()) {
            ImageLoader2.getInstance().loadUrlSized(mContext, mDatas.get(position * 2 + 1).avatar,
                    holder.getView(R.id.iv_cover_two), placeHolderDrawableRes, placeHolderDrawableRes);
            // Same badge rules as the first card, applied to index 2p+1.
            holder.setVisible(R.id.iv_auth_two, mDatas.get(position * 2 + 1).isAuthUser());
            ImageView ivAuth = holder.getView(R.id.iv_auth_two);
            ivAuth.setImageResource(R.drawable.comm_selector_certification);

            if (!mDatas.get(position * 2 + 1).isAuthUser() && ClipboardUtil.isEqual(mDatas.get(position * 2 + 1).grayState, "Y")) {
                holder.setVisible(R.id.iv_auth_two, true);
                holder.getView(R.id.iv_auth_two).setSelected(true);
            } else {
                holder.setVisible(R.id.iv_auth_two, mDatas.get(position * 2 + 1).isAuthUser());
                if (mDatas.get(position * 2 + 1).isCertificationUser()) {
                    ivAuth.setImageResource(R.drawable.ic_vip_certification);
                } else {
                    holder.getView(R.id.iv_auth_two).setSelected(false);
                }
            }

            holder.setText(R.id.tv_author_two, mDatas.get(position * 2 + 1).username);
            holder.setText(R.id.tv_author_role_two, CollectionUtils.isNotEmpty(mDatas.get(position * 2 + 1).editorGroupState) ? mDatas.get(position * 2 + 1).editorGroupState.get(0).name : "");
            holder.setText(R.id.tv_author_fans_two, mDatas.get(position * 2 + 1).followersCount + "  " + mContext.getString(R.string.str_followers));
            updateFollowStatus(tvFollow_two, mDatas.get(position * 2 + 1).followStatus);
        }

        // Listeners keep the bound position and look up mDatas at click time; since each change
        // ends in notifyDataSetChanged, every row is rebound with fresh positions.
        tvFollow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 1: following, 3: following each other
                if (mDatas.get(position * 2).followStatus == CommunityConstants.FollowStatus.FOLLOWING
                        || mDatas.get(position * 2).followStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
                    // Status changes in the list before the hook runs, so the button flips at
                    // once: following or mutual becomes NOT_FOLLOW_EACH_OTHER, shown as follow,
                    // and anything else becomes FOLLOWING.
                    mDatas.get(position * 2).followStatus = CommunityConstants.FollowStatus.NOT_FOLLOW_EACH_OTHER;
                    unFollowCard(mDatas.get(position * 2).userId);
                } else {
                    mDatas.get(position * 2).followStatus = CommunityConstants.FollowStatus.FOLLOWING;
                    followCard(mDatas.get(position * 2).userId);
                }
                notifyDataSetChanged();
            }
        });

        tvFollow_two.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mDatas.get(position * 2 + 1).followStatus == CommunityConstants.FollowStatus.FOLLOWING
                        || mDatas.get(position * 2 + 1).followStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
                    // Mirrors the first button for the second card at index 2p+1.
                    mDatas.get(position * 2 + 1).followStatus = CommunityConstants.FollowStatus.NOT_FOLLOW_EACH_OTHER;
                    unFollowCard(mDatas.get(position * 2 + 1).userId);
                } else {
                    mDatas.get(position * 2 + 1).followStatus = CommunityConstants.FollowStatus.FOLLOWING;
                    followCard(mDatas.get(position * 2 + 1).userId);
                }
                notifyDataSetChanged();
            }
        });
        holder.setOnSingleClickListener(R.id.iv_close, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (position * 2 <= mDatas.size()) {
                    // Removing index 2p shifts every later item down by one, so the pairs regroup
                    // after the rebind: with items A to E, closing C on row 1 leaves row 1 showing
                    // D and E.
                    removeFollowCard(mDatas.get(position * 2).userId);
                    mDatas.remove(position * 2);
                    notifyDataSetChanged();
                }

            }
        });

        holder.setOnSingleClickListener(R.id.iv_close_two, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When the row has no second item, the close acts on the first card at 2p.
                if (position * 2 + 1 < mDatas.size()) {
                    removeFollowCard(mDatas.get(position * 2 + 1).userId);
                    mDatas.remove(position * 2 + 1);
                    notifyDataSetChanged();
                } else {
                    removeFollowCard(mDatas.get(position * 2).userId);
                    mDatas.remove(position * 2);
                    notifyDataSetChanged();
                }
            }
        });
        holder.setOnSingleClickListener(R.id.cl_follow_first, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toAuthorHomepageActivity(mDatas.get(position * 2));
            }
        });
        holder.setOnSingleClickListener(R.id.cl_follow_two, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same fallback: with no second item, the tap opens the first card's user.
                if (position * 2 + 1 < mDatas.size()) {
                    toAuthorHomepageActivity(mDatas.get(position * 2 + 1));
                } else {
                    toAuthorHomepageActivity(mDatas.get(position * 2));
                }
            }
        });
        // Colors and backgrounds are picked on every bind from the current dark-mode setting, so a
        // theme change shows once rows are rebound.
        tvFollow.setTextColor(mContext.getResources().getColorStateList(ScreenUtils.isDarkMode(mContext)
                ? R.color.comm_selector_99ffffff_disable_000000 : R.color.comm_selector_ffffff_selected_888888));
        tvFollow_two.setTextColor(mContext.getResources().getColorStateList(ScreenUtils.isDarkMode(mContext)
                ? R.color.comm_selector_99ffffff_disable_000000 : R.color.comm_selector_ffffff_selected_888888));
        if (ScreenUtils.isDarkMode(mContext)) {
            holder.setBackgroundRes(R.id.cl_follow_first, R.drawable.comm_shape_222222_corner_12dp);
            holder.setBackgroundRes(R.id.tv_follow_btn, R.drawable.comm_selector_white_radius_20dp_selected_333333);
            holder.setBackgroundRes(R.id.cl_follow_two, R.drawable.comm_shape_222222_corner_12dp);
            holder.setBackgroundRes(R.id.tv_follow_btn_two, R.drawable.comm_selector_white_radius_20dp_selected_333333);
        } else {
            holder.setBackgroundRes(R.id.cl_follow_first, R.drawable.comm_shape_f9f9f9_corner_12dp);
            holder.setBackgroundRes(R.id.tv_follow_btn, R.drawable.comm_selector_black_radius_20dp_selected_eeeeee);
            holder.setBackgroundRes(R.id.cl_follow_two, R.drawable.comm_shape_f9f9f9_corner_12dp);
            holder.setBackgroundRes(R.id.tv_follow_btn_two, R.drawable.comm_selector_black_radius_20dp_selected_eeeeee);
        }
    }

    /**
     * Called after the entry's status has already changed locally; the subclass does the follow
     * work for that user id.
     */
    public abstract void followCard(String userId);

    public abstract void unFollowCard(String userId);

    /**
     * Called before the entry is taken out of mDatas, so the id still comes from the list.
     */
    public abstract void removeFollowCard(String userId);

    /**
     * Only FOLLOWING and FOLLOW_EACH_OTHER give a selected button with their own text; every other
     * code, including NOT_FOLLOW_EACH_OTHER, shows unselected follow text.
     */
    public void updateFollowStatus(TextView textView, int followStatus) {
        switch (followStatus) {
            default:
                textView.setSelected(false);
                textView.setText(mContext.getString(R.string.str_follow));
                break;

            case CommunityConstants.FollowStatus.FOLLOWING:
                textView.setSelected(true);
                textView.setText(mContext.getString(R.string.str_following));
                break;

            case CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER:
                textView.setSelected(true);
                textView.setText(mContext.getString(R.string.str_follow_each_other));
                break;
        }
    }

}

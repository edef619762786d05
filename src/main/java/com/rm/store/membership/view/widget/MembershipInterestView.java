/*
 * Builds a white rounded card with a title row followed by a horizontally scrolling list of
 * membership interests. Every constructor runs init, which adds the title before the list, so the
 * title sits above the list in this vertical layout. setData hides the whole card when there are
 * no rights. Otherwise it remembers the member card's birthday and hands the rights to the inner
 * adapter. A tapped item gets that birthday and an unlockStatus of 1 before the detail screen
 * opens, and the title's more link opens the full interest list.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.membership.model.entity.MemberShipCardEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipInterestEntity;
import com.rm.store.membership.view.MembershipInterestDetailActivity;
import com.rm.store.membership.view.MembershipInterestListActivity;

import java.util.ArrayList;
import java.util.List;

public class MembershipInterestView extends LinearLayout {
    private static final int SPAN_COUNT = 1;

    /**
     * Set only by setData when the header carries a member card. It stays null until then, and a
     * later header without a card keeps the previous value.
     */
    private String birthday;

    private MembershipInterestAdapter adapter;

    public MembershipInterestView(Context context) {
        super(context);
        init();
    }

    private void initRecyclerView() {
        HorizontalRecyclerView recyclerView = new HorizontalRecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the list gets the 4dp side margins; the title row added before it is not inset by
        // them.
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with an empty list, so nothing is drawn until setData supplies
        // rights.
        adapter = new MembershipInterestAdapter(getContext(), com.rm.store.R.layout.store_item_membership_interest_view, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_white);
        // Only the bottom gets real padding (20dp), leaving space below the horizontal list inside
        // the rounded background.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        initViews();
    }

    private void addTitleView() {
        // Inflated with attachToRoot false so the item layout's parameters resolve against this
        // view, then attached explicitly by addView.
        View titleView = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_item_membership_interest_title, this,
                false);
        TextView tvMore = titleView.findViewById(com.rm.store.R.id.tv_more);
        TextView tvInterest = titleView.findViewById(com.rm.store.R.id.tv_interest);
        tvInterest.getPaint().setFakeBoldText(true);
        tvMore.setOnClickListener(this::onMoreClick);
        addView(titleView);
    }

    private void initViews() {
        addTitleView();
        initRecyclerView();
    }

    private void onMoreClick(View view) {
        // Assumes the view was created with an Activity context; any other Context type makes this
        // cast throw ClassCastException.
        MembershipInterestListActivity.start((Activity) getContext());
    }

    public void setData(MembershipHeaderEntity headerEntity) {
        // A null header, a null list and an empty list all collapse the card, so an empty title
        // row is never shown.
        if (headerEntity == null || headerEntity.userMemberRightsList == null || headerEntity.userMemberRightsList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (headerEntity.userMemberCard != null) {
                birthday = headerEntity.userMemberCard.birthday;
            }
            adapter.setEntities(headerEntity.userMemberRightsList);
        }
    }

    public MembershipInterestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MembershipInterestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private class MembershipInterestAdapter extends CommonAdapter<MembershipInterestEntity> {

        MembershipInterestAdapter(Context context, int layoutId, List<MembershipInterestEntity> datas) {
            super(context, layoutId, datas);
        }

        private void onItemClick(MembershipInterestEntity entity, View view) {
            // The adapter holds the same entity objects as the header's list, because addAll
            // copies references. These two writes therefore also change the caller's entities
            // before the detail screen receives them.
            entity.birthday = birthday;
            entity.unlockStatus = 1;
            MembershipInterestDetailActivity.start((Activity) MembershipInterestView.this.getContext(), entity);
        }

        @Override
        protected void convert(ViewHolder holder, MembershipInterestEntity entity, int position) {
            ImageLoader2.getInstance().loadUrl(MembershipInterestView.this.getContext(), entity.rightsIconUrl,
                    holder.getView(com.rm.store.R.id.iv_cover));
            holder.setText(com.rm.store.R.id.tv_interest_name, entity.rightsName);
            // The listener is replaced on every bind, so a recycled row always opens the entity
            // currently bound to it.
            holder.getConvertView().setOnClickListener(view -> onItemClick(entity, view));
        }

        /**
         * Replaces the adapter's contents instead of appending, so repeated setData calls never
         * duplicate items; a null list just empties it.
         */
        void setEntities(List<MembershipInterestEntity> entities) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (entities != null) {
                mDatas.addAll(entities);
            }
            // A full refresh is used because the whole list may have changed.
            notifyDataSetChanged();
        }
    }
}

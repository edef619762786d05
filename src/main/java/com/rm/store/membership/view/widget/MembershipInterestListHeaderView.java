/*
 * Shows the membership levels as a horizontally paged strip of cards and reports which level card
 * the user settles on. The constructor pads the layout and builds the RecyclerView with a
 * PagerSnapHelper and an InterestAdapter. The adapter's constructor also loads the two format
 * strings and creates the level-name map, all kept in the outer class. setEntities replaces the
 * adapter data, scrolls to a position and reports it through the ScrollChangedListener. After
 * that, each scroll that settles on a different card updates selectedPosition and reports again,
 * while convert compares each card's level code with the user's to pick a reached or not-reached
 * layout.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.membership.model.entity.MembershipListEntity;
import com.rm.store.taskcenter.view.TaskCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipInterestListHeaderView extends LinearLayout {
    private RecyclerView recyclerView;

    /**
     * Adapter position of the last selected card. It is null until setEntities runs, and once set
     * it overrides the initPosition of later setEntities calls.
     */
    private Integer selectedPosition;

    private ScrollChangedListener scrollListener;

    private InterestAdapter adapter;

    /**
     * These strings and the levelNames map are assigned by the InterestAdapter constructor, not
     * here. levelNames maps each bound card's level code to its level name.
     */
    private String currentLevelText;

    private String requiredPointsLabel;

    private Map<Integer, String> levelNames;


    public MembershipInterestListHeaderView(Context context) {
        this(context, null);
    }

    public MembershipInterestListHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MembershipInterestListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initRecyclerView();
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_20), 0,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initRecyclerView() {
        recyclerView = new HorizontalRecyclerView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new InterestAdapter(getContext(), R.layout.store_item_membership_list_header, new ArrayList<>());
        // The snap helper settles each fling on a single card, and the scroll listener below asks
        // it which card that is.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops and cards exist. Any exception, such as one from
                // a null snap view, is swallowed and the event is dropped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null
                        && recyclerView.getChildCount() > 0) {
                    try {
                        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                        int pos = ((RecyclerView.LayoutParams) snapView.getLayoutParams()).getViewAdapterPosition();
                        // selectedPosition is updated even without a listener, but the re-scroll
                        // and the callback run only when one is set. For example, stopping on card
                        // 3 after card 1 stores and reports 3, and stopping on 3 again reports
                        // nothing.
                        if (selectedPosition != pos) {
                            selectedPosition = pos;
                            if (scrollListener != null) {
                                MembershipInterestListHeaderView.this.recyclerView.scrollToPosition(pos);
                                scrollListener.onPositionSelected(pos);
                            }
                        }
                    } catch (Exception ignored) {
                    }

                }
            }
        });
        addView(recyclerView);

    }

    /**
     * A null list hides the header, while an empty non-null list keeps it visible with no cards.
     */
    public void setEntities(List<MembershipListEntity> entity, int initPosition) {
        if (entity == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        adapter.replaceEntities(entity);
        // A position chosen earlier wins, so a refresh keeps the user's page. For example, a first
        // call with 2 selects 2, the user swipes to 4, and a later call with 2 stays on 4.
        if (selectedPosition != null) {
            initPosition = selectedPosition;
        }
        recyclerView.scrollToPosition(initPosition);
        if (scrollListener != null) {
            scrollListener.onPositionSelected(initPosition);
        }
        selectedPosition = initPosition;
    }

    public void setScrollChangedListener(ScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private class InterestAdapter extends CommonAdapter<MembershipListEntity> {
        /**
         * Index of the last card, used to show the right-edge spacer; it is 0 for an empty list.
         */
        private int lastPosition;

        /**
         * 构造函数
         *
         * @param context 上下文
         * @param layoutId 布局ID
         * @param datas 数据列表
         */
        InterestAdapter(Context context, int layoutId, List<MembershipListEntity> datas) {
            super(context, layoutId, datas);
            lastPosition = datas == null || datas.size() == 0 ? 0 : datas.size() - 1;
            // These assign the outer view's fields, so they exist once initRecyclerView has built
            // the adapter and before any card is bound.
            requiredPointsLabel = MembershipInterestListHeaderView.this.getContext()
                    .getString(R.string.store_membership_required_points);
            currentLevelText = MembershipInterestListHeaderView.this.getContext()
                    .getString(R.string.store_membership_user_current_level);
            levelNames = new HashMap<>();
        }

        private void onLevelExplainClick(MembershipListEntity item, View v) {
            int tncRedirectType = item.tncRedirectType;
            String tncResource = item.tncResource;
            String tncStaticExtra = item.tncStaticExtra;
            // Passes the redirect type as a string along with the resource, the extra data and the
            // "coin" source. The cast needs an Activity context.
            RmStoreActivityStartHelper.get().start((Activity) MembershipInterestListHeaderView.this.getContext(),
                    String.valueOf(tncRedirectType), tncResource, tncStaticExtra, "coin");
        }

        private void onLevelUpClick(View v) {
            Activity activity = (Activity) MembershipInterestListHeaderView.this.getContext();
            TaskCenterActivity.start(activity);
        }

        @Override
        protected void convert(ViewHolder holder, final MembershipListEntity item, int position) {
            // Names collect only as cards bind, so the not-reached branch can show the user's
            // level name only if that level's card was bound earlier. Otherwise tv_user_beyond
            // keeps its percentage text.
            levelNames.put(item.levelCode, item.levelName);
            int nextLevelGrowth = item.nextLevelGrowth;
            holder.setVisible(R.id.view_left2, position == 0);
            holder.setVisible(R.id.view_right, position == lastPosition);
            // Marks the card that matches the user's own level.
            holder.setVisible(R.id.tv_current_level, item.levelCode == item.myLevelCode);
            ImageLoader2.getInstance().loadUrl(MembershipInterestListHeaderView.this.getContext(), item.cardBackgroundUrl,
                    holder.getView(R.id.iv_user_level_bg));
            holder.setText(R.id.tv_user_beyond, String.format(getResources()
                    .getString(R.string.store_membership_user_beyond), (int) item.growthOverPercentage));
            holder.setText(R.id.tv_user_level_max, String.valueOf(nextLevelGrowth));

            // A nextLevelGrowth of 0 hides the target figure and its separator.
            holder.setVisible(R.id.tv_user_level_max, nextLevelGrowth != 0);
            holder.setVisible(R.id.tv_current_level_separator, nextLevelGrowth != 0);

            TextView tvUserLevel = holder.getView(R.id.tv_user_level);
            TextView tvCurrentLevel = holder.getView(R.id.tv_user_current_level);
            int currentLevelCode = item.levelCode;
            tvUserLevel.setText(item.levelName);
            tvUserLevel.getPaint().setFakeBoldText(true);
            tvCurrentLevel.setText(String.valueOf(item.myGrowth));
            tvCurrentLevel.getPaint().setFakeBoldText(true);
            // Float percentage of growth against the next threshold, so 300 of 1000 gives 30. With
            // nextLevelGrowth 0 the result is infinite, or NaN when growth is also 0, and the int
            // cast turns these into Integer.MAX_VALUE or 0.
            float level = (float) item.myGrowth / nextLevelGrowth * 100;
            holder.setProgress(R.id.pb_user_level, (int) (level));

            // INVISIBLE rather than GONE keeps the icon's space when there is no redirect, and the
            // click listener is attached either way.
            holder.getView(R.id.iv_level_explain).setVisibility(item.tncRedirectType > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.setOnClickListener(R.id.iv_level_explain, v -> onLevelExplainClick(item, v));

            TextView tvLevelUp = holder.getView(R.id.tv_level_up);

            // Cards at or above the user's level show the level-up button and the beyond text.
            // Lower levels hide both, with the button set INVISIBLE so it keeps its space.
            if (currentLevelCode >= item.myLevelCode) {
                tvLevelUp.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_user_beyond, true);
            } else {
                tvLevelUp.setVisibility(View.INVISIBLE);
                holder.setVisible(R.id.tv_user_beyond, false);
            }
            holder.setOnClickListener(R.id.tv_level_up, this::onLevelUpClick);

            // 等级未到达
            if (currentLevelCode > item.myLevelCode) {
                holder.setVisible(R.id.pb_user_level, false);
                holder.setVisible(R.id.tv_user_current_level, false);
                holder.setVisible(R.id.tv_current_level_separator, false);
                holder.setVisible(R.id.tv_user_level_max, false);
                holder.setVisible(R.id.tv_not_reached, true);
                // The required points come from upgradeGrowth. tv_user_beyond switches from the
                // percentage to the user's current level name when that name is known.
                holder.setText(R.id.tv_not_reached,
                        String.format(requiredPointsLabel, item.upgradeGrowth));
                if (levelNames.containsKey(item.myLevelCode)) {
                    holder.setText(R.id.tv_user_beyond,
                            String.format(currentLevelText, levelNames.get(item.myLevelCode)));
                }
            } else {
                // Every visibility the not-reached branch changes is set back here, because the
                // adapter reuses holders and a recycled card may still carry the hidden state.
                holder.setVisible(R.id.tv_user_level_max, nextLevelGrowth != 0);
                holder.setVisible(R.id.tv_current_level_separator, nextLevelGrowth != 0);
                holder.setVisible(R.id.pb_user_level, true);
                holder.setVisible(R.id.tv_user_current_level, true);
                holder.setVisible(R.id.tv_not_reached, false);
            }
        }

        /**
         * Copies the entries into the adapter's own mDatas, so the caller's list object is not
         * kept; a null list leaves the adapter empty.
         */
        public void replaceEntities(List<MembershipListEntity> datas) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            // Recomputed before notifyDataSetChanged so rebound cards see the new last index.
            lastPosition = datas == null || datas.size() == 0 ? 0 : datas.size() - 1;
            notifyDataSetChanged();
        }
    }

    public interface ScrollChangedListener {
        /**
         * Called with an adapter position from setEntities, and whenever scrolling settles on a
         * different card while a listener is set.
         */
        void onPositionSelected(int position);

    }
}

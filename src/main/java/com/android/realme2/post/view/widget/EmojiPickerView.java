/*
 * Builds a two-part meme picker: a fixed-height ViewPager2 of PictureListFragment pages stacked
 * above a horizontal RecyclerView of tabs. initData registers a listener with MemeManager, and
 * each list that listener receives rebuilds one fragment per MemeEntity, a new pager adapter and a
 * new tab adapter, so tab i and page i describe the same entity. Tapping a tab scrolls the pager,
 * and a page change highlights the matching tab. The view also tells optional listeners whether
 * any meme set exists and which entrance icon URL was found. The select action and listeners must
 * be set before data arrives, because they are read at delivery time, and onDestroy unregisters
 * from MemeManager.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.realme.utils.LayoutUtils;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.MemeEntity;
import com.android.realme2.post.util.MemeManager;
import com.android.realme2.post.view.PictureListFragment;
import com.android.realme2.post.view.adapter.EmojiPickerAdapter;
import com.android.realme2.widget.VpAdapter2;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.other.CommonSingleListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EmojiPickerView extends LinearLayout {
    /**
     * Handed to VpAdapter2 as the page source; it is cleared and refilled on every delivery.
     */
    private final List<PictureListFragment> mEmojiFragments = new ArrayList<>();
    private CommonSingleListener<ArrayList<MemeEntity>> mGetMemeListListener;
    private ViewPager2 mEmojiViewPager;
    private RecyclerView mIndicator;
    private EmojiPickerAdapter mEmojiPickerAdapter;
    private Consumer<MemeChildEntity> mMemeSelectAction;
    private String mMemeEntranceIconUrl;
    private CommonSingleListener<String> mMemeEntranceIconUrlListener;
    private CommonSingleListener<Boolean> mMemeEntranceShowListener;

    public EmojiPickerView(Context context) {
        this(context, null);
    }

    public EmojiPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EmojiPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        mEmojiViewPager = new ViewPager2(getContext());
        mEmojiViewPager.setId(R.id.vp_content);
        // In the layout editor the direction is fixed to LTR; at runtime it follows
        // LayoutUtils.isRtl, so pages swipe in the reading direction.
        if (isInEditMode()) {
            mEmojiViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            mEmojiViewPager.setLayoutDirection(LayoutUtils.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        LinearLayout.LayoutParams params;
        // -1 is MATCH_PARENT, so the pager fills the width and takes the dp_172 dimension as its
        // height.
        params = new LinearLayout.LayoutParams(-1, getContext().getResources()
                .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_172));
        params.gravity = Gravity.CENTER;
        mEmojiViewPager.setLayoutParams(params);
        mEmojiViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages can change before any data has built a tab adapter, so that case is
                // skipped.
                if (null == mEmojiPickerAdapter) {
                    return;
                }
                // Relies on the tabs being in the same order as the fragments; a full refresh
                // redraws both the old and the new highlighted tab.
                mEmojiPickerAdapter.setDefaultChoicePosition(position);
                mEmojiPickerAdapter.notifyDataSetChanged();
            }
        });
        addView(mEmojiViewPager);
        mIndicator = new RecyclerView(getContext());
        // The tab row fills the width, is dp_48 tall, and has dp_8 padding at the start and end.
        params = new LayoutParams(-1, getContext().getResources()
                .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_48));
        mIndicator.setLayoutParams(params);
        int left = getContext().getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_8);
        mIndicator.setPaddingRelative(left, 0, left, 0);
        mIndicator.setBackgroundResource(R.color.color_fafafa);
        mIndicator.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        addView(mIndicator);
    }


    /**
     * Stays null until a delivered entity supplies an entrance icon.
     */
    public String getMemeEntranceIconUrl() {
        return mMemeEntranceIconUrl;
    }

    public void initData() {
        // The listener is created once and reused, so calling initData again repeats the request
        // with the same callback object; onDestroy clears it, so a later initData builds a fresh
        // one.
        if (null == mGetMemeListListener) {
            mGetMemeListListener = new CommonSingleListener<ArrayList<MemeEntity>>() {
                @Override
                public void change(ArrayList<MemeEntity> data) {
                    // A null list reports "not shown" to the entrance listener and is then treated
                    // as empty.
                    int size = null == data ? 0 : data.size();
                    if (null == data) {
                        data = new ArrayList<>();
                    }
                    if (null != mMemeEntranceShowListener) {
                        mMemeEntranceShowListener.change(size > 0);
                    }
                    mEmojiFragments.clear();
                    for (MemeEntity entity : data) {
                        // Only the first qualifying entity sets the URL: buttonSync must be "Y" in
                        // any case and the icon must be non-empty. Once set, the URL survives
                        // later deliveries, so a second list with a different icon does not
                        // replace it.
                        if (TextUtils.isEmpty(mMemeEntranceIconUrl)
                                && "Y".equalsIgnoreCase(entity.buttonSync)
                                && !TextUtils.isEmpty(entity.icon)) {
                            mMemeEntranceIconUrl = entity.icon;
                            if (null != mMemeEntranceIconUrlListener) {
                                mMemeEntranceIconUrlListener.change(mMemeEntranceIconUrl);
                            }
                        }
                        PictureListFragment fragment = new PictureListFragment().setPictures(entity);
                        fragment.setSelectAction(mMemeSelectAction);
                        // Fragments are kept in the shared list, which each delivery of data
                        // rebuilds from scratch.
                        mEmojiFragments.add(fragment);
                    }
                    // The cast requires the view's context to be a FragmentActivity; any other
                    // context throws ClassCastException here.
                    mEmojiViewPager.setAdapter(new VpAdapter2<>((FragmentActivity)
                            getContext(), mEmojiFragments));
                    // The tab adapter is given the same list as the fragments, which keeps tab
                    // indices aligned with page indices.
                    mEmojiPickerAdapter = new EmojiPickerAdapter(getContext(),
                            R.layout.item_emoji_tab, data);
                    // Tapping tab i smoothly scrolls to page i, and the page change then
                    // highlights that tab through onPageSelected.
                    mEmojiPickerAdapter.setSelectTabAction(integer -> {
                        mEmojiViewPager.setCurrentItem(integer, true);
                    });
                    mIndicator.setAdapter(mEmojiPickerAdapter);
                }
            };
        }
        MemeManager.get().getMemeList(mGetMemeListListener);
    }

    public void onDestroy() {
        if (null != mGetMemeListListener) {
            // Unregisters so that MemeManager stops holding a callback that references this view.
            MemeManager.get().removeGetMemeListListener(mGetMemeListListener);
        }
        mGetMemeListListener = null;
    }

    public void setMemeEntranceIconUrlListener(CommonSingleListener<String> listener) {
        mMemeEntranceIconUrlListener = listener;
    }

    public void setMemeEntranceShowListener(CommonSingleListener<Boolean> listener) {
        mMemeEntranceShowListener = listener;
    }

    public void setPictureSelectAction(Consumer<MemeChildEntity> action) {
        this.mMemeSelectAction = action;
    }
}

/*
 * Displays review tags as wrapped, single-line TextView chips, no more than maxItems of them.
 * Tapping a chip can select it in single or multi mode. Chained setters store styling and limits
 * that createTagView reads when setTags builds the chips, so they take effect only for chips built
 * after they are called. Selection state lives in two places, each entity's check flag and each
 * chip's selected state, and select and clearSelection change both together.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.buy.model.entity.ReviewsTagEntity;

import java.util.ArrayList;
import java.util.List;

public class ReviewsTagView extends FloatLayout {
    public interface OnTagSelectListener {
        void onTagSelected(ReviewsTagEntity tagEntity);
    }

    /**
     * Click modes: MODE_NONE ignores taps, MODE_SINGLE keeps at most one chip selected, and
     * MODE_MULTI toggles chips on their own, up to multiSelectLimit.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;
    /**
     * Caps how many chips are built; tagEntities still keeps the whole list passed to setTags.
     */
    private int maxItems;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int backgroundRes;
    private float textSize;
    private ColorStateList textColor;
    private int maxWidth;
    private boolean bold;
    private List<ReviewsTagEntity> tagEntities;
    private int clickMode = MODE_NONE;
    private OnTagSelectListener selectChangeListener;
    /**
     * Applies only when positive; -1 or 0 means multi mode has no limit.
     */
    private int multiSelectLimit = -1;
    /**
     * Index of the selected chip in single mode, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    public ReviewsTagView(Context context) {
        this(context, null);
    }

    public ReviewsTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewsTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagEntities = new ArrayList<>();
        initDefaults();
        // Hidden until setTags adds at least one chip.
        setVisibility(GONE);
    }

    private void initDefaults() {
        setChildHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        setChildVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_6));
        maxItems = 3;
        int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        int verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        paddingLeft = horizontalPadding;
        paddingTop = verticalPadding;
        paddingRight = horizontalPadding;
        paddingBottom = verticalPadding;
        textSize = TextSizeConfig.DEFAULT_TAG_TEXT_SIZE;
        textColor = getResources().getColorStateList(com.rm.store.R.color.store_color_666666);
        backgroundRes = com.rm.store.R.drawable.store_common_radius100_f7f7f7;
    }

    /**
     * The style fields are read here, so setters called after setTags do not change chips that
     * already exist. pos is fixed in the click handler as this chip's index.
     */
    private View createTagView(ReviewsTagEntity tagEntity, int pos) {
        TextView tagView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagView.setLayoutParams(layoutParams);
        tagView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tagView.setTextSize(textSize);
        tagView.setTextColor(textColor);
        tagView.setSingleLine();
        tagView.getPaint().setFakeBoldText(bold);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            tagView.setMaxWidth(maxWidth);
        }
        tagView.setBackgroundResource(backgroundRes);
        tagView.setText(tagEntity.getContentWithCount());
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClicked(pos, v);
            }

        });
        return tagView;
    }

    private void onTagClicked(int position, View v) {
        selectItem(position);
    }

    /**
     * Single mode clears only selectedPosition. Multi mode clears every checked chip among the
     * first min(maxItems, tag count). Both leave selectedPosition at -1.
     */
    public void clearSelection() {
        if (clickMode == MODE_SINGLE && selectedPosition >= 0 && getChildAt(selectedPosition) != null) {
            tagEntities.get(selectedPosition).check = false;
            getChildAt(selectedPosition).setSelected(false);
        } else if (clickMode == MODE_MULTI) {
            int count = Math.min(maxItems, tagEntities.size());
            for (int i = 0; i < count; i++) {
                if (tagEntities.get(i).check && getChildAt(i) != null) {
                    tagEntities.get(i).check = false;
                    getChildAt(i).setSelected(false);
                }
            }
        }
        selectedPosition = -1;
    }

    /**
     * Scans every stored entity, not only those that have a chip, and returns the checked ones in
     * list order.
     */
    public List<ReviewsTagEntity> getCheck() {
        List<ReviewsTagEntity> val = new ArrayList<>();
        for (ReviewsTagEntity entity : tagEntities) {
            if (entity.check) {
                val.add(entity);
            }
        }
        return val;
    }

    /**
     * Builds a chip with the current text style and padding, but with no text, background or click
     * handling.
     */
    public View getNullItemView() {
        TextView tagView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagView.setLayoutParams(layoutParams);
        tagView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tagView.setTextSize(textSize);
        tagView.setTextColor(textColor);
        tagView.setSingleLine();
        tagView.getPaint().setFakeBoldText(bold);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            tagView.setMaxWidth(maxWidth);
        }
        return tagView;
    }

    /**
     * An empty or null list hides the view and returns without touching the stored tags or chips.
     * Otherwise the old chips and selection are dropped before new chips are built.
     */
    public void setTags(List<ReviewsTagEntity> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();
        tagEntities.clear();
        tagEntities.addAll(list);
        selectedPosition = -1;
        int count = Math.min(maxItems, list.size());
        for (int i = 0; i < count; i++) {
            addView(createTagView(list.get(i), i));
        }
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    public void selectItem(int pos) {
        select(pos, true);
    }

    /**
     * Ignored when pos is negative, there are no tags or chips, or taps are disabled. callBack
     * decides whether the listener is told.
     */
    public void select(int pos, boolean callBack) {
        if (pos < 0 || tagEntities == null || tagEntities.size() == 0 || getChildCount() == 0 || clickMode == MODE_NONE) {
            return;
        }
        int position = pos;
        if (clickMode == MODE_SINGLE) {
            // In single mode, tapping the chip that is already selected changes nothing; it does
            // not toggle it off.
            if (selectedPosition == pos) {
                return;
            }
            if (selectedPosition >= 0) {
                // clearSelection resets selectedPosition to -1, so the new position has to be
                // assigned after it.
                clearSelection();
            }
            selectedPosition = position;
        }
        ReviewsTagEntity tagEntity = tagEntities.get(position);
        // E.g. with a limit of 2 and two chips checked, tapping a third unchecked chip shows the
        // toast and changes nothing. Tapping a checked chip still unchecks it.
        if (clickMode == MODE_MULTI && !tagEntity.check && multiSelectLimit > 0 && getCheck().size() >= multiSelectLimit) {
            ToastUtil.show(String.format(getContext().getString(com.rm.store.R.string.store_reviews_select_tag_limit_text), multiSelectLimit));
            return;
        }
        // Toggles the entity and the chip together. In single mode the chip always turns on here,
        // because any previous selection was just cleared.
        if (getChildAt(pos) != null) {
            tagEntity.check = !tagEntity.check;
            getChildAt(pos).setSelected(tagEntity.check);
        }
        if (selectChangeListener != null && callBack) {
            selectChangeListener.onTagSelected(tagEntity);
        }
    }

    public ReviewsTagView setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ReviewsTagView setTagPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    public ReviewsTagView setMaxItems(int count) {
        maxItems = count;
        return this;
    }

    public ReviewsTagView setMultiSelectLimit(int selectLimit) {
        multiSelectLimit = selectLimit;
        return this;
    }

    /**
     * A non-clickable setting wins over multi; clickable without multi gives single mode.
     */
    public ReviewsTagView setClickMode(boolean clickable, boolean multi) {
        if (!clickable) {
            clickMode = MODE_NONE;
        } else if (multi) {
            clickMode = MODE_MULTI;
        } else {
            clickMode = MODE_SINGLE;
        }
        return this;
    }

    public ReviewsTagView setTagBackground(int background) {
        backgroundRes = background;
        return this;
    }

    public ReviewsTagView setTagTextColor(int textColorRes) {
        textColor = getResources().getColorStateList(textColorRes);
        return this;
    }

    public void setSelectChangeListener(OnTagSelectListener listener) {
        selectChangeListener = listener;
    }

    /**
     * Takes a dimension resource id, not pixels; a result of zero or less leaves chip width
     * unlimited.
     */
    public ReviewsTagView setTagMaxWidth(int resId) {
        maxWidth = getResources().getDimensionPixelOffset(resId);
        return this;
    }

    /**
     * The value goes to TextView.setTextSize(float), which reads it as sp.
     */
    public ReviewsTagView setTagTextSize(int size) {
        textSize = size;
        return this;
    }
}

/*
 * Flowing row of tag chips, one TextView per QATagItemEntity, each showing the label name and
 * count, with at most one chip selected. The view stays hidden until setTags receives a non-empty
 * list; setTags rebuilds the chips, stores the entities and silently selects the first one. Taps
 * go through selectTag to updateSelection, which moves the selection and keeps each entity's check
 * flag and its chip's selected state in step. Only user taps notify the TagSelectListener.
 */
package com.rm.store.qa.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.qa.model.entity.QATagItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 问答标签类型控件
 */
public class QATagView extends FloatLayout {


    private TagSelectListener selectChangeListener; //标签选择变化监听

    private String labelFormat = ""; //标签格式

    /**
     * -1 means nothing is selected; setTags resets it before making its first selection.
     */
    private int selectedIndex = -1; //已经选中的位置

    /**
     * Holds the entities passed to setTags, indexed the same as the child chips; updateSelection
     * reads and writes the check flags on these objects.
     */
    private List<QATagItemEntity> tagEntities = new ArrayList<>();

    private int paddingLeft; //标签左右
    private int paddingTop; // 标签内部上下
    private int paddingRight;//标签内部左右
    private int paddingBottom;//标签内部上下
    private float textSize; //标签文字大小
    private int textColor;  //文字颜色
    private int minWidth; //标签最小宽度
    private int backgroundRes; //标签背景

    public QATagView(Context context) {
        this(context, null);
    }

    public QATagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QATagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 属性
        initAttributes();
        //默认 隐藏
        setVisibility(GONE);
    }

    /**
     * 属性初始化
     */
    private void initAttributes() {

        //标签之间的水平间隔
        setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        //标签之间的垂直间隔
        setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6));
        //最大行数
        try {
            // Two rows of tags in China, three elsewhere; an exception from the region lookup is
            // swallowed, so construction continues with the layout's own line limit.
            setMaxLines(RegionHelper.get().isChina() ? 2 : 3);
        } catch (Exception e) {
        }
        //一个标签元素左右的间隔
        paddingLeft = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
        //一个标签元素上下的间隔
        paddingTop = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        //一个标签元素左右的间隔
        paddingRight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
        //一个标签元素上下的间隔
        paddingBottom = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        //标签文字大小
        textSize = TextSizeConfig.tagTextSize;
        //标签文字颜色
        textColor = getResources().getColor(com.lanmenix.base.R.color.black);
        //标签最小宽度
        minWidth = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_57);
        //标签背景
        backgroundRes = R.drawable.store_common_selector_radius100_f9f9f9_white_store_black;

        // Label name, then count, separated by a space, e.g. "Battery 12"; %s formats the count
        // whatever its type.
        labelFormat = "%1$s %2$s";
    }

    /**
     * 创建标签
     */
    private View createTagView(QATagItemEntity item, final int pos) {
        TextView tagView = new TextView(getContext());
        // Each chip wraps its text in both directions but is never narrower than minWidth.
        tagView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tagView.setMinWidth(minWidth);
        tagView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tagView.setTextSize(textSize);
        tagView.setTextColor(textColor);
        // One line, ellipsized at the end, so long names are cut off rather than wrapping inside
        // the chip.
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(backgroundRes);
        String labelName = item.labelName;
        // Only the first tag falls back to the localized "all" text when its name is empty; an
        // empty name at any other position shows just the count.
        if (TextUtils.isEmpty(item.labelName) && pos == 0) {
            labelName = getContext().getString(R.string.store_all);
        }

        tagView.setText(String.format(labelFormat, labelName, item.labelCount));
        tagView.setOnClickListener(v -> onTagClick(pos,v));
        return tagView;
    }

    /**
     * 点击标签
     */
    private void onTagClick(final int pos, View v) {
        selectTag(pos);
    }

    /**
     * 设置问题标签
     *
     * @param mTagEntities
     */
    public void setTags(List<QATagItemEntity> mTagEntities) {
        // Old chips are removed even when the new list is empty, which leaves the view hidden and
        // empty.
        removeAllViews();
        if (mTagEntities == null || mTagEntities.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagEntities.clear();
            tagEntities.addAll(mTagEntities);
            selectedIndex = -1;
            for (int i = 0, len = mTagEntities.size(); i < len; i++) {
                addView(createTagView(mTagEntities.get(i), i));
            }
            // Selects the first tag without notifying the listener. The index from an earlier list
            // was reset above, so the new first view is marked selected.
            updateSelection(0, false);
        }
    }

    /**
     * 选中标签
     *
     * @param pos
     */
    public void selectTag(int pos) {
        updateSelection(pos, true);
    }

    /**
     * 更新选择状态
     *
     * @param pos    当前选择的位置
     * @param notify 需要通知
     */
    public void updateSelection(int pos, boolean notify) {
        // A negative position, no entities or no chips end the call; pos must also be below the
        // tag count, because tagEntities.get(pos) further down throws otherwise.
        if (pos < 0 || tagEntities == null || tagEntities.size() == 0 || getChildCount() == 0) {
            return;
        }

        // Selecting the tag that is already selected changes nothing and fires no callback, so
        // tapping tag 2 twice notifies once.
        if (selectedIndex == pos) {
            return;
        }

        // 修改状态
        if (selectedIndex >= 0 && getChildAt(selectedIndex) != null) {
            // The previous entity's check flag and its chip are cleared before the index moves.
            QATagItemEntity entity = tagEntities.get(selectedIndex);
            entity.check = false;
            getChildAt(selectedIndex).setSelected(false);
        }
        selectedIndex = pos;

        QATagItemEntity entity = tagEntities.get(pos);
        if (getChildAt(pos) != null) {
            // The new entity's check flag is inverted, and the chip mirrors the result.
            entity.check = !entity.check;
            getChildAt(pos).setSelected(entity.check);
        }
        // setTags passes false and taps pass true, so only taps reach the listener. For tags [all,
        // A, B], setTags selects all silently, and a tap on B then reports B.
        if (selectChangeListener != null && notify) {
            selectChangeListener.onTagSelected(entity);
        }
    }


    /**
     * 设置标签选中事件变化监听
     *
     * @param listener
     */
    public void setSelectChangeListener(TagSelectListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * 标签选中事件变化监听
     */
    public interface TagSelectListener {

        void onTagSelected(QATagItemEntity tagEntity);
    }
}

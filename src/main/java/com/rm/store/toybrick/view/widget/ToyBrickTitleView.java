/*
 * Renders a block title with an optional description and a "see more" link, either centred or
 * start-aligned. The constructor forces full-width, wrap-height params, inflates the title layout,
 * bolds the title and wires the link's click handler. setData hides the block on null. Otherwise
 * it sets the background, rewires the ConstraintLayout constraints of the title and link by style,
 * then applies the texts, their visibility and one shared colour. The link keeps its jump data in
 * its view tag, which onMoreClick reads back when tapped.
 */
package com.rm.store.toybrick.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.widget.ArrowView;
import com.rm.store.R;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickTitleEntity;

/**
 * <p>
 * @描述: 积木组件-标题
 */
public class ToyBrickTitleView extends FrameLayout {
    // 标题
    private TextView titleView;
    // 描述
    private TextView descriptionView;
    // 查看更多
    private LinearLayout moreLayout;
    // 查看更多 标题
    private TextView moreText;
    // 查看更多 箭头
    private ArrowView arrowView;

    public ToyBrickTitleView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyBrickTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 调整布局参数
        adjustLayoutParams();
        // 初始化视图
        initView();
    }

    /**
     * 调整布局参数
     */
    private void adjustLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_title, this, false);
        // 标题
        titleView = view.findViewById(R.id.tv_title_title);
        // Fake bold is drawn by the Paint, so the title looks bold without a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        // 描述
        descriptionView = view.findViewById(R.id.tv_title_description);
        // 查看更多
        moreLayout = view.findViewById(R.id.ll_more);
        // The handler reads the tag at click time, so each setData changes the jump target without
        // registering the listener again.
        moreLayout.setOnClickListener(v -> onMoreClick(v));
        // 查看更多 标题
        moreText = view.findViewById(R.id.tv_more);
        // 查看更多 箭头
        arrowView = view.findViewById(R.id.view_arrow);
        addView(view);
    }

    /**
     * 查看更多
     *
     * @param view 被点击的视图,tag 为跳转信息
     */
    private void onMoreClick(View view) {
        // A null tag, or any tag that is not a ToyBrickCommonImageInfoEntity, makes the click do
        // nothing.
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            // The image info entity is used as a RmStoreCommonJumpEntity. Its redirect type,
            // resource and extra go to the start helper with "toy_brick" as the source, and the
            // context must be an Activity for the cast.
            RmStoreCommonJumpEntity moreOption = (ToyBrickCommonImageInfoEntity) tag;
            RmStoreActivityStartHelper.get().start((Activity) getContext(), moreOption.redirectType, moreOption.resource, moreOption.getExtra(), "toy_brick");
        }
    }

    public void setData(ToyBrickTitleEntity entity) {
        if (entity == null) {
            // 设置不显示
            setVisibility(View.GONE);
            return;
        }
        // 设置可见
        setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(entity.background_color)) {
            // 背景色
            setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        } else {
            setBackgroundColor(Color.parseColor(entity.getBackgroundColor()));
        }
        // Both casts assume the inflated views sit in a ConstraintLayout; otherwise
        // ClassCastException is thrown.
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        ConstraintLayout.LayoutParams moreLayoutParams = (ConstraintLayout.LayoutParams) moreLayout.getLayoutParams();
        // Style 2 centres the texts and moves "more" onto its own row below the description. Width
        // 0 lets the start and end constraints set its width. Any other style keeps "more" at the
        // title's end, vertically centred on the title.
        if (entity.style == 2) {
            titleView.setGravity(Gravity.CENTER);
            descriptionView.setGravity(Gravity.CENTER);
            // 重置约束
            titleLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            titleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            moreLayoutParams.width = 0;
            moreLayoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
            // The link's top moves from the title to below the description, and its bottom
            // constraint is dropped, so it becomes its own row.
            moreLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            moreLayoutParams.topToBottom = R.id.tv_title_description;
            moreLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            // 重置成 view 宽度
            moreLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            titleView.setGravity(Gravity.START);
            descriptionView.setGravity(Gravity.START);
            // 重置约束
            titleLayoutParams.endToStart = R.id.ll_more;
            titleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            moreLayoutParams.width = LayoutParams.WRAP_CONTENT;
            moreLayoutParams.topMargin = 0;
            moreLayoutParams.topToTop = R.id.tv_title_title;
            moreLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            moreLayoutParams.bottomToBottom = R.id.tv_title_title;
            // 重置成 wrap_content
            moreLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        }
        // Each branch sets the same eight constraint fields, so switching style on a reused view
        // leaves no stale constraint; setting the params back applies them.
        titleView.setLayoutParams(titleLayoutParams);
        moreLayout.setLayoutParams(moreLayoutParams);
        // 字体颜色rgb
        int color = Color.parseColor(entity.getTitleColor());
        titleView.setText(entity.title);// 标题内容
        // An empty title or description is hidden with GONE rather than left blank.
        titleView.setVisibility(TextUtils.isEmpty(entity.title) ? View.GONE : View.VISIBLE);// 标题是否可见
        titleView.setTextColor(color);// 标题内容字----颜色
        descriptionView.setText(entity.description);// 描述内容
        descriptionView.setVisibility(TextUtils.isEmpty(entity.description) ? View.GONE : View.VISIBLE);// 描述是否可见
        descriptionView.setTextColor(color);// 描述内容字----颜色

        // The link shows only when show_more is true and more_option is non-null. The tag is set
        // even when the link is hidden, and a null option makes a click do nothing.
        moreLayout.setVisibility(!entity.show_more || entity.more_option == null ? View.GONE : View.VISIBLE);// 查看更多是否可见
        moreLayout.setTag(entity.more_option);// 查看更多跳转信息
        moreText.setTextColor(color);// 查看更多内容字----颜色
        arrowView.setColor(color);// 查看更多内容箭头---颜色
    }
}

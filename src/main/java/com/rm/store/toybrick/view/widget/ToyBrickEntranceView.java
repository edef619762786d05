/*
 * Shows a row of three, four or five entrance items, each an icon and a title, with the count
 * chosen by the entity's style. Five item slots are inflated once and reused on every bind.
 * bindEntrance hides the view for empty data or an unknown style, resets all slots, then fills the
 * first slots from item_list and stores each entity as its slot's tag. A click reads that tag and
 * starts the redirect through RmStoreActivityStartHelper.
 */
package com.rm.store.toybrick.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntranceEntity;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 积木页面入口 view
 *
 */
public class ToyBrickEntranceView extends FrameLayout {
    // 内容父布局
    private LinearLayout contentLayout;
    // 子条目父布局
    private final LinearLayout[] itemLayouts = new LinearLayout[5];
    // 子条目图标
    private final ImageView[] itemIcons = new ImageView[5];
    // 子条目标题
    private final TextView[] itemTitles = new TextView[5];

    public ToyBrickEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout params and views are set up once at construction; afterwards bindEntrance only
     * changes visibility, tags and content.
     */
    public ToyBrickEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
    }

    /**
     * Forces full width and wrap-content height, editing existing params in place or creating
     * FrameLayout params when none are set.
     */
    private void initLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initViews() {
        // The layout is inflated with attachToRoot false and added at the end, so the inflated
        // root becomes a child of this FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_entrance, this, false);
        contentLayout = rootView.findViewById(R.id.ll_entrance_content);
        itemLayouts[0] = rootView.findViewById(R.id.ll_entrance_item1);
        itemIcons[0] = rootView.findViewById(R.id.iv_entrance_item1);
        itemTitles[0] = rootView.findViewById(R.id.tv_entrance_item1);
        itemLayouts[1] = rootView.findViewById(R.id.ll_entrance_item2);
        itemIcons[1] = rootView.findViewById(R.id.iv_entrance_item2);
        itemTitles[1] = rootView.findViewById(R.id.tv_entrance_item2);
        itemLayouts[2] = rootView.findViewById(R.id.ll_entrance_item3);
        itemIcons[2] = rootView.findViewById(R.id.iv_entrance_item3);
        itemTitles[2] = rootView.findViewById(R.id.tv_entrance_item3);
        itemLayouts[3] = rootView.findViewById(R.id.ll_entrance_item4);
        itemIcons[3] = rootView.findViewById(R.id.iv_entrance_item4);
        itemTitles[3] = rootView.findViewById(R.id.tv_entrance_item4);
        itemLayouts[4] = rootView.findViewById(R.id.ll_entrance_item5);
        itemIcons[4] = rootView.findViewById(R.id.iv_entrance_item5);
        itemTitles[4] = rootView.findViewById(R.id.tv_entrance_item5);
        // 添加点击监听
        for (LinearLayout itemLayout : itemLayouts) {
            // All five slot ids must exist in the layout, because a null slot would throw here;
            // clicks go to onItemClick, which reads the slot's tag.
            itemLayout.setOnClickListener(this::onItemClick);
            itemLayout.setOnTouchListener(new PressFeedbackViewTouchListener(itemLayout));
        }
        addView(rootView);
    }

    /**
     * 条目点击
     *
     * @param view 条目 view
     */
    private void onItemClick(View view) {
        // 未绑定实体的条目不响应点击
        Object object = view.getTag();
        if (object == null) {
            return;
        }
        if (object instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity infoEntity = (ToyBrickCommonImageInfoEntity) object;
            // The context is cast to Activity, so the view must be created with an Activity
            // context or this throws ClassCastException; every entrance click passes toy_brick as
            // the last argument.
            RmStoreActivityStartHelper.get().start((Activity) getContext(), infoEntity.redirectType,
                    infoEntity.resource, infoEntity.getExtra(), "toy_brick");
        }
    }

    /**
     * 绑定数据
     *
     * @param entity 入口实体
     */
    public void bindEntrance(ToyBrickEntranceEntity entity) {
        // A null entity, a null list or an empty list all hide the view before style is read.
        if (entity == null || entity.item_list == null || entity.item_list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // 根据元数据，判断组件样式对应的子条目数量
        int childCount = 0;
        // 3 个入口
        if (entity.style == 1) {
            childCount = 3;
        } else if (entity.style == 2) {
            // Style 2 maps to four slots and style 3 to five; any other style keeps childCount at
            // 0, and the view is hidden below.
            childCount = 4;
        } else if (entity.style == 3) {
            childCount = 5;
        }
        // 子条目数量有误时不显示
        if (childCount == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // 背景色
        if (TextUtils.isEmpty(entity.background_color)) {
            // An empty background_color gives a transparent background; otherwise
            // getBackgroundColor is parsed, and an unparseable value throws
            // IllegalArgumentException.
            setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        } else {
            setBackgroundColor(Color.parseColor(entity.getBackgroundColor()));
        }
        // 重置状态
        for (View view : itemLayouts) {
            // Clearing every slot first keeps items and click targets from an earlier, larger bind
            // from staying visible, for example a style 3 bind followed by a style 1 bind.
            view.setVisibility(View.GONE);
            view.setTag(null);
        }
        // 适配布局，3 个时左右各 24，非 3 个时左右各 8
        if (childCount == 3) {
            // Bottom padding is dp_12 in both branches; only the horizontal padding depends on the
            // count.
            contentLayout.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24), 0,
                    getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24),
                    getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
        } else {
            contentLayout.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8), 0,
                    getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                    getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
        }
        // The loop reads up to childCount items from item_list and shows fewer slots when the
        // list holds fewer items.
        for (int i = 0; i < childCount && i < entity.item_list.size(); i++) {
            // For example, style 2 with six items binds indices 0 to 3, while style 3 with two
            // items binds 0 and 1 and leaves slots 2 to 4 hidden.
            ToyBrickCommonImageInfoEntity childEntity = entity.item_list.get(i);
            // 绑定子条目
            itemLayouts[i].setVisibility(View.VISIBLE);
            // 保存实体以便点击 item 时进行跳转
            itemLayouts[i].setTag(childEntity);
            // 图标
            ImageLoader2.getInstance().loadUrl(getContext(), childEntity.image_url, itemIcons[i]);
            // 文案
            itemTitles[i].setText(childEntity.title);
            // The title colour comes from the parent entity, so all slots share it, although it is
            // parsed again for each slot.
            itemTitles[i].setTextColor(Color.parseColor(entity.getTitleColor()));
        }
    }
}

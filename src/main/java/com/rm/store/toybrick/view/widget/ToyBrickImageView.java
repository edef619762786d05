/*
 * Renders one "toy brick" image block in one of six layouts, chosen by the entity's style number,
 * and opens the linked page when an image is tapped. setData stores the entity, hides every child,
 * and inflates the matching style layout the first time that style is needed. It then calls the
 * matching bind method, which sizes the container and images from screen width and item sizes,
 * tags each image with its entity and index, and loads the image URLs. Styles 1–5 use fixed image
 * slots that must match the item count exactly; style 6 is a carousel with a dot indicator. Every
 * tap goes through RmStoreActivityStartHelper and then reportClickEvent, which reads the last data
 * stored in mImageEntity.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.view.widget.HomeCycleDotView;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickImageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小积木-图片
 */
public class ToyBrickImageView extends FrameLayout {
    /**
     * Last entity passed to setData, kept even when it is null or empty; the carousel click
     * handler indexes into its item_list, and reportClickEvent reads its style.
     */
    private ToyBrickImageEntity mImageEntity;

    /**
     * Each style's container and image array is filled in by its initStyleN method and stays null
     * until that style is first shown; array index i is bound to item_list index i.
     */
    private FrameLayout fl_style1Content;
    private ImageView[] mStyle1Images;
    private LinearLayout ll_style2Content;
    private ImageView[] mStyle2Images;
    private LinearLayout ll_style3Content;
    private ImageView[] mStyle3Images;
    private LinearLayout ll_style4Content;
    private ImageView[] mStyle4Images;
    private RelativeLayout rl_style5Content;
    private ImageView[] mStyle5Images;
    private FrameLayout fl_style6Content;
    /**
     * Carousel for style 6; its page index maps one-to-one onto item_list because bindStyle6
     * builds the page list in that same order.
     */
    private CycleView cycle_style6;
    /**
     * Dot indicator kept in step with the carousel by onCyclePageChanged and sized by bindStyle6.
     */
    private HomeCycleDotView mCycleDotStyle6;

    /**
     * Code-only constructor; it delegates to the three-argument form, so the same layout setup
     * runs on every path.
     */
    public ToyBrickImageView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forces full-width, wrap-content sizing before any style content exists.
     */
    public ToyBrickImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullWidthLayout();
        init();
    }

    /**
     * Creates MATCH_PARENT by WRAP_CONTENT params when none are attached, or overwrites the width
     * and height of existing ones; any exception is swallowed, so construction never fails at this
     * step.
     */
    private void setFullWidthLayout() {
        try {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            // do nothing
        }
    }

    private void init() {
    }

    /**
     * Inflates the single-image layout and adds it as a child, at most once; the early return
     * keeps a second call from adding a duplicate child.
     */
    private void initStyle1() {
        if (mStyle1Images != null && mStyle1Images.length > 0) {
            return;
        }
        // Inflated with attachToRoot false so it can be attached by the explicit addView at the
        // end, after listeners are set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style1, this, false);

        fl_style1Content = view.findViewById(R.id.fl_style1_content);
        // One slot, so bindStyle1 only accepts lists of exactly one item.
        mStyle1Images = new ImageView[]{
                view.findViewById(R.id.iv_style1_content)
        };
        int length = mStyle1Images.length;
        for (int i = 0; i < length; ++i) {
            mStyle1Images[i].setOnClickListener(this::onStyle1Click);
        }
        addView(view);
    }

    /**
     * Reads the entity and index that bindStyle1 stored in the view tags; an image that was never
     * bound has a null tag and the tap is ignored.
     */
    private void onStyle1Click(View view) {
        Object tag = view.getTag(R.id.common_image_view_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = (ToyBrickCommonImageInfoEntity) tag;

            // The "toy_brick" label is also the category string sent with the click event.
            RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                    imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
            // The position tag is the boxed index set in bindStyle1, passed on as an Object.
            reportClickEvent(imageInfoEntity, view.getTag(R.id.store_common_position));
        }
    }

    /**
     * Same once-only inflation as initStyle1, but with two image slots, which bindStyle2 requires
     * the list to match.
     */
    private void initStyle2() {
        if (mStyle2Images != null && mStyle2Images.length > 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style2, this, false);

        ll_style2Content = view.findViewById(R.id.ll_style2_content);
        mStyle2Images = new ImageView[]{
                view.findViewById(R.id.iv_style2_content1),
                view.findViewById(R.id.iv_style2_content2)
        };
        int length = mStyle2Images.length;
        for (int i = 0; i < length; ++i) {
            mStyle2Images[i].setOnClickListener(this::onStyle2Click);
        }
        addView(view);
    }

    /**
     * Same tag-driven click handling as style 1, using tags written by bindStyle2.
     */
    private void onStyle2Click(View view) {
        Object tag = view.getTag(R.id.common_image_view_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = (ToyBrickCommonImageInfoEntity) tag;

            RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                    imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
            reportClickEvent(imageInfoEntity, view.getTag(R.id.store_common_position));
        }
    }

    /**
     * Three slots; bindStyle3 shows the block only for a three-item list.
     */
    private void initStyle3() {
        if (mStyle3Images != null && mStyle3Images.length > 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style3, this, false);

        ll_style3Content = view.findViewById(R.id.ll_style3_content);
        mStyle3Images = new ImageView[]{
                view.findViewById(R.id.iv_style3_content1),
                view.findViewById(R.id.iv_style3_content2),
                view.findViewById(R.id.iv_style3_content3)
        };
        int length = mStyle3Images.length;
        for (int i = 0; i < length; ++i) {
            mStyle3Images[i].setOnClickListener(this::onStyle3Click);
        }
        addView(view);
    }

    /**
     * Same tag-driven click handling, using tags written by bindStyle3.
     */
    private void onStyle3Click(View view) {
        Object tag = view.getTag(R.id.common_image_view_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = (ToyBrickCommonImageInfoEntity) tag;

            RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                    imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
            reportClickEvent(imageInfoEntity, view.getTag(R.id.store_common_position));
        }
    }

    /**
     * Four slots; bindStyle4 shows the block only for a four-item list.
     */
    private void initStyle4() {
        if (mStyle4Images != null && mStyle4Images.length > 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style4, this, false);

        ll_style4Content = view.findViewById(R.id.ll_style4_content);
        mStyle4Images = new ImageView[]{
                view.findViewById(R.id.iv_style4_content1),
                view.findViewById(R.id.iv_style4_content2),
                view.findViewById(R.id.iv_style4_content3),
                view.findViewById(R.id.iv_style4_content4)
        };
        int length = mStyle4Images.length;
        for (int i = 0; i < length; ++i) {
            mStyle4Images[i].setOnClickListener(this::onStyle4Click);
        }
        addView(view);
    }

    /**
     * Same tag-driven click handling, using tags written by bindStyle4.
     */
    private void onStyle4Click(View view) {
        Object tag = view.getTag(R.id.common_image_view_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = (ToyBrickCommonImageInfoEntity) tag;

            RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                    imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
            reportClickEvent(imageInfoEntity, view.getTag(R.id.store_common_position));
        }
    }

    /**
     * Three slots held in a RelativeLayout; bindStyle5 gives each image its own scaled width and
     * height rather than a shared height.
     */
    private void initStyle5() {
        if (mStyle5Images != null && mStyle5Images.length > 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style5, this, false);

        rl_style5Content = view.findViewById(R.id.rl_style5_content);
        mStyle5Images = new ImageView[]{
                view.findViewById(R.id.iv_style5_content1),
                view.findViewById(R.id.iv_style5_content2),
                view.findViewById(R.id.iv_style5_content3)
        };
        int length = mStyle5Images.length;
        for (int i = 0; i < length; ++i) {
            mStyle5Images[i].setOnClickListener(this::onStyle5Click);
        }
        addView(view);
    }

    /**
     * Same tag-driven click handling, using tags written by bindStyle5.
     */
    private void onStyle5Click(View view) {
        Object tag = view.getTag(R.id.common_image_view_tag);
        if (tag == null) {
            return;
        }
        if (tag instanceof ToyBrickCommonImageInfoEntity) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = (ToyBrickCommonImageInfoEntity) tag;

            RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                    imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
            reportClickEvent(imageInfoEntity, view.getTag(R.id.store_common_position));
        }
    }

    /**
     * Builds the carousel once; the guard uses the container field because style 6 has no image
     * array.
     */
    private void initStyle6() {
        if (fl_style6Content != null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_toy_brick_image_style6, this, false);

        fl_style6Content = view.findViewById(R.id.fl_style6_content);
        cycle_style6 = view.findViewById(R.id.view_style6_cycle);
        cycle_style6.setDefaultImg(R.drawable.store_common_default_img_360x220);
        // Pages advance every 3500 ms while cycling runs.
        cycle_style6.setDelayMillis(3500);
        cycle_style6.setIsNeedCycle(true);
        cycle_style6.setOnCyclePageChangeListener(this::onCyclePageChanged);
        // Carousel page clicks come back as a page index rather than a tagged view, so
        // onCyclePageClicked looks the item up in mImageEntity.
        cycle_style6.setOnPageClickListener(this::onCyclePageClicked);
        // With any other context no lifecycle observer is registered.
        if (getContext() instanceof FragmentActivity) {
            // 让轮播图观察页面的生命周期
            Lifecycle lifecycle = ((FragmentActivity) getContext()).getLifecycle();
            lifecycle.addObserver(cycle_style6);
        }
        mCycleDotStyle6 = view.findViewById(R.id.view_style6_cycle_dot);
        addView(view);
    }

    /**
     * Keeps the highlighted dot equal to the carousel's current page.
     */
    private void onCyclePageChanged(int position) {
        mCycleDotStyle6.selectDot(position);
    }

    /**
     * Guards against a missing list or an index at or past its end, e.g. position 3 with a 3-item
     * list, before the lookup.
     */
    private void onCyclePageClicked(int position) {
        if (mImageEntity == null || mImageEntity.item_list == null || mImageEntity.item_list.size() == 0
                || mImageEntity.item_list.size() <= position) {
            return;
        }
        ToyBrickCommonImageInfoEntity imageInfoEntity = mImageEntity.item_list.get(position);
        if (imageInfoEntity == null) {
            return;
        }

        RmStoreActivityStartHelper.get().start((Activity) getContext(), imageInfoEntity.redirectType,
                imageInfoEntity.resource, imageInfoEntity.getExtra(), "toy_brick");
        // The int position is boxed for reportClickEvent, matching what the tag-based handlers
        // pass.
        reportClickEvent(imageInfoEntity, position);
    }

    /**
     * Single entry point for data; it can be called again with a different style, reusing any
     * layouts already inflated.
     */
    public void setData(ToyBrickImageEntity imageEntity) {
        mImageEntity = imageEntity;
        // A null entity or an empty list hides the whole block; mImageEntity is still updated, so
        // later carousel clicks find no items.
        if (mImageEntity == null || mImageEntity.item_list == null || mImageEntity.item_list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The custom background applies only when a color string is present and is_bottom_float is
        // false; otherwise the block is transparent.
        if (!TextUtils.isEmpty(imageEntity.background_color) && !imageEntity.is_bottom_float) {
            setBackgroundColor(Color.parseColor(imageEntity.getBackgroundColor()));
        } else {
            setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        }
        // Hides every previously inflated style so only the one chosen below can be seen; an
        // unknown style number leaves the block visible with nothing shown.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            if (childView != null) {
                childView.setVisibility(GONE);
            }
        }
        switch (imageEntity.style) {
            case 1:
                // The same empty check appears inside initStyle1; either guard alone prevents
                // re-inflation.
                if (mStyle1Images == null || mStyle1Images.length == 0) {
                    initStyle1();
                }
                bindStyle1(imageEntity);
                break;
            case 2:
                if (mStyle2Images == null || mStyle2Images.length == 0) {
                    initStyle2();
                }
                bindStyle2(imageEntity);
                break;
            case 3:
                if (mStyle3Images == null || mStyle3Images.length == 0) {
                    initStyle3();
                }
                bindStyle3(imageEntity);
                break;
            case 4:
                if (mStyle4Images == null || mStyle4Images.length == 0) {
                    initStyle4();
                }
                bindStyle4(imageEntity);
                break;
            case 5:
                if (mStyle5Images == null || mStyle5Images.length == 0) {
                    initStyle5();
                }
                bindStyle5(imageEntity);
                break;
            case 6:
                if (fl_style6Content == null) {
                    initStyle6();
                }
                bindStyle6(imageEntity);
                break;
        }
    }

    /**
     * Any count other than one hides the container and skips loading. Height scales the item's
     * aspect ratio to the screen width: a 1080 px screen and a 720x240 item give rate 1.5 and
     * height 360.
     */
    private void bindStyle1(ToyBrickImageEntity imageEntity) {
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length != 1) {
            fl_style1Content.setVisibility(GONE);
            return;
        }
        fl_style1Content.setVisibility(VISIBLE);

        ToyBrickCommonImageInfoEntity item = imageEntity.item_list.get(0);
        int width = ScreenUtils.getScreenWidth();
        float itemWidth = item.width;
        float itemHeight = item.height;
        float rate;
        int height;
        // Without positive sizes it falls back to a 360x120 ratio: a 1080 px screen gives rate 3
        // and height 360.
        if (itemWidth > 0 && itemHeight > 0) {
            rate = (float) width / itemWidth;
            height = (int) (itemHeight * rate);
        } else {
            rate = (float) width / 360;
            height = (int) (120 * rate);
        }

        // The container gets the full screen width and computed height, or fresh params of that
        // size if none exist yet.
        ViewGroup.LayoutParams layoutParams = fl_style1Content.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        fl_style1Content.setLayoutParams(layoutParams);
        for (int i = 0; i < length; ++i) {
            View view = mStyle1Images[i];
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            if (view == null || imageInfoEntity == null) {
                continue;
            }
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                // Each image's width scales by the same rate, so the 720x240 example gives 1080 px
                // wide.
                layoutParams.width = (int) (imageInfoEntity.width * rate);
            }
        }
        for (int i = 0; i < length; ++i) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            // Tags are written before loading so a tap at any time finds the entity and its index.
            mStyle1Images[i].setTag(R.id.common_image_view_tag, imageInfoEntity);
            mStyle1Images[i].setTag(R.id.store_common_position, i);
            // The last argument is 1 when gif_loop is false and 0 when it is true.
            ImageLoader2.getInstance().loadImage(getContext(), imageInfoEntity.image_url, mStyle1Images[i], 0, 0,
                    !imageEntity.gif_loop ? 1 : 0);
        }
    }

    /**
     * Needs exactly two items. Row height comes from the first item's height, and the rate from
     * the sum of all widths, so the images together span the screen.
     */
    private void bindStyle2(ToyBrickImageEntity imageEntity) {
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length != 2) {
            ll_style2Content.setVisibility(GONE);
            return;
        }
        ll_style2Content.setVisibility(VISIBLE);

        ToyBrickCommonImageInfoEntity item = imageEntity.item_list.get(0);
        int width = ScreenUtils.getScreenWidth();
        float height = item.height;
        float sumWidth = 0;
        // Items 180 and 180 wide give sumWidth 360; on a 1080 px screen rate is 3, so a first-item
        // height of 120 gives 360 px.
        for (ToyBrickCommonImageInfoEntity imageInfoEntity : imageEntity.item_list) {
            sumWidth += imageInfoEntity.width;
        }

        float rate;
        int layoutHeight;
        if (sumWidth > 0 && height > 0) {
            rate = (float) width / sumWidth;
            layoutHeight = (int) (height * rate);
        } else {
            rate = (float) width / 360;
            layoutHeight = (int) (120 * rate);
        }
        ViewGroup.LayoutParams layoutParams = ll_style2Content.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, layoutHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = layoutHeight;
        }
        ll_style2Content.setLayoutParams(layoutParams);
        // Every image shares the row height, and its width is its own width times rate, so each
        // 180-wide item above becomes 540 px and the pair fills 1080.
        for (int i = 0; i < length; ++i) {
            View view = mStyle2Images[i];
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            if (view == null || imageInfoEntity == null) {
                continue;
            }
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = layoutHeight;
                layoutParams.width = (int) (imageInfoEntity.width * rate);
            }
        }

        // Index i is stored as the position tag, so the click event reports the slot's place in
        // item_list.
        for (int i = 0; i < length; ++i) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            mStyle2Images[i].setTag(R.id.common_image_view_tag, imageInfoEntity);
            mStyle2Images[i].setTag(R.id.store_common_position, i);

            ImageLoader2.getInstance().loadImage(getContext(), imageInfoEntity.image_url, mStyle2Images[i], 0, 0,
                    !imageEntity.gif_loop ? 1 : 0);
        }
    }

    /**
     * Same shared-height, summed-width scaling as bindStyle2 but requires exactly three items;
     * e.g. three 120-wide items on a 1080 px screen give rate 3 and 360 px images.
     */
    private void bindStyle3(ToyBrickImageEntity imageEntity) {
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length != 3) {
            ll_style3Content.setVisibility(GONE);
            return;
        }
        ll_style3Content.setVisibility(VISIBLE);

        ToyBrickCommonImageInfoEntity item = imageEntity.item_list.get(0);
        int width = ScreenUtils.getScreenWidth();
        float height = item.height;
        float sumWidth = 0;
        for (ToyBrickCommonImageInfoEntity imageInfoEntity : imageEntity.item_list) {
            sumWidth += imageInfoEntity.width;
        }

        float rate;
        int layoutHeight;
        // Only the first item's height is used, so the row height does not depend on the later
        // items' heights.
        if (sumWidth > 0 && height > 0) {
            rate = (float) width / sumWidth;
            layoutHeight = (int) (height * rate);
        } else {
            rate = (float) width / 360;
            layoutHeight = (int) (120 * rate);
        }
        ViewGroup.LayoutParams layoutParams = ll_style3Content.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, layoutHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = layoutHeight;
        }
        ll_style3Content.setLayoutParams(layoutParams);
        // A null image slot or null item is skipped for sizing only; the tag loop below still
        // reads every index.
        for (int i = 0; i < length; ++i) {
            View view = mStyle3Images[i];
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            if (view == null || imageInfoEntity == null) {
                continue;
            }
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = layoutHeight;
                layoutParams.width = (int) (imageInfoEntity.width * rate);
            }
        }

        for (int i = 0; i < length; ++i) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            mStyle3Images[i].setTag(R.id.common_image_view_tag, imageInfoEntity);
            mStyle3Images[i].setTag(R.id.store_common_position, i);

            ImageLoader2.getInstance().loadImage(getContext(), imageInfoEntity.image_url, mStyle3Images[i], 0, 0,
                    !imageEntity.gif_loop ? 1 : 0);
        }
    }

    /**
     * Same scaling as bindStyle2 but requires exactly four items; e.g. four 90-wide items on a
     * 1080 px screen give rate 3 and 270 px images.
     */
    private void bindStyle4(ToyBrickImageEntity imageEntity) {
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length != 4) {
            ll_style4Content.setVisibility(GONE);
            return;
        }
        ll_style4Content.setVisibility(VISIBLE);

        ToyBrickCommonImageInfoEntity item = imageEntity.item_list.get(0);
        int width = ScreenUtils.getScreenWidth();
        float height = item.height;
        float sumWidth = 0;
        for (ToyBrickCommonImageInfoEntity imageInfoEntity : imageEntity.item_list) {
            sumWidth += imageInfoEntity.width;
        }

        float rate;
        int layoutHeight;
        // When either the width sum or the first height is not positive, the 360x120 fallback sets
        // both rate and height.
        if (sumWidth > 0 && height > 0) {
            rate = (float) width / sumWidth;
            layoutHeight = (int) (height * rate);
        } else {
            rate = (float) width / 360;
            layoutHeight = (int) (120 * rate);
        }
        ViewGroup.LayoutParams layoutParams = ll_style4Content.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, layoutHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = layoutHeight;
        }
        ll_style4Content.setLayoutParams(layoutParams);
        for (int i = 0; i < length; ++i) {
            View view = mStyle4Images[i];
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            if (view == null || imageInfoEntity == null) {
                continue;
            }
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = layoutHeight;
                layoutParams.width = (int) (imageInfoEntity.width * rate);
            }
        }

        // Loads all four URLs after sizing, using the same loop-count argument as the other
        // styles.
        for (int i = 0; i < length; ++i) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            mStyle4Images[i].setTag(R.id.common_image_view_tag, imageInfoEntity);
            mStyle4Images[i].setTag(R.id.store_common_position, i);

            ImageLoader2.getInstance().loadImage(getContext(), imageInfoEntity.image_url, mStyle4Images[i], 0, 0,
                    !imageEntity.gif_loop ? 1 : 0);
        }
    }

    /**
     * Needs exactly three items, each scaled with its own width and height rather than a shared
     * row height.
     */
    private void bindStyle5(ToyBrickImageEntity imageEntity) {
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length != 3) {
            rl_style5Content.setVisibility(GONE);
            return;
        }
        rl_style5Content.setVisibility(VISIBLE);

        int width = ScreenUtils.getScreenWidth();
        // The height is the larger of item 0's height and the combined heights of items 1 and 2.
        float maxHeight = Math.max(imageEntity.item_list.get(0).height, imageEntity.item_list.get(1).height
                + imageEntity.item_list.get(2).height);

        // The width sums only items 0 and 1, since the loop stops at length - 1, leaving item 2's
        // width out.
        float maxWidth = 0;
        for (int i = 0; i < length - 1; ++i) {
            maxWidth += imageEntity.item_list.get(i).width;
        }
        float rate;
        int layoutHeight;
        // Items 180x240, 180x120 and 180x120 give maxHeight 240 and maxWidth 360; on a 1080 px
        // screen rate is 3 and the container is 720 px tall.
        if (maxWidth > 0 && maxHeight > 0) {
            rate = (float) width / maxWidth;
            layoutHeight = (int) (maxHeight * rate);
        } else {
            rate = (float) width / 360;
            layoutHeight = (int) (120 * rate);
        }

        ViewGroup.LayoutParams layoutParams = rl_style5Content.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, layoutHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = layoutHeight;
        }
        rl_style5Content.setLayoutParams(layoutParams);

        for (int i = 0; i < length; ++i) {
            View view = mStyle5Images[i];
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            if (view == null || imageInfoEntity == null) {
                continue;
            }
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Each image gets its own scaled size, so the example gives 540x720 for item 0 and
                // 540x360 for items 1 and 2.
                layoutParams.height = (int) (imageInfoEntity.height * rate);
                layoutParams.width = (int) (imageInfoEntity.width * rate);
            }
        }

        for (int i = 0; i < length; ++i) {
            ToyBrickCommonImageInfoEntity imageInfoEntity = imageEntity.item_list.get(i);
            mStyle5Images[i].setTag(R.id.common_image_view_tag, imageInfoEntity);
            mStyle5Images[i].setTag(R.id.store_common_position, i);

            ImageLoader2.getInstance().loadImage(getContext(), imageInfoEntity.image_url, mStyle5Images[i], 0, 0,
                    !imageEntity.gif_loop ? 1 : 0);
        }
    }

    /**
     * Builds the carousel pages from every item with no count limit; only an empty list hides the
     * container.
     */
    private void bindStyle6(ToyBrickImageEntity imageEntity) {
        // Cycling is stopped before rebinding and stays stopped when the list turns out empty.
        cycle_style6.stopCycle();
        int length = imageEntity.item_list == null ? 0 : imageEntity.item_list.size();
        if (length == 0) {
            fl_style6Content.setVisibility(GONE);
            return;
        }
        List<CycleEntity> cycleEntityList = new ArrayList<>();
        // One page per item in list order, which keeps page indexes equal to item_list indexes for
        // click lookup.
        for (ToyBrickCommonImageInfoEntity imageEntityItem : imageEntity.item_list) {
            CycleEntity entity = new CycleEntity();
            entity.image = imageEntityItem.image_url;
            // Stores the same loop-count value that the other styles pass to loadImage.
            entity.gifLoopCount = !imageEntity.gif_loop ? 1 : 0;
            cycleEntityList.add(entity);
        }
        fl_style6Content.setVisibility(VISIBLE);

        ToyBrickCommonImageInfoEntity item = imageEntity.item_list.get(0);
        int width = ScreenUtils.getScreenWidth();
        float rate, layoutHeight;
        float itemWidth = item.width;
        float itemHeight = item.height;
        // The first item's aspect ratio sets the height of every page; the fallback uses a 360x160
        // ratio, so a 1080 px screen gives 480 px.
        if (itemWidth > 0 && itemHeight > 0) {
            rate = (float) width / itemWidth;
            layoutHeight = (int) (itemHeight * rate);
        } else {
            rate = (float) width / 360;
            layoutHeight = (int) (160 * rate);
        }
        // layoutHeight was already truncated to an int before being stored as a float, so this
        // cast loses nothing more.
        int spaceHeight = (int) layoutHeight;

        ViewGroup.LayoutParams layoutParams = fl_style6Content.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, spaceHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = spaceHeight;
        }
        fl_style6Content.setLayoutParams(layoutParams);

        // Page size must be set before the data so the pages are built at the computed size.
        cycle_style6.setItemSize(width, spaceHeight);
        cycle_style6.setVisibility(VISIBLE);
        cycle_style6.setData(cycleEntityList);

        // The dot count equals the page count, so every index sent to selectDot has a dot.
        mCycleDotStyle6.setDotCount(length);

    }

    /**
     * Silently does nothing when no entity has been set or the clicked item is null.
     */
    private void reportClickEvent(ToyBrickCommonImageInfoEntity imageInfoEntity, Object positionTag) {
        if (mImageEntity == null || imageInfoEntity == null) {
            return;
        }
        // The log tag comes from the same redirect type and resource used to start the activity,
        // so the event describes where the tap led.
        String tag = RmStoreActivityStartHelper.get().getLogTag(imageInfoEntity.redirectType, imageInfoEntity.resource);
        HashMap<String, String> paramsMap = StatisticsParamsBuilder.getInstance().buildClickEvent(tag, StoreUserSession.getInstance().isLoggedIn())
                .build();
        paramsMap.put("style", String.valueOf(mImageEntity.style));
        // String.valueOf turns a missing position tag into the text "null" rather than throwing.
        paramsMap.put("position", String.valueOf(positionTag));
        //埋点
        RmStoreStatisticsHelper.getInstance().onEvent("toyBrickImageV2", "toy_brick", paramsMap);
    }

}

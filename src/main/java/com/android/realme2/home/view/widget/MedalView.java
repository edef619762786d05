/*
 * Shows a horizontal strip of medal icons, each an ImageView sized and spaced from dimension
 * resources. setData clamps the slot count to the data size, initViews creates or reuses the
 * slots, and setDataToView blanks every slot before it loads icons from the front of the list or
 * from its end backwards. The width and spacing setters only affect ImageViews created later,
 * because slots are reused while the count stays the same.
 */
package com.android.realme2.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.android.realme.utils.ImageUtils;
import com.android.realme2.common.entity.MedalEntity;
import com.lanmenix.community.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DarkModeUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalView extends LinearLayout {

    public static final int DEFAULT_MAX_SIZE = 3;

    /**
     * Number of slots to show; setData sets it to the smaller of itemSize and the data size, or to
     * 0 for null or empty data.
     */
    private int mItemSize = DEFAULT_MAX_SIZE;

    /**
     * When true, icons are taken from the end of the list, so the last entry lands in the first
     * slot.
     */
    private boolean mDataIsAsc = false;

    @DimenRes
    private int mMedalWidth = R.dimen.dp_20;

    @DimenRes
    private int mMedalSpacing = R.dimen.dp_2;

    private List<ImageView> mItems;

    private Context mContext;

    public MedalView(Context context) {
        this(context, null);
    }

    public MedalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ImageView getItemView() {
        ImageView imageView = new ImageView(mContext);

        if (DarkModeUtils.isForceDarkSupported()) {
            imageView.setForceDarkAllowed(false);
        }

        LayoutParams dotLp = new LayoutParams(getResources().getDimensionPixelSize(mMedalWidth),
                getResources().getDimensionPixelSize(mMedalWidth));
        dotLp.setMargins(getResources().getDimensionPixelSize(mMedalSpacing), 0,
                getResources().getDimensionPixelSize(mMedalSpacing), 0);
        dotLp.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(dotLp);
        return imageView;
    }

    private void init() {
        mContext = getContext();
        setGravity(Gravity.START);
        setOrientation(HORIZONTAL);
    }

    private void initViews() {
        // Slots are rebuilt only when the count changes; a count of 0 always removes all views and
        // leaves an empty list.
        if (mItems != null && mItems.size() > 0 && mItems.size() == mItemSize) {
            return;
        } else {
            removeAllViews();
            mItems = new ArrayList<ImageView>();
        }
        for (int i = 0; i < mItemSize; i++) {
            ImageView itemView = getItemView();
            mItems.add(itemView);
            addView(itemView);
        }
    }

    /**
     * 根据勋章 status 选择不同的加载方式
     */
    private void loadMedalImg(MedalEntity medalEntity, int pos) {
        int placeholder = ImageUtils.getImgPlaceHolderColorRes(mContext);
        // A true status treats iconUrl as a URL and false passes the same field as a local path;
        // the same placeholder colour is passed in both placeholder positions.
        if (medalEntity.status) {
            ImageLoader2.getInstance().loadUrlSized(mContext, medalEntity.iconUrl, mItems.get(pos), placeholder, placeholder);
        } else {
            ImageLoader2.getInstance().loadPathSized(mContext, medalEntity.iconUrl, mItems.get(pos), placeholder, placeholder);
        }
    }

    private void setDataToView(List<MedalEntity> data) {
        // Every slot is blanked with a transparent colour first, so old icons do not stay on
        // screen while new images load or when an entry is null.
        if (mItems != null && mItems.size() > 0) {
            for (ImageView item : mItems) {
                item.setImageResource(com.lanmenix.community.R.color.color_00000000);
            }
        }

        if (data == null || data.size() == 0) {
            return;
        }

        int dataSize = data.size();

        if (!mDataIsAsc) {
            // The loop bound is the smaller of mItemSize and dataSize; e.g. 5 medals with 3 slots
            // fill slots 0 to 2 with entries 0 to 2.
            for (int i = 0; i < (mItemSize > dataSize ? dataSize : mItemSize); i++) {
                MedalEntity medalEntity = data.get(i);
                if (medalEntity != null) {
                    loadMedalImg(medalEntity, i);
                }
            }
        } else {
            // i walks forward over slots while j walks backward over the data, e.g. 5 medals and 3
            // slots load entries 4, 3 and 2 into slots 0, 1 and 2.
            for (int i = 0, j = dataSize - 1; i < mItemSize && j >= 0; i++, j--) {
                MedalEntity medalEntity = data.get(j);
                if (medalEntity != null) {
                    loadMedalImg(medalEntity, i);
                }
            }
        }
    }

    /**
     * 加载数据，默认显示3个
     */
    public void setData(List<MedalEntity> data) {
        setData(data, DEFAULT_MAX_SIZE);
    }

    /**
     * 加载数据，动态设置显示个数
     */
    public void setData(List<MedalEntity> data, int itemSize) {
        setData(data, itemSize, false);
    }

    /**
     * 加载数据
     *
     * @param dataIsAsc <code>true</code>时从数据末尾开始倒序取数据
     */
    public void setData(List<MedalEntity> data, int itemSize, boolean dataIsAsc) {
        if (data == null || data.size() == 0) {
            mItemSize = 0;
        } else {
            if (data.size() > itemSize) {
                mItemSize = itemSize;
            } else {
                mItemSize = data.size();
            }
        }
        // initViews must run before setDataToView, because loading indexes into mItems by slot
        // position.
        mDataIsAsc = dataIsAsc;
        initViews();
        setDataToView(data);
    }

    public void setMedalWidth(@DimenRes int medalWidth) {
        // Applies only to slots built after the next change in slot count.
        mMedalWidth = medalWidth;
    }

    public void setMedalSpacing(@DimenRes int medalSpacing) {
        mMedalSpacing = medalSpacing;
    }
}

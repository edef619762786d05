/*
 * Renders one coin store advertising block as a vertical stack: a title image kept at child index
 * 0, then one image per item parsed from a JSON array, each as wide as the screen. bindData
 * rebuilds the stack on every call and replaces itemList. The click handlers read itemList at
 * click time to report a statistics event and open the item's redirect target. The block hides
 * itself when there is no content or no parsed item.
 */
package com.rm.store.coins.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.model.entity.CoinItemContentEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description : 金币商城广告活动样式一
 */
public class CoinActive1View extends LinearLayout {

    private ImageView titleImageView;
    /**
     * Starts empty; each bindData replaces it with the parsed list, and click listeners index into
     * whichever list is current.
     */
    private List<CoinItemContentEntity> itemList = new ArrayList<>();

    public CoinActive1View(Context context) {
        this(context, null);
    }

    public CoinActive1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinActive1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: the title image is added first so it sits at index 0, the one child
        // bindData keeps while removing the rest.
        initLayout();
        initTitleImage();
    }

    /**
     * 初始化标题
     */
    private void initTitleImage() {
        titleImageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleImageView.setLayoutParams(lp);
        addView(titleImageView);
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    /**
     * 活动条目点击
     *
     * @param position 下标位移
     * @param view     view
     */
    private void onItemClick(int position, View view) {
        // A null element in the parsed list makes the tap do nothing.
        CoinItemContentEntity entity = itemList.get(position);
        if (entity == null) {
            return;
        }
        // The reported position is one-based, so a tap on the third item sends "3".
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance()
                .buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource),
                        StoreUserSession.getInstance().isLoggedIn())
                .put("position", String.valueOf(position + 1)).getParams();
        RmStoreStatisticsHelper.getInstance().onEvent("coinsGetCoinsV2",
                "coins", map);
        // getContext() is cast to Activity, so this view must be created with an Activity context.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType,
                entity.resource, entity.getExtra(), "coin");
    }

    /**
     * 绑定图片
     *
     * @param imageView   目标imageView
     * @param url         图片链接
     * @param imageWidth  实际图片宽度
     * @param imageHeight 实际图片高度
     */
    private void bindImage(ImageView imageView, String url, float imageWidth, float imageHeight) {
        // Width is the full screen width; height starts as a fixed ratio of it and takes the
        // image's own aspect ratio when both sizes are positive, e.g. a 1080 px screen and a
        // 750×300 image give 1080 × 0.4 = 432 px.
        int width = ScreenUtils.getScreenWidth();
        int height = (int) (width * 0.40697673f);

        if (imageWidth > 0 && imageHeight > 0) {
            float ratio = imageHeight / imageWidth;
            height = (int) (width * ratio);
        }

        LayoutParams lp = new LayoutParams(width, height);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), url, imageView);
    }

    /**
     * 创建item
     *
     * @param data     数据源
     * @param position 下标位置
     * @return 创建好的view
     */
    public View createItemView(CoinItemContentEntity data, int position) {
        ImageView imageView = new ImageView(getContext());
        bindImage(imageView, data.backGround, data.imageWidth, data.imageHeight);
        imageView.setOnClickListener(v -> onItemClick(position, v));
        return imageView;
    }

    /**
     * 组件数据更新
     *
     * @param data 组件数据实体类
     */
    public void bindData(RmCoinsEntity data) {
        // Everything after the title image is removed first, so repeated binds do not stack up
        // views and a hidden block holds no stale items.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);

        }
        if (data == null || TextUtils.isEmpty(data.content)) {
            setVisibility(View.GONE);
            return;
        }
        // A null result or an empty array hides the whole block, title included.
        itemList = JsonUtil2.fromJsonArray(data.content, CoinItemContentEntity.class);
        if (itemList == null || itemList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The title image is sized by the same rules as the items, using the sizes given in
        // data.common.
        if (data.common != null && !TextUtils.isEmpty(data.common.titleImg)) {
            titleImageView.setVisibility(VISIBLE);
            bindImage(titleImageView, data.common.titleImg, data.common.imageWidth, data.common.imageHeight);
        } else {
            titleImageView.setVisibility(GONE);
        }
        //设置布局内容
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            addView(createItemView(itemList.get(i), i));
        }
    }
}

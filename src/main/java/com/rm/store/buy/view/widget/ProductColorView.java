/*
 * Shows a horizontal strip of color thumbnails for a product, with an optional cover tile in front
 * that stands for the scene-video album. The RecyclerView adapter is wrapped so that the cover
 * sits at position 0 and colors fill positions 1 onward. selectedPos stores that wrapped position,
 * and -1 means the cover is highlighted. The host fills the strip with setColorList and moves the
 * highlight with setSku or selectColor. Taps go back to the host through OnColorChangeListener,
 * and resetSelection returns the highlight to the color remembered by the last setSku.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情color列表
 */
public class ProductColorView extends FrameLayout {

    private RecyclerView recyclerView;

    /**
     * The adapter is built on this list, so setColorList refills it in place and then notifies the
     * wrapper instead of swapping lists.
     */
    private List<SpuColorEntity> colors = new ArrayList<>();

    private HeaderAndFooterWrapper wrapper;

    /**
     * Wrapped adapter position of the highlighted tile, equal to the color index plus one because
     * of the header; -1, the starting value, marks the cover as highlighted.
     */
    private int selectedPos = -1;

    private RelativeLayout coverLayout;

    private ImageView coverImage;

    /**
     * Color index from the last setSku call; resetSelection and the tap rule for the cover compare
     * against it.
     */
    private int recommendColorPos;

    private OnColorChangeListener listener;

    public ProductColorView(Context context) {
        this(context, null);
    }

    public ProductColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout params and GONE visibility are applied first, so the view stays hidden until
        // setColorList gets at least two colors.
        initLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflated without attaching so the list, adapter and arrow can be set up before the whole
        // layout is added at the end.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_color, this, false);
        recyclerView = layout.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 取消item的更新动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        ColorAdapter adapter = new ColorAdapter(getContext(), R.layout.store_item_product_details_color,
                colors);
        // The header is the cover tile, so every color row sits one adapter position after its
        // index in colors.
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderView(createHeaderView());
        recyclerView.setAdapter(wrapper);

        View arrow = layout.findViewById(R.id.iv_arrow);
        arrow.setOnClickListener(this::onArrowClick);

        addView(layout);
    }

    private View createHeaderView() {
        // Reuses the color item layout so the cover matches the color thumbnails; only the inner
        // rl_cover is hidden, and the header row itself stays in the adapter.
        View headLayout = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_color, null, false);
        coverLayout = headLayout.findViewById(R.id.rl_cover);
        coverImage = headLayout.findViewById(R.id.iv_color_cover);
        coverLayout.setOnClickListener(this::onCoverClick);

        coverLayout.setVisibility(GONE);
        return headLayout;
    }

    // 设置 layout 参数
    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setVisibility(GONE);
    }

    private void onArrowClick(View view) {
        if (listener != null) {
            listener.onExpandClick();
        }
    }

    private void onCoverClick(View view) {
        // Tapping the cover while it is already highlighted does nothing.
        if (selectedPos == -1) {
            return;
        }
        coverLayout.setBackground(getContext().getResources().getDrawable(R.drawable.store_common_radius8_stroke_black));
        int lastSelect = selectedPos;
        selectedPos = -1;
        // Redraws the previously highlighted color row so convert clears its border, because
        // selectedPos no longer matches it.
        wrapper.notifyItemChanged(lastSelect);
        if (listener != null) {
            listener.onAlbumChanged(true);
        }
    }

    public void setSku(SkuEntity sku, int colorPos) {
        if (sku == null) {
            return;
        }
        this.recommendColorPos = colorPos;
        if (sku.isSpuSceneVideoModel()) {
            coverLayout.setVisibility(VISIBLE);
            // A selectedPos below 1 means no color tile is highlighted, including the starting -1,
            // so the cover takes the highlight; otherwise the colorPos color is highlighted.
            // Example: the first call after construction, with selectedPos at -1, picks the cover.
            if (selectedPos < 1) {
                coverLayout.setBackground(getContext().getResources().getDrawable(R.drawable.store_common_radius8_stroke_black));
                selectedPos = -1;
            } else {
                coverLayout.setBackground(null);
                selectColor(colorPos, false);
            }
            // The cover thumbnail is the first album window photo; a null or empty album leaves
            // the image unchanged.
            List<CycleEntity> album = sku.getAlbumWindowPhoto();
            if (album != null && album.size() > 0) {
                ImageLoader2.getInstance().loadUrl(getContext(), album.get(0).getImage(), coverImage);
            }
        } else {
            coverLayout.setVisibility(GONE);
            selectColor(colorPos, false);
        }
    }

    public void selectColor(int pos, boolean isChangeAlbumVp) {
        int lastSelect = selectedPos;
        // Turns the color index into the wrapped position, so pos 2 becomes 3; both the old and
        // new rows are refreshed so convert moves the border.
        selectedPos = pos + 1;
        wrapper.notifyItemChanged(lastSelect);
        wrapper.notifyItemChanged(selectedPos);
        if (coverLayout.getVisibility() == VISIBLE) {
            coverLayout.setBackground(null);
        }
        // Only local taps on the strip pass true; setSku and resetSelection update without
        // notifying.
        if (isChangeAlbumVp && listener != null) {
            listener.onAlbumChanged(false);
        }
    }

    public boolean isCoverVisibleAndUnselected() {
        return coverLayout.getVisibility() == VISIBLE && selectedPos == -1;
    }

    public void setColorList(List<SpuColorEntity> colorsArray) {
        // Null, empty or single-color lists hide the view and keep the previously stored colors.
        if (colorsArray == null || colorsArray.size() < 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        colors.clear();
        colors.addAll(colorsArray);
        wrapper.notifyDataSetChanged();
    }

    public void resetSelection() {
        // Converts the wrapped position back to a color index. When the cover is highlighted, -1 -
        // 1 = -2 never matches, so the recommended color is selected.
        if (selectedPos - 1 == recommendColorPos) {
            return;
        }
        selectColor(recommendColorPos, false);
    }

    private class ColorAdapter extends CommonAdapter<SpuColorEntity> {

        public ColorAdapter(Context context, int layoutId, List<SpuColorEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SpuColorEntity spuColorEntity, int position) {
            // Entries without SKUs return before the image, border and click handler are bound.
            ArrayList<SkuEntity> skus = spuColorEntity.skus;
            if (skus == null || skus.size() == 0) {
                return;
            }
            List<CycleEntity> album = spuColorEntity.skus.get(0).getWindowPhoto();
            if (album != null && album.size() > 0) {
                ImageLoader2.getInstance().loadUrl(getContext(), album.get(0).getImage(), holder.getView(R.id.iv_color_cover));
            }
            RelativeLayout mCoverLayout = holder.getView(R.id.rl_cover);
            // Position is treated as the wrapped position here, matching selectedPos, which
            // already includes the header offset.
            if (position == selectedPos) {
                mCoverLayout.setBackground(getContext().getResources().getDrawable(R.drawable.store_common_radius8_stroke_black));
            } else {
                mCoverLayout.setBackground(null);
            }

            holder.itemView.setOnClickListener(view -> {
                // 当前已选中，不必重复操作
                if (selectedPos == position) {
                    return;
                }
                // 减1是因为第一个被Cover占用
                int oldColorPos = position - 1;
                if (oldColorPos < 0) {
                    return;
                }
                // 当前存在视频且视频没有被选中
                if (oldColorPos == recommendColorPos && coverLayout.getVisibility() == VISIBLE &&
                        selectedPos == -1) {
                    // Picking the recommended color while the cover is highlighted moves the
                    // highlight locally and asks the host to switch the album. Other colors are
                    // only reported through onColorSelected, and their highlight changes when the
                    // host later calls setSku or selectColor.
                    selectColor(oldColorPos, true);
                    return;
                }
                if (listener != null) {
                    listener.onColorSelected(oldColorPos);
                }
            });
        }
    }

    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onColorSelected gets a color index, onAlbumChanged(true) follows a cover tap and false
     * follows a local color pick, and onExpandClick follows an arrow tap.
     */
    public interface OnColorChangeListener {

        void onColorSelected(int pos);

        void onAlbumChanged(boolean isFocusColor);

        void onExpandClick();
    }
}

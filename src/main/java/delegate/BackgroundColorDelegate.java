/*
 * The delegate for the TYPE_RECOMMEND_TITLE row. It supplies only the title layout and, on bind,
 * paints the row with the colour given to setBackgroundColor; the item's own fields are never
 * read.
 */
package delegate;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * The title row put before the recommended products of a list (adapter type 10001), drawn on the
 * list's background colour.
 */
public class BackgroundColorDelegate<T extends RecommendEntity> implements ItemViewDelegate<T> {

    /**
     * Null until setBackgroundColor is called; while it is null, convert leaves the row's
     * background untouched.
     */
    private Integer backgroundColor;

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.store_item_common_recommend_title;
    }

    @Override
    public boolean isForViewType(T item, int position) {
        return item != null && item.adapterType == RecommendEntity.TYPE_RECOMMEND_TITLE;
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        // Applied on every bind, so recycled title rows get the colour as well.
        if (backgroundColor != null) {
            holder.getConvertView().setBackgroundColor(backgroundColor);
        }
    }
}

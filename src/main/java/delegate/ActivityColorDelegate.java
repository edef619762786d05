/*
 * A list delegate for rows whose adapterType is RecommendEntity.TYPE_RECOMMEND. The adapter picks
 * it through isForViewType, inflates store_item_common_recommend and calls convert to bind the
 * cover, name, price and struck-through original price. An optional colour from setBackgroundColor
 * is applied on every bind. The activity given at construction loads images and starts the product
 * screen.
 */
package delegate;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * One recommended product of a list (adapter type 10002, one of two columns): cover, name,
 * price; a tap opens the product in the given activity.
 */
public class ActivityColorDelegate<T extends RecommendEntity> implements ItemViewDelegate<T> {

    private final Activity activity;

    /**
     * Boxed, so null means no colour was set and the layout keeps its own background.
     */
    private Integer backgroundColor;

    public ActivityColorDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.store_item_common_recommend;
    }

    @Override
    public boolean isForViewType(T item, int position) {
        // This delegate never takes a null item.
        return item != null && item.adapterType == RecommendEntity.TYPE_RECOMMEND;
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        // Once set, the colour is applied on every bind; nothing sets it back to null.
        if (backgroundColor != null) {
            holder.getConvertView().setBackgroundColor(backgroundColor);
        }
        ImageLoader2.getInstance().loadUrl(activity, item.imageUrl, holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_sku_name, item.spuName);
        // The price is the symbol followed directly by the formatted amount, with no space
        // between.
        holder.setText(R.id.tv_price, item.currencySymbol + FormatUtil.formatPrice(item.getPrice()));
        TextView originalPriceTv = holder.getView(R.id.tv_original_price);
        // The original price shows only when it is strictly above the current price; equal prices
        // hide it.
        boolean showOrigin = item.getOriginPrice() > item.getPrice();
        originalPriceTv.setVisibility(showOrigin ? android.view.View.VISIBLE : android.view.View.GONE);
        // setFlags replaces the paint's flags, so anti-aliasing is set again together with the
        // strike-through; the text is set even while hidden.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPriceTv.setText(item.currencySymbol + FormatUtil.formatPrice(item.getOriginPrice()));
        // The listener is replaced on every bind, so a recycled row opens the product it now
        // shows.
        holder.getConvertView().setOnClickListener(v ->
                ProductDetailActivity.start(activity, item.spuId, "recommend"));
    }
}

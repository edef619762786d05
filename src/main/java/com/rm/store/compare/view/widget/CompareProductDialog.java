/*
 * Shows a dialog that lets the user pick a product to compare, with category titles in a vertical
 * list on one side and one vertical ViewPager2 page per category holding that category's products.
 * Both adapters are built over the same productEntities list, so refreshData fills that list in
 * place and then notifies both adapters. Call refreshData before refreshSelection, because
 * refreshSelection does nothing while the list is empty. Swiping pages and tapping titles both go
 * through updateSelectedCategory, so the title highlight and the page stay in sync. Tapping an
 * enabled, unselected product hands it to the listener set by setSelectListener and dismisses the
 * dialog.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.widget.ui.NearRecyclerView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.widget.RmDisplayRatingBarView;
import com.rm.store.compare.model.entity.CompareProductEntity;
import com.rm.store.compare.model.entity.CompareProductInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CompareProductDialog extends InsetsDialog {

    private NearRecyclerView titleRecyclerView;
    private ViewPager2 viewPager;

    private CategoryTitleAdapter titleAdapter;
    private CategoryContentAdapter contentAdapter;

    /**
     * Both adapters hold this same instance, so it must be changed in place and never reassigned,
     * or the adapters would keep showing the old list.
     */
    private List<CompareProductEntity> productEntities = new ArrayList<>();

    private CommonSingleListener<CompareProductInfoEntity> listener;

    /**
     * Index of the highlighted category title; it stays -1 until the first page is selected.
     */
    private int selectedCategoryIndex = -1;

    /**
     * Position, inside the selected category's spuList, of the product that the next page bind
     * scrolls to; refreshSelection sets it, and it is -1 when no product matched.
     */
    private int selectedSpuIndex = -1;

    public CompareProductDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        // initView assigns the views and adapters, so every other method relies on the constructor
        // having run it.
        setContentView(initView());
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_compare_select_product, null, false);
        ((TextView) contentView.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        titleRecyclerView = contentView.findViewById(R.id.xrv_category_title);
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(getContext());
        titleRecyclerView.setLayoutManager(titleLayoutManager);
        titleAdapter = new CategoryTitleAdapter(getOwnerActivity(), R.layout.store_item_compare_product_title, productEntities);
        titleRecyclerView.setAdapter(titleAdapter);

        viewPager = contentView.findViewById(R.id.vp_content);
        // Vertical paging gives one page per category, and each page change drives the title
        // highlight.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        contentAdapter = new CategoryContentAdapter(getOwnerActivity(), R.layout.store_item_compare_product_content, productEntities);
        viewPager.setAdapter(contentAdapter);

        // Keeps the title highlight in step with the page, whether the page changed by a swipe or
        // by setCurrentItem.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateSelectedCategory(position);
            }
        });

        return contentView;
    }

    /**
     * Clears every product's flags, then marks products whose id equals selectSpuId as selected
     * and the product whose id equals isSelectSpuId as disabled. Example: with categories A [p1,
     * p2] and B [p3, p1], a selectSpuId of p1 and an isSelectSpuId of p3, the scroll target is
     * category 0 at product 0, p1 is selected in both A and B, and p3 is disabled. If nothing
     * matches, both positions stay -1 and are passed on as they are.
     */
    public void refreshSelection(String selectSpuId, String isSelectSpuId) {
        if (productEntities == null || productEntities.size() == 0) {
            return;
        }
        int scrollPosition = -1;
        int selectPosition = -1;
        for (int i = 0; i < productEntities.size(); i++) {
            CompareProductEntity entity = productEntities.get(i);
            // Empty categories are skipped, but i still counts them, so scrollPosition stays equal
            // to the page index.
            if (entity.spuList == null || entity.spuList.size() == 0) {
                continue;
            }

            for (int j = 0; j < entity.spuList.size(); j++) {
                CompareProductInfoEntity infoEntity = entity.spuList.get(j);
                // Every product is reset on each call, so a selection left over from an earlier
                // call does not remain.
                infoEntity.isEnable = true;
                infoEntity.isSelect = false;
                if (TextUtils.equals(selectSpuId, infoEntity.productId)) {
                    // Only the first match in category order becomes the scroll target; later
                    // copies of the same id are still marked as selected.
                    if (scrollPosition < 0 && selectPosition < 0) {
                        scrollPosition = i;
                        selectPosition = j;
                    }
                    infoEntity.isSelect = true;
                }
                // If both ids are the same, the product is both selected and disabled, and convert
                // draws it disabled because it checks isEnable first.
                if (TextUtils.equals(isSelectSpuId, infoEntity.productId)) {
                    infoEntity.isEnable = false;
                }
            }
        }
        contentAdapter.notifyDataSetChanged();
        // This is set before the page is moved and rebound, so the rebind of the target page
        // scrolls to the selected product.
        selectedSpuIndex = selectPosition;
        viewPager.setCurrentItem(scrollPosition, false);
        // Rebinds the target page even when the pager is already on it, so
        // CategoryContentAdapter.convert runs its scroll with the new selectedSpuIndex.
        contentAdapter.notifyItemChanged(scrollPosition);
        // This is called directly because onPageSelected may not fire when the pager is already on
        // this page; repeated calls with the same index return early.
        updateSelectedCategory(scrollPosition);
    }

    public void setSelectListener(CommonSingleListener<CompareProductInfoEntity> listener) {
        this.listener = listener;
    }

    /**
     * A null list simply empties the dialog; selectedCategoryIndex is not reset here.
     */
    public void refreshData(List<CompareProductEntity> productEntities) {
        this.productEntities.clear();
        if (productEntities != null) {
            this.productEntities.addAll(productEntities);
        }
        titleAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds only the old and the new title rows; for example, moving from 0 to 2 rebinds rows 0
     * and 2. The early return also stops the click, then setCurrentItem, then onPageSelected chain
     * from rebinding twice.
     */
    private void updateSelectedCategory(int selectedCategoryIndex) {
        if (this.selectedCategoryIndex == selectedCategoryIndex) {
            return;
        }
        int previousIndex = this.selectedCategoryIndex;
        this.selectedCategoryIndex = selectedCategoryIndex;
        titleAdapter.notifyItemChanged(previousIndex);
        titleAdapter.notifyItemChanged(this.selectedCategoryIndex);
    }

    class CategoryTitleAdapter extends CommonAdapter<CompareProductEntity> {

        private CategoryTitleAdapter(Context context, int layoutId,
                                     List<CompareProductEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CompareProductEntity compareCategoryEntity, int position) {
            holder.setText(R.id.tv_title, compareCategoryEntity.categoryName);

            TextView titleText = holder.getView(R.id.tv_title);
            // Bold text, black colour and the view_right marker are applied only to the row at
            // selectedCategoryIndex.
            titleText.getPaint().setFakeBoldText(position == selectedCategoryIndex);
            int titleColor = position == selectedCategoryIndex ?
                    com.lanmenix.base.R.color.black : 
                    R.color.store_color_666666;
            titleText.setTextColor(getOwnerActivity().getResources().getColor(titleColor));

            holder.setVisible(R.id.view_right, position == selectedCategoryIndex);

            // The highlight is updated first, so the onPageSelected call that follows
            // setCurrentItem finds the same index and returns early.
            holder.getConvertView().setOnClickListener(v -> {
                if (selectedCategoryIndex == position) {
                    return;
                }
                updateSelectedCategory(position);
                viewPager.setCurrentItem(position, false);
            });
        }

    }

    /**
     * Binds one page per category, each holding a nested list of that category's products.
     */
    class CategoryContentAdapter extends CommonAdapter<CompareProductEntity> {

        private CategoryContentAdapter(Context context, int layoutId,
                                       List<CompareProductEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CompareProductEntity categoryEntity, int position) {
            ProductGridAdapter productAdapter;
            RecyclerViewAtViewPager2 recyclerView = holder.getView(R.id.xrv_content);
            // A new layout manager is set on every bind, including when the page view is reused.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getOwnerActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            // On the first bind of a page view, the adapter and its backing list are created and
            // stored in view tags. Later binds of that view refill the stored list and notify the
            // stored adapter.
            if (recyclerView.getAdapter() == null) {
                // Copied so clearing on rebind never empties the entity's own spuList; a category
                // with no spuList gets an empty page.
                List<CompareProductInfoEntity> datas = categoryEntity.spuList == null ? new ArrayList<>() : new ArrayList<>(categoryEntity.spuList);
                productAdapter = new ProductGridAdapter(getOwnerActivity(), R.layout.store_item_compare_child_grid, datas);
                recyclerView.setAdapter(productAdapter);
                recyclerView.setTag(R.id.tag_category_content_item, productAdapter);
                recyclerView.setTag(R.id.tag_category_content_item_datas, datas);
            } else {
                // This is the same list that the first bind stored under this tag.
                List<CompareProductInfoEntity> datas = (List<CompareProductInfoEntity>) recyclerView.getTag(R.id.tag_category_content_item_datas);
                datas.clear();
                if (categoryEntity.spuList != null) {
                    datas.addAll(categoryEntity.spuList);
                }
                productAdapter = (ProductGridAdapter) recyclerView.getTag(R.id.tag_category_content_item);
                productAdapter.notifyDataSetChanged();
            }
            // Scroll to the pending selected product, then reset the pending index
            recyclerView.scrollToPosition(selectedSpuIndex);
            // Only values above 0 are reset. For example, 3 scrolls the next bound page to item 3,
            // and every later bind then scrolls to item 0; values of 0 and -1 are left as they
            // are.
            if (selectedSpuIndex > 0) {
                selectedSpuIndex = 0;
            }
        }
    }

    /**
     * Binds one product card with its image, name, prices, rating and enabled or selected styling.
     */
    class ProductGridAdapter extends CommonAdapter<CompareProductInfoEntity> {

        public ProductGridAdapter(Context context, int layoutId, List<CompareProductInfoEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CompareProductInfoEntity compareProductInfoEntity, int position) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            ImageLoader2.getInstance().loadUrl(mContext, compareProductInfoEntity.overviewUrl, ivCover);

            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(compareProductInfoEntity.productName);
            tvName.getPaint().setFakeBoldText(true);

            TextView tvDesc = holder.getView(R.id.tv_desc);
            // The description line is hidden when shortDesc is null or empty.
            tvDesc.setVisibility(TextUtils.isEmpty(compareProductInfoEntity.shortDesc) ? View.GONE : View.VISIBLE);
            tvDesc.setText(compareProductInfoEntity.shortDesc);

            TextView tvCurrentPrice = holder.getView(R.id.tv_current_price);
            tvCurrentPrice.getPaint().setFakeBoldText(true);
            TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
            tvCurrentPrice.setText(
                    String.format(mContext.getResources().getString(R.string.store_sku_price),
                            RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(compareProductInfoEntity.getPrice())));
            // The struck-through original price is shown only when hasOriginPrice returns true.
            tvOriginalPrice.setVisibility(compareProductInfoEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
            tvOriginalPrice.getPaint().setStrikeThruText(true);
            tvOriginalPrice.setText(
                    String.format(mContext.getResources().getString(R.string.store_sku_price),
                            RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(compareProductInfoEntity.getOriginPrice())));

            LinearLayout llPrecent = holder.getView(R.id.ll_precent);
            // The rating row is shown only when the product has at least one comment.
            llPrecent.setVisibility(compareProductInfoEntity.totalNum > 0 ? View.VISIBLE : View.GONE);
            TextView tvPercentComment = holder.getView(R.id.tv_percent_comment);
            float score = compareProductInfoEntity.scoreAvg;
            // A score of 0 shows as "0" instead of the "0.0" that String.valueOf would give.
            tvPercentComment.setText(score == 0 ? "0" :  String.valueOf(score));

            RmDisplayRatingBarView ratingBarView = holder.getView(R.id.view_rating_bar);
            ratingBarView.setScore(compareProductInfoEntity.scoreAvg);

            TextView tvNumComments = holder.getView(R.id.tv_num_comment);
            int totalNum = compareProductInfoEntity.totalNum;
            // Counts of 10000 or more are capped: 12345 shows as "9999+", while 9999 shows as
            // "9999".
            tvNumComments.setText(totalNum >=10000 ? "9999+" : String.valueOf(totalNum));

            // Enabled cards use full opacity and black text, with a black stroke only when
            // selected. Disabled cards are faded to 0.4 and grey, show the check icon, and never
            // get the selected stroke.
            if (compareProductInfoEntity.isEnable) {
                ivCover.setAlpha(1f);
                ratingBarView.setAlpha(1f);
                tvCurrentPrice.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.black));
                tvName.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.black));
                tvPercentComment.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.black));
                tvNumComments.setTextColor(mContext.getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setVisible(R.id.iv_check, false);
                if (compareProductInfoEntity.isSelect) {
                    holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius8_stroke_black);
                } else {
                    holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius8_f9f9f9);
                }
            } else {
                ivCover.setAlpha(0.4f);
                ratingBarView.setAlpha(0.4f);
                tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                tvName.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                tvPercentComment.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                tvNumComments.setTextColor(mContext.getResources().getColor(R.color.store_color_999999));
                holder.setVisible(R.id.iv_check, true);
                holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius8_fcfcfc);
            }

            // The listener is set again on every bind, so it always captures the current entity
            // and position.
            holder.getView(R.id.cl_content).setOnClickListener(v -> onItemClick(compareProductInfoEntity, position, v));
        }

        /**
         * Ignores taps on disabled or already selected products. Otherwise it rebinds the row,
         * passes the product to the listener if one is set, and closes the dialog.
         */
        private void onItemClick(CompareProductInfoEntity compareProductInfoEntity, int position, View v) {
            if (!compareProductInfoEntity.isEnable || compareProductInfoEntity.isSelect) {
                return;
            }
            notifyItemChanged(position);
            if (listener != null) {
                listener.change(compareProductInfoEntity);
            }
            // Closes the dialog with dismiss rather than cancel, so an OnCancelListener is not
            // invoked, unlike the close button.
            CompareProductDialog.this.dismiss();
        }
    }
}

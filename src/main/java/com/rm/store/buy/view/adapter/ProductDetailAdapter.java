/*
 * Binds a list of product-detail sections to a recycler list by registering one item delegate per
 * viewType. The base MultiItemTypeAdapter asks each delegate's isForViewType which rows it
 * handles, then calls convert to fill that row. The viewTypes are: 1 titles, 2 images, 3 spacer
 * lines, 4 questionnaire entrance, 5 two-product compare header, 7 compare model row, 8 compare
 * parameter row, 9 compare "more" link, and 6 overview fold toggle; any other value gets the empty
 * default row. Most delegates cast the section to the entity subclass matching its viewType, so
 * whoever builds the list must pair each viewType with that subclass. The fold state is one
 * adapter-wide flag, and each change to it is reported through the listener set with
 * setOverviewFoldListener.
 */
package com.rm.store.buy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ProductDetailOverviewFoldSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsDetailParamEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsModelEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionTitleEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.compare.view.widget.CompareProductView;
import com.rm.store.web.H5DialogActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Multi-type adapter whose rows are chosen purely by ProductDetailSectionEntity.viewType;
 * purchaseType and the overview fold flag are the only state shared by all rows.
 */
public class ProductDetailAdapter extends MultiItemTypeAdapter<ProductDetailSectionEntity> {

    /**
     * Fixed at construction and passed unchanged to both CompareProductView.updateData calls and
     * to CompareProductActivity.startAct.
     */
    private int purchaseType;


    /**
     * Each delegate claims its own viewType values, so a section matches exactly one delegate. A
     * new viewType needs a new delegate here and its number added to DefaultItemDelegate's
     * exclusion list, otherwise the default delegate would also claim it.
     */
    public ProductDetailAdapter(Context context, List<ProductDetailSectionEntity> datas, int purchaseType) {
        super(context, datas);
        this.purchaseType = purchaseType;
        // 默认适配
        addItemViewDelegate(new DefaultItemDelegate());
        // 标题
        addItemViewDelegate(new TitleItemDelegate());
        // 图片
        addItemViewDelegate(new ImageItemDelegate());
        // 问卷
        addItemViewDelegate(new QuestionnaireItemDelegate());
        // 线
        addItemViewDelegate(new LineItemDelegate());
        // 两款机型对比
        addItemViewDelegate(new CompareSpuItemDelegate());
        // 机型
        addItemViewDelegate(new CompareModelItemDelegate());
        // 参数对比
        addItemViewDelegate(new CompareParamItemDelegate());
        // 参数对比的查看更多
        addItemViewDelegate(new CompareMoreItemDelegate());
        // Overview折叠项
        addItemViewDelegate(new OverviewFoldItemDelegate());
    }

    /**
     * 默认适配
     */
    private class DefaultItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            // Claims every viewType outside 1 to 9 (for example 0 or 10) and also a null item, so
            // unknown sections still get a row instead of no match.
            if (null != item) {
                return 1 != item.viewType && 2 != item.viewType
                        && 4 != item.viewType
                        && 3 != item.viewType && 5 != item.viewType
                        && 7 != item.viewType && 8 != item.viewType
                        && 9 != item.viewType && 6 != item.viewType;
            }
            return true;
        }

        /**
         * The default row is left exactly as inflated; no section data is bound to it.
         */
        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity entity, int position) {

        }

    }

    /**
     * 标题
     */
    private class TitleItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_title;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 1 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity sectionEntity, int position) {
            ProductDetailSectionTitleEntity entity = (ProductDetailSectionTitleEntity) sectionEntity;
            // 标题
            TextView titleTv = holder.getView(R.id.tv_title);
            titleTv.getPaint().setFakeBoldText(true);
            titleTv.setText(entity.title);

            boolean isJump = !TextUtils.isEmpty(entity.jumpText);
            View.OnClickListener clickListener = v -> onTitleClick(entity, v);
            // 跳转按钮
            holder.setVisible(R.id.iv_jump_hint, isJump);
            holder.setOnClickListener(R.id.iv_jump_hint, clickListener);
            holder.setVisible(R.id.tv_jump_hint, isJump);
            holder.setOnClickListener(R.id.tv_jump_hint, clickListener);

            holder.setText(R.id.tv_jump_hint, entity.jumpText);
        }


        /**
         * 跳转按钮点击
         */
        private void onTitleClick(ProductDetailSectionTitleEntity entity, View view) {
            // Opens entity.resource in the H5 dialog, not jumpText. mContext must be an Activity,
            // or this cast throws ClassCastException.
            H5DialogActivity.start((Activity) mContext, entity.resource);
        }
    }

    /**
     * 图片
     */
    private class ImageItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_image;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 2 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity sectionEntity, int position) {
            ProductDetailSectionImageEntity entity = (ProductDetailSectionImageEntity) sectionEntity;
            ImageView imageView = holder.getView(R.id.iv_content);
            View viewGradient = holder.getView(R.id.view_gradient);

            ImageInfo imageInfo = new ImageInfo(entity.image).dealWH(360, 360);
            imageInfo.refreshViewWHByWidth(imageView, ScreenUtils.getScreenWidth());
            // 已知原图宽高
            boolean isCache = imageInfo.getOriginalWidth() > 0 && imageInfo.getOriginalHeight() > 0;
            View.OnClickListener clickListener = v -> onImageClick(entity, v);
            // When both original dimensions are positive, a plain loadUrl is used. Otherwise
            // loadIntoViewSized is used, passing the 360x360 default drawable in both drawable
            // slots.
            if (isCache) {
                ImageLoader2.getInstance().loadUrl(mContext, entity.image, imageView);
            } else {
                ImageLoader2.getInstance().loadIntoViewSized(mContext, entity.image,
                        imageView, R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);
            }

            imageView.setOnClickListener(clickListener);
            // Both branches set visibility because holders are recycled; a holder reused from a
            // gradient row would otherwise keep the overlay shown.
            if (entity.isGradient) {
                viewGradient.setVisibility(View.VISIBLE);
            } else {
                viewGradient.setVisibility(View.GONE);
            }

        }

        /**
         * 图片点击
         */
        private void onImageClick(ProductDetailSectionImageEntity entity, View view) {
            String redirectType = entity.redirectType;
            String redirectValue = entity.resource;
            if (TextUtils.isEmpty(redirectType) || TextUtils.isEmpty(redirectValue)) {
                return;
            }
            if (entity.isAdvertise) {
                String redirectLog = RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource);
                trackEvent("PDAdvertiseV2", redirectLog);
                RmStoreActivityStartHelper.get().start((Activity) mContext, redirectType, redirectValue, entity.getExtra(), "productDetail");
            }

        }
    }

    /**
     * 问卷图标
     */
    private class QuestionnaireItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_questionnaire_entrance;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 4 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity sectionEntity, int position) {
            // Visibility is re-read from isDisplay on every bind. Because the click handler sets
            // isDisplay to false, a hidden entrance stays hidden when the row is rebound.
            ProductDetailSectionQuestionnaireEntity entity = (ProductDetailSectionQuestionnaireEntity) sectionEntity;
            View viewQuestionnaire = holder.getView(R.id.ll_content);
            viewQuestionnaire.setVisibility(entity.isDisplay ? View.VISIBLE : View.GONE);
            viewQuestionnaire.setOnClickListener(v -> onQuestionnaireClick(entity, viewQuestionnaire, v));
        }

        /**
         * 问卷点击
         */
        private void onQuestionnaireClick(ProductDetailSectionQuestionnaireEntity entity, View viewQuestionnaire, View v) {
            // If login is required and the user is not logged in, only the login screen opens and
            // the entrance stays visible. Otherwise the questionnaire URL opens, the entrance is
            // hidden both on screen and in the entity, and the current time in milliseconds is
            // stored under "store_questionnaire_click_time".
            if (entity.isNeedLogin && !StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) mContext);
            } else {
                H5DialogActivity.start((Activity) mContext, entity.questionnaireUrl);
                viewQuestionnaire.setVisibility(View.GONE);
                entity.isDisplay = false;
                PreferenceHelper.getInstance().putLong("store_questionnaire_click_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * 线条
     */
    private class LineItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_home_line_local;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 3 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity entity, int position) {
            View line = holder.getView(R.id.fl_line);
            // A non-numeric value such as "abc" makes parseFloat throw, and the catch keeps
            // whatever height the view already had. An empty or null resource skips the resize and
            // hides the line entirely.
            try {
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                if (null != layoutParams && !TextUtils.isEmpty(entity.resource)) {
                    layoutParams.height = DensityUtil.dp2px(Float.parseFloat(entity.resource));
                    line.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                // 高度无法解析时保持原布局
            }
            line.setVisibility(TextUtils.isEmpty(entity.resource) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * SPU对比区
     */
    private class CompareSpuItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_compare_specs_spu_info;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 5 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity sectionEntity, int position) {
            ProductDetailSectionCompareSpecsEntity entity = (ProductDetailSectionCompareSpecsEntity) sectionEntity;

            TextView tvCompare = holder.getView(R.id.tv_compare_phone_right);
            tvCompare.getPaint().setFakeBoldText(true);

            TextView tvModelLeft = holder.getView(R.id.tv_model_name_left);
            tvModelLeft.getPaint().setFakeBoldText(true);

            TextView tvModelRight = holder.getView(R.id.tv_model_name_right);
            tvModelRight.getPaint().setFakeBoldText(true);

            CompareProductView leftView = holder.getView(R.id.view_compare_left);
            CompareProductView rightView = holder.getView(R.id.view_compare_right);

            // Both sides get updateData with the same first argument 0 and their own spu list. The
            // product names are read back from each view's getEntity afterwards, so this must
            // follow updateData. A view with no entity shows an empty name.
            if (entity.compareSpuEntity != null) {
                leftView.updateData(0, entity.compareSpuEntity.spuInfoListLeft,purchaseType);
                rightView.updateData(0, entity.compareSpuEntity.spuInfoListRight,purchaseType);

                tvModelLeft.setText(leftView.getEntity() == null ? "" : leftView.getEntity().productName);
                tvModelRight.setText(rightView.getEntity() == null ? "" : rightView.getEntity().productName);
            }
        }
    }

    /**
     * MODEL对比区
     */
    private class CompareModelItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_compare_spec_model;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity productDetailSectionEntity, int position) {
            return 7 == productDetailSectionEntity.viewType;
        }

        @Override
        public void convert(ViewHolder viewHolder, ProductDetailSectionEntity productDetailSectionEntity, int position) {
            ProductDetailSectionCompareSpecsModelEntity entity = (ProductDetailSectionCompareSpecsModelEntity) productDetailSectionEntity;
            viewHolder.getView(R.id.view_line).setVisibility(entity.isShowTopLine ? View.VISIBLE :View.GONE);
            ImageLoader2.getInstance().loadUrl(mContext, entity.modelIcon, viewHolder.getView(R.id.iv_cover));
            TextView tvName = viewHolder.getView(R.id.tv_model_name);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setText(entity.moduleName);
        }
    }

    /**
     * 参数对比
     */
    private class CompareParamItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_compare_specs_detail_param;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity productDetailSectionEntity, int position) {
            return 8 == productDetailSectionEntity.viewType;
        }

        @Override
        public void convert(ViewHolder viewHolder, ProductDetailSectionEntity productDetailSectionEntity, int position) {
            ProductDetailSectionCompareSpecsDetailParamEntity entity = (ProductDetailSectionCompareSpecsDetailParamEntity) productDetailSectionEntity;
            TextView tvParamsNameLeft = viewHolder.getView(R.id.tv_params_name_left);
            tvParamsNameLeft.getPaint().setFakeBoldText(true);
            TextView tvParamsValueLeft = viewHolder.getView(R.id.tv_params_value_left);
            TextView tvParamsDescriptionLeft = viewHolder.getView(R.id.tv_params_description_left);

            tvParamsNameLeft.setText(TextUtils.isEmpty(entity.paramsLeftEntity.parameterName) ? "--/--" : entity.paramsLeftEntity.parameterName);
            tvParamsValueLeft.setText(TextUtils.isEmpty(entity.paramsLeftEntity.parameterValue) ? "--/--" :entity.paramsLeftEntity.parameterValue);

            tvParamsDescriptionLeft.setText(entity.paramsLeftEntity.parameterComment);
            tvParamsDescriptionLeft.setVisibility(TextUtils.isEmpty(entity.paramsLeftEntity.parameterComment) ? View.GONE : View.VISIBLE);

            TextView tvParamsNameRight = viewHolder.getView(R.id.tv_params_name_right);
            tvParamsNameRight.getPaint().setFakeBoldText(true);
            TextView tvParamsValueRight = viewHolder.getView(R.id.tv_params_value_right);
            TextView tvParamsDescriptionRight = viewHolder.getView(R.id.tv_params_description_right);

            tvParamsNameRight.setText(TextUtils.isEmpty(entity.paramsRightEntity.parameterName) ? "--/--" : entity.paramsRightEntity.parameterName);
            // INVISIBLE hides the right-hand name's text but keeps its space in the layout, unlike
            // GONE.
            tvParamsNameRight.setVisibility(View.INVISIBLE);
            tvParamsValueRight.setText(TextUtils.isEmpty(entity.paramsRightEntity.parameterValue) ? "--/--" : entity.paramsRightEntity.parameterValue);
            tvParamsDescriptionRight.setText(entity.paramsRightEntity.parameterComment);
            tvParamsDescriptionRight.setVisibility(TextUtils.isEmpty(entity.paramsRightEntity.parameterComment) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Row for viewType 9 whose link opens the full product comparison.
     */
    private class CompareMoreItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_compare_specs_more;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity productDetailSectionEntity, int position) {
            return 9 == productDetailSectionEntity.viewType;
        }

        @Override
        public void convert(ViewHolder viewHolder, ProductDetailSectionEntity productDetailSectionEntity, int position) {
            viewHolder.getView(R.id.tv_compare_more).setOnClickListener(view -> onCompareMoreClick(productDetailSectionEntity, view));
        }

        /**
         * The compare page opens first, using the section's resource as the product id, an empty
         * second argument, source "product_detail" and the adapter's purchaseType. The click is
         * then reported as "PDSomeEntranceClickV2" with type "specs_compare_more" and the same
         * spu.
         */
        private void onCompareMoreClick(ProductDetailSectionEntity entity, View view) {
            //对比页
            CompareProductActivity.startAct((Activity) mContext, entity.resource, "", "product_detail",purchaseType);
            HashMap<String, String> clickParams = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "specs_compare_more")
                    .put("spu", entity.resource)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2", "product_detail", clickParams);
        }
    }

    /**
     * Overview折叠
     */
    private class OverviewFoldItemDelegate implements ItemViewDelegate<ProductDetailSectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_product_detail_overview_fold;
        }

        @Override
        public boolean isForViewType(ProductDetailSectionEntity item, int position) {
            return 6 == item.viewType;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailSectionEntity entity, int position) {
            ProductDetailOverviewFoldSectionEntity sectionEntity = (ProductDetailOverviewFoldSectionEntity) entity;
            TextView tvFold = holder.getView(R.id.tv_fold);
            ImageView ivFold = holder.getView(R.id.iv_fold);
            holder.itemView.setOnClickListener(v -> onOverviewFoldClick(tvFold, ivFold, sectionEntity, v));
        }

        /**
         * Flips the adapter-wide flag before choosing the visuals, so everything reflects the new
         * state. Starting from true, the first click gives false: the fold_less_info text and
         * arrow_up. The next click gives fold_more_info and arrow_down. The listener then receives
         * the new state and the section's foldNum; with no listener, only the row's views change.
         */
        private void onOverviewFoldClick(TextView tvFold, ImageView ivFold, ProductDetailOverviewFoldSectionEntity entity, View v) {
            overviewExpanded = !overviewExpanded;
            tvFold.setText(overviewExpanded ? mContext.getString(R.string.store_product_detail_overview_fold_more_info) : mContext.getString(R.string.store_product_detail_overview_fold_less_info));
            // 根据收缩状态选择方向
            ImageLoader2.getInstance().loadResource(mContext, overviewExpanded ? R.drawable.store_fold_ic_arrow_down : R.drawable.store_fold_ic_arrow_up, ivFold);
            if (overviewFoldListener != null) {
                overviewFoldListener.onOverviewFold(overviewExpanded, entity.foldNum);
            }
        }
    }

    public void trackEvent(String eventId, String eventResult) {
    }

    /**
     * One flag for the whole adapter, not per row, starting expanded. It is public, so the host
     * can read it alongside the listener callback.
     */
    public boolean overviewExpanded = true;

    /**
     * Holds at most one listener; a later set replaces it, and null stops the callbacks.
     */
    private OverviewFoldListener overviewFoldListener;

    public void setOverviewFoldListener(OverviewFoldListener onOverviewFoldListener) {
        this.overviewFoldListener = onOverviewFoldListener;
    }

    public interface OverviewFoldListener {
        /**
         * expand is the state after the toggle, and foldNum is copied from the fold section that
         * was tapped.
         */
        void onOverviewFold(boolean expand, int foldNum);
    }
}

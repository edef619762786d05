/*
 * Renders the payment result screen from a list of entries. A header delegate handles entries with
 * adapterType TYPE_HEAD, two external color delegates are registered, and an empty default row
 * handles everything that is neither a header nor a recommend type. The header shows success or
 * failure based on code 200 and links to the order list or order detail based on type. It also
 * links home, and can show an optional questionnaire and an optional lottery banner. The
 * constructor and every click handler cast the context to Activity. The order and home handlers
 * also finish that Activity after starting the next screen.
 */
package com.rm.store.buy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.PayResultEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.OrderDetailActivity;
import com.rm.store.web.H5Activity;
import com.rm.store.web.H5DialogActivity;

import java.util.List;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

public class PayResultAdapter extends MultiItemTypeAdapter<PayResultEntity> {
    /**
     * adapterType value that marks the single header row, matched by PayResultHeadDelegate.
     */
    public static final int TYPE_HEAD = 1;

    public PayResultAdapter(Context context, List<PayResultEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new PayResultDefaultDelegate());
        addItemViewDelegate(new PayResultHeadDelegate());
        addItemViewDelegate(new BackgroundColorDelegate());
        // Casting here means the adapter can only be built with an Activity context.
        addItemViewDelegate(new ActivityColorDelegate((Activity) context));
    }

    /**
     * Swaps in the new list reference and redraws every row, with no incremental diff.
     */
    public void setDatas(List<PayResultEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    private class PayResultDefaultDelegate implements ItemViewDelegate<PayResultEntity> {

        @Override
        public void convert(ViewHolder holder, PayResultEntity fillOrderEntity, int position) {
            // placeholder row, nothing to bind
        }

        @Override
        public boolean isForViewType(PayResultEntity item, int position) {

            // Recommend title and recommend entries are excluded here as well as headers, so the
            // default placeholder never claims them.
            return item.adapterType != TYPE_HEAD
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }
    }

    private class PayResultHeadDelegate implements ItemViewDelegate<PayResultEntity> {

        @Override
        public void convert(ViewHolder holder, PayResultEntity payResultEntity, int position) {
            ImageView ivPayResult = holder.getView(R.id.iv_pay_result);

            TextView tvHint = holder.getView(R.id.tv_hint);

            TextView tvPrice = holder.getView(R.id.tv_price);

            TextView tvFailReason = holder.getView(R.id.tv_fail_reason);
            // Only code 200 counts as success. Every other code takes the failure branch.
            if (payResultEntity.code == 200) {
                ivPayResult.setImageResource(R.drawable.store_ic_pay_success);
                // An empty or null server message falls back to the built-in success hint.
                if (TextUtils.isEmpty(payResultEntity.message)) {
                    tvHint.setText(mContext.getResources().getString(R.string.store_pay_result_success_hint));
                } else {
                    tvHint.setText(payResultEntity.message);
                }
                tvHint.setTextColor(mContext.getResources().getColor(R.color.store_color_333333));
                tvPrice.setText(String.format(mContext.getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(payResultEntity.amount)));
                // The price is hidden when amount is zero or negative, so a payment with no amount
                // shows only the hint.
                tvPrice.setVisibility(payResultEntity.amount > 0 ? View.VISIBLE : View.GONE);
                tvFailReason.setVisibility(View.GONE);
            } else {
                ivPayResult.setImageResource(R.drawable.store_ic_pay_fail);
                tvHint.setText(mContext.getResources().getString(R.string.store_pay_result_fail_hint));
                tvHint.setTextColor(mContext.getResources().getColor(R.color.store_color_fe122f));
                tvPrice.setVisibility(View.GONE);
                // On failure the server message appears as a separate reason line, and the hint
                // always uses the fixed failure text.
                tvFailReason.setVisibility(TextUtils.isEmpty(payResultEntity.message) ? View.GONE : View.VISIBLE);
                tvFailReason.setText(payResultEntity.message);
            }
            TextView tvToDetail = holder.getView(R.id.tv_to_detail);
            // type 0 labels the button for the order list. Any other type labels it for order
            // detail, matching the branch in onOrderClick.
            tvToDetail.setText(mContext.getResources().getString(payResultEntity.type == 0 ? R.string.store_to_order_list : R.string.store_check_the_order_detail));
            tvToDetail.setOnClickListener(v -> {
                onOrderClick(payResultEntity, v);
            });
            holder.getView(R.id.tv_to_home).setOnClickListener(v -> {
                onHomeClick(v);
            });

            View viewQuestionnaire = holder.getView(R.id.view_questionnaire);
            // No questionnaire means the view stays hidden with no listener. Otherwise isDisplay
            // decides whether it is visible.
            if (payResultEntity.questionnaireEntity == null) {
                viewQuestionnaire.setVisibility(View.GONE);
            } else {
                viewQuestionnaire.setVisibility(payResultEntity.questionnaireEntity.isDisplay ? View.VISIBLE : View.GONE);
                viewQuestionnaire.setOnClickListener(v -> {
                    onQuestionnaireClick(payResultEntity, viewQuestionnaire, v);
                });
            }

            ImageView ivLk = holder.getView(R.id.iv_luck_draw);
            // The banner shows only when a lottery exists and reports isExist. The else branch
            // clears the listener so a recycled view keeps no stale handler.
            if (payResultEntity.lottery != null && payResultEntity.lottery.isExist()) {
                ImageInfo imageInfo = new ImageInfo(payResultEntity.lottery.imageUrl).dealWH(360f, 140f);
                imageInfo.refreshViewWHByWidth(ivLk, ScreenUtils.getScreenWidth());
                ivLk.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(mContext, imageInfo.getUrl(), ivLk);
                ivLk.setOnClickListener(v -> {
                    onLotteryClick(payResultEntity, v);
                });
            } else {
                ivLk.setVisibility(View.GONE);
                ivLk.setOnClickListener(null);
            }
        }

        private void onOrderClick(PayResultEntity payResultEntity, View v) {
            if (payResultEntity.type == 0) {
                // The order list opens with 0 after success and 1 after failure. The detail branch
                // passes orderId together with the non-zero type.
                MyOrderActivity.start((Activity) mContext, payResultEntity.code == 200 ? 0 : 1);
            } else {
                OrderDetailActivity.start((Activity) mContext, payResultEntity.orderId, payResultEntity.type);
            }
            ((Activity) mContext).finish();
        }

        private void onHomeClick(View v) {
            RmStoreActivityStartHelper.get().startMainActivity((Activity) mContext);
            ((Activity) mContext).finish();
        }

        private void onQuestionnaireClick(PayResultEntity payResultEntity, View viewQuestionnaire, View v) {
            // While login is required and missing, only the login screen opens and the
            // questionnaire stays visible to tap again. Otherwise the dialog opens, the view
            // hides, isDisplay is cleared so rebinding keeps it hidden, and the current time is
            // saved under the click-time preference key.
            if (payResultEntity.questionnaireEntity.isNeedLogin && !StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) mContext);
            } else {
                H5DialogActivity.start((Activity) mContext, payResultEntity.questionnaireEntity.questionnaireUrl);
                viewQuestionnaire.setVisibility(View.GONE);
                payResultEntity.questionnaireEntity.isDisplay = false;
                PreferenceHelper.getInstance().putLong("store_questionnaire_click_time", System.currentTimeMillis());
            }
        }

        private void onLotteryClick(PayResultEntity payResultEntity, View v) {
            // Opens the lottery link without finishing the result screen, so Back returns here.
            H5Activity.start((Activity) mContext, payResultEntity.lottery.lotteryActLink);
        }

        @Override
        public boolean isForViewType(PayResultEntity item, int position) {
            return item.adapterType == TYPE_HEAD;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_pay_result;
        }
    }
}

/*
 * Shows a dialog listing new-user coupon prizes. showPrizes refills the list that the inner
 * adapter renders, sizes the coupon area and cover image by prize count, totals the coupon amounts
 * into the header, and then shows the dialog. The action button and each row check the login state
 * when clicked: logged-out users reach the listener's register callback, while logged-in users
 * reach the use callback or, from a row, a product list or product detail screen. The close icon
 * and a logged-in row tap both go through cancel, so onCancel fires on those routes.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.base.widget.refresh.listview.BaseListAdapter;
import com.lanmenix.base.widget.refresh.listview.ListItemHolder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.home.model.entity.NewMannersEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人礼弹窗
 */
public class NewMannersDialog extends BaseDialog2 {
    private ImageView coverImage;
    private TextView topHintText;
    private ConstraintLayout couponContainer;
    private ListView prizeListView;
    private TextView actionButton;

    /**
     * showPrizes clears and refills this same instance, the one given to the adapter in initView,
     * and then notifies the adapter instead of replacing the list.
     */
    private List<NewMannersEntity.PrizeTplListBean > prizeList = new ArrayList<>();
    private PrizeAdapter prizeAdapter;
    /**
     * Optional, and checked for null at every callback site; without it the action button and the
     * close icon's extra callback do nothing.
     */
    private NewMannersListener listener;


    /**
     * The view is built and set here, so every field that initView assigns is ready when the
     * constructor returns and showPrizes may be called right away.
     */
    public NewMannersDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    /**
     * Host callbacks: show fires after the base show, onCancel on every cancel, and close only
     * from the close icon, after its cancel.
     */
    public interface NewMannersListener {
        void onRegisterClick();
        void onUseClick();
        void onCancel();
        void close();
        void show();
    }

    /**
     * Reads the login state at call time, so the label only follows a login change when this runs
     * again; showPrizes calls it before each show.
     */
    public void  refreshActionText(){
        if (StoreUserSession.getInstance().isLoggedIn()) {
            actionButton.setText(getContext().getResources().getString(R.string.store_go_to_use));
        } else {
            actionButton.setText(getContext().getResources().getString(R.string.store_register_and_receive));
        }
    }

    @Override
    public void cancel() {
        // The listener hears onCancel before the base cancel runs.
        if (listener != null) {
            listener.onCancel();
        }
        super.cancel();
    }

    public void setListener(NewMannersListener listener) {
        this.listener = listener;
    }

    public void showPrizes(NewMannersEntity newMannersEntity) {
        // A null entity or an empty prize list returns early, so the dialog is not shown.
        if (newMannersEntity == null) {
            return;
        }
        if (newMannersEntity.prizeTplList.isEmpty()) {
            return;
        }
        // Width stays 260dp while height grows with the prize count: one prize gives 264dp and the
        // first cover, two give 332dp, and three or more stop at 404dp with the third cover,
        // leaving further rows to the list's own scrolling.
        if (newMannersEntity.prizeTplList.size() == 1) {
            couponContainer.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_264)));
            coverImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.store_bg_new_manners_1));
        } else if (newMannersEntity.prizeTplList.size() == 2) {
            couponContainer.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_332)));
            coverImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.store_bg_new_manners_2));
        } else if (newMannersEntity.prizeTplList.size() >= 3) {
            couponContainer.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_404)));
            coverImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.store_bg_new_manners_3));
        }
        float totalAmount = 0;
        prizeList.clear();
        prizeList.addAll(newMannersEntity.prizeTplList);
        // Rows, button text and header are all updated before show() at the end, so the dialog
        // appears with its content in place.
        prizeAdapter.notifyDataSetChanged();
        refreshActionText();
        // Sums couponAmount over every prize; for example, amounts 10, 20 and 5 give 35.
        for (NewMannersEntity.PrizeTplListBean  prize:newMannersEntity.prizeTplList) {
            totalAmount = totalAmount + prize.couponAmount;
        }
        // The header format takes the region's currency symbol first and the formatted total
        // second.
        topHintText.setText(String.format(getContext().getResources().getString(R.string.store_sign_up_for_coupons_worth_colon), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(totalAmount)));
        show();
    }

    /**
     * Called once from the constructor: inflates the layout with no parent, caches the views, and
     * binds the adapter to prizeList.
     */
    @Override public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_new_manners,null,false);
        prizeListView = view.findViewById(R.id.lv_content);
        couponContainer= view.findViewById(R.id.cl_coupon_content);
        coverImage= view.findViewById(R.id.iv_cover);
        prizeAdapter = new PrizeAdapter(getContext(), prizeList, R.layout.store_item_new_manners);
        prizeListView.setAdapter(prizeAdapter);

        actionButton = view.findViewById(R.id.tv_btn);
        topHintText = view.findViewById(R.id.tv_top_hint);
        // The close icon cancels first, which fires onCancel, and then fires close, so the host
        // sees both in that order.
        view.findViewById(R.id.iv_close).setOnClickListener( v-> {
                cancel();
                if (listener != null) {
                    listener.close();
                }
        });
        // Login is checked on each click rather than when the label was set, so the callback
        // matches the current session.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (getListener(NewMannersDialog.this) != null) {
                    if (StoreUserSession.getInstance().isLoggedIn()) {
                        getListener(NewMannersDialog.this).onUseClick();
                    } else {
                        getListener(NewMannersDialog.this).onRegisterClick();
                    }

                }
            }
        });
        return view;
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupWindow(getWindow());
    }

    @Override public void show() {
        super.show();
        if (listener != null) {
            listener.show();
        }
    }

    /**
     * Static accessor used by the anonymous click listeners; it returns whatever listener is set
     * at click time, which may be null.
     */
    static NewMannersListener getListener(NewMannersDialog newMannersDialog) {
        return newMannersDialog.listener;
    }

    /**
     * An inner class, so each row can reach the dialog's context, owner activity and listener.
     */
    class PrizeAdapter extends BaseListAdapter<NewMannersEntity.PrizeTplListBean> {

        public PrizeAdapter(Context context, List<NewMannersEntity.PrizeTplListBean> datas,
                            int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert2(ListItemHolder holder,
                                final NewMannersEntity.PrizeTplListBean prize) {
            // The price line joins the currency symbol and the formatted couponAmount.
            holder.setText2(R.id.tv_price,NewMannersDialog.this.getContext().getResources().getString(R.string.store_sku_price, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(prize.couponAmount)));
            holder.setText2(R.id.tv_coupon_name,prize.prizeTplName);
                // The description depends on prizeType: 4 shows the minimum order amount, 5 shows
                // the applicable categories, and any other type sets no description.
                if (prize.prizeType == 4) {
                    holder.setText2(R.id.tv_coupon_desc,String.format(NewMannersDialog.this.getContext().getResources().getString(R.string.store_new_user_coupon_price_above),RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(prize.minOrderAmount)));
                } else if (prize.prizeType == 5){
                    holder.setText2(R.id.tv_coupon_desc,prize.getApplyCategoryStr());
                }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out tap goes to register and leaves the dialog open; a logged-in
                    // tap opens a screen and then cancels the dialog.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        if (getListener(NewMannersDialog.this) != null) {
                            getListener(NewMannersDialog.this).onRegisterClick();
                        }
                    } else {
                        // A zero onlySpuId opens the product list, passing the prize code, type
                        // and category as strings; any other value opens that product's detail
                        // page with a fixed source tag.
                        if (prize.onlySpuId == 0){
                            ProductListActivity.start(NewMannersDialog.this.getOwnerActivity(), prize.prizeTplCode, String.valueOf(prize.prizeType), String.valueOf(prize.applyCategory));
                        } else {
                            ProductDetailActivity.start(NewMannersDialog.this.getOwnerActivity(),String.valueOf(prize.onlySpuId), "homeActivityDialog");
                        }
                        // Cancelling here also fires the listener's onCancel.
                        NewMannersDialog.this.cancel();
                    }
                }
            });
        }
    }
}

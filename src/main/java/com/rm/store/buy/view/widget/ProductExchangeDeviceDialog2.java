/*
 * Shows a bottom-sheet single-choice list of trade-in brands, models or variants, with each row
 * showing one name and a checkbox image. updateChoices refills the list and sets the selected
 * name, and the adapter marks rows whose name equals that selection. Tapping a row records its
 * name, passes the tapped entity to the listener and cancels the dialog. Selection is tracked by
 * display name only, not by object identity.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeModelEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择dialog 只有一个tv
 */
public class ProductExchangeDeviceDialog2 extends InsetsDialog {

    /**
     * title
     */
    private TextView titleView;

    /**
     * 内容列表
     */
    private RecyclerView contentRecycler;

    /**
     * adapter
     */
    private ChoiceAdapter adapter;

    /**
     * 数据
     */
    private List<Object> entities = new ArrayList<>();

    /**
     * 当前被选择中的内容
     */
    private String selectedChoice = "";

    /**
     * 点击listener
     */
    private CommonSingleListener<Object> choiceListener;

    public ProductExchangeDeviceDialog2(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        // initView runs after the window animation is set and builds the adapter over the entities
        // list field.
        setContentView(initView());
    }

    /**
     * 更新选项
     */
    public void updateChoices(List<Object> entities, String select) {
        // The list object given to the adapter in initView is cleared and refilled, then the
        // adapter is told to redraw. A null list leaves it empty, and the select value is stored
        // as given.
        this.entities.clear();
        if (entities != null) {
            this.entities.addAll(entities);
        }
        selectedChoice = select;
        adapter.notifyDataSetChanged();
    }

    /**
     * 文字
     */
    public void setTitleText(String text) {
        // A null title becomes empty text, and the view is updated only if it exists.
        if (text == null) {
            text = "";
        }
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * 设置点击事件
     */
    public void setChoiceListener(CommonSingleListener<Object> choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_exchange_device_select, null, false);

        // title
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);

        // 关闭
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        // content
        contentRecycler = rootView.findViewById(R.id.rv_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        adapter = new ChoiceAdapter(getOwnerActivity(), R.layout.store_item_product_exchange_device_select, entities);
        contentRecycler.setAdapter(adapter);
        return rootView;
    }

    /**
     * adapter
     */
    private class ChoiceAdapter extends CommonAdapter<Object> {

        public ChoiceAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object entity, int position) {

            // Objects of any other type keep the empty default text.
            String content = "";
            if (entity instanceof ProductExchangeBrandEntity) {
                content = ((ProductExchangeBrandEntity) entity).brandName;
            } else if (entity instanceof ProductExchangeModelEntity) {
                content = ((ProductExchangeModelEntity) entity).modelName;
            } else if (entity instanceof ProductExchangeSkuEntity) {
                content = ((ProductExchangeSkuEntity) entity).variantName;
            }

            holder.setText(R.id.tv_select_item_content, content);

            // A null or empty selection checks no row. Because the match is by name, every row
            // sharing the selected name shows as checked.
            boolean isSelect = !TextUtils.isEmpty(selectedChoice) && selectedChoice.equals(content);
            holder.setImageResource(R.id.iv_select_item_choice, isSelect ? R.drawable.store_common_square_check : R.drawable.store_common_square_uncheck);

            // 点击
            holder.setOnClickListener(R.id.ll_content, v -> {
                // The tapped row's name becomes selectedChoice before the listener receives the
                // entity, and objects of other types leave the previous selection unchanged. The
                // dialog then cancels whether or not a listener is set.
                if (entity instanceof ProductExchangeBrandEntity) {
                    selectedChoice = ((ProductExchangeBrandEntity) entity).brandName;
                } else if (entity instanceof ProductExchangeModelEntity) {
                    selectedChoice = ((ProductExchangeModelEntity) entity).modelName;
                } else if (entity instanceof ProductExchangeSkuEntity) {
                    selectedChoice = ((ProductExchangeSkuEntity) entity).variantName;
                }
                if (choiceListener != null) {
                    choiceListener.change(entity);
                }
                ProductExchangeDeviceDialog2.this.cancel();
            });
        }
    }
}

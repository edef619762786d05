/*
 * Shows one step of a device picker: a title, an icon and a description line that names the
 * current choice, all filled from a DeviceSelectAdapter. refreshView reads the adapter's title,
 * entities and mode, and when only one entity can apply it displays that entity at once. In
 * multi-choice mode a tap on the title or icon opens a ProductExchangeDeviceDialog2. The dialog
 * returns its pick through onDeviceChosen into showEntity, which shows the name and passes the
 * pick to adapter.select.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeModelEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;

import java.util.List;

public class ProductExchangeDeviceSelectView extends FrameLayout {

    private TextView titleView;

    private ImageView selectIcon;

    private TextView descView;

    /**
     * Supplies the title, entities and mode; while it is null, refreshView hides the whole view
     * and taps do nothing.
     */
    private DeviceSelectAdapter adapter;

    /**
     * Built on the first tap that has choices and reused after that, so its title and listener
     * stay as they were set at creation, even if the adapter is replaced later.
     */
    private ProductExchangeDeviceDialog2 dialog;

    public ProductExchangeDeviceSelectView(@NonNull Context context) {
        this(context, null);
    }

    public ProductExchangeDeviceSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductExchangeDeviceSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without attaching so its views can be looked up and wired before
        // it is added as this view's child.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_exchange_device_select, this, false);
        titleView = layout.findViewById(R.id.tv_title_select);
        titleView.setOnClickListener(this::onTitleClick);

        selectIcon = layout.findViewById(R.id.iv_select_choice);
        selectIcon.setOnClickListener(this::onIconClick);

        descView = layout.findViewById(R.id.tv_select_description);

        addView(layout);
    }

    private void onTitleClick(View view) {
        showDeviceDialog();
    }

    private void onIconClick(View view) {
        showDeviceDialog();
    }

    private void onDeviceChosen(Object choiceEntity) {
        showEntity(choiceEntity);
    }

    private void showDeviceDialog() {
        // Single-choice adapters never open the dialog, and a null or empty entity list returns
        // before the dialog is built.
        if (adapter != null && adapter.isMultiChoice()) {
            List<Object> choices = adapter.getEntities();
            if (choices == null || (choices.size() == 0)) {
                return;
            }

            if (dialog == null) {
                dialog = new ProductExchangeDeviceDialog2(getContext());
                dialog.setChoiceListener(this::onDeviceChosen);

                dialog.setTitleText(adapter.getTitle());
            }

            String initName = "";
            // This branch runs only in multi-choice mode, so a name is pre-filled only when there
            // is exactly one choice. The name comes from the field that matches the entity's class
            // and stays empty for any other class.
            if (choices.size() == 1 || (choices.size() > 1 && !adapter.isMultiChoice())) {
                Object firstChoice = choices.get(0);

                if (firstChoice instanceof ProductExchangeBrandEntity) {
                    initName = ((ProductExchangeBrandEntity) firstChoice).brandName;
                } else if (firstChoice instanceof ProductExchangeModelEntity) {
                    initName = ((ProductExchangeModelEntity) firstChoice).modelName;
                } else if (firstChoice instanceof ProductExchangeSkuEntity) {
                    initName = ((ProductExchangeSkuEntity) firstChoice).variantName;
                }
            }

            dialog.updateChoices(choices, initName);
            dialog.show();
        }
    }

    /**
     * A null entity clears and hides the description without telling the adapter. Any other entity
     * is first passed to adapter.select, even one of a class this method cannot name; in that case
     * the description is hidden.
     */
    public void showEntity(Object showEntity) {
        if (showEntity == null) {
            descView.setText("");
            descView.setVisibility(View.GONE);

            return;
        }

        if (adapter != null) {
            adapter.select(showEntity);
        }

        if (showEntity instanceof ProductExchangeBrandEntity) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(((ProductExchangeBrandEntity) showEntity).brandName);
        } else if (showEntity instanceof ProductExchangeModelEntity) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(((ProductExchangeModelEntity) showEntity).modelName);
        } else if (showEntity instanceof ProductExchangeSkuEntity) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(((ProductExchangeSkuEntity) showEntity).variantName);
        } else {
            descView.setVisibility(View.GONE);
            descView.setText("");
        }
    }

    /**
     * Rebuilds the view from the adapter. Example: with three entities in single-choice mode, the
     * icon turns invisible, the description shows, and the first entity is displayed and selected.
     * With three entities in multi-choice mode nothing is selected and the description stays gone.
     */
    public void refreshView() {
        if (adapter == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        titleView.setText(adapter.getTitle());
        descView.setText("");

        boolean isMultiChoice = adapter.isMultiChoice();
        selectIcon.setVisibility(isMultiChoice ? View.VISIBLE : View.INVISIBLE);

        descView.setVisibility(isMultiChoice ? View.GONE : View.VISIBLE);

        List<Object> entities = adapter.getEntities();
        int size = entities == null ? 0 : entities.size();
        if (size == 1 || (size > 1 && !isMultiChoice)) {
            Object firstEntity = entities.get(0);
            showEntity(firstEntity);
        }
    }

    /**
     * Only the description is cleared; the adapter keeps whatever it last received through select.
     */
    public void clearSelection() {
        descView.setText("");
        descView.setVisibility(View.GONE);
    }

    /**
     * getEntities may return null, which is treated as empty, and select is called for each
     * non-null entity passed to showEntity.
     */
    public interface DeviceSelectAdapter {

        String getTitle();

        List<Object> getEntities();

        boolean isMultiChoice();

        void select(Object entity);
    }

    /**
     * Only stores the adapter; call refreshView afterwards to apply it.
     */
    public void setAdapter(DeviceSelectAdapter adapter) {
        this.adapter = adapter;
    }
}

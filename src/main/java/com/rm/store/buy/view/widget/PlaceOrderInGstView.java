/*
 * Shows the India GST-invoice option of the place-order page and handles ticking it. Ticking needs
 * an address id first; without one, a dialog offers the region's add-address screen. With an
 * address but no GST number, a tap opens the GST edit dialog instead of toggling. The bound
 * PlaceOrderInGstEntity is shared state: a toggle writes isCheck into it, and cancelling the edit
 * dialog feeds the dialog's selection into it, rebinds it and reports isCheck to the listener.
 * Both dialogs are created on first use and then reused.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.base.widget.RmDialog;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.user.view.AddAddressActivity;
import com.rm.store.user.view.BDAddAddressActivity;
import com.rm.store.user.view.CNAddAddressActivity;
import com.rm.store.user.view.IDAddAddressActivity;

public class PlaceOrderInGstView extends FrameLayout {
    private TextView gstinText;
    private TextView businessNameText;
    private ImageView editImage;
    private ImageView choiceImage;

    private PlaceOrderInGstEntity gstEntity;
    /**
     * Stays empty until setAddressId is called. Empty or null makes every tap on the choice show
     * the address hint.
     */
    private String addressId = "";

    /**
     * Created on first need and reused for later taps, keeping its cancel listener.
     */
    private PlaceOrderGstEditDialog gstInfoDialog;
    private RmDialog addressHintDialog;

    private CommonSingleListener<Boolean> checkListener;

    public PlaceOrderInGstView(@NonNull Context context) {
        this(context, null);
    }

    public PlaceOrderInGstView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceOrderInGstView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            fixLayoutParams();
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_in_gst, null, false);

        gstinText = layoutView.findViewById(R.id.tv_gst_gstin);
        businessNameText = layoutView.findViewById(R.id.tv_gst_business_name);
        editImage = layoutView.findViewById(R.id.iv_gst_edit);
        editImage.setOnClickListener(this::onEditClicked);
        choiceImage = layoutView.findViewById(R.id.iv_gst_choice_state);
        choiceImage.setOnClickListener(this::onChoiceClicked);
        choiceImage.setSelected(false);
        // The hint label forwards to the circle, so it goes through the same address and GST
        // checks.
        layoutView.findViewById(R.id.tv_gst_gstin_hint).setOnClickListener(this::onHintClicked);

        addView(layoutView);
    }

    private void fixLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);
    }

    private void onEditClicked(View v) {
        showGstDialog();
    }

    private void onChoiceClicked(View v) {
        if (TextUtils.isEmpty(addressId)) {
            showAddressHint();
            return;
        }
        // A non-empty gstNo is required to toggle. isCheck is written back into the bound entity,
        // so any holder of that object sees the choice.
        if (gstEntity != null && !TextUtils.isEmpty(gstEntity.gstNo)) {
            choiceImage.setSelected(!choiceImage.isSelected());
            choiceImage.setImageResource(choiceImage.isSelected() ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            gstEntity.isCheck = choiceImage.isSelected();
            if (checkListener != null) {
                checkListener.change(gstEntity.isCheck);
            }
        } else {
            // With no GST number yet, the tap opens the edit dialog and leaves the selection as it
            // was.
            showGstDialog();
        }
    }

    private void onHintClicked(View v) {
        choiceImage.performClick();
    }

    private void onAddressHintCancel(View v) {
        addressHintDialog.cancel();
    }

    private void onAddressHintConfirm(View v) {
        if (RegionHelper.get().isIndia()) {
            // The cast requires the view's context to be an Activity. Regions other than these
            // four start nothing and only close the dialog.
            AddAddressActivity.startAdd((Activity) getContext());
        } else if(RegionHelper.get().isIndonesian()){
            IDAddAddressActivity.startAdd((Activity) getContext());
        } else if(RegionHelper.get().isChina()){
            CNAddAddressActivity.startAdd((Activity) getContext());
        } else if (RegionHelper.get().isBangladesh()) {
            BDAddAddressActivity.startAdd((Activity) getContext());
        }
        addressHintDialog.cancel();
    }

    private void onGstDialogCancel(DialogInterface dialog) {
        // Runs each time the edit dialog is cancelled. With no bound entity, the dialog's
        // selection is dropped and the listener is not called.
        if (gstEntity != null) {
            // The same entity object is updated from the dialog and rebound, so the view and the
            // listener both reflect it after the call.
            gstEntity.copyFromOther(gstInfoDialog.getSelectedEntity());
            this.bindEntity(gstEntity);
            if (checkListener != null) {
                checkListener.change(gstEntity.isCheck);
            }
        }
    }

    private void showAddressHint() {
        // Built once, with its text and both button listeners set on creation; later calls only
        // show it again.
        if (addressHintDialog == null) {
            addressHintDialog = new RmDialog(getContext());
            addressHintDialog.refreshView(getResources().getString(R.string.store_add_address_first_hint),
                    getResources().getString(R.string.store_cancel), getResources().getString(R.string.store_update));
            addressHintDialog.setOnCancelClickListener(this::onAddressHintCancel);
            addressHintDialog.setOnConfirmClickListener(this::onAddressHintConfirm);
        }
        addressHintDialog.show();
    }


    private void showGstDialog() {
        if (gstInfoDialog == null) {
            gstInfoDialog = new PlaceOrderGstEditDialog(getContext());
            gstInfoDialog.setOnCancelListener(this::onGstDialogCancel);
        }
        // Prefilled on every show with the current entity and address id, so edits start from the
        // latest bound data.
        gstInfoDialog.prefill(gstEntity, addressId,null);
        gstInfoDialog.show();
    }


    public void bindEntity(PlaceOrderInGstEntity gstEntity) {
        this.gstEntity = gstEntity;
        // Outside India the whole view is hidden. Inside India this method never sets VISIBLE, so
        // it does not undo an earlier hide.
        if (RegionHelper.get().isIndia()) {
            // GSTIN, business name and edit icon show only with a non-empty gstNo. A null entity
            // hides them and leaves the circle as it was.
            boolean hasGstData = gstEntity != null && !TextUtils.isEmpty(gstEntity.gstNo);
            gstinText.setVisibility(hasGstData ? View.VISIBLE : View.GONE);
            businessNameText.setVisibility(hasGstData ? View.VISIBLE : View.GONE);
            editImage.setVisibility(hasGstData ? View.VISIBLE : View.GONE);

            if (this.gstEntity != null) {
                gstinText.setText(gstEntity.gstNo);
                businessNameText.setText(gstEntity.businessName);
                // The circle follows the entity's isCheck, so a rebind after the dialog restores
                // whatever the copied data holds.
                choiceImage.setSelected(gstEntity.isCheck);
                choiceImage.setImageResource(gstEntity.isCheck ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCheckStateChangeListener(CommonSingleListener<Boolean> checkStateChangeListener) {
        this.checkListener = checkStateChangeListener;
    }
}

/*
 * Dialog that lets the user choose a personal or enterprise invoice header, checks the entered
 * fields and reports the chosen type through a listener. The constructor builds the views in
 * initView and then selects the personal tab. setType switches which input group and tab highlight
 * are shown. The confirm button checks only the active tab, cancels the dialog and calls the
 * listener, after which callers read getType, getInvoiceName and getEnterpriseNum. A layout-change
 * listener on the root view sets the content's top margin from how much of the screen height the
 * root takes.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

public class InvoiceDialog extends InsetsDialog {
    /**
     * Inflated root view; its layout changes drive the top-margin adjustment of contentLayout.
     */
    private View contentView;
    private ConstraintLayout contentLayout;

    /**
     * Called with the selected type only after a confirm passes the checks and the dialog has been
     * cancelled.
     */
    private CommonSingleListener<Integer> confirmListener;

    private TextView personalTypeTv;
    private TextView enterpriseTypeTv;
    /**
     * Currently shown tab, 1 or 2; written only by setType, which the constructor first calls with
     * 1.
     */
    private int type;
    private Group personalGroup;
    private EditText personalNameEdit;
    private TextView personalErrorTv;
    private Group enterpriseGroup;
    private EditText enterpriseNameEdit;
    private TextView enterpriseNameErrorTv;
    private EditText enterpriseNumEdit;
    private TextView enterpriseNumErrorTv;
    /**
     * Kept in a field so that onContentLayoutChange can remove and later re-add this same
     * instance.
     */
    private View.OnLayoutChangeListener layoutListener;
    /**
     * Remembers that the enterprise-name error was raised, so setType can show it again when the
     * user returns to the enterprise tab after the personal tab hid it.
     */
    private boolean enterpriseNameError;

    public InvoiceDialog(@NonNull Context context) {
        super(context);

        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        // Must be assigned before initView, which registers this listener on the root view; if
        // initView ran first it would register null.
        layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onContentLayoutChange(v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom);
        View view = initView();
        setContentView(view);
        // Runs after setContentView because setType touches the groups and tab views that initView
        // looks up.
        setType(1);
    }

    // type 1: personal invoice, type 2: enterprise invoice
    private void setType(int type) {
        if (type == 1) {
            personalGroup.setVisibility(View.VISIBLE);
            enterpriseGroup.setVisibility(View.GONE);
            // Switching to the personal tab always hides the enterprise-name error, whatever the
            // flag says.
            enterpriseNameErrorTv.setVisibility(View.GONE);
            personalTypeTv.setBackground(getOwnerActivity().getResources()
                    .getDrawable(R.drawable.store_common_radius8_ffffff_stroke_000000));
            enterpriseTypeTv.setBackground(getOwnerActivity().getResources()
                    .getDrawable(R.drawable.store_common_radius8_f9f9f9));
        } else if (type == 2) {
            personalGroup.setVisibility(View.GONE);
            enterpriseGroup.setVisibility(View.VISIBLE);
            // Example: confirm with an empty enterprise name, switch to personal, then back; the
            // flag is still true, so the error shows again.
            enterpriseNameErrorTv.setVisibility(enterpriseNameError ? View.VISIBLE : View.GONE);
            personalTypeTv.setBackground(getOwnerActivity().getResources()
                    .getDrawable(R.drawable.store_common_radius8_f9f9f9));
            enterpriseTypeTv.setBackground(getOwnerActivity().getResources()
                    .getDrawable(R.drawable.store_common_radius8_ffffff_stroke_000000));
        }
        this.type = type;
    }


    private void addLayoutListener() {
        contentView.addOnLayoutChangeListener(layoutListener);
    }

    private void onContentLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed first because setLayoutParams below asks for another layout,
        // which would call back into this method again; post re-adds it on a later pass of the
        // message queue.
        contentView.removeOnLayoutChangeListener(layoutListener);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // Example with a 2000 px screen: a root 1400 px tall leaves 600, which is more than 500,
        // so the top margin becomes 0; a root 1800 px tall leaves 200, so the margin is 136 dp.
        if ((ScreenUtils.getScreenHeight() - v.getHeight()) > (ScreenUtils.getScreenHeight() / 4f)) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtil.dp2px(136f);
        }
        contentLayout.setLayoutParams(layoutParams);
        contentView.post(() -> {
            addLayoutListener();
        });
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_place_order_invoice_cn, null, false);
        contentView = view;
        contentLayout = view.findViewById(R.id.view_content);
        // layoutListener is already set at this point; see the constructor.
        contentView.addOnLayoutChangeListener(layoutListener);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        TextView tvTitle2 = view.findViewById(R.id.tv_invoice_header);
        tvTitle2.getPaint().setFakeBoldText(true);

        personalTypeTv = view.findViewById(R.id.ty_type_personal);
        personalTypeTv.setOnClickListener(v -> setType(1));
        enterpriseTypeTv = view.findViewById(R.id.ty_type_enterprise);
        enterpriseTypeTv.setOnClickListener(v -> setType(2));
        // personal
        personalGroup = view.findViewById(R.id.group_personal_all);
        personalNameEdit = view.findViewById(R.id.edit_personal_name);
        personalNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-blank value clears the error. Erasing the text does not bring the
                // message back; only confirm does that.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    personalErrorTv.setText("");
                }
            }
        });
        // Assigned before the setText calls below, because setText fires the watcher above, which
        // writes to personalErrorTv.
        personalErrorTv = view.findViewById(R.id.tv_personal_error);
        // Restores the last confirmed personal name. When nothing is stored, the field is
        // prefilled with the store_personal string.
        String cacheName = PreferenceHelper.getInstance()
                .getString("store_invoice_personal_name_cn", "");
        if (TextUtils.isEmpty(cacheName)) {
            personalNameEdit.setText(getOwnerActivity().getResources().getString(R.string.store_personal));
        } else {
            personalNameEdit.setText(cacheName);
        }

        // enterprise
        enterpriseGroup = view.findViewById(R.id.group_enterprise_all);
        enterpriseNameEdit = view.findViewById(R.id.edit_enterprise_name);
        enterpriseNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears both the label and the flag, so a later setType(2) keeps the error
                // hidden.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    enterpriseNameErrorTv.setVisibility(View.GONE);
                    enterpriseNameError = false;
                }
            }
        });
        enterpriseNameErrorTv = view.findViewById(R.id.tv_enterprise_name_error);

        enterpriseNumEdit = view.findViewById(R.id.edit_enterprise_num);
        enterpriseNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    enterpriseNumErrorTv.setText("");
                }
            }
        });
        enterpriseNumErrorTv = view.findViewById(R.id.tv_enterprise_num_error);


        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.getPaint().setFakeBoldText(true);
        // Any failed check shows an inline message and returns, leaving the dialog open.
        tvConfirm.setOnClickListener(v -> {
            if (type == 1) {
                String newName = personalNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    personalErrorTv.setText(getOwnerActivity().getResources().getString(R.string.store_personal_name_input_hint));
                    return;
                }
                personalErrorTv.setText("");
                // Only the personal name is saved, in trimmed form, so the next dialog that is
                // built shows it again.
                PreferenceHelper.getInstance().putString("store_invoice_personal_name_cn", newName);
                // The dialog is cancelled before the listener runs. The getters still work
                // afterwards because they only read fields that hold the views.
                cancel();
                if (confirmListener != null) {
                    confirmListener.change(type);
                }

            } else if (type == 2) {
                if (TextUtils.isEmpty(enterpriseNameEdit.getText().toString().trim())) {
                    enterpriseNameErrorTv.setVisibility(View.VISIBLE);
                    enterpriseNameErrorTv.setText(getOwnerActivity().getResources()
                            .getString(R.string.store_enterprise_name_input_hint));
                    enterpriseNameError = true;
                    return;
                }
                enterpriseNameError = false;
                enterpriseNameErrorTv.setVisibility(View.GONE);
                // The length is counted after trimming. For example, 15 digits with spaces around
                // them give 15 and pass, while 17 characters get the length hint.
                int length = enterpriseNumEdit.getText().toString().trim().length();
                if (length == 0) {
                    enterpriseNumErrorTv.setText(getOwnerActivity().getResources()
                            .getString(R.string.store_enterprise_num_input_empty_hint));
                    return;
                }
                // only 15, 18 or 20 characters are accepted
                if (length != 15 && length != 18 && length != 20) {
                    enterpriseNumErrorTv.setText(getOwnerActivity().getResources()
                            .getString(R.string.store_company_invoice_num_length_hint));
                    return;
                }
                enterpriseNumErrorTv.setText("");
                cancel();
                if (confirmListener != null) {
                    confirmListener.change(type);
                }
            }
        });
        return view;
    }


    /**
     * Reflects the selected tab even if confirm was never pressed.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the raw, untrimmed field text for the enterprise tab, while the confirm check
     * measured the trimmed length.
     */
    public String getEnterpriseNum() {
        if (type == 1) {
            return "";
        } else if (type == 2) {
            return enterpriseNumEdit.getText().toString();
        }
        return "";
    }

    /**
     * A personal name falls back to the store_personal string only when the field is empty, so
     * whitespace-only text is returned as it is. Enterprise names are returned untrimmed.
     */
    public String getInvoiceName() {
        if (type == 1) {
            String name = personalNameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                name = getOwnerActivity().getResources().getString(R.string.store_personal);
            }
            return name;
        } else if (type == 2) {
            return enterpriseNameEdit.getText().toString();
        }
        return "";
    }

    /**
     * A null listener is allowed because confirm checks for null before calling it.
     */
    public void setConfirmListener(CommonSingleListener<Integer> listener) {
        confirmListener = listener;
    }
}

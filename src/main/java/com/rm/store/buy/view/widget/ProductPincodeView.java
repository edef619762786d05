/*
 * Lets the user enter a 6-character pincode and then shows the confirmed pincode, area and
 * delivery info. It switches between an input layout and a success layout; the last confirmed
 * pincode and area are read from preferences at construction to choose the first layout. The view
 * does not look up codes itself: a tap on check passes a valid code to PincodeListener, and the
 * host reports back through showAddress, showUnavailable or showTimeliness. It starts hidden, so
 * the host must make it visible.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.user.model.entity.PinCodeAddress;

import pressfeedback.touch.PressFeedbackViewTouchListener;

public class ProductPincodeView extends FrameLayout {
    /**
     * Preference keys for the stored pair, used by loadSavedLocation and saveLastLocation.
     */
    private final String SP_KEY_PINCODE = "pincode_last_v2";
    private final String SP_KEY_AREA = "area_last_v2";

    public interface PincodeListener {
        /**
         * 提交pincode进行校验
         */
        void onPincodeChecked(String pincode);

        /**
         * 切换pincode
         */
        void onChangeRequested();
    }

    private ConstraintLayout checkLayout;

    private View checkBackground;

    private EditText pincodeInput;

    private ImageView clearIcon;

    private TextView checkButton;

    private TextView errorText;

    private ConstraintLayout successLayout;

    private TextView pincodeText;

    private TextView areaHint;

    private TextView areaText;

    private ConstraintLayout timelinessLayout;

    private ImageView nddIcon;

    private TextView timelinessText;

    private TextView timelinessHint;

    private PincodeListener listener;

    /**
     * Last confirmed pincode, or empty when none; pinCode and area are set and cleared together.
     */
    private String pinCode = "";

    private String area = "";

    public ProductPincodeView(@NonNull Context context) {
        this(context, null);
    }

    public ProductPincodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPincodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Saved values load before the views because initViews reads pinCode to pick the starting
        // layout. Any exception is swallowed, leaving the view partly built and hidden.
        try {
            loadSavedLocation();
            initViews();
            setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void loadSavedLocation() {
        pinCode = PreferenceHelper.getInstance().getString(SP_KEY_PINCODE, "");
        area = PreferenceHelper.getInstance().getString(SP_KEY_AREA, "");
    }

    private void initViews() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_pincode, this, false);

        checkLayout = content.findViewById(R.id.cl_pincode_check);

        checkBackground = content.findViewById(R.id.view_pincode_check_background);

        pincodeInput = content.findViewById(R.id.edit_pincode_pincode);
        // clearIcon and checkButton are assigned further down; this watcher only runs on later
        // text changes, by which time both exist.
        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().trim().length();
                clearIcon.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                // Trimmed length decides validity; an empty field also counts as invalid and shows
                // the error text.
                if (length != 6) {
                    updateStatus(false, getResources().getString(R.string.store_error_pin_code_unavlid));
                    checkButton.setSelected(false);
                } else {
                    updateStatus(true, "");
                    // Selected state only marks the button as ready; onCheckClicked still
                    // validates on its own.
                    checkButton.setSelected(true);
                }
            }
        });
        // Moves focus to the next view below and returns true, so the default editor action is not
        // run.
        pincodeInput.setOnEditorActionListener((v, actionId, event) -> {
            View nextView = v.focusSearch(View.FOCUS_DOWN);
            if (nextView != null) {
                nextView.requestFocus(View.FOCUS_DOWN);
            }
            return true;
        });

        clearIcon = content.findViewById(R.id.iv_pincode_clear);
        clearIcon.setOnClickListener(this::onClearClicked);

        checkButton = content.findViewById(R.id.tv_pincode_check);
        checkButton.getPaint().setFakeBoldText(true);
        checkButton.setOnClickListener(this::onCheckClicked);
        checkButton.setOnTouchListener(new PressFeedbackViewTouchListener(checkButton));

        errorText = content.findViewById(R.id.tv_pincode_pincode_error);
        errorText.setVisibility(GONE);

        OnClickListener changeListener = this::onChangeClicked;
        content.findViewById(R.id.iv_right_arrow).setOnClickListener(changeListener);
        content.findViewById(R.id.tv_pincode_change).setOnClickListener(changeListener);

        successLayout = content.findViewById(R.id.cl_pincode_success);

        TextView pincodeHint = content.findViewById(R.id.tv_pincode_pincode_hint);
        pincodeHint.getPaint().setFakeBoldText(true);

        pincodeText = content.findViewById(R.id.tv_pincode_pincode);
        pincodeText.getPaint().setFakeBoldText(true);

        areaHint = content.findViewById(R.id.tv_pincode_area_hint);
        areaHint.getPaint().setFakeBoldText(true);

        areaText = content.findViewById(R.id.tv_pincode_area);

        timelinessLayout = content.findViewById(R.id.cl_timeliness);
        timelinessLayout.setVisibility(GONE);

        nddIcon = content.findViewById(R.id.iv_timeliness_ndd);

        timelinessText = content.findViewById(R.id.tv_timeliness);
        timelinessHint = content.findViewById(R.id.tv_timeliness_hint);

        addView(content);

        // Restores the success layout when a pincode was saved; the area rows hide when the area
        // is empty.
        if (!TextUtils.isEmpty(pinCode)) {
            successLayout.setVisibility(VISIBLE);
            checkLayout.setVisibility(GONE);
            pincodeText.setText(pinCode);
            areaHint.setVisibility(TextUtils.isEmpty(area) ? GONE : VISIBLE);
            areaText.setVisibility(TextUtils.isEmpty(area) ? GONE : VISIBLE);
            areaText.setText(area);
        }
    }

    private void onClearClicked(View view) {
        pincodeInput.setText("");
        // Emptying the field makes the watcher show the invalid error, so the status is reset
        // afterwards to a neutral state.
        updateStatus(true, "");
    }

    private void onCheckClicked(View view) {
        String pin = pincodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(pin) || pin.length() != 6) {
            updateStatus(false, getResources().getString(R.string.store_error_pin_code_unavlid));
            return;
        }
        if (listener != null) {
            listener.onPincodeChecked(pin);
        }
    }

    private void onChangeClicked(View view) {
        // Clears memory and preferences so neither getPinCode nor a later restore returns the old
        // code; the listener is told last.
        pinCode = "";
        area = "";
        pincodeInput.setText("");
        pincodeText.setText("");
        areaText.setText("");
        timelinessLayout.setVisibility(GONE);
        successLayout.setVisibility(GONE);
        checkLayout.setVisibility(VISIBLE);
        // Runs after setText("") so the watcher's invalid error is replaced by a neutral state.
        updateStatus(true, "");
        pincodeInput.requestFocus();
        saveLastLocation("", "");
        if (listener != null) {
            listener.onChangeRequested();
        }
    }

    private void saveLastLocation(String pincode, String area) {
        // Stores the pair only when both parts are non-empty; otherwise both keys are cleared, so
        // a pincode without an area is never restored.
        if (TextUtils.isEmpty(pincode) || TextUtils.isEmpty(area)) {
            PreferenceHelper.getInstance().putString(SP_KEY_PINCODE, "");
            PreferenceHelper.getInstance().putString(SP_KEY_AREA, "");
            return;
        }
        PreferenceHelper.getInstance().putString(SP_KEY_PINCODE, pincode);
        PreferenceHelper.getInstance().putString(SP_KEY_AREA, area);
    }

    private void updateStatus(boolean isSuccess, String hint) {
        // Error text shows only when isSuccess is false and hint is non-empty; the background
        // picks one of two bordered drawables by isSuccess.
        errorText.setVisibility((isSuccess || TextUtils.isEmpty(hint)) ? GONE : VISIBLE);
        errorText.setText(hint == null ? "" : hint);
        checkBackground.setBackground(getResources().getDrawable(isSuccess ? R.drawable.store_common_radius8_white_stroke_e2e2e2 : R.drawable.store_common_radius8_white_stroke_fe122f));
    }

    /**
     * 获取最后校验成功的pincode
     */
    public String getPinCode() {
        if (TextUtils.isEmpty(pinCode)) {
            return "";
        }
        return pinCode;
    }

    /**
     * 显示配送信息
     */
    public void showTimeliness(String logisticsDesc, String notes, boolean isNdd) {
        // No logistics text hides the whole delivery block, including the icon and notes.
        if (TextUtils.isEmpty(logisticsDesc)) {
            timelinessLayout.setVisibility(GONE);
            return;
        }
        timelinessLayout.setVisibility(VISIBLE);
        nddIcon.setVisibility(isNdd ? VISIBLE : GONE);
        timelinessText.setText(logisticsDesc);
        timelinessHint.setVisibility(TextUtils.isEmpty(notes) ? GONE : VISIBLE);
        timelinessHint.setText(notes);
    }

    /**
     * 显示pincode不可用或无效
     */
    public void showUnavailable(boolean isUnavailable) {
        pincodeText.setText("");
        areaText.setText("");
        successLayout.setVisibility(GONE);
        checkLayout.setVisibility(VISIBLE);
        // The flag picks the message: true for the unavailable string, false for the invalid one.
        // pinCode, area and saved preferences are left as they were.
        updateStatus(false, isUnavailable ? getResources().getString(R.string.store_error_pin_code_unavailable) : getResources().getString(R.string.store_error_pin_code_unavlid));
    }

    /**
     * 显示pincode与地址
     */
    public void showAddress(PinCodeAddress entity) {
        if (entity == null) {
            return;
        }
        // Clearing the input fires the watcher's error, which the following updateStatus(true, "")
        // replaces.
        KeyboardUtils.hideSoftInput(pincodeInput);
        pincodeInput.setText("");
        checkLayout.setVisibility(GONE);
        successLayout.setVisibility(VISIBLE);
        updateStatus(true, "");

        pinCode = entity.pinCode;
        area = entity.getArea();

        pincodeText.setText(pinCode);
        areaHint.setVisibility(TextUtils.isEmpty(area) ? GONE : VISIBLE);
        areaText.setVisibility(TextUtils.isEmpty(area) ? GONE : VISIBLE);
        areaText.setText(area);

        // When area is empty the code is shown now, but the preferences are cleared, so it is not
        // restored next time.
        saveLastLocation(pinCode, area);
    }

    public void setPincodeListener(PincodeListener listener) {
        this.listener = listener;
    }
}

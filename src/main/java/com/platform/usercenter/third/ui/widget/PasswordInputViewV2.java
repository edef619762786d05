/*
 * Compound password field: an inflated layout holding a NearEditText and a show-password CheckBox,
 * with the view acting as both the checkbox and focus listener. The checkbox toggles between
 * masked and plain text, and most public methods forward straight to the inner edit text. All
 * three constructors run init, which sets up masking and padding and then applies optional XML
 * attributes from the InputView styleable.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;

public class PasswordInputViewV2 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    private CheckBox mPswCheckBox;
    private NearEditText mInputText;
    // 密码输入框焦点状态监听器
    private View.OnFocusChangeListener mInputViewOnFocusChangeListener = null;


    public PasswordInputViewV2(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.widget_psw_input_view_v2, this);
        mInputText = Views.findViewById(this, R.id.edit_input_content);

        mPswCheckBox = Views.findViewById(this, R.id.psw_show_checkbox);
        mPswCheckBox.setOnCheckedChangeListener(this);
        // setChecked(false) on an already unchecked box may not call the listener, so the
        // transformation below is set explicitly; with the box unchecked, it always takes the
        // masked branch.
        mPswCheckBox.setChecked(false);

        mInputText.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if(mPswCheckBox.isChecked()){
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mInputText.setOnFocusChangeListener(this);

        // Relative padding exists from API 17 (JELLY_BEAN_MR1); older versions fall back to right
        // padding.
        int paddingEnd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? mInputText.getPaddingEnd() : mInputText.getPaddingRight();
        // Only when the layout gives no end padding does the field get 48dp of it, so an existing
        // end padding is kept as is.
        if (paddingEnd == 0) {
            int dp48 = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(), dp48, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), dp48, mInputText.getPaddingBottom());
            }
        }


        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // Views built in code pass null attrs and keep the defaults set in init.
        if (attrs == null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String inputHint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(inputHint))
                mInputText.setTopHint(inputHint);
            // The field stays enabled unless the attribute sets it false.
            boolean enable = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
            mInputText.setEnabled(enable);

            // The TypedArray is recycled only after both attributes are read.
            typedArray.recycle();
        }

    }

    public String getInputContent() {
        // Returns the text without leading or trailing whitespace, so "  ab " gives "ab".
        return mInputText.getText().toString().trim();
    }

    public void setInputText(String message) {
        mInputText.setText(message);
    }

    public NearEditText getInputText() {
        return mInputText;
    }

    /**
     * 设置输入框是否可用
     */
    public void setInputViewEnable(boolean enable) {
        mInputText.setEnabled(enable);
    }

    public void inputFocus() {
        mInputText.requestFocus();
    }

    public void clearInputFocus(){
        mInputText.clearFocus();
    }

    public boolean getInputViewFoucsStatus(){
        return mInputText.isFocused();
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Moves the cursor to the end after the transformation swap, so typing continues after the
        // last character.
        setSelection(mInputText.getText().length());
    }

    public void setSelection(int index) {
        mInputText.setSelection(index);
    }

    public void setTypeFace(Typeface typeface) {
        mInputText.setTypeface(typeface);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mInputText.addTextChangedListener(textWatcher);
    }

    public void setInputEditOnTouchListener(OnTouchListener onTouchListener) {
        mInputText.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Only the inner edit text is marked selected; super is not called, so the layout itself
        // keeps its own selected state.
        mInputText.setSelected(isSelected);
    }

    public void setInputHint(int hintId) {
        mInputText.setHint(hintId);
    }

    public void setInputHint(String hintMessage) {
        mInputText.setHint(hintMessage);
    }

    public void setImeOptions(int imeActionCancel) {
        mInputText.setImeOptions(imeActionCancel);
    }

    public void setMaxLenght(int maxLenght){
        // Replaces every existing filter with a single length limit.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLenght);
        mInputText.setFilters(filters);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Only focus changes of the inner edit text are forwarded.
        if (id == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }

    }

    public void clearContent(){
        // Clearing the text also fires any watchers added through addTextChangedListener.
        mInputText.setText("");
    }
}

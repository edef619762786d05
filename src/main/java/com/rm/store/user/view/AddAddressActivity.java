/*
 * Android screen for entering a new delivery address or editing an existing one, either in the
 * saved address list or on an existing order, chosen by the intent extras that the static start
 * methods set. init reads those extras and builds the shared text watcher, and initViews then
 * binds the views and fills them from the passed entity, so the content view, init and initViews
 * must run in that order. Each edit goes to the AddAddressPresent presenter, which calls back into
 * the refresh methods to show field errors and the save button state. Saving picks one of three
 * presenter calls, and finishWithResult returns the saved entity to the caller.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmDialog;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.user.contract.AddAddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.PinCodeAddress;
import com.rm.store.user.present.AddAddressPresent;

/**
 * 添加地址
 *
 */
@PageTrack(pid = "add_address")
public class AddAddressActivity extends StoreBaseActivity implements AddAddressContract.View {
    /**
     * 标记Intent传递的更新地址标记
     */
    public static final int REQUEST_CODE_UPDATE_ADDRESS = 1104;

    /**
     * 标记Intent传递的添加地址标记
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 1105;

    /**
     * 标记Intent传递的修改订单地址标记
     */
    public static final int REQUEST_CODE_ORDER_MODIFY_ADDRESS = 1115;

    /**
     * 传递地址
     */
    public static final String KEY_ADDRESS = "address";

    /**
     * 传递订单号
     */
    public static final String KEY_ORDER = "orderNo";

    /**
     * 传递来自订单的标记
     */
    public static final String KEY_ADDRESS_FROM_ORDER = "address_from_order";

    /**
     * 传递修改地址成功标记
     */
    public static final String KEY_ADDRESS_CHANGE_SUCCESS = "address_change_success";

    /**
     * 界面滚动视图
     */
    private ScrollView mContentSrv;

    /**
     * 全名填充框
     */
    private EditText mFullNameEdit;
    /**
     * 全名错误提示框
     */
    private TextView mFullNameErrorTv;
    /**
     * 全名提示框
     */
    private TextView mFullNameTv;

    /**
     * 手机号填充框
     */
    private EditText mPhoneNumEdit;

    /**
     * 手机号错误提示框
     */
    private TextView mPhoneNumErrorTv;

    /**
     * 手机号提示框
     */
    private TextView mPhoneNumTv;


    /**
     * pinCode错误提示框
     */
    private TextView mPinCodeErrorTv;

    /**
     * city and province 布局文件
     */
    private LinearLayout mCityAndProvinceLl;
    /**
     * province提示框
     */
    private TextView mProvinceTv;

    /**
     * city框
     */
    private TextView mCityTv;

    /**
     * 详细地址填充框
     */
    private EditText mAddressEdit;
    /**
     * 详细地址错误提示框
     */
    private TextView mAddressErrorTv;

    /**
     * email
     */
    private EditText mEmailEdit;
    /**
     * email错误提示框
     */
    private TextView mEmailErrorTv;
    /**
     * Email提示框
     */
    private TextView mEmailTv;
    /**
     * 默认地址布局
     */
    private LinearLayout mDefaultAddressLl;

    /**
     * 默认地址选择框
     */
    private ImageView mDefaultAddressIv;

    /**
     * 地标输入框
     */
    private EditText mLandmarkEdit;
    /**
     * 地标描述错误提示框
     */
    private TextView mLandmarkErrorTv;

    /**
     * 保存按钮
     */
    private TextView mSaveTv;

    /**
     * Pin code input; a trimmed length of exactly six starts a city lookup, and in order mode it
     * is disabled and shown in grey.
     */
    private EditText mPinCodeEdit;

    /**
     * 加载基类视图
     */
    private LoadBaseView mBaseView;

    /**
     * 地址信息
     */
    private AddressEntity mEntity;

    /**
     * Last non-null result of a pin code lookup, passed on by the update branch of saveAddress; it
     * stays null until a lookup returns a result, and a null result leaves the old value in place.
     */
    private PinCodeAddress mPinCodeAddress;

    /**
     * Assigned only through setPresenter; the text watchers and saveAddress call it without a null
     * check, so it must be set before any field text changes.
     */
    private AddAddressPresent mPresent;

    /**
     * 地址输入变化监听
     */
    private TextWatcher mTextWatch;
    /**
     * 检测是否存在变化的对话框
     */
    private RmDialog mModifyDialog;
    /**
     * 是否被修改标记
     */
    private boolean mIsModify = false;

    /**
     * 来自订单标记
     */
    private boolean mIsFromOrder = false;

    /**
     * 订单号
     */
    private String mOrderNo = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_address_add);
    }

    /**
     * Binds each field and fills it from mEntity when editing. It reads mTextWatch, mIsFromOrder
     * and mEntity, which init sets, so it depends on init having run first. Filling fields with
     * setText fires the attached watchers, which set mIsModify and ask the presenter to validate,
     * so the flag is reset to false as the last step.
     */
    @Override
    public void initViews() {
        // The back icon goes through onBackPressed so the unsaved-changes prompt applies to it as
        // well.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mContentSrv = findViewById(R.id.srv_content);

        //全名
        mFullNameEdit = findViewById(R.id.edit_full_name);
        mFullNameEdit.addTextChangedListener(mTextWatch);
        mFullNameErrorTv = findViewById(R.id.tv_full_name_error);
        mFullNameTv = findViewById(R.id.tv_full_name);
        // When editing, the saved full name sits in this label over an emptied input; tapping it
        // hides the label, clears the input and opens the keyboard. From then on a GONE label
        // tells the watcher and saveAddress to use the typed text instead of the label.
        mFullNameTv.setOnClickListener(v -> {
            mFullNameTv.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(mFullNameEdit);
            mFullNameEdit.setText("");
        });

        //手机号
        mPhoneNumEdit = findViewById(R.id.edit_phonenum);
        mPhoneNumEdit.addTextChangedListener(mTextWatch);
        mPhoneNumErrorTv = findViewById(R.id.tv_phone_num_error);
        mPhoneNumTv = findViewById(R.id.tv_phonenum);
        // Same label-over-input swap as the full name, for the phone number.
        mPhoneNumTv.setOnClickListener(v -> {
            mPhoneNumTv.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(mPhoneNumEdit);
            mPhoneNumEdit.setText("");
        });
        //邮寄地址
        mPinCodeEdit = findViewById(R.id.edit_pin_code);
        // In order mode the pin code input is disabled, and initViews also greys its text along
        // with city and province.
        if (mIsFromOrder) {
            //从订单页过来添加既不可编辑
            mPinCodeEdit.setEnabled(false);
        }
        // Kept apart from mTextWatch: it marks the form changed and looks up the city but never
        // calls check, so the pin code error label is set only by refreshPincodeError.
        mPinCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIsModify = true;
                // The lookup fires only at exactly six characters after trimming, e.g. typing the
                // sixth digit of 560001 sends "560001"; any other length sends nothing and the
                // shown city keeps its last value.
                if (s.toString().trim().length() == 6) {
                    mPresent.getCityByPinCode(s.toString().trim());
                }
            }
        });
        mPinCodeErrorTv = findViewById(R.id.tv_pin_code_error);

        //城市和省份
        mCityAndProvinceLl = findViewById(R.id.ll_city_and_province);
        // Visible by default so a new address shows the city and province row before any lookup;
        // edit mode and refreshPincode may hide it again.
        mCityAndProvinceLl.setVisibility(View.VISIBLE);
        mCityTv = findViewById(R.id.tv_city);
        mProvinceTv = findViewById(R.id.tv_province);

        //详细地址
        mAddressEdit = findViewById(R.id.edit_address);
        // Consumes hardware Enter key events so the address field does not act on Enter; soft
        // keyboard actions arrive with a null event and are left to default handling.
        mAddressEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        });
        mAddressEdit.addTextChangedListener(mTextWatch);
        mAddressErrorTv = findViewById(R.id.tv_address_error);

        mEmailEdit = findViewById(R.id.edit_email);
        mEmailEdit.addTextChangedListener(mTextWatch);
        mEmailErrorTv = findViewById(R.id.tv_email_error);
        mEmailTv = findViewById(R.id.tv_email);
        // Same label-over-input swap as the full name, for the email.
        mEmailTv.setOnClickListener(v -> {
            mEmailTv.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(mEmailEdit);
            mEmailEdit.setText("");
        });
        // The landmark has no text watcher, so changing it neither marks the form modified nor
        // reruns check.
        mLandmarkEdit = findViewById(R.id.edit_landmark);
        mLandmarkErrorTv = findViewById(R.id.tv_landmark_error);
        mDefaultAddressLl = findViewById(R.id.ll_default_address);
        // The listener reads mDefaultAddressIv only when clicked, so it works even though the
        // field is assigned on the next line.
        mDefaultAddressLl.setOnClickListener(v -> mDefaultAddressIv.setSelected(!mDefaultAddressIv.isSelected()));
        mDefaultAddressIv = findViewById(R.id.iv_default_address);
        Paint defaultPaint = ((TextView) findViewById(R.id.tv_default_address)).getPaint();
        defaultPaint.setFakeBoldText(true);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        Paint cancelPaint = tvCancel.getPaint();
        cancelPaint.setFakeBoldText(true);
        tvCancel.setOnClickListener(v -> onBackPressed());

        mSaveTv = findViewById(R.id.tv_save);
        Paint savePaint = mSaveTv.getPaint();
        savePaint.setFakeBoldText(true);
        mSaveTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveAddress();
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // A transparent background keeps the page visible behind the loading indicator.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        // Edit mode: name, phone and email are shown as labels over empty inputs, while pin code,
        // address and landmark go into the inputs directly.
        if (mEntity != null) {
            // 全名
            mFullNameTv.setVisibility(View.VISIBLE);
            mFullNameTv.setText(mEntity.fullName);
            mFullNameEdit.setText("");
            //手机号
            mPhoneNumTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setText(mEntity.phoneNumber);
            mPhoneNumEdit.setText("");
            //邮寄地址
            int textColor = R.color.store_color_333333;
            // Grey text marks the pin code, city and province as fixed when editing an order
            // address.
            if (mIsFromOrder) {
                textColor = R.color.store_color_999999;
            }
            // This setText fires the pin code watcher, so a six-character saved pin code starts a
            // city lookup right away, which needs mPresent already set.
            mPinCodeEdit.setText(mEntity.pinCode);
            mPinCodeEdit.setTextColor(getResources().getColor(textColor));

            // The row is hidden only when both city and province are empty; either one alone is
            // enough to show it.
            boolean providenAndCityNull = TextUtils.isEmpty(mEntity.cityName) && TextUtils.isEmpty(mEntity.provinceName);
            mCityAndProvinceLl.setVisibility(providenAndCityNull ? View.GONE : View.VISIBLE);
            //城市
            mCityTv.setText(mEntity.cityName);
            mCityTv.setTextColor(getResources().getColor(textColor));
            //省份
            mProvinceTv.setText(mEntity.provinceName);
            mProvinceTv.setTextColor(getResources().getColor(textColor));
            //详细地址
            mAddressEdit.setText(mEntity.address1);
            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(mEntity.email);
            mEmailEdit.setText("");
            //地标
            mLandmarkEdit.setText(mEntity.address2);
            // isDefault counts as selected only when it equals 1.
            mDefaultAddressIv.setSelected(mEntity.isDefault == 1);
            // Hidden in order mode because the order modify call carries no default flag.
            mDefaultAddressLl.setVisibility(mIsFromOrder ? View.GONE : View.VISIBLE);

            //填充Landmark太长,强制修正
            int length = mEntity.address2 == null ? 0 : mEntity.address2.length();
            // A saved landmark longer than 19 characters, e.g. 25, is cleared instead of loaded;
            // 150 ms later a toast explains why and the keyboard opens on the landmark, and after
            // another 150 ms the scroll view jumps to y = 1000.
            if (length > 19) {
                mLandmarkEdit.setText("");
                HandlerUtil.postDelayed(() -> {
                    ToastUtil.showToast(getResources().getString(R.string.store_hint_landmark_too_long));
                    KeyboardUtils.showSoftInput(mLandmarkEdit);
                    mContentSrv.postDelayed(() -> mContentSrv.scrollTo(0, 1000), 150);
                }, 150);
            }
        } else {
            // Add mode: no labels cover the inputs, so every flag computed from label visibility
            // is true and typed text is used.
            mFullNameTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.GONE);
            mEmailTv.setVisibility(View.GONE);
            mDefaultAddressIv.setSelected(false);
        }
        //初始化设置为false
        mIsModify = false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter as a lifecycle observer; mPresent itself is assigned when
        // setPresenter is called.
        getLifecycle().addObserver(new AddAddressPresent(this));
        // The extras pick the mode: no address means add, an address with the order flag means
        // order modify, and an address alone means update.
        mEntity = getIntent().getParcelableExtra(KEY_ADDRESS);
        mOrderNo = getIntent().getStringExtra(KEY_ORDER);
        mIsFromOrder = getIntent().getBooleanExtra(KEY_ADDRESS_FROM_ORDER, false);
        if (mEntity != null) {
            // Edit modes retitle the bar; add mode keeps the layout's title. This lookup needs the
            // content view to be set already.
            CommonBackBar commonBackBar = findViewById(R.id.view_bar);
            commonBackBar.setTitleText(R.string.store_edit_address);
        }
        // Built here, before initViews attaches it to the name, phone, address and email inputs.
        mTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to one of those four fields marks the form modified and revalidates
                // the whole form, not just the changed field.
                mIsModify = true;
                // A GONE label means the user replaced the saved value, so each flag tells the
                // presenter whether the typed text stands in for it.
                boolean fullNameDialog = mFullNameTv.getVisibility() == View.GONE;
                boolean phoneDialog = mPhoneNumTv.getVisibility() == View.GONE;
                boolean emailDialog = mEmailTv.getVisibility() == View.GONE;

                // The pin code counts as valid here when its error label is hidden, and the order
                // flag goes along with all values.
                mPresent.check(mFullNameEdit.getText().toString(), fullNameDialog,
                        mPhoneNumEdit.getText().toString(), phoneDialog,
                        mPinCodeEdit.getText().toString(), mPinCodeErrorTv.getVisibility() == View.GONE,
                        mCityTv.getText().toString(), mProvinceTv.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mEmailEdit.getText().toString(), emailDialog, mIsFromOrder
                );
            }
        };
    }

    @Override
    public void refreshData(Void data) {
    }

    /**
     * Shows the loading overlay; every other show method sets SUCCESS and hides it, and the error
     * variants also toast the message.
     */
    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void showErrorView(int errorRes) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToastRes(errorRes);
    }

    /**
     * The cast throws ClassCastException for any presenter that is not an AddAddressPresent.
     */
    @Override
    public void setPresenter(BasePresenter commonPresent) {
        this.mPresent = (AddAddressPresent) commonPresent;
    }

    /**
     * Error 0 clears and hides the label; any other value shows errorStr as given.
     */
    @Override
    public void refreshFullNameError(int error, String errorStr) {
        if (error == 0) {
            mFullNameErrorTv.setText("");
            mFullNameErrorTv.setVisibility(View.GONE);
        } else {
            mFullNameErrorTv.setText(errorStr);
            mFullNameErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * Any non-zero error shows the fixed mobile number message; the presenter supplies no text.
     */
    @Override
    public void refreshPhoneNumError(int error) {
        if (error == 0) {
            mPhoneNumErrorTv.setText("");
            mPhoneNumErrorTv.setVisibility(View.GONE);
        } else {
            mPhoneNumErrorTv.setText(getResources().getString(R.string.store_error_mobile_num));
            mPhoneNumErrorTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null result clears city and province text but keeps the row visibility and the previous
     * mPinCodeAddress, so updateAddress may still receive an older lookup.
     */
    @Override
    public void refreshPincode(PinCodeAddress pinCodeAddress) {
        if (pinCodeAddress == null) {
            mCityTv.setText("");
            mProvinceTv.setText("");
            return;
        }
        mPinCodeAddress = pinCodeAddress;
        boolean providenAndCityNull = TextUtils.isEmpty(pinCodeAddress.cityName) && TextUtils.isEmpty(pinCodeAddress.provinceName);
        mCityAndProvinceLl.setVisibility(providenAndCityNull ? View.GONE : View.VISIBLE);
        mCityTv.setText(pinCodeAddress.cityName);
        mProvinceTv.setText(pinCodeAddress.provinceName);
    }

    /**
     * Code 0 hides the label, 1 shows the invalid pin code text, 2 shows the presenter's message
     * or the unsupported text when that is empty; any other code leaves the label as it was. Its
     * visibility is later read as the pin code validity flag by check and the save calls.
     */
    @Override
    public void refreshPincodeError(int code, String error) {

        if (code == 0) {
            mPinCodeErrorTv.setVisibility(View.GONE);
            mPinCodeErrorTv.setText("");
        } else if (code == 1) {
            mPinCodeErrorTv.setVisibility(View.VISIBLE);
            mPinCodeErrorTv.setText(getResources().getString(R.string.store_error_pin_code_unavlid));
        } else if (code == 2) {
            mPinCodeErrorTv.setVisibility(View.VISIBLE);
            String errorMsg = TextUtils.isEmpty(error) ? getResources().getString(R.string.store_error_pin_code_unsupport) : error;
            mPinCodeErrorTv.setText(errorMsg);
        }
    }

    /**
     * Same rule as the full name error, for the address line.
     */
    @Override
    public void refreshAddressError(int error, String errorStr) {
        if (error == 0) {
            mAddressErrorTv.setText("");
            mAddressErrorTv.setVisibility(View.GONE);
        } else {
            mAddressErrorTv.setText(errorStr);
            mAddressErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other error labels this one is never hidden: code 0 shows errorStr in grey and
     * any other code shows it in red, so the same label serves as hint and error.
     */
    @Override
    public void refreshEmailError(int error, String errorStr) {
        if (error == 0) {
            mEmailErrorTv.setText(errorStr);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_666666));
        } else {
            mEmailErrorTv.setText(errorStr);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_fe122f));
        }
    }

    /**
     * Same rule as the full name error, for the landmark.
     */
    @Override
    public void refreshLandmarkError(int error, String errorStr) {
        if (error == 0) {
            mLandmarkErrorTv.setText("");
            mLandmarkErrorTv.setVisibility(View.GONE);
        } else {
            mLandmarkErrorTv.setText(errorStr);
            mLandmarkErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selected state is the only gate saveAddress checks, so the presenter decides when saving
     * is allowed through this call.
     */
    @Override
    public void refreshSaveButtonState(boolean isSelect) {
        mSaveTv.setSelected(isSelect);
    }

    /**
     * Does nothing unless the save button is selected. The mode picks the presenter call: no
     * entity adds, an order entity changes that order's address, and any other entity updates the
     * saved address. For name, phone and email the edit modes send the typed text when the label
     * is hidden, otherwise the label's saved value, together with which one was chosen.
     */
    private void saveAddress() {
        // 可以通过参数是否为null来判断此时是修改还是添加
        if (!mSaveTv.isSelected()) {
            return;
        }
        // Add mode sends the pin code error label's visibility and text so the presenter sees the
        // lookup outcome.
        if (mEntity == null) {
            // 添加地址
            mPresent.addAddress(
                    mFullNameEdit.getText().toString(),
                    mPhoneNumEdit.getText().toString(),
                    mPinCodeEdit.getText().toString(),
                    mPinCodeErrorTv.getVisibility() == View.GONE,
                    mPinCodeErrorTv.getText().toString(),
                    mCityTv.getText().toString(),
                    mProvinceTv.getText().toString(),
                    mAddressEdit.getText().toString(),
                    mEmailEdit.getText().toString(),
                    mLandmarkEdit.getText().toString(),
                    mDefaultAddressIv.isSelected()
            );
        } else if (mIsFromOrder) {
            //来源于订单的地址修改了
            boolean fullNameIsDialog = mFullNameTv.getVisibility() == View.GONE;

            boolean phoneNumDialog = mPhoneNumTv.getVisibility() == View.GONE;


            boolean emailDialog = mEmailTv.getVisibility() == View.GONE;

            // The order call carries no city, province or default flag; it passes the original
            // entity and order number instead.
            mPresent.modifyOrderAddress(
                    fullNameIsDialog ? mFullNameEdit.getText().toString() : mFullNameTv.getText().toString(),
                    fullNameIsDialog,
                    phoneNumDialog ? mPhoneNumEdit.getText().toString() : mPhoneNumTv.getText().toString(),
                    phoneNumDialog,
                    mPinCodeEdit.getText().toString(),
                    mAddressEdit.getText().toString(), mLandmarkEdit.getText().toString(),
                    emailDialog ? mEmailEdit.getText().toString() : mEmailTv.getText().toString(),
                    emailDialog,
                    mEntity, mOrderNo
            );
        } else {
            // 更新地址
            boolean fullNameIsDialog = mFullNameTv.getVisibility() == View.GONE;

            boolean phoneNumDialog = mPhoneNumTv.getVisibility() == View.GONE;

            boolean emailDialog = mEmailTv.getVisibility() == View.GONE;

            // Update also passes the original entity and mPinCodeAddress, which is null if no
            // lookup has returned a result on this screen.
            mPresent.updateAddress(
                    fullNameIsDialog ? mFullNameEdit.getText().toString() : mFullNameTv.getText().toString(),
                    fullNameIsDialog,
                    phoneNumDialog ? mPhoneNumEdit.getText().toString() : mPhoneNumTv.getText().toString(),
                    phoneNumDialog,
                    mPinCodeEdit.getText().toString(),
                    mPinCodeErrorTv.getVisibility() == View.GONE,
                    mPinCodeErrorTv.getText().toString(),
                    mCityTv.getText().toString(),
                    mProvinceTv.getText().toString(),
                    mAddressEdit.getText().toString(),
                    emailDialog ? mEmailEdit.getText().toString() : mEmailTv.getText().toString(),
                    emailDialog,
                    mLandmarkEdit.getText().toString(),
                    mDefaultAddressIv.isSelected(),
                    mEntity, mPinCodeAddress
            );
        }
    }

    /**
     * The parameter shadows the field, so the returned address is the one the presenter passes,
     * not the one this screen was opened with. The result holds the success flag and that address
     * under KEY_ADDRESS.
     */
    @Override
    public void finishWithResult(AddressEntity mEntity) {
        // 返回成功修改确认
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRESS_CHANGE_SUCCESS, true);
        intent.putExtra(KEY_ADDRESS, mEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 重写返回键操作，在出现改动的情况下弹窗提醒用户是否执行保存操作
     */
    @Override
    public void onBackPressed() {
        // The back icon, the cancel button and the system back key all land here; a changed form
        // asks before leaving.
        if (mIsModify) {
            showModifyDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 回退键操作
     */
    private void showModifyDialog() {
        // Built once and reused on later back presses.
        if (mModifyDialog == null) {
            mModifyDialog = new RmDialog(this);
            mModifyDialog.refreshView(
                    getResources().getString(R.string.store_modify_confirm),
                    getResources().getString(R.string.store_no),
                    getResources().getString(R.string.store_yes)
            );
            // No finishes without setting a result, discarding the changes.
            mModifyDialog.setOnCancelClickListener(
                    view -> finish()
            );
            mModifyDialog.setOnConfirmClickListener(
                    view -> {
                        // Yes closes the dialog and tries to save; if the save button is not
                        // selected, saveAddress returns and the user stays on the form with
                        // nothing else shown.
                        mModifyDialog.cancel();
                        saveAddress();
                    }
            );
        }
        mModifyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that may still be showing as the activity goes away.
        if (mModifyDialog != null) {
            mModifyDialog.cancel();
            mModifyDialog = null;
        }
    }

    /**
     * 启动添加地址
     *
     * @param activity 发起页面
     */
    public static void startAdd(Activity activity) {
        if (activity == null) {
            return;
        }
        // Add mode: no extras are put, so mEntity stays null.
        Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * 如果是从订单页进入
     */
    public static void startFromFragmentModify(Fragment fragment, AddressEntity addressEntity, String orderNo) {
        // Every argument must be present and the order number non-empty, otherwise nothing starts.
        // Starting from the fragment delivers the result to that fragment's onActivityResult.
        if (fragment == null || fragment.getActivity() == null || addressEntity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AddAddressActivity.class);
        intent.putExtra(KEY_ADDRESS, addressEntity);
        intent.putExtra(KEY_ORDER, orderNo);
        intent.putExtra(KEY_ADDRESS_FROM_ORDER, true);
        fragment.startActivityForResult(intent, REQUEST_CODE_ORDER_MODIFY_ADDRESS);
    }

    /**
     * 如果是从订单页进入
     */
    public static void startModify(Activity activity, AddressEntity addressEntity, String orderNo) {
        // Same order mode launch as startFromFragmentModify, but the result goes to the activity.
        if (activity == null || addressEntity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(KEY_ADDRESS, addressEntity);
        intent.putExtra(KEY_ORDER, orderNo);
        intent.putExtra(KEY_ADDRESS_FROM_ORDER, true);
        activity.startActivityForResult(intent, REQUEST_CODE_ORDER_MODIFY_ADDRESS);
    }


    /**
     * 启动更新地址
     *
     * @param activity 发起页面
     * @param address  要更新的地址信息
     */
    public static void startUpdate(Activity activity, AddressEntity address) {
        if (activity == null) {
            return;
        }
        // Update mode needs an address; without the order flag mIsFromOrder stays false.
        if (address == null) {
            return;
        }
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(KEY_ADDRESS, address);
        activity.startActivityForResult(intent, REQUEST_CODE_UPDATE_ADDRESS);
    }
}

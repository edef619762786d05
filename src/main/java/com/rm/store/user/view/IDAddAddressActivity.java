/*
 * Runs the add-or-edit screen for a delivery address, filling the form from an "address" extra
 * when one is passed and starting empty otherwise. A single TextWatcher marks the form as changed
 * and sends every field to the presenter's check, which drives the error labels and the save
 * button's selected state. The region picker is fed from a province table, and each province's
 * lower levels are loaded on request; refreshSubData stores them and shows them in the dialog, or
 * opens the dialog when it was held back. Saving calls the presenter's saveAddress or
 * updateAddress, and finishWithResult returns the result to the caller.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.user.contract.IDAddAddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.IDProvinceData;
import com.rm.store.user.model.entity.ProvinceCityEntity;
import com.rm.store.user.present.IDAddAddressPresent;
import com.rm.store.user.view.widget.SelectAddressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址添加编辑页面
 */

@PageTrack(pid = "id_add_address")
public class IDAddAddressActivity extends StoreBaseActivity implements IDAddAddressContract.View {

    /**
     * Built on first use by showModifyDialog and reused after that; onDestroy cancels it and sets
     * it back to null.
     */
    private RmDialog mModifyDialog;

    private LoadBaseView mBaseView;
    /**
     * Assigned only in setPresenter. The text watcher, the click handlers and loadProvinceData all
     * call it, so it must be set before any input or data loading happens.
     */
    private IDAddAddressPresent mPresent;
    private TextWatcher mTextWatch;
    private TextView mSaveTv;

    private EditText mFullNameEdit;
    private TextView mFullNameErrorTv;
    /**
     * In edit mode this label shows the saved name while the edit box stays blank; a hidden label
     * means the edit box holds the value. Tapping the label hides it and clears the box so a new
     * name can be typed. The phone and email pairs work the same way.
     */
    private TextView mFullNameTv;

    private EditText mPhoneNumEdit;
    private TextView mPhoneNumErrorTv;
    private TextView mPhoneNumTv;

    private TextView mCityTv;
    private TextView mCityErrorTv;
    private EditText mAddressEdit;
    private TextView mAddressErrorTv;

    private EditText mEmailEdit;
    private TextView mEmailErrorTv;
    private TextView mEmailTv;

    private ImageView mDefaultAddressIv;
    /**
     * The address passed in for editing; null means add mode. The region picker writes the chosen
     * IDs and names straight into this object.
     */
    private AddressEntity mEntity;
    /**
     * Used only in add mode: it holds just the four region IDs picked in the dialog and stays null
     * until a full four-level choice has been made.
     */
    private AddressEntity mEditAddressEntity;

    /**
     * Set by the text watcher and by a region choice; onBackPressed reads it to decide whether to
     * ask before leaving.
     */
    private boolean mIsModify = false;
    /**
     * One entry per province, built from IDProvinceData; each entry's sub list is filled in later
     * by refreshSubData.
     */
    private List<ProvinceCityEntity> mProvinceContentList = new ArrayList<>();
    /**
     * Tab titles for the picker's levels, each with id -1, built from PROVINCE_INDEX_TITLE_LIST.
     */
    private List<ProvinceCityEntity> mProvinceIndexTitleList = new ArrayList<>();

    private SelectAddressDialog mAddressSelectDialog;
    // 从详情的地址编辑过来时，选中的地址项没有二级菜单，需要走异步构建
    // 延迟控制标志，请求回来之后再显示对话框
    private boolean isShowDialogLater = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_address_add_id);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter as a lifecycle observer; this activity keeps its own reference
        // only through setPresenter.
        getLifecycle().addObserver(new IDAddAddressPresent(this));

        mEntity = getIntent().getParcelableExtra("address");
        if (mEntity != null) {
            CommonBackBar backBar = findViewById(R.id.view_bar);
            backBar.setTitleText(R.string.store_edit_address);
        }
        // The watcher has to exist before initViews adds mTextWatch to the fields; otherwise a
        // null watcher would be registered.
        initTextWatcher();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener((view) -> onBackPressed());
        mFullNameEdit = findViewById(R.id.edit_full_name);
        mFullNameEdit.addTextChangedListener(mTextWatch);
        mFullNameErrorTv = findViewById(R.id.tv_full_name_error);
        mFullNameTv = findViewById(R.id.tv_full_name);
        mFullNameTv.setOnClickListener((view) -> {
            mFullNameTv.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(mFullNameEdit);
            mFullNameEdit.setText("");
        });
        mPhoneNumEdit = findViewById(R.id.edit_phonenum);
        mPhoneNumEdit.addTextChangedListener(mTextWatch);
        mPhoneNumErrorTv = findViewById(R.id.tv_phone_num_error);
        mPhoneNumTv = findViewById(R.id.tv_phonenum);
        mPhoneNumTv.setOnClickListener((view) -> {
            mPhoneNumTv.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(mPhoneNumEdit);
            mPhoneNumEdit.setText("");
        });
        mCityTv = findViewById(R.id.tv_city);
        // The city line is a TextView, so filling it from the picker also runs the watcher and a
        // new check.
        mCityTv.addTextChangedListener(mTextWatch);

        findViewById(R.id.ll_city_town).setOnClickListener((view) -> {
            // If the saved province's lower levels have not been loaded yet, they are requested
            // first and the dialog opens in refreshSubData. Once the dialog exists, later taps
            // only show it again. parseInt throws if provinceId is not numeric.
            if (mEntity != null && isSubLevelProvinceNull(Integer.parseInt(mEntity.provinceId))) {
                showLoadingView();
                // 构建二级以后的数据，导致对话框延迟显示
                isShowDialogLater = true;
                mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
            } else {
                showAddressSelectDialog();
            }
        });
        // 错误提示
        mCityErrorTv = findViewById(R.id.tv_province_city_country_error);

        mAddressEdit = findViewById(R.id.edit_address);
        // Consumes only key events whose code is Enter, so a line break is never added.
        // Editor-action callbacks that come without a key event return false and get the default
        // handling.
        mAddressEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null) {
                return false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
        mAddressEdit.addTextChangedListener(mTextWatch);
        mAddressErrorTv = findViewById(R.id.tv_address_error);

        mEmailEdit = findViewById(R.id.edit_email);
        mEmailEdit.addTextChangedListener(mTextWatch);
        mEmailErrorTv = findViewById(R.id.tv_email_error);
        mEmailTv = findViewById(R.id.tv_email);
        mEmailTv.setOnClickListener((view) -> {
            mEmailTv.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(mEmailEdit);
            mEmailEdit.setText("");
        });
        // The lambda reads mDefaultAddressIv when it is clicked, so assigning the field two lines
        // later is fine.
        findViewById(R.id.ll_default_address).setOnClickListener((view) -> mDefaultAddressIv.setSelected(!mDefaultAddressIv.isSelected()));

        mDefaultAddressIv = findViewById(R.id.iv_default_address);
        mSaveTv = findViewById(R.id.tv_save);
        // saveAddress itself returns early unless the button is selected, so a tap on an invalid
        // form does nothing.
        mSaveTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                saveAddress();
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // 加载对话框背景透明
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        // 修改地址
        if (mEntity != null) {
            // 填充相关数据
            mFullNameTv.setVisibility(View.VISIBLE);
            mFullNameTv.setText(mEntity.fullName);
            mFullNameEdit.setText("");

            mPhoneNumTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setText(mEntity.phoneNumber);
            mPhoneNumEdit.setText("");

            // Shows the four levels joined with "/", for example "P/C/K/T", the same format
            // onAddressSelected writes.
            mCityTv.setText(mEntity.provinceName + "/" + mEntity.cityName + "/" + mEntity.countyName + "/" + mEntity.townName);

            mAddressEdit.setText(mEntity.address1);

            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(mEntity.email);
            mEmailEdit.setText("");

            // Only an isDefault value of exactly 1 counts as a default address.
            mDefaultAddressIv.setSelected(mEntity.isDefault == 1);
        } else {
            mFullNameTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.GONE);
            mEmailTv.setVisibility(View.GONE);
            mDefaultAddressIv.setSelected(false);
        }
        // 填充完数据之后重置修改标记
        mIsModify = false;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        loadProvinceData();
    }

    /**
     * 加载省份数据
     */
    public void loadProvinceData() {
        // The IDs and names are parallel arrays. If their lengths differ, the method returns
        // before anything is built, which leaves the province list empty and no sub-data request
        // sent.
        int[] indexList = IDProvinceData.PROVINCE_IDS_LIST;
        String[] contentList = IDProvinceData.PROVINCE_ID_VALUE_LIST;
        if (indexList.length != contentList.length) {
            return;
        }
        mProvinceContentList.clear();
        for (int i = 0; i < indexList.length; i++) {
            ProvinceCityEntity province = new ProvinceCityEntity(indexList[i], contentList[i]);
            mProvinceContentList.add(province);
        }

        String[] provinceIndexTitleList = IDProvinceData.PROVINCE_INDEX_TITLE_LIST;
        mProvinceIndexTitleList = new ArrayList<>();
        for (int i = 0; i < provinceIndexTitleList.length; i++) {
            ProvinceCityEntity province = new ProvinceCityEntity(-1, provinceIndexTitleList[i]);
            mProvinceIndexTitleList.add(province);
        }

        if (mEntity != null) {
            // 编辑模式，请求当前省份的下级数据
            showLoadingView();
            // Loads the saved province's lower levels so the picker can open on the current path;
            // refreshSubData receives the reply.
            mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
        }
    }

    /**
     * Gives the saved path as four entries in order: province, city, county, town. Returns an
     * empty list for a null entity, and throws if any ID is not numeric.
     */
    private List<ProvinceCityEntity> buildProvinceIndexTitleList(AddressEntity entity) {
        List<ProvinceCityEntity> provinceIndexTitleList = new ArrayList<>();
        if (entity == null) {
            return provinceIndexTitleList;
        }
        provinceIndexTitleList.add(new ProvinceCityEntity(
                Integer.parseInt(entity.provinceId),
                entity.provinceName));
        provinceIndexTitleList.add(new ProvinceCityEntity(
                Integer.parseInt(entity.cityId), entity.cityName));
        provinceIndexTitleList.add(new ProvinceCityEntity(
                Integer.parseInt(entity.countyId), entity.countyName));
        provinceIndexTitleList.add(new ProvinceCityEntity(
                Integer.parseInt(entity.townId), entity.townName));
        return provinceIndexTitleList;
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes open the discard dialog instead of closing the page.
        if (mIsModify) {
            showModifyDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void initTextWatcher() {
        mTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIsModify = true;
                // A hidden label means the edit box is the live source for that field, so the
                // presenter can ignore an empty box while the saved value is still shown.
                boolean fullNameEmpty = mFullNameTv.getVisibility() == View.GONE;
                boolean phoneNumEmpty = mPhoneNumTv.getVisibility() == View.GONE;
                boolean emailEmpty = mEmailTv.getVisibility() == View.GONE;
                mPresent.check(mFullNameEdit.getText().toString(), fullNameEmpty,
                        mPhoneNumEdit.getText().toString(), phoneNumEmpty,
                        mCityTv.getText().toString(), mAddressEdit.getText().toString(),
                        mEmailEdit.getText().toString(), emailEmpty);
            }
        };
    }

    /**
     * 判断给定的省市是否存在二级菜单
     *
     * @return true 不存在，false 存在
     */
    private boolean isSubLevelProvinceNull(int provinceId) {
        // Returns true both when the province has no loaded sub list and when no province has that
        // ID.
        for (ProvinceCityEntity province : mProvinceContentList) {
            if (province.id == provinceId) {
                return province.sub == null || province.sub.size() == 0;
            }
        }
        return true;
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // The selected state is set only by refreshSaveButtonState, so this follows the
        // presenter's last check result.
        if (!mSaveTv.isSelected()) {
            return;
        }
        // 添加新的收货地址
        if (mEntity == null) {
            mPresent.saveAddress(mFullNameEdit.getText().toString(), mPhoneNumEdit.getText().toString(),
                    mCityTv.getText().toString(), mEntity != null ? mEntity : mEditAddressEntity,
                    mAddressEdit.getText().toString(), mEmailEdit.getText().toString(),
                    mDefaultAddressIv.isSelected());
        } else {
            // For each of the three fields, the typed text is sent if the label is hidden, and the
            // saved label text is sent if it is still showing.
            boolean fullNameEmpty = mFullNameTv.getVisibility() == View.GONE;
            boolean phoneNumEmpty = mPhoneNumTv.getVisibility() == View.GONE;
            boolean emailEmpty = mEmailTv.getVisibility() == View.GONE;
            mPresent.updateAddress(fullNameEmpty ? mFullNameEdit.getText().toString() : mFullNameTv.getText().toString(), fullNameEmpty,
                    phoneNumEmpty ? mPhoneNumEdit.getText().toString() : mPhoneNumTv.getText().toString(), phoneNumEmpty,
                    mCityTv.getText().toString(), mAddressEdit.getText().toString(),
                    emailEmpty ? mEmailEdit.getText().toString() : mEmailTv.getText().toString(), emailEmpty,
                    mDefaultAddressIv.isSelected(), mEntity);

        }
    }

    /**
     * 选择省份城市弹框
     */
    private void showAddressSelectDialog() {
        if (mAddressSelectDialog == null) {
            mAddressSelectDialog = new SelectAddressDialog(this);
            mAddressSelectDialog.setListener(new SelectAddressDialog.AddressSelectListener() {
                @Override
                public void onRegionSelected(int provinceId) {
                    // Picking a province asks for its lower levels; the reply reaches the open
                    // dialog through refreshSubData and showCities.
                    mPresent.getProvinceSubData(provinceId);
                }

                @Override
                public void onAddressSelected(List<ProvinceCityEntity> provinces) {
                    mIsModify = true;
                    // Joins the names and removes the trailing slash: ["A","B","C","D"] becomes
                    // "A/B/C/D". An empty list leaves an empty string.
                    StringBuilder cityCountrySb = new StringBuilder();
                    for (ProvinceCityEntity province : provinces) {
                        cityCountrySb.append(province.name).append("/");
                    }
                    String cityCountry = cityCountrySb.toString();
                    if (!TextUtils.isEmpty(cityCountry)) {
                        cityCountry = cityCountry.substring(0, cityCountry.length() - 1);
                    }
                    mCityTv.setText(cityCountry);
                    // A choice with fewer than four levels updates only the shown text; no region
                    // IDs are stored.
                    if (provinces.size() < 4) {
                        return;
                    }
                    if (mEntity != null) {
                        // In edit mode the passed-in entity is changed in place, so updateAddress
                        // later gets the new IDs and names inside mEntity.
                        mEntity.provinceId = String.valueOf(provinces.get(0).id);
                        mEntity.provinceName = provinces.get(0).name;
                        mEntity.cityId = String.valueOf(provinces.get(1).id);
                        mEntity.cityName = provinces.get(1).name;
                        mEntity.countyId = String.valueOf(provinces.get(2).id);
                        mEntity.countyName = provinces.get(2).name;
                        mEntity.townId = String.valueOf(provinces.get(3).id);
                        mEntity.townName = provinces.get(3).name;
                    } else {
                        mEditAddressEntity = new AddressEntity();
                        mEditAddressEntity.provinceId = String.valueOf(provinces.get(0).id);
                        mEditAddressEntity.cityId = String.valueOf(provinces.get(1).id);
                        mEditAddressEntity.countyId = String.valueOf(provinces.get(2).id);
                        mEditAddressEntity.townId = String.valueOf(provinces.get(3).id);
                    }
                }
            });
            // This setup runs only when the dialog is first created, so province data loaded later
            // reaches it only through showCities.
            mAddressSelectDialog.setProvinces(mProvinceContentList);

            if (mEntity != null) {
                // 构建当前地址项的数据
                List<ProvinceCityEntity> currentAddress = buildProvinceIndexTitleList(mEntity);
                // Edit mode opens on the saved four-level path with the last level active; add
                // mode starts on the level titles at index 0.
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, currentAddress,
                        mProvinceIndexTitleList.size() - 1);
                mAddressSelectDialog.updateSelectionPath();
            } else {
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, mProvinceIndexTitleList, 0);
            }
        }
        mAddressSelectDialog.show();
    }

    /**
     * 放弃修改对话框
     */
    private void showModifyDialog() {
        if (mModifyDialog == null) {
            mModifyDialog = new RmDialog(this);
            mModifyDialog.refreshView(getResources().getString(R.string.store_modify_confirm),
                    getResources().getString(R.string.store_no),
                    getResources().getString(R.string.store_yes));
            // The cancel button closes the page and drops the changes.
            mModifyDialog.setOnCancelClickListener((view) -> IDAddAddressActivity.this.finish());

            mModifyDialog.setOnConfirmClickListener((view) -> {
                // If the form has not passed the check, saveAddress returns without doing anything
                // and the page stays open.
                mModifyDialog.cancel();
                IDAddAddressActivity.this.saveAddress();
            });
        }
        mModifyDialog.show();
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast means only an IDAddAddressPresent can be used here.
        mPresent = (IDAddAddressPresent) present;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        // Every error and empty state hides the loading overlay the same way a success does; only
        // the error versions also show a toast.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorView(int msgResId) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msgResId);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshFullNameError(int state, String content) {
        // State 0 means the field is valid; any other value shows the given message.
        if (state == 0) {
            mFullNameErrorTv.setText("");
            mFullNameErrorTv.setVisibility(View.GONE);
        } else {
            mFullNameErrorTv.setText(content);
            mFullNameErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshPhoneNumError(int state) {
        if (state == 0) {
            mPhoneNumErrorTv.setText("");
            mPhoneNumErrorTv.setVisibility(View.GONE);
        } else {
            // The phone number error always uses the same fixed string resource instead of a
            // message passed in.
            mPhoneNumErrorTv.setText(getResources().getString(R.string.store_error_mobile_num));
            mPhoneNumErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshProvinceError(int state, String content) {
        if (state == 0) {
            mCityErrorTv.setText("");
            mCityErrorTv.setVisibility(View.GONE);
        } else {
            mCityErrorTv.setText(content);
            mCityErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAddressError(int state, String content) {
        if (state == 0) {
            mAddressErrorTv.setText("");
            mAddressErrorTv.setVisibility(View.GONE);
        } else {
            mAddressErrorTv.setText(content);
            mAddressErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshEmailError(int state, String content) {
        if (state == 0) {
            // The email line is always shown: state 0 shows the text in grey as a hint, and any
            // other state shows it in red as an error.
            mEmailErrorTv.setText(content);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_666666));
        } else {
            mEmailErrorTv.setText(content);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_fe122f));
        }
    }

    @Override
    public void refreshSaveButtonState(boolean isSelect) {
        mSaveTv.setSelected(isSelect);
    }

    @Override
    public void refreshSubData(int provinceId, List<ProvinceCityEntity> content) {
        // An empty or null reply is ignored. In that case a held-back dialog is not opened and
        // isShowDialogLater stays set.
        if (content == null || content.size() == 0) {
            return;
        }
        for (int i = 0; i < mProvinceContentList.size(); i++) {
            ProvinceCityEntity provinceData = mProvinceContentList.get(i);
            if (provinceData.id == provinceId) {
                // Caching the list here makes isSubLevelProvinceNull return false for this
                // province next time, so a later tap opens the dialog directly.
                provinceData.sub = content;
                if (mAddressSelectDialog != null) {
                    mAddressSelectDialog.showCities(content);
                } else if (isShowDialogLater) {
                    showAddressSelectDialog();
                    isShowDialogLater = false;
                }
                return;
            }
        }
    }

    @Override
    public void refreshData(Void content) {

    }

    @Override
    public void finishWithResult(AddressEntity addressEntity) {
        Intent data = new Intent();
        // Returns a success flag and the saved address as extras with RESULT_OK.
        data.putExtra("address_change_success", true);
        data.putExtra("address", addressEntity);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModifyDialog != null) {
            // Closes the discard dialog so its window does not stay attached to an activity that
            // is being destroyed.
            mModifyDialog.cancel();
            mModifyDialog = null;
        }
    }

    public static void startAdd(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, IDAddAddressActivity.class);
        // Add mode sends no "address" extra, and the request code differs from the one startUpdate
        // uses.
        activity.startActivityForResult(intent, 1105);
    }

    public static void startUpdate(Activity activity, AddressEntity addressEntity) {
        if (activity == null) {
            return;
        }
        // Edit mode needs an address; a null one opens nothing.
        if (addressEntity == null) {
            return;
        }
        Intent intent = new Intent(activity, IDAddAddressActivity.class);
        intent.putExtra("address", addressEntity);
        activity.startActivityForResult(intent, 1104);
    }
}

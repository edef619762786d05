/*
 * Screen for adding or editing a mainland-China shipping address, in one of three modes chosen by
 * the launching intent: add (no entity), update a saved address, or modify the address of an order
 * (entity plus order number). Field edits and region picks go through one shared TextWatcher to
 * the presenter, which validates them and calls back the refresh*Error and refreshSaveButtonState
 * methods; saving is allowed only while the save button is in the selected state. Province rows
 * are built locally from CNProvinceData, while sub-regions are fetched on demand through the
 * presenter and cached on each province entry in refreshSubData. Leaving with unsaved edits shows
 * a confirm dialog that either discards the changes or saves them.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.user.contract.CNAddAddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.CNProvinceData;
import com.rm.store.user.model.entity.ProvinceCityEntity;
import com.rm.store.user.present.CNAddAddressPresent;
import com.rm.store.user.view.widget.SelectAddressDialog;
import com.lanmenix.base.widget.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "cn_add_address")
public class CNAddAddressActivity extends StoreBaseActivity implements CNAddAddressContract.View {
    private TextView mSaveTv;
    private ImageView mDefaultAddressIv;
    private EditText mFullNameEdit;
    private EditText mPhoneNumEdit;
    private EditText mAddressEdit;
    private TextView mCityTv;
    private EditText mPinCodeEdit;
    /**
     * Set by every text change and region pick, and reset at the end of initViews so that
     * prefilling the fields does not count as an edit; onBackPressed reads it to decide whether to
     * ask before leaving.
     */
    private boolean mIsModify = false;
    /**
     * Top-level provinces shown in the region dialog; each entry's sub list starts unset and is
     * filled in later by refreshSubData.
     */
    private List<ProvinceCityEntity> mProvinceContentList = new ArrayList<>();
    /**
     * Index titles for the region dialog, each stored with id -1; loadProvinceData replaces the
     * list rather than clearing it.
     */
    private List<ProvinceCityEntity> mProvinceIndexTitleList = new ArrayList<>();
    private LinearLayout mDefaultAddressLl;
    /**
     * Address passed in by the launcher; null means add mode, non-null means update or
     * order-modify mode, and region picks write into it directly.
     */
    private AddressEntity mEntity;
    private TextWatcher mTextWatch;
    private CNAddAddressPresent mPresent;
    private SelectAddressDialog mAddressSelectDialog;
    private TextView mFullNameErrorTv;
    private TextView mPinCodeErrorTv;
    private TextView mAddressErrorTv;
    private TextView mCityErrorTv;
    private TextView mPhoneNumErrorTv;
    private TextView mFullNameTv;
    private TextView mPhoneNumTv;

    private LoadBaseView mBaseView;  // base loading View

    private RmDialog mModifyDialog;
    /**
     * Used only in add mode to hold the four region ids picked in the dialog, because there is no
     * mEntity to write them into.
     */
    private AddressEntity mEditAddressEntity;  // 修改过的备份修改数据
    /**
     * Set when the region row is tapped before the saved province's sub-regions are loaded, so
     * that refreshSubData opens the dialog once the data arrives.
     */
    private boolean isShowDialogLater = false;
    /**
     * True when opened through startModify or startFromFragmentModify; it changes how the region
     * text is coloured, which presenter call saves, and hides the default-address toggle.
     */
    private boolean mIsFromOrder = false;
    private String mOrderNo = "";

    /**
     * Builds the province, city, county and town path of the given address, in that order, as the
     * preselected path for the dialog; every id must be a numeric string, because Integer.parseInt
     * throws NumberFormatException otherwise.
     */
    private List<ProvinceCityEntity> buildProvinceIndexTitleList(AddressEntity mEntity) {
        List<ProvinceCityEntity> data = new ArrayList<>();
        if (mEntity == null) {
            return data;
        }
        data.add(new ProvinceCityEntity(Integer.parseInt(mEntity.provinceId), mEntity.provinceName));
        data.add(new ProvinceCityEntity(Integer.parseInt(mEntity.cityId), mEntity.cityName));
        data.add(new ProvinceCityEntity(Integer.parseInt(mEntity.countyId), mEntity.countyName));
        data.add(new ProvinceCityEntity(Integer.parseInt(mEntity.townId), mEntity.townName));
        return data;
    }

    @Override
    public void finishWithResult(AddressEntity mEntity) {
        Intent intentData = new Intent();
        intentData.putExtra("address_change_success", true);
        intentData.putExtra("address", mEntity);
        setResult(Activity.RESULT_OK, intentData);
        finish();
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * Built in init, because initViews registers mTextWatch on the name, phone, region, address
     * and postcode fields and would otherwise register null.
     */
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
                // Any change counts as an edit, including the setText calls made by the code
                // itself; initViews resets the flag after its prefill.
                mIsModify = true;
                // A hidden label means the user tapped it and is now typing into the edit field;
                // the presenter receives this flag for both name and phone.
                boolean isReadOnlyName = mFullNameTv.getVisibility() == View.GONE;
                boolean isReadOnlyMobile = mPhoneNumTv.getVisibility() == View.GONE;
                mPresent.check(
                        mFullNameEdit.getText().toString(),
                        isReadOnlyName,
                        mPhoneNumEdit.getText().toString(),
                        isReadOnlyMobile,
                        mCityTv.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mPinCodeEdit.getText().toString(),
                        mIsFromOrder);
            }
        };
    }

    /**
     * 判断子省份的集合是否为空
     * @param provinceId 省份id
     * @return 是否为空
     */
    private boolean isSubLevelProvinceNull(int provinceId) {
        // Returns true both when the province has no loaded sub-regions and when the id matches no
        // province in the list; either way the caller fetches the data before showing the dialog.
        for (ProvinceCityEntity entity : mProvinceContentList) {
            if (entity.id == provinceId) {
                List<ProvinceCityEntity> subProvinceList = entity.sub;
                if (subProvinceList == null || subProvinceList.size() == 0) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    private void saveAddress() {
        // The selected state is set only by refreshSaveButtonState, so a save is silently skipped
        // until the presenter has accepted the current input.
        if (!mSaveTv.isSelected()) {
            return;
        }

        // In add mode the ternary below always resolves to mEditAddressEntity, which holds the
        // picked region ids, or stays null if no full four-level path was picked.
        if (mEntity == null) {
            mPresent.saveAddress(
                    mFullNameEdit.getText().toString(),
                    mPhoneNumEdit.getText().toString(),
                    mCityTv.getText().toString(),
                    mEntity == null ? mEditAddressEntity : mEntity,
                    mAddressEdit.getText().toString(),
                    mPinCodeEdit.getText().toString(),
                    mDefaultAddressIv.isSelected());
        } else {
            // For name and phone, the edit field's text is sent when its label is hidden, that is
            // after the user tapped to retype it; otherwise the original value still shown in the
            // label is sent.
            if (mIsFromOrder) {
                boolean isReadOnlyName = mFullNameTv.getVisibility() == View.GONE;
                boolean isReadOnlyMobile = mPhoneNumTv.getVisibility() == View.GONE;

                // Order-modify mode sends the order number along with the address and does not
                // pass the default-address flag, since that toggle is hidden in this mode.
                mPresent.modifyOrderAddress(
                        isReadOnlyName ? mFullNameEdit.getText().toString() : mFullNameTv.getText().toString(),
                        isReadOnlyName,
                        isReadOnlyMobile ? mPhoneNumEdit.getText().toString() : mPhoneNumTv.getText().toString(),
                        isReadOnlyMobile,
                        mCityTv.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mPinCodeEdit.getText().toString(),
                        mEntity,
                        mOrderNo
                );
            } else {
                boolean isReadOnlyName = mFullNameTv.getVisibility() == View.GONE;
                boolean isReadOnlyMobile = mPhoneNumTv.getVisibility() == View.GONE;

                // Update mode keeps the same name and phone selection rule but also sends the
                // default-address toggle.
                mPresent.updateAddress(
                        isReadOnlyName ? mFullNameEdit.getText().toString() : mFullNameTv.getText().toString(),
                        isReadOnlyName,
                        isReadOnlyMobile ? mPhoneNumEdit.getText().toString() : mPhoneNumTv.getText().toString(),
                        isReadOnlyMobile,
                        mCityTv.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mPinCodeEdit.getText().toString(),
                        mDefaultAddressIv.isSelected(),
                        mEntity);
            }
        }
    }

    /**
     * Builds the dialog only on first use; later calls reuse it with its listener and its previous
     * selection, and only show it again.
     */
    private void showAddressSelectDialog() {
        if (mAddressSelectDialog == null) {
            mAddressSelectDialog = new SelectAddressDialog(this);
            mAddressSelectDialog.setListener(new SelectAddressDialog.AddressSelectListener() {
                @Override
                public void onRegionSelected(int regionId) {
                    // Each region level the user opens is fetched through the presenter, and the
                    // result comes back to refreshSubData, which pushes it into this dialog
                    // through showCities.
                    mPresent.getProvinceSubData(regionId);
                }

                @Override
                public void onAddressSelected(List<ProvinceCityEntity> entities) {
                    mIsModify = true;
                    // Joins the picked names with "/" and strips the trailing slash, so the names
                    // Guangdong, Shenzhen, Nanshan, Yuehai give
                    // "Guangdong/Shenzhen/Nanshan/Yuehai"; an empty list leaves an empty string,
                    // which updateCityTvInfo ignores.
                    StringBuilder selectAddressBuilder = new StringBuilder();
                    for (ProvinceCityEntity data : entities) {
                        selectAddressBuilder.append(data.name);
                        selectAddressBuilder.append("/");
                    }
                    String selectAddressString = selectAddressBuilder.toString();
                    if (!TextUtils.isEmpty(selectAddressString)) {
                        selectAddressString = selectAddressBuilder.toString().substring(0, selectAddressBuilder.length() - 1);
                    }
                    // Setting the region text fires the shared TextWatcher, so the presenter
                    // validates again right after a pick.
                    updateCityTvInfo(selectAddressString);
                    // A path shorter than four levels updates the displayed text only; no ids are
                    // stored, so the entity keeps its previous region.
                    if (entities.size() < 4) {
                        return;
                    }
                    if (mEntity != null) {
                        mEntity.provinceId = String.valueOf(entities.get(0).id);
                        mEntity.provinceName = entities.get(0).name;
                        mEntity.cityId = String.valueOf(entities.get(1).id);
                        mEntity.cityName = entities.get(1).name;
                        mEntity.countyId = String.valueOf(entities.get(2).id);
                        mEntity.countyName = entities.get(2).name;
                        mEntity.townId = String.valueOf(entities.get(3).id);
                        mEntity.townName = entities.get(3).name;
                    } else {
                        // Add mode creates a new holder on each full pick and stores only the four
                        // ids; the names are not stored here and reach the presenter only as the
                        // displayed text.
                        mEditAddressEntity = new AddressEntity();
                        mEditAddressEntity.provinceId = String.valueOf(entities.get(0).id);
                        mEditAddressEntity.cityId = String.valueOf(entities.get(1).id);
                        mEditAddressEntity.countyId = String.valueOf(entities.get(2).id);
                        mEditAddressEntity.townId = String.valueOf(entities.get(3).id);
                    }
                }
            });
            // Passes mProvinceContentList itself, so the sub-regions that refreshSubData later
            // attaches to its entries are visible to the dialog.
            mAddressSelectDialog.setProvinces(mProvinceContentList);
            if (mEntity != null) {
                List<ProvinceCityEntity> selectId = buildProvinceIndexTitleList(mEntity);
                mAddressSelectDialog.setModifyingAddress(mIsFromOrder);
                // When editing, the saved four-level path is preselected and the last index-title
                // position is passed, whereas add mode passes the title list as its own selection
                // with position 0.
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, selectId, mProvinceIndexTitleList.size() - 1);
                mAddressSelectDialog.updateSelectionPath();
            } else {
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, mProvinceIndexTitleList, 0);
            }
        }
        mAddressSelectDialog.show();
    }

    /**
     * Built once; "No" closes the screen without saving and "Yes" closes the dialog and tries to
     * save, which does nothing if the save button is not selected.
     */
    private void showModifyDialog() {
        if (mModifyDialog == null) {
            mModifyDialog = new RmDialog(this);
            mModifyDialog.refreshView(
                    getResources().getString(R.string.store_modify_confirm),
                    getResources().getString(R.string.store_no),
                    getResources().getString(R.string.store_yes));
            mModifyDialog.setOnCancelClickListener(v -> finish());
            mModifyDialog.setOnConfirmClickListener(v -> {
                mModifyDialog.cancel();
                saveAddress();
            });
        }
        mModifyDialog.show();
    }

    /**
     * Add mode; the caller receives the result under request code 1105.
     */
    public static void startAdd(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, CNAddAddressActivity.class), 1105);
    }

    /**
     * Order-modify mode started from a fragment so that the fragment receives the result under
     * request code 1115; nothing is launched without an entity and a non-empty order number.
     */
    public static void startFromFragmentModify(Fragment fragment, AddressEntity entity, String orderNo) {
        if (fragment == null || fragment.getActivity() == null || entity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CNAddAddressActivity.class);
        intent.putExtra("address", entity);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("address_from_order", true);
        fragment.startActivityForResult(intent, 1115);
    }

    /**
     * Same as startFromFragmentModify but the result goes to the activity.
     */
    public static void startModify(Activity activity, AddressEntity entity, String orderNo) {
        if (activity == null || entity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent(activity, CNAddAddressActivity.class);
        intent.putExtra("address", entity);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("address_from_order", true);
        activity.startActivityForResult(intent, 1115);
    }

    /**
     * Update mode for a saved address, with no order number; the result comes back under request
     * code 1104.
     */
    public static void startUpdate(Activity activity, AddressEntity address) {
        if (activity == null) {
            return;
        }
        if (address == null) {
            return;
        }
        Intent intent = new Intent(activity, CNAddAddressActivity.class);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, 1104);
    }

    /**
     * 更新省市区显示文本
     */
    private void updateCityTvInfo(String selectAddress) {
        // Empty text is ignored, so the field keeps its previous value.
        if (TextUtils.isEmpty(selectAddress)) {
            return;
        }
        // Outside order mode the path is shown as plain text.
        if (!mIsFromOrder) {
            mCityTv.setText(selectAddress);
        } else {
            // Finds the second "/"; for "A/B/C/D" indexLeft is 1 and indexRight is 3, so "A/B" is
            // drawn grey (999999) and "/C/D" dark (333333).
            int indexLeft = selectAddress.indexOf('/');
            int indexRight = 0;
            if (indexLeft != -1) {
                indexRight = selectAddress.indexOf('/', indexLeft + 1);
            }
            // With exactly one slash indexRight is -1 and the text is left unchanged; with no
            // slash indexRight stays 0, so the whole string is drawn dark.
            if (indexRight == -1 || indexLeft > indexRight) {
                return;
            }
            SpannableString spannableString = new SpannableString(selectAddress);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.store_color_999999));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.store_color_333333));
            spannableString.setSpan(foregroundColorSpan, 0, indexRight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan2, indexRight, selectAddress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCityTv.setText(spannableString);
        }
    }


    /**
     * 获取到数据后的业务处理
     *
     * @param data data
     */
    @Override
    public void refreshData(Void data) {

    }

    @Override
    public void getDataByFirst() {
        // Province data is loaded after the base class's first-load step, and in edit mode this
        // also starts the fetch of the saved province's sub-regions.
        super.getDataByFirst();
        loadProvinceData();
    }

    /**
     * 初始化
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // mPresent is assigned only in setPresenter; the watcher and click handlers below call it,
        // so it must be set before the first text change.
        getLifecycle().addObserver(new CNAddAddressPresent(this));
        mEntity = getIntent().getParcelableExtra("address");
        mOrderNo = getIntent().getStringExtra("orderNo");
        mIsFromOrder = getIntent().getBooleanExtra("address_from_order", false);
        // Only the title changes here; the fields are filled in initViews.
        if (mEntity != null) {
            CommonBackBar titleBar = findViewById(R.id.view_bar);
            titleBar.setTitleText(R.string.store_edit_address);
        }
        initTextWatcher();
    }

    @Override
    public void initViews() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        mFullNameEdit = findViewById(R.id.edit_full_name);
        mFullNameEdit.addTextChangedListener(mTextWatch);
        mFullNameErrorTv = findViewById(R.id.tv_full_name_error);
        mFullNameTv = findViewById(R.id.tv_full_name);
        // Tapping the saved name hides the label and clears the edit field for retyping; the
        // hidden label is what marks the name as re-entered in check and in saveAddress.
        mFullNameTv.setOnClickListener(v -> {
            mFullNameTv.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(mFullNameEdit);
            mFullNameEdit.setText("");
        });

        mPhoneNumEdit = findViewById(R.id.edit_phonenum);
        mPhoneNumEdit.addTextChangedListener(mTextWatch);
        mPhoneNumErrorTv = findViewById(R.id.tv_phone_num_error);
        mPhoneNumTv = findViewById(R.id.tv_phonenum);
        // Same switch from label to edit field for the phone number.
        mPhoneNumTv.setOnClickListener(v -> {
            mPhoneNumTv.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(mPhoneNumEdit);
            mPhoneNumEdit.setText("");
        });

        mCityTv = findViewById(R.id.tv_city);
        // The region field is a TextView, but it shares the watcher so that region picks trigger
        // validation like typed input.
        mCityTv.addTextChangedListener(mTextWatch);
        View cityLl = findViewById(R.id.ll_city_town);
        cityLl.setOnClickListener(v -> {
            // In edit mode the dialog needs the saved province's sub-regions; if they are not
            // cached yet, a loading view is shown and the dialog is opened later by
            // refreshSubData.
            if (mEntity != null && isSubLevelProvinceNull(Integer.parseInt(mEntity.provinceId))) {
                showLoadingView();
                isShowDialogLater = true;
                mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
            } else {
                showAddressSelectDialog();
            }
        });
        mCityErrorTv = findViewById(R.id.tv_province_city_country_error);
        mAddressEdit = findViewById(R.id.edit_address);
        // Enter key events are reported as handled; editor actions that arrive with no KeyEvent
        // return false and fall through to default handling.
        mAddressEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null) {
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            } else {
                return false;
            }
        });
        mAddressEdit.addTextChangedListener(mTextWatch);
        mAddressErrorTv = findViewById(R.id.tv_address_error);
        mPinCodeEdit = findViewById(R.id.edit_pin_code);
        mPinCodeEdit.addTextChangedListener(mTextWatch);
        mPinCodeErrorTv = findViewById(R.id.tv_pin_code_error);
        mDefaultAddressLl = findViewById(R.id.ll_default_address);
        // The listener reads mDefaultAddressIv, which is assigned a few lines below; this works
        // because the lambda runs only on a later click.
        mDefaultAddressLl.setOnClickListener(v -> {
            mDefaultAddressIv.setSelected(!mDefaultAddressIv.isSelected());
        });
        mDefaultAddressIv = findViewById(R.id.iv_default_address);
        TextView defaultAddressTx = findViewById(R.id.tv_default_address);
        TextPaint tp = defaultAddressTx.getPaint();
        tp.setFakeBoldText(true);

        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextPaint cancelPaint = cancelTv.getPaint();
        cancelPaint.setFakeBoldText(true);
        cancelTv.setOnClickListener(v -> {
            onBackPressed();
        });
        mSaveTv = findViewById(R.id.tv_save);
        TextPaint savePaint = mSaveTv.getPaint();
        savePaint.setFakeBoldText(true);
        mSaveTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveAddress();
            }
        });
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        // Edit mode shows the saved name and phone in read-only labels with empty edit fields, and
        // prefills the region, street and postcode fields.
        if (mEntity != null) {
            mFullNameTv.setVisibility(View.VISIBLE);
            mFullNameTv.setText(mEntity.fullName);
            mFullNameEdit.setText("");
            mPhoneNumTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setText(mEntity.phoneNumber);
            mPhoneNumEdit.setText("");
            // The four saved names are joined with "/", so in order mode the colouring of
            // updateCityTvInfo applies.
            updateCityTvInfo(mEntity.provinceName + "/" + mEntity.cityName + "/" + mEntity.countyName + "/" + mEntity.townName);
            mAddressEdit.setText(mEntity.address1);
            mPinCodeEdit.setText(mEntity.postCode);
            mDefaultAddressIv.setSelected(mEntity.isDefault == 1);
            mDefaultAddressLl.setVisibility(mIsFromOrder ? View.GONE : View.VISIBLE);
        } else {
            mFullNameTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.GONE);
            mDefaultAddressIv.setSelected(false);
        }
        // The setText calls above fired the watcher and set mIsModify, so it is cleared here to
        // treat the prefilled form as unchanged.
        mIsModify = false;
    }

    /**
     * 加载省份及索引标题数据
     */
    public void loadProvinceData() {
        int[] provinceIds = CNProvinceData.PROVINCE_IDS_LIST;
        String[] provinceNames = CNProvinceData.PROVINCE_ID_VALUE_LIST;
        // If the id and name tables differ in length, nothing is loaded and the province list
        // stays empty.
        if (provinceIds.length != provinceNames.length) {
            return;
        }
        mProvinceContentList.clear();
        for (int i = 0; i < provinceIds.length; i++) {
            // Provinces hidden by CNProvinceData are skipped, so list positions do not match the
            // table indexes.
            if (CNProvinceData.isHideProvince(provinceIds[i])) {
                continue;
            }
            ProvinceCityEntity provinceCityEntity = new ProvinceCityEntity(provinceIds[i], provinceNames[i]);
            mProvinceContentList.add(provinceCityEntity);
        }

        String[] provinceIndexTitles = CNProvinceData.PROVINCE_INDEX_TITLE_LIST;
        mProvinceIndexTitleList = new ArrayList<>();
        for (String indexTitle : provinceIndexTitles) {
            // Index titles carry id -1, which no real province id in the dialog is expected to
            // match.
            ProvinceCityEntity provinceCityEntity1 = new ProvinceCityEntity(-1, indexTitle);
            mProvinceIndexTitleList.add(provinceCityEntity1);
        }
        // Pre-fetches the saved province's sub-regions; since isShowDialogLater is still false and
        // the dialog does not exist, refreshSubData only caches the result.
        if (mEntity != null) {
            showLoadingView();
            mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
        }
    }

    @Override
    public void onBackPressed() {
        // Only edits made after the prefill trigger the confirm dialog; otherwise the screen
        // closes at once.
        if (mIsModify) {
            showModifyDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that may still be showing and drops it, so that the destroyed activity
        // is not referenced through it.
        if (mModifyDialog != null) {
            mModifyDialog.cancel();
            mModifyDialog = null;
        }
    }

    @Override
    public void refreshAddressError(int type, String msg) {
        // Type 0 means the field is valid and hides the message; any other value shows the
        // presenter's message. The name, region and phone methods below follow the same rule.
        if (type == 0) {
            mAddressErrorTv.setText("");
            mAddressErrorTv.setVisibility(View.GONE);
        } else {
            mAddressErrorTv.setText(msg);
            mAddressErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshFullNameError(int type, String msg) {
        if (type == 0) {
            mFullNameErrorTv.setText("");
            mFullNameErrorTv.setVisibility(View.GONE);
        } else {
            mFullNameErrorTv.setText(msg);
            mFullNameErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshPhoneNumError(int type) {
        if (type == 0) {
            mPhoneNumErrorTv.setText("");
            mPhoneNumErrorTv.setVisibility(View.GONE);
        } else {
            // The phone error uses a fixed string resource instead of a message from the
            // presenter.
            mPhoneNumErrorTv.setText(getResources().getString(R.string.store_error_mobile_num));
            mPhoneNumErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshPincodeError(int type, String msg) {
        // Unlike the other fields, the postcode message stays visible in both cases; only its
        // colour changes, grey (666666) for type 0 and red otherwise.
        if (type == 0) {
            // 默认
            mPinCodeErrorTv.setText(msg);
            mPinCodeErrorTv.setTextColor(getResources().getColor(R.color.store_color_666666));
        } else {
            mPinCodeErrorTv.setText(msg);
            mPinCodeErrorTv.setTextColor(getResources().getColor(R.color.store_color_fe122f));
        }
    }

    @Override
    public void refreshProvinceError(int type, String msg) {
        if (type == 0) {
            mCityErrorTv.setText("");
            mCityErrorTv.setVisibility(View.GONE);
        } else {
            mCityErrorTv.setText(msg);
            mCityErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshSaveButtonState(boolean isSelect) {
        if (isSelect) {
            mSaveTv.setBackground(getResources().getDrawable(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large));
        } else {
            mSaveTv.setBackground(getResources().getDrawable(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large));
        }
        // This selected state is the gate that saveAddress checks before sending anything.
        mSaveTv.setSelected(isSelect);
    }

    @Override
    public void refreshSubData(int provinceId, List<ProvinceCityEntity> subProvinceEntities) {
        // An empty or null result leaves the cache, the dialog and the loading view as they are.
        if (subProvinceEntities == null || subProvinceEntities.size() == 0) {
            return;
        }
        for (ProvinceCityEntity provinceCityEntity : mProvinceContentList) {
            if (provinceCityEntity.id == provinceId) {
                // Caches the sub-regions on the matching province, so isSubLevelProvinceNull
                // returns false for it from now on.
                provinceCityEntity.sub = subProvinceEntities;
                if (mAddressSelectDialog != null) {
                    mAddressSelectDialog.showCities(subProvinceEntities);
                } else {
                    // The deferred open happens only while the dialog has never been built; once
                    // it exists, new data is only pushed into it.
                    if (isShowDialogLater) {
                        showAddressSelectDialog();
                        isShowDialogLater = false;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_address_add_cn);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter to be a CNAddAddressPresent; any other type throws
        // ClassCastException.
        mPresent = (CNAddAddressPresent) presenter;
    }

    @Override
    public void showEmptyView() {
        // The empty, error and success states all end by hiding the loading overlay; the error
        // variants also show a toast.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(final String msg) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showErrorView(final int msgResId) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(msgResId);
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
}

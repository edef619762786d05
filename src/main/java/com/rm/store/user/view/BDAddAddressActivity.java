/*
 * Collects a shipping address, either new or an existing one passed in the intent, and hands it to
 * BDAddAddressPresent to check and save. The address has a name, a phone number, a four-level
 * province/city/county/town region, a street line and an email, plus a default flag. Every text
 * change calls mPresent.check with the whole form. Its callbacks, the refresh*Error methods and
 * refreshSaveButtonState, update the error labels and enable the save button. Provinces come from
 * the static BDProvinceData arrays, and each province's sub-levels are fetched with
 * mPresent.getProvinceSubData and cached by refreshSubData. A successful save returns through
 * finishWithResult, and leaving with unsaved changes asks the user first.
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

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.user.contract.BDAddAddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.BDProvinceData;
import com.rm.store.user.model.entity.ProvinceCityEntity;
import com.rm.store.user.present.BDAddAddressPresent;
import com.rm.store.user.view.widget.SelectAddressDialog;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "bd_add_address")
public class BDAddAddressActivity extends StoreBaseActivity implements BDAddAddressContract.View {
    private EditText mAddressEdit;

    private TextView mAddressErrorTv;

    /**
     * Address being edited, read from the "address" extra in init; null means a new address is
     * being added, and most branches below switch on this.
     */
    private AddressEntity mEntity;

    private TextWatcher mTextWatch;

    private BDAddAddressPresent mPresent;

    private TextView mSaveTv;

    private TextView mCityTv;

    private TextView mCityErrorTv;

    private TextView mPhoneNumErrorTv;

    private EditText mEmailEdit;

    private TextView mEmailErrorTv;

    private EditText mPhoneNumEdit;

    private EditText mFullNameEdit;

    private TextView mFullNameErrorTv;

    private ImageView mDefaultAddressIv;

    private LoadBaseView mBaseView;

    private SelectAddressDialog mAddressSelectDialog;

    /**
     * Holds the region ids picked in the dialog while adding a new address; saveAddress sends it
     * only when mEntity is null.
     */
    private AddressEntity mEditAddressEntity;

    private RmDialog mModifyDialog;

    /**
     * Set by any text change or region pick and cleared at the end of initViews; onBackPressed
     * uses it to decide whether to ask before leaving.
     */
    private boolean mIsModify = false;

    /**
     * Top-level provinces built by loadProvinceData; each entry's sub list is filled later by
     * refreshSubData and read by isSubLevelProvinceNull.
     */
    private List<ProvinceCityEntity> mProvinceContentList = new ArrayList<>();

    /**
     * Index title rows for the dialog, each with id -1, rebuilt by loadProvinceData.
     */
    private List<ProvinceCityEntity> mProvinceIndexTitleList = new ArrayList<>();

    /**
     * Set when the region row is tapped before the edited province has sub-levels; refreshSubData
     * then opens the dialog once the data arrives and clears the flag.
     */
    private boolean isShowDialogLater = false;

    /**
     * Opens the page empty, for a new address, with request code 1105; a null activity does
     * nothing.
     */
    public static void startAdd(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, BDAddAddressActivity.class), 1105);
    }

    /**
     * Opens the page prefilled from entity, passed under the "address" extra that init reads back,
     * with request code 1104; nothing happens if either argument is null.
     */
    public static void startUpdate(Activity activity, AddressEntity entity) {
        if (activity == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        Intent i = new Intent(activity, BDAddAddressActivity.class);
        i.putExtra("address", entity);
        activity.startActivityForResult(i, 1104);
    }

    /**
     * Turns a saved address into the four-level path province, city, county, town that the dialog
     * shows as already selected. A null entity gives an empty list; an id that is not a decimal
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private List<ProvinceCityEntity> buildProvinceIndexTitleList(AddressEntity entity) {
        List<ProvinceCityEntity> entityList = new ArrayList<>();
        if (entity == null) {
            return entityList;
        }
        ProvinceCityEntity cityEntity = new ProvinceCityEntity(Integer.parseInt(entity.provinceId), entity.provinceName);
        entityList.add(cityEntity);
        cityEntity = new ProvinceCityEntity(Integer.parseInt(entity.cityId), entity.cityName);
        entityList.add(cityEntity);
        cityEntity = new ProvinceCityEntity(Integer.parseInt(entity.countyId), entity.countyName);
        entityList.add(cityEntity);
        cityEntity = new ProvinceCityEntity(Integer.parseInt(entity.townId), entity.townName);
        entityList.add(cityEntity);
        return entityList;
    }


    /**
     * init text watch
     */
    private void initTextWatcher() {
        // One watcher instance is shared by all five inputs, including the region TextView whose
        // text is set in code; initViews attaches it, so this must run before initViews.
        mTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenter gets the whole form on each change, not just the field that was
                // edited.
                mIsModify = true;
                mPresent.check(mFullNameEdit.getText().toString(),
                        mPhoneNumEdit.getText().toString(),
                        mCityTv.getText().toString(),
                        mAddressEdit.getText().toString(),
                        mEmailEdit.getText().toString());
            }
        };
    }

    /**
     * Whether the sub levels of the given province are not loaded yet
     *
     * @param provinceId provinceId
     * @return true if the province is unknown or has no sub levels
     */
    private boolean isSubLevelProvinceNull(int provinceId) {
        // Linear scan by id: the first match decides the result, and an unknown id also yields
        // true, which makes the region row click fetch data before opening the dialog.
        for (ProvinceCityEntity entity : mProvinceContentList) {
            if (entity.id == provinceId) {
                return entity.sub == null || entity.sub.size() == 0;
            }
        }
        return true;
    }

    /**
     * save
     */
    private void saveAddress() {
        // The selected state is set only by refreshSaveButtonState, so taps are ignored while the
        // presenter reports the form invalid; this also applies to saves from the
        // leave-confirmation dialog.
        if (!mSaveTv.isSelected()) {
            return;
        }
        // When editing, mEntity carries the region ids; when adding, mEditAddressEntity does, and
        // it stays null until all four region levels are picked.
        mPresent.saveAddress(mFullNameEdit.getText().toString(),
                mPhoneNumEdit.getText().toString(),
                mCityTv.getText().toString(),
                mEntity == null ? mEditAddressEntity : mEntity,
                mAddressEdit.getText().toString(),
                mEmailEdit.getText().toString(),
                mDefaultAddressIv.isSelected());
    }

    /**
     * show select address dialog
     */
    private void showAddressSelectDialog() {
        // The dialog is built and seeded only once and then reused, so later province data reaches
        // it only through showCities in refreshSubData.
        if (mAddressSelectDialog == null) {
            mAddressSelectDialog = new SelectAddressDialog(this);
            mAddressSelectDialog.setListener(new SelectAddressDialog.AddressSelectListener() {

                @Override
                public void onRegionSelected(int id) {
                    // Picking a region asks the presenter for its sub-levels; the answer comes
                    // back through refreshSubData, which forwards it to this dialog.
                    mPresent.getProvinceSubData(id);
                }

                @Override
                public void onAddressSelected(List<ProvinceCityEntity> selectList) {
                    mIsModify = true;
                    // Joins the names with "/" and drops the trailing slash, e.g. A, B, C, D gives
                    // "A/B/C/D/" and then "A/B/C/D"; an empty list leaves empty text. Setting
                    // mCityTv also fires the shared watcher.
                    StringBuilder builder = new StringBuilder();
                    for (ProvinceCityEntity entity : selectList) {
                        builder.append(entity.name).append("/");
                    }
                    String cityText = builder.toString();
                    if (!TextUtils.isEmpty(cityText)) {
                        cityText = cityText.substring(0, cityText.length() - 1);
                    }
                    mCityTv.setText(cityText);
                    // With fewer than four levels only the displayed text changes; ids are stored
                    // only once province, city, county and town are all chosen.
                    if (selectList.size() < 4) {
                        return;
                    }
                    // Editing updates the ids and names of the existing entity in place; adding
                    // replaces mEditAddressEntity with a fresh entity that holds only the four
                    // ids.
                    if (mEntity != null) {
                        mEntity.provinceId = String.valueOf(selectList.get(0).id);
                        mEntity.provinceName = selectList.get(0).name;
                        mEntity.cityId = String.valueOf(selectList.get(1).id);
                        mEntity.cityName = selectList.get(1).name;
                        mEntity.countyId = String.valueOf(selectList.get(2).id);
                        mEntity.countyName = selectList.get(2).name;
                        mEntity.townId = String.valueOf(selectList.get(3).id);
                        mEntity.townName = selectList.get(3).name;
                    } else {
                        mEditAddressEntity = new AddressEntity();
                        mEditAddressEntity.provinceId = String.valueOf(selectList.get(0).id);
                        mEditAddressEntity.cityId = String.valueOf(selectList.get(1).id);
                        mEditAddressEntity.countyId = String.valueOf(selectList.get(2).id);
                        mEditAddressEntity.townId = String.valueOf(selectList.get(3).id);
                    }
                }
            });
            mAddressSelectDialog.setProvinces(mProvinceContentList);
            // When editing, the saved four-level path is passed in as the current selection, and
            // the dialog is told to show it.
            if (mEntity != null) {
                List<ProvinceCityEntity> entityList = buildProvinceIndexTitleList(mEntity);
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, entityList, mProvinceIndexTitleList.size() - 1);
                mAddressSelectDialog.updateSelectionPath();
            } else {
                mAddressSelectDialog.setIndexData(mProvinceIndexTitleList, mProvinceIndexTitleList, 0);
            }
        }
        mAddressSelectDialog.show();
    }

    private void showModifyDialog() {
        if (mModifyDialog == null) {
            mModifyDialog = new RmDialog(this);
            mModifyDialog.refreshView(getResources().getString(R.string.store_modify_confirm),
                    getResources().getString(R.string.store_no),
                    getResources().getString(R.string.store_yes));
            // "No" leaves without saving; "Yes" closes the prompt and tries to save, which does
            // nothing unless the save button is enabled, so the user stays on the form.
            mModifyDialog.setOnCancelClickListener(v -> finish());

            mModifyDialog.setOnConfirmClickListener(v -> {
                mModifyDialog.cancel();
                saveAddress();
            });
        }
        mModifyDialog.show();
    }

    @Override
    public void finishWithResult(AddressEntity entity) {
        // Returns the saved entity under the same "address" key that startUpdate uses, together
        // with a success flag.
        Intent data = new Intent();
        data.putExtra("address_change_success", true);
        data.putExtra("address", entity);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Province data is loaded after the base class's first-load step; when editing, this also
        // requests the saved province's sub-levels.
        loadProvinceData();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer, but mPresent itself is assigned
        // only in setPresenter.
        getLifecycle().addObserver(new BDAddAddressPresent(this));
        // A missing extra leaves mEntity null, which means add mode throughout; edit mode changes
        // only the title here.
        mEntity = getIntent().getParcelableExtra("address");
        if (mEntity != null) {
            CommonBackBar backBar = findViewById(R.id.view_bar);
            backBar.setTitleText(R.string.store_edit_address);
        }
        initTextWatcher();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mFullNameEdit = findViewById(R.id.edit_full_name);
        mFullNameEdit.addTextChangedListener(mTextWatch);
        mFullNameErrorTv = findViewById(R.id.tv_full_name_error);

        mPhoneNumEdit = findViewById(R.id.edit_phonenum);
        mPhoneNumEdit.addTextChangedListener(mTextWatch);
        mPhoneNumErrorTv = findViewById(R.id.tv_phone_num_error);

        mCityTv = findViewById(R.id.tv_city);
        mCityTv.addTextChangedListener(mTextWatch);
        // In edit mode the dialog opens on the saved path, which needs the saved province's
        // sub-levels. If they are not cached yet, the loading overlay is shown, the dialog is
        // deferred through isShowDialogLater and the data is requested.
        findViewById(R.id.ll_city_town).setOnClickListener(v -> {
            if (mEntity != null) {
                if (isSubLevelProvinceNull(Integer.parseInt(mEntity.provinceId))) {
                    showLoadingView();
                    isShowDialogLater = true;
                    mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
                } else {
                    showAddressSelectDialog();
                }
            } else {
                showAddressSelectDialog();
            }
        });
        mCityErrorTv = findViewById(R.id.tv_province_city_country_error);

        mAddressEdit = findViewById(R.id.edit_address);
        // Consumes key events with the Enter key code so that no line break is entered; editor
        // actions that arrive without a key event return false and get default handling.
        mAddressEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null) {
                return false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//Processing line breaks
                return true;
            }
            return false;
        });

        mAddressEdit.addTextChangedListener(mTextWatch);
        mAddressErrorTv = findViewById(R.id.tv_address_error);

        mEmailEdit = findViewById(R.id.edit_email);
        mEmailEdit.addTextChangedListener(mTextWatch);
        mEmailErrorTv = findViewById(R.id.tv_email_error);

        //modify default address
        findViewById(R.id.ll_default_address).setOnClickListener(v -> mDefaultAddressIv.setSelected(!mDefaultAddressIv.isSelected()));

        mDefaultAddressIv = findViewById(R.id.iv_default_address);

        mSaveTv = findViewById(R.id.tv_save);
        mSaveTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveAddress();
            }
        });
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);

        // The region text is built in the same "province/city/county/town" form that
        // onAddressSelected writes; isDefault 1 means selected, and any other value means
        // unselected.
        if (mEntity != null) {
            mFullNameEdit.setText(mEntity.fullName);
            mPhoneNumEdit.setText(mEntity.phoneNumber);
            String addressStr = mEntity.provinceName + "/" + mEntity.cityName + "/" +
                    mEntity.countyName + "/" + mEntity.townName;
            mCityTv.setText(addressStr);
            mAddressEdit.setText(mEntity.address1);
            mEmailEdit.setText(mEntity.email);
            mDefaultAddressIv.setSelected(mEntity.isDefault == 1);
        } else {
            mDefaultAddressIv.setSelected(false);
        }
        // Each setText above fired the watcher and set mIsModify, so the flag is cleared here to
        // treat the prefilled form as unchanged.
        mIsModify = false;
    }

    public void loadProvinceData() {
        int[] ids = BDProvinceData.PROVINCE_IDS_LIST;
        String[] value = BDProvinceData.PROVINCE_ID_VALUE_LIST;
        // Ids and names are paired by index; if the array lengths differ, nothing is loaded and
        // the previous lists are kept.
        if (ids.length != value.length) {
            return;
        }
        ProvinceCityEntity entity;
        mProvinceContentList.clear();
        for (int i = 0; i < ids.length; i++) {
            entity = new ProvinceCityEntity(ids[i], value[i]);
            mProvinceContentList.add(entity);
        }

        String[] indexArry = BDProvinceData.PROVINCE_INDEX_TITLE_LIST;
        mProvinceIndexTitleList = new ArrayList<>();
        for (int i = 0; i < indexArry.length; i++) {
            entity = new ProvinceCityEntity(-1, indexArry[i]);
            mProvinceIndexTitleList.add(entity);
        }
        // Edit mode fetches the saved province's sub-levels behind the loading overlay, so the
        // region dialog can later open on the saved path.
        if (mEntity != null) {
            showLoadingView();
            mPresent.getProvinceSubData(Integer.parseInt(mEntity.provinceId));
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsModify) {
            showModifyDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModifyDialog != null) {
            mModifyDialog.cancel();
            mModifyDialog = null;
        }
    }

    @Override
    public void refreshAddressError(int errorCode, String errorMsg) {
        // Code 0 means valid, so the label is cleared and hidden; any other code shows the
        // presenter's message. The full name and province labels follow the same pattern.
        if (errorCode == 0) {
            mAddressErrorTv.setText("");
            mAddressErrorTv.setVisibility(View.GONE);
        } else {
            mAddressErrorTv.setText(errorMsg);
            mAddressErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshData(Void data) {
    }

    @Override
    public void refreshEmailError(int errorCode, String errorMsg) {
        // Unlike the other labels, the email label stays visible and shows errorMsg in both cases;
        // only its color resource changes with the code.
        if (errorCode == 0) {
            mEmailErrorTv.setText(errorMsg);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_666666));
        } else {
            mEmailErrorTv.setText(errorMsg);
            mEmailErrorTv.setTextColor(getResources().getColor(R.color.store_color_fe122f));
        }
    }

    @Override
    public void refreshFullNameError(int code, String errorMsg) {
        if (code == 0) {
            mFullNameErrorTv.setText("");
            mFullNameErrorTv.setVisibility(View.GONE);
        } else {
            mFullNameErrorTv.setText(errorMsg);
            mFullNameErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshPhoneNumError(int errorCode) {
        if (errorCode == 0) {
            mPhoneNumErrorTv.setText("");
            mPhoneNumErrorTv.setVisibility(View.GONE);
        } else {
            // Any nonzero code shows the same fixed mobile-number string; this callback gets no
            // message from the presenter.
            mPhoneNumErrorTv.setText(getResources().getString(R.string.store_error_mobile_num));
            mPhoneNumErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshProvinceError(int errorCode, String errorMsg) {
        if (errorCode == 0) {
            mCityErrorTv.setText("");
            mCityErrorTv.setVisibility(View.GONE);
        } else {
            mCityErrorTv.setText(errorMsg);
            mCityErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshSaveButtonState(boolean canClick) {
        if (canClick) {
            mSaveTv.setBackground(getResources().getDrawable(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large));
        } else {
            mSaveTv.setBackground(getResources().getDrawable(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large));
        }
        // saveAddress reads this selected state, so the button's look and its clickability stay in
        // step.
        mSaveTv.setSelected(canClick);
    }

    @Override
    public void refreshSubData(int id, List<ProvinceCityEntity> list) {
        // A null or empty result is dropped, so the province's sub-levels stay unset and a later
        // tap fetches them again.
        if (list == null || list.size() == 0) {
            return;
        }
        // Results are matched to their province by id, and an id that is not in the list is
        // ignored. Once the dialog exists it receives the list directly; otherwise the dialog
        // opens only if a tap deferred it.
        for (ProvinceCityEntity entity : mProvinceContentList) {
            if (entity.id == id) {
                entity.sub = list;
                if (mAddressSelectDialog != null) {
                    mAddressSelectDialog.showCities(list);
                } else {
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
        setContentView(R.layout.store_activity_address_add_bd);
    }

    @Override
    public void setPresenter(BasePresenter back) {
        // The cast needs a BDAddAddressPresent; any other presenter type throws
        // ClassCastException.
        mPresent = (BDAddAddressPresent) back;
    }

    @Override
    public void showEmptyView() {
        // SUCCESS is shared by the success, empty and error views, and the overlay is also hidden.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        // A failed load only hides the overlay and shows the message as a toast, so the form stays
        // usable.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingView() {
        // Visibility is set before the LOADING state, the reverse of the hide paths, which switch
        // to SUCCESS before hiding.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(int msgResId) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msgResId);
    }
}

/*
 * Drives the add and edit address form: it validates the field values handed in by the view and
 * reports each field's state back through mView refresh calls. It sends requests through the
 * AddAddressDataSource that initModel installs. getCityByPinCode looks up a postcode and pushes
 * the result to the view, and check only enables or disables the save button. addAddress,
 * updateAddress and modifyOrderAddress each check every field first and call the data source only
 * when all checks pass. Every asynchronous callback tests mView for null again before it touches
 * the view.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.EmailUtils;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.user.contract.AddAddressContract;
import com.rm.store.user.model.data.AddAddressDataSource;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import java.util.HashMap;

import app.api.ResultCallback;

/**
 * 添加地址
 */
public class AddAddressPresent extends AddAddressContract.Present {

    //正则
    private final String mRegex = "[\\x00-\\xff]+";
    /**
     * Hands the view to AddAddressContract.Present; the methods below read it back as mView and
     * return early whenever it is null.
     */
    public AddAddressPresent(AddAddressContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // This single data source carries all four network calls here: the postcode lookup, add,
        // update and the order address change.
        mDataSource = new AddAddressDataSource();
    }

    @Override
    public void getCityByPinCode(String postCode) {
        if (mView == null) {
            return;
        }

        //去除空格
        String pinCode = postCode.replace(" ", "");
        // Spaces are removed anywhere in the string, not only at the ends, so "560 001" becomes
        // "560001" and passes the length test below; tabs and other whitespace are kept.
        if (TextUtils.isEmpty(pinCode)) {
            mView.refreshPincodeError(1, "");
            return;
        }
        // Only the length is tested, so any six characters, digits or not, go on to the lookup;
        // shorter or longer input gets pincode state 1 with no message.
        if (pinCode.length() != 6) {
            mView.refreshPincodeError(1, "");
            return;
        }

        // The loading view is shown before the request starts and is replaced by the success or
        // error view in the callbacks.
        mView.showLoadingView();
        mDataSource.getCityByPinCode(pinCode, new ResultCallback<PinCodeAddress>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // While the lookup is running, the error view gets an empty message and the
                    // pincode field is put in state 2 with no text.
                    mView.showErrorView("");
                    mView.refreshPincodeError(2, "");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    // A failed lookup uses the same pincode state 2, now carrying the server's
                    // message, so the field shows why the postcode was rejected.
                    mView.showErrorView(errorMsg);
                    mView.refreshPincodeError(2, errorMsg);
                }
            }

            @Override
            public void onSuccess(PinCodeAddress data) {
                if (mView != null) {
                    mView.showSuccessView();
                    // The pincode state is reset to 0 before refreshPincode receives the looked-up
                    // data to fill in the address fields.
                    mView.refreshPincodeError(0, "");
                    mView.refreshPincode(data);
                }
            }
        });
    }

    @Override
    public void check(String fullName, boolean isEditFullName, String phoneNum, boolean isEditPhoneNum, String pincode, boolean pinCodeCheckSuccess, String city,
                      String provinceName, String address, String email, boolean isEditEmail, boolean isFromOrder) {
        // Only the save button state is computed here and no field errors are shown. Each isEdit
        // flag marks a field the user can change, and an unchanged field is ignored. isFromOrder
        // drops both the pincode value and the lookup result from the requirements.
        if (mView == null) {
            return;
        }
        // A null value fails at once; an empty or blank string passes these guards and is rejected
        // by the combined test further down.
        if (fullName == null && isEditFullName) {
            mView.refreshSaveButtonState(false);
            return;
        }

        if (phoneNum == null && isEditPhoneNum) {
            mView.refreshSaveButtonState(false);
            return;
        }

        if (pincode == null && !isFromOrder) {
            mView.refreshSaveButtonState(false);
            return;
        }

        // The outcome of the postcode lookup only matters outside the order flow.
        if (!pinCodeCheckSuccess && !isFromOrder) {
            mView.refreshSaveButtonState(false);
            return;
        }

        if (address == null) {
            mView.refreshSaveButtonState(false);
            return;
        }

        if (email == null && isEditEmail) {
            mView.refreshSaveButtonState(false);
            return;
        }

        // Nulls become "" so that the combined test below can use the trimmed values without a
        // null branch of its own.
        String trimFullName = fullName == null ? "" : fullName.trim();
        String trimPhoneNum = phoneNum == null ? "" : phoneNum.trim();
        // pincode is non-null here unless isFromOrder is true, and in that case it counts as empty.
        // Any change to the guards above has to keep that pairing in mind.
        String trimPinCode = pincode == null ? "" : pincode.trim();
        String trimAddress = address.trim();
        String trimEmail = email == null ? "" : email.trim();
        // The trimmed name must be 2 to 50 characters: "  Al " trims to "Al" and passes, while "A"
        // or a 51-character name keeps the button disabled. The address is required in every mode,
        // and an editable email must be non-empty and pass EmailUtils.isValidEmail.
        if (((!TextUtils.isEmpty(trimFullName) && (trimFullName.length() >= 2) && (trimFullName.length() <= 50)) || !isEditFullName) && (!TextUtils.isEmpty(trimPhoneNum) || !isEditPhoneNum) && (!TextUtils.isEmpty(trimPinCode) || isFromOrder) && !TextUtils.isEmpty(trimAddress) && ((!TextUtils.isEmpty(trimEmail) && EmailUtils.isValidEmail(trimEmail)) || !isEditEmail)) {
            mView.refreshSaveButtonState(true);
        } else {
            mView.refreshSaveButtonState(false);
        }

    }

    @Override
    public void addAddress(String fullName, String phoneNum, String pinCode, boolean pincodeCheckSuccess, String pincodeCheckErrorMsg, String city, String provinceName, String address, String email, String landMark, boolean isDefault) {
        if (mView == null) {
            return;
        }

        // City and province are trimmed, or set to "" when null, so that empty values are left out
        // of the request map below rather than sent as blanks.
        if (city == null) {
            city = "";
        } else {
            city = city.trim();
        }

        if (provinceName == null) {
            provinceName = "";
        } else {
            provinceName = provinceName.trim();
        }

        // pass gathers failures instead of returning at the first one, so every field is checked
        // and the view can show all of its errors at once.
        boolean pass = true;

        // 校验姓名
        if (fullName == null || TextUtils.isEmpty(fullName.trim())) {
            mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
            pass = false;
        } else {
            // The untrimmed name is tested against mRegex, a character class covering U+0000 to
            // U+00FF. A miss reports store_error_name_enter_words rather than the blank-name
            // message.
            if (EmailUtils.matchesRegex(mRegex, fullName)) {
                mView.refreshFullNameError(0, "");
            } else {
                mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_name_enter_words));
                pass = false;
            }
        }

        // 电话校验
        if (phoneNum == null || TextUtils.isEmpty(phoneNum.trim())) {
            // The phone number is only required to be non-blank; no format is checked here, and
            // refreshPhoneNumError takes a state code with no message.
            mView.refreshPhoneNumError(1);
            pass = false;
        } else {
            mView.refreshPhoneNumError(0);
        }

        // postCode
        if (pinCode == null || TextUtils.isEmpty(pinCode.trim()) || !pincodeCheckSuccess) {
            // The pincode fails when it is blank or when the caller says the lookup did not
            // succeed. The caller's message is then shown with state 2, the same state
            // getCityByPinCode uses for a failed lookup.
            mView.refreshPincodeError(2, pincodeCheckErrorMsg);
            pass = false;
        } else {
            mView.refreshPincodeError(0, "");
        }

        // 地址1
        if (address == null || TextUtils.isEmpty(address.trim())) {
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
            pass = false;
        } else {
            if (EmailUtils.matchesRegex(mRegex, address)) {
                mView.refreshAddressError(0, "");
            } else {
                mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address_enter_words));
                pass = false;
            }
        }

        // 校验邮箱
        if (email == null || TextUtils.isEmpty(email.trim()) || !EmailUtils.isValidEmail(email.trim())) {
            // The email must pass EmailUtils.isValidEmail on its trimmed value first; only then is
            // the untrimmed value tested against mRegex.
            mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email));
            pass = false;
        } else {
            if (EmailUtils.matchesRegex(mRegex, email)) {
                // Even an accepted email gets text, the store_hint_email_explain string, so the
                // field shows a hint instead of clearing.
                mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
            } else {
                mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email_enter_words));
                pass = false;
            }
        }

        //地址2
        if (landMark == null || TextUtils.isEmpty(landMark.trim())) {
            // The landmark is optional: a blank value is accepted, and only non-blank text is
            // tested against mRegex.
            mView.refreshLandmarkError(0, "");
        } else {
            if (!EmailUtils.matchesRegex(mRegex, landMark)) {
                mView.refreshLandmarkError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_landmark_enter_words));
                pass = false;
            } else {
                mView.refreshLandmarkError(0, "");
            }
        }

        // Nothing is sent unless every check passed. By this point fullName, phoneNum, pinCode,
        // address and email are all non-null and non-blank, which the trim calls below rely on.
        if (!pass) {
            return;
        }
        mView.showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("fullName", fullName.trim());
        params.put("phoneNumber", phoneNum.trim());
        params.put("postCode", pinCode.trim());
        // The cityName and provinceName keys are present only when the normalized values are
        // non-empty.
        if (!TextUtils.isEmpty(city)) {
            params.put("cityName", city);
        }

        if (!TextUtils.isEmpty(provinceName)) {
            params.put("provinceName", provinceName);
        }
        params.put("address1", address.trim());
        // address2 is sent only for a non-blank landmark; otherwise the key is absent from the
        // map.
        if (landMark != null && !TextUtils.isEmpty(landMark.trim())) {
            params.put("address2", landMark.trim());
        }
        params.put("email", email.trim());
        // isDefault travels as the string "1" or "0" in this map, while updateAddress stores it as
        // the int 1 or 0 on the entity.
        params.put("isDefault", isDefault ? "1" : "0");
        // Every add request also carries the phone calling code from RegionConfig and the app
        // version from FormatUtil.
        params.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode());
        params.put("version", FormatUtil.getAppVersion());

        mDataSource.addAddress(params, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    AddressEntity addressData = null;
                    // A response with empty string data leaves addressData null, so
                    // finishWithResult then receives null instead of a parsed AddressEntity.
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        addressData = JsonUtil2.fromJson(data.getStringData(), AddressEntity.class);
                    }
                    mView.finishWithResult(addressData);
                }
            }
        });
    }

    @Override
    public void updateAddress(String fullName, boolean isEditFullName, String phoneNum, boolean isEditPhoneNum,
                              String pinCode, boolean pinCodeCheckSuccess, String pinCodeErrorMsg, String city, String provinceName,
                              String address, String email, boolean isEditEmail, String landMark, boolean isDefault, AddressEntity addressEntity, PinCodeAddress pinCodeAddress) {
        // A null addressEntity also ends the call silently, because the update is made by changing
        // that entity and sending it.
        if (mView == null) {
            return;
        }

        if (addressEntity == null) {
            return;
        }

        boolean pass = true;

        // Unlike addAddress, name, phone and email are validated only when their isEdit flag is
        // set; a field that cannot be edited is shown as valid.
        if (isEditFullName) {
            // 校验姓名
            if (fullName == null || TextUtils.isEmpty(fullName.trim())) {
                mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
                pass = false;
            } else {
                if (EmailUtils.matchesRegex(mRegex, fullName)) {
                    mView.refreshFullNameError(0, "");
                } else {
                    mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_name_enter_words));
                    pass = false;
                }
            }
        } else {
            mView.refreshFullNameError(0, "");
        }

        if (isEditPhoneNum) {
            // 电话校验
            if (phoneNum == null || TextUtils.isEmpty(phoneNum.trim())) {
                mView.refreshPhoneNumError(1);
                pass = false;
            } else {
                mView.refreshPhoneNumError(0);
            }
        } else {
            mView.refreshPhoneNumError(0);
        }

        // postCode
        if (pinCode == null || TextUtils.isEmpty(pinCode.trim()) || !pinCodeCheckSuccess) {
            // The pincode is always validated, even when editing, and it uses the same lookup flag
            // and caller message as in addAddress.
            mView.refreshPincodeError(2, pinCodeErrorMsg);
            pass = false;
        } else {
            mView.refreshPincodeError(0, "");
        }

        // 地址1
        if (address == null || TextUtils.isEmpty(address.trim())) {
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
            pass = false;
        } else {
            if (EmailUtils.matchesRegex(mRegex, address)) {
                mView.refreshAddressError(0, "");
            } else {
                mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address_enter_words));
                pass = false;
            }
        }

        if (isEditEmail) {
            // 校验邮箱
            if (email == null || TextUtils.isEmpty(email.trim()) || !EmailUtils.isValidEmail(email.trim())) {
                mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email));
                pass = false;
            } else {
                if (EmailUtils.matchesRegex(mRegex, email)) {
                    mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
                } else {
                    mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email_enter_words));
                    pass = false;
                }
            }
        } else {
            // When the email cannot be edited, the field still shows the explanatory hint with
            // state 0.
            mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
        }

        //地址2
        if (landMark == null || TextUtils.isEmpty(landMark.trim())) {
            mView.refreshLandmarkError(0, "");
        } else {
            if (!EmailUtils.matchesRegex(mRegex, landMark)) {
                mView.refreshLandmarkError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_landmark_enter_words));
                pass = false;
            } else {
                mView.refreshLandmarkError(0, "");
            }
        }

        if (!pass) {
            return;
        }
        mView.showLoadingView();
        // Fields the user cannot edit are set to null on the entity rather than kept, and the
        // trimmed pinCode is written to both pinCode and postCode.
        addressEntity.fullName = isEditFullName ? fullName.trim() : null;
        addressEntity.phoneNumber = isEditPhoneNum ? phoneNum.trim() : null;
        addressEntity.pinCode = pinCode.trim();
        addressEntity.postCode = pinCode.trim();
        // An empty city or province becomes null, while the ids below fall back to "" when no
        // lookup result was passed in.
        addressEntity.cityName = TextUtils.isEmpty(city) ? null : city;
        // The city and province ids come from the pinCodeAddress passed in by the caller, not from
        // the city and province strings.
        addressEntity.cityId = pinCodeAddress == null ? "" : pinCodeAddress.cityId;
        addressEntity.provinceName = TextUtils.isEmpty(provinceName) ? null : provinceName;
        addressEntity.provinceId = pinCodeAddress == null ? "" : pinCodeAddress.provinceId;
        addressEntity.address1 = address;
        addressEntity.email = isEditEmail ? email.trim() : null;
        // A blank landmark is stored as "" here, whereas addAddress leaves the address2 key out
        // altogether.
        if (landMark == null || TextUtils.isEmpty(landMark.trim())) {
            addressEntity.address2 = "";
        } else {
            addressEntity.address2 = landMark.trim();
        }

        addressEntity.isDefault = isDefault ? 1 : 0;
        addressEntity.phoneCallingCodes = RegionConfig.getInstance().getPhoneCountryCode();
        // The caller's addressEntity is changed in place before the request, so its fields keep
        // the edited values even if the update fails.
        mDataSource.updateAddress(addressEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    AddressEntity addressData = null;
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        addressData = JsonUtil2.fromJson(data.getStringData(), AddressEntity.class);
                    }
                    mView.finishWithResult(addressData);
                }
            }
        });
    }

    @Override
    public void modifyOrderAddress(String fullName, boolean isEditFullName, String phoneNum, boolean isEditPhoneNum, String pinCode, String address, String landMark, String email, boolean isEditEmail, AddressEntity addressEntity, String orderNum) {
        // Changes the address on an existing order. No pincode lookup result is checked, city and
        // province are not sent, and county and town are copied from addressEntity.
        if (mView == null)
            return;

        if (addressEntity == null)
            return;

        boolean pass = true;

        if (isEditFullName) {
            // 校验姓名
            if (fullName == null || TextUtils.isEmpty(fullName.trim())) {
                mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
                pass = false;
            } else {
                if (EmailUtils.matchesRegex(mRegex, fullName)) {
                    mView.refreshFullNameError(0, "");
                } else {
                    mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_name_enter_words));
                    pass = false;
                }

            }
        } else {
            mView.refreshFullNameError(0, "");
        }

        if (isEditPhoneNum) {
            // 电话校验
            if (phoneNum == null || TextUtils.isEmpty(phoneNum.trim())) {
                mView.refreshPhoneNumError(1);
                pass = false;
            } else {
                mView.refreshPhoneNumError(0);
            }
        } else {
            mView.refreshPhoneNumError(0);
        }

        // 地址1
        if (address == null || TextUtils.isEmpty(address.trim())) {
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
            pass = false;
        } else {
            if (EmailUtils.matchesRegex(mRegex, address)) {
                mView.refreshAddressError(0, "");
            } else {
                mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address_enter_words));
                pass = false;
            }
        }

        //地址2
        if (landMark == null || TextUtils.isEmpty(landMark.trim())) {
            mView.refreshLandmarkError(0, "");
        } else {
            if (!EmailUtils.matchesRegex(mRegex, landMark)) {
                mView.refreshLandmarkError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_landmark_enter_words));
                pass = false;
            } else {
                mView.refreshLandmarkError(0, "");
            }
        }

        if (isEditEmail) {
            // 校验邮箱
            if (email == null || TextUtils.isEmpty(email.trim()) || !EmailUtils.isValidEmail(email.trim())) {
                mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email));
                pass = false;
            } else {
                if (EmailUtils.matchesRegex(mRegex, email)) {
                    mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
                } else {
                    mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email_enter_words));
                    pass = false;
                }
            }
        } else {
            mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
        }

        if (!pass) {
            return;
        }
        mView.showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // orderNum names the order to change, and pinCode is put into the map exactly as given,
        // without trimming.
        params.put("orderNo", orderNum);
        params.put("postCode", pinCode);
        if (isEditEmail)
            params.put("email", email.trim());

        if (isEditFullName)
            params.put("fullName", fullName.trim());

        if (isEditPhoneNum)
            params.put("phoneNumber", phoneNum.trim());

        params.put("address1", address.trim());
        if (landMark != null && !TextUtils.isEmpty(landMark.trim()))
            params.put("address2", landMark.trim());

        // The county and town names and ids are taken from addressEntity unchanged and are not
        // validated here.
        params.put("countyName", addressEntity.countyName);
        params.put("countyId", addressEntity.countyId);
        params.put("townName", addressEntity.townName);
        params.put("townId", addressEntity.townId);

        params.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode());
        mDataSource.modifyOrderAddress(params, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    // The order flow finishes with null instead of an address parsed from the
                    // response.
                    mView.finishWithResult(null);
                }
            }
        });

    }
}

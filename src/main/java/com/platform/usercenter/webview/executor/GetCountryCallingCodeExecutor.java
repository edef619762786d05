/*
 * Answers the getCountryCallingCode JS call with a country's name, language and mobile prefix. The
 * country comes either from the device region or from the user's pick in CountryActivity.
 * executeDate copies three boolean request flags into a headless SelectCountryH5ContainerFragment,
 * replacing any earlier instance with the same tag, and listens for a fragment result under
 * COUNTRY_CALLBACK_KEY. The fragment runs its lookup or picker once, on its first resume, and
 * pushes the country into a LiveData whose observer publishes the result. The listener then
 * answers the page and removes the fragment.
 */
package com.platform.usercenter.webview.executor;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.country.ui.CountryActivity;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get Country Information
 */
@JsApi(method = "getCountryCallingCode", product = "account")
@UwsSecurityExecutor(score = 20)
public class GetCountryCallingCodeExecutor extends UwsBaseExecutor {
    private static final String TAG = "getCountryCallingCode";

    /**
     * Request keys, also reused as argument keys in the fragment's Bundle.
     */
    public static final String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    public static final String GET_COUNTRY_BY_AREA = "getCountryByArea";
    public static final String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";

    /**
     * Serializes the three country fields into the success payload. A JSONException turns into a
     * failure reply instead, and a null country sends nothing.
     */
    private void setCountryJSCallback(Country country, IJsApiCallback wrapCallback) {
        if (country != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", country.name);
                jsonObject.put("language", country.language);
                jsonObject.put("mobilePrefix", country.mobilePrefix);
                invokeSuccess(wrapCallback, jsonObject);
            } catch (JSONException e) {
                invokeFail(wrapCallback);
            }
        }
    }

    @Override
    protected void executeDate(IUwsFragmentInterface uwsSdkInterface, JsApiObject jsonObj, IJsApiCallback callback) throws JSONException, IllegalArgumentException, UwsHandleException, UwsParamException, UwsNotImplementException, UwsNotGrantException {
        JSONObject params = jsonObj.asObject();
        // Absent flags read as false.
        boolean isOpenListPage = params.optBoolean(OPEN_COUNTRY_LIST_PAGE);
        boolean isGetCountryByArea = params.optBoolean(GET_COUNTRY_BY_AREA);
        boolean isOpenPageInModal = params.optBoolean(IS_LAUNCHER_PAGE_IN_MODAL);

        FragmentManager fragmentManager = uwsSdkInterface.getActivity().getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG);
        FragmentTransaction transaction;
        // The old container is removed in the same transaction that adds the new one, which keeps
        // a single fragment under the tag.
        if (oldFragment != null) {
            transaction = fragmentManager.beginTransaction().remove(oldFragment);
        } else {
            transaction = fragmentManager.beginTransaction();
        }

        Bundle data = new Bundle();
        data.putBoolean(OPEN_COUNTRY_LIST_PAGE, isOpenListPage);
        data.putBoolean(GET_COUNTRY_BY_AREA, isGetCountryByArea);
        data.putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, isOpenPageInModal);
        SelectCountryH5ContainerFragment fragment = new SelectCountryH5ContainerFragment();
        fragment.setArguments(data);
        // Added without a container view, since the fragment has no UI and only drives the lookup
        // or the launched activity.
        transaction.add(fragment, SelectCountryH5ContainerFragment.TAG);
        // Lets the commit go through even after the activity has saved its state, at the cost of
        // losing the transaction if the activity is then restored.
        transaction.commitAllowingStateLoss();
        // The activity is the lifecycle owner, so results arrive only while it is at least
        // started. A new listener for the same key replaces the earlier one, so only the latest
        // callback is answered.
        fragmentManager.setFragmentResultListener(SelectCountryH5ContainerFragment.COUNTRY_CALLBACK_KEY, uwsSdkInterface.getActivity(), (requestKey, result) -> {
            setCountryJSCallback(result.getParcelable(SelectCountryH5ContainerFragment.COUNTRY_CALLBACK_KEY), callback);
            // Looks the fragment up by tag again instead of capturing it, so whichever container
            // currently holds the tag is removed.
            Fragment selectCountryFragment = fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG);
            if (selectCountryFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(selectCountryFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Headless fragment that runs one country lookup or one country-picker launch and reports the
     * chosen Country to its parent FragmentManager.
     */
    public static class SelectCountryH5ContainerFragment extends Fragment {
        public static final String TAG = "SelectCountryH5ContainerFragment";

        private static final String IS_LAUNCH_KEY = "IS_LAUNCH_KEY";
        private static final String COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY";

        private ActivityResultLauncher<Intent> mLauncher;
        /**
         * Saved in onSaveInstanceState so a recreated fragment does not repeat the lookup or
         * reopen the picker.
         */
        boolean isLaunch = false;
        /**
         * Both paths, the area lookup and the picker result, end here. Its observer turns each
         * value into the fragment result.
         */
        MutableLiveData<Country> countryLiveData = new MutableLiveData<>();
        boolean isOpenListPage;
        boolean isGetCountryByArea;
        boolean isOpenPageInModal;

        private void getCountry() {
            String region;
            // When UCRuntimeEnvironment.sIsExp is set, the device's current region is used;
            // otherwise the lookup is always for "CN".
            if (UCRuntimeEnvironment.sIsExp) {
                region = UCDeviceInfoUtil.getCurRegion();
            } else {
                region = "CN";
            }
            DefaultCountryLoader.getCountryByArea(region, country -> {
                // A lookup that finds nothing falls back to DEFAULT_COUNTRY, so a result is still
                // published.
                if (country == null) {
                    country = DefaultCountryLoader.DEFAULT_COUNTRY;
                }
                Country newCountry = new Country(country.name, country.language, country.mobilePrefix);
                // postValue can be called from any thread, and the observer still runs on the main
                // thread whatever thread the loader calls back on.
                countryLiveData.postValue(newCountry);
            });
        }

        private void setFragmentResult(Country country) {
            Bundle result = new Bundle();
            result.putParcelable(COUNTRY_CALLBACK_KEY, country);
            // Sent to the parent manager, which is the activity's manager where executeDate
            // registered its listener under this same key.
            getParentFragmentManager().setFragmentResult(COUNTRY_CALLBACK_KEY, result);
        }

        private void startSelectCountryCodePage() {
            // Relies on mLauncher having been registered in onCreate; this runs later, from
            // onResume.
            mLauncher.launch(new Intent(requireContext(), CountryActivity.class));
            if (isOpenPageInModal) {
                // Modal requests get a slide-up entry; otherwise the default transition is kept.
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // isLaunch is restored before onResume runs, so a recreated fragment skips the action.
            if (savedInstanceState != null) {
                isLaunch = savedInstanceState.getBoolean(IS_LAUNCH_KEY, false);
            }

            if (getArguments() != null) {
                isOpenListPage = getArguments().getBoolean(OPEN_COUNTRY_LIST_PAGE);
                isGetCountryByArea = getArguments().getBoolean(GET_COUNTRY_BY_AREA);
                isOpenPageInModal = getArguments().getBoolean(IS_LAUNCHER_PAGE_IN_MODAL);
            }
            // Registration must happen in onCreate, before the fragment is started, as the
            // Activity Result API requires.
            mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent intent = result.getData();
                // A cancelled picker, or one returning no name, leaves countryLiveData unchanged,
                // so no result is posted.
                if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                    // The COUNTRY_CODE extra fills the Country's mobilePrefix slot, matching the
                    // argument order used in getCountry.
                    Country country = new Country(intent.getStringExtra(CountryActivity.COUNTRY_NAME),
                            intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                            intent.getStringExtra(CountryActivity.COUNTRY_CODE));
                    UCLogUtil.w(TAG, "country = " + country.toString());

                    // setValue fits here because activity results are delivered on the main
                    // thread.
                    countryLiveData.setValue(country);
                }
            });
            // The fragment is the owner, so values are delivered only while it is started. A value
            // set earlier is delivered once it becomes active.
            countryLiveData.observe(this, country -> setFragmentResult(country));
        }

        @Override
        public void onResume() {
            super.onResume();

            // Runs at most once per fragment instance. When both flags are true, the area lookup
            // wins and the picker is not opened.
            if (!isLaunch) {
                isLaunch = true;
                if (isGetCountryByArea) {
                    getCountry();
                } else if (isOpenListPage) {
                    startSelectCountryCodePage();
                }
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Keeps the once-only guard across process death and configuration changes.
            outState.putBoolean(IS_LAUNCH_KEY, isLaunch);
        }

    }

}

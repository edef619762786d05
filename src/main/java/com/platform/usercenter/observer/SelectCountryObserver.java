/*
 * Gives a fragment a Country and passes it to the supplied callback, either from CountryActivity's
 * result or from a DefaultCountryLoader lookup, in the same way as SelectCountryH5Observer.
 * Launcher registration happens in onCreate, so the instance must be added as a lifecycle observer
 * before selectCountry(Context) is called. The optional only-show-area-name flag is forwarded to
 * CountryActivity as an intent extra.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.country.ui.CountryActivity;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 选择地区
 * {@link ActivityResultLauncher}
 */
public class SelectCountryObserver implements DefaultLifecycleObserver {
    private static final String TAG = "SelectCountryObserver";
    private final Fragment mTargetFragment;
    private final Callback<Country> mCallback;
    private boolean mIsResume = true;
    /**
     * Sent as the "KEY_EXTRA_ONLY_SHOW_AREA_NAME" extra. It is false unless the three-argument
     * constructor sets it.
     */
    private boolean mIsOnlyShowAreaName = false;
    private ActivityResultLauncher<Intent> mLauncher;

    public SelectCountryObserver(@NonNull Fragment target, @NonNull Callback<Country> callback) {
        mTargetFragment = target;
        mCallback = callback;
    }

    public SelectCountryObserver(@NonNull Fragment target, boolean isOnlyShowAreaName, @NonNull Callback<Country> callback) {
        mIsOnlyShowAreaName = isOnlyShowAreaName;
        mTargetFragment = target;
        mCallback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The launcher is registered on the fragment, so results are delivered within the
        // fragment's lifecycle.
        mLauncher = mTargetFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    UCLogUtil.i(TAG, "onActivityResult");
                    if (result != null) {
                        try {
                            // Any returned data builds a Country, even when some extras are
                            // absent, so its name, language or code may be null.
                            if (result.getData() != null) {
                                Intent intent = result.getData();

                                Country country = new Country(intent.getStringExtra(CountryActivity.COUNTRY_NAME), intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), intent.getStringExtra(CountryActivity.COUNTRY_CODE));
                                // The log shows the ActivityResult object, not the Country that
                                // was built.
                                UCLogUtil.w(TAG, "country = " + result.toString());
                                mCallback.callback(country);
                            }
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mIsResume = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mIsResume = true;
    }

    public void selectCountry(Context context) {
        UCLogUtil.i(TAG, "selectCountry");
        Intent intent = new Intent(context, CountryActivity.class);
        // CountryActivity reads this extra under its literal key; the value comes from
        // mIsOnlyShowAreaName.
        intent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", mIsOnlyShowAreaName);
        mLauncher.launch(intent);
    }

    public void selectCountry(boolean isImei, String netCountry) {
        // When isImei is false, "CN" replaces whatever netCountry the caller passed.
        if (!isImei) {
            netCountry = "CN";
        }
        DefaultCountryLoader.getCountryByArea(netCountry, country -> {
            // While the fragment is paused the resolved country is dropped, and nothing is retried
            // later.
            if (mIsResume) {
                if (country == null) {
                    // A null result falls back to DEFAULT_COUNTRY, so the callback never receives
                    // null here.
                    country = DefaultCountryLoader.DEFAULT_COUNTRY;
                }
                Country countryObj = new Country(country.name, country.language, country.mobilePrefix);

                mCallback.callback(countryObj);
            }
        });
    }
}

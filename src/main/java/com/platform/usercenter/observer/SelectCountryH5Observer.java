/*
 * Gives an activity a Country in one of two ways and passes it to the supplied callback: by
 * starting CountryActivity for a result, or by resolving a region code through
 * DefaultCountryLoader. The instance must be added as a lifecycle observer. Its onCreate registers
 * the result launcher, which selectCountry(Context) needs. onPause and onResume toggle mIsResume,
 * and that flag gates only the loader path.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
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
public class SelectCountryH5Observer implements DefaultLifecycleObserver {
    private static final String TAG = "SelectCountryObserver";
    private final Callback<Country> mCallback;
    private final FragmentActivity mActivity;
    /**
     * Starts as true, so a lookup that completes before the first pause is still delivered.
     */
    private boolean mIsResume = true;
    private ActivityResultLauncher<Intent> mLauncher;

    public SelectCountryH5Observer(@NonNull FragmentActivity target, @NonNull Callback<Country> callback) {
        mActivity = target;
        mCallback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registering in onCreate meets the Activity Result API rule that a launcher must be
        // registered before the activity reaches STARTED.
        mLauncher = mActivity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Intent intent = result.getData();
                    // A result with no data, or with no COUNTRY_NAME extra, is dropped without a
                    // callback. Language and calling code may still be null when a name is
                    // present.
                    if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                        String name = intent.getStringExtra(CountryActivity.COUNTRY_NAME);
                        String language = intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE);
                        String mobilePrefix = intent.getStringExtra(CountryActivity.COUNTRY_CODE);
                        Country country = new Country(name, language, mobilePrefix);
                        UCLogUtil.w(TAG, "country = " + country.toString());
                        mCallback.callback(country);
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
        // mLauncher is null until onCreate has run, so calling this earlier throws a
        // NullPointerException.
        mLauncher.launch(new Intent(context, CountryActivity.class));
    }

    public void selectCountry(boolean isImei, String netCountry) {
        // When isImei is false, the passed netCountry is ignored and "CN" is looked up instead.
        if (!isImei) {
            netCountry = "CN";
        }
        DefaultCountryLoader.getCountryByArea(netCountry, country -> {
            // A result that arrives while paused is discarded and is not replayed on resume.
            if (mIsResume) {
                if (country == null) {
                    // A null from the loader is replaced with DEFAULT_COUNTRY, so a resumed
                    // observer always receives a non-null Country.
                    country = DefaultCountryLoader.DEFAULT_COUNTRY;
                }
                Country countryObj = new Country(country.name, country.language, country.mobilePrefix);

                mCallback.callback(countryObj);
            }
        });
    }
}

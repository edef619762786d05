/*
 * All the work happens in onCreate. It injects the factory when the verify system is initialised,
 * picks one of two view-model queries from the arguments, and watches the result through
 * observeOnce. Every outcome, including a missing factory, goes through answer. answer lets only
 * the first result through, and only while the fragment is attached.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.data.Country
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

import javax.inject.Inject
import javax.inject.Provider

/**
 * The UI-less fragment GetSupportCountryExecutor adds to find the country a page asks for: with
 * getCountryByArea, the supported country whose calling code or language is jsArea; otherwise the
 * country of the device's region. It answers through the fragment result "COUNTRY_CALLBACK_KEY"
 * (the country, code 0; or a code and message).
 */
class SelectCountryH5ContainerFragment : Fragment() {

    @Inject
    @JvmField
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection is skipped when VerifySystemAppInject is not initialised, which leads to the
        // not-initialized answer below.
        if (mFactoryProvider == null && VerifySystemAppInject.mHasInit) {
            VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory().create().inject(this)
        }
        val factory = mFactoryProvider?.get()
        if (factory == null) {
            answer(null, 1, "verify system is not initialized")
            return
        }
        // Scoped to the host activity, so the view model is shared through that activity's store.
        val viewModel = ViewModelProvider(requireActivity(), factory).get(VerifySysBasicViewModel::class.java)
        val args = arguments ?: Bundle()
        // Without arguments the area is empty and the by-area branch is off, since getBoolean
        // defaults to false.
        val area = args.getString("jsArea", "")
        if (args.getBoolean("getCountryByArea")) {
            observeOnce(viewModel.querySupportCountriesList()) { result ->
                val country = result?.supportCountries?.firstOrNull {
                    // Matching ignores case, and the first match in list order wins; e.g. jsArea
                    // "EN" matches a country whose language is "en".
                    area.equals(it.mobilePrefix, true) || area.equals(it.language, true)
                }
                if (country == null) answer(null, 1, "no country for $area") else answer(country, 0, null)
            }
        } else {
            observeOnce(viewModel.queryCountryInfo()) { result ->
                val country = result?.currentCountry ?: result?.countries?.firstOrNull()
                if (country == null) answer(null, 1, "no country") else answer(country, 0, null)
            }
        }
    }

    private fun <T> observeOnce(liveData: LiveData<Resource<T>>, onSuccess: (T?) -> Unit) {
        // The fragment is the lifecycle owner; emissions after the first answer are dropped by the
        // answered flag.
        liveData.observe(this) { resource ->
            when (resource?.status) {
                Status.SUCCESS -> onSuccess(resource.data)
                Status.ERROR -> answer(null, resource.code, resource.message)
                else -> {
                }
            }
        }
    }

    private var answered = false

    private fun answer(country: Country?, code: Int, message: String?) {
        // A detached fragment has no parentFragmentManager to use, so results arriving then are
        // dropped.
        if (answered || !isAdded) {
            return
        }
        answered = true
        val result = Bundle()
        result.putParcelable(COUNTRY_CALLBACK_KEY, country)
        result.putInt("code", code)
        result.putString("message", message)
        // The bundle goes to whatever listener the parent fragment manager holds for this key;
        // country is null on failure.
        parentFragmentManager.setFragmentResult(COUNTRY_CALLBACK_KEY, result)
    }

    companion object {
        private const val COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY"
    }
}

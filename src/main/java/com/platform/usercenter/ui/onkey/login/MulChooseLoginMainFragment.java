/*
 * Hosts the choice between login flows and decides which one to start once two asynchronous
 * results are in. The one-key login result from SessionViewModel and the component config query
 * are merged through a MediatorLiveData into ComponentAndOneKeyData. Its observer then either
 * requests full login, launches OneKeyDispatchObserver, or finishes the activity. Separately,
 * "half_dispatch" fragment results and the shared OneKeyViewModel's close and dispatch LiveData
 * drive navigation. Back presses feed the same close path. onCreate must assign the
 * activity-scoped view models before the listeners are registered, and the injected fields must be
 * set before onCreate runs.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.ac.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.observer.OneKeyDispatchObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.ComponentAndOneKeyData;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;
import javax.inject.Named;

// 二选一登陆父
public class MulChooseLoginMainFragment extends BaseInjectFragment {

    private final static String TAG = MulChooseLoginMainFragment.class.getSimpleName();
    /**
     * 是否是个人信息页面请求的二选一
     */
    public static final String IS_FROM_USERINFO = "is_from_userinfo";

    /**
     * Latest result of the component config query. It stays null until that source first emits, so
     * a combined value built before then carries null for it.
     */
    private Boolean componentSuccess;
    /**
     * Latest one-key login result from the session view model, null until it first emits. The
     * config callback reads it when it builds the combined value.
     */
    private Boolean oneKeySuccess;

    @Inject
    @Named("is_red")
    boolean isRed;

    @Inject
    IAccountProvider mAccountProvider;

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;
    /**
     * Activity-scoped and assigned in onCreate. The back-press callback and the observers read it,
     * so none of them can work before onCreate has run.
     */
    private OneKeyViewModel mOneKeyViewModel;
    private OneKeyDispatchObserver mDispatchObserver;
    private ComponentConfigViewModel mComponentConfigViewModel;

    /**
     * Must run after mOneKeyViewModel is assigned, because it observes that view model's LiveData.
     * All three registrations are bound to this fragment's lifecycle.
     */
    private void addHalfDispatchListener() {
        getParentFragmentManager().setFragmentResultListener("half_dispatch", this, (requestKey, bundle) -> {
            // With is_new_half true, the page is picked by ui_type. A missing ui_type becomes an
            // empty string and, like any type other than biometric_login, goes to the half login
            // action as its argument.
            if (bundle.getBoolean("is_new_half", false)) {
                String uiType = bundle.getString("ui_type", "");
                /* 新半屏跳转页面 */
                if (TextUtils.equals(uiType, "biometric_login")) {
                    findNavController().navigate(R.id.action_fragment_mul_login_main_to_fragment_biometric_login);
                } else {
                    MulChooseLoginMainFragmentDirections.ActionFragmentOnekeyHalfLogin actionFragmentOnekeyHalfLogin = MulChooseLoginMainFragmentDirections.actionFragmentOnekeyHalfLogin(uiType);
                    findNavController().navigate(actionFragmentOnekeyHalfLogin);
                }
            } else {
                /* 原来半屏到全屏的逻辑 */
                findNavController().navigate(R.id.action_fragment_choose_login);
            }
        });
        // True closes the whole activity, while false only pops the back stack. The cancel
        // broadcast and the package clearing are skipped when the activity's intent has
        // IS_FROM_USERINFO set. A null intent counts as not coming from user info.
        mOneKeyViewModel.mClose.observe(this, close -> {
            Intent intent = requireActivity().getIntent();
            boolean isFromUserinfo = false;
            if (intent != null) {
                isFromUserinfo = intent.getBooleanExtra(IS_FROM_USERINFO, false);
            }
            if (close) {
                if (!isFromUserinfo) {
                    SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                    GlobalReqPackageManager.getInstance().clearReqPackage();
                }
                requireActivity().finish();
            } else {
                findNavController().popBackStack();
            }
        });
        // Each emitted value is passed straight to navigate as an action or destination id.
        mOneKeyViewModel.mDispatch.observe(this, integer -> findNavController().navigate(integer));
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Routes back presses into mClose with true, so they take the close path above, including
        // the cancel broadcast. The callback is removed along with this fragment's lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        MulChooseLoginMainFragment.this.mOneKeyViewModel.mClose.setValue(true);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCLogUtil.i(TAG, "onCreate");
        // The view models come from the activity's store, so other fragments of the same activity
        // share these instances and their LiveData.
        SessionViewModel sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        int dualSimSingleStandby = DoubleSimCardHelper.initIsDoubleTelephone(requireContext());
        // The last argument is the negation of the account provider's onlyHalfLogin flag.
        mDispatchObserver = new OneKeyDispatchObserver(this, mFactory, dualSimSingleStandby, mIsExp, mHasWesternEurope, isRed, !mAccountProvider.extra().onlyHalfLogin);
        addHalfDispatchListener();
        // Each source stores its own flag and then re-emits the pair. The observer therefore sees
        // a fresh pair whenever either result changes.
        MediatorLiveData<ComponentAndOneKeyData> componentAndOneKeyDataMediatorLiveData = new MediatorLiveData<>();
        componentAndOneKeyDataMediatorLiveData.addSource(sessionViewModel.mStartOneKeyLogin, isSuccess -> {

            oneKeySuccess = isSuccess;
            componentAndOneKeyDataMediatorLiveData.setValue(new ComponentAndOneKeyData(componentSuccess, isSuccess));
        });
        // Every finished outcome sets componentSuccess to true, so the config query never blocks
        // the flow. Success with data loads the server config, while success with null data and an
        // error both load the local config. A loading status only logs.
        componentAndOneKeyDataMediatorLiveData.addSource(mComponentConfigViewModel.queryComponentConfig(), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                UCLogUtil.i(TAG, "queryComponentConfig success");
                Object data = resource.data;
                if (data == null) {
                    UCLogUtil.i(TAG, "queryComponentConfig success data null");
                    mComponentConfigViewModel.loadByLocal();
                    componentSuccess = true;
                    componentAndOneKeyDataMediatorLiveData.setValue(new ComponentAndOneKeyData(componentSuccess, oneKeySuccess));
                } else {
                    mComponentConfigViewModel.loadByServer((ComponentConfigData.Response) data);
                    componentSuccess = true;
                    componentAndOneKeyDataMediatorLiveData.setValue(new ComponentAndOneKeyData(componentSuccess, oneKeySuccess));
                }
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "queryComponentConfig error = " + resource.code + ",message=" + resource.message);
                //请求错误返回，
                mComponentConfigViewModel.loadByLocal();
                componentSuccess = true;
                componentAndOneKeyDataMediatorLiveData.setValue(new ComponentAndOneKeyData(componentSuccess, oneKeySuccess));
            }
            if (Resource.isLoading(resource.status)) {
                UCLogUtil.i(TAG, "queryComponentConfig isLoading");
            }
        });
        componentAndOneKeyDataMediatorLiveData.observe(this, new Observer<ComponentAndOneKeyData>() {
            @Override
            public void onChanged(ComponentAndOneKeyData componentAndOneKeyData) {
                UCLogUtil.i(TAG, "startOneKeyLogin: " + componentAndOneKeyData.getOneKeySuccess() + ",queryComponentConfig =" + componentAndOneKeyData.getComponentSuccess());
                AutoTrace.Companion.get().upload(TechnologyTrace.loginHalfStart("prepareRefreshAccount, showOneKey = " + componentAndOneKeyData.getOneKeySuccess(), TAG));
                // When mIsOpen is set, full login is requested through mFullLogin instead of
                // launching the dispatch observer. A failure finishes the activity, and any other
                // combined state waits for the next emission.
                if (componentAndOneKeyData.isSuccess()) {
                    //直接拉全屏
                    if (mIsOpen) {
                        mOneKeyViewModel.mFullLogin.setValue(true);
                    } else {
                        mDispatchObserver.launch();
                    }
                } else if (componentAndOneKeyData.isFailure()) {
                    requireActivity().finish();

                }
            }
        });
    }

}

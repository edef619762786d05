/*
 * Shows the signed-in user's third-party account bindings as a list and lets each row be bound or
 * unbound. init gets a secondary token from the account core provider, takes the bind list from
 * the activity-scoped ThirdAccountViewModel, prunes it and builds the RecyclerView. A tap stores
 * the row's type in the static AuthorizeConstants current type. It then either confirms and
 * unbinds through the view model, or logs in through the third-party login provider and passes the
 * access token to ThirdLoginViewModel.bind. The result observers flip the matching row, filter
 * again and refresh the adapter, and one bind error code hands off to ThirdChangeBindFragment.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.account.LoginSafeTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.third.adapter.BindListAdapter;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.DoubleClickHelper;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AcThirdFoldScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThirdAccountListFragment extends BaseThirdFragment {
    private static final String TAG = "ThirdAccountListFragment";
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Replaced in init by the view model's list value, so the adapter, the click handler and
     * filterDisableApp all work on that same list object, and removals change it in place.
     */
    private List<ThirdAccountBindInfo> bindInfoList = new ArrayList<>();
    private BindListAdapter adapter;
    private LinearLayout mContainer;
    /**
     * Set only when the provider returns a non-null token; it is the token carried by both the
     * unbind and the bind requests.
     */
    private String userToken;
    /**
     * The two package names are checked with OutsideApk and paired with the two type names below,
     * which are matched exactly and case-sensitively by TextUtils.equals, unlike the
     * case-insensitive matching used elsewhere.
     */
    private static final String PKG_NAME_WX = "com.tencent.mm";
    private static final String PKG_NAME_PENGUIN = "com.tencent.mobileqq";
    private static final String THIRD_APP_NAME_WX = "wechat";
    private static final String THIRD_APP_NAME_PENGUIN = "qq";
    private IThirdPartyLoginProvider mThirdPartyLoginProvider;

    private String eventIdLoginSafe() {
        // Compares the static current type case-insensitively against four constants; any other
        // value, including the LN type, falls through to the same event id as the GG branch.
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            return "facebook_bind";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_GG)) {
            return "google_bind";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            return "wechat_bind";
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_PENGUIN)) {
            return "qq_bind";
        }
        return "google_bind";
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_account_list;
    }

    @Override
    protected void init() {
        super.init();
        NearToolbar toolbar = Views.findViewById(mContentView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.third_login_third_account_bingding));
        toolbar.setNavigationOnClickListener(v -> {
            mBaseActivity.onBackPressed();
        });
        // Both view models are scoped to the activity, so the bind list, authorize bean and bind
        // error set here are shared with other fragments of that activity; the same factory
        // creates both.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main").navigation();
        // This local shadows the field. With no token the activity is finished and the list is
        // never built, but the method does not return, so the login provider is still fetched
        // below.
        String userToken = accountCoreProvider.getSecondaryToken(requireContext());
        if (userToken != null) {
            this.userToken = userToken;
            bindInfoList = viewModel.getBindInfoList().getValue();
            // Filtering runs before initRv, so the adapter never shows the pruned rows.
            filterDisableApp(requireActivity(), bindInfoList);
            initRv();
        } else {
            UCLogUtil.e(TAG, "third data is null");
            requireActivity().finish();
        }
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
    }

    private void initRv() {


        mContainer = mContentView.findViewById(R.id.parent_container);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycleAuthorizeManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BindListAdapter(bindInfoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BindListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewId) {


                // Drops rapid repeated taps so a second dialog or login flow is not started.
                if (DoubleClickHelper.isDouble()) {
                    return;
                }

                // Both button variants take the same path. The position indexes bindInfoList, the
                // same list the adapter holds, so positions stay aligned while every change is
                // followed by notifyDataSetChanged.
                if (viewId == R.id.btnAuthorize_dark) {

                    ThirdAccountBindInfo bindInfo = bindInfoList.get(position);
                    boolean isBind = bindInfoList.get(position).bind;
                    ThirdAccountListFragment.this.processAuthorize(isBind, bindInfo);

                } else if (viewId == R.id.btnAuthorize_light) {

                    ThirdAccountBindInfo bindInfo = bindInfoList.get(position);
                    boolean isBind = bindInfoList.get(position).bind;
                    ThirdAccountListFragment.this.processAuthorize(isBind, bindInfo);

                }

            }
        });

        // Side padding is applied only when AcThirdFoldScreenUtils reports a changed layout width;
        // onConfigurationChanged recomputes it later.
        if (AcThirdFoldScreenUtils.isChangeLayoutWidth(requireContext())){
            int padding = (int) (requireContext().getResources().getDimension(R.dimen.ac_third_left_right_padding));
            mContainer.setPadding(padding,0,padding,0);
        }
    }

    private void processAuthorize(boolean isBind, ThirdAccountBindInfo bindInfo) {
        // Must run first. eventIdLoginSafe, unbindObserver (which builds its refresh key from this
        // value) and updateUI all read it later, so the callbacks act on the tapped row's type.
        AuthorizeConstants.setAuthorizeCurrent(bindInfo.type);
        //unbind
        if (isBind) {
            // The trace is uploaded before the dialog, so it is recorded even if the user then
            // cancels.
            AutoTrace.Companion.get().upload(LoginSafeTrace.unbindBtn(eventIdLoginSafe()));
            // Unbind third-party accounts
            new NearAlertDialogBuilder(mBaseActivity, R.style.NearAlertDialog_Bottom)
                    .setMessage(String.format(getString(R.string.third_login_whether_unbind_content), bindInfo.thirdPlatformName))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        AutoTrace.Companion.get().upload(LoginSafeTrace.cancelDialogBtn(eventIdLoginSafe()));
                        dialog.dismiss();
                    })
                    .setNeutralButton(R.string.third_login_unbind, (dialog, which) -> {
                        // The request carries the stored token and the row type. Its result
                        // reaches unbindObserver, bound to the fragment's own lifecycle.
                        dialog.dismiss();
                        AccountListUnBindParam param = new AccountListUnBindParam(this.userToken, bindInfo.type);
                        viewModel.unbind(param).observe(this, this.unbindObserver);
                    }).create().show();
        } else {
            AutoTrace.Companion.get().upload(LoginSafeTrace.bindBtn(eventIdLoginSafe()));
            //bind
            ThirdType thirdType = null;
            String type = bindInfo.type;
            if (AuthorizeConstants.AUTHORIZE_WX.equalsIgnoreCase(type)) {
                thirdType = (ThirdType.WEI_XIN);
            } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(type)) {
                AuthorizeConstants.setCurrentRequestcode(11101);
                thirdType = (ThirdType.KOU_KOU);
            } else if (AuthorizeConstants.AUTHORIZE_GG.equalsIgnoreCase(type)) {
                AuthorizeConstants.setCurrentRequestcode(1003);
                thirdType = (ThirdType.GG);
            } else if (AuthorizeConstants.AUTHORIZE_FB.equalsIgnoreCase(type)) {
                AuthorizeConstants.setCurrentRequestcode(64206);
                thirdType = (ThirdType.FB);
            } else if (AuthorizeConstants.AUTHORIZE_LN.equalsIgnoreCase(type)) {
                AuthorizeConstants.setCurrentRequestcode(1005);
                thirdType = (ThirdType.LN);
            }
            // Runs for every bind tap, whether or not a ThirdType was found.
            ThirdConstant.initThirdPartyName(getContext());
            if (thirdType != null) {
                try {
                    // Logout is requested before login for the same type, and its results go to
                    // thirdLogout, which ignores them. Both calls share one try, so an exception
                    // from logout skips login and is only logged.
                    mThirdPartyLoginProvider.logout(requireActivity(), thirdType)
                            .observe(this, thirdLogout);
                    mThirdPartyLoginProvider.login(requireActivity(), thirdType)
                            .observe(this, thirdLogin);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Unbind third-party accounts Observer
     */
    private final Observer<Resource<CoreResponseAndError<String, String>>> unbindObserver = (resource) -> {
        Status status = resource.status;

        // Emissions with null data are ignored, and only a success status is handled. Inside it,
        // the payload's success flag and error pick between refreshing the list, a server error
        // toast and a generic network error toast.
        if (resource.data == null) {
            return;
        }
        if (Resource.isSuccessed(status)) {
            if (resource.data.success) {
                AutoTrace.Companion.get().upload(LoginSafeTrace.unbindDialogBtn("success", eventIdLoginSafe()));
                CustomToast.showToast(BaseApp.mContext, resource.data.data);
                // Only the type is set on this new object, so refresBindList copies whatever
                // nickname it holds into the matching row while flipping its bind flag.
                ThirdAccountBindInfo bindInfo = new ThirdAccountBindInfo();
                bindInfo.type = AuthorizeConstants.AUTHORIZE_CURRENT;
                refresBindList(bindInfo);
                CustomToast.showToast(BaseApp.mContext, mBaseActivity.getString(R.string.third_login_binding_success));
            } else if (resource.data.error != null) {
                // The trace label joins the error code and message with no separator.
                AutoTrace.Companion.get().upload(LoginSafeTrace.unbindDialogBtn(resource.data.error.code + resource.data.error.message, eventIdLoginSafe()));
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            } else {
                mBaseActivity.showNetErrorToast();
                AutoTrace.Companion.get().upload(LoginSafeTrace.unbindDialogBtn("fail", eventIdLoginSafe()));
            }
        }
    };

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike initRv, this branch also resets padding to zero, so the container follows width
        // changes in both directions.
        if (AcThirdFoldScreenUtils.isChangeLayoutWidth(requireContext())) {
            int padding = (int) (requireContext().getResources().getDimension(R.dimen.ac_third_left_right_padding));
            mContainer.setPadding(padding, 0, padding, 0);
        } else {
            mContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * binding
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        // Callbacks that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // Progress is hidden on every emission that gets past the activity check, before the
        // status is examined.
        viewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        if (Resource.isSuccessed(resource.status)) {
            Context context = BaseApp.mContext;
            CustomToast.showToast(context, context.getResources().getString(R.string.third_bind_success));
            final BindBean.Response response = resource.data;
            // The list refresh is posted through a Handler on the current thread's looper, so it
            // runs after the current dispatch instead of inside it.
            new Handler().post(() -> refresBindList(response));
        } else if (Resource.isError(resource.status)) {
            // An error with no payload shows the generic network toast; an error with a payload
            // but another code shows the server code and message.
            if (resource.data == null) {
                mBaseActivity.showNetErrorToast();
            } else if (resource.code == 1111012) {
                //Binding conflict
                BindBean.ErrorData errorData = resource.data.getErrorData();
                // For this error code, the conflict details are copied field by field into the
                // view model's ErrorData. The workflow is set to 401 and ThirdChangeBindFragment
                // replaces this screen. This depends on resource.data carrying getErrorData.
                ErrorData errorData1 = new ErrorData();
                errorData1.userId = errorData.userId;
                errorData1.userName = errorData.userName;
                errorData1.avatarUrl = errorData.avatarUrl;
                errorData1.thirdPartyType = errorData.thirdPartyType;
                errorData1.thirdPartyName = errorData.thirdPartyName;
                errorData1.thirdPartyPicUrl = errorData.thirdPartyPicUrl;
                errorData1.mobile = errorData.mobile;
                errorData1.email = errorData.email;
                errorData1.countryCallingCode = errorData.countryCallingCode;
                viewModel.setBindLoginError(errorData1);
                ThirdConstant.setCurWorkflow(401);
                switchFragment(new ThirdChangeBindFragment());
            } else {
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.code, resource.message);
            }
        }
    };

    private Observer<Resource<ThirdPartyBean>> thirdLogout = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
        }
    };

    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
            // Success needs a non-null payload. Its authorized bean is stored in the view model
            // and then sent to bind. Error and cancel only hide progress, and the error toast is
            // shown only while the fragment is added.
            if (Resource.isSuccessed(resource.status) && (resource.data) != null) {
                AuthorizedBean firstSuccessBean = resource.data.getAuthorizedBean();
                viewModel.setAuthorizeBean(firstSuccessBean);
                updateUI(firstSuccessBean);

            } else if (Resource.isError(resource.status)) {
                UCLogUtil.d(resource.message + "");
                if (isAdded()) {
                    CustomToast.showToast(requireContext(), R.string.ac_ui_login_fail);
                }
                viewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
            } else if (Resource.isCanceled(resource.status)) {

                UCLogUtil.d("ThirdAccountListFragment auth cancel");
                viewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
            }
        }
    };

    private void updateUI(AuthorizedBean firstSuccessBean) {
        // Returns without resetting progress when there is no bean or no activity.
        if (firstSuccessBean == null || mBaseActivity == null) {
            return;
        }
        AuthorizeConstants.setAuthorizeToken(firstSuccessBean.getAccessToken());
        // The bind type comes from AUTHORIZE_CURRENT, set in processAuthorize. The observer is
        // tied to the view lifecycle, so it is removed when the view is destroyed.
        mThirdLoginViewModel.bind(userToken, firstSuccessBean.getAccessToken(), AuthorizeConstants.AUTHORIZE_CURRENT, firstSuccessBean.getId(), "false")
                .observe(getViewLifecycleOwner(), mBindObserver);
    }

    /**
     * Update bindData
     */
    private void refresBindList(BindBean.Response data) {
        // Only the first row whose type matches case-insensitively is changed. Its flag is
        // toggled, not set, so a row with bind=false becomes true after a bind success. Its
        // nickname is overwritten with the response's.
        for (ThirdAccountBindInfo bindInfo : bindInfoList) {
            if (bindInfo.type.equalsIgnoreCase(data.type)) {
                bindInfo.bind = !bindInfo.bind;
                bindInfo.nickname = data.nickname;
                break;
            }
        }
        //对于未安装第三方APP 不进行历史绑定的 需要过滤掉
        filterDisableApp(requireActivity(),bindInfoList);
        // A full refresh is used because a row may be both changed and removed in one pass.
        adapter.notifyDataSetChanged();
    }

    private void refresBindList(ThirdAccountBindInfo data) {
        for (ThirdAccountBindInfo bindInfo : bindInfoList) {
            if (bindInfo.type.equalsIgnoreCase(data.type)) {
                bindInfo.bind = !bindInfo.bind;
                bindInfo.nickname = data.nickname;
                break;
            }
        }
        //对于未安装第三方APP 不进行历史绑定的 需要过滤掉
        filterDisableApp(requireActivity(),bindInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 过滤未安装微信/QQ   且未绑定的 的数据
     */
    public void filterDisableApp(Context context, List<ThirdAccountBindInfo> bindInfoList) {
        // A null list is ignored. Rows of other types are never removed.
        if (bindInfoList == null) {
            return;
        }
        // Removal goes through the iterator, because removing from the list inside a for-each
        // would throw ConcurrentModificationException. This changes the caller's list in place.
        Iterator<ThirdAccountBindInfo> iterator = bindInfoList.iterator();
        while (iterator.hasNext()) {
            ThirdAccountBindInfo info = iterator.next();
            if (TextUtils.equals(THIRD_APP_NAME_PENGUIN, info.type)) {
                // A matched row is kept if it is bound or its package is enabled; otherwise it is
                // removed. For example, an unbound row of this type is dropped while that package
                // is disabled.
                if (info.bind || OutsideApk.isEnabled(context, PKG_NAME_PENGUIN)) {
                    continue;
                }
                iterator.remove();
            } else if (TextUtils.equals(THIRD_APP_NAME_WX, info.type)) {
                if (info.bind || OutsideApk.isEnabled(context, PKG_NAME_WX)) {
                    continue;
                }
                iterator.remove();
            }
        }
    }
}

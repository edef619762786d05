/*
 * Drives the re-sign-in flow after a login becomes invalid. launch shows a dialog, and its confirm
 * button checks the find-phone feature through IFindPhone. If find-phone is bound and enabled, a
 * ticket is fetched from RefreshTokenViewModel and find-phone is asked to close with it. Each
 * outcome is uploaded as a trace and posted to the parent fragment manager under KICK_OUT_RESULT
 * as one of the KickOutStatus strings. Some errors show the dialog again so the user can retry.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.diff.api.IFindPhone;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.R;
import com.platform.usercenter.diff.com.TechnologyTrace;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

public class KickOutObserver {
    private static final String TAG = "KickOutObserver,";


    private final Fragment mTargetFragment;
    private final IFindPhone mFindPhone;
    private final boolean mIsOpenSdk;


    public static final String KICK_OUT_RESULT = "kick_out_result";
    public static final String KICK_OUT_SUCCESS = "kick_out_success";
    public static final String KICK_OUT_FAIL = "kick_out_fail";
    public static final String KICK_OUT_ING = "kick_out_ing";
    /**
     * 没有被踢出
     */
    private static final int NOT_KICK_OUT = 15010;

    /**
     * 异常
     */
    private static final int OPEN_SDK_ERROR = -100001;

    /**
     * Limits dispatch's argument, at lint level, to the three status strings a KICK_OUT_RESULT
     * listener can receive.
     */
    @StringDef({KICK_OUT_SUCCESS, KICK_OUT_FAIL, KICK_OUT_ING})
    public @interface KickOutStatus {

    }


    /**
     * Built by launch and shown again on ticket errors and close failures, so the later steps rely
     * on launch having created it.
     */
    private AlertDialog resignInDialogForKickOut;


    /**
     * The find-phone component is bound to the fragment's lifecycle. A failed provider lookup is
     * logged and rethrown as RuntimeException, so construction either fully succeeds or throws.
     */
    public KickOutObserver(@NonNull Fragment fragment) {
        mTargetFragment = fragment;
        try {
            IDiffProvider provider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            mFindPhone = provider.getFindPhone(fragment.getLifecycle());
            mIsOpenSdk = provider.isOpenSdk();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
            throw new RuntimeException(e.getMessage());
        }

    }

    /**
     * Every status takes both paths: a trace upload and a fragment result whose bundle carries the
     * status string under the same key as the request.
     */
    private void dispatch(@KickOutStatus String status) {

        AutoTrace.Companion.get().upload(TechnologyTrace.kickOut(status));

        Bundle bundle = new Bundle();
        bundle.putString(KICK_OUT_RESULT, status);
        mTargetFragment.getParentFragmentManager().setFragmentResult(KICK_OUT_RESULT, bundle);
    }


    /**
     * In the open-sdk build, success is reported at once without contacting find-phone. Otherwise
     * the bind result decides the next step, and loading emissions are ignored.
     */
    private void checkFpStatus(@NonNull RefreshTokenViewModel viewModel) {
        //如果是open-sdk版本 提示踢出
        if (mIsOpenSdk) {
            UCLogUtil.w(TAG, "is open sdk");
            dispatch(KICK_OUT_SUCCESS);
            return;
        }

        mFindPhone.bind().observe(mTargetFragment, bindMobileRegisterResource -> {

            if (Resource.isSuccessed(bindMobileRegisterResource.status) && bindMobileRegisterResource.data != null) {
                doBindSuccess(viewModel, bindMobileRegisterResource);
                return;
            }

            if (Resource.isError(bindMobileRegisterResource.status)) {
                // An error without data leaves -1. Only the value 2 maps to success, so -1 or any
                // other value dispatches KICK_OUT_FAIL.
                int status = -1;
                if (bindMobileRegisterResource.data != null) {
                    status = bindMobileRegisterResource.data;
                }
                UCLogUtil.w(TAG, "fp is connect fail, not install fp = " + status);
                if (status == 2) {
                    dispatch(KICK_OUT_SUCCESS);
                } else {
                    dispatch(KICK_OUT_FAIL);
                }
                return;
            }


        });

    }

    /**
     * The caller checked that data is non-null, so unboxing here is safe. A value of 1 leads to
     * fetching a ticket, and any other value reports success directly.
     */
    private void doBindSuccess(@NonNull RefreshTokenViewModel viewModel, Resource<Integer> bindMobileRegisterResource) {
        //fp是否开启
        if (bindMobileRegisterResource.data == 1) {
            //fp开启
            viewModel.getTicket().observe(mTargetFragment, getTicketResultResource -> {
                // A listener can receive several statuses in a row, for example KICK_OUT_ING while
                // the ticket loads and then KICK_OUT_SUCCESS after closePhone.
                if (Resource.isLoading(getTicketResultResource.status)) {
                    dispatch(KICK_OUT_ING);
                    return;
                }

                if (Resource.isSuccessed(getTicketResultResource.status) && getTicketResultResource.data != null) {
                    UCLogUtil.w("rf_dispatch", TAG + "fp is closing");
                    closePhone(getTicketResultResource.data.ticketNo);
                    return;
                }

                if (Resource.isError(getTicketResultResource.status)) {
                    // Code 15010 ends the flow with KICK_OUT_FAIL. Any other error re-shows the
                    // dialog, and confirming it restarts checkFpStatus with the same view model.
                    if (NOT_KICK_OUT == getTicketResultResource.code) {
                        UCLogUtil.i("rf_dispatch", TAG + "kick_out code 15010");
                        dispatch(KICK_OUT_FAIL);
                    } else {
                        resignInDialogForKickOut.show();
                    }
                }

            });

        } else {
            //fp未开启
            UCLogUtil.i("rf_dispatch", TAG + "fp is not open");
            dispatch(KICK_OUT_SUCCESS);
        }
    }

    private void closePhone(@NonNull String ticketNo) {
        // A non-empty reply counts as closed. An empty or null reply shows a toast and re-shows
        // the dialog for another attempt.
        mFindPhone.noticeClose(ticketNo).observe(mTargetFragment, s -> {

            if (!TextUtils.isEmpty(s)) {
                UCLogUtil.i("rf_dispatch", TAG + "fp is closed");
                dispatch(KICK_OUT_SUCCESS);
            } else {
                CustomToast.showToast(mTargetFragment.requireContext(), R.string.ac_com_dialog_logout_fail_of_findphone_error);
                resignInDialogForKickOut.show();
            }
        });
    }

    public void launch(@NonNull RefreshTokenViewModel viewModel) {
        UCLogUtil.i("rf_dispatch", TAG + "start");
        // Returning while the dialog is showing keeps repeated calls from stacking dialogs or
        // uploading extra "page" traces.
        if (resignInDialogForKickOut != null && resignInDialogForKickOut.isShowing()) {
            return;
        }
        AutoTrace.Companion.get().upload(TechnologyTrace.kickOut("page"));
        // The confirm action dismisses the dialog first and then starts the find-phone check with
        // the viewModel passed to this launch call.
        resignInDialogForKickOut = DialogCreator.createSupportMessageDialog(
                mTargetFragment.requireActivity(),
                false,
                false,
                null,
                mTargetFragment.getString(R.string.ac_com_login_status_invalid),
                mTargetFragment.getString(R.string.ac_com_resign_for_security),
                mTargetFragment.getString(R.string.ac_ui_i_have_know),
                (dialogInterface, dialogAction) -> {
                    dialogInterface.dismiss();
                    UCLogUtil.i("rf_dispatch", TAG + "resignInDialogForKickOutSubmitClick");
                    //对fp进行操作
                    checkFpStatus(viewModel);

                }, null,
                null,
                null
        );
        resignInDialogForKickOut.show();
    }
}

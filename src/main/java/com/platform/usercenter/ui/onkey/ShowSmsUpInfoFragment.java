/*
 * Shows a non-cancelable alert, titled with the ac_ui_safe_sms_over_limit_today string, and
 * reports the user's choice to the parent FragmentManager as a fragment result. showSmsUpInfo
 * packs a title and URL into the arguments and shows the dialog; the verify button forwards those
 * arguments under VERIFY_CONFIRM_LISTENER_KEY and the cancel button sends an empty bundle under
 * CANCEL_LISTENER_KEY, so the parent needs result listeners for these keys. Creating the dialog
 * and pressing either button each upload a trace event, and the back key closes the whole
 * activity.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyToplimitDialogTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * 校验上限弹框
 */
@VisitPage(pid = "ShowSmsUpInfoFragment")
public class ShowSmsUpInfoFragment extends DialogFragment {

    /**
     * Serves both as the log tag and as the fragment tag passed to show.
     */
    public static final String TAG = ShowSmsUpInfoFragment.class.getSimpleName();
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String URL_KEY = "URL_KEY";
    /**
     * A listener on this key receives the fragment's arguments, i.e. the title and URL given to
     * showSmsUpInfo.
     */
    public static final String VERIFY_CONFIRM_LISTENER_KEY = "VERIFY_CONFIRM_LISTENER_KEY";

    /**
     * A listener on this key receives Bundle.EMPTY.
     */
    public static final String CANCEL_LISTENER_KEY = "CANCEL_LISTENER_KEY";

    public static void showSmsUpInfo(FragmentManager manager, String url, String title) {
        ShowSmsUpInfoFragment fragment = new ShowSmsUpInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ShowSmsUpInfoFragment.TITLE_KEY, title);
        bundle.putString(ShowSmsUpInfoFragment.URL_KEY, url);
        fragment.setArguments(bundle);
        // Results are later sent through getParentFragmentManager(), which is the manager passed
        // here, so listeners must be registered on it.
        fragment.show(manager, TAG);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getString(R.string.ac_ui_safe_sms_over_limit_today);

        // setCancelable(false) together with setCanceledOnTouchOutside(false) below leaves the two
        // buttons and the back key as the only ways to leave the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_safe_verification_validate, (dialogInterface, which) -> {
                    // Dismisses first, then uploads the trace and forwards the original arguments
                    // so the listener gets the URL and title.
                    dialogInterface.dismiss();
                    AutoTrace.Companion.get().upload(VerifyToplimitDialogTrace.verifyBtn());
                    getParentFragmentManager().setFragmentResult(VERIFY_CONFIRM_LISTENER_KEY, getArguments());
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    AutoTrace.Companion.get().upload(VerifyToplimitDialogTrace.cancelBtn());
                    getParentFragmentManager().setFragmentResult(CANCEL_LISTENER_KEY, Bundle.EMPTY);
                });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // Back is acted on only at key-up and consumed there; it finishes the host activity
        // instead of just the dialog and sends no fragment result, while other events return false
        // and are handled as usual.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
                return true;
            }
            return false;
        });
        AutoTrace.Companion.get().upload(VerifyToplimitDialogTrace.page());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreateView");
        // Dimming is set on the host activity's window rather than the dialog's: dimAmount 0.4
        // plus FLAG_DIM_BEHIND.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard on every resume, including after returning from another screen.
        KeyboardUtils.hideSoftInput(requireActivity());
    }
}

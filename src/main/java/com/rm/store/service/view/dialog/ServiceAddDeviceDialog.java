/*
 * Shows a cancelable dialog where the user types a code, sends it to a presenter on confirm, and
 * reflects the result in the input box. The constructor registers a new presenter as a lifecycle
 * observer of the owner activity. mPresent is only assigned through setPresenter, and the confirm
 * button calls through it. The presenter's results arrive through showLoadingView, showErrorView
 * and showSuccessView. These toggle a loading overlay and move the input between a grey border and
 * a red error border with tip text, tracked by mIsSearchError.
 */
package com.rm.store.service.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.service.contract.ServiceAddDeviceContract;
import com.rm.store.service.present.ServiceAddDevicePresent;

public class ServiceAddDeviceDialog extends InsetsDialog implements ServiceAddDeviceContract.View {

    private LoadBaseView mBaseView;

    private LinearLayout mInputLl;
    private EditText mImeiCodeEt;
    private ImageView mImeiClearIv;
    private TextView mInputTipTv;

    private CommonSingleListener<Void> mListener;

    private ServiceAddDevicePresent mPresent;

    /**
     * True from showErrorView until the next text change, which restyles the box once and clears
     * it.
     */
    private boolean mIsSearchError;

    public ServiceAddDeviceDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(new ServiceAddDevicePresent(this));
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public android.view.View initView() {
        android.view.View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_service_add_deivce, null, false);
        TextView titleTv = view.findViewById(R.id.tv_title);
        titleTv.getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        // Sends the raw field text, possibly empty, without trimming or checking it here.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> mPresent.addDeviceGetDUID(mImeiCodeEt.getText().toString()));

        mInputLl = view.findViewById(R.id.ll_input);
        mImeiCodeEt = view.findViewById(R.id.et_imei_code);
        mImeiClearIv = view.findViewById(R.id.iv_imei_clear);
        mInputTipTv = view.findViewById(R.id.tv_input_tip);

        mInputTipTv.setVisibility(android.view.View.GONE);
        mImeiCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s == null ? 0 : s.length();
                mImeiClearIv.setVisibility(length > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
                // Only the first edit after an error restyles the box. Typing a character (length
                // 1) restores the grey border and hides the tip, while an edit that leaves the box
                // empty keeps the red border and the tip visible. Either way the flag is cleared,
                // so later edits leave the styling alone.
                if (mIsSearchError) {
                    mInputLl.setBackgroundResource(length > 0 ? R.drawable.store_common_radius8_white_stroke_e2e2e2 : R.drawable.store_common_radius8_white_stroke_fe122f);
                    mInputTipTv.setVisibility(length > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                    mIsSearchError = false;
                }
            }
        });

        mImeiClearIv.setOnClickListener(v -> {
            // setText fires afterTextChanged synchronously. If an error was showing, the watcher
            // sets the red border and a visible tip for length 0, and the two lines after this one
            // then put the border back to grey and hide the tip.
            mImeiCodeEt.setText("");
            mInputLl.setBackgroundResource(R.drawable.store_common_radius8_white_stroke_e2e2e2);
            mInputTipTv.setVisibility(android.view.View.GONE);
        });

        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getContext().getResources().getColor(com.lanmenix.base.R.color.transparent));
        return view;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (ServiceAddDevicePresent) present;
    }

    public void setSuccessListener(CommonSingleListener<Void> listener) {
        mListener = listener;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(android.view.View.VISIBLE);
        // LOADING is used while loading, and SUCCESS is set before the view is hidden again.
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(String error) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(android.view.View.GONE);

        // Setting the flag lets the text watcher undo this red styling on the next edit. The same
        // message goes both to the inline tip and to a toast.
        mIsSearchError = true;
        mInputLl.setBackgroundResource(R.drawable.store_common_radius8_white_stroke_fe122f);
        mInputTipTv.setVisibility(android.view.View.VISIBLE);
        mInputTipTv.setText(error);
        ToastUtil.showToast(error);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(android.view.View.GONE);

        // On success the dialog only closes itself when a listener was registered through
        // setSuccessListener; without one the overlay hides but the dialog stays open.
        if (mListener != null) {
            mListener.change(null);
            cancel();
        }
    }
}

/*
 * Shows a dialog that either offers a choice between return and exchange or shows the matching
 * policy page in a web view, with an agree-then-confirm step. showDialog records the apply flag
 * and mode, then updateViews switches between the option panel and the policy panel; the option
 * buttons switch to a policy mode without closing the dialog. Confirming only works after the
 * already-read toggle is selected, and the listener learns which mode was confirmed before the
 * dialog is cancelled.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;

/**
 * Dialog for choosing between return and exchange and confirming the policy.
 */
public class ReturnOrExchangeDialog extends BaseDialog2 {

    public interface ReturnOrExchangeListener{
        void onExchangeConfirmed();

        void onReturnConfirmed();
    }

    private RelativeLayout returnExchangeLayout;
    private ConstraintLayout optionLayout;
    private TextView titleView;
    private RmStoreWebView contentWeb;
    private ImageView agreeCheck;
    private TextView confirmButton;
    private LinearLayout alreadyReadLayout;
    private View bottomView;
    /**
     * When true the dialog only informs: the already-read row and confirm button are hidden and a
     * bottom view is shown in their place.
     */
    private boolean isApply;

    /**
     * MODE_OPTION shows the choice panel; the other two modes show a policy page, each with its
     * own title and URL.
     */
    public static final int MODE_OPTION = 0;
    public static final int MODE_RETURN = 1;
    public static final int MODE_EXCHANGE = 2;
    private int mode = MODE_OPTION;

    private ReturnOrExchangeListener listener;

    public ReturnOrExchangeDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    /**
     * Each call reloads the web page for a policy mode, so moving from return to exchange replaces
     * the page. A mode outside the three constants leaves both panels as they were, but the
     * isApply visibility is still applied.
     */
    private void updateViews(){
        if (mode == MODE_OPTION) {
            optionLayout.setVisibility(View.VISIBLE);
            returnExchangeLayout.setVisibility(View.GONE);
        } else if (mode == MODE_RETURN) {
            optionLayout.setVisibility(View.GONE);
            returnExchangeLayout.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getResources().getString(R.string.store_apply_for_return));
            contentWeb.loadUrl(StoreUrlConfig.getInstance().getOrderReturnUrl());
        } else if (mode == MODE_EXCHANGE) {
            optionLayout.setVisibility(View.GONE);
            returnExchangeLayout.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getResources().getString(R.string.store_apply_for_exchange));
            contentWeb.loadUrl(StoreUrlConfig.getInstance().getOrderExchangeUrl());
        }
        alreadyReadLayout.setVisibility(isApply ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(isApply ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(isApply ? View.VISIBLE : View.GONE);
    }

    public void setListener(ReturnOrExchangeListener listener){
        this.listener=listener;
    }

    /**
     * Both fields are set before updateViews, so the panels already match the new mode when show
     * runs.
     */
    public void showDialog(boolean isApply,int mode){
        this.isApply=isApply;
        this.mode = mode;
        updateViews();
        show();
    }

    @Override
    public View initView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_return_or_exchange, null, false);

        v.findViewById(R.id.iv_return_or_exchange_close).setOnClickListener(l -> {
            cancel();
        });
        v.findViewById(R.id.iv_option_close).setOnClickListener(l->{
            cancel();
        });

        returnExchangeLayout = v.findViewById(R.id.ll_return_or_exchange);
        optionLayout = v.findViewById(R.id.ll_option);

        v.findViewById(R.id.tv_apply_return).setOnClickListener(l -> {
            mode = MODE_RETURN;
            updateViews();
        });
        v.findViewById(R.id.tv_apply_exchange).setOnClickListener(l -> {
            mode = MODE_EXCHANGE;
            updateViews();
        });

        titleView = v.findViewById(R.id.tv_title);
        contentWeb = v.findViewById(R.id.wb_content);
        // Cookies are synced only here, during construction, so session changes made later don't
        // reach the page.
        contentWeb.init(getOwnerActivity());
        // pass the session cookie to the web content
        contentWeb.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie());

        agreeCheck = v.findViewById(R.id.iv_already_read);

        // The agreement starts unchecked, and showDialog doesn't reset it, so showing the dialog
        // again keeps the earlier choice.
        agreeCheck.setSelected(false);

        confirmButton = v.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(l -> {
            if (!agreeCheck.isSelected()) {
                return;
            }

            // In MODE_OPTION no callback fires, but the dialog is still cancelled.
            if (listener != null) {
                if (mode == MODE_RETURN) {
                    listener.onReturnConfirmed();
                } else if (mode == MODE_EXCHANGE) {
                    listener.onExchangeConfirmed();
                }
            }
            cancel();
        });

        alreadyReadLayout = v.findViewById(R.id.ll_already_read);
        alreadyReadLayout.setOnClickListener(l -> {
            agreeCheck.setSelected(!agreeCheck.isSelected());
            // The confirm button's selected state mirrors the check mark, so its look follows the
            // agreement.
            confirmButton.setSelected(agreeCheck.isSelected());
        });

        bottomView=v.findViewById(R.id.view_return_or_exchange_bottom);

        return v;
    }

}

/*
 * Drives the feedback form. checkCanSend enables the send button only when the title and content
 * are non-blank and the contact is a valid phone number or email. postFeedback sends the three
 * fields as a JSON body to the feedback endpoint. Phone validity depends on the digit count
 * expected for the current region. Results reach the view through loading, success and error
 * calls, and the view is checked for null before each one.
 */
package com.lanmenix.store.setting.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.EmailUtils;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.setting.contract.FeedbackContract;
import com.rm.base.app.helper.RegionHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

import store.network.ResponseHandler;
import store.network.ResultCallback;
import io.reactivex.Observable;
import network.NetworkClientManager;

public class FeedbackPresent extends FeedbackContract.Present {

    private final String PHONE_NUMBER_REGEX_CN = "[0-9]{11}";
    private final String PHONE_NUMBER_REGEX_IN = "[0-9]{10}";
    private final String PHONE_NUMBER_REGEX_ID = "[0-9]{12}";

    public FeedbackPresent(FeedbackContract.View mView) {
        super(mView);
    }

    /**
     * Trims first, so surrounding spaces neither count toward the length nor break the email
     * check.
     */
    private boolean isValidContact(String contact) {
        if (TextUtils.isEmpty(contact.trim())) {
            return false;
        } else {
            contact = contact.trim();
            // Any all-digit string of 10 to 12 characters is judged only as a phone number; for
            // example "13800138000" (11 digits) passes in China, fails in India, and is never
            // retried as an email.
            if (Pattern.matches("[0-9]{10,12}", contact)) {
                int numberLength = contact.length();
                if (RegionHelper.get().isChina()) {
                    if (numberLength == 11) {
                        return true;
                    }
                } else if (RegionHelper.get().isIndia()) {
                    if (numberLength == 10) {
                        return true;
                    }
                } else {
                    // Regions other than China and India require 12 digits.
                    if (numberLength == 12) {
                        return true;
                    }
                }
                return false;
            }
            // Reached for non-digit input and for digit strings outside 10 to 12 characters, such
            // as a 9-digit number, which must then pass the email check.
            return EmailUtils.isValidEmail(contact.trim());
        }
    }

    @Override
    public void checkCanSend(String contact, String title, String content) {
        if (mView == null) {
            return;
        }
        // All three conditions are re-evaluated on each call, and each call sets the button either
        // on or off, so it tracks the latest field values.
        if (TextUtils.isEmpty(title.trim())
                || TextUtils.isEmpty(content.trim())
                || !isValidContact(contact)) {
            mView.refreshSendView(false);
        } else {
            mView.refreshSendView(true);
        }
    }


    @Override
    public void postFeedback(String contact, String title, String content) {
        if (mView == null) {
            return;
        }
        // Only blankness is checked here; the contact format rule lives in checkCanSend.
        if (TextUtils.isEmpty(contact.trim())) {
            mView.showErrorView("");
            return;
        }

        if (TextUtils.isEmpty(title.trim())) {
            mView.showErrorView("");
            return;
        }

        if (TextUtils.isEmpty(content.trim())) {
            mView.showErrorView("");
            return;
        }

        mView.showLoadingView();

        final String url = NetworkClientManager.getInstance().buildUrl("v2/feedback");
        HashMap<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("title", title);
        params.put("content", content);
        // The values are sent untrimmed, exactly as passed in.
        final Observable<String> observable = NetworkManagerHolder.getInstance().
                postBody(url, JsonUtil2.toJson(params));
        // Server-level failures arrive through the callback's onError and transport failures
        // arrive as the throwable; both end in showErrorView.
        observable.subscribe(
                response -> ResponseHandler.handleResponse(response, new ResultCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (entity == null) {
                            mView.showErrorView("unknown error ");
                            return;
                        }
                        mView.showSuccessView(entity.msg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mView != null) {
                            mView.showErrorView(errorMsg);
                        }
                    }
                }),
                throwable -> {
                    if (mView != null) {
                        mView.showErrorView(throwable.getMessage());
                    }
                });
    }
}

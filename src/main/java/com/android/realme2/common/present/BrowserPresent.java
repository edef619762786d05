/*
 * Presenter for the in-app browser. The view sets the URL, title, statement flag and message id,
 * and the presenter fetches the CMID and session through BrowserDataSource, marks a message read
 * and routes page-open requests from JavaScript to native screens. initModel creates the data
 * source and subscribes to RxBus login, browse-task and check-up events, and a login event re-runs
 * getCMID for the current URL. Callbacks recheck mView before each view call, because mView may be
 * null by the time a response arrives.
 */
package com.android.realme2.common.present;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.contract.BrowserContract;
import com.android.realme2.common.entity.CmidEntity;
import com.android.realme2.common.entity.OpenEntity;
import com.android.realme2.common.model.data.BrowserDataSource;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.SessionHelper;
import com.android.realme2.utils.URIs;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.LogUtil2;

import java.util.ArrayList;

public class BrowserPresent extends BrowserContract.Present {
    /**
     * Url to open.
     */
    private String mUrl;
    private String mTitle;
    private boolean mIsStatement;
    /**
     * Support read message of webview
     */
    private String mMessageId;

    public BrowserPresent(BrowserContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Must be set before the observers, because a login event calls getCMID, which uses
        // mDataSource.
        mDataSource = new BrowserDataSource();
        initLoginObserver();
        initBrowseObserver();
        initCheckUpObserver();
    }

    @Override
    public boolean isUrlFromLocal() {
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        return mUrl.startsWith("file:///");
    }

    /**
     * Page loading waits for this request. Success hands the CMID to the view and then loads, an
     * empty reply loads without a CMID, and an error only shows a toast and leaves the page
     * unloaded.
     */
    @Override
    public void getCMID() {
        if (mView == null) {
            return;
        }
        ((BrowserContract.DataSource) mDataSource).getCMID(getUrl(),
                new CommonCallback<CmidEntity>() {
                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        if (mView == null) {
                            return;
                        }
                        mView.loadUrl();
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        if (mView == null) {
                            return;
                        }
                        mView.toastErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(CmidEntity data) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshCMID(data);
                        mView.loadUrl();
                    }
                });
    }

    @Override
    public void getSession() {
        if (mView == null) {
            return;
        }
        ((BrowserContract.DataSource) mDataSource).getSession(
                new CommonCallback<String>() {
                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        if (mView == null) {
                            return;
                        }
                        // An empty reply falls back to the session cached in SessionHelper.
                        mView.refreshSession(SessionHelper.get().getSession());
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        if (mView == null) {
                            return;
                        }
                        mView.toastErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (mView == null) {
                            return;
                        }
                        // Cached first, so later empty replies can fall back to this value.
                        SessionHelper.get().updateSession(data);
                        mView.refreshSession(data);
                    }
                });
    }

    @Override
    public void handleFilePickCallback(ArrayList<LocalMedia> pickerList) {
        Uri uri;
        // Only the first picked item is submitted; a null or empty list counts as a cancel.
        if (pickerList != null && pickerList.size() != 0) {
            LocalMedia local = pickerList.get(0);
            uri = URIs.file2Uri(local.getAvailablePath());
            mView.onSubmitFile(uri);
        } else {
            mView.onCancelImageSubmit();
        }
    }

    @Override
    public void handleJsOpenPage(Activity activity, OpenEntity entry) {
        if (mView == null) {
            return;
        }
        // An entry without a type is a redirect chosen by redirectType; an entry with a type opens
        // a message tab on the main screen.
        if (TextUtils.isEmpty(entry.type)) {
            switch (entry.redirectType) {
                case "thread":
                    // The resource must pass ClipboardUtil.isValid and parse as a long; a
                    // non-numeric id is dropped without feedback.
                    try {
                        if (ClipboardUtil.isValid(entry.resource)) {
                            mView.toPostDetailActivity(Long.parseLong(entry.resource));
                        }
                    } catch (NumberFormatException ignore) {
                    }
                    break;
                case "url":
                    if (ClipboardUtil.isValid(entry.webUrl)){
                        mView.toBrowserActivity(entry.webUrl);
                    }
                    break;
                case "forum":
                    if (ClipboardUtil.isValid(entry.resource)){
                        mView.toBoardDetailActivity(entry.resource);
                    }
                    break;
                case "mission":
                    // Mission needs no resource, so nothing is checked.
                    mView.toMissionActivity();
                    break;
                // Unknown redirect types do nothing.
                default:
                    break;
            }
        } else {
            int subTab;
            // The type picks the message sub-tab: like_message gives 0, comment_message 1,
            // system_message 2, and anything else -1.
            switch (entry.type) {
                case "comment_message":
                    subTab = 1;
                    break;
                case "like_message":
                    subTab = 0;
                    break;
                case "system_message":
                    subTab = 2;
                    break;
                default:
                    subTab = -1;
                    break;
            }
            // The tab index is posted before the main activity starts, and this activity then
            // finishes.
            RxBus.getInstance().postKeyValue("rx_event_show_message_page", subTab);
            CommunityCoreManager.get().getActivityStartListener().startMainActivity(activity);
            activity.finish();
        }
    }

    @Override
    public void initBrowseObserver() {
        // A browse-task event with a String payload goes to the view; stream errors are only
        // logged with the event key.
        RxBus.getInstance().subscribeKeyType("rx_event_browse_postdetail", String.class, s -> {
            mView.onCompleteTask(s);
        }, e -> LogUtil2.logE("rx_event_browse_postdetail" + e.getMessage()));
    }

    @Override
    public void initCheckUpObserver() {
        // Check-up events follow the same pattern and go to onCheckUp.
        RxBus.getInstance().subscribeKeyType("rx_event_check_up", String.class, s -> {
            mView.onCheckUp(s);
        }, e -> LogUtil2.logE("rx_event_check_up" + e.getMessage()));
    }

    @Override
    public void initLoginObserver() {
        RxBus.getInstance().subscribeKeyType("rx_event_login_account", String.class, s -> {
            getCMID();
        }, e -> LogUtil2.logE("rx_event_login_account" + e.getMessage()));
    }

    @Override
    public void readMessage() {
        if (mView == null) {
            return;
        }
        // Without a message id there is nothing to mark, so no request is sent.
        if (TextUtils.isEmpty(mMessageId)) {
            return;
        }
        ((BrowserContract.DataSource) mDataSource).readMessage(mMessageId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // On success the presenter broadcasts 2, the same value handleJsOpenPage uses for
                // system_message, and then the message id.
                RxBus.getInstance().postKeyValue("rx_event_read_msg", 2);
                RxBus.getInstance().postKeyValue("rx_event_read_sys_msg", mMessageId);
            }

            // A failure is ignored: no toast and no retry.
            @Override
            public void onError(String errorMsg, int errorCode) {
                // Nothing to do.
            }
        });
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Must be set before getCMID, which sends this URL.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean getIsStatement() {
        return mIsStatement;
    }

    public void setIsStatement(boolean isStatement) {
        this.mIsStatement = isStatement;
    }

    public String getMessageId() {
        return mMessageId;
    }

    /**
     * Needed before readMessage, which returns early without it.
     */
    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }
}

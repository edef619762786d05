/*
 * MVP contract for an in-app browser screen. Present holds the view and data source through
 * BasePresent and declares the actions. View declares the navigation, upload, session and task
 * callbacks the presenter reports through. DataSource declares asynchronous fetches whose results
 * come back through CommonCallback.
 */
package com.android.realme2.common.contract;

import android.app.Activity;
import android.net.Uri;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.common.entity.CmidEntity;
import com.android.realme2.common.entity.OpenEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public interface BrowserContract {
    abstract class Present extends BasePresent<View, DataSource> {

        /**
         * Hands the view to BasePresent at construction.
         */
        public Present(View view) {
            super(view);
        }

        public abstract void initBrowseObserver();

        public abstract void initLoginObserver();

        public abstract void initCheckUpObserver();

        public abstract void getCMID();

        public abstract void getSession();

        public abstract void readMessage();

        /**
         * Receives media picked through the picture-picker library as LocalMedia items.
         */
        public abstract void handleFilePickCallback(ArrayList<LocalMedia> result);

        public abstract boolean isUrlFromLocal();

        public abstract void handleJsOpenPage(Activity activity, OpenEntity result);
    }

    interface View extends BaseView {

        void toBrowserActivity(String url);

        void toBoardDetailActivity(String url);

        /**
         * Takes a numeric post id, unlike the URL-based navigation methods around it.
         */
        void toPostDetailActivity(long postId);

        void toastErrorMsg(String msg);

        void onSubmitFile(Uri uri);

        void onCancelImageSubmit();

        /**
         * Receives the CmidEntity that the data source's getCMID delivers through its callback.
         */
        void refreshCMID(CmidEntity cmidEntity);

        void loadUrl();

        void refreshSession(String session);

        void onCompleteTask(String taskType);

        void onCheckUp(String sessionId);

        void toMissionActivity();
    }

    interface DataSource extends BaseDataSource {

        /**
         * The result arrives through the callback, not a return value, so it is not ready when the
         * call returns.
         */
        void getCMID(String url, CommonCallback<CmidEntity> callback);

        /**
         * Takes no URL, unlike getCMID and readMessage.
         */
        void getSession(CommonCallback<String> callback);

        void readMessage(String url, CommonCallback<String> callback);

    }

}

/*
 * Defines the MVP contract for the main screen: a View the presenter drives, a DataSource for
 * remote calls, and an abstract Present that binds the two through BasePresenter. DataSource
 * methods deliver results through a store.network ResultCallback instead of return values. A
 * presenter step that fetches data therefore hands its outcome to a View method in that callback,
 * such as an update entity for showUpdateDialog or a notice for showDiscontinuationNoticeDialog.
 * Some presenter methods take fewer arguments than their DataSource counterparts. For example,
 * checkAppUpdate takes no version, so the presenter must supply versionCode itself.
 */
package com.lanmenix.store.home.constract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.home.model.entity.DiscontinuationNoticeEntity;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.HomeMembershipPopupEntity;
import com.rm.store.home.model.entity.MainSettingAgreementChangeEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

import java.util.ArrayList;

import store.network.ResultCallback;

public interface MainContract {

    interface View extends BaseView {

        /**
         * position is a tab index, and select chooses the selected or unselected icon for it.
         */
        void refreshTabIconView(int position, boolean select);

        /**
         * Receives both indexes so the view can update the tab leaving selection and the tab
         * entering it.
         */
        void changeTabView(int newSelectedIndex, int oldSelectedIndex);

        void showDoubleExitApp(boolean isShow);

        void refreshCartTotalCountView(int count);

        void refreshDotView(boolean isShowDot);

        void refreshMainSetting(MainSettingEntity entity);

        void showUpdateDialog(SettingCheckUpdateEntity entity);

        void needRecreate();

        void showLoginGuide(HomeLoginGuideConfigEntity entity);

        void showJoinMembershipPopupData(HomeMembershipPopupEntity entity);

        void toLogin();

        void showDiscontinuationNoticeDialog(DiscontinuationNoticeEntity entity);

        void showCoinsObtainToast(int coinCounts);

        void showAgreementChangeDialog(MainSettingAgreementChangeEntity entity);

        void showDiscoverGuidView();
    }

    interface DataSource extends BaseDataSource {

        /**
         * The version code is passed as a String, not an int.
         */
        void checkAppUpdate(String versionCode, ResultCallback<SettingCheckUpdateEntity> callback);

        void checkDiscontinuationNotice(ResultCallback<DiscontinuationNoticeEntity> callback);

        void checkIsFirstLoginGetCoins(ResultCallback<ResponseEntity> callback);

        void getJoinMembershipPopupData(ResultCallback<HomeMembershipPopupEntity> callback);

        /**
         * noticeId and clickButton carry the values given to the presenter's
         * recordDiscontinuationNoticeOperation, with clickButton narrowed to a byte.
         */
        void recordDiscontinuationNoticeOperation(long noticeId, byte clickButton,ResultCallback<ResponseEntity> callback);

        /**
         * activityPicSize is the only input; the presenter's checkAdvertise takes none, so the
         * presenter must work out this size.
         */
        void checkAdvertise(String activityPicSize, ResultCallback<ResponseEntity> callback);

        void getLoginGuide(ResultCallback<HomeLoginGuideConfigEntity> callback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        /**
         * Passes the view to BasePresenter, which is typed on this contract's View and DataSource.
         */
        public Present(View rootView) {
            super(rootView);
        }

        public abstract void initFragmentCreateAnimationListener();

        public abstract void dealIntentJump(Intent intent, Activity activity);

        public abstract void getImAccount();

        public abstract void checkAppUpdate();

        public abstract void onBackPressed();

        public abstract void initBroadcastReceiver(View view);

        /**
         * fromNotification tells the presenter that the tab change comes from a notification
         * rather than a tap.
         */
        public abstract void changeTab(int position, boolean fromNotification);

        public abstract void checkLoginStatus();

        public abstract void autoLogin();

        public abstract void initRxBus();

        public abstract void checkDiscoverGuideIsShowed();

        public abstract void getJoinMembershipPopupData();

        public abstract void checkDiscontinuationNotice();

        public abstract void recordDiscontinuationNoticeOperation(long id, byte clickButton);

        public abstract void appUpdateWithSelf(SettingCheckUpdateEntity entity);

        public abstract void checkAgreementChangeState(MainSettingEntity entity);

        public abstract void checkIsFirstLoginGetCoins();

        /**
         * Builds the tab fragments from the given FragmentManager and Bundle and returns them as a
         * list.
         */
        public abstract ArrayList<Fragment> getFragmentsByBundle(FragmentManager fragmentManager, Bundle bundle);

        public abstract void getLoginGuide();

        public abstract void checkAdvertise();

        /**
         * isHomeFirstOpen is passed alongside the path for the download step to use.
         */
        public abstract void downloadAdvertise(String path, boolean isHomeFirstOpen);
    }
}

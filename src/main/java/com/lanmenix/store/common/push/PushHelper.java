/*
 * Registers the device for push messages and turns incoming message payloads into system
 * notifications. A lazily created single instance sets up the "message" notification channel and
 * an OppoPush client. Outside China it also attaches the GooglePush instance as the third-party
 * client. init() chains token registration so that results from both clients end in one server
 * bind call, which carries both cached tokens and a device id. handleNotify() parses a PushEntity
 * and posts a notification whose tap intent carries the message number and source type.
 */
package com.lanmenix.store.common.push;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.push.GooglePush;
import com.lanmenix.rule.common.push.IBasePush;
import com.lanmenix.rule.common.push.IPushHelper;
import com.lanmenix.rule.common.push.PushRegisterListener;
import com.lanmenix.rule.common.push.PushStateChangeListener;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.push.entity.PushEntity;
import com.lanmenix.store.common.push.oppo.OppoPush;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.user.model.data.UserDataSource;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;

import store.network.ResultCallback;
import deviceid.ConnectivityHelper;
import deviceid.DeviceIdInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * desc   : 推送帮助类
 */
public class PushHelper implements IPushHelper {

    private final String TAG = PushHelper.class.getName();

    // OPush push token
    private String mOppoToken = "";
    // 第三方 push token
    private String mThirdToken = "";
    /**
     * Created in the constructor; its isSupportPush() check decides whether token refresh, pause
     * and resume reach it.
     */
    private OppoPush mOppoPush;
    /**
     * Stays null in China, or when GooglePush.getInstance() returns null or throws; init and
     * refreshPushToken then skip it.
     */
    private IBasePush mThirdPartPush;
    private UserDataSource mUserDataSource;

    /**
     * Shared instance built by get(); after destroy() the next get() builds a new one, which
     * recreates the channel and both push clients.
     */
    private static PushHelper mHelper;

    private PushHelper() {
        initNotificationChannel();
        mOppoPush = new OppoPush();
        mUserDataSource = new UserDataSource();
        try {
            // The third-party client is attached only outside China; an exception from the lookup
            // is caught below and leaves mThirdPartPush null.
            if (!RegionHelper.get().isChina()) {
                mThirdPartPush = GooglePush.getInstance();
                if (mThirdPartPush != null) {
                    mThirdPartPush.setPushStateChangeListener(new PushStateChangeListener() {
                        @Override
                        public void handlePushNotify(String type, String title, String jsonData) {
                            LogUtil2.info(TAG, "google handle push notify json data:" + jsonData);

                            JSONObject jObject = null;
                            try {
                                // The payload must be a JSON object whose "message" string is
                                // itself the PushEntity JSON passed to handleNotify; a parse
                                // failure, or a null object that throws on getString, is logged
                                // and the message is dropped.
                                jObject = JSON.parseObject(jsonData);
                                handleNotify(jObject.getString("message"));
                            } catch (Exception e) {
                                LogUtil2.info(TAG, "google handle push notify json error");
                            }
                        }

                        @Override
                        public void refreshPushToken() {
                        }
                    });
                }
            }

        } catch (Exception e) {
            LogUtil2.info(TAG, "IBasePush class instance not found!!!");
        }
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from each building one.
     */
    public static PushHelper get() {
        if (mHelper == null) {
            synchronized (PushHelper.class) {
                if (mHelper == null) {
                    mHelper = new PushHelper();
                }
            }
        }
        return mHelper;
    }

    public static void destroy() {
        if (mHelper != null) {
            mHelper = null;
        }
    }

    /**
     * Starts both clients and installs the listeners that drive binding, so no token is sent
     * before this runs. On success, the third-party token is stored; if OppoPush is supported,
     * binding waits for the OppoPush result, otherwise it happens at once with the third-party
     * token alone. On third-party failure, nothing is bound unless OppoPush is supported and
     * reports later.
     */
    @Override
    public void init() {
        if (mThirdPartPush != null) {
            mThirdPartPush.init();
            mThirdPartPush.setPushRegisterListener(new PushRegisterListener() {
                @Override
                public void onSuccess(String registerId) {
                    mThirdToken = registerId;
                    PreferenceHelper.getInstance().putString(PushConstants.SP_KEY_THIRD_DEVICE_TOKEN, registerId);
                    // Deferring here lets one bind request carry both tokens; that request is sent
                    // from the OppoPush listener below.
                    if (mOppoPush.isSupportPush()) {
                        mOppoPush.refreshPushToken();
                    } else {
                        bindPushToken(mThirdToken, mOppoToken);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mOppoPush.isSupportPush()) {
                        mOppoPush.refreshPushToken();
                    }
                }
            });
        }

        // This listener binds on both outcomes, so a failed OppoPush registration still reports
        // the third-party token; the bind is dropped only when both tokens are empty.
        mOppoPush.init();
        mOppoPush.setPushRegisterListener(new PushRegisterListener() {
            @Override
            public void onSuccess(String registerId) {
                mOppoToken = registerId;
                PreferenceHelper.getInstance().putString(PushConstants.SP_KEY_OPUSH_DEVICE_TOKEN, registerId);
                bindPushToken(mThirdToken, mOppoToken);
            }

            @Override
            public void onFail(int errorCode) {
                bindPushToken(mThirdToken, mOppoToken);
            }
        });
    }

    /**
     * The "message" channel id must match the one given to the notification builder; below API 26
     * no channel is needed.
     */
    private void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) AppContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("message", "Message", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Fetches the device id on an io thread and binds on the main thread. Every path ends in the
     * three-argument overload, with an empty id when offline, when the lookup gives null or an
     * empty id, or when it throws. For example, offline with third-party token "abc" and no
     * OppoPush token, the call becomes bindPushToken("abc", "", "").
     */
    private void bindPushToken(String thirdToken, String oppoToken) {
        if (ConnectivityHelper.isNetworkAvailable()) {
            Observable.create(new ObservableOnSubscribe<DeviceIdInfo>() {
                        @Override
                        public void subscribe(ObservableEmitter<DeviceIdInfo> e) throws Exception {
                            e.onNext(ConnectivityHelper.getDeviceIdInfo(AppContextHolder.getAppContext(), DeviceIdInfo.ID_TYPE));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<DeviceIdInfo>() {
                                   @Override
                                   public void accept(DeviceIdInfo o) throws Exception {
                                       if (o != null && !TextUtils.isEmpty(o.getId())) {
                                           bindPushToken(thirdToken, oppoToken, o.getId());
                                       } else {
                                           bindPushToken(thirdToken, oppoToken, "");
                                       }
                                   }
                               },
                            new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    bindPushToken(thirdToken, oppoToken, "");
                                }
                            });
        } else {
            bindPushToken(thirdToken, oppoToken, "");
        }

    }

    /**
     * Returns early when both tokens are empty, as after clearPushToken or before any registration
     * succeeds. Otherwise the session state picks the logged-in or anonymous bind call. Both
     * callbacks are empty, so a failed bind is not retried here.
     */
    private void bindPushToken(String thirdToken, String oppoToken, String androidId) {
        if (TextUtils.isEmpty(thirdToken) && TextUtils.isEmpty(oppoToken)) {
            return;
        }

        if (UserSessionManager.getInstance().isLoggedIn()) {
            mUserDataSource.bindDeviceToken(thirdToken, oppoToken, androidId, new ResultCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity data) {

                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            mUserDataSource.anonymousBindDeviceToken(thirdToken, oppoToken, androidId, new ResultCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity data) {

                }

                @Override
                public void onError(String error) {

                }
            });
        }

    }

    /**
     * When a third-party client exists, only it is refreshed here; OppoPush is reached through the
     * register listener set in init. Without a third-party client, OppoPush is refreshed directly
     * if supported.
     */
    @Override
    public void refreshPushToken() {
        if (mThirdPartPush != null) {
            mThirdPartPush.refreshPushToken();
        } else {
            if (mOppoPush.isSupportPush()) {
                mOppoPush.refreshPushToken();
            }
        }
    }

    /**
     * Clears both the in-memory and the stored tokens but sends nothing to the server;
     * bindPushToken then skips calls until a new token arrives.
     */
    public void clearPushToken() {
        mThirdToken = "";
        PreferenceHelper.getInstance().putString(PushConstants.SP_KEY_THIRD_DEVICE_TOKEN, "");
        mOppoToken = "";
        PreferenceHelper.getInstance().putString(PushConstants.SP_KEY_OPUSH_DEVICE_TOKEN, "");
    }

    /**
     * Only OppoPush can be paused or resumed; the third-party client is left running.
     */
    public void pausePush() {
        if (mOppoPush != null && mOppoPush.isSupportPush()) {
            LogUtil2.info(TAG, "pausePush");
            mOppoPush.pausePush();
        }
    }

    public void resumePush() {
        if (mOppoPush != null && mOppoPush.isSupportPush()) {
            LogUtil2.info(TAG, "resumePush");
            mOppoPush.resumePush();
        }
    }

    /**
     * The unread count and message state are refreshed for every incoming message, including ones
     * that are never shown; the user's receive setting then decides whether a notification is
     * displayed at all.
     */
    @Override
    public void handleNotify(String message) {
        RmStoreCommonHelper.get().refreshMsgUnread(true);
        RmStoreCommonHelper.get().refreshMessageState();
        if (!RmStoreCommonHelper.get().isMsgReceive()) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        PushEntity entity = JsonUtil2.fromJson(message, PushEntity.class);
        if (entity == null) {
            return;
        }

        // A notification is shown only when both title and desc are non-empty.
        if (!TextUtils.isEmpty(entity.title) && !TextUtils.isEmpty(entity.desc)) {
            notifyPushNotification(entity);
        }

    }

    private void notifyPushNotification(PushEntity entity) {
        if (AppContextHolder.getAppContext() == null) {
            LogUtil2.info(TAG, "App null");
            return;
        }

        NotificationManager manager = (NotificationManager) AppContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the "message" channel created in initNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getAppContext(), "message");
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentTitle(entity.title)
                .setContentText(entity.desc)
                .setWhen(System.currentTimeMillis())
                .setGroup(AppContextHolder.getAppContext().getResources().getString(R.string.app_name))
                .setGroupSummary(false)
                .setAutoCancel(true)
                .setSmallIcon(RegionHelper.get().isChina() ? R.drawable.ic_notification_cn : R.drawable.ic_notification)
                .setColor(0xffffffff)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(createNotificationPendingIntent(entity));

        Notification notification = builder.build();

        // The tag is the current time in whole seconds as text, and the id is fixed. Notifications
        // from different seconds therefore stay as separate entries, while a second one within the
        // same second replaces the first. For example, 12345678 ms gives tag "12345".
        manager.notify(System.currentTimeMillis() / 1000 + "", R.string.app_name, notification);
    }

    /**
     * Picks the tap target. MainActivity is used when no activities are open; otherwise the common
     * helper builds an intent from the entity JSON, with MainActivity as the fallback if it
     * returns null.
     */
    private PendingIntent createNotificationPendingIntent(PushEntity entity) {
        Intent intent = null;
        if (AppContextHolder.getAppContext() == null) {
            intent = MainActivity.getPushIntent(null);
        } else {
            if (AppContextHolder.activities == null || AppContextHolder.activities.size() == 0) {
                intent = MainActivity.getPushIntent(entity);
            } else {
                intent = RmStoreCommonHelper.get().getPushIntent(JsonUtil2.toJson(entity));
            }

            if (intent == null) {
                intent = MainActivity.getPushIntent(entity);
            }
        }

        // Carries the message number and source type to the opened screen.
        intent.putExtra("push_id", entity.messageNo);
        intent.putExtra("push_source_type", entity.sourceType);

        // The current time in milliseconds, truncated to int, gives each notification its own
        // PendingIntent instead of reusing an earlier one's extras; for example, 4294967396 ms
        // casts to 100.
        int requestCode = (int) System.currentTimeMillis();

        // On API 34+ a background activity start is explicitly allowed for this intent. API 31+
        // requires a mutability flag, so immutable is used there; older versions update any
        // matching PendingIntent's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            ActivityOptions options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            return PendingIntent.getActivity(AppContextHolder.getAppContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE, options.toBundle());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(AppContextHolder.getAppContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(AppContextHolder.getAppContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }


}

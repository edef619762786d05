/*
 * Gathers unread counts and flags for the four message categories and marks messages read. Each
 * category has a private observable that fetches its state endpoint and parses the reply on the io
 * scheduler. On any failure it falls back to a freshly constructed state entity, so subscribers
 * receive a value rather than an error. The public getters deliver these states on the main
 * thread, and getMessageReadState zips them into one summary. readMsg routes a single read, by
 * source type, to one of four fire-and-forget posts whose returned count updates the
 * MessageManager badge.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.MessageManager;
import com.rm.store.message.contract.MessagesListContract;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;
import com.rm.store.message.model.entity.MessageOrderStatusStateEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 消息 - 消息列表
 *
 */
public class MessagesListDataSource implements MessagesListContract.DataSource {

    /**
     * Marks one event message read by posting its id in the path. A non-null Integer in the reply
     * is pushed to MessageManager as the new badge count. The transport error consumer is empty,
     * so a network failure is silently ignored.
     */
    private void readEventMsg(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/message/sys/read/%1$s"), rid))
                .subscribe(s -> ResponseDispatcher.handleData(s, new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // A null result leaves the badge as it was rather than resetting it.
                        if (result != null) {
                            MessageManager.getInstance().updateBadgeCount(result);
                        }
                    }
                }, Integer.class), err -> {
                });
    }

    /**
     * Same flow as readEventMsg, but on the v2/read/one path used by the other categories. No JSON
     * body with the customer-service flag is sent here.
     */
    private void readInteractionMsg(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        // String.format puts the id into the path, so rid "abc" posts to .../v2/read/one/abc.
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), rid))
                .subscribe(s -> ResponseDispatcher.handleData(s, new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result != null) {
                            MessageManager.getInstance().updateBadgeCount(result);
                        }
                    }
                }, Integer.class), err -> {
                });

    }

    /**
     * Same request as readInteractionMsg. Notification and interaction reads differ only in which
     * readMsg branch calls them.
     */
    private void readNotificationMsg(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), rid))
                .subscribe(s -> ResponseDispatcher.handleData(s, new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result != null) {
                            MessageManager.getInstance().updateBadgeCount(result);
                        }
                    }
                }, Integer.class), err -> {
                });
    }

    /**
     * Order status reads also post to v2/read/one; only event messages use the v2/message/sys/read
     * path.
     */
    private void readOrderStatusMsg(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), rid))
                .subscribe(s -> ResponseDispatcher.handleData(s, new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result != null) {
                            MessageManager.getInstance().updateBadgeCount(result);
                        }
                    }
                }, Integer.class), err -> {
                });
    }

    /**
     * The error branch also delivers a blank entity, so this method only ever calls onSuccess,
     * never onFailure.
     */
    @Override
    public void getEventState(ResultCallback<MessageEventStateEntity> callback) {
        if (callback == null) {
            return;
        }
        getEventStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateEntity -> callback.onSuccess(stateEntity),
                        throwable -> callback.onSuccess(new MessageEventStateEntity()));
    }

    /**
     * Public, unlike the other state observables, and also used by the logged-out branch of
     * getMessageReadState. It emits the parsed state, or a freshly constructed entity when the
     * call fails or the payload can't be read.
     */
    public Observable<MessageEventStateEntity> getEventStateObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/sys/state"), params)
                .observeOn(Schedulers.io())
                .map((Function<String, MessageEventStateEntity>) dataStr -> {
                    // An empty body or empty data is thrown as an error, which onErrorReturn below
                    // turns into a blank entity. A response flagged as failed also yields a blank
                    // entity, but the data check comes first, so a failed reply with empty data
                    // takes the thrown path.
                    if (TextUtils.isEmpty(dataStr)) {
                        throw new Exception("unknown error");
                    }
                    StoreResponseEntity response = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                    if (response == null || TextUtils.isEmpty(response.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    if (response.isFail()) {
                        return new MessageEventStateEntity();
                    } else {
                        MessageEventStateEntity state = JsonUtil2.fromJson(response.getStringData(), MessageEventStateEntity.class);
                        return state == null ? new MessageEventStateEntity() : state;
                    }
                })
                .onErrorReturn(throwable -> new MessageEventStateEntity());
    }

    @Override
    public void getInteractionState(ResultCallback<MessageInteractionStateEntity> callback) {
        if (callback == null) {
            return;
        }
        getInteractionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateEntity -> callback.onSuccess(stateEntity),
                        throwable -> callback.onSuccess(new MessageInteractionStateEntity()));
    }

    private Observable<MessageInteractionStateEntity> getInteractionStateObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        // messageType 4 picks interaction records from the push-record state endpoint;
        // getNotificationStateObservable uses the same path with 2.
        params.put("messageType", "4");
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/notification/push/record/state"), params)
                .observeOn(Schedulers.io())
                .map((Function<String, MessageInteractionStateEntity>) dataStr -> {
                    // Same parse and fallback rules as getEventStateObservable.
                    if (TextUtils.isEmpty(dataStr)) {
                        throw new Exception("unknown error");
                    }
                    StoreResponseEntity response = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                    if (response == null || TextUtils.isEmpty(response.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    if (response.isFail()) {
                        return new MessageInteractionStateEntity();
                    } else {
                        MessageInteractionStateEntity state = JsonUtil2.fromJson(response.getStringData(), MessageInteractionStateEntity.class);
                        return state == null ? new MessageInteractionStateEntity() : state;
                    }
                })
                .onErrorReturn(throwable -> new MessageInteractionStateEntity());
    }

    @Override
    public void getMessageReadState(ResultCallback<TupleTwo<Integer, Boolean>> callback) {
        if (callback == null) {
            return;
        }
        // Logged-in users get all four categories combined; otherwise only the event state is
        // fetched.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            // zip waits for one emission from each of the four sources before combining. Because
            // each source replaces failures with a blank entity, one failing endpoint still
            // produces a result. Any error that does reach the subscriber is passed on as
            // onFailure.
            Observable.zip(
                    getInteractionStateObservable(),
                    getOrderStatusStateObservable(),
                    getNotificationStateObservable(),
                    getEventStateObservable(),
                    (Function4<MessageInteractionStateEntity, MessageOrderStatusStateEntity,
                            MessageNotificationStateEntity, MessageEventStateEntity, TupleTwo<Integer, Boolean>>) (
                            interactionState, statusState, notificationState, eventState) -> {
                        // Each null is replaced with a freshly constructed entity so the field
                        // reads below cannot throw.
                        interactionState = interactionState == null ? new MessageInteractionStateEntity() : interactionState;
                        statusState = statusState == null ? new MessageOrderStatusStateEntity() : statusState;
                        notificationState = notificationState == null ? new MessageNotificationStateEntity() : notificationState;
                        eventState = eventState == null ? new MessageEventStateEntity() : eventState;
                        TupleTwo<Integer, Boolean> tupleTwo = new TupleTwo<>();
                        // Interaction and event categories contribute counts, e.g. 3 unread
                        // interactions plus 2 unread events gives 5. Order status and notification
                        // contribute only a flag, which is true if either has anything unread.
                        tupleTwo.setFirst(interactionState.unReadNum + eventState.unReadNum);
                        tupleTwo.setSecond(statusState.hasUnRead || notificationState.hasUnRead);
                        return tupleTwo;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tuple) -> {
                        // A null tuple is replaced by 0 and false so the callback always receives
                        // a complete pair.
                        if (tuple == null) {
                            tuple = new TupleTwo<>();
                            tuple.setFirst(0);
                            tuple.setSecond(false);
                        }
                        callback.onSuccess(tuple);
                    }, err -> callback.onFailure(err.getMessage()));
        } else {
            // The logged-out result pairs the event count with the event's own hasUnRead flag,
            // e.g. unReadNum 2 and hasUnRead true yields (2, true).
            getEventStateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventState -> {
                        eventState = eventState == null ? new MessageEventStateEntity() : eventState;
                        TupleTwo<Integer, Boolean> tupleTwo = new TupleTwo<>();
                        tupleTwo.setFirst(eventState.unReadNum);
                        tupleTwo.setSecond(eventState.hasUnRead);
                        callback.onSuccess(tupleTwo);
                    }, err -> callback.onFailure(err.getMessage()));
        }
    }

    @Override
    public void getNotificationState(ResultCallback<MessageNotificationStateEntity> callback) {
        if (callback == null) {
            return;
        }
        getNotificationStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateEntity -> callback.onSuccess(stateEntity),
                        throwable -> callback.onSuccess(new MessageNotificationStateEntity()));
    }

    private Observable<MessageNotificationStateEntity> getNotificationStateObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        // messageType 2 selects notification records from the shared state endpoint.
        params.put("messageType", "2");
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/notification/push/record/state"), params)
                .observeOn(Schedulers.io())
                .map((Function<String, MessageNotificationStateEntity>) dataStr -> {
                    // Same parse and fallback rules as the other state observables.
                    if (TextUtils.isEmpty(dataStr)) {
                        throw new Exception("unknown error");
                    }
                    StoreResponseEntity response = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                    if (response == null || TextUtils.isEmpty(response.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    if (response.isFail()) {
                        return new MessageNotificationStateEntity();
                    } else {
                        MessageNotificationStateEntity state = JsonUtil2.fromJson(response.getStringData(), MessageNotificationStateEntity.class);
                        return state == null ? new MessageNotificationStateEntity() : state;
                    }
                })
                .onErrorReturn(throwable -> new MessageNotificationStateEntity());
    }

    @Override
    public void getOrderStatusState(ResultCallback<MessageOrderStatusStateEntity> callback) {
        if (callback == null) {
            return;
        }
        getOrderStatusStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateEntity -> callback.onSuccess(stateEntity),
                        throwable -> callback.onSuccess(new MessageOrderStatusStateEntity()));
    }

    private Observable<MessageOrderStatusStateEntity> getOrderStatusStateObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");

        // Order status has its own v2/message/wms/state endpoint and sends only version=1, with no
        // messageType.
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/wms/state"), params)
                .observeOn(Schedulers.io())
                .map((Function<String, MessageOrderStatusStateEntity>) dataStr -> {
                    // Same parse and fallback rules as the other state observables; any failure
                    // ends in a blank MessageOrderStatusStateEntity.
                    if (TextUtils.isEmpty(dataStr)) {
                        throw new Exception("unknown error");
                    }
                    StoreResponseEntity response = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                    if (response == null || TextUtils.isEmpty(response.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    if (response.isFail()) {
                        return new MessageOrderStatusStateEntity();
                    } else {
                        MessageOrderStatusStateEntity state = JsonUtil2.fromJson(response.getStringData(), MessageOrderStatusStateEntity.class);
                        return state == null ? new MessageOrderStatusStateEntity() : state;
                    }
                })
                .onErrorReturn(throwable -> new MessageOrderStatusStateEntity());
    }

    /**
     * Marks every message read with one form POST. Unlike the single-read helpers, it does not
     * touch the badge itself and leaves reporting to ResponseDispatcher and the callback.
     */
    @Override
    public void readAllMsg(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        NetworkManagerHolder.getInstance()
                .postForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/read/all"), params)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback), err -> callback.onFailure(err.getMessage()));
    }

    /**
     * Dispatches on the source type code: "1" order status, "2" notification, "3" event, "4"
     * interaction. Any other code, or an empty id or type, does nothing. Nothing is reported back;
     * the badge update inside the chosen helper is the only visible effect.
     */
    @Override
    public void readMsg(String rid, String sourceType) {
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(sourceType)) {
            return;
        }
        switch (sourceType) {
            case "1":
                readOrderStatusMsg(rid);
                break;
            case "2":
                readNotificationMsg(rid);
                break;
            case "3":
                readEventMsg(rid);
                break;
            case "4":
                readInteractionMsg(rid);
                break;
        }
    }
}

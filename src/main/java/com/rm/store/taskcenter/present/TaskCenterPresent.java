/*
 * Presenter for the task center: each method forwards one request to TaskCenterDataSource and
 * turns the callback into a view call. Action methods report a (success, message) pair: failure
 * sends (false, msg) and success sends (true, ""), while two of them also send (false, "") from
 * onStart. getData shows the empty state on start, then either the error state or the success
 * state with the entity list. receiveOneIntegral instead reloads everything through getData on
 * success and only toasts on failure. Every callback checks mView for null, since the view may be
 * cleared before a response arrives.
 */
package com.rm.store.taskcenter.present;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.taskcenter.contract.TaskCenterContract;
import com.rm.store.taskcenter.model.data.TaskCenterDataSource;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;

import java.util.List;

import app.api.ResultCallback;

public class TaskCenterPresent extends TaskCenterContract.Present {

    public TaskCenterPresent(TaskCenterContract.View view) {
        super(view);
        // The data source is built here, so it exists before any request method can run.
        mDataSource = new TaskCenterDataSource();
    }

    @Override
    public void completeRealmeGlanceMainSwitch() {
        mDataSource.completeRealmeGlanceMainSwitch(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The view therefore gets two calls per request: (false, "") at start, then
                    // the real outcome from onFailure or onSuccess.
                    mView.completeRealmeGlanceMainSwitchResult(false, "");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.completeRealmeGlanceMainSwitchResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.completeRealmeGlanceMainSwitchResult(true, "");
            }
        });
    }

    @Override
    public void enableNotificationPermissions() {
        mDataSource.enableNotificationPermissions(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // Same two-call pattern as completeRealmeGlanceMainSwitch: (false, "") first,
                    // then the outcome.
                    mView.enableNotificationPermissions(false, "");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.enableNotificationPermissions(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.enableNotificationPermissions(true, "");
            }
        });
    }

    @Override
    public void freeSignUp() {
        mDataSource.freeSignUp(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                // Unlike the two methods above, onStart tells the view nothing, so it hears only
                // the final outcome.
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.freeSignUpSucceed(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.freeSignUpSucceed(true, "");
            }
        });
    }

    @Override
    public void getData() {
        // The early return skips the request entirely; the callbacks still recheck mView because
        // it may be cleared mid-request.
        if (mView == null) {
            return;
        }
        mDataSource.getData(new ResultCallback<List<TaskCenterBaseEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The empty state is shown at request start, before any result, and stays only
                    // until onFailure or onSuccess replaces it.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(List<TaskCenterBaseEntity> data) {
                if (mView != null) {
                    // The list goes to the view as received; unlike the invite records presenter,
                    // a null or empty list is not turned into the empty state here.
                    mView.showSuccessView();
                    mView.refreshData(data);
                }
            }
        });
    }

    @Override
    public void receiveAllIntegral() {
        mDataSource.receiveAllIntegral(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                // No start notification is sent; the view learns only the final (success, message)
                // result.
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.receiveAllIntegral(false, msg);
                }

            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.receiveAllIntegral(true, "");
            }
        });
    }

    @Override
    public void receiveOneIntegral(List<Long> flowIds) {
        // The ids go out in one request as given; the list is not checked for null or emptiness
        // here.
        mDataSource.receiveOneIntegral(flowIds, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // A failure is only toasted and leaves the screen's current state untouched.
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                // A successful claim refreshes the whole screen through getData, which reruns its
                // empty, error or success sequence; if the view is gone by then, getData returns
                // without a request.
                TaskCenterPresent.this.getData();
            }
        });
    }

    @Override
    public void receiveRemind(int outType) {
        // outType is passed to the data source unchanged.
        mDataSource.receiveRemind(outType, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.receiveRemind(false, msg);
                }

            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.receiveRemind(true, "");
            }
        });
    }
}

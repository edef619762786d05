/*
 * Hosts the toy-brick page: the activity code from the intent is handed to a ToyBrickFragment
 * placed in fl_all with its bar shown. Two entry points build the intent: one uses the application
 * context for callers without an activity, and one uses a given activity after the user-agreement
 * check. When the page is opened from a push, init marks the message read, and finish posts a key
 * tied to this instance.
 */
package com.rm.store.toybrick.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;

@PageTrack(pid = "toy_brick")
public class ToyBrickActivity extends StoreBaseActivity {

    /**
     * Empty until init reads the extra, and null if the intent carries none.
     */
    private String activityCode = "";

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    public static Intent getIntentWithContent(String activityId) {
        Intent intent = new Intent(AppContextHolder.getContext(), ToyBrickActivity.class);
        intent.putExtra("activityCode", activityId);
        // NEW_TASK is needed to start an activity from a non-activity context such as the
        // application context; CLEAR_TOP clears activities above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Activity activity, String activityId) {
        if (activity == null || TextUtils.isEmpty(activityId)) {
            return;
        }
        // When the helper returns true the page is not opened.
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        Intent intent = new Intent(activity, ToyBrickActivity.class);
        intent.putExtra("activityCode", activityId);
        activity.startActivity(intent);
    }
    @Override
    public void finish() {
        // Appending this instance's hashCode makes the key unique per activity instance, so only
        // subscribers to that exact key receive the event.
        int currentHashCode = hashCode();
        RxBus.getInstance().postKey("store_toy_brick_activity_finish" + currentHashCode);
        super.finish();

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_toy_brick);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Ordinary starts carry no push extras, so null values are passed through to readMessage.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        activityCode = getIntent().getStringExtra("activityCode");

    }

    @Override
    public void initViews() {
        StatusBarUtil.applyStatusBarStyle(this);
        ToyBrickFragment fragment = new ToyBrickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityCode", activityCode);
        bundle.putBoolean("isShowBar", true);
        fragment.setArguments(bundle);
        addFragmentAllowingStateLoss(R.id.fl_all, fragment);
    }
}

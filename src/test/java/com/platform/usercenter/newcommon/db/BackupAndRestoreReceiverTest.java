/*
 * Sends the restore-complete action in two ways: as a real broadcast, which reaches the receiver
 * the manifest declares, and straight to a new receiver's onReceive. It then reads the account
 * list back through SPAccountHelper. The record extra is JSON with an "accounts" array. After a
 * restore, the stored list holds exactly those names in the given order. An empty record, a
 * missing record, a different action or a null intent must all leave a list stored earlier
 * unchanged.
 */
package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The system settings' restore broadcast reaches the receiver the manifest declares, which keeps
 * the restored list of account names.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreReceiverTest {

    /**
     * A null record leaves the extra out entirely, which is a separate case from an empty string.
     */
    private static Intent restore(String record) {
        Intent intent = new Intent(BackupAndRestoreReceiver.ACTION_BACKUP_RESTORE_COMPLETE_3_0);
        if (record != null) {
            intent.putExtra(BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, record);
        }
        return intent;
    }

    @Test
    public void theRestoredAccountListIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(restore("{\"accounts\":[\"138****0000\",\"a***@mail.com\"]}"));
        // The broadcast is delivered on the main looper, so the looper is idled before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("138****0000", "a***@mail.com"), SPAccountHelper.getAccountList(app).getAccounts());
    }

    @Test
    public void otherBroadcastsAndEmptyRecordsLeaveTheListAlone() {
        Application app = RuntimeEnvironment.getApplication();
        AccountList kept = new AccountList();
        kept.addAll2First(Collections.singletonList("kept"));
        // A known one-name list is stored first, so any change made by the calls below would show
        // up.
        SPAccountHelper.setAccountList(app, kept);

        BackupAndRestoreReceiver receiver = new BackupAndRestoreReceiver();
        receiver.onReceive(app, restore(""));
        receiver.onReceive(app, restore(null));
        receiver.onReceive(app, new Intent("com.usercenter.action.other").putExtra(
                BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, "{\"accounts\":[\"other\"]}"));
        // A null intent goes straight to onReceive, which must return without touching the list.
        receiver.onReceive(app, null);

        assertEquals(Collections.singletonList("kept"), SPAccountHelper.getAccountList(app).getAccounts());
    }
}

/*
 * Restores the saved account list when a restore-complete broadcast arrives. For the matching
 * action, compared ignoring case, it reads a JSON string extra, parses it into an AccountList and
 * stores it through SPAccountHelper.
 */
package com.platform.usercenter.newcommon.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * @描 述：系统设置恢复字段发送的广播
 */
public class BackupAndRestoreReceiver extends BroadcastReceiver {

    public static final String EXTRA_KEY_ACCOUNT_RECORD = "extra_key_account_record";
    public static final String ACTION_BACKUP_RESTORE_COMPLETE_3_0 = "com.usercenter.action.receiver.action_restore_complete_OS3_0";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (ACTION_BACKUP_RESTORE_COMPLETE_3_0.equalsIgnoreCase(intent.getAction())) {
            String accountList = null;
            try {
                // Reading the extra can throw on a malformed intent; that failure leaves
                // accountList null, so nothing is stored.
                accountList = intent.getStringExtra(EXTRA_KEY_ACCOUNT_RECORD);
            } catch (Exception e) {
                // 读取附加数据失败时忽略
            }
            // A null or empty record skips the write and keeps the existing stored list.
            if (!TextUtils.isEmpty(accountList)) {
                UCLogUtil.e("", "ACTION_BACKUP_RESTORE_COMPLETE os 3.0 and set record = " + accountList);
                SPAccountHelper.setAccountList(context, AccountList.fromJson(accountList));
            }
        }
    }
}

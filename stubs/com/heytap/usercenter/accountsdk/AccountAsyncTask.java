// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.usercenter.accountsdk.model.AccountEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the signed-in account off the main thread. It starts itself: onPreExecute and
 * onPostExecute run on the main thread, doInBackground on a worker.
 */
public class AccountAsyncTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    public AccountAsyncTask(Context context, String uid) {
        this.context = context;
        MAIN.post(() -> {
            onPreExecute();
            EXECUTOR.execute(() -> {
                AccountEntity entity = doInBackground(uid);
                MAIN.post(() -> onPostExecute(entity));
            });
        });
    }

    public void onPreExecute() {
    }

    public AccountEntity doInBackground(String uid) {
        return AccountAgent.getAccountEntity(context, uid);
    }

    public void onPostExecute(AccountEntity accountEntity) {
    }
}

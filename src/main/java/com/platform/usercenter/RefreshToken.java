/*
 * Refreshes the signed-in account's tokens in the background at spread-out times. refresh is the
 * entry point. It needs the allow flag and a network connection, and proceeds only when more than
 * 48 hours have passed since the time stored under key_alarm_refresh_token_service. It then posts
 * a new RefreshToken to the UI thread. run reads the account info and stores a next trigger time
 * of now plus a random 0–3 hour delay. It then either refreshes secondary tokens per package, when
 * config enables it, or upgrades the token. Results are only logged.
 */
package com.platform.usercenter;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.platform.usercenter.ac.storage.CoreInject;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.di.DaggerRefreshTokenProviderComponent;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.AccountConfigManagerUtil;

import javax.inject.Inject;

public class RefreshToken implements Runnable {

    private static final String REFRESH_SECOND_TOKEN = "refreshSecondToken";
    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172800000.
     */
    private static final long INTERVAL_TIME = 172800000;
    private static final String TAG = "RefreshToken";
    /**
     * Picks, in run, between the secondary-token refresh and the token upgrade.
     */
    private final boolean mHasSecondaryToken;

    @Inject
    IRefreshTokenRepository mRefreshTokenRepository;

    public RefreshToken(boolean hasSecondaryToken) {
        mHasSecondaryToken = hasSecondaryToken;
        // Injects mRefreshTokenRepository here, so the repository is ready before the instance is
        // posted to run.
        DaggerRefreshTokenProviderComponent.builder().coreComponent(CoreInject.Companion.get().getCoreComponent()).build().inject(this);
    }

    /**
     * 检查token分散状态
     *
     * @return 距记录的触发时间是否已超过刷新间隔
     */
    private static boolean isDispersePassV1() {
        long lastRefreshTime = SPreferenceCommonHelper.getLong(
                BaseApp.mContext, "key_alarm_refresh_token_service");
        // Example: run at time T with a random delay of 2 h stores T + 2 h, so this passes only
        // once now exceeds T + 50 h; a stored 0 makes delta the current time, which passes.
        long delta = System.currentTimeMillis() - lastRefreshTime;
        return delta > INTERVAL_TIME;
    }

    /**
     * 下次触发的随机延迟，0到3小时之间
     *
     * @return TIME
     */
    private static long nextTriggerTime() {
        // Math.random is in [0, 1), so the result ranges from 0 to just under 10800000 ms; e.g.
        // 0.5 gives 5400000 ms, or 1.5 h.
        return (long) (Math.random() * 3 * (60 * 60 * 1000));
    }


    @WorkerThread
    public static void refresh(boolean allowTokenRefresh, boolean hasSecondaryToken) {
        // None of these early returns writes the timestamp, so a skipped call leaves the next call
        // free to try.
        if (!allowTokenRefresh) {
            return;
        }
        //是否在网络连接中
        boolean network = NetInfoHelper.isConnectNet(BaseApp.mContext);
        if (!network) {
            return;
        }

        if (isDispersePassV1()) {
            refreshTokenInner(hasSecondaryToken);
        }
    }

    private void refreshSecondaryToken(@NonNull AccountInfo info) {
        // Skipped unless the config value refreshSecondToken parses as true, ignoring case; the
        // default "false" skips it.
        if (!Boolean.parseBoolean(AccountConfigManagerUtil.getValue(REFRESH_SECOND_TOKEN, "false"))) {
            return;
        }

        String refreshTicket = info.getRefreshTicket();
        String primaryToken = info.getPrimaryToken();
        String ssoid = info.getSsoid();
        String userName = info.getUserName();
        // Each package name this LiveData emits starts its own secondary-token request, and the
        // observer stays attached.
        mRefreshTokenRepository.queryPkgList().observeForever(pkgName -> {
            mRefreshTokenRepository.refreshSecondaryToken(refreshTicket, primaryToken, ssoid, userName, pkgName).observeForever(resource -> {
                // Success also needs a non-null payload; statuses that are neither success nor
                // error log nothing.
                if (Resource.isSuccessed(resource.status) && null != resource.data) {
                    UCLogUtil.i(TAG, "contentProvider refresh secondary is success");
                } else if (Resource.isError(resource.status)) {
                    UCLogUtil.i(TAG, "contentProvider refresh secondary is fail " + resource.code + resource.message);
                }
            });
        });
    }

    private static void refreshTokenInner(boolean hasSecondaryToken) {
        // Posted to the UI thread because run and its helpers call LiveData.observeForever, which
        // must run on the main thread.
        BackgroundExecutor.runOnUiThread(new RefreshToken(hasSecondaryToken));
    }

    private void tokenUpgrade(@NonNull AccountInfo info) {
        String ssoid = info.getSsoid();
        String refreshTicket = info.getRefreshTicket();
        String userName = info.getUserName();
        // Only ssoid, refresh ticket and user name come from info; the third and fifth arguments
        // are empty strings and the last is true.
        mRefreshTokenRepository.refreshToken(ssoid, refreshTicket, "", userName, "", true).observeForever(resource -> {
            if (Resource.isSuccessed(resource.status) && null != resource.data) {
                UCLogUtil.i(TAG, "contentProvider token upgrade is success");
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "contentProvider token upgrade is fail " + resource.code + resource.message);
            }
        });
    }

    @Override
    public void run() {
        // A null info returns before the timestamp is written, so the next refresh call retries.
        mRefreshTokenRepository.queryAccountInfo().observeForever(info -> {
            if (null == info) {
                return;
            }
            // 记录下次触发的时间
            SPreferenceCommonHelper.setLong(BaseApp.mContext, "key_alarm_refresh_token_service",
                    System.currentTimeMillis() + nextTriggerTime());
            if (mHasSecondaryToken) {
                // 刷新secondToken
                refreshSecondaryToken(info);
            } else {
                // 升级token
                tokenUpgrade(info);
            }
        });
    }
}

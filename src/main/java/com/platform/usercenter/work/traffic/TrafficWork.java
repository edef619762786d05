/*
 * Schedules an optional pre-token request over mobile data for a device that has no signed-in
 * account. preToken runs a chain of gates: experiment flag, CTA consent, a subscriber id, no flow
 * already running for that id, mobile data on, and traffic login available. It then picks a random
 * delay in whole minutes and posts prepare to the main handler. prepare watches the secondary
 * token and starts the flow only while it is empty. For a non-zero window, startPreToken persists
 * an absolute fire time per subscriber, so a later run waits only for the remaining time.
 * triggerWork then posts the repository call on the shared handler. cleanPreToken and a sign-in
 * both drop the running keys and every pending post.
 */
package com.platform.usercenter.work.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IPublicCtaProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.table.AccountConfig;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficTriggerBean;
import com.platform.usercenter.net.NetworkCallbackImpl;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class TrafficWork {
    /**
     * Window in minutes, used as the config default and as the fallback when the config value is
     * missing or unparsable.
     */
    public static final int FLEX_DURATION = 30;
    /**
     * Appended to the subscriber id to form the key used both for de-duplication in mCacheTask and
     * for the stored config row.
     */
    public static final String DB_SUFFIX = "_work";
    @Inject
    ITrafficRepository mTrafficRepository;
    @Local
    @Inject
    IUserDataSource mUserDataSource;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private static final String TAG = "TrafficWork";
    private volatile long requestTime = 0;
    /**
     * Keys of flows already started. The set is thread-safe because preToken reads it while
     * callbacks on the main handler add to it or clear it.
     */
    private final Set<String> mCacheTask = new CopyOnWriteArraySet<>();
    private static final String PRE_TOKEN = "pre_token";
    private static final long UPDATE_TIME = 3 * 60 * 60 * 1000L;
    /**
     * Set by cleanPreToken so that a stored config arriving later no longer schedules a request.
     * It is reset in prepare when the user is signed out.
     */
    private volatile boolean mIsDelete = false;
    /**
     * Main-thread handler for every post. Each removeCallbacksAndMessages(null) call drops all of
     * its pending work, including queued prepare posts.
     */
    private final Handler mMainHandler;


    /**
     * On API 28 and above, the handler sends asynchronous messages, which are not held back by
     * synchronization barriers on the main looper.
     */
    private static Handler createAsync(@NonNull Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }

    private static class TriggerObserver implements Observer<Resource<TrafficBean>> {

        TriggerObserver(TrafficTriggerBean trafficTriggerBean) {
        }

        @Override
        public void onChanged(Resource<TrafficBean> trafficBeanResource) {

        }
    }

    /**
     * The constructor registers a network callback with a default NetworkRequest as soon as the
     * object is built.
     */
    @Inject
    public TrafficWork(Context context) {
        mMainHandler = createAsync(Looper.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, new NetworkCallbackImpl());
    }

    /**
     * Reads the "pre_token" config value as a string and parses it as minutes, with a default of
     * "30". Any exception is logged and returns FLEX_DURATION. A value of -1 makes preToken skip
     * the run.
     */
    private int getPreTokenTrigger() {
        int start;
        try {
            String trigger = UcConfigManager.getInstance().getValue(PRE_TOKEN, Integer.toString(FLEX_DURATION), String.class);
            start = Integer.parseInt(trigger);
            return start;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return FLEX_DURATION;
    }

    /**
     * With no stored value, it stores the planned fire time. With a stored value, it schedules the
     * request for whatever time is left.
     */
    private void handlePreTokenConfig(TrafficTriggerBean triggerBean, String key, int subId, String phone, AccountConfig accountConfig) {
        if (accountConfig == null || StringUtil.isEmpty(accountConfig.getConfigValue())) {
            TrafficTriggerBean bean = triggerBean.copy();
            bean.startTime = System.currentTimeMillis();
            // Turns the relative delay into an absolute time. For example, a start of 1,000,000 ms
            // plus a delay of 900,000 ms stores a trigger of 1,900,000 as JSON under the key.
            bean.trigger = bean.startTime + bean.trigger;
            UCLogUtil.i(TAG, "untilChanged, pre_trigger_start = " + bean.trigger + ", trigger = " + bean.trigger);
            mTrafficRepository.insertConfig(key, JsonUtil.toJson(bean));
        } else {
            if (mIsDelete) {
                return;
            }
            long delay = 0L;
            TrafficTriggerBean tBean = triggerBean;
            String configValue = accountConfig.getConfigValue();
            try {
                TrafficTriggerBean parsedBean = JsonUtil.stringToClass(configValue, TrafficTriggerBean.class);
                // Time left until the stored fire time, floored at 0. For example, a stored
                // 1,900,000 checked at 2,000,000 gives -100,000, which becomes 0 and fires at
                // once. If parsing fails, the delay stays 0 and the caller's bean is used.
                delay = parsedBean.trigger - System.currentTimeMillis();
                delay = Math.max(delay, 0);
                tBean = parsedBean;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage() + configValue);
            }
            triggerWork(subId, phone, delay, tBean);
        }
    }

    /**
     * Truncates trigger × [0,1), so a trigger of 30 gives a whole number from 0 to 29, and a
     * trigger of 0 always gives 0.
     */
    private static long nextTriggerTime(int trigger) {
        return (long) (trigger * Math.random());
    }

    /**
     * Runs on the main thread because observeForever requires it. flex holds the window in minutes
     * and trigger holds the chosen delay in ms.
     */
    private void prepare(String pkg, int flex, long trigger, int subId, String phone) {
        //首先要查有没有登录, 登录了就不影响。 没有登录走倒计时预取逻辑
        mUserDataSource.querySecondaryToken().getLiveData().observeForever(secondaryToken -> {
            if (StringUtil.isEmpty(secondaryToken)) {
                mIsDelete = false;
                TrafficTriggerBean trafficTriggerBean = new TrafficTriggerBean();
                trafficTriggerBean.pkg = pkg;
                trafficTriggerBean.flex = flex;
                trafficTriggerBean.trigger = trigger;
                trafficTriggerBean.subId = subId;
                trafficTriggerBean.imsi = phone;
                startPreToken(trafficTriggerBean);
            } else {
                UCLogUtil.w(TAG, "user is login");
                // A signed-in user cancels every pending pre-token flow and allows new ones to
                // start later.
                mCacheTask.clear();
                mMainHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * 之前启动过则sleep更短时间
     *
     * @param triggerBean 各种参数
     */
    private void startPreToken(@NonNull TrafficTriggerBean triggerBean) {
        int subId = triggerBean.subId;
        String phone = triggerBean.imsi;
        final String key = phone + DB_SUFFIX;
        // Returns early so only one flow runs for each subscriber id until the keys are cleared.
        if (mCacheTask.contains(key)) {
            return;
        }
        mCacheTask.add(key);
        UCLogUtil.i(TAG, "startPreToken, flex = " + triggerBean.flex + ", trigger = " + triggerBean.trigger);
        // A window of 0 comes either from preToken with flex false or from a config of 0. In both
        // cases the request runs at once and nothing is stored.
        if (triggerBean.flex == 0) {
            triggerWork(subId, phone, 0L, triggerBean);
        } else {
            //根据上一次起动时间 查找是否源于上次的delay延时
            LiveData<AccountConfig> lastConfigResource = mTrafficRepository.getLastPreTokenConfig(key);
            // distinctUntilChanged stops an identical config value from being handled a second
            // time.
            Transformations.distinctUntilChanged(
                    lastConfigResource).observeForever(accountConfig -> handlePreTokenConfig(triggerBean, key, subId, phone, accountConfig));
        }
    }

    private void triggerWork(int subId, String phone, Long trigger, TrafficTriggerBean triggerBean) {
        // Clears pending posts first, so only the most recently scheduled request stays queued.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler.postDelayed(() -> {
            try {
                UCLogUtil.i(TAG, "triggerWork trigger = " + trigger);
                LiveData<Resource<TrafficBean>> data = mTrafficRepository.startTrafficPreToken(subId, phone);
                data.observeForever(new TriggerObserver(triggerBean));
            } catch (Exception exception) {
                UCLogUtil.w(TAG, "triggerWork + " + exception.getMessage());
            }
        }, trigger);
    }

    public void cleanPreToken() {
        mIsDelete = true;
        mCacheTask.clear();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 预取逻辑，默认是随机触发。
     * 来一次接口，流程跑一次。
     *
     * @param pkg  包名
     * @param flex false 时立即触发，true 时随机延时触发
     * @return 返回触发延时（毫秒），不触发时为 -1
     */
    public long preToken(String pkg, boolean flex) {
        // Returns -1 when the "is_exp" flag is injected as true, and nothing is scheduled.
        if (mIsExp) {
            return -1L;
        }
        long current = System.currentTimeMillis();
        if (requestTime == 0) {
            requestTime = System.currentTimeMillis();
        }
        boolean isCta;
        try {
            // Reads CTA consent through a routed provider. A missing provider or any exception
            // counts as no consent.
            IPublicCtaProvider provider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/cta_common").navigation();
            isCta = provider.isCtaAgreed();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            isCta = false;
        }
        if (!isCta) {
            return -1L;
        }
        Context context = HtClient.get().getContext();
        int subId = PhoneNumberUtil.getSubId(context);
        String phone = PhoneNumberUtil.getSubscriberId(context, subId);
        if (StringUtil.isEmpty(phone)) {
            return -1L;
        }
        // A flow already running for this subscriber returns -1 before the remaining checks are
        // made.
        if (mCacheTask.contains(phone + DB_SUFFIX)) {
            return -1L;
        }

        if (!PhoneNumberUtil.getMobileDataState(context)) {
            return -1L;
        }
        if (!mTrafficRepository.hasTrafficLogin()) {
            return -1L;
        }
        int trigger = getPreTokenTrigger();
        if (trigger == -1) {
            return -1L;
        }
        long triggerTime;
        if (!flex) {
            triggerTime = 0L;
            trigger = 0;
        } else {
            // Converts whole minutes to ms. For example, a trigger of 30 with a random pick of 12
            // gives 720,000 ms.
            triggerTime = TimeUnit.MINUTES.toMillis(1L) * nextTriggerTime(trigger);
        }

        int finalTrigger = trigger;
        long finalTriggerTime = triggerTime;
        // Posts to the main handler because prepare registers a forever observer. The returned
        // value is the delay in ms, or 0 when flex is false.
        mMainHandler.post(() -> prepare(pkg, finalTrigger, finalTriggerTime, subId, phone));
        return triggerTime;
    }
}

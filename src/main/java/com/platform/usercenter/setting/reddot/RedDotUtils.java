/*
 * Tracks which red dots are currently shown, as one bit per configured key. The enable flags, tap
 * counts and last-tap times are persisted as a single JSON string in shared preferences.
 * initRedDot and tapReddot write to that JSON and then call reload, which sets each bit again from
 * the stored data and the cloud-configured cycle and times limits. Every reload posts a timestamp
 * to reloadLiveData so that observers added through addListener can refresh. hasReddot answers
 * from the in-memory bits only.
 */
package com.platform.usercenter.setting.reddot;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 小红点工具
 */

public class RedDotUtils {

    /**
     * 小红点云控配置项
     */
    private static final String AC_RED_CYCLE = "acRedCycle";
    /**
     * Both cloud values are read as strings and parsed to numbers, with 0 used when a value is
     * missing or cannot be parsed.
     */
    private static final String AC_RED_TIMES = "acRedTimes";

    /**
     * 是否开启小红点配置项，本地存储SP key的前缀
     */
    private static final String PREFIX_REDDOT_ENABLE = "reddot_";
    /**
     * 小红点点击次数 SP key
     */
    private static final String PREFIX_TIMES = "times_";

    /**
     * 最近一次点击小红点的时间戳，SP key
     */
    private static final String PREFIX_TIMESTAMP = "timestamp_";

    /**
     * 存储小红点配置的SP key
     */
    private static final String AC_REDDOT_INFO_JSON_SP = "acReddotInfo";

    /**
     * Used as the default when nothing is stored, and as the value written when all red-dot data
     * is cleared.
     */
    private static final String JSON_EMPTY = "{}";
    /**
     * 一天的毫秒数
     */
    private static final long DAY_TIMESTAMP = 24 * 60 * 60 * 1000;

    private static final String TAG = "RedDotUtils";

    /**
     * 小红点key 和 序号映射的map
     */
    private static final Map<String, Integer> redDotMap = new HashMap<>();

    //出现小红点的位置，位图表示所有的小红点的位置
    private static final BitSet redDotBit;

    static {
        // The map must be filled before the BitSet is created, because its size is used as the
        // initial capacity.
        loadConfig(RedDotConfig.CONFIG_LIST);
        redDotBit = new BitSet(redDotMap.size());
    }

    private RedDotUtils() {
    }

    /**
     * The posted value is only the current time and serves as a change signal. Observers are
     * called on the main thread even though reload posts from any thread.
     */
    public static final MutableLiveData<Long> reloadLiveData = new MutableLiveData<>();

    /**
     * 初始化小红点状态
     *
     * @param context 上下文
     * @param map     key 为小红点的key
     *                value 为该小红点的使能状态，值为true时可以使用，值为false时小红点不生效
     */
    public static void initRedDot(Context context, Map<String, Boolean> map) {

        // Keys that are not in RedDotConfig are ignored. Storage is written and dots are
        // re-evaluated only if at least one known key was present. For example, {MOBILE: true,
        // "X": false} stores "reddot_1": true and reloads index 1 only.
        JSONObject redDotInfo = obtainRedDotInfo(context);
        try {
            Set<Integer> reloadKeySet = new HashSet<>();

            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                Integer bitIndex = redDotMap.get(entry.getKey());
                if (bitIndex != null) {
                    redDotInfo.put(reddotEnableKey(bitIndex), entry.getValue());
                    reloadKeySet.add(bitIndex);
                }
            }
            if (reloadKeySet.size() > 0) {
                SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, redDotInfo.toString());
                reload(context, reloadKeySet);
            }
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Has an effect only when the dot is currently shown. It hides the dot, adds one to its tap
     * count and records the tap time. The reload that follows then keeps the dot hidden until the
     * cycle has passed and the count is still under the limit.
     */
    public static void tapReddot(Context context, String flag) {
        Integer bitIndex = redDotMap.get(flag);
        if (bitIndex != null) {
            if (redDotBit.get(bitIndex)) {
                redDotBit.set(bitIndex, false);
                String timeKey = timesKey(bitIndex);
                try {
                    JSONObject redDotInfo = obtainRedDotInfo(context);
                    redDotInfo.put(timeKey, redDotInfo.optInt(timeKey, 0) + 1);
                    redDotInfo.put(lastTimestampKey(bitIndex), System.currentTimeMillis());
                    SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, redDotInfo.toString());
                    Set<Integer> keySet = new HashSet<>();
                    keySet.add(bitIndex);
                    reload(context, keySet);
                } catch (Exception e) {
                    UCLogUtil.e(e);
                }
            }
        }
    }

    /**
     * Drops every enable flag and counter by storing "{}" and clears all bits. No reload runs, so
     * reloadLiveData observers are not notified.
     */
    public static void clearReddotInfo(Context context) {
        redDotBit.clear();
        SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, JSON_EMPTY);
    }

    /**
     * Resets the tap count and timestamp but keeps the enable flag. If the dot was showing, the
     * reload can make it show again straight away when the flag is still true.
     */
    public static void clearReddotInfo(Context context, String key) {
        Integer bitIndex = redDotMap.get(key);
        if (bitIndex != null) {
            boolean wasShowing = redDotBit.get(bitIndex);
            redDotBit.set(bitIndex, false);
            try {
                JSONObject redDotInfo = obtainRedDotInfo(context);
                redDotInfo.put(timesKey(bitIndex), 0);
                redDotInfo.put(lastTimestampKey(bitIndex), 0);
                SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, redDotInfo.toString());
                if (wasShowing) {
                    Set<Integer> keySet = new HashSet<>();
                    keySet.add(bitIndex);
                    reload(context, keySet);
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * Accepts a single key or an array of keys or nested arrays, such as RedDotConfig.USER_INFO.
     * It returns true as soon as any known key's bit is set. Unknown strings and any other types
     * count as false.
     */
    public static boolean hasReddot(Object key) {
        boolean ret = false;
        if (key instanceof String) {
            if (redDotMap.containsKey(key)) {
                ret = redDotBit.get(redDotMap.get(key));
            }
        } else if (key instanceof Object[]) {
            Object[] list = (Object[]) key;
            for (Object o : list) {
                ret |= hasReddot(o);
                if (ret) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * The times limit defaults to 0, and a stored count is never below 0, so no dot shows unless
     * acRedTimes is configured above zero. Example: a cycle of 3 days gives a limit of 259200000
     * ms. With a times limit of 2, an enabled dot tapped once and last tapped four days ago is
     * shown.
     */
    private static void reload(Context context, Set<Integer> keySet) {
        long cycleLimit = acRedCycle() * DAY_TIMESTAMP;
        int timesLimit = acRedTimes();
        UCLogUtil.d(TAG, "cycleLimit:" + cycleLimit + ",timesLimit:" + timesLimit);
        JSONObject redDotInfo = obtainRedDotInfo(context);
        for (int key : keySet) {
            String timesKey = timesKey(key);
            int acRedTimesOfUser = redDotInfo.optInt(timesKey, 0);
            long timestamp = redDotInfo.optLong(lastTimestampKey(key), 0);
            boolean times = acRedTimesOfUser < timesLimit;
            boolean timestampUpdate = (System.currentTimeMillis() - timestamp) > cycleLimit;
            boolean enable = redDotInfo.optBoolean(reddotEnableKey(key), false);
            redDotBit.set(key, enable && times && timestampUpdate);
        }
        // Posted even when no bit changed.
        reloadLiveData.postValue(System.currentTimeMillis());
    }

    /**
     * The wrapper is bound to the owner's lifecycle through LiveData. The weak map holds the owner
     * weakly, and the wrapped observer is called only while that owner is not destroyed.
     */
    public static void addListener(LifecycleOwner lifecycleOwner, Observer<Long> observer) {
        WeakHashMap<LifecycleOwner, Observer<Long>> observerMap = new WeakHashMap<>();
        observerMap.put(lifecycleOwner, observer);
        reloadLiveData.observe(lifecycleOwner, new Observer<Long>() {
            WeakHashMap<LifecycleOwner, Observer<Long>> mObserverMap = observerMap;

            @Override
            public void onChanged(Long aLong) {
                Iterator<Map.Entry<LifecycleOwner, Observer<Long>>> iterator = mObserverMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<LifecycleOwner, Observer<Long>> entry = iterator.next();
                    LifecycleOwner owner = entry.getKey();
                    Observer<Long> entryValue = entry.getValue();
                    if (entryValue != null && owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        entryValue.onChanged(aLong);
                    }
                }
            }
        });
    }

    /**
     * Reads storage again on every call. Stored text that does not parse is treated as empty, and
     * the next write replaces it.
     */
    private static JSONObject obtainRedDotInfo(Context context) {
        String json = SPreferenceCommonHelper.getString(context, AC_REDDOT_INFO_JSON_SP, JSON_EMPTY);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }


    /**
     * Value is in days and is multiplied into milliseconds by reload. Any parse or config failure
     * gives 0, meaning no waiting period.
     */
    private static long acRedCycle() {
        try {
            String s = UcConfigManager.getInstance().getValue(AC_RED_CYCLE, "0", String.class);
            return Long.parseLong(s);
        } catch (Exception e) {
            UCLogUtil.e("catch exception", e);
        }
        return 0L;
    }

    private static int acRedTimes() {
        try {
            String s = UcConfigManager.getInstance().getValue(AC_RED_TIMES, "0", String.class);
            return Integer.parseInt(s);
        } catch (Exception e) {
            UCLogUtil.e("catch exception", e);
        }
        return 0;
    }


    /**
     * Recurses only into String[] elements and ignores any other element types. Each new key gets
     * the current map size as its index, so indices follow first appearance from 0. A repeated key
     * would be moved to the next unused index.
     */
    private static void loadConfig(Object[] config) {
        for (Object key : config) {
            if (key instanceof String[]) {
                loadConfig((String[]) key);
            } else if (key instanceof String) {
                redDotMap.put(key.toString(), redDotMap.size());
            }
        }
    }

    /**
     * Produces keys such as "reddot_1". The times_ and timestamp_ keys below follow the same
     * index-based pattern.
     */
    private static String reddotEnableKey(int key) {
        return PREFIX_REDDOT_ENABLE + key;
    }

    private static String timesKey(int key) {
        return PREFIX_TIMES + key;
    }

    private static String lastTimestampKey(int key) {
        return PREFIX_TIMESTAMP + key;
    }

}

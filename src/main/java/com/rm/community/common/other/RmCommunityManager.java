/*
 * Process-wide entry point for the community module: holds the host-supplied function listener and
 * a single CommunityApi, and hands out the module's video screens and fragment. init must be
 * called with a listener before anything reads getFunctionListener, since the region checks here
 * and CommunityApi dereference it directly.
 */
package com.rm.community.common.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lanmenix.rule.common.other.LanguageHelper;
import com.lanmenix.rule.store.community.IRmCommunityFunctionListener;
import com.lanmenix.rule.store.community.IRmCommunityManager;
import com.rm.community.discover.view.DiscoverVideoFragment;
import com.rm.community.video.view.VideoStreamActivity;

public class RmCommunityManager implements IRmCommunityManager {

    private IRmCommunityFunctionListener mFunctionListener;
    private final CommunityApi mInterfaceObservable;
    private static volatile RmCommunityManager mManager;

    private RmCommunityManager() {
        mInterfaceObservable = new CommunityApi();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RmCommunityManager get() {
        if (null == mManager) {
            synchronized (RmCommunityManager.class) {
                if (null == mManager) {
                    mManager = new RmCommunityManager();
                }
            }
        }
        return mManager;
    }

    @Override
    public void init(IRmCommunityFunctionListener functionListener) {
        // A null listener is refused at once rather than failing later at first use; calling init
        // again replaces the listener.
        if (functionListener == null) {
            throw new NullPointerException("functionListener is not allowed null");
        }
        this.mFunctionListener = functionListener;
    }

    public IRmCommunityFunctionListener getFunctionListener() {
        return mFunctionListener;
    }

    /**
     * The same CommunityApi instance is returned on every call.
     */
    public CommunityApi getInterfaceObservable() {
        return mInterfaceObservable;
    }

    public Fragment getDiscoverVideoFragment() {
        return new DiscoverVideoFragment();
    }

    public void startToVideoStreamActivity(Activity activity,String recommendUrl,byte interceptType) {
        VideoStreamActivity.start(activity,recommendUrl,interceptType);
    }

    public Intent getVideoStreamActivityIntent(String recommendUrl, byte interceptType) {
        return VideoStreamActivity.getIntentWithContent(recommendUrl,interceptType);
    }

    public String getVideoStreamPid() {
        return "community_video_stream";
    }

    /**
     * The region code is compared case-insensitively, so cn or CN gives true; a missing helper or
     * an empty code gives false.
     */
    public boolean isChina() {
        LanguageHelper languageHelper = getFunctionListener().getLanguageHelper();
        if (languageHelper == null) {
            return false;
        }
        String regionCode = languageHelper.getRegionCode();
        if (TextUtils.isEmpty(regionCode)) {
            return false;
        }
        return "CN".equalsIgnoreCase(regionCode);
    }

    /**
     * Same rule as isChina, matching IN.
     */
    public boolean isIndia() {
        LanguageHelper languageHelper = getFunctionListener().getLanguageHelper();
        if (languageHelper == null) {
            return false;
        }
        String regionCode = languageHelper.getRegionCode();
        if (TextUtils.isEmpty(regionCode)) {
            return false;
        }
        return "IN".equalsIgnoreCase(regionCode);
    }
}

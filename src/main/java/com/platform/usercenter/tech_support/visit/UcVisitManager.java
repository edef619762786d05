/*
 * Records the path a user takes through the app's screens. Lifecycle callbacks give each activity
 * a chain when it is created and drop that chain when the activity is destroyed. Each resumed
 * activity or fragment adds a node to its host activity's chain through LifecycleManager and
 * ChainManager. The manager remembers which chain was resumed last; onH5PageFinish and
 * getStatisticsMap both read that chain. An event id set by setNextFromEventId goes on the very
 * next node made and is then cleared. Chain ids equal activity hash codes, so the same int serves
 * as both map key and chain id.
 */
package com.platform.usercenter.tech_support.visit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tech_support.visit.entity.UcVisitParam;
import com.platform.usercenter.tech_support.visit.entity.UcVisitSession;
import com.platform.usercenter.tech_support.visit.interfaces.IUcDomainChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * The page-visit tracking of one process: each activity gets a visit chain (keyed by its hash
 * code) and each page it shows (a @VisitPage pid, else the class name) a node on that chain; the
 * resumed activity's chain is the current one. The statistics maps carry the session, the chain
 * and the event that led to the page. Kept in memory only.
 */
public final class UcVisitManager {
    /**
     * Eager singleton, so every caller shares one session, one chain map and one pending event id
     * for the life of the process.
     */
    private static final UcVisitManager INSTANCE = new UcVisitManager();

    private final SessionManager mSessionManager = new SessionManager();
    private final LifecycleManager mLifecycleManager = new LifecycleManager();
    /**
     * This is never null, because setParam ignores null. addNode can therefore read the strategy
     * without a check. It starts with UcVisitParam's default strategy, FULL.
     */
    private UcVisitParam mParam = new UcVisitParam();
    private IUcDomainChecker mDomainChecker;
    /**
     * The event id waiting for the next node. takeFromEventId reads and clears it, so it ends up
     * on exactly one node.
     */
    private String mNextFromEventId;
    /**
     * Guards against registering the callbacks twice, which would record every resumed page as two
     * nodes.
     */
    private boolean mCallbacksRegistered;

    private UcVisitManager() {
    }

    public static UcVisitManager getInstance() {
        return INSTANCE;
    }

    public void setParam(UcVisitParam param) {
        if (param != null) {
            mParam = param;
        }
    }

    public void setUcDomainChecker(IUcDomainChecker checker) {
        mDomainChecker = checker;
    }

    public IUcDomainChecker getUcDomainChecker() {
        return mDomainChecker;
    }

    /**
     * Call this early. An activity already running when the callbacks are registered only gets its
     * chain when it is next resumed. The method is synchronized so two threads cannot both pass
     * the flag check.
     */
    public synchronized void setApplication(Application application) {
        if (application == null || mCallbacksRegistered) {
            return;
        }
        mCallbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Creates the chain up front, so the session lists it even before the activity
                // shows a page. chainOf returns the existing chain on repeated calls.
                mSessionManager.chainOf(activity.hashCode());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The resumed chain id is set before the page node is added. onH5PageFinish and
                // getStatisticsMap both read mResumeChainId.
                mSessionManager.mResumeChainId = mSessionManager.chainOf(activity.hashCode()).chainId;
                mLifecycleManager.onResumePage(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Drops the chain from both the map and the session list. A later activity with
                // the same hash code starts an empty chain.
                mSessionManager.remove(activity.hashCode());
            }
        });
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    public LifecycleManager getLifecycleManager() {
        return mLifecycleManager;
    }

    /**
     * chainOf makes chainId equal to the hash code key, so a chain id works as the map key. A null
     * id returns null without a lookup.
     */
    public UcVisitChain getChain(Integer chainId) {
        return chainId == null ? null : mSessionManager.mChains.get(chainId);
    }

    public void setNextFromEventId(String nextFromEventId) {
        mNextFromEventId = nextFromEventId;
    }

    /** A web page finished: a node for it on the current chain. */
    public void onH5PageFinish(String vjsGlobalId) {
        // Adds to the resumed activity's chain, with the id prefixed "h5:" to set it apart from
        // native pages. The argument is built before addNode runs, so the pending event id is
        // cleared even if no chain has that id and the node is dropped.
        mSessionManager.getChainManager().addNode(mSessionManager.mResumeChainId,
                new UcVisitNode("h5:" + vjsGlobalId, takeFromEventId()));
    }

    /**
     * Builds a fresh map on every call, so callers may add keys to it; getVisitInfoMap does.
     */
    public HashMap<String, String> getStatisticsMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(UcVisitConstant.STATISTIC_KEY_SESSION_ID, mSessionManager.mSession.sessionId);
        // Sent as the text "0" until some activity has been resumed, because mResumeChainId starts
        // at 0.
        map.put(UcVisitConstant.STATISTIC_KEY_CHAIN_ID, String.valueOf(mSessionManager.mResumeChainId));
        UcVisitChain chain = getChain(mSessionManager.mResumeChainId);
        // The last node is the page showing now; under EASY it is the only node. Its fromEventId
        // is added only when set, so the key is left out rather than mapped to null.
        if (chain != null && !chain.nodes.isEmpty()) {
            UcVisitNode last = chain.nodes.get(chain.nodes.size() - 1);
            if (last.fromEventId != null) {
                map.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, last.fromEventId);
            }
        }
        return map;
    }

    /**
     * Example: ("p1", "b2") returns the statistics entries plus page id p1 and button id b2. A
     * null id is stored as a null value.
     */
    public Map<String, String> getVisitInfoMap(String pageId, String buttonId) {
        Map<String, String> map = getStatisticsMap();
        map.put(UcVisitConstant.STATISTIC_KEY_PAGE_ID, pageId);
        map.put(UcVisitConstant.STATISTIC_KEY_BUTTON_ID, buttonId);
        return map;
    }

    /**
     * Read-and-clear under the manager's lock, so two nodes made at the same time never both take
     * the same event id.
     */
    private synchronized String takeFromEventId() {
        String id = mNextFromEventId;
        mNextFromEventId = null;
        return id;
    }

    /** The session and the chains of its screens. */
    public final class SessionManager {
        /**
         * There is one session per manager, and so one per process; its sessionId never changes.
         */
        final UcVisitSession mSession = new UcVisitSession();
        /**
         * Maps hash code (equal to chain id) to chain. It holds the same chains as
         * mSession.chains, and the methods that change it lock this SessionManager.
         */
        final Map<Integer, UcVisitChain> mChains = new HashMap<>();
        final ChainManager mChainManager = new ChainManager();
        /**
         * Chain id of the last resumed activity. It is 0 until the first resume and is not reset
         * when that activity is destroyed.
         */
        int mResumeChainId;

        public ChainManager getChainManager() {
            return mChainManager;
        }

        /**
         * Returns 0 for a screen with no chain.
         */
        public int getChainIdByActivityHashCode(int hashCode) {
            UcVisitChain chain = mChains.get(hashCode);
            return chain == null ? 0 : chain.chainId;
        }

        public int getResumeChainId() {
            return mResumeChainId;
        }

        public UcVisitSession getSession() {
            return mSession;
        }

        /** The session, if the screen is tracked in it; else null. */
        public UcVisitSession getSessionByActivityHashCode(int hashCode) {
            return mChains.containsKey(hashCode) ? mSession : null;
        }

        /**
         * Get-or-create: while a hash code is mapped, it always yields the same chain. A new chain
         * is also appended to the session list.
         */
        synchronized UcVisitChain chainOf(int hashCode) {
            UcVisitChain chain = mChains.get(hashCode);
            if (chain == null) {
                chain = new UcVisitChain(hashCode);
                mChains.put(hashCode, chain);
                mSession.chains.add(chain);
            }
            return chain;
        }

        /**
         * Passes whatever the map removal returned to the list removal, so both collections lose
         * the same chain.
         */
        synchronized void remove(int hashCode) {
            UcVisitChain chain = mChains.remove(hashCode);
            mSession.chains.remove(chain);
        }
    }

    /** Adds and replaces chains and their nodes. */
    public final class ChainManager {
        public void addChain(UcVisitChain chain) {
            if (chain != null) {
                // Locks the SessionManager itself, the same monitor chainOf and remove use, so the
                // map and the list change together.
                synchronized (mSessionManager) {
                    mSessionManager.mChains.put(chain.chainId, chain);
                    mSessionManager.mSession.chains.add(chain);
                }
            }
        }

        public void updateChain(UcVisitChain chain) {
            if (chain != null) {
                synchronized (mSessionManager) {
                    // put returns the chain it replaced, which is then taken out of the session
                    // list before the new chain goes in. If no chain was mapped, this only adds
                    // one.
                    UcVisitChain old = mSessionManager.mChains.put(chain.chainId, chain);
                    mSessionManager.mSession.chains.remove(old);
                    mSessionManager.mSession.chains.add(chain);
                }
            }
        }

        /** False when the screen has no chain. With the EASY strategy a chain keeps its last node. */
        public boolean addNode(int hashCode, UcVisitNode node) {
            // Looks up the chain by id. Callers pass chainId values, which equal hash codes for
            // chains made by chainOf.
            UcVisitChain chain = mSessionManager.mChains.get(hashCode);
            if (chain == null || node == null) {
                return false;
            }
            // Locks the chain so the EASY clear-then-add cannot interleave with another add or
            // update on the same chain.
            synchronized (chain) {
                // Example: a chain holding [A] that gets B becomes [B] under EASY and [A, B] under
                // FULL.
                if (mParam.getStrategyEnum() == UcVisitNodeStrategyEnum.EASY) {
                    chain.nodes.clear();
                }
                chain.nodes.add(node);
            }
            return true;
        }

        /** Replaces the chain's last node; false when there is none. */
        public boolean updateNode(int hashCode, UcVisitNode node) {
            UcVisitChain chain = mSessionManager.mChains.get(hashCode);
            if (chain == null || node == null || chain.nodes.isEmpty()) {
                return false;
            }
            synchronized (chain) {
                // Keeps the node count the same; under EASY it swaps out the single node.
                chain.nodes.set(chain.nodes.size() - 1, node);
            }
            return true;
        }
    }

    /** Pages shown: each resumed page is a node on its activity's chain. */
    public final class LifecycleManager {
        public void onResumePage(Object page) {
            if (page == null) {
                return;
            }
            // Relies on the annotation's runtime retention. A page marked ignore adds no node and
            // leaves the pending event id for the next page.
            VisitPage annotation = page.getClass().getAnnotation(VisitPage.class);
            if (annotation != null && annotation.ignore()) {
                return;
            }
            // Example: LoginFragment with no pid is recorded as "LoginFragment", while
            // @VisitPage(pid = "p_login") gives "p_login". Classes with the same simple name in
            // different packages share an id.
            String pid = annotation != null && !annotation.pid().isEmpty() ? annotation.pid()
                    : page.getClass().getSimpleName();
            // A fragment is charged to its host activity's chain. A fragment with no activity, or
            // any other type of page, records nothing and keeps the event id.
            Activity activity = page instanceof Activity ? (Activity) page
                    : page instanceof Fragment ? ((Fragment) page).getActivity() : null;
            if (activity != null) {
                // chainOf creates the chain if the callbacks missed this activity, so the node is
                // not dropped.
                mSessionManager.getChainManager().addNode(mSessionManager.chainOf(activity.hashCode()).chainId,
                        new UcVisitNode(pid, takeFromEventId()));
            }
        }

        /**
         * Fragments must call this from their own resume, since the lifecycle callbacks only
         * report activities.
         */
        public void onResumeFragment(Fragment fragment) {
            onResumePage(fragment);
        }

        public void onPauseFragment(Fragment fragment) {
            // pages are recorded when they show; leaving one records nothing
        }
    }
}

/*
 * A process-wide singleton facade that passes visit-chain, node, session and statistics calls to
 * UcVisitManager. setParam must run before init, because init hands mParam to the manager only on
 * its first successful call. Most methods use mVisitManager directly, so they need init to have
 * run. onH5PageFinish and onResumeFragment skip the call before init, and getResumeChainId goes
 * through UcVisitManager.getInstance() instead. The hybrid methods call static UcVisitHybridHelper
 * methods and do not touch mVisitManager. Builder collects the param and a domain checker, then
 * create() applies them in the required order.
 */
package com.platform.usercenter.tech_support.visit;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tech_support.visit.entity.UcVisitParam;
import com.platform.usercenter.tech_support.visit.entity.UcVisitSession;
import com.platform.usercenter.tech_support.visit.interfaces.IUcDomainChecker;
import com.platform.usercenter.tech_support.visit.util.UcVisitHybridHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UcVisitAgent {
  private UcVisitManager mVisitManager;
  private UcVisitParam mParam;
  /**
   * Guards init so that only the first caller sets up the manager.
   */
  private volatile AtomicBoolean mInit = new AtomicBoolean(false);

  private static class SingletonHolder {
    /**
     * Created the first time getInstance loads the holder class.
     */
    private static UcVisitAgent INSTANCE = new UcVisitAgent();
  }

  public static UcVisitAgent getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void addChain(UcVisitChain chainBean) {
    mVisitManager.getSessionManager().getChainManager().addChain(chainBean);
  }

  public boolean addNode(int hashCode, UcVisitNode visitNode) {
    return mVisitManager.getSessionManager().getChainManager().addNode(hashCode, visitNode);
  }

  public UcVisitChain getChain(Integer chainId) {
    return mVisitManager.getChain(chainId);
  }

  public int getChainId(int hashCode) {
    return mVisitManager.getSessionManager().getChainIdByActivityHashCode(hashCode);
  }

  public int getResumeChainId() {
    return UcVisitManager.getInstance().getSessionManager().getResumeChainId();
  }

  public UcVisitSession getSessionInfo(int hashCode, String type) {
    // The all-sessions type returns the whole session; any other type looks the session up by the
    // activity hash code.
    if (UcVisitConstant.SESSION_INFO_TYPE_ALL.equals(type)) {
      return mVisitManager.getSessionManager().getSession();
    }
    return mVisitManager.getSessionManager().getSessionByActivityHashCode(hashCode);
  }

  public HashMap<String, String> getStatisticsMap() {
    return mVisitManager.getStatisticsMap();
  }

  public JSONObject getVisitSession(int hashCode, JSONObject param) {
    return UcVisitHybridHelper.getVisitSession(hashCode, param);
  }

  /** should use context */
  @Deprecated
  public void init(WeakReference<Application> mContext) {
    // The weakly held Application is passed on as it is, including when it has been cleared.
    init(mContext.get());
  }

  public void init(Application mContext) {
    // Later calls return without effect, so a different Application or param given after the first
    // init never reaches the manager.
    if (mInit.compareAndSet(false, true)) {
      mVisitManager = UcVisitManager.getInstance();
      mVisitManager.setParam(mParam);
      mVisitManager.setApplication(mContext);
    }
  }

  public void onH5PageFinish(String vjsGlobalId) {
    // Does nothing before init.
    if (mVisitManager != null) {
      mVisitManager.onH5PageFinish(vjsGlobalId);
    }
  }

  @Deprecated
  public void onPauseFragment(Fragment fragment) {
    mVisitManager.getLifecycleManager().onPauseFragment(fragment);
  }

  @Deprecated
  public void onResumeFragment(Fragment fragment) {
    if (mVisitManager != null) {
      mVisitManager.getLifecycleManager().onResumeFragment(fragment);
    }
  }

  public void onResumePage(Object o) {
    mVisitManager.getLifecycleManager().onResumePage(o);
  }

  public void operateVisitChain(int hashCode, JSONObject param) {
    UcVisitHybridHelper.operateVisitChain(hashCode, param);
  }

  public void operateVisitNode(int hashCode, JSONObject param) {
    UcVisitHybridHelper.operateVisitNode(hashCode, param);
  }

  public void setNextFromEventId(String nextFromEventId) {
    mVisitManager.setNextFromEventId(nextFromEventId);
  }

  public void setParam(UcVisitParam param) {
    this.mParam = param;
  }

  public void updateChain(UcVisitChain chainBean) {
    mVisitManager.getSessionManager().getChainManager().updateChain(chainBean);
  }

  public boolean updateNode(int hashCode, UcVisitNode visitNode) {
    return mVisitManager.getSessionManager().getChainManager().updateNode(hashCode, visitNode);
  }

  /**
   * Builds a visit map for the given page and button ids, unlike the no-argument overload.
   */
  public Map<String, String> getStatisticsMap(String pageId, String buttonId) {
    return mVisitManager.getVisitInfoMap(pageId, buttonId);
  }

  public static class Builder {
    Application application;
    UcVisitParam param;
    IUcDomainChecker checker;

    @Deprecated
    public Builder(WeakReference<Application> context) {
      application = context.get();
      param = new UcVisitParam();
    }

    public Builder(Application context) {
      application = context;
      param = new UcVisitParam();
    }

    /**
     * The param is set before init, so a first create hands the builder's settings to the manager.
     * The checker is set on every create, even when null, and replaces any earlier one.
     */
    public UcVisitAgent create() {
      UcVisitAgent agent = UcVisitAgent.getInstance();
      agent.setParam(param);
      agent.init(application);
      // Runs after init and goes through UcVisitManager.getInstance(), so it reaches the same
      // manager init set up.
      UcVisitManager.getInstance().setUcDomainChecker(checker);
      return agent;
    }

    /**
     * Like the other setters, this only changes the builder's param; nothing reaches the manager
     * until create.
     */
    public Builder setDebug(boolean debug) {
      param.setDebug(debug);
      return this;
    }

    public Builder setNodeStrategy(UcVisitNodeStrategyEnum strategyEnum) {
      param.setStrategyEnum(strategyEnum);
      return this;
    }

    public Builder setOpenLog(boolean isOpenLog) {
      param.setOpenLogStatus(isOpenLog);
      return this;
    }

    public Builder setUcDomainChecker(IUcDomainChecker checker) {
      this.checker = checker;
      return this;
    }
  }
}

/*
 * Holds the red-dot tree for RedDotManager and calls the notification API. parseNodeData flattens
 * server trees into mRedDotNodeDataMap by nodeId. syncRegisteredNodeState then copies each
 * registered id's node into its LiveData in mRedDotNodeMap on the main thread. Both maps are
 * public and shared with RedDotManager, which mutates the same node objects. Click reports that
 * fail are kept and resent with the next report, and the Launcher node's count is cached as the
 * app badge after each parse.
 */
package com.platform.usercenter.reddot.model.repository;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.notification.net.NotificationNetworkManager;
import com.platform.usercenter.notification.net.UcNotificationApi;
import com.platform.usercenter.reddot.RedDotManager;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends NotificationNetworkManager to get providerApi, which builds the API used by every
 * request here.
 */
public class AppRedDotRepository extends NotificationNetworkManager {

    /**
     * 红点 api，静态持有于内存中
     */
    private static UcNotificationApi sUcRedDotApi = providerApi(UcNotificationApi.class);

    /**
     * Red-dot ids whose click report failed. Each is resent in the next report's id list, and the
     * list is cleared when a report succeeds.
     */
    public List<String> reportRedDotIds;

    /**
     * 所有节点数据，用于内存存储
     */
    public Map<String, RedDotNode> mRedDotNodeDataMap = new HashMap<>();


    /**
     * 基于观察者模式，注册感兴趣的红点节点
     */
    public Map<String, MutableLiveData<RedDotNode>> mRedDotNodeMap = new HashMap<>();

    /**
     * 收集上报失败的红点 id，列表仅在首次失败时创建
     *
     * @param redId 红点 id
     */
    private void collectionReportFailed(String redId) {
        if (reportRedDotIds == null) {
            reportRedDotIds = new ArrayList<>();
        }
        // Duplicates are not filtered, so an id that fails twice is sent twice in later reports.
        reportRedDotIds.add(redId);
    }

    /**
     * 解析数据
     *
     * @param curNode 当前解析数据
     */
    public void parseAndSyncNodeData(RedDotNode curNode) {
        // Parsing stays off the main thread: a call from the main thread moves to a worker, and
        // any other call runs in place. In both cases publishing is posted to the UI thread, since
        // setValue requires it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BackgroundExecutor.runOnWorkThread(() -> {
                parseNodeData(curNode);
                BackgroundExecutor.runOnUiThread(() -> {
                    syncRegisteredNodeState();
                });
                // 更新桌面角标数目
                updateLauncherRedDotCountCache();
            });
        } else {
            parseNodeData(curNode);
            BackgroundExecutor.runOnUiThread(() -> {
                syncRegisteredNodeState();
            });
            // 更新桌面角标数目
            updateLauncherRedDotCountCache();
        }
    }

    /**
     * 递归解析数据，以便将树状结构拆分为简单数据，用于更新指定节点和监听节点数据变化等
     *
     * @param curNode 当前待解析节点
     */
    public void parseNodeData(RedDotNode curNode) {
        if (curNode != null) {
            if (!Lists.isNullOrEmpty(curNode.childrenNodes)) {
                // 以子节点 id 列表代替子节点树
                curNode.childrenIds = new ArrayList<>();
                // Depth-first: children are stored before their parent, and each child keeps only
                // its id in the parent.
                for (RedDotNode childNode : curNode.childrenNodes) {
                    curNode.childrenIds.add(childNode.nodeId);
                    parseNodeData(childNode);
                }
                // 删除 node 节点，以简化数据
                curNode.childrenNodes = null;
            }
            // Every node, parent or leaf, is stored under its own id, so a nodeId repeated in the
            // tree keeps only the node stored last.
            mRedDotNodeDataMap.put(curNode.nodeId, curNode);
        }
    }

    /**
     * 上报被点击事件
     *
     * @param nodeId 被点击的节点 id
     * @param redId  被点击的红点角标 id
     */
    public void reportClickedRedDot(String nodeId, String redId) {
        if (sUcRedDotApi == null) {
            return;
        }
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(redId)) {
            return;
        }
        // Pending failed ids ride along after the current one, comma-joined: clicking r3 with r1
        // and r2 pending sends "r3,r1,r2".
        String queryRedId = redId;
        if (!Lists.isNullOrEmpty(reportRedDotIds)) {
            StringBuilder sb = new StringBuilder(redId);
            for (String failedRedId : reportRedDotIds) {
                sb.append(",");
                sb.append(failedRedId);
            }
            queryRedId = sb.toString();
        }
        sUcRedDotApi.reportClickedRedDot(new ReportRedDotParam(getSecondToken(), nodeId, queryRedId)).enqueue(new Callback<CoreResponse>() {
            @Override
            public void onResponse(Call<CoreResponse> call, Response<CoreResponse> response) {
                // A failure records only the current redId. Pending ids stay listed and are sent
                // again next time, and only a success clears them.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    // 接口调用失败，收集失败 redDotIds
                    collectionReportFailed(redId);
                } else {
                    // 清除所有待上报事件
                    if (!Lists.isNullOrEmpty(reportRedDotIds)) {
                        reportRedDotIds.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<CoreResponse> call, Throwable t) {
                // 接口调用异常，收集失败 redDotIds
                collectionReportFailed(redId);
            }
        });
    }

    /**
     * 同步订阅的 RedDotNode
     */
    public void syncRegisteredNodeState() {
        // Must run on the main thread because of setValue; callers post it there. Every registered
        // LiveData is set again, even when its node did not change.
        if (mRedDotNodeMap.size() <= 0) {
            return;
        }
        for (String nodeId : mRedDotNodeMap.keySet()) {
            MutableLiveData<RedDotNode> modelLiveData = mRedDotNodeMap.get(nodeId);
            if (modelLiveData != null) {
                RedDotNode nodeModel = mRedDotNodeDataMap.get(nodeId);
                if (nodeModel != null) {
                    // 设置各自缓存的 Id 对应的状态
                    if (RedDotManager.getInstance().isNodeAbleShow(nodeModel)) {
                        nodeModel.redDotState = RedDotState.SHOWED;
                    }
                    // 直接使用缓存数据
                    modelLiveData.setValue(nodeModel);
                } else {
                    // 节点已不存在，置为 null，避免数据为脏数据
                    modelLiveData.setValue(null);
                }
            }
        }
    }

    /**
     * 缓存启动器图标的角标数目
     */
    public void updateLauncherRedDotCountCache() {
        // Only the node with id "Launcher" drives the badge cache. A negative count is stored as
        // 0, and a missing node leaves the cache as it was.
        RedDotNode node = mRedDotNodeDataMap.get("Launcher");
        if (node != null && node.redDotInfo != null) {
            RedDotUtil.setCount(BaseApp.mContext, Math.max(node.redDotInfo.count, 0));
        }
    }

    /**
     * 手动更新云端数据
     */
    public void updateRemoteData() {
        if (sUcRedDotApi == null) {
            return;
        }
        // 从网络加载红点树数据
        sUcRedDotApi.getRedDotTreeData(new ReqRedDotParam(getSecondToken())).enqueue(new Callback<CoreResponse<RedDotNode>>() {
            @Override
            public void onResponse(Call<CoreResponse<RedDotNode>> call, Response<CoreResponse<RedDotNode>> response) {
                // Clears the flat map before reparsing, so nodes missing from the new tree are
                // gone and their LiveData turns null on the next sync. A failed call or
                // unsuccessful body only logs or returns and keeps the old tree.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // 清空旧的节点数据
                    mRedDotNodeDataMap.clear();
                    if (response.body().data != null) {
                        parseAndSyncNodeData(response.body().data);
                    } else {
                        // 若服务端返回根节点为空数据，则将已注册的节点也设置为 null
                        for (Map.Entry<String, MutableLiveData<RedDotNode>> entry : mRedDotNodeMap.entrySet()) {
                            // With no root, nothing is parsed and the badge cache is not touched;
                            // registered observers just receive null.
                            entry.getValue().setValue(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CoreResponse<RedDotNode>> call, Throwable t) {
                UCLogUtil.e("getRedDotTreeData fail = " + t.getMessage());
            }
        });
    }


    /* ----------------------- 私有函数 ----------------------- */
    @Deprecated
    private String getSecondToken() {
         // Supplies the user token placed in both request parameter objects.
         return AccountAgent.getToken(BaseApp.mContext, "");
    }

}

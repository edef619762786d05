/*
 * Keeps a tree of red-dot nodes in step across registered views, the launcher badge and the
 * server. Storage and network work go to one AppRedDotRepository, owned by a lazily created
 * singleton. Nodes are held flattened in the repository's map by nodeId, with children linked by
 * id. Touching a shown leaf clears it; a worker then walks up its ancestors, subtracting its count
 * and clearing parents, before registered LiveData are republished on the UI thread and the badge
 * count is cached. Inserting a node adds its count up the same path, while a node that is already
 * known makes the whole tree reload from the server.
 */
package com.platform.usercenter.reddot;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.reddot.model.repository.AppRedDotRepository;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.ArrayList;

/**
 * 推送红点管理
 */
public class RedDotManager {

    /**
     * Single repository used by every method. Its two public maps are read and written directly
     * here, so both classes mutate the same node objects.
     */
    private final AppRedDotRepository mRepository;

    public static RedDotManager getInstance() {
        // The JVM initializes the holder class on the first call, so the instance and its
        // repository are created once, lazily.
        return SingleTon.INSTANCE;
    }

    private RedDotManager() {
        mRepository = new AppRedDotRepository();
    }

    private static class SingleTon {
        public static final RedDotManager INSTANCE = new RedDotManager();
    }

    /**
     * 根据 nodeId 获取一个节点数据
     *
     * @param nodeId 红点节点 id
     * @return 红点节点
     */
    public RedDotNode getRedDotNode(String nodeId) {
        // Prefers the value last published to observers. An unregistered id falls back to the raw
        // flattened node, and an unknown id yields null.
        MutableLiveData<RedDotNode> data = mRepository.mRedDotNodeMap.get(nodeId);
        if (data == null) {
            return mRepository.mRedDotNodeDataMap.get(nodeId);
        }
        return data.getValue();
    }

    /**
     * 隐藏桌面图标角标
     *
     * @param context 上下文
     */
    public void hideLauncherRedDot(Context context) {
        RedDotUtil.setAppBadgeCount(context, 0);
    }

    /**
     * 注册感兴趣的 nodeId，用于主动监听数据变更(解析数据后，自动回调 setValue)
     *
     * @param nodeId 待注册的节点 id
     */
    public LiveData<RedDotNode> register(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        // Each id gets one LiveData: later calls return the same instance, so all observers of an
        // id share it.
        MutableLiveData<RedDotNode> data = mRepository.mRedDotNodeMap.get(nodeId);
        if (data == null) {
            // 此处需去内存中找，否则调用 setValue 立即回调，而非等 onResponse 再 setValue，造成部分状态丢失
            RedDotNode redDotNode = mRepository.mRedDotNodeDataMap.get(nodeId);
            data = new MutableLiveData<>();
            if (redDotNode != null) {
                // A showable node (state at or before SHOWED, transmitType 1 or 3) is promoted to
                // SHOWED before it is published, the same rule syncRegisteredNodeState applies.
                if (isNodeAbleShow(redDotNode)) {
                    redDotNode.redDotState = RedDotState.SHOWED;
                }
                data.setValue(redDotNode);
            }
            mRepository.mRedDotNodeMap.put(nodeId, data);
        }
        return data;
    }

    /**
     * True for transmitType 1 or 2. Only such nodes pass counts and state changes up to their
     * parent, and both upward walks check it.
     */
    public boolean isNodeSendUp(RedDotNode node) {
        return node.transmitType == 1 ||
                node.transmitType == 2;
    }

    /**
     * 桌面图标角标显示
     *
     * @param context 上下文
     * @param count   条目数量
     */
    public void showLauncherRedDot(Context context, int count) {
        RedDotUtil.update(context, count);
    }

    /**
     * 单个新增/更新节点数据（以子节点通知父节点，暂不考虑删除情况）
     *
     * @param newNode 待更新的节点数据
     */
    public void updateOrInsertNode(RedDotNode newNode) {
        // A node without an id or redDotInfo is ignored, since its count is read from redDotInfo
        // below.
        if (newNode == null || TextUtils.isEmpty(newNode.nodeId) || newNode.redDotInfo == null) {
            return;
        }
        RedDotNode oldNode = mRepository.mRedDotNodeDataMap.get(newNode.nodeId);
        // Only unknown nodes are inserted, and only when their parent is already in the data map;
        // a new node with an unknown parent has no effect.
        if (oldNode == null) {
            RedDotNode parentNode = mRepository.mRedDotNodeDataMap.get(newNode.parentNodeId);
            if (parentNode != null) {
                if (Lists.isNullOrEmpty(parentNode.childrenIds)) {
                    parentNode.childrenIds = new ArrayList<>();
                }
                // The id is linked to the parent on the calling thread, and the counts follow on a
                // worker. A negative count is added as 0, so count -2 contributes nothing.
                parentNode.childrenIds.add(newNode.nodeId);
                BackgroundExecutor.runOnWorkThread(() -> {
                    // 更新父节点状态及数目
                    superpositionSuperNode(newNode, parentNode, Math.max(newNode.redDotInfo.count, 0));
                    // 解析新节点并同步已注册的节点
                    mRepository.parseAndSyncNodeData(newNode);
                });
            }
        } else {
            // An existing node is not merged locally; the whole tree is reloaded from the server
            // instead.
            updateRemoteData();
        }
    }

    /**
     * 点击红点，触发对应的上报逻辑
     *
     * @param nodeId 被点击的节点 id
     */
    public void onTouchNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        RedDotNode redDotNode = mRepository.mRedDotNodeDataMap.get(nodeId);
        // Only nodes currently SHOWED react; an unknown id or a node in any other state does
        // nothing.
        if (redDotNode != null && redDotNode.redDotState.ordinal() == RedDotState.SHOWED.ordinal()) {
            // 将当前节点状态置为已清除
            updateRelatedNodeState(redDotNode, RedDotState.CLEARED);
            // 若无任何子节点回报点击事件
            if (Lists.isNullOrEmpty(redDotNode.childrenIds)) {
                // Parent nodes are never reported, and updateRelatedNodeState leaves them
                // unchanged, so touching a non-leaf has no effect.
                mRepository.reportClickedRedDot(nodeId, redDotNode.redDotId);
            }
        }
    }

    /**
     * 更新叶子节点状态，并同步其父节点状态（有子节点时不做处理）
     *
     * @param curNode       待更新的节点
     * @param updateToState 更新到的状态
     */
    public void updateRelatedNodeState(RedDotNode curNode, RedDotState updateToState) {
        // Only leaves change. The leaf's state is set at once on the calling thread, while
        // ancestors and the badge cache are updated on a worker.
        if (Lists.isNullOrEmpty(curNode.childrenIds)) {
            curNode.redDotState = updateToState;
            BackgroundExecutor.runOnWorkThread(() -> {
                // 同步更新父节点状态
                recursionUpdateSuperNodeState(curNode, Math.max(curNode.redDotInfo.count, 0));
                // LiveData must be set on the main thread, so publishing is posted there while the
                // badge cache update continues on the worker.
                BackgroundExecutor.runOnUiThread(mRepository::syncRegisteredNodeState);
                // 更新桌面角标数目
                mRepository.updateLauncherRedDotCountCache();
            });
        }
    }

    /**
     * 强制更新红点数据
     */
    public void updateRemoteData() {
        mRepository.updateRemoteData();
    }

    /* ----------------------- 私有函数 ----------------------- */

    /**
     * 迭代上移更新父节点状态
     *
     * @param curNode 当前被点击的节点
     * @param count   减少的数量
     */
    private void recursionUpdateSuperNodeState(RedDotNode curNode, int count) {
        // Climbs one level per call. Clicking a leaf with count 2 under a parent at 5 leaves the
        // parent at 3, and each further ancestor loses the same 2. The walk stops at the root, at
        // a missing parent, or at a node whose transmitType is not 1 or 2.
        if (curNode == null) {
            return;
        }
        if (TextUtils.isEmpty(curNode.parentNodeId) || !isNodeSendUp(curNode)) {
            return;
        }
        RedDotNode parentNode = mRepository.mRedDotNodeDataMap.get(curNode.parentNodeId);
        // A parent without redDotInfo ends the walk just as a missing one does.
        if (parentNode != null && parentNode.redDotInfo != null) {
            // 扣减父节点上的数目
            parentNode.redDotInfo.count = Math.max(parentNode.redDotInfo.count - count, 0);
            // 更新父节点 state 状态
            int childrenCount = parentNode.childrenIds.size();
            // When the clicked node is the only child, the parent has nothing else to show. With
            // several children, the style-specific check decides. States past SHOWED are kept.
            if (childrenCount == 1) {
                // 父节点下只有当前点击的子节点，所以将父节点状态更新成为：已读
                if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    parentNode.redDotState = RedDotState.CLEARED;
                }
            } else if (childrenCount > 1) {
                updateSuperNodeStateInner(curNode, parentNode, childrenCount);
            }
            // 递归
            recursionUpdateSuperNodeState(parentNode, count);
        }
    }

    /**
     * 迭代上移叠加父节点状态及数目
     *
     * @param curNode    当前新增的节点
     * @param parentNode curNode 节点的父节点
     * @param count      新增的条目数
     */
    private void superpositionSuperNode(RedDotNode curNode, RedDotNode parentNode, int count) {
        // Mirror of the subtraction walk. Adding a leaf with count 3 under a parent at 2 and a
        // grandparent at 7 gives 5 and 10. The climb stops at a node that does not send up, or at
        // a parent whose state is null.
        if (curNode == null || parentNode == null || !isNodeSendUp(curNode)) {
            return;
        }
        if (parentNode.redDotState != null) {
            // 父节点状态高于已显示时，重新置为已显示
            if (parentNode.redDotState.ordinal() > RedDotState.SHOWED.ordinal()) {
                parentNode.redDotState = RedDotState.SHOWED;
            }
            // A count of 0 still re-shows ancestors but leaves their numbers unchanged.
            if (count > 0) {
                parentNode.redDotInfo.count = Math.max(parentNode.redDotInfo.count + count, 0);
            }
            if (!TextUtils.isEmpty(parentNode.parentNodeId)) {
                RedDotNode superNode = mRepository.mRedDotNodeDataMap.get(parentNode.parentNodeId);
                superpositionSuperNode(parentNode, superNode, count);
            }
        }
    }

    /**
     * 设置父节点状态内部函数
     *
     * @param curNode       当前被点击的节点
     * @param parentNode    当前被点击的节点的父节点
     * @param childrenCount childrenIds 的数目
     */
    private void updateSuperNodeStateInner(RedDotNode curNode, RedDotNode parentNode, int childrenCount) {
        // 展示样式为 3 的父节点，判断的是父节点的数目是否已归零
        if (parentNode.redDotInfo.displayStyle == 3) {
            UCLogUtil.i("RedDotManager nodeId = " + parentNode.nodeId
                    + " parentNodeCount = " + parentNode.redDotInfo.count
                    + " curNodeCount = " + curNode.redDotInfo.count);
            // Reads the count the caller has already reduced. A parent at 2 with a clicked child
            // of count 2 reaches 0 and clears even while other children are still shown.
            if (parentNode.redDotInfo.count <= 0) {
                if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    parentNode.redDotState = RedDotState.CLEARED;
                }
            }
        } else {
            boolean hasShowedChildren = false;
            // 其他展示样式，父节点红点消失逻辑，判断的是子节点有没有处于未读状态
            for (int i = 0; i < childrenCount; i++) {
                // Child states come from the flattened map; an id with no node there counts as not
                // shown.
                RedDotNode queryChild = mRepository.mRedDotNodeDataMap.get(parentNode.childrenIds.get(i));
                if (queryChild != null && (queryChild.redDotState.ordinal() <= RedDotState.SHOWED.ordinal())) {
                    hasShowedChildren = true;
                    break;
                }
            }
            // Clears only when no child is at or before SHOWED, and never moves a parent that is
            // already past SHOWED.
            if (!hasShowedChildren) {
                if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    parentNode.redDotState = RedDotState.CLEARED;
                }
            }
        }
    }

    /**
     * 判断指定节点是否可被显示
     *
     * @param node 待判断的节点
     * @return 是否可被显示
     */
    public boolean isNodeAbleShow(RedDotNode node) {
        // Requires a state at or before SHOWED in enum order and transmitType 1 or 3; this set and
        // isNodeSendUp's overlap only at 1.
        return node.redDotState.ordinal() <= RedDotState.SHOWED.ordinal() &&
                (node.transmitType == 1 || node.transmitType == 3);
    }


}

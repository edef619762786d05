/*
 * Builds and serves the set of red-dot badges from a server node tree. initRedDot walks the tree
 * into mShowRedDotList and keeps only nodes that pass the user scope and time checks.
 * getRedDotNodeDatas then lifts child weights to parents and orders the set by weight. It copies
 * into mRedDotNodeList only the nodes that are enabled, not dismissed and within the per-parent
 * limit. Lookups such as hasRedDot and getNodeIds read mRedDotNodeList, while
 * setRedDotEffectiveTime stores a dismissal time in shared preferences that hides a node for
 * acReddotDays days.
 */
package com.platform.usercenter.utils

import android.text.TextUtils

import com.platform.usercenter.BaseApp
import com.platform.usercenter.data.request.RedDotTreeBean
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper

private const val TAG = "AcRedDotUtil"

object AcRedDotUtil {
    /**
     * Days a dismissed dot stays hidden; it is refreshed from the acReddotDays config on every
     * expiry check.
     */
    private var mRedDotEffectiveTime: Long = 7
    /**
     * Most dots shown under one parent. It is replaced from acReddotCount only after the lists are
     * rebuilt, so a rebuild uses the value left by the previous one (2 at first).
     */
    private var mShowReddotMax = 2

    /**
     * Candidate dots that passed the scope and time checks; a LinkedHashSet, so after the sort its
     * iteration order is highest weight first.
     */
    private val mShowRedDotList = mutableSetOf<RedDotTreeBean.RedPointNodeData>()

    /**
     * Dots actually shown, filtered from mShowRedDotList in weight order.
     */
    private val mRedDotNodeList = mutableListOf<RedDotTreeBean.RedPointNodeData>()

    /**
     * Preference key holding the time the logged-out dot was dismissed.
     */
    private const val ID_REDDOT_NO_LOGIN = "id_reddot_no_login"

    @JvmStatic
    fun initRedDot(redDotResponse: RedDotTreeBean.Response) {
        synchronized(AcRedDotUtil::class.java) {
            // With no root node the method returns before clearing, so the previous lists are
            // kept.
            redDotResponse.redPointNodeData ?: return
            //初始化所有有效并且自身权限通的红点
            mShowRedDotList.clear()
            getAllRedDots(redDotResponse.redPointNodeData!!,
                    redDotResponse.userScopeDataList?.filterNotNull(), mShowRedDotList)
            mRedDotNodeList.clear()
            getRedDotNodeDatas()
            mShowReddotMax =
                AccountConfigManagerUtil.getValue("acReddotCount", "2").toInt()
        }
    }

    /**
     * 获取自身权限通过的有效的，优化展示的红点数据
     */
    private fun getRedDotNodeDatas() {
        synchronized(AcRedDotUtil::class.java) {
            // Must run before the sort so parents are ordered by their lifted weight.
            getHighWeight()//传递权重
            // Sorts by descending weight, so the heaviest siblings win the cap checked in
            // getHighestRedDot: with cap 2 and sibling weights 3, 9, 5, the dots of weight 9 and 5
            // are shown.
            mShowRedDotList.sortedWith(Comparator { o1, o2 -> o2.weight.compareTo(o1.weight) })
                    .run {
                        //重新排序
                        mShowRedDotList.clear()
                        mShowRedDotList.addAll(this)
                        forEach {
                            // The setting node is shown only through hasSettingDodDot, and every
                            // other node needs enableStatus 1. Both also need no active dismissal
                            // and a free slot under their parent.
                            if ((hasSettingDodDot(it) || (it.nodeId != "id_reddot_setting"
                                    && it.enableStatus == 1))
                                && !isRedDotEffectiveTime(it.nodeId) && getHighestRedDot(it.parentNodeId)) {
                                mRedDotNodeList.add(it)
                            }
                        }
                    }
        }
    }

    @JvmStatic
    fun setRedDotEffectiveTimeNoLogin() {
        // Stores the time only outside an active window, so repeated calls do not push the expiry
        // later.
        if (!isRedDotEffectiveTimeNoLogin()) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, ID_REDDOT_NO_LOGIN,
                System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun isRedDotEffectiveTimeNoLogin(): Boolean {
        // True while a dismissal time is stored and now is before that time plus the configured
        // days.
        return System.currentTimeMillis() < getRedDotEffectiveTime(ID_REDDOT_NO_LOGIN) && SPreferenceCommonHelper.getLong(
                BaseApp.mContext, ID_REDDOT_NO_LOGIN, 0L
        ) != 0L
    }


    @JvmStatic
    fun setRedDotEffectiveTime(nodeId: String?) {
        // Only a dot currently shown can be dismissed; the node id itself is the preference key.
        if (!TextUtils.isEmpty(nodeId) && hasRedDot(nodeId)) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, nodeId, System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun clearRerDotData() {
        synchronized(AcRedDotUtil::class.java) {
            mShowRedDotList.clear()
            mRedDotNodeList.clear()
        }
    }

    @JvmStatic
    fun getSettingContent(): String {
        return getSettingContent(true)
    }

    @JvmStatic
    fun getSettingNodeIdScope(): String {
        return getSettingContent(false)
    }

    @JvmStatic
    fun hasRedDot(nodeId: String?): Boolean {
        // A dot counts only if it made the shown list and its dismissal window is not active now,
        // so a dismissal made after the last rebuild takes effect here at once.
        return mRedDotNodeList.any { nodeId == it.nodeId && !isRedDotEffectiveTime(nodeId) }
    }

    @JvmStatic
    fun getRedDotItem(nodeId: String?): RedDotTreeBean.RedPointNodeData? {
        // Searches all candidates, including dots filtered out of display; getShowRedDotItem
        // searches only the shown ones.
        mShowRedDotList.forEach {
            if (nodeId == it.nodeId) {
                return@getRedDotItem it
            }

        }
        return null
    }

    @JvmStatic
    fun getNodeIds(parendNodeId: String?): String {
        // The result is comma-terminated, e.g. children a and b give "a,b,"; an id already present
        // as a substring of the built text is skipped.
        val nodeIdsBuild = StringBuilder()
        mRedDotNodeList.forEach {
            if (it.parentNodeId == parendNodeId && !nodeIdsBuild.toString().contains(it.nodeId)) {
                nodeIdsBuild.append(it.nodeId).append(",")
            }
        }
        return nodeIdsBuild.toString()
    }

    @JvmStatic
    fun getShowRedDotItem(nodeId: String?): RedDotTreeBean.RedPointNodeData? {
        mRedDotNodeList.forEach {
            if (nodeId == it.nodeId) {
                return@getShowRedDotItem it
            }
        }
        return null
    }

    /**
     * 全部的有效的，自身权限通过的，优化前的红点
     * @param redPointNode 红点节点
     * @param scopeDataList  userScopeDataList
     * @param redPointNodeData  showRedDotList
     */
    private fun getAllRedDots(redPointNode: RedDotTreeBean.RedPointNodeData,
                              scopeDataList: List<RedDotTreeBean.UserScopeDataList>?,
                              redPointNodeData: MutableSet<RedDotTreeBean.RedPointNodeData>) {

        val childRedPointNodeList = redPointNode.childrenList
        // A branch is added once any child has transmitType 1 and passes selfCondition, and the
        // setting node is added whenever it has children. The branch's own scope and time are not
        // checked, and every child is visited recursively either way.
        if (redPointNode.leaf == 0 && childRedPointNodeList != null) {

            childRedPointNodeList.forEach {
                if ((it.transmitType == 1 && selfCondition(scopeDataList, it))
                    || redPointNode.nodeId == "id_reddot_setting") {
                    redPointNodeData.add(redPointNode)
                }
                getAllRedDots(it, scopeDataList, redPointNodeData)
            }

        } else if (redPointNode.leaf == 1 && selfCondition(scopeDataList, redPointNode)) {
            redPointNodeData.add(redPointNode)
        } else {
            // Reached by leaves that fail selfCondition and by branches with a null child list;
            // nothing is added.
            UCLogUtil.e("AcRedDotUtil", "add redDot fail: ${redPointNode.nodeId}")
        }
    }

    /**
     * 取子菜单的最高权重给到父菜单
     */
    private fun getHighWeight() {
        synchronized(AcRedDotUtil::class.java) {
            // Makes one pass over every ordered pair. A parent with a higher-weight child of
            // transmitType 1 takes that child's weight and the parent-level flags the child
            // carries, shifting each flag one level up. A grandchild's weight reaches the
            // grandparent only if the parent was raised earlier in iteration order.
            mShowRedDotList.forEach { parentRedDot ->
                mShowRedDotList.forEach {
                    if (parentRedDot.nodeId == it.parentNodeId && parentRedDot.weight < it.weight) {
                        if (it.transmitType == 1) {
                            parentRedDot.weight = it.weight
                            parentRedDot.enableStatus = it.parentEnableStatus
                            parentRedDot.transmitType = it.parentTransmitType
                            parentRedDot.parentEnableStatus = it.rootEnableStatus
                        }
                    }
                }
            }
        }

    }

    private fun hasSettingDodDot(redDotNode: RedDotTreeBean.RedPointNodeData): Boolean {
        if (redDotNode.nodeId == "id_reddot_setting") {
            synchronized(AcRedDotUtil::class.java) {
                // Returns the parentEnableStatus of the first transmitting child of the setting
                // node in weight order. Returns false for any other node or when no such child
                // exists.
                mShowRedDotList.forEach {
                    if (it.parentNodeId == "id_reddot_setting") {
                        if (it.transmitType == 1) {
                            return@hasSettingDodDot it.parentEnableStatus == 1
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 显示数量限制
     * @param parentId 父节点ID
     */
    private fun getHighestRedDot(parentId: String?): Boolean {
        // Counts siblings already accepted; since nodes arrive by weight, the check passes while
        // fewer than mShowReddotMax are in.
        val parId = mutableListOf<RedDotTreeBean.RedPointNodeData>()
        mRedDotNodeList.forEach {
            if (parentId == it.parentNodeId) {
                parId.add(it)
            }
        }
        return parId.size < mShowReddotMax
    }

    /**
     * 获取设置二级项红点的内容或nodeId,userScope
     */
    private fun getSettingContent(isShowContent: Boolean): String {
        try {
            synchronized(AcRedDotUtil::class.java) {
                // Takes the first leaf in weight order that transmits to its parent: via
                // transmitType directly under the setting node, via parentTransmitType elsewhere.
                // Returns its content or "nodeId,userScope", and an empty string when none matches
                // or anything throws.
                mShowRedDotList.forEach {
                    if (it.leaf == 1 && ((it.parentNodeId == "id_reddot_setting" && it.transmitType == 1)
                            || (it.parentNodeId != "id_reddot_setting" && it.parentTransmitType == 1))) {
                        return if (isShowContent) {
                            it.content
                        } else {
                            it.nodeId + "," + it.userScope
                        }
                    }
                }
            }

        } catch (t: Throwable) {
        }
        return ""
    }

    /**
     * @return true :比对用户是否有该权限
     */
    private fun matchingScope(scopeDataList: List<RedDotTreeBean.UserScopeDataList>?,
                              redDotNode: RedDotTreeBean.RedPointNodeData): Boolean {
        // A null scope list matches nothing.
        scopeDataList?.forEach {
            // An entry matches only if its nodeId and userScope both equal the node's and its
            // displayType is 1.
            if (it.nodeId == redDotNode.nodeId
                    && it.userScope == redDotNode.userScope
                    && it.displayType == 1) {
                return@matchingScope true
            }
        }
        return false
    }


    /**
     * 判断红点是否有效并且权限判断通过
     *
     * @param redDotNode 红点数据
     * @return true：自身条件过滤通过，false：自身条件过滤不通过
     */
    private fun selfCondition(scopeDataList: List<RedDotTreeBean.UserScopeDataList>?,
                              redDotNode: RedDotTreeBean.RedPointNodeData):
        Boolean {
        // Valid when the scope matches and now lies strictly between start and end, or when both
        // times are 0, meaning no window. E.g. start 100 and end 200 pass at 150 but not at 200.
        return matchingScope(scopeDataList, redDotNode) && (System.currentTimeMillis()
            < redDotNode.endEffectTime && redDotNode.startEffectTime
                < System.currentTimeMillis()
                || redDotNode.endEffectTime == 0.toLong()
                && redDotNode.startEffectTime == 0.toLong())
    }

    /**
     * 是否处于记录时间后的有效天数内（默认7天）
     * @param nodeId  红点节点ID
     * @return true：在有效时间内 不显示红点，false：不在有效时间内
     */
    private fun isRedDotEffectiveTime(nodeId: String?): Boolean {
        // True means the dot is hidden; a stored 0 means it was never dismissed.
        return System.currentTimeMillis() < getRedDotEffectiveTime(nodeId)
                && SPreferenceCommonHelper.getLong(BaseApp.mContext, nodeId, 0L) != 0L
    }

    /**
     * 获取红点有效时间
     */
    private fun getRedDotEffectiveTime(nodeId: String?): Long {
        mRedDotEffectiveTime = AccountConfigManagerUtil.getValue("acReddotDays", "7").toLong()
        // Stored time plus the days in milliseconds; 7 days adds 7 × 86,400,000 = 604,800,000. The
        // Long field keeps the product in Long arithmetic.
        return SPreferenceCommonHelper.getLong(BaseApp.mContext, nodeId, 0L) + mRedDotEffectiveTime * 24 * 3600 * 1000
    }
}

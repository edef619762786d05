/*
 * Describes the data for a tree of red-dot nodes. A Response carries user scope entries and a root
 * node whose childrenList nests further nodes, and a Request carries the user token and is signed
 * when it is built.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.proxy.entity.LinkDataAccount

@Keep
class RedDotTreeBean {
    @Keep
    class Response {
         var userScopeDataList: List<UserScopeDataList?>? = null
         var redPointNodeData: RedPointNodeData? = null
    }

    //用户权限数据
    @Keep
    class UserScopeDataList {
         var nodeId: String = ""
         var userScope: String = ""
         var displayType: Int = 0
    }

    @Keep
    class RedPointNodeData : Comparable<RedPointNodeData> {
         var nodeId: String = ""
         var parentNodeId: String = ""
         var content: String = ""
         var enableStatus: Int = 0
         var startEffectTime: Long = 0
         var endEffectTime: Long = 0
         var transmitType: Int = 0
         var weight: Int = -1
         var leaf: Int = -1
        // 数据权限
         var userScope: String = ""
        //子节点
        var childrenList: List<RedPointNodeData>? = null
        // parent 数据
        var parentTransmitType:Int = 0;
        var parentEnableStatus:Int = 0;
        var rootEnableStatus:Int = 0;
        //数据内容
        var linkContent: LinkDataAccount? = null
        //消息内容
        var messageItemContent:String = ""

        /**
         * Returns other.weight minus this weight, so sorting puts heavier nodes first: weights 5
         * and 3 give 3 - 5 = -2, which places the weight-5 node ahead.
         */
        override fun compareTo(other: RedPointNodeData): Int {
            return (other.weight - weight)
        }
    }

    @Keep
    class Request(var userToken: String) : BaseBizkRequestBean<Request>() {
        init {
            // Runs after the constructor has assigned userToken, so the token is present when
            // signing.
            sign(this)
        }
    }
}

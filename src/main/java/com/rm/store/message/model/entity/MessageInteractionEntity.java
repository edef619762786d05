/*
 * Holds one interaction message item: its server fields plus two lazily parsed views of embedded
 * JSON. The first is the customer service entry, taken from the inherited extra string. The second
 * is the detail content, taken from interactionExtra. Each getter parses its source once on first
 * call and caches the result in a private field. While the source string is empty, the getter
 * returns null.
 */
package com.rm.store.message.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * @Description 互动消息实体
 */
public class MessageInteractionEntity extends RmStoreCommonJumpEntity {

    public String messageNo;

    public int joinId;

    public long pushTime;

    public int unReadNum;

    /**
     * Raw JSON for the message content; it is parsed only by getLocalInteractionExtra.
     */
    public String interactionExtra;

    // 最近一条消息
    public String eventMessage = "";

    // 最近一条消息跳转链接
    public String eventUrl = "";

    // 最近一条消息icon
    public String eventImage = "";

    // 最近一条消息标题
    public String eventTitle = "";

    // 消息是否被已读
    public boolean isRead;

    // 由 interactionExtra 解析出的数据
    private MessageInteractionExtraEntity localInteractionExtra;

    // 客服入口，由 extra 解析
    private MessageInteractionCustomerServiceEntity customerServiceEntity;

    /**
     * 获取客服入口中数据
     */
    public MessageInteractionCustomerServiceEntity getCustomerServiceEntity() {
        // The JSON comes from getExtra, inherited from the parent jump entity.
        String jsonData = getExtra();

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        // The cached object is reused after the first parse, so later changes to the extra string
        // are not picked up.
        if (customerServiceEntity == null) {
            customerServiceEntity = JsonUtil2.fromJson(jsonData, MessageInteractionCustomerServiceEntity.class);
        }

        return customerServiceEntity;
    }

    /**
     * 互动消息中，具体呈现数据的内容
     */
    public MessageInteractionExtraEntity getLocalInteractionExtra() {
        if (TextUtils.isEmpty(interactionExtra)) {
            return null;
        }
        // Parsed once and cached, the same way as the customer service entry.
        if (localInteractionExtra == null) {
            localInteractionExtra = JsonUtil2.fromJson(interactionExtra, MessageInteractionExtraEntity.class);
        }
        return localInteractionExtra;
    }
}

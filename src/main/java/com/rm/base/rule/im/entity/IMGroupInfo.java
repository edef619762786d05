/*
 * Plain holder for a group's id and its custom fields, whose values are raw bytes.
 */
package com.rm.base.rule.im.entity;

import java.util.Map;

public class IMGroupInfo {
    //群组id
    public String groupId;
    //自定义字段
    public Map<String, byte[]> customInfo;
}

/*
 * Plain data holder for a group's id and its named binary custom attributes.
 */
package com.lanmenix.rule.store.im.entity;

import java.util.Map;

public class IMGroupInfo {
    public String groupId;

    public Map<String , byte[]> customInfo;
}

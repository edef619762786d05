/*
 * Receives a group id together with that group's attributes as a String-to-String map.
 */
package com.lanmenix.rule.store.im;

import java.util.Map;

public interface IMGroupListener {
    void onGroupAttributeChanged(String groupId, Map<String, String> attributeMap);
}

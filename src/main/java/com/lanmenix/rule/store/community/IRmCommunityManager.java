/*
 * Entry point of the community module; init hands it the host's function listener.
 */
package com.lanmenix.rule.store.community;

public interface IRmCommunityManager {
    void init(IRmCommunityFunctionListener functionListener);
}

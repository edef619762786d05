/*
 * Declares the follow-related network operations (follow, unfollow, dismiss a follow card); each
 * one reports its outcome through a string callback.
 */
package com.android.realme2.follow.contract;

import com.android.realme2.app.data.CommonCallback;

public interface CommonFollowContract {

  interface FollowDataSource {

    void followUser(String userId, CommonCallback<String> callback);
    void unfollowUser(String userId, CommonCallback<String> callback);
    void removeFollowCard(String userId, CommonCallback<String> callback);
  }
}

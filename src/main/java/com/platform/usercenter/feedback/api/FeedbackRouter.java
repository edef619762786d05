/*
 * Holds the ARouter path under which the feedback provider is registered.
 */
package com.platform.usercenter.feedback.api;

public interface FeedbackRouter {
    String ROUTER_FEEDBACK_PROVIDER = "/feedback/provider";
}

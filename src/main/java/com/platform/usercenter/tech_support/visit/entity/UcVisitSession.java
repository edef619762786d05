/*
 * sessionId is a random UUID made once per instance. chains holds the same objects as
 * SessionManager's map, and SessionManager and ChainManager keep the two in step.
 */
package com.platform.usercenter.tech_support.visit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One run of the app: its id and the visit chains of its screens.
 */
public class UcVisitSession {
    public final String sessionId = UUID.randomUUID().toString();
    public final List<UcVisitChain> chains = new ArrayList<>();
}

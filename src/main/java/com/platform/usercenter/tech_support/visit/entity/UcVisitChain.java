/*
 * chainOf gives the chain its activity's hash code as chainId. ChainManager locks the chain while
 * it changes the nodes list.
 */
package com.platform.usercenter.tech_support.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages one screen (activity) went through, in order.
 */
public class UcVisitChain {
    public final int chainId;
    public final List<UcVisitNode> nodes = new ArrayList<>();

    public UcVisitChain(int chainId) {
        this.chainId = chainId;
    }
}

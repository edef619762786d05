/*
 * Mutable holder for three typed values in public fields, initially null.
 */
package com.lanmenix.rule.common.entity;

public class TupleThree<A, B, C> {
    public A first;
    public B second;
    public C third;
}

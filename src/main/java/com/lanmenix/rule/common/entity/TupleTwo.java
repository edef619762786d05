/*
 * Holds two values of independent types that callers read and replace through getters and setters;
 * the no-argument constructor leaves both null until they are set.
 */
package com.lanmenix.rule.common.entity;

/**
 * Mutable pair holder.
 */
public class TupleTwo<A, B> {
    private A first;
    private B second;

    public TupleTwo() {
    }

    public TupleTwo(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }
}

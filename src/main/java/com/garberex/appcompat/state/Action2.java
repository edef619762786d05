/*
 * Single callback taking no arguments and returning nothing.
 */
package com.garberex.appcompat.state;

public interface Action2 {
    void execute();
}

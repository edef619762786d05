/*
 * A fixed set of server targets; code that switches on it must handle all three constants.
 */
package com.lanmenix.account;

/**
 * The account servers to use: the release servers or one of the test environments.
 */
public enum Env {
    RELEASE,
    TEST_1,
    TEST_3
}

/*
 * A plain data holder with no setters and no constructor logic; its private fields are filled when
 * the stored JSON list is parsed.
 */
package com.platform.usercenter.uws.data.entity;

/**
 * One entry of the domain score list (JSON, kept by UwsSpHelper): a page domain and its score
 * (the executors state theirs in @UwsSecurityExecutor).
 */
public class UwsDomainScoreEntity {
    private String domain;
    private int score;

    public String getDomain() {
        return domain;
    }

    public int getScore() {
        return score;
    }
}

/*
 * Plain mutable pair of a message id and an integer status with getters and setters. The
 * no-argument constructor leaves id null and status 0 until the setters fill them.
 */
package com.rm.store.message.model.entity;

/**
 * Read state of one message kept in MESSAGE_STATUS_ENTITY by MessageStatusEntityDao: the message id
 * and its status.
 */
public class MessageStatusEntity {
    private String id;
    private int status;

    public MessageStatusEntity() {
    }

    public MessageStatusEntity(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

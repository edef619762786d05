/*
 * Lazily created, process-wide holder of the unread count. Setting the count also pushes an unread
 * flag and a badge number to MessageManager; reading it only returns the stored value.
 */
package com.rm.store.message;

/**
 * Holds the total unread message count that the mark-read replies carry, and hands it on to the
 * launcher badge through MessageManager.
 */
public class MessageCountManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MessageCountManager instance;

    private int unreadCount;

    private MessageCountManager() {
    }

    public static MessageCountManager getInstance() {
        if (instance == null) {
            synchronized (MessageCountManager.class) {
                if (instance == null) {
                    instance = new MessageCountManager();
                }
            }
        }
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
        // Any count above zero turns the flag on. For example, 3 sets the flag and badge 3, while
        // 0 clears the flag and sends badge 0.
        MessageManager.getInstance().updateUnreadFlag(count > 0);
        MessageManager.getInstance().updateBadgeCount(count);
    }
}

/*
 * Keeps two independent, lazily created NetworkManager2 instances, each with its own client, so
 * each needs its own setBaseUrl or initService call before use.
 */
package com.lanmenix.base.network;

public class NetworkManagerHolder {

    /**
     * volatile, so that another thread that sees the reference without locking also sees a fully
     * constructed object.
     */
    private static volatile NetworkManager2 instance = null;

    public static NetworkManager2 getInstance()
    {
        if (instance == null)
        {
            // Both getters lock the NetworkManager2 class object, so creating one instance briefly
            // blocks creation of the other.
            synchronized (NetworkManager2.class)
            {
                if (instance == null)
                {
                    instance = new NetworkManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Separate from instance; configuring one never affects the other.
     */
    private static volatile NetworkManager2 backupInstance = null;

    public static NetworkManager2 getBackupInstance()
    {
        if (backupInstance == null)
        {
            synchronized (NetworkManager2.class)
            {
                if (backupInstance == null)
                {
                    backupInstance = new NetworkManager2();
                }
            }
        }
        return backupInstance;
    }
}

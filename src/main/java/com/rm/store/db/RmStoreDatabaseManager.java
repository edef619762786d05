/*
 * Holds one process-wide Room database named rm_store_database and hands out its three DAOs. The
 * first call to getInstance with a non-null context builds the singleton. Later calls return that
 * same instance, whatever context they pass. Each DAO getter then delegates to the built database.
 */
package com.rm.store.db;

import android.content.Context;

import androidx.room.Room;

import com.rm.store.db.dao.HomeReserveStateDao;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDao;
import com.rm.store.db.dao.SkuBottomInletShowStateDao;

public class RmStoreDatabaseManager {

    private static volatile RmStoreDatabaseManager instance = null;

    private final static String DATABASE_NAME = "rm_store_database";

    private RmStoreDatabase database;

    private RmStoreDatabaseManager() {
    }

    /**
     * Returns null for a null context without creating anything. The volatile field and the second
     * null check inside the lock stop two threads from both constructing an instance.
     */
    public static RmStoreDatabaseManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (RmStoreDatabaseManager.class) {
                if (instance == null) {
                    instance = new RmStoreDatabaseManager(context);
                }
            }
        }
        return instance;
    }


    public SkuBottomInletShowStateDao getSkuBottomInletShowStateDao() {
        if (database == null) {
            return null;
        }
        return database.getSkuBottomInletShowStateDao();
    }

    public HomeReserveStateDao getHomeReserveStateDao() {
        if (database == null) {
            return null;
        }
        return database.getHomeReserveStateDao();
    }

    public RedEnvelopeProductBrowseDao getRedEnvelopeProductBrowseDao() {
        if (database == null) {
            return null;
        }
        return database.getRedEnvelopeProductBrowseDao();
    }

    private RmStoreDatabaseManager(Context context) {
        if (context == null) {
            return;
        }
        if (database != null) {
            database.close();
        }
        // The application context is passed so the long-lived singleton does not hold onto a
        // short-lived context.
        database = Room.databaseBuilder(context.getApplicationContext(), RmStoreDatabase.class, DATABASE_NAME)
                .build();
    }
}

/*
 * greenDAO session that builds the single message-status DAO on the given database and registers
 * it for its entity class.
 */
package com.rm.store.db;

import com.rm.store.message.model.entity.MessageStatusEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session of the store's message-state database: holds the DAO of MESSAGE_STATUS_ENTITY.
 */
public class DaoSession extends AbstractDaoSession {

    private final MessageStatusEntityDao messageStatusEntityDao;

    public DaoSession(Database db) {
        super(db);
        messageStatusEntityDao = new MessageStatusEntityDao(new DaoConfig(db, MessageStatusEntityDao.class), this);
        // Registration lets the session's generic entity calls route MessageStatusEntity objects
        // to this DAO.
        registerDao(MessageStatusEntity.class, messageStatusEntityDao);
    }

    public MessageStatusEntityDao getMessageStatusEntityDao() {
        return messageStatusEntityDao;
    }
}

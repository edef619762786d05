/*
 * Row type for the mine group table, stored by ObjectBox and parcelable through Parceler. It
 * converts in both directions with the network MineGroupEntity, copying name, status and type but
 * never the local key id.
 */
package com.android.realme.entity.db;

import com.android.realme2.home.model.entity.MineGroupEntity;
import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * 我的  分组表
 */
@Entity
@Parcel
public class DBMineGroupEntity {

    /**
     * ObjectBox key; it stays 0 on rows made by entityToDB, so a put adds them as new records.
     */
    @Id
    long id;
    String name;
    boolean status;
    String type;

    public static DBMineGroupEntity entityToDB(MineGroupEntity entity) {
        DBMineGroupEntity dbEntity = new DBMineGroupEntity();
        dbEntity.setName(entity.name);
        dbEntity.setStatus(entity.status);
        dbEntity.setType(entity.type);

        return dbEntity;
    }

    /**
     * Converts in list order, one row per element. When CollectionUtils reports the input empty, a
     * new empty ArrayList is returned rather than null, so callers can iterate without a check.
     */
    public static List<DBMineGroupEntity> listToDbList(List<MineGroupEntity> netEntities) {
        List<DBMineGroupEntity> dbEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(netEntities)) {
            return dbEntities;
        }

        for (MineGroupEntity netEntity : netEntities) {
            dbEntities.add(entityToDB(netEntity));
        }

        return dbEntities;
    }

    /**
     * The returned object gets no id, since the network type is filled only from name, type and
     * status.
     */
    public MineGroupEntity dbToEntity() {
        MineGroupEntity mineGroupEntity = new MineGroupEntity();
        mineGroupEntity.name = name;
        mineGroupEntity.type = type;
        mineGroupEntity.status = status;
        return mineGroupEntity;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}

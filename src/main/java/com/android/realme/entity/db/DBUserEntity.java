/*
 * ObjectBox entity and Parceler model for a user's id, name and avatar, with a to-many link to
 * DBMineGroupEntity. entityToDB and dbToEntity convert to and from MineInfoEntity.
 */
package com.android.realme.entity.db;

import com.android.realme2.home.model.entity.MineInfoEntity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import java.util.ArrayList;

import org.parceler.Parcel;

@Entity
@Parcel
public class DBUserEntity {
    /**
     * Marked transient so it is not persisted; DBUserEntityCursor.put fills it after each write.
     */
    transient BoxStore __boxStore;

    @Id
    long id;

    String avatar;
    String userId;
    String username;
    /**
     * 编辑权限
     */

    ToMany<DBMineGroupEntity> editorGroupState = new ToMany<>(this, DBUserEntity_.editorGroupState);

    /**
     * The id stays 0, so the result is not tied to any stored row. Group entries are converted by
     * DBMineGroupEntity.listToDbList and added to the relation.
     */
    public static DBUserEntity entityToDB(MineInfoEntity entity) {
        DBUserEntity dbUserEntity = new DBUserEntity();
        dbUserEntity.setUserId(entity.id);
        dbUserEntity.setUsername(entity.username);
        dbUserEntity.setAvatar(entity.avatar);
        dbUserEntity.getEditorGroupState().addAll(DBMineGroupEntity.listToDbList(entity.editorGroupState));
        return dbUserEntity;
    }

    public MineInfoEntity dbToEntity() {
        MineInfoEntity mineInfoEntity = new MineInfoEntity();
        mineInfoEntity.id = userId;
        mineInfoEntity.username = username;
        mineInfoEntity.avatar = avatar;
        // Always a new list, so the result holds an empty list rather than null when the relation
        // has no entries.
        mineInfoEntity.editorGroupState = new ArrayList<>();
        for (DBMineGroupEntity groupEntity : editorGroupState) {
            mineInfoEntity.editorGroupState.add(groupEntity.dbToEntity());
        }
        return mineInfoEntity;
    }


    public String getAvatar() {
        return this.avatar;
    }

    /**
     * Returns the live relation, so changes made through it are applied by the cursor's next put
     * of this user.
     */
    public ToMany<DBMineGroupEntity> getEditorGroupState() {
        return editorGroupState;
    }

    public long getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEditorGroupState(ToMany<DBMineGroupEntity> editorGroupState) {
        this.editorGroupState = editorGroupState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Writes a DBPostEntity into the store for ObjectBox. put first saves a vote target that has no id
 * yet, then streams the non-relation columns through three partial collect calls and one
 * completing call that returns the row id. It then stores that id back on the entity, attaches the
 * store, and finally syncs the three to-many lists, which need the id to exist.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DBPostEntityCursor extends Cursor<DBPostEntity> {

    private final static DBPostEntity_.DBPostEntityIdGetter ID_GETTER = DBPostEntity_.__ID_GETTER;

    /**
     * Property ids are copied from DBPostEntity_ once at class load, so put can pass plain ints.
     */
    private final static int __ID_htmlContent = DBPostEntity_.htmlContent.id;
    private static final int __ID_contentRawOriginal = DBPostEntity_.contentRawOriginal.id;
    private static final int __ID_category = DBPostEntity_.category.id;
    private static final int __ID_section = DBPostEntity_.section.id;
    private static final int __ID_excerpt = DBPostEntity_.excerpt.id;
    private static final int __ID_draftId = DBPostEntity_.draftId.id;
    private static final int __ID_forumId = DBPostEntity_.forumId.id;
    private static final int __ID_title = DBPostEntity_.title.id;
    private static final int __ID_videoUrl = DBPostEntity_.videoUrl.id;
    private static final int __ID_createDate = DBPostEntity_.createDate.id;
    private static final int __ID_status = DBPostEntity_.status.id;
    private static final int __ID_isMovement = DBPostEntity_.isMovement.id;
    private static final int __ID_tcmId = DBPostEntity_.tcmId.id;
    private static final int __ID_tcmTitle = DBPostEntity_.tcmTitle.id;


    private static final int __ID_voteId = DBPostEntity_.voteId.id;

    public DBPostEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBPostEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DBPostEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see CursorFactory
     */
    @Internal
    static final class Factory implements CursorFactory<DBPostEntity> {
        @Override
        public Cursor<DBPostEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBPostEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(DBPostEntity entity) {

        ToOne<DBVoteEntity> vote = entity.getVote();
        // Saves a new, unsaved vote target first so its id is known before voteId is written
        // below; the target cursor is closed in finally even when that put throws.
        if (vote != null && vote.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(DBVoteEntity.class);
            try {
                vote.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String htmlContent = entity.getHtmlContent();
        // A property id of 0 tells collect to skip the slot, which is how a null string is left
        // unset: a null htmlContent gives __id1 0 and no value is written for it.
        int __id1 = htmlContent != null ? __ID_htmlContent : 0;
        String contentRawOriginal = entity.getContentRawOriginal();
        int __id2 = contentRawOriginal != null ? __ID_contentRawOriginal : 0;
        String category = entity.getCategory();
        int __id3 = category != null ? __ID_category : 0;
        String section = entity.getSection();
        int __id4 = section != null ? __ID_section : 0;
        // PUT_FLAG_FIRST opens the batch of column writes; the middle calls pass 0 as flags, and
        // only the last one carries PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, htmlContent, __id2, contentRawOriginal,
                __id3, category, __id4, section);

        String excerpt = entity.getExcerpt();
        int __id5 = excerpt != null ? __ID_excerpt : 0;
        String title = entity.getTitle();
        int __id6 = title != null ? __ID_title : 0;
        String videoUrl = entity.getVideoUrl();
        int __id7 = videoUrl != null ? __ID_videoUrl : 0;
        String status = entity.getStatus();
        int __id8 = status != null ? __ID_status : 0;
        collect400000(cursor, 0, 0,
                __id5, excerpt, __id6, title,
                __id7, videoUrl, __id8, status);

        String tcmId = entity.tcmId;
        int __id9 = tcmId != null ? __ID_tcmId : 0;
        String tcmTitle = entity.tcmTitle;
        int __id10 = tcmTitle != null ? __ID_tcmTitle : 0;
        Long draftId = entity.getDraftId();
        int __id11 = draftId != null ? __ID_draftId : 0;
        Long forumId = entity.getForumId();
        int __id12 = forumId != null ? __ID_forumId : 0;
        // Fills the string, long and int slots of collect313311: two strings, the unused
        // byte-array slot, the nullable ids with 0 in place of null, createDate, and isMovement as
        // 1 or 0.
        collect313311(cursor, 0, 0,
                __id9, tcmId, __id10, tcmTitle, 0, null, 0, null,
                __id11, __id11 != 0 ? draftId : 0, __id12, __id12 != 0 ? forumId : 0, __ID_createDate, entity.getCreateDate(),
                __ID_isMovement, entity.isMovement() ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);


        // Passing entity.id as the key lets a 0 id become a new row while a set id replaces that
        // row; the vote must be non-null here because its target id is read without a check.
        long __id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_voteId, entity.getVote().getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The assigned id is written back before the to-many relations are applied below, since
        // their link rows reference this entity's id.
        entity.id = __id;
        attachEntity(entity);

        // Apply relations
        checkApplyToManyToDb(entity.getCovers(), DBImageEntity.class);
        checkApplyToManyToDb(entity.getImages(), DBImageEntity.class);
        checkApplyToManyToDb(entity.getSubForumIds(), DBSubForumIdEntity.class);

        return __id;
    }

    private void attachEntity(DBPostEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}

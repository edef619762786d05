/*
 * Holds one post record as both an ObjectBox entity and a Parceler parcel type: scalar and text
 * fields are stored as columns, the vote is a to-one link, and sub-forum ids, images and covers
 * are to-many links. The package-private fields are read and written directly by
 * DBPostEntityCursor on put and by DBPostEntity$$Parcelable, so their names and types have to stay
 * in step with those classes and with DBPostEntity_.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import org.parceler.Parcel;

@Entity
@Parcel
public class DBPostEntity {
    /**
     * Set by the cursor after each put so the relation objects can reach the store; transient
     * keeps it out of Java serialization, and the Parcelable never writes it, so an unparcelled
     * copy has it null.
     */
    transient BoxStore __boxStore;

    /**
     * Zero on a new object; DBPostEntityCursor.put passes it to the store and writes back the id
     * the store returns.
     */
    @Id
    long id;

    String htmlContent;
    String contentRawOriginal;
    String category;
    long createDate;
    String section;
    Long draftId;
    Long forumId;
    String excerpt;
    /**
     * Each relation object is tied to this entity and to its RelationInfo in DBPostEntity_; put
     * reads them through the getters, and vote must stay non-null because put reads its target id.
     */
    ToOne<DBVoteEntity> vote = new ToOne<>(this, DBPostEntity_.vote);
    ToMany<DBSubForumIdEntity> subForumIds = new ToMany<>(this, DBPostEntity_.subForumIds);
    ToMany<DBImageEntity> images = new ToMany<>(this, DBPostEntity_.images);
    ToMany<DBImageEntity> covers = new ToMany<>(this, DBPostEntity_.covers);

    String title;
    String videoUrl;

    String status;

    public String getCategory() {
        return category;
    }

    public String getContentRawOriginal() {
        return contentRawOriginal;
    }

    public ToMany<DBImageEntity> getCovers() {
        return covers;
    }

    /**
     * Public, and read directly rather than through accessors by the cursor.
     */
    public String tcmId;
    public String tcmTitle;


    public long getCreateDate() {
        return createDate;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Long getForumId() {
        return forumId;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public long getId() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentRawOriginal(String contentRawOriginal) {
        this.contentRawOriginal = contentRawOriginal;
    }

    public void setCovers(ToMany<DBImageEntity> covers) {
        this.covers = covers;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setVote(ToOne<DBVoteEntity> vote) {
        this.vote = vote;
    }

    public ToOne<DBVoteEntity> getVote() {
        return vote;
    }

    public ToMany<DBSubForumIdEntity> getSubForumIds() {
        return subForumIds;
    }

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public void setSubForumIds(ToMany<DBSubForumIdEntity> subForumIds) {
        this.subForumIds = subForumIds;
    }

    public ToMany<DBImageEntity> getImages() {
        return images;
    }

    public void setImages(ToMany<DBImageEntity> images) {
        this.images = images;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    public boolean isMovement() {
        return isMovement;
    }

    public void setMovement(boolean movement) {
        isMovement = movement;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Declared after the accessors but stored like the other columns, as 1 or 0.
     */
    boolean isMovement;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

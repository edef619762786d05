/*
 * Holds one bug report as both an ObjectBox entity and a Parceler-serializable object. It carries
 * text fields for the report and its log file, timestamps, a type id, a nullable forum id, and
 * three to-many relations to images, videos and sub-forum ids. Fields are package-private so
 * DBReportBugEntityCursor and the parcel wrapper in this package can read and set them directly.
 * The accessors pass values straight through.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import org.parceler.Parcel;

@Parcel
@Entity
public class DBReportBugEntity {
    /**
     * Set by the cursor's attachEntity on put so the relations can reach the store. The parcel
     * wrapper never writes it, so an entity read from a parcel has it null.
     */
    transient BoxStore __boxStore;
    /**
     * A value of 0 marks an entity that has not been stored yet. The cursor's put overwrites this
     * field with the id the store assigned.
     */
    @Id
    long id;
    String contact;
    String serialNumber;
    String category;
    /**
     * Boxed so it can be null. The cursor skips the property when it is null, and the parcel
     * wrapper writes a -1 marker in its place.
     */
    Long forumId;
    String phoneModel;
    String problemDescription;
    String recurrenceRate;
    String systemVersion;
    /**
     * Stored as a plain long. Unlike the boxed forumId, the cursor always writes it, so 0 is
     * stored rather than treated as absent.
     */
    long occurredAt;
    String time;
    String type;
    int typeId;
    String logFilePath;
    String logFileUrl;
    long createDate;
    String status;
    /**
     * Each list is bound to this entity and to its RelationInfo in DBReportBugEntity_. The cursor
     * applies pending changes in these lists after the entity row is put.
     */
    ToMany<DBSubForumIdEntity> subForumIds = new ToMany<>(this, DBReportBugEntity_.subForumIds);
    ToMany<DBVideoEntity> videos = new ToMany<>(this, DBReportBugEntity_.videos);
    ToMany<DBImageEntity> images = new ToMany<>(this, DBReportBugEntity_.images);

    public String getCategory() {
        return category;
    }

    public String getContact() {
        return contact;
    }

    public long getCreateDate() {
        return createDate;
    }

    public Long getForumId() {
        return forumId;
    }

    public long getId() {
        return id;
    }

    public ToMany<DBImageEntity> getImages() {
        return images;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public long getOccurredAt() {
        return occurredAt;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public String getRecurrenceRate() {
        return recurrenceRate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStatus() {
        return status;
    }

    public ToMany<DBSubForumIdEntity> getSubForumIds() {
        return subForumIds;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public ToMany<DBVideoEntity> getVideos() {
        return videos;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    /**
     * Replacing the list swaps out the relation bound in the field initializer. The cursor applies
     * whatever list getImages returns at put time.
     */
    public void setImages(ToMany<DBImageEntity> images) {
        this.images = images;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }

    public void setOccurredAt(long occurredAt) {
        this.occurredAt = occurredAt;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public void setRecurrenceRate(String recurrenceRate) {
        this.recurrenceRate = recurrenceRate;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The same replacement rule applies here. DBSubForumIdEntity.forumIdToDBList builds plain
     * lists of unsaved entities from ids.
     */
    public void setSubForumIds(ToMany<DBSubForumIdEntity> subForumIds) {
        this.subForumIds = subForumIds;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setVideos(ToMany<DBVideoEntity> videos) {
        this.videos = videos;
    }
}

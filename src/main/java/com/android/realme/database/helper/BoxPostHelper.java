/*
 * Keeps pending forum posts and bug reports in the store until sending finishes. Saving copies a
 * builder's values into a new entity, converts image, video, cover and sub-forum lists into
 * related entities, sets the status to sending and writes it. The returned entity is the one later
 * status updates receive. On failure the row stays with failed status; on success the status is
 * written and the row is then deleted. Lookups by id load every saved row and scan them in memory.
 */
package com.android.realme.database.helper;

import com.android.realme.entity.db.DBImageEntity;
import com.android.realme.entity.db.DBPostEntity;
import com.android.realme.entity.db.DBReportBugEntity;
import com.android.realme.entity.db.DBSubForumIdEntity;
import com.android.realme.entity.db.DBVideoEntity;
import com.android.realme.entity.db.DBVoteEntity;
import com.android.realme2.post.model.entity.AddVoteEntity;
import com.android.realme2.post.util.SendBugReportHelper;
import com.android.realme2.post.util.SendPostHelper;
import com.lanmenix.base.util.LogUtil2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <pre>
 *     desc   : 发帖&反馈数据操作
 * </pre>
 */
public class BoxPostHelper {

    //获取已保存的bug report
    public static List<DBReportBugEntity> getSavedBugReport() {
        return BoxHelper.get().queryAll(BoxHelper.createQueryBuilder(DBReportBugEntity.class));
    }

    //获取已保存的Post
    public static List<DBPostEntity> getSavedPostData() {
        return BoxHelper.get().queryAll(BoxHelper.createQueryBuilder(DBPostEntity.class));
    }

    //根据Id获取已保存的bug report
    public static DBReportBugEntity getSavedReportById(long reportId) {
        // Linear scan over all saved reports; returns null when no id matches, so looking for id 7
        // among rows 3 and 5 gives null.
        DBReportBugEntity bugEntity = null;
        List<DBReportBugEntity> bugEntityList = getSavedBugReport();
        for (int i = 0, size = bugEntityList.size(); i < size; i++) {
            if (bugEntityList.get(i).getId() == reportId) {
                bugEntity = bugEntityList.get(i);
                break;
            }
        }
        return bugEntity;
    }

    //根据Id获取已保存的Post
    public static DBPostEntity getSavedPostById(long postId) {
        // Same in-memory scan as for reports, over every saved post.
        DBPostEntity postEntity = null;
        List<DBPostEntity> postEntityList = getSavedPostData();
        for (int i = 0, size = postEntityList.size(); i < size; i++) {
            if (postEntityList.get(i).getId() == postId) {
                postEntity = postEntityList.get(i);
                break;
            }
        }
        return postEntity;
    }

    //bug report工具类完成事件带有的参数保存DB
    public static DBReportBugEntity onSaveBugReportData(SendBugReportHelper.Builder boxReport) {
        List<DBImageEntity> imageEntityList = DBImageEntity.imagesToDBList(boxReport.imageModels);
        List<DBVideoEntity> videoEntityList = DBVideoEntity.videosToDBList(boxReport.videoModels);

        DBReportBugEntity bugReportEntity = new DBReportBugEntity();
        // The related lists are filled before the write so they are stored along with the report
        // in the same put.
        bugReportEntity.getImages().addAll(imageEntityList);
        bugReportEntity.getVideos().addAll(videoEntityList);
        bugReportEntity.setContact(boxReport.contact);
        bugReportEntity.setSerialNumber(boxReport.feedbackNum);
        // The creation time is the moment of saving, not a value taken from the builder.
        bugReportEntity.setCreateDate(System.currentTimeMillis());
        bugReportEntity.setPhoneModel(boxReport.phoneModel);
        bugReportEntity.setProblemDescription(boxReport.problemDescription);
        bugReportEntity.setRecurrenceRate(boxReport.recurrenceRate);
        bugReportEntity.setSystemVersion(boxReport.systemVersion);
        // Every new report starts with the sending status.
        bugReportEntity.setStatus(PostStatus.POST_IS_SENDING);
        bugReportEntity.setTime(boxReport.time);
        bugReportEntity.setOccurredAt(boxReport.occurredAt);
        bugReportEntity.setType(boxReport.type);
        bugReportEntity.setTypeId(boxReport.moduleId);
        bugReportEntity.setLogFilePath(boxReport.logFilePath);

        // put assigns the generated id to this entity, so the returned object can be passed to
        // later update or delete calls.
        BoxHelper.get().writeData(DBReportBugEntity.class, bugReportEntity);
        return bugReportEntity;
    }

    //发帖工具类完成事件带有的参数保存DB
    public static DBPostEntity onSavePostData(SendPostHelper.Builder boxPost) {
        List<DBImageEntity> coverEntityList = DBImageEntity.imagesToDBList(boxPost.coverModels);
        List<DBImageEntity> imageEntityList = DBImageEntity.imagesToDBList(boxPost.imageModels);
        // Sub-forum ids become related entities like the images, added to the post before it is
        // written.
        List<DBSubForumIdEntity> subForumIdEntityList = DBSubForumIdEntity.forumIdToDBList(boxPost.subForumIds);

        DBPostEntity postEntity = new DBPostEntity();
        postEntity.getCovers().addAll(coverEntityList);
        postEntity.getImages().addAll(imageEntityList);
        postEntity.getSubForumIds().addAll(subForumIdEntityList);
        postEntity.setDraftId(boxPost.draftId);
        postEntity.setForumId(boxPost.forumId);
        postEntity.setTitle(boxPost.title);
        postEntity.setStatus(PostStatus.POST_IS_SENDING);
        postEntity.setHtmlContent(boxPost.htmlContent);
        postEntity.setCategory(boxPost.category);
        postEntity.setSection(boxPost.section);
        postEntity.setExcerpt(boxPost.excerpt);
        postEntity.setVideoUrl(boxPost.videoUrl);
        postEntity.setMovement(boxPost.isMovement);
        // The creation time is the moment of saving, not a value taken from the builder.
        postEntity.setCreateDate(System.currentTimeMillis());

        // A vote is optional; when present it becomes the target of the post's to-one relation and
        // is stored with the post.
        AddVoteEntity addVoteEntity = boxPost.vote;
        if (addVoteEntity != null) {
            DBVoteEntity dbVoteEntity = DBVoteEntity.voteToDB(addVoteEntity);
            postEntity.getVote().setTarget(dbVoteEntity);
        }

        BoxHelper.get().writeData(DBPostEntity.class, postEntity);
        return postEntity;
    }

    //删除某条bug report
    public static void deleteSavedBugReport(DBReportBugEntity bugReportEntity) {
        BoxHelper.get().deleteData(DBReportBugEntity.class, bugReportEntity);
    }

    //删除某条Post
    public static void deleteSavedPostData(DBPostEntity postEntity) {
        BoxHelper.get().deleteData(DBPostEntity.class, postEntity);
    }

    //Post发帖失败状态修改
    public static void onUpdatePostFailureStatus(DBPostEntity postEntity) {
        // Null is ignored; otherwise the row stays with failed status, so getSavedPostData still
        // returns it.
        if (postEntity == null) return;
        postEntity.setStatus(PostStatus.POST_SEND_FAILURE);
        BoxHelper.get().updateData(DBPostEntity.class, postEntity);
        LogUtil2.logInfo("BoxPostHelper:onUpdatePostFailureStatus:" + postEntity);
    }

    //Post发帖成功状态修改
    public static void onUpdatePostSussesStatus(DBPostEntity postEntity) {
        if (postEntity == null) return;
        postEntity.setStatus(PostStatus.POST_SEND_SUCCESS);
        // The status is written first and the row is then removed, so after success no saved post
        // remains for this entity.
        BoxHelper.get().updateData(DBPostEntity.class, postEntity);
        BoxHelper.get().deleteData(DBPostEntity.class, postEntity);

        LogUtil2.logDebug("BoxPostHelper:onUpdatePostSussesStatus:" + postEntity);
    }

    //bug Report上报失败状态修改
    public static void onUpdatePostFailureStatus(DBReportBugEntity reportBugEntity) {
        if (reportBugEntity == null) return;
        // Null is ignored; the failed report stays stored with failed status.
        reportBugEntity.setStatus(PostStatus.POST_SEND_FAILURE);
        BoxHelper.get().updateData(DBReportBugEntity.class, reportBugEntity);
        LogUtil2.logInfo("BoxPostHelper:onUpdatePostFailureStatus:" + reportBugEntity);
    }

    //bug Report上报成功状态修改
    public static void onUpdatePostSussesStatus(DBReportBugEntity reportBugEntity) {
        if (reportBugEntity == null) return;
        // As with posts, the success status is written and the report row is then deleted.
        reportBugEntity.setStatus(PostStatus.POST_SEND_SUCCESS);
        BoxHelper.get().updateData(DBReportBugEntity.class, reportBugEntity);
        BoxHelper.get().deleteData(DBReportBugEntity.class, reportBugEntity);
        LogUtil2.logInfo("BoxPostHelper:onUpdatePostSussesStatus:" + reportBugEntity);
    }

    /**
     * Source-only string constants; these same strings are what the status fields hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PostStatus {
        String POST_IS_SENDING = "is_sending";
        String POST_SEND_SUCCESS = "send_success";
        String POST_SEND_FAILURE = "send_failure";
    }

}

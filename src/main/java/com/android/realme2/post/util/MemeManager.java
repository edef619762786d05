/*
 * Fetches the meme group list once from a comment-emoji list endpoint and hands it to waiting
 * callbacks. It also keeps a queue of groups whose child images are fetched one file at a time
 * into per-group folders under an external pictures directory for the current country code. A
 * group with no folder is fetched into a separate temp folder that is renamed when every child is
 * done. A group whose folder exists is updated in place, with each file written under a "temp"
 * suffix first. mDownloadingEntity and mDownloadChildWaitingList together mark the single group in
 * flight, and start, progress, end and error are reported to the one DownloadListener registered
 * for that group's id.
 */
package com.android.realme2.post.util;

import android.os.Environment;
import android.text.TextUtils;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.app.entity.ResponseEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.MemeEntity;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.entity.DownloadInfoEntity;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Description : Meme Manager
 */
public class MemeManager {

    private static final String TAG = "MemeManager";

    /**
     * volatile is needed for the double-checked locking in get(), so another thread never sees a
     * partly built instance.
     */
    private static volatile MemeManager mManager;

    /**
     * Groups from the last successful fetch. When this list is empty, getMemeList starts a new
     * request.
     */
    private final ArrayList<MemeEntity> mMemeEntities = new ArrayList<>();
    /**
     * Callbacks waiting for the group list. Each one is called once and then dropped.
     */
    private final ArrayList<CommonSingleListener<ArrayList<MemeEntity>>> mGetMemeListListener = new ArrayList<>();
    /* ---------下载任务---------- */
    private boolean mIsGettingMemeList;
    /**
     * Groups waiting to be fetched, started from the head. Using position 0 in addTask makes a
     * group the next one to start.
     */
    private final LinkedList<MemeEntity> mDownloadWaitingList = new LinkedList<>();
    /**
     * Children of mDownloadingEntity not yet handled. While this list is non-empty, startDownload
     * refuses to start another group.
     */
    private final LinkedList<MemeChildEntity> mDownloadChildWaitingList = new LinkedList<>();

    /* ------------------------- */
    private final HashMap<String, DownloadListener> mDownloadListener = new HashMap<>();
    /**
     * The group being processed, or null when the manager is idle.
     */
    private MemeEntity mDownloadingEntity;

    private MemeManager() {
    }

    public static MemeManager get() {
        if (mManager == null) {
            synchronized (MemeManager.class) {
                if (mManager == null) {
                    mManager = new MemeManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 无论下载还是上传，更新离线meme资源时，首先判断meme列表的的第一个和第一个是否存在，如果不存在添加下载任务
     * <p>
     */
    private void dealAutoDownloadMemeGroup() {
        // The first group gets priority only if its folder is missing. The loop then appends every
        // group that is already on disk, so existing folders are rechecked for changed files. For
        // example, with groups [A missing, B on disk, C missing], A goes to the head and B to the
        // tail, and C is not queued.
        if (mMemeEntities.isEmpty()) return;

        MemeEntity latestGroupEntity = mMemeEntities.get(0);
        if (latestGroupEntity != null && !TextUtils.isEmpty(latestGroupEntity.groupId)) {
            String latestGroupPath = getMemeGroupPath(latestGroupEntity);
            if (!FileUtils.exists(latestGroupPath)
                    && !latestGroupEntity.equals(mDownloadingEntity)
                    && !mDownloadWaitingList.contains(latestGroupEntity)) {
                //由于是第一个，需要有限下载
                addTask(latestGroupEntity, 0);
            }
        }
        for (MemeEntity memeEntity : mMemeEntities) {
            String groupPath = getMemeGroupPath(memeEntity);
            if (memeEntity != null
                    && !TextUtils.isEmpty(memeEntity.groupId)
                    && FileUtils.exists(groupPath) // only groups already on disk are updated
                    && !memeEntity.equals(mDownloadingEntity)
                    && !mDownloadWaitingList.contains(memeEntity)) {
                addTask(memeEntity);
            }
        }
    }

    private void dealDownloadingListener(boolean isUploadModel) {
        LogUtil2.info(TAG, "dealDownloadingListener start, downloading listener size:" + mDownloadListener.size()
                + ",isUploadModel=" + isUploadModel);
        if (mDownloadListener.isEmpty()) return;
        if (mDownloadingEntity == null || TextUtils.isEmpty(mDownloadingEntity.groupId)) {
            return;
        }
        DownloadListener listener = mDownloadListener.get(mDownloadingEntity.groupId);
        if (listener == null) return;
        LogUtil2.info(TAG, "dealDownloadingListener downloadingEntity group id:" + mDownloadingEntity.groupId);
        // Progress is the summed size of the child files found, divided by the group's totalSize
        // and clamped to 1. For example, files of 500 and 700 against a totalSize of 2000 give
        // 0.6, reported as 60.
        float totalFloatSize = mDownloadingEntity.totalSize;
        float downloadedSize = 0;
        for (MemeChildEntity child : mDownloadingEntity.emojiList) {
            if (child == null) continue;
            if (isUploadModel) {
                String childPath = getMemeChildPath(mDownloadingEntity, child);
                if (TextUtils.isEmpty(childPath)) continue;
                if (!FileUtils.exists(childPath)) {
                    // In update mode, a child whose final file is missing may be partly written at
                    // its final path plus "temp", which is where startUploadChild downloads.
                    childPath = childPath + "temp";
                }
                if (!FileUtils.exists(childPath)) continue;
                downloadedSize += FileUtils.length(childPath);
            } else {
                String childTempPath = getMemeChildTempPath(mDownloadingEntity, child);
                if (TextUtils.isEmpty(childTempPath)) continue;
                if (!FileUtils.exists(childTempPath)) {
                    // In download mode, a finished child is renamed from its .temp name to the .a
                    // name, so completed children are counted under that name.
                    childTempPath = childTempPath.replace(".temp", ".a");
                }
                if (!FileUtils.exists(childTempPath)) continue;
                downloadedSize += FileUtils.length(childTempPath);
            }

        }
        // With totalSize 0, float division gives Infinity when bytes were found, which clamps to
        // 100. It gives NaN when nothing was found, and the int cast turns that into 0.
        float progress = downloadedSize / totalFloatSize;
        if (progress > 1) {
            progress = 1.f;
        }
        LogUtil2.info(TAG, "dealDownloadingListener progress, downloadingEntity group id:"
                + mDownloadingEntity.groupId + ",progress=" + progress);
        listener.onDownloading((int) (progress * 100));
    }

    private void dealEndListener() {
        LogUtil2.info(TAG, "dealEndListener start, downloading listener size:" + mDownloadListener.size());
        if (mDownloadListener.isEmpty()) return;
        if (mDownloadingEntity == null || TextUtils.isEmpty(mDownloadingEntity.groupId))
            return;
        LogUtil2.info(TAG, "dealEndListener downloadingEntity group id:" + mDownloadingEntity.groupId);
        DownloadListener listener = mDownloadListener.get(mDownloadingEntity.groupId);
        if (listener == null) return;
        listener.onEnd();
    }

    private void dealErrorListener(Throwable throwable) {
        LogUtil2.info(TAG, "dealErrorListener start, downloading listener size:"
                + mDownloadListener.size() + ",throwable:" + throwable);
        if (throwable == null) return;
        if (mDownloadListener.isEmpty()) return;
        if (mDownloadingEntity == null || TextUtils.isEmpty(mDownloadingEntity.groupId))
            return;
        LogUtil2.info(TAG, "dealErrorListener downloadingEntity group id:" + mDownloadingEntity.groupId);
        DownloadListener listener = mDownloadListener.get(mDownloadingEntity.groupId);
        if (listener == null) return;
        listener.onError(throwable);
    }

    private synchronized void dealGetMemeListListener() {
        if (!mGetMemeListListener.isEmpty()) {
            for (CommonSingleListener<ArrayList<MemeEntity>> task : mGetMemeListListener) {
                if (task != null) {
                    task.change(mMemeEntities);
                }
            }
            // Clearing after delivery means a listener must register again to get a later list.
            mGetMemeListListener.clear();//meme list 只会拿取更新直接删除
        }
    }

    private void dealStartListener() {
        LogUtil2.info(TAG, "dealStartListener start, downloading listener size:" + mDownloadListener.size());
        if (mDownloadListener.isEmpty()) return;
        if (mDownloadingEntity == null || TextUtils.isEmpty(mDownloadingEntity.groupId))
            return;
        LogUtil2.info(TAG, "dealStartListener downloadingEntity group id:" + mDownloadingEntity.groupId);
        DownloadListener listener = mDownloadListener.get(mDownloadingEntity.groupId);
        if (listener == null) return;
        listener.onStart();
    }

    /**
     * Start downloading group data
     * <p>
     */
    private void startDownload() {

        // This early return keeps one group in flight. The finish paths and error handlers of the
        // child methods empty this list before calling back here.
        if (!mDownloadChildWaitingList.isEmpty()) {
            LogUtil2.info(TAG, "startDownload downloading");
            return;
        }
        LogUtil2.info(TAG, "startDownload mDownloadWaitingList size:" + mDownloadWaitingList.size());
        // The field is reset before popping, so an empty queue leaves the manager idle with no
        // current group.
        mDownloadingEntity = null;
        if (mDownloadWaitingList.isEmpty()) return;
        mDownloadingEntity = mDownloadWaitingList.pop();
        // A null entry in the queue is skipped by moving on to the next one.
        if (mDownloadingEntity == null) {
            startDownload();
            return;
        }
        dealStartListener();

        boolean isUploadModel = false;
        String groupPath = getMemeGroupPath(mDownloadingEntity);
        // The existing group folder picks update mode. Otherwise any leftover temp folder is
        // deleted and recreated, so download mode starts from an empty directory.
        if (FileUtils.exists(groupPath)) {
            isUploadModel = true;
        } else {
            //下载模式，如果本地不存在目录需要，移动文件，这里先删除所有文件
            String groupTempPath = getMemeGroupTempPath(mDownloadingEntity);
            if (FileUtils.exists(groupTempPath)) {
                FileUtils.delete(groupTempPath);
            }
            FileUtils.mkdirs(groupTempPath);
        }

        mDownloadChildWaitingList.clear();
        mDownloadChildWaitingList.addAll(mDownloadingEntity.emojiList);
        // A group with no children ends at once, and the queue moves on.
        if (mDownloadChildWaitingList.isEmpty()) {
            dealEndListener();
            startDownload();
            return;
        }
        // Reports the initial progress before the first child is fetched.
        dealDownloadingListener(isUploadModel);
        LogUtil2.info(TAG, "startDownload start download or update group id=" + mDownloadingEntity + ",isUploadModel:" + isUploadModel);
        if (isUploadModel) {
            startUploadChild();
        } else {
            startDownloadChild();
        }
    }

    /**
     * Start download child data
     * <p>
     */
    private void startDownloadChild() {
        // When every child is done, the temp folder is moved, passing the hashed group id as the
        // new name. After that getMemeGroupPath exists, so later runs treat the group in update
        // mode.
        if (mDownloadChildWaitingList.isEmpty()) {
            if (mDownloadingEntity == null) {
                startDownload();
                return;
            }
            // rename the temp group directory to its final name
            String childTempPathName = getMemeGroupTempPath(mDownloadingEntity);
            if (FileUtils.exists(childTempPathName)) {
                FileUtils.move(childTempPathName, CryptoUtils.hash(mDownloadingEntity.groupId));
            }
            dealDownloadingListener(false);
            dealEndListener();
            LogUtil2.info(TAG, "startDownloadChild end group=" + mDownloadingEntity.groupId);
            mDownloadingEntity = null;
            startDownload();
            return;
        }
        //下载task
        MemeChildEntity childEntity = mDownloadChildWaitingList.pop();
        final String finalChildPath = getMemeChildTempPath(mDownloadingEntity, childEntity);
        // The .a name in the temp folder marks a child that already finished. If its length equals
        // childEntity.size, the child is skipped without a network call.
        final String childTrueFormatTempPath = finalChildPath.replace(".temp", ".a");
        long tempTrueFormatSize = FileUtils.length(childTrueFormatTempPath);
        LogUtil2.info(TAG, "startDownloadChild：childTrueFormatTempPath check: child=" + childEntity.id
                + ",size=" + tempTrueFormatSize + ",path=" + childTrueFormatTempPath);
        if (FileUtils.exists(childTrueFormatTempPath) && FileUtils.length(childTrueFormatTempPath) == childEntity.size) {
            dealDownloadingListener(false);
            startDownloadChild();
            return;
        }
        //如果不存在或者大小不对删除当前temp文件
        FileUtils.delete(childTrueFormatTempPath);

        // A .temp file that already has the expected size is complete, so it is only renamed.
        final long tempSize = FileUtils.length(finalChildPath);
        LogUtil2.info(TAG, "startDownloadChild：childTempPath check: child=" + childEntity.id + ",size=" + tempSize + ",path=" + finalChildPath);
        if (FileUtils.exists(finalChildPath) && FileUtils.length(finalChildPath) == childEntity.size) {
            //如果存在并且大小一致，命名为正式名称
            FileUtils.move(finalChildPath, CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".a");
            dealDownloadingListener(false);
            startDownloadChild();
            return;
        }
        //如果不存在或者大小不对删除当前temp文件
        FileUtils.delete(finalChildPath);

        // Each emission reports progress, but only the emission with isDownloadEnd renames the
        // file and moves to the next child. This makes children download strictly one after
        // another.
        NetworkManager.get().downloadInfo(childEntity.picture, finalChildPath)
                .subscribe(downloadInfoEntity -> {
                            LogUtil2.info(TAG, "startDownloadChild: child id：" + childEntity.id + " result :" + downloadInfoEntity.isDownloadEnd());
                            dealDownloadingListener(false);
                            if (downloadInfoEntity.isDownloadEnd()) {
                                //下载完成命名为正式名称
                                FileUtils.move(finalChildPath, CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".a");
                                startDownloadChild();
                            }
                        },
                        throwable -> {
                            LogUtil2.info(TAG, "startDownloadChild: child id：" + childEntity.id + " throwable :" + throwable);
                            dealErrorListener(throwable);
                            FileUtils.delete(finalChildPath);
                            // On error, the rest of the group's children are dropped from
                            // mDownloadChildWaitingList, so startDownload moves on to the next
                            // queued group.
                            mDownloadChildWaitingList.clear();
                            startDownload();
                        });
    }

    private void startUploadChild() {
        // All children are handled: this reports final progress and the end, clears the current
        // group, and lets the queue continue.
        if (mDownloadChildWaitingList.isEmpty()) {
            dealDownloadingListener(true);
            dealEndListener();
            LogUtil2.info(TAG, "startUploadChild end group=" + mDownloadingEntity.groupId);
            mDownloadingEntity = null;
            startDownload();
            return;
        }
        //下载task
        MemeChildEntity childEntity = mDownloadChildWaitingList.pop();
        final String finalChildPath = getMemeChildPath(mDownloadingEntity, childEntity);
        // In update mode the partial file lives beside the final file, under the final name plus
        // "temp", not in a separate temp folder.
        final String tempPath = finalChildPath + "temp";
        long size = FileUtils.length(finalChildPath);
        LogUtil2.info(TAG, "startUploadChild：childPath check: child=" + childEntity.id
                + ",size=" + size + ",path=" + finalChildPath);
        // The file name hashes the id together with updatedAt, so an unchanged child with a
        // matching size is kept. A child whose updatedAt changed gets a new name and is fetched
        // again.
        if (FileUtils.exists(finalChildPath) && size == childEntity.size) {
            dealDownloadingListener(true);
            startUploadChild();
            return;
        }
        // A final file with the wrong length is removed before the temp copy is checked.
        FileUtils.delete(finalChildPath);

        final long tempSize = FileUtils.length(tempPath);
        LogUtil2.info(TAG, "startUploadChild：childTempPath check: child=" + childEntity.id
                + ",size=" + tempSize + ",path=" + tempPath);
        if (FileUtils.exists(tempPath) && tempSize == childEntity.size) {
            FileUtils.move(tempPath, CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".a");
            dealDownloadingListener(true);
            startUploadChild();
            return;
        }
        FileUtils.delete(tempPath);

        NetworkManager.get().downloadInfo(childEntity.picture, tempPath)
                .subscribe(downloadInfoEntity -> {
                            LogUtil2.info(TAG, "startUploadChild: child id：" + childEntity.id + " result :" + downloadInfoEntity.isDownloadEnd());
                            dealDownloadingListener(true);
                            if (downloadInfoEntity.isDownloadEnd()) {
                                FileUtils.move(tempPath, CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".a");
                                startUploadChild();
                            }
                        },
                        throwable -> {
                            LogUtil2.info(TAG, "startUploadChild: child id：" + childEntity.id + " throwable :" + throwable);
                            dealErrorListener(throwable);
                            FileUtils.delete(tempPath);
                            // Dropping this group's remaining children lets startDownload move to
                            // the next queued group.
                            mDownloadChildWaitingList.clear();
                            startDownload();
                        });
    }

    /**
     * @param entity meme group entity
     */
    public void addTask(MemeEntity entity) {
        // Duplicates are found with contains, which uses equals. startDownload runs even when
        // nothing was added, so the call also restarts an idle queue.
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return;
        if (!mDownloadWaitingList.contains(entity)) {
            LogUtil2.info(TAG, "addTask:" + entity.groupId);
            mDownloadWaitingList.add(entity);
        }
        startDownload();
    }

    /**
     * 设置指定位置任务
     */
    public void addTask(MemeEntity entity, int position) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return;
        if (!mDownloadWaitingList.contains(entity)) {
            LogUtil2.info(TAG, "addTask:" + entity.groupId + ",position=" + position);
            // position must be between 0 and the queue size, or LinkedList.add throws
            // IndexOutOfBoundsException.
            mDownloadWaitingList.add(position, entity);
        }
        startDownload();
    }

    /**
     * @param entity   meme group entity
     * @param listener download listener
     */
    public void addTaskDownloadListener(MemeEntity entity, DownloadListener listener) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return;
        if (listener == null) return;
        // Only one listener is kept per group id. Registering the same listener again does
        // nothing, and a different listener replaces the old one.
        if (mDownloadListener.containsKey(entity.groupId) && mDownloadListener.get(entity.groupId) == listener)
            return;
        mDownloadListener.put(entity.groupId, listener);
    }

    public void clearMemeList() {
        // After clearing, the next getMemeList fetches again. Resetting the flag keeps a request
        // still in flight from blocking that fetch.
        mMemeEntities.clear();
        mIsGettingMemeList = false;
    }

    /**
     * @param groupEntity group
     * @param childEntity meme entity
     * @return Child final path
     */
    public String getMemeChildPath(MemeEntity groupEntity, MemeChildEntity childEntity) {
        if (groupEntity == null || TextUtils.isEmpty(groupEntity.groupId)) return "";
        // An empty string marks invalid input, and an id of 0 counts as invalid.
        if (childEntity == null || childEntity.id == 0) return "";

        String groupPath = getMemeGroupPath(groupEntity);
        if (TextUtils.isEmpty(groupPath)) return "";

        // For id 12, the hash input is "12" followed by the string form of updatedAt. A child
        // whose updatedAt changes therefore gets a new file name.
        String childName = CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".a";
        return groupPath + childName;
    }

    /**
     * @param groupEntity group
     * @param childEntity meme entity
     * @return Child Temp Disk Path
     */
    public String getMemeChildTempPath(MemeEntity groupEntity, MemeChildEntity childEntity) {
        if (groupEntity == null || TextUtils.isEmpty(groupEntity.groupId)) return "";
        if (childEntity == null || childEntity.id == 0) return "";

        String tempGroupPath = getMemeGroupTempPath(groupEntity);
        if (TextUtils.isEmpty(tempGroupPath)) return "";

        // The name is the same hash as the final name but ends in ".temp". Replacing ".temp" with
        // ".a" gives the completed name, which the download-mode checks rely on.
        String childName = CryptoUtils.hash(String.valueOf(childEntity.id) + childEntity.updatedAt) + ".temp";
        return tempGroupPath + childName;
    }

    public String getMemeGroupPath(MemeEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return "";

        String rootPath = getMemeRootPath();
        if (TextUtils.isEmpty(rootPath)) return "";

        // The final folder is the hashed group id. The temp folder below is the same hash plus
        // "temp", so both sit side by side under the root.
        String groupName = CryptoUtils.hash(entity.groupId) + "/";
        return rootPath + groupName;
    }

    public String getMemeGroupTempPath(MemeEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return "";

        String rootPath = getMemeRootPath();
        if (TextUtils.isEmpty(rootPath)) return "";

        String tempGroupName = CryptoUtils.hash(entity.groupId) + "temp/";
        return rootPath + tempGroupName;
    }

    /**
     * 1.meme list没有更新 : 直接回调自动更新完成还是listener
     * 2.meme list更新 : {@link #mGetMemeListListener} 存储，
     * 由于获取meme list需要时间，所以在返回后，循环通知监听者
     */
    public void getMemeList(CommonSingleListener<ArrayList<MemeEntity>> listener) {
        if (listener != null) {
            // The listener is queued before the cache check, so it is called through
            // dealGetMemeListListener whether the list comes from cache or from the network.
            mGetMemeListListener.add(listener);
        }
        if (mMemeEntities.isEmpty()) {
            // Only one request runs at a time. Later callers just add their listeners and wait.
            if (mIsGettingMemeList) return;
            mIsGettingMemeList = true;
            NetworkManager.get().get2("api/comment/comment-emoji/list")
                    .subscribe(s -> {
                        mIsGettingMemeList = false;
                        // If the list was filled while this request was in flight, this response
                        // returns early.
                        if (!mMemeEntities.isEmpty()) return;
                        ResponseEntity responseEntity = JsonUtil2.fromJson(s, ResponseEntity.class);
                        // On an unsuccessful or empty response the list stays as it was.
                        // Auto-download and listener delivery still run, so the listeners get that
                        // list.
                        if (responseEntity != null && responseEntity.isSuccess() && !TextUtils.isEmpty(responseEntity.data)) {
                            List<MemeEntity> entities = JsonUtil2.fromJsonArray(responseEntity.data, MemeEntity.class);
                            mMemeEntities.clear();
                            mMemeEntities.addAll(entities);
                        }
                        //有更新，自动更新
                        dealAutoDownloadMemeGroup();
                        dealGetMemeListListener();
                    }, throwable -> {
                        // On a network error the waiting listeners are still called once with the
                        // current list, and then they are dropped.
                        mIsGettingMemeList = false;
                        dealAutoDownloadMemeGroup();
                        dealGetMemeListListener();
                    });
        } else {
            //如果没有更新，自动更新
            dealAutoDownloadMemeGroup();
            dealGetMemeListListener();
        }
    }

    public String getMemeRootPath() {
        // getExternalFilesDir returns null when external storage is unavailable, and the empty
        // root then makes every path method return an empty string.
        File file = AppContextHolder.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (file == null) return "";
        String country = LanguageHelper.get().getCountryCode();
        // The root differs by country code, so each region keeps its own cache. For a code of XX
        // the folder is memeXX under the pictures directory.
        String emojiPath = "/meme" + country + "/";
        String path = file.getPath() + emojiPath;
        if (!FileUtils.exists(path)) {
            FileUtils.mkdirs(path);
        }
        return path;
    }

    public void removeGetMemeListListener(CommonSingleListener<ArrayList<MemeEntity>> listener) {
        if (listener == null) return;
        mGetMemeListListener.remove(listener);
    }

    /**
     * 只是删除移除任务队列，如果开始下载任务没有停止
     */
    public void removeTask(MemeEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return;
        // Only the waiting queue is changed. mDownloadingEntity and its child list are left alone.
        mDownloadWaitingList.remove(entity);
    }

    public void removeTaskDownloadListener(MemeEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.groupId)) return;
        // Without a listener, the group still downloads, but callbacks for it are skipped.
        mDownloadListener.remove(entity.groupId);
    }

    /**
     * 下载进度监听
     */
    public abstract static class DownloadListener {
        public void onStart() {
        }

        public void onError(Throwable throwable) {
        }

        public void onEnd() {
        }

        public void onDownloading(int progress) {
        }
    }
}

/*
 * Builds OkHttp multipart parts for uploading post images, videos and covers, formats counts for
 * display, reads the chosen board sections, and opens the post detail page after a submit. Each
 * uploaded file becomes a part named "file" or "poster" plus a companion form field whose name is
 * the file name and whose value is its position. The upload builders return null rather than an
 * empty list when given null or empty input.
 */
package com.android.realme.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.realme.repository.base.UserRepository;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.post.model.entity.BoardSelectResultEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提交帖子工具类
 */
public class PostUtils {

  /**
   * Single-file form: one "file" part under the file's own name with no index field; null input
   * gives null.
   */
  public static MultipartBody.Part getFileBody(File file) {
    if (file == null) {
      return null;
    }
    return createFilePart(file, file.getName());
  }

  public static List<MultipartBody.Part> getFileBody(List<File> fileList) {
    if (CollectionUtils.isEmpty(fileList)) {
      return null;
    }
    List<MultipartBody.Part> parts = new ArrayList<>();
    for (int i = 0; i < fileList.size(); i++) {
      File item = fileList.get(i);
      // Prefixing the loop index keeps the names distinct even when two files share a name. For
      // example, a.jpg and a.jpg become 0a.jpg and 1a.jpg, each followed by an index field,
      // 0a.jpg=0 and 1a.jpg=1.
      String name = i + item.getName();
      parts.add(createFilePart(item, name));
      parts.add(createIndexPart(name, i));
    }
    return parts;
  }

  public static List<MultipartBody.Part> getCoverBody(File file) {
    if (file == null) {
      return null;
    }
    // A cover on its own is sent as a "poster" part with index 0.
    List<MultipartBody.Part> list = new ArrayList<>();
    String name = file.getName();
    list.add(createPosterPart(file, name));
    list.add(createIndexPart(name, 0));
    return list;
  }

  public static List<MultipartBody.Part> getVideoBody(File file, File cover) {
    // Both files are required; if either is null, no parts are built.
    if (file == null || cover == null) {
      return null;
    }
    List<MultipartBody.Part> list = new ArrayList<>();
    String filename = file.getName();
    String coverName = cover.getName();
    list.add(createFilePart(file, filename));
    list.add(createPosterPart(cover, coverName));
    // The index fields come after both file parts, with the video at position 0 and the cover at
    // position 1.
    list.add(createIndexPart(filename, 0));
    list.add(createIndexPart(coverName, 1));
    return list;
  }

  /**
   * Turns a count string into a short label. Zero or negative gives "0", 1 to 999 returns the
   * input string unchanged, 1000 to 9999 rounds down to a half thousand with "K+", and 10000 or
   * more gives "10K+". A null or non-numeric string is logged and gives "0".
   */
  public static String formatNumber(String numStr) {
    int num;
    try {
      num = Integer.parseInt(numStr);
      String ret;
      if (num <= 0) {
        ret = "0";
      } else if (num < 1000) {
        ret = numStr;
      } else if (num < 10000) {
        // Dividing by 500 and then multiplying by 5 leaves tenths of a thousand, rounded down to a
        // half. For example, 1750 gives 3 and then 15, so the label is 1.5K+. 1234 gives 2 and
        // then 10, which has no tenth, so the integer branch prints 1K+ rather than 1.0K+.
        num /= 500;
        num *= 5;
        if (num % 10 > 0) {
          ret = (num / 10f) + "K+";
        } else {
          ret = (num / 10) + "K+";
        }
      } else {
        ret = "10K+";
      }
      return ret;
    } catch (NumberFormatException e) {
      LogUtil2.error("number format exception");
      return "0";
    }
  }

  /**
   * Joins the selected sub-forum names with slashes and drops the trailing slash, so [A, B] gives
   * A/B; no sub-forums gives an empty string.
   */
  public static String getSelectedBoardSection(BoardSelectResultEntity selectResultEntity) {
    StringBuilder boardSection = new StringBuilder();
    if (selectResultEntity.subForums != null && !selectResultEntity.subForums.isEmpty()) {
      for (ForumEntity item : selectResultEntity.subForums) {
        boardSection.append(item.name).append("/");
      }
      String sectionStr = boardSection.toString();
      if (ClipboardUtil.isNotEmpty(sectionStr)) {
        int len = sectionStr.length();
        sectionStr = sectionStr.substring(0, len - 1);
      }
      return sectionStr;
    }
    return "";
  }

  /**
   * Collects the sub-forum ids in selection order and returns an empty list, not null, when none
   * are selected.
   */
  public static List<Long> getSelectedCategoryIds(BoardSelectResultEntity selectResultEntity) {
    List<Long> list = new ArrayList<>();
    if (selectResultEntity.subForums != null && !selectResultEntity.subForums.isEmpty()) {
      for (ForumEntity item : selectResultEntity.subForums) {
        list.add(item.id);
      }
      return list;
    }
    return list;
  }

  /**
   * True only for a post with status 0 viewed by a user who is not a special editor.
   */
  public static boolean isNotShowPostStatus(PostEntity entity) {
    boolean specialEditor = UserRepository.get().isSpecialEditorB();
    int status = entity.status;
    return (!specialEditor) && (status == 0);
  }

  public static void onSubmitPostSuccess(Activity activity, Long tid) {
    Intent intent = PostDetailActivity.intentFor(activity, tid);
    // CLEAR_TOP with SINGLE_TOP reuses an existing PostDetailActivity in the task, delivering the
    // new intent to it and closing the pages above it. The submitting page then reports RESULT_OK
    // to its caller and finishes.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  /**
   * Performs the same navigation and result as a successful post submit.
   */
  public static void onSumbitReportSuccess(Activity activity, Long tid) {
    Intent intent = PostDetailActivity.intentFor(activity, tid);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  @NonNull
  protected static MultipartBody.Part createFilePart(File file, String fileName) {
    return MultipartBody.Part.createFormData("file", fileName, createFileBody(file));
  }

  @NonNull
  protected static MultipartBody.Part createPosterPart(File file, String fileName) {
    return MultipartBody.Part.createFormData("poster", fileName, createFileBody(file));
  }

  @NonNull
  protected static MultipartBody.Part createIndexPart(String fileName, int index) {
    // The form field's name is the file name and its value is the file's position, which pairs
    // each uploaded part with its order.
    return MultipartBody.Part.createFormData(fileName, String.valueOf(index));
  }

  protected static RequestBody createFileBody(File file) {
    // The whole file is sent as the part body with the generic multipart/form-data media type.
    return RequestBody.create(MediaType.parse("multipart/form-data"), file);
  }
}

/*
 * Derives page-tracking data. It builds an RmPathNode from the RmPage annotation on an object's
 * class and fills in a default page id and page type. It also works out which source launched an
 * activity. Objects whose class lacks the annotation get no node.
 */
package com.android.realme.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.realme.annotation.RmPage;
import com.android.realme.entity.rmPath.RmPathNode;
import com.lanmenix.base.util.LogUtil2;

import java.lang.reflect.Field;

public class RmPathCoreUtil {
    @Nullable
    public static RmPathNode getNode(Object userObj) {
        if (userObj == null) return null;

        // Only the runtime class's annotation is read, and a new node is built on each call, so
        // the defaults filled in below change no shared state.
        RmPathNode node = getRsPathByAnnotation(userObj.getClass());

        if (node == null) {
            return null;
        }

        if (TextUtils.isEmpty(node.pid)) {
            // An empty pid falls back to the simple class name, for example MainActivity.
            node.pid = userObj.getClass().getSimpleName();
        }

        String pageType = node.pageType;
        if (pageType == null || "default".equals(pageType)) {
            // DialogFragment is tested before Fragment because it is itself a Fragment; in the
            // other order every dialog would be tagged native_page.
            if (userObj instanceof Activity) {
                node.pageType = "native_page";
            } else if (userObj instanceof DialogFragment) {
                node.pageType = "native_dialog";
            } else if (userObj instanceof Fragment) {
                node.pageType = "native_page";
            } else {
                node.pageType = "default";
            }
        }

        return node;
    }

    @Nullable
    private static RmPathNode getRsPathByAnnotation(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }

        RmPage annotations = clazz.getAnnotation(RmPage.class);
        RmPathNode node = null;

        if (annotations != null) {
            node = new RmPathNode();
            node.pid = annotations.pid();
            node.ignore = annotations.ignore();
            node.pageType = annotations.pageType();
        }
        return node;
    }

    public static String getActivityReferer(Activity activity) {
        String referer = "";
        try {
            // When the intent carries an explicit referrer extra, the value is read from
            // Activity's private mReferrer field by reflection. Otherwise the authority of
            // getReferrer() is used, which may be null. Any exception leaves the result as the
            // empty string it started as.
            if (activity.getIntent().hasExtra(Intent.EXTRA_REFERRER_NAME) || activity.getIntent().hasExtra(Intent.EXTRA_REFERRER)) {
                referer = reflectGetReferrer(activity);
            } else {
                Uri referrer = activity.getReferrer();
                referer = referrer != null ? referrer.getAuthority() : null;
            }
        } catch (Exception e) {
        }
        return referer;
    }

    private static String reflectGetReferrer(Activity activity) {
        try {
            // A reflection failure is logged and gives an empty string.
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (Exception e) {
            LogUtil2.error(e.getMessage());
        }
        return "";
    }
}

/*
 * Resolves where an Activity was launched from and builds page tracking info from a class's
 * PageTrack annotation. The referrer comes from the private mReferrer field when referrer extras
 * are present, otherwise from the Uri authority. resolvePageInfo first reads the annotation, then
 * fills a missing pid and a default page type from the object's class. Classes without the
 * annotation yield null.
 */
package page.referrer;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.tracking.PageInfo;
import app.tracking.annotation.PageTrack;

import java.lang.reflect.Field;

/**
 * 负责提供注释@PageTrack的解析功能，并提供页面引用的路径读取
 *
 */
public class PageUtils {

//----------Referrer------------//

	public static String getReferrer(Activity activity) {
		String referrer = "";
		try {
			// The referrer extras decide the source; any exception leaves the empty-string result.
			if (activity.getIntent().hasExtra("android.intent.extra.REFERRER_NAME")
					|| activity.getIntent().hasExtra("android.intent.extra.REFERRER")) {
				referrer = readReferrerField(activity);
			} else {
				// 通过其他来源进入的Activity，可通过getReferrer方法获取Uri
				Uri uri = activity.getReferrer();
				// A null Uri makes the result null rather than empty.
				referrer = uri != null ? uri.getAuthority() : null;
			}
		} catch (Exception e) {
		}
		return referrer;
	}

	private static String readReferrerField(Activity activity) {
		try {
			// 通过反射读取Activity的mReferrer字段
			Field mReferrerField = Activity.class.getDeclaredField("mReferrer");
			// The field is private to Activity, so it must be made accessible first.
			mReferrerField.setAccessible(true);
			return (String) mReferrerField.get(activity);
		} catch (Exception ex) {
			// Logged only when TagLogger is enabled; the method then returns an empty string.
			TagLogger.error(ex.getMessage());
		}
		return "";
	}


//-----------Annotation----------//

	/**
	 * 根据指定对象进行分析，获取页面注解信息；
	 *
	 * @param page 需要分析的对象
	 * @return 注解信息
	 */
	public static PageInfo resolvePageInfo(Object page) {
		// Null input, or a class without the annotation, returns null.
		if (page == null) {
			return null;
		}

		PageInfo pageInfo = readPageAnnotation(page.getClass());
		if (pageInfo != null) {
			// 补充PageId
			if (TextUtils.isEmpty(pageInfo.pid)) {
				pageInfo.pid = page.getClass().getSimpleName();
			}
			if (pageInfo.pageType == null || "default".equals(pageInfo.pageType)) {
				// DialogFragment is tested before Fragment because it is a subclass; reversing the
				// order would label dialogs as native_page.
				if (page instanceof Activity) {
					pageInfo.pageType = "native_page";
				} else if (page instanceof DialogFragment) {
					pageInfo.pageType = "native_dialog";
				} else if (page instanceof Fragment) {
					pageInfo.pageType = "native_page";
				} else {
					pageInfo.pageType = "default";
				}
			}
		}

		return pageInfo;
	}

	/**
	 * 读取类设置的页面注解
	 *
	 * @param cls 指定类
	 * @return 若无注解，返回空
	 */
	private static PageInfo readPageAnnotation(Class<?> cls) {
		if (cls == null) {
			return null;
		}
		PageInfo pageInfo = null;
		PageTrack pageTrack = cls.getAnnotation(PageTrack.class);
		if (pageTrack != null) {
			pageInfo = new PageInfo();
			pageInfo.pid = pageTrack.pid();
			pageInfo.ignored = pageTrack.ignore();
			pageInfo.pageType = pageTrack.pageType();
		}
		return pageInfo;
	}
}

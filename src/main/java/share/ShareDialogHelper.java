/*
 * A singleton that fetches the current IShareListener from RmStoreCommonHelper on every call and
 * forwards to it, so a listener registered later is picked up without recreating this helper.
 * shareToQQ and shareToLocal bypass the listener and build a plain-text intent in sendText. get,
 * createDialog and handleActivityResult are aliases for getInstance, the five-argument
 * createShareDialog and onActivityResult.
 */
package share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.share.IShareResultListener;
import com.rm.store.common.other.RmStoreCommonHelper;

/**
 * The store screens' share entry: forwards to the share listener that the app hands to
 * RmStoreCommonHelper (com.lanmenix.store.common.share.ShareHelper.init). With no listener set,
 * dialogs are null and shares do nothing. QQ and the phone's own share sheet have no listener
 * target and go through Android's ACTION_SEND.
 */
public class ShareDialogHelper {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ShareDialogHelper sInstance;

    private ShareDialogHelper() {
    }

    public static ShareDialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (ShareDialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShareDialogHelper();
                }
            }
        }
        return sInstance;
    }

    public static ShareDialogHelper get() {
        return getInstance();
    }

    private IShareListener listener() {
        // Read fresh on each call and never cached, so a listener set or replaced later takes
        // effect at once.
        return RmStoreCommonHelper.get().getOnShareListener();
    }

    public Dialog createShareDialog(Context context, String title, String summary, String url, String tag) {
        IShareListener listener = listener();
        return listener == null ? null : listener.getShareDialog(context, title, summary, url, tag);
    }

    public Dialog createShareDialog(Context context, String title, String summary, String url, String tag,
                                    String shareTitle) {
        IShareListener listener = listener();
        return listener == null ? null : listener.getShareDialog(context, title, summary, url, tag, shareTitle);
    }

    public Dialog createShareDialog(Context context, String title, String summary, String url, String tag,
                                    String shareTitle, IShareResultListener resultListener) {
        IShareListener listener = listener();
        return listener == null ? null
                : listener.getShareDialog(context, title, summary, url, tag, shareTitle, resultListener);
    }

    public Dialog createDialog(Context context, String title, String summary, String url, String tag) {
        return createShareDialog(context, title, summary, url, tag);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IShareListener listener = listener();
        if (listener != null) {
            // Passes results on so the listener can finish shares it started; with no listener,
            // the result is dropped.
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** A link with its tag, through WhatsApp, the first link target. */
    public void shareLink(Activity activity, String summary, String url, String tag) {
        IShareListener listener = listener();
        if (listener != null) {
            // Passes summary, url and tag; no title reaches the listener.
            listener.shareByWhatsAppWithTag(activity, summary, url, tag);
        }
    }

    public void shareToWeChat(Activity activity, String summary, String url, String tag) {
        IShareListener listener = listener();
        if (listener != null) {
            // The title goes as an empty string and the last argument as null, and tag is not
            // passed on; shareToMoments does the same.
            listener.shareByWechatSession(activity, "", summary, url, null);
        }
    }

    public void shareToMoments(Activity activity, String summary, String url, String tag) {
        IShareListener listener = listener();
        if (listener != null) {
            listener.shareByWechatTimeLine(activity, "", summary, url, null);
        }
    }

    public void shareToFacebook(Activity activity, String title, String summary, String url, Bitmap thumb) {
        IShareListener listener = listener();
        if (listener != null) {
            // Only summary and url are passed; title and thumb are dropped.
            listener.shareByFacebook(activity, summary, url);
        }
    }

    public void shareToQQ(Activity activity, String title, String summary, String url, Bitmap thumb) {
        // Title, summary and url go into a text intent, and thumb is not used; shareToLocal does
        // the same without a target package.
        sendText(activity, QQ_PACKAGE, title, summary, url);
    }

    public void shareToLocal(Activity activity, String title, String summary, String url, Bitmap thumb) {
        sendText(activity, null, title, summary, url);
    }

    /** Text share to the given app, or the chooser when it is null or not installed. */
    private void sendText(Activity activity, String packageName, String title, String summary, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(summary) ? url : summary + " " + url);
        if (packageName != null) {
            intent.setPackage(packageName);
            // resolveActivity returns null when no installed activity in that package accepts this
            // text intent.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
            // The package is cleared; otherwise the chooser could offer only the app that cannot
            // take the intent.
            intent.setPackage(null);
        }
        // The chooser is titled with the share title and is reached both from shareToLocal and
        // when the named app cannot handle the intent.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

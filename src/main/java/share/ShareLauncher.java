/*
 * Contract for starting a share from an Activity with a parameter object, plus a hook that
 * receives activity results.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import com.lanmenix.rule.common.share.ShareParameter;

/**
 * 分享调起
 */
public interface ShareLauncher {
    void share(Activity activity, ShareParameter parameter);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

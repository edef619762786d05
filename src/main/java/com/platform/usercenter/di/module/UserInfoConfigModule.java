/*
 * Declares four named bindings for user-info settings: a client id, an HMAC signature of the
 * package name, whether the current user is the primary one, and a Uri for a fixed photo file.
 */
package com.platform.usercenter.di.module;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.os.MultiUserUtil;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;

@Module
public class UserInfoConfigModule {

    @Provides
    @Named("device_id")
    String provideDeviceId(Context context) {
        String clientId = ClientIdUtils.getClientId(context);
        // A null or empty client id both end as an empty string, so this binding is never null.
        if (clientId == null || "".equals(clientId)) {
            clientId = "";
        }
        return clientId;
    }

    @Provides
    @Named("package_name_md5")
    String providePackageNameMd5(@Named("package_name") String packageName) {
        // Signs the string bound as package_name, which the graph must provide elsewhere, with
        // HmacHelper under a fixed key.
        return HmacHelper.hmacSign("YOUR_HMAC_KEY", packageName);
    }

    @Provides
    @Named("primary_user")
    boolean providePrimaryUser(Context context) {
        return MultiUserUtil.isPrimaryUser(context);
    }

    @Provides
    @Named("save_photo_dir")
    Uri provideSavePhotoDir(Context context) {
        // Resolves to <filesDir>/images/new.jpg, because File drops the extra separators when it
        // joins parent and child.
        final File saveFile = new File(context.getFilesDir().getPath() + "/images/", "/new.jpg");
        // Creates only the one images folder level; the jpg file itself is not created here.
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdir();
        }
        // From API 24 a file Uri passed outside the app is refused, so FileProvider issues a
        // content Uri instead. Its authority is the package name plus .usercenter.fileprovider and
        // must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", saveFile);
        } else {
            return Uri.fromFile(saveFile);
        }
    }
}

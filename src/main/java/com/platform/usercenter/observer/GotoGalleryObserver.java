/*
 * Starts a system image picker that crops the chosen picture to a small square and posts the
 * result to the user-info view model as an avatar update. onCreate must run first, because it
 * registers the result launcher that launch uses. launch first targets a specific gallery package
 * chosen by OS version and falls back to any picker if that fails. The result callback turns the
 * returned intent's "data" bitmap into a success update and anything else into a cancel update.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;

public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = "GotoGalleryObserver";
    private final SettingUserInfoViewModel mSettingUserInfoViewModel;
    private Fragment mTargetFragment;
    protected Uri mUri;
    /**
     * Null until onCreate registers it, so launch must not be called earlier.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    public GotoGalleryObserver(Fragment targetFragment,
                               SettingUserInfoViewModel settingUserInfoViewModel,
                               boolean isExp, Uri uri) {
        mTargetFragment = targetFragment;
        mSettingUserInfoViewModel = settingUserInfoViewModel;
        mUri = uri;
    }

    /**
     * Below Lollipop the picker uses GET_CONTENT, otherwise PICK. The crop extras ask for a 1:1
     * crop scaled to 200 by 200 pixels. "return-data" asks for the cropped bitmap to come back
     * inline in the result extras, not as a file.
     */
    @SuppressLint("ObsoleteSdkInt")
    private Intent getPhotoPickIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    public void launch() {
        // Any Throwable from the package-targeted attempt, such as no activity in that package,
        // triggers a second attempt with an untargeted intent; a failure there is only logged and
        // posts no update.
        try {
            Intent photoPickIntent = getPhotoPickIntent();
            // OS version codes up to 5 use a package name kept as an encoded string; later
            // versions use a plain package literal.
            if (UCOSVersionUtil.getOSVersionCode() <= 5) {
                photoPickIntent.setPackage(UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&oiddmzq;l"));
            } else {
                photoPickIntent.setPackage("com.coloros.gallery3d");
            }
            mLauncher.launch(photoPickIntent);
        } catch (Throwable e) {
            try {
                Intent photoPickIntent = getPhotoPickIntent();
                mLauncher.launch(photoPickIntent);
            } catch (Exception e1) {
                UCLogUtil.e(TAG, e1.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Success needs all three: a result, a returned intent and RESULT_OK; any other
                // outcome, including the user backing out, posts cancel.
                if (result != null && result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    Bitmap bitmap = null;
                    try {
                        // A missing or unreadable extra leaves the bitmap null, yet a success
                        // update is still posted with that null bitmap.
                        bitmap = data.getParcelableExtra("data");
                    } catch (Exception exception) {
                        bitmap = null;
                    }
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "picture"));
                    // Removes a leftover "new.jpg" from the app's internal files directory once a
                    // picture has been received.
                    FileUtils.deleteDir(new File(mTargetFragment.requireActivity().getFilesDir() + "/" + "new.jpg"));
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    UCLogUtil.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dropping the fragment reference at destroy keeps this observer from holding the fragment
        // alive.
        mTargetFragment = null;
    }


}

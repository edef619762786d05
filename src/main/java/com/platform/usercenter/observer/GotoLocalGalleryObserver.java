/*
 * Lets the user pick an avatar from the local gallery and crop it, then posts the outcome to the
 * user-info view model. The steps run in order: permission request, gallery pick, copy into app
 * storage, system crop, decode. Each step has its own result launcher registered in onCreate, and
 * each callback starts the next step. A first-time explanation dialog comes before the permission
 * request. Its acceptance is stored in shared preferences, so later requests skip it. cutOutUri is
 * shared state: cutPhoto sets it, and the crop callback reads it back.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.R;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.dialog.GetImagePath;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地跳转相册内观察者
 */
public class GotoLocalGalleryObserver implements SelectPictureFragment.IObserverlaunch {

    public static final String TAG = "GotoLocalGalleryObserver";
    /**
     * Preference flag set to true only after the user accepts the explanation dialog; while it is
     * false, each launch shows the dialog again.
     */
    private final static String READ_WRITE_PERMISSION_WINDOW_SP_KEY = "read_write_permission_window_sp_key";

    private Fragment mTargetFragment;
    private boolean mIsExp;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    /**
     * All three launchers are null until onCreate, so launch must come after it.
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mGotoGalleryLauncher;
    private ActivityResultLauncher<Intent> mCutPhotoLauncher;

    protected Uri mUri;
    /**
     * Where the crop activity writes its output; the crop callback decodes from this same URI.
     */
    private Uri cutOutUri;

    public GotoLocalGalleryObserver(Fragment fragment,
                                    SettingUserInfoViewModel settingUserInfoViewModel,
                                    boolean isExp, Uri uri) {
        this.mTargetFragment = fragment;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mIsExp = isExp;
        this.mUri = uri;
    }

    /**
     * 调用系统裁剪图片
     */
    private void cutPhoto(Uri uri) {
        Intent cutIntent = new Intent("com.android.camera.action.CROP");
        cutIntent.setDataAndType(uri, "image/*");
        UCLogUtil.d(TAG, "Uri====" + uri);
        cutIntent.putExtra("crop", "true");
        cutIntent.putExtra("aspectX", 1);
        cutIntent.putExtra("aspectY", 1);
        cutIntent.putExtra("outputX", 200);
        cutIntent.putExtra("outputY", 200);

        // On N and later the crop writes back into the same FileProvider URI it reads, so it gets
        // read and write grants and ClipData carries the URI for the grant. Earlier versions write
        // to a plain file URI, cutNew.jpg under the external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            cutIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cutIntent.setClipData(ClipData.newRawUri("output", uri));
            cutOutUri = uri;
        } else {
            cutOutUri = Uri.parse("file:///" + mTargetFragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }
        UCLogUtil.d(TAG, "cutOutUri=" + cutOutUri);

        cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, cutOutUri);
        cutIntent.putExtra("return-data", false);
        cutIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cutIntent.putExtra("noFaceDetection", true);
        mCutPhotoLauncher.launch(cutIntent);
    }


    /**
     * Returns null if the URI cannot be opened or the stream does not decode as an image. The
     * stream is closed in finally on every path. A failure to close is printed, not rethrown.
     */
    private Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            UCLogUtil.e(TAG, "catch exception = " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Picks from the internal image store, typed as images.
     */
    private void gotoGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        mGotoGalleryLauncher.launch(intent);
    }

    /**
     * On a picked URI, resolves it to a file path, copies that file to new.jpg in internal storage
     * and crops the copy. So the crop never edits the user's original picture. On N and later the
     * copy is shared through a FileProvider whose authority is the package name plus
     * ".usercenter.fileprovider", since plain file URIs cannot cross apps there. A copy
     * IOException is only logged and posts no update.
     */
    private ActivityResultLauncher<Intent> newGotoGalleryLauncher() {
        return mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // No returned intent or no picked URI means the user backed out, so cancel is
                // posted.
                if (result.getData() != null && result.getData().getData() != null) {
                    File oldFile = new File(GetImagePath.getPath(mTargetFragment.getContext(), result.getData().getData()));
                    File newFile = new File(mTargetFragment.getContext().getFilesDir(), "new.jpg");
                    try {
                        FileUtils.copyFile(oldFile, newFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //版本N及以上通过FileProvider调用裁剪
                            cutPhoto(FileProvider.getUriForFile(mTargetFragment.getActivity(), mTargetFragment.getActivity().getPackageName() + ".usercenter.fileprovider", newFile));
                        } else {
                            //版本N以下直接调用裁剪方法
                            cutPhoto(Uri.fromFile(newFile));
                        }
                    } catch (IOException e) {
                        UCLogUtil.e(TAG, e);
                    }
                } else {
                    UCLogUtil.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }

    /**
     * Builds the permission set for the running API level. API 33 and later ask for image, video
     * and write access; earlier levels ask for external read and write. If the dialog was already
     * accepted, the request goes straight out. Otherwise the dialog is shown first.
     */
    private void requirePermission() {
        String[] permissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Android 13(API 33)及以上，使用以下权限的一个或多个，而非 READ_EXTERNAL_STORAGE
        // READ_MEDIA_IMAGES，READ_MEDIA_VIDEO，READ_MEDIA_AUDIO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        FragmentActivity activity = mTargetFragment.requireActivity();
        boolean hasReadWritePermissionWindow = SPreferenceCommonHelper.getBoolean(activity, READ_WRITE_PERMISSION_WINDOW_SP_KEY, false);
        if (hasReadWritePermissionWindow) {
            mPermissionLauncher.launch(permissions);
        } else {
            BottomAuthorityDialog authorityDialog = BottomAuthorityDialog.newInstance(
                    activity.getString(R.string.ac_userinfo_store_authority_dialog_content,
                            ApkInfoHelper.getAppName(activity, activity.getPackageName())));
            // Copied into an effectively final local so the listener lambda can capture the chosen
            // array.
            String[] finalPermissions = permissions;
            // The listener is tied to the activity lifecycle and keyed by "authority_request_key".
            // Agreeing stores the flag and requests permissions. Declining, or a bundle without
            // the answer key, finishes the whole activity.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity, (requestKey, bundle) -> {
                boolean isAgree = bundle.getBoolean("authority_bundle_key", false);
                if (isAgree) {
                    SPreferenceCommonHelper.setBoolean(activity.getApplicationContext(), READ_WRITE_PERMISSION_WINDOW_SP_KEY, true);
                    mPermissionLauncher.launch(finalPermissions);
                } else {
                    activity.finish();
                }
            });
            authorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");

        }
    }

    /**
     * Starts the chain; the gallery opens only after the permission callback accepts the result.
     */
    @Override
    public void launch() {
        requirePermission();
    }

    /**
     * Launchers are registered here because registerForActivityResult has to be called while the
     * fragment is being created, not later on demand.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The gallery opens only when the result map passes the checks for the running API level;
        // otherwise a read/write-denied update is posted.
        mPermissionLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (result.get(android.Manifest.permission.READ_MEDIA_IMAGES) != null &&
                        result.get(android.Manifest.permission.READ_MEDIA_VIDEO) &&
                        result.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != null) {
                    gotoGallery();
                } else {
                    UCLogUtil.e("go to gallery is denied!!!");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.rwDenied());
                }
            } else {
                // Before API 33 both permissions must be in the map and granted; a missing entry
                // counts as denied.
                if (result.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) != null &&
                        result.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        result.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != null &&
                        result.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    gotoGallery();
                } else {
                    UCLogUtil.e("go to gallery is denied!!!");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.rwDenied());
                }
            }
        });
        // The gallery launcher is built by a helper, but it is registered at the same point as the
        // other two.
        mGotoGalleryLauncher = newGotoGalleryLauncher();
        mCutPhotoLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // On RESULT_OK the image is read from cutOutUri. If it decodes to null, no update
                // is posted and new.jpg stays in place.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Bitmap cutPhotoBitmap = decodeUriAsBitmap(cutOutUri, mTargetFragment.requireActivity());
                    if (cutPhotoBitmap != null) {
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(cutPhotoBitmap, "picture"));
                        // Removes the internal copy made before cropping once the avatar bitmap is
                        // in hand.
                        FileUtils.deleteDir(new File(mTargetFragment.requireActivity().getFilesDir() + "/" + "new.jpg"));
                    }
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clearing the fragment here keeps this observer from holding the fragment alive.
        mTargetFragment = null;
    }


}

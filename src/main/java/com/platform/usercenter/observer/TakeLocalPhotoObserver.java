/*
 * Lets the user take an avatar photo with the camera, crop it to a square, and publish the outcome
 * into SettingUserInfoViewModel.mUpdateAvatarData. onCreate must run before launch, because it
 * registers the permission, camera and crop launchers that the other methods use. The flow goes
 * from launch through an optional explanation dialog and the CAMERA permission request, then to
 * the camera writing new.jpg through outUri. The crop activity then writes to cutOutUri, and the
 * crop callback decodes that into a Bitmap. outUri and cutOutUri are the state shared between
 * these asynchronous steps. Denial posts denied, backing out posts cancel, and a decoded bitmap
 * posts success tagged "capture".
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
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
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.PermissionUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TakeLocalPhotoObserver implements SelectPictureFragment.IObserverlaunch {

    public static final String TAG = "TakeLocalPhotoObserver";

    /**
     * Preference flag set once the user agrees in the explanation dialog, so later requests skip
     * the dialog and ask for the permission directly.
     */
    private static final String CAMERA_PERMISSION_WINDOW_SP_KEY = "camera_permission_window_sp_key";
    private Fragment mTargetFragment;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    private ActivityResultLauncher<String> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropLauncher;

    /**
     * Written in takePicture and read by the camera callback; cutOutUri is written in cropPhoto
     * and read by the crop callback.
     */
    private Uri outUri;
    private Uri cutOutUri;

    public TakeLocalPhotoObserver(Fragment targetFragment, SettingUserInfoViewModel settingUserInfoViewModel, Uri iconUri) {
        this.mTargetFragment = targetFragment;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        //相机的权限请求
        mPermissionLauncher = mTargetFragment
                .registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        takePicture();
                    } else {
                        UCLogUtil.e("take picture is denied");
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.denied());
                    }
                });
        mTakePictureLauncher = mTargetFragment
                .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // -1 is Activity.RESULT_OK. A null result or any other code, such as the
                        // user backing out of the camera, posts cancel instead of cropping.
                        if (result != null && result.getResultCode() == -1) {
                            cropPhoto(outUri);
                        } else {
                            UCLogUtil.e("take picture is denied");
                            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        }
                    }
                });
        mCropLauncher = mTargetFragment
                .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null && result.getResultCode() == -1) {
                            Bitmap bitmap = decodeUriAsBitmap(cutOutUri, mTargetFragment.requireActivity());
                            // If decoding fails, nothing is posted and new.jpg is left in place.
                            if (bitmap != null) {
                                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "capture"));
                                // 删除拍照临时文件
                                FileUtils.deleteDir(new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg"));
                            }
                        } else {
                            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        }
                    }
                });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this, every method that reads mTargetFragment would throw, so launch and the
        // helpers must not be called past destruction.
        mTargetFragment = null;
    }

    // 解析 Uri 为 Bitmap
    private Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        // Returns null when the URI cannot be opened, and decodeStream also yields null for data
        // it cannot decode. The stream is closed in finally on both paths, and a close failure is
        // only printed.
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            UCLogUtil.e(TAG, "catch exception = " + e.getMessage());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    // 请求授权
    private void requirePermission() {
        final FragmentActivity activity = mTargetFragment.requireActivity();
        // Defaults to false, so the first request shows the explanation dialog.
        boolean userWindow = SPreferenceCommonHelper.getBoolean(activity,
                CAMERA_PERMISSION_WINDOW_SP_KEY, false
        );
        if (userWindow) {
            // 用户已同意过授权说明，直接请求权限
            mPermissionLauncher.launch(Manifest.permission.CAMERA);
            return;
        }
        String appName = ApkInfoHelper.getAppName(activity,
                activity.getPackageName()
        );
        BottomAuthorityDialog dialog =
                BottomAuthorityDialog.newInstance(activity
                        .getString(R.string.ac_userinfo_photograph_authority_dialog_content,
                                appName
                        )
                );
        // The listener is registered on the activity's fragment manager before the dialog is
        // shown, so its answer is not missed. Agreeing stores the flag and requests CAMERA;
        // declining finishes the whole activity.
        activity.getSupportFragmentManager()
                .setFragmentResultListener(
                        "authority_request_key", activity, (requestKey, result) -> {
                            boolean agree = result.getBoolean("authority_bundle_key", false);
                            if (agree) {
                                SPreferenceCommonHelper.setBoolean(activity.getApplicationContext(),
                                        CAMERA_PERMISSION_WINDOW_SP_KEY, true
                                );
                                mPermissionLauncher.launch(Manifest.permission.CAMERA);
                            } else {
                                activity.finish();
                            }
                        }
                );
        dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
    }

    private void takePicture() {
        // The same fixed file in the internal files directory is reused for every capture. It is
        // deleted and recreated so the camera writes into a fresh file, and a failed createNewFile
        // is only logged while the capture still launches.
        File photo = new File(
                mTargetFragment.getContext().getFilesDir(),// 定义输入的文件名
                "new.jpg"
        );
        if (photo.exists()) {
            photo.delete();
        }

        try {
            photo.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            UCLogUtil.e(TAG, e);
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 7.0 以上适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
            outUri = FileProvider.getUriForFile(mTargetFragment.getActivity(),
                    // 注意 manifest
                    mTargetFragment.getActivity().getPackageName() + ".usercenter.fileprovider",
                    photo
            );
        } else {
            outUri = Uri.fromFile(photo);
        }
        // 保存相机图片到本地目录
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        mTakePictureLauncher.launch(takePictureIntent);
    }

    /**
     * 剪裁图片
     *
     * @param uri 待裁剪图片的 Uri
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //该拍照图片存储Uri
        intent.setDataAndType(uri, "image/*");
        UCLogUtil.d(TAG, "Uri====" + uri);
        //发送裁剪信号
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
            // The ClipData carries the URI so the grant flags apply to it. On N and above the crop
            // output goes back to the input URI, so cutOutUri equals outUri. Below N it goes to
            // cutNew.jpg in the external files directory.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
            cutOutUri = uri;
        } else {
            cutOutUri = Uri.parse("file:///" +
                    mTargetFragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }
        UCLogUtil.d(TAG, "cutOutUri=" + cutOutUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutOutUri);
        // With return-data false, the cropped image is read back from cutOutUri rather than from
        // the result intent's extras.
        intent.putExtra("return-data", false);
        //设置输出图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        mCropLauncher.launch(intent);
    }

    /**
     * 1. 权限判断
     * 2. 拍照
     * 3. 裁剪
     * 4. 回调
     */
    @Override
    public void launch() {
        // requireContext throws if the fragment is not attached, so launch is valid only between
        // attach and onDestroy.
        final Context context = mTargetFragment.requireContext();
        if (PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
            requirePermission();
        } else {
            takePicture();
        }
    }

    /**
     * onStart, onResume, onPause and onStop do nothing; only onCreate and onDestroy manage state
     * here.
     */
    public void onStart(LifecycleOwner owner) {

    }

    public void onResume(LifecycleOwner owner) {

    }

    public void onPause(LifecycleOwner owner) {

    }

    public void onStop(LifecycleOwner owner) {

    }

}

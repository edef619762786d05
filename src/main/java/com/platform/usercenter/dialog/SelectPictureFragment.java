/*
 * Lets the user replace their account avatar by taking a photo, picking one from the gallery or,
 * when offered, making an Omoji. onCreate picks the capture observers, attaches them to the
 * lifecycle and starts listening to SettingUserInfoViewModel.mUpdateAvatarData; onActivityCreated
 * then shows the bottom choice dialog. A choice first makes sure the needed system app is enabled
 * through OutsideApk, unless mIsOpen is set, and then launches the matching observer. The
 * observers report back through mUpdateAvatarData. A camera or gallery bitmap is Base64-encoded
 * and uploaded, while an Omoji result is reported directly. Success broadcasts the change and
 * finishes the host activity with RESULT_OK, and a cancel, error or denied permission also ends
 * it.
 */
package com.platform.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffAccountProvider;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.ac.utils.DeviceInfoUtil;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.userinfo.AvatarModificationTrace;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.mbaforceenabled.IDialogCallback;
import com.platform.usercenter.mbaforceenabled.IResultCallback;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.observer.GotoGalleryObserver;
import com.platform.usercenter.observer.GotoLocalGalleryObserver;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.observer.TakeLocalPhotoObserver;
import com.platform.usercenter.observer.TakePhotoObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 选择头像(照相)
 */
@VisitPage(desc = "选择图片页面", pid = "account_select_pic")
public class SelectPictureFragment extends BaseUserInfoInjectFragment {
    public static final String TAG = SelectPictureFragment.class.getSimpleName();
    /**
     * handleBottomDialogClick reads item 0 as camera, 1 as gallery and 2 as Omoji. The Omoji text
     * is appended after the resource array items only when isShowOmoji returns true.
     */
    private static final int DIALOG_ITEM_INDEX_0 = 0;
    private static final int DIALOG_ITEM_INDEX_1 = 1;
    private static final int DIALOG_ITEM_INDEX_2 = 2;

    /**
     * Content provider that isGalleryUninstall queries on Android 12 and later; each row's
     * package_name column names one removable package.
     */
    public static final String AUTHORITY = "com.calvofen.provider.removableapp";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String COL_PACKAGE_NAME = "package_name";
    public static final String TABLE_NAME_REMOVABLEAPP = "removableapp";
    public static final Uri URI_REMOVABLEAPP = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_REMOVABLEAPP);
    /**
     * Action started by gotoGalleryInstallationPage, with KEY_JUMP_GALLERY sent as false.
     */
    public static final String ACTION_RESTORE_GALLERY = "oplus.intent.action.RESTORE_GALLERY";
    public static final String EXTRA_FUNCTION_FLAG = "extra_function_flag";
    public static final String KEY_JUMP_GALLERY = "key_jump_gallery";

    /**
     * When true, checkAppEnableAndShowDialog skips the app-enabled check and launches camera or
     * gallery capture at once.
     */
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    /**
     * Injected Uri handed to every camera and gallery observer.
     */
    @Inject
    @Named("save_photo_dir")
    Uri mUri;
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Set by showTakePhoto and showSelectPhoto; on upload success it picks the "take_photo" or
     * "select_photo" trace label.
     */
    private boolean isTakePhoto = false;
    private IObserverlaunch mGotoGalleryObserver;
    private OmojiObserver mOmojiObserver;
    private String origin;
    private IDiffAccountProvider mIDiffAccountProvider;

    private SettingGuildViewModel mViewModel;



    /**
     * Lifecycle observer that can also start its own capture flow on demand; the two capture
     * fields below hold one each.
     */
    public interface IObserverlaunch extends DefaultLifecycleObserver {
        void launch();
    }

    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private IObserverlaunch mTakePhotoObserver;
    /**
     * The origin stored here is read back in onCreate and attached to every trace this fragment
     * uploads.
     */
    public static SelectPictureFragment newInstance(String origin) {
        Bundle args = new Bundle();
        args.putString("origin", origin);
        SelectPictureFragment fragment = new SelectPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onCreate, so the observers and origin used by the dialog and its clicks are
     * already set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showSelectDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the host activity, so their LiveData (progress, avatar
        // result) are the instances the activity also sees.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
                SettingUserInfoViewModel.class);
        // Single sink for every capture result. A success with a bitmap goes to the server through
        // avatarSuccess, except Omoji, which is reported here without an upload. Cancel finishes,
        // and the two denied states show a settings prompt naming camera or storage. Any other
        // combination, such as success with a null avatar, is ignored.
        mSettingUserInfoViewModel.mUpdateAvatarData.observe(this, data -> {
            UCLogUtil.i(TAG, "mUpdateAvatarData notify");
            // LiveData can redeliver after the fragment is detached; requireActivity below would
            // then throw.
            if (!isAdded()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify not isAdded");
                return;
            }
            if (data.isSuccess() && data.getAvatar() != null) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify success");
                if (data.isFromOmoji()) {
                    AutoTrace.Companion.get().upload(
                            AvatarModificationTrace.modificationSuccess(origin, "omoji_avater"));
                    // Omoji path: the bitmap is encoded only for the broadcast, with no server
                    // call.
                    notice(Base64.encodeToString(BitmapHelper.bitmap2Bytes(data.getAvatar()), Base64.DEFAULT));
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                } else {
                    avatarSuccess(data.getAvatar());
                }
            } else if (data.isCanceled()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify cancel");
                finishRequireActivity();
            } else if (data.isDenied()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify denied");
                showDeniedDialog(getString(R.string.color_runtime_camera));
            } else if (data.isRWDenied()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify read and write denied");
                showDeniedDialog(getString(R.string.ac_cord_color_runtime_read_external_storage));
            }
        });
        // =============================== observer begin ==========================================================
        boolean isOpenSdk = false;
        // If the provider lookup throws, isOpenSdk stays false and the regular, non-local
        // observers are used.
        try {
            isOpenSdk = ARouter.getInstance().navigation(IDiffProvider.class).isOpenSdk();
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        if (isOpenSdk) {
            mGotoGalleryObserver = new GotoLocalGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mUri);
            mTakePhotoObserver = new TakeLocalPhotoObserver(this, mSettingUserInfoViewModel, mUri);
        } else {
            mGotoGalleryObserver = new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mUri);
            mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mUri);
        }

        // Left as whatever ARouter returns; when it is null, handleBottomDialogClick skips the
        // gallery-uninstalled check.
        mIDiffAccountProvider = (IDiffAccountProvider) ARouter.getInstance().
                build("/diff_account/account_provider").navigation();
        // Attached here so the observers receive this fragment's lifecycle events from creation
        // onward, before any launch call.
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        initOmoji();
        // =============================== observer end ==========================================================
        if (getArguments() != null) {
            origin = getArguments().getString("origin");
        }
    }

    private void initOmoji() {
        mOmojiObserver = new OmojiObserver(this, mFactory);
        getLifecycle().addObserver(mOmojiObserver);
    }

    /**
     * Uploads a camera or gallery bitmap and follows the Resource stream. Loading shows the save
     * progress. Success hides it, toasts, traces and broadcasts, then finishes with RESULT_OK.
     * Error hides it, toasts the message and finishes. A null bitmap does nothing.
     */
    private void avatarSuccess(Bitmap bitmap) {
        if (!isAdded()) {
            UCLogUtil.i(TAG, "avatarSuccess not isAdded");
            return;
        }
        // up load avatar to server
        if (bitmap != null) {
            // Despite the name, this holds the Base64 image data, used both as the upload payload
            // and as the broadcast content.
            String avatarUrl = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap),
                    Base64.DEFAULT);
            mSettingUserInfoViewModel.updateAvatarServer(avatarUrl, null).observe(
                    this, result -> {
                        if (Resource.isSuccessed(result.status)) {
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
                            CustomToast.showToast(getContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                            AutoTrace.Companion.get().upload(AvatarTrace.avatarUploadSuccess());
                            if (isTakePhoto) {
                                AutoTrace.Companion.get().upload(
                                        AvatarModificationTrace.modificationSuccess(origin, "take_photo"));
                            } else {
                                AutoTrace.Companion.get().upload(
                                        AvatarModificationTrace.modificationSuccess(origin, "select_photo"));
                            }

                            notice(avatarUrl);

                            // The result is set before finish so the caller receives RESULT_OK.
                            requireActivity().setResult(Activity.RESULT_OK);
                            requireActivity().finish();
                        } else if (Resource.isLoading(result.status)) {
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, true));
                        } else if (Resource.isError(result.status)) {
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
                            CustomToast.showToast(getContext(), result.message);
                            finishRequireActivity();
                        }
                    });
        }
    }

    /**
     * The broadcast and the user-info notification run off the main thread. The application
     * context is taken before the task is queued, so the task still runs if the fragment has been
     * detached by then.
     */
    private void notice(@NonNull String avatarUrl) {
        Context context = requireContext().getApplicationContext();
        HtClient.get().executeSingle(() -> {
            UCLogUtil.i(TAG, "avatarUrl update success notice");
            SendBroadCastHelper.sendChangeAvatarBroadcast(context,
                    0, "com.android.systemui", avatarUrl);

            UserInfoChangeNotifyUtils.notifyUserInfoChange(context, avatarUrl);

        });
    }

    /**
     * The getActivity check lets dialog and LiveData callbacks that fire after detach end quietly
     * instead of throwing.
     */
    private void finishRequireActivity() {
        if (getActivity() != null) {
            requireActivity().finish();
        }
    }

    /**
     * Builds and shows the bottom sheet of avatar sources. An item click dismisses and dispatches
     * only while still attached. The cancel button and back-cancel both finish the activity with
     * the dialog exit animation. The shown Dialog is returned.
     */
    public Dialog showSelectDialog() {
        AutoTrace.Companion.get().upload(AvatarTrace.modifyAvatarDialogShow(origin));
        boolean showOmoji = OmojiObserver.isShowOmoji(requireContext());

        // Copied into an ArrayList because the Arrays.asList view is fixed-size and the Omoji add
        // would throw.
        List<CharSequence> languageList = new ArrayList<>(Arrays.asList(getResources().getTextArray(R.array.ac_userinfo_choose_photake_dialog_list)));
        if (showOmoji) {
            languageList.add(getResources().getText(R.string.ac_userinfo_avatar_omoji));
        }

        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext(), R.style.NearAlertDialog_Bottom);
        builder.setWindowGravity(Gravity.BOTTOM)
                .setItems(languageList.toArray(new CharSequence[]{}), (dialog, which) -> {
                    dialog.dismiss();
                    if (isAdded() && getActivity() != null) {
                        this.handleBottomDialogClick(which);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AutoTrace.Companion.get().upload(AvatarModificationTrace.cancelBtn(origin));

                    finishRequireActivity();
                    if (getActivity() != null) {
                        // Replaces the default exit transition so the activity leaves with the
                        // bottom dialog's slide-out animation.
                        requireActivity().overridePendingTransition(
                                0, R.anim.nx_bottom_dialog_exit);
                    }
                })
                .setOnCancelListener(dialog -> {
                    finishRequireActivity();
                    if (getActivity() != null) {
                        requireActivity().overridePendingTransition(0, R.anim.nx_bottom_dialog_exit);
                    }
                });

        return builder.show();
    }

    /**
     * Returns true only on API 31+ when some provider row's package_name equals the gallery
     * package. Below API 31, on a null cursor, on no match, or when the query or column lookup
     * throws, it returns false.
     */
    private boolean isGalleryUninstall() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Cursor cursor = getActivity().getContentResolver().query(URI_REMOVABLEAPP, null, null, null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(cursor.getColumnIndexOrThrow(COL_PACKAGE_NAME));
                        UCLogUtil.d(TAG, "packageName ===" + packageName);
                        if (TextUtils.equals(PackageNameUtil.getGalleryPackage(), packageName)) {
                            result = true;
                            // The finally block still runs on this early return, so the cursor is
                            // closed.
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                UCLogUtil.d(TAG, e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * The activity finishes only if startActivity succeeded. If no app handles the action, the
     * exception is logged and the fragment stays.
     */
    public void gotoGalleryInstallationPage() {
        UCLogUtil.d(TAG, "public void gotoGalleryInstallationPage");
        Intent intent = new Intent(ACTION_RESTORE_GALLERY);
        intent.putExtra(KEY_JUMP_GALLERY, false);
        try {
            getContext().startActivity(intent);
            this.getActivity().finish();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * In the mIsOpen path, index 2 (Omoji) launches nothing. Otherwise a null package name stops
     * here. The remaining choices go through OutsideApk.forceEnabled: onOpenView continues the
     * flow, and dialogCallback shows a prompt to enable the app in settings.
     */
    private void checkAppEnableAndShowDialog(String mbaTitle,
            String dialogTitle, String packageName, int index, String app) {
        if (mIsOpen) {
            if (index == DIALOG_ITEM_INDEX_0) {
                showTakePhoto();
            } else if (index == DIALOG_ITEM_INDEX_1) {
                showSelectPhoto();
            }
            return;
        }

        if (packageName == null) {
            UCLogUtil.i(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }

        new OutsideApk.Builder(requireActivity())
                .setAppName(mbaTitle)
                .forceEnabled(packageName)
                .resultCallback(new IResultCallback() {
                    @Override
                    public void err(int code, String msg) {
                        UCLogUtil.i(TAG, "handleBottomDialogClick mba dialog err code "
                                + code + ", msg " + msg + ",index " + index + ",packageName:" + packageName);
                    }

                    @Override
                    public void onOpenView() {
                        UCLogUtil.i(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index"
                                + index + ",packageName " + packageName);
                        //back from other app, show dialog or go to take photo
                        if (index == DIALOG_ITEM_INDEX_0) {
                            if (TextUtils.equals(app, getString(R.string.ac_userinfo_camera))) {
                                UCLogUtil.i(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                                String galleryPackage = PackageNameUtil.getGalleryPackage();
                                String galleryName = getString(R.string.ac_userinfo_gallery);
                                String mabTitle = String.format(getString(R.string.ac_userinfo_mba_title), galleryName);
                                String dialogTitle =
                                        String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), galleryName);
                                checkAppEnableAndShowDialog(mabTitle, dialogTitle, galleryPackage, index, galleryName);
                            } else if (TextUtils.equals(app, getString(R.string.ac_userinfo_gallery))) {
                                UCLogUtil.i(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                                showTakePhoto();
                            }
                        } else if (index == DIALOG_ITEM_INDEX_1) {
                            showSelectPhoto();
                        } else if (index == DIALOG_ITEM_INDEX_2) {
                            showChooseOmoji();
                        }
                    }
                }).dialogCallback(new IDialogCallback() {
                    @Override
                    public void onDialog() {
                        NearAlertDialog.NearAlertBuilder builder = new NearAlertDialog.NearAlertBuilder(requireContext());
                        // Not cancelable, so the user must press one of the two buttons, and both
                        // finish the activity.
                        builder.setCancelable(false);
                        builder.setTitle(mbaTitle);
                        builder.setMessage(dialogTitle);
                        DialogInterface.OnClickListener positive = (dialog, which) -> {
                            dialog.dismiss();
                            // Opens the app's settings page before finishing, so the user can
                            // enable it there.
                            OutsideApk.jumpApplicationDetailsSettings(requireActivity(), packageName);
                            finishRequireActivity();
                            if (getActivity() != null) {
                                requireActivity().overridePendingTransition(0,
                                        R.anim.nx_bottom_dialog_exit);
                            }
                        };
                        DialogInterface.OnClickListener negative = (dialog, which) -> {
                            dialog.dismiss();
                            finishRequireActivity();
                            if (getActivity() != null) {
                                requireActivity().overridePendingTransition(0,
                                        R.anim.nx_bottom_dialog_exit);
                            }
                        };
                        builder.setPositiveButton(getString(R.string.ac_userinfo_mba_setting), positive);
                        builder.setNegativeButton(getString(R.string.cancel), negative);
                        builder.create().show();
                    }
                }).build().launch();
    }

    /**
     * Turns a dialog index into the package to check, the app's display name and the alert text,
     * then hands off to checkAppEnableAndShowDialog. For example, index 1 gives the gallery
     * package, the gallery name and a title formatted with that name. Any other index gets empty
     * strings and an empty dialogTitle.
     */
    private void handleBottomDialogClick(int index) {
        String packageName;
        String app;
        String dialogTitle = "";
        if (index == DIALOG_ITEM_INDEX_0) {
            packageName = PackageNameUtil.getCameraPackageName(requireActivity());
            app = getString(R.string.ac_userinfo_camera); // camera
            dialogTitle = String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), app);

            // Taking a photo later also checks the gallery, so an uninstalled gallery diverts to
            // the restore page here too.
            if (mIDiffAccountProvider != null && isGalleryUninstall()) {
                gotoGalleryInstallationPage();
                return;
            }
        } else if (index == DIALOG_ITEM_INDEX_1) {
            packageName = PackageNameUtil.getGalleryPackage();
            if (mIDiffAccountProvider != null && isGalleryUninstall()) {
                gotoGalleryInstallationPage();
                return;
            }

            app = getString(R.string.ac_userinfo_gallery); // gallery
            dialogTitle = String.format(getString(R.string.ac_userinfo_mba_alert_choose_photo), app);
        } else if (index == DIALOG_ITEM_INDEX_2) {
            // Omoji uses the camera app, so its enabled check targets the camera package.
            packageName = PackageNameUtil.getCameraPackageName(requireActivity());
            app = getString(R.string.ac_userinfo_camera); // camera
            dialogTitle = String.format(getString(R.string.ac_userinfo_mba_alert_omoji), app);
        } else {
            packageName = "";
            app = "";
        }

        String mabTitle = String.format(getString(R.string.ac_userinfo_mba_title), app);
        checkAppEnableAndShowDialog(mabTitle, dialogTitle, packageName, index, app);
    }

    private void showChooseOmoji() {
        AutoTrace.Companion.get().upload(AvatarModificationTrace.omojiAvaterBtn(origin));
        mOmojiObserver.launch(1);
    }

    private void showTakePhoto() {
        // Set before launch so the later upload-success trace uses the right label.
        isTakePhoto = true;
        mTakePhotoObserver.launch();
        AutoTrace.Companion.get().upload(AvatarTrace.takePhotoClick(origin));
    }

    private void showSelectPhoto() {
        isTakePhoto = false;
        mGotoGalleryObserver.launch();
        AutoTrace.Companion.get().upload(AvatarTrace.selectPhotoClick(origin));
    }

    private void openApplicationDetail(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            requireContext().startActivity(intent);
        }
    }

    private void showDeniedDialog(String deniedResouce) {
        // The app name fills both the title and the message, and the message also names the denied
        // permission passed in.
        String appName = DeviceInfoUtil.getAppName(getContext());
        String dialogTitle = getString(R.string.ac_userinfo_color_runtime_warning_dialog_title, appName);
        String dialogDisc = getString(R.string.ac_color_runtime_warning_dialog_disc,
                appName, deniedResouce);
        NearAlertDialog.NearAlertBuilder builder = new NearAlertDialog.NearAlertBuilder(getContext());
        builder
                .setTitle(dialogTitle)
                .setMessage(dialogDisc)
                .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok,
                        (dialog, which) -> {
                            // After opening the settings screen the activity finishes, and the
                            // dismiss listener finishes it on any other way of closing too.
                            SettingsJumpCompat.jumpToSettings(requireActivity(), 1002);
                            finishRequireActivity();
                        })
                .setNegativeButton(R.string.dialog_tips_cancel,
                        (dialog, which) -> finishRequireActivity())
                .setOnDismissListener((dialogInterface) -> {
                    finishRequireActivity();
                }).setDialogDismissIfClick(true).show();
    }
}

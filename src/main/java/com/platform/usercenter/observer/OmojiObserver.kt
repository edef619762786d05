/*
 * Bridges the user-info screen to an external avatar/video editor: launch opens
 * OmojiContainerActivity and passes a Messenger wrapping weakHandler, and the editor reports back
 * through that handler on the main thread. A successful result may carry an avatar image URI and a
 * background video URI; each is read through the ContentResolver and uploaded through
 * SettingUserInfoViewModel. Progress, success and cancellation are published to LiveData in the
 * two view models, which are scoped to the host activity. onCreate must run before any message
 * arrives, since the handler and upload paths use the lateinit view models.
 */
package com.platform.usercenter.observer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Base64

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.platform.usercenter.UserInfoChangeNotifyUtils
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.utils.SendBroadCastHelper
import com.platform.usercenter.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.verify.data.ProgressBean
import com.platform.usercenter.data.UpdateAvatarData
import com.platform.usercenter.dialog.SelectPictureFragment
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.handler.WeakHandler
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.ui.BitmapHelper
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.ui.OmojiContainerActivity
import com.platform.usercenter.utils.AccountConfigManagerUtil
import com.platform.usercenter.utils.UserInfoFileUtil
import com.platform.usercenter.viewmodel.SettingGuildViewModel
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import kotlin.jvm.JvmStatic

class OmojiObserver(private val mTargetFragment: Fragment, private val factory: ViewModelProvider.Factory) : DefaultLifecycleObserver {

    companion object {
        const val TAG = "OmojiObserver"
        const val ACTION_OMIJI = "com.oplus.omoji.main"
        const val PACKAGE_NAME_OMOJI = "com.oplus.omoji"
        const val OMOJI_MAIN = 0
        const val OMOJI_CAPTURE = 1
        const val KEY_OMOJI_ACTIONTYPE = "actionType"
        const val KEY_OMOJI_WEAKHANDLER = "key_omoji_weakhandler"
        const val KEY_OMOJI_RESULT = "key_omoji_result"
        const val KEY_OMOJI_HEADICON = "headicon"
        const val KEY_OMOJI_ACCOUNT_BG = "account_bg"
        const val KEY_OMOJI_VIDEO_FILE_PATH = "keyOmojiVideoFilePath"
        const val KEY_OMOJI_VIDEO_URL = "keyOmojiVideoUrl"
        const val KEY_OMOJI_VIDEO_SIZE = "keyOmojiVideoSize"
        const val KEY_OMOJI_VIDEO_RESULT = "keyOmojiResult"

        /**
         * omoji云控开关已打开且已安装omoji应用时才显示
         */
        @JvmStatic
        fun isShowOmoji(context: Context): Boolean {
            // The config value is a string, and toBoolean gives true only for "true" in any letter
            // case, so a missing key falls back to "false" and hides the entry.
            val support: Boolean = AccountConfigManagerUtil.getValue("omojiEnabled", "false").toBoolean()
            UCLogUtil.i(
                TAG,
                "color os code = ${UCOSVersionUtil.getOSVersionCode()},omojiEnabled=$support"
            )

            // Both the remote switch and an installed PACKAGE_NAME_OMOJI are required.
            return support && ApkInfoHelper.isExistPackage(context, PACKAGE_NAME_OMOJI)
        }
    }

    /**
     * Both view models are obtained from the fragment's activity, so they are the same instances
     * other fragments of that activity get with this factory.
     */
    private lateinit var mViewModel: SettingGuildViewModel
    private lateinit var mSettingUserInfoViewModel: SettingUserInfoViewModel

    private var mLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(owner: LifecycleOwner) {
        mViewModel = mTargetFragment.requireActivity().run {
            ViewModelProviders.of(this, factory)[SettingGuildViewModel::class.java]
        }
        mSettingUserInfoViewModel = mTargetFragment.requireActivity().run {
            ViewModelProviders.of(this, factory)[SettingUserInfoViewModel::class.java]
        }
    }

    /**
     * actionType is passed through unchanged; OMOJI_MAIN and OMOJI_CAPTURE are the defined values.
     * The Messenger is the only return channel, so results go to weakHandler rather than to an
     * activity result.
     */
    fun launch(actionType: Int) {
        try {
            val intent = Intent(mTargetFragment.requireActivity(), OmojiContainerActivity::class.java)
                .apply {
                    putExtra(KEY_OMOJI_ACTIONTYPE, actionType)
                    putExtra(KEY_OMOJI_WEAKHANDLER, Messenger(weakHandler))
                }
            mTargetFragment.requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            UCLogUtil.e(TAG, e.message)
        }

    }

    /**
     * Built while the observer is constructed, so launch can already hand it out. It runs on the
     * main looper, so LiveData setValue calls inside it are legal.
     */
    private val weakHandler: WeakHandler<OmojiObserver> = object : WeakHandler<OmojiObserver>(Looper.getMainLooper(), this) {
        override fun handleMessage(msg: Message?, fragment: OmojiObserver?) {
            // Results arriving after the fragment was detached are dropped, because
            // requireActivity and parentFragmentManager below would fail without a host.
            if (!mTargetFragment.isAdded) {
                UCLogUtil.i(SelectPictureFragment.TAG, "update Omoji not isAdded")
                return
            }
            // A missing data bundle or key makes this null or getInt's default 0, and neither
            // equals RESULT_OK (-1), so such messages fall to the cancel branch.
            when (msg?.data?.getInt(KEY_OMOJI_RESULT)) {
                Activity.RESULT_OK -> {

                    //处理头像
                    val avatarUriPath = msg.data?.getString(KEY_OMOJI_HEADICON)
                    UCLogUtil.i(TAG, "avatarUriPath=$avatarUriPath")
                    avatarUriPath?.let {
                        val avatarUri = Uri.parse(it)
                        // A null bitmap, from an unreadable URI or undecodable data, skips the
                        // upload silently.
                        val mAvatar = decodeUriAsBitmap(avatarUri, mTargetFragment.requireActivity())
                        mAvatar?.let {
                            UCLogUtil.i(TAG, "mAvatar get success")
                            uploadAvatar(it)
                        }
                    }

                    //处理omoji视频
                    val omojiVideoUri = msg.data?.getString(KEY_OMOJI_ACCOUNT_BG)
                    UCLogUtil.i(TAG, "omojiVideoUri=$omojiVideoUri")
                    omojiVideoUri?.let {
                        val mOmojiVideoUri = Uri.parse(it)
                        // The video is first copied into a fixed temp.mp4, so each new result
                        // overwrites the previous temp copy.
                        val mOmojiVideoFile = decodeUriAsFile(mOmojiVideoUri, mTargetFragment.requireActivity())
                        UCLogUtil.i(TAG,"file size=${mOmojiVideoFile?.length()}")
                        val fragmentManager = mTargetFragment.parentFragmentManager
                        val result = Bundle()
                        result.putString(KEY_OMOJI_VIDEO_FILE_PATH, mOmojiVideoFile?.absolutePath)
                        // The fragment result is published before the upload starts, even when the
                        // copy failed and the path is null.
                        fragmentManager.setFragmentResult(KEY_OMOJI_VIDEO_RESULT, result)
                        uploadVideo(mOmojiVideoFile)//上传omoji视频
                    }

                }
                else -> {
                    mSettingUserInfoViewModel.mUpdateAvatarData
                        .setValue(UpdateAvatarData.cancel())
                }
            }

        }
    }

    private fun uploadVideo(file: File?) {
        file?.let {
            // A null or missing temp file means nothing is uploaded and no progress is shown.
            if (!it.exists())return
            // The observer is tied to the activity lifecycle, so updates stop when the activity is
            // destroyed.
            mSettingUserInfoViewModel.updateVideo(it.absolutePath)
                .observe(mTargetFragment.requireActivity(), Observer { resource ->
                    if (Resource.isLoading(resource.status)) {
                        mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, true)
                    } else if (Resource.isSuccessed(resource.status)) {
                        mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, false)
                        resource.data?.let { data ->
                            //获取当前用户信息
                            val previousProfile = mViewModel.mUserInfoSingle.value
                            // The upload's returned URL decides the local cache file, so the
                            // cached copy can later be found from the profile's omojiVideoUrl
                            // alone.
                            val resultFile = UserInfoFileUtil.getOmojiVideoFile(data.videoFileUrl)
                            try {
                                FileUtils.copyFile(file, resultFile)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // The temp copy is deleted whether or not the copy succeeded, and
                                // the cache file of the previously stored URL is removed.
                                // previousProfile was read before the profile is updated below.
                                FileUtils.makeSureFileDelete(file)
                                previousProfile?.let { userProfileInfo ->
                                    if (!TextUtils.isEmpty(userProfileInfo.omojiVideoUrl)) {
                                        val oldResultFile = UserInfoFileUtil.getOmojiVideoFile(userProfileInfo.omojiVideoUrl)
                                        FileUtils.makeSureFileDelete(oldResultFile)
                                    }
                                }
                            }

                            // The profile object held by mUserInfoSingle is modified in place and
                            // then passed on; with no current profile the new URL is not recorded.
                            previousProfile?.run {
                                omojiVideoUrl = data.videoFileUrl
                                omojiVideoSize = data.videoFileSize
                                mViewModel.updateUserProfileInfo(this)
                            }

                        }
                    } else if (Resource.isError(resource.status)) {
                        mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, false)
                        CustomToast.showToast(mTargetFragment.context, resource.message)
                    }
                })
        }
    }

    private fun uploadAvatar(avatar: Bitmap) {
        // The server receives the bitmap's bytes as Base64 text, tagged with the source "OMOJI".
        val baseStr = Base64.encodeToString(BitmapHelper.bitmap2Bytes(avatar), Base64.DEFAULT)
        mSettingUserInfoViewModel.updateAvatarServer(baseStr, "OMOJI").observe(mTargetFragment.requireActivity(), Observer { resource ->
            if (Resource.isLoading(resource.status)) {
                UCLogUtil.i(TAG, "uploadAvatar loading")
                mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.progress_title_save, true)
            } else if (Resource.isSuccessed(resource.status)) {
                UCLogUtil.i(TAG, "uploadAvatar success")
                mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.progress_title_save, false)
                // notice runs before mUpdateAvatarData is set, but its work is queued on a
                // background executor, so the UI update does not wait for the broadcast.
                notice(avatar)
                mSettingUserInfoViewModel.mUpdateAvatarData.value = UpdateAvatarData.success(avatar, "omoji")
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "uploadAvatar error")
                mViewModel.mProgressLiveData.value = ProgressBean.create(R.string.progress_title_save, false)
                CustomToast.showToast(mTargetFragment.context, resource.message)
                // On failure the avatar state becomes cancel, the same value a non-OK editor
                // result produces.
                mSettingUserInfoViewModel.mUpdateAvatarData.value = UpdateAvatarData.cancel()
            }
        })
    }

    private fun notice(avatar: Bitmap) {
        HtClient.get().executeSingle {
            UCLogUtil.i(TAG, "avatarUrl update success notice")
            // The bitmap is encoded again here, off the main thread, rather than reusing the
            // string sent to the server.
            val avatarBase64 = Base64.encodeToString(BitmapHelper.bitmap2Bytes(avatar), Base64.DEFAULT)
            SendBroadCastHelper.sendChangeAvatarBroadcast(mTargetFragment.context, 0, "com.android.systemui", avatarBase64)
            UserInfoChangeNotifyUtils.notifyUserInfoChange(mTargetFragment.context, avatarBase64)
        }
    }

    private fun decodeUriAsBitmap(uri: Uri, activity: Activity): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: InputStream? = null
        try {
            stream = activity.contentResolver.openInputStream(uri)
            // decodeStream returns null for data it cannot decode, and that null is passed back to
            // the caller.
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: FileNotFoundException) {
            UCLogUtil.e(TAG, "catch exception = ${e.message}")
        } finally {
            // The stream is closed in every case; a close failure is only printed, so the decoded
            // bitmap is still returned.
            if (null != stream) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return bitmap
    }

    private fun decodeUriAsFile(uri: Uri, activity: Activity): File? {
        val resultFile = UserInfoFileUtil.getUserInfoFile(activity, "temp.mp4")
        var stream: InputStream? = null
        try {
            stream = activity.contentResolver.openInputStream(uri)
            FileUtils.saveToFile(resultFile, stream)
        } catch (e: FileNotFoundException) {
            UCLogUtil.e(TAG, "catch FileNotFoundException = ${e.message}")
            // Returning null here keeps the finally block, which still closes any opened stream.
            return null
        } catch (e: IOException) {
            UCLogUtil.e(TAG, "catch IOException = ${e.message}")
            return null
        } finally {
            if (null != stream) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return resultFile

    }
}

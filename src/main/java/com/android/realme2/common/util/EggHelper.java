/*
 * Fetches a logged-in user's egg, shows it in a dialog after a delay, and reports the view.
 * checkEgg stores the first egg from the data source in mLastEgg. startEggTimer then schedules
 * showEggDialog once, and only for eggs whose path is "a". The dialog rechecks login, egg and
 * foreground activity when it fires, then reports the visit. resetTimer re-arms the once-only
 * timer, and release cancels and drops the cached dialog.
 */
package com.android.realme2.common.util;

import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.common.model.data.EggDataSource;
import com.android.realme2.common.widget.EggDialog;
import com.android.realme2.home.model.entity.EggEntity;
import com.android.realme2.utils.task.Tasks;
import com.lanmenix.base.util.AppContextHolder;

import java.util.List;

public class EggHelper {
    /**
     * 15 * 1000 = 15000 ms between startEggTimer and the dialog appearing.
     */
    private static final long EGG_SHOW_DELAY = 15 * 1000;// 彩蛋显示的延时
    private EggEntity mLastEgg;
    private EggDialog mEggDialog;
    /**
     * Set when the delayed show is posted and cleared only by resetTimer. Further startEggTimer
     * calls do nothing until resetTimer is called.
     */
    private boolean mIsTimerStarted = false;//彩蛋显示启动的标志位
    private final EggDataSource mDataSource;

    /**********************************Public interface***************************************/
    public static EggHelper get() {
        return LazyHolder.mHolder;
    }

    private EggHelper() {
        mDataSource = new EggDataSource();
    }

    /**
     * 判断是否允许显示彩蛋，不允许的情况包括：未登录，没有彩蛋，彩蛋不包含勋章
     * @return 是否禁止显示彩蛋
     */
    private boolean isNotEnableShowEgg() {
        if (UserRepository.get().isLogined()) {//已登录的情况下，才显示彩蛋
            if (mLastEgg != null && mLastEgg.medal != null) { //有彩蛋信息的情况下，才显示彩蛋
                return false;
            }
        }
        return true;
    }

    /**
     * 显示彩蛋
     */
    private void showEggDialog() {
        if (AppContextHolder.getActivity() == null) {
            return;
        }

        if (isNotEnableShowEgg()) {
            return;
        }

        if (mEggDialog == null) {
            mEggDialog = new EggDialog(AppContextHolder.getActivity());
        }
        mEggDialog.setEggData(mLastEgg);
        mEggDialog.show();

        visitEgg(mLastEgg);
    }

    /**
     * 访问彩蛋
     *
     * @param eggEntity 彩蛋数据
     */
    private void visitEgg(EggEntity eggEntity) {
        // The outcome is ignored, so a failed visit report is not retried and does not affect the
        // dialog.
        mDataSource.visitEgg(eggEntity.id, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                //访问成功，不做处理
            }

            @Override
            public void onError(String msg, int errorCode) {
                //访问失败，不做处理
            }
        });
    }

    /**
     * Does nothing when logged out. Success keeps only element 0 of the list. An empty result
     * clears mLastEgg. An error leaves the previous egg in place.
     */
    public void checkEgg() {
        if (!UserRepository.get().isLogined()) {
            return;
        }

        mDataSource.getEgg(new CommonListCallback<EggEntity>() {
            @Override
            public void onEmpty(List<EggEntity> eggEntityList) {
                super.onEmpty(eggEntityList);
                mLastEgg = null;
            }

            @Override
            public void onSuccess(List<EggEntity> eggEntityList, ListPageInfoEntity listPageInfo) {
                if (eggEntityList != null && eggEntityList.size() > 0) {
                    mLastEgg = eggEntityList.get(0);
                } else {
                    mLastEgg = null;
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                //错误不处理，不显示彩蛋
            }
        });
    }

    /**
     * Cancels and drops the cached dialog, so the next show builds a new one for the current
     * activity.
     */
    public void release() {
        if (mEggDialog != null) {
            mEggDialog.cancel();
            mEggDialog = null;
        }
    }

    /**
     * 重置彩蛋启动标志位
     */
    public void resetTimer(){
        mIsTimerStarted = false;
    }

    /**
     * 启动彩蛋展示定时器
     */
    public void startEggTimer() {
        if (isNotEnableShowEgg()) {
            return;
        }

        if (TextUtils.equals(mLastEgg.path, "a")) {
            if (mIsTimerStarted) {//定时器只启动一次
                return;
            }

            // The posted method reads mLastEgg when it fires, so a checkEgg result arriving in the
            // meantime decides what is shown.
            Tasks.handler().postDelayed(this::showEggDialog, EGG_SHOW_DELAY);
            mIsTimerStarted = true;//标志彩蛋定时器已进入流程
        }
    }

    /**********************************Private nested class***************************************/
    private static class LazyHolder {
        /**
         * Created on the first get() through class-holder initialisation, which the JVM runs once.
         */
        static EggHelper mHolder = new EggHelper();
    }
}

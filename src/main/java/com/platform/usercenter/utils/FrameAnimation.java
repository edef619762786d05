/*
 * Plays a frame-by-frame animation on an ImageView. A worker task parses frames from an XML
 * resource, where each frame is a drawable id and a duration. A Runnable posted to the UI thread
 * then steps through the frames: for each one it decodes the image in an AsyncTask and re-posts
 * itself after that frame's duration. If a load starts while playback is running, the new frames
 * are held in a temporary list; getNext swaps them in at the end of a cycle, and only in one-shot
 * mode. The flags mShouldRun, mIsRunning, isPause and isLoading are shared across threads. start
 * waits while a load is pending, and the end of the load calls start again if playback was
 * requested.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类FrameAnimation的设计思路：
 * 1、当有资源添加/修改时，首先复制当前帧到临时变量，然后加入新的动画的帧，在帧循环动画结束后，将临时变量的帧全部重新给动画
 * 2、SoftReference解决oom
 * 3、加入动画是否停，是否结束的懂画事件回调，使用动画时 可以更好地自定义动画效果
 * */
public class FrameAnimation {

    private static final String TAG = "FrameAnimation";
    /**
     * The last decoded bitmap; it is passed as inBitmap to the next decode so its memory is reused
     * instead of allocating a new bitmap per frame.
     */
    private Bitmap mRecycleBitmap;
    private SoftReference<ImageView> mSoftReferenceImageView;
    private ArrayList<AnimationFrame> mAnimationFrames;
    /**
     * Frames from a load that began during playback; null or empty means nothing is waiting to
     * replace mAnimationFrames.
     */
    private ArrayList<AnimationFrame> mTempFrames;
    /**
     * Index of the frame last shown; -1 means none, so the first getNext returns frame 0.
     */
    private int mIndex;
    private boolean mShouldRun;
    /**
     * True while a FramesSequenceAnimation chain is scheduled; start uses it to avoid launching a
     * second chain.
     */
    private boolean mIsRunning;
    private boolean isPause;
    /**
     * Set before a load is posted and cleared when parsing ends; while true, start defers and a
     * running chain stops.
     */
    private boolean isLoading;
    private boolean isOneShot = false;
    /**
     * Snapshot of mIsRunning taken when parsing begins, deciding which list receives the parsed
     * frames.
     */
    private boolean mLoadToTemp;
    private AnimationCompleteListener mAnimationCompleteListener;
    private LoaderAnimationCompleteListener mLoaderAnimationCompleteListener;
    private Context mContext;

    /**
     * @param context   用于读取动画资源
     * @param imageView 显示动画的View
     */
    public FrameAnimation(Context context,ImageView imageView) {
        init(imageView);
        mContext=context;
    }

    /**
     * Advances and wraps the index. For example, with 3 frames and mIndex 2, it becomes 3 ≥ 3 and
     * wraps to 0. In one-shot mode with nothing pending, the list is cleared and null is returned,
     * which the runnable treats as the end. With pending frames and no load in progress, they
     * replace the played list. While a load is still running, the old list repeats.
     */
    private synchronized AnimationFrame getNext() {
        mIndex++;
        if (mIndex >= mAnimationFrames.size()) {
            if (isOneShot) {
                if (mTempFrames == null || mTempFrames.size() == 0) {
                    mAnimationFrames.clear();
                    return null;
                } else {
                    if (!isLoading) {//如果没加载完动画,继续循环上一次的动画,加载完动画回调中还会触发一次动画直到全部加载完全
                        // The played list is emptied before the pending frames are copied in, so
                        // old and new frames never mix.
                        removeAllFrames();
                        mAnimationFrames.addAll(mTempFrames);
                        mTempFrames.clear();
                        mTempFrames = null;
                    }
                }
            }
            mIndex = 0;
        }
        return mAnimationFrames.get(mIndex);
    }

    /**
     * 从xml文件中添加动画的所有帧
     *
     * @param resId 动画资源文件Id
     */
    private void loadFromXml(final int resId) {
        // Runs the parse on the work handler. The finally block runs whether parsing succeeded or
        // threw.
        BackgroundExecutor.runOnWorkHandler(() -> {
            Resources resources = mContext.getResources();
            XmlResourceParser animation = resources.getXml(resId);
            // Captured once, so every frame of this load goes to the same list even if playback
            // starts or stops mid-parse.
            mLoadToTemp = mIsRunning;
            try {
                int eventType = animation.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    loadFromXmlWhile(eventType, animation);
                    eventType = animation.next();
                }
            } catch (IOException e) {
                UCLogUtil.e(TAG, e);
            } catch (XmlPullParserException e) {
                UCLogUtil.e(TAG, e);
            } finally {
                // Cleared before start is called, because start returns early while isLoading is
                // true.
                isLoading = false;
                if (mLoaderAnimationCompleteListener != null) {
                    mLoaderAnimationCompleteListener.loadAnimationComplete();
                }
                // Resumes playback that start deferred, or that the runnable ended, because a load
                // was in progress.
                if (mShouldRun) {
                    start();
                }
            }
        });
    }

    /**
     * Handles one parser event; only START_TAG events named "item" produce a frame, and every
     * other event is ignored.
     */
    private void loadFromXmlWhile(int eventType, XmlResourceParser animation) {
        switch (eventType) {
            case XmlPullParser.START_TAG:
                if (animation.getName().equals("item")) {
                    // A frame without a duration attribute lasts 42 ms; drawableId stays 0 if the
                    // drawable attribute is missing.
                    int duration = 42;
                    int drawableId = 0;
                    for (int i = 0; i < animation.getAttributeCount(); i++) {
                        if (animation.getAttributeName(i).equals("drawable")) {
                            // Drops the leading character (the "@" of a resource reference) and
                            // parses the rest as a decimal id, so "@2130837504" becomes
                            // 2130837504.
                            drawableId =
                                    Integer.parseInt(animation.getAttributeValue(i).substring(1));
                        } else if (animation.getAttributeName(i).equals("duration")) {
                            duration = animation.getAttributeIntValue(i, 42);
                        }
                    }
                    AnimationFrame frame = new AnimationFrame(drawableId, duration);
                    // Frames of a load that began while the animation was running go to
                    // mTempFrames, so the list being played is never changed mid-cycle.
                    synchronized (FrameAnimation.this) {
                        if (!mLoadToTemp) {
                            mAnimationFrames.add(frame);
                        } else {
                            // Created lazily; getNext sets it back to null after swapping the
                            // pending frames in.
                            if (mTempFrames == null) {
                                mTempFrames = new ArrayList<AnimationFrame>();
                            }
                            mTempFrames.add(frame);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the frame list and the view reference, and resets playback state. stop only clears
     * mShouldRun, so an already scheduled runnable ends on its next run.
     */
    public void init(ImageView imageView) {
        mAnimationFrames = new ArrayList<AnimationFrame>();
        mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
        if (mIsRunning) {
            stop();
        }
        mShouldRun = false;
        mIsRunning = false;
        isPause = false;
        // With -1, the next getNext starts from frame 0.
        mIndex = -1;
    }

    /**
     * Only sets a flag. The runnable sees it on its next tick and stops re-posting itself, while
     * mIsRunning stays true.
     */
    public void pause() {
        if (mIsRunning) {
            isPause = true;
        }
    }

    public void removeAllFrames() {
        mAnimationFrames.clear();
    }

    public void restart() {
        // Resumes only a chain that pause interrupted; the new runnable continues from mIndex + 1.
        if (isPause && mIsRunning) {
            isPause = false;
            BackgroundExecutor.runOnUiThread(new FramesSequenceAnimation());
        }
    }

    /**
     * 修改或者添加帧
     *
     * @param resId      动画资源文件Id
     */
    public synchronized void setAddFrameResId(final int resId) {
        // Set synchronously before the load is posted, so a start call made before parsing begins
        // is deferred.
        isLoading = true;
        BackgroundExecutor.runOnWorkHandler(() -> loadFromXml(resId));
    }

    /**
     * 单次动画播放结束的回调
     */
    public void setAnimationCompleteListener(AnimationCompleteListener animationCompleteListener) {
        this.mAnimationCompleteListener = animationCompleteListener;
    }

    /**
     * 加载动画完成后回调
     */
    public void setLoaderAnimationCompleteListener(LoaderAnimationCompleteListener loaderAnimationCompleteListener) {
        this.mLoaderAnimationCompleteListener = loaderAnimationCompleteListener;
    }

    public void setOneShot(boolean oneShot) {
        isOneShot = oneShot;
    }

    /**
     * mShouldRun is recorded even when returning early, so the end of a pending load can call
     * start again.
     */
    public synchronized void start() {
        this.mShouldRun = true;
        if (mIsRunning || isLoading) {
            return;
        }
        this.mIsRunning = true;
        BackgroundExecutor.runOnUiThread(new FramesSequenceAnimation());
    }

    /**
     * Only clears the flag. The runnable ends the chain on its next tick, and onPostExecute stops
     * updating the view.
     */
    public synchronized void stop() {
        this.mShouldRun = false;
    }

    /**
     * 在后台解码帧图片，版本号不小于11时复用上一帧的Bitmap内存
     */
    private class GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {

        private ImageView mImageView;

        public GetImageDrawableTask(ImageView imageView) {
            this.mImageView = imageView;
        }

        @Override
        protected Drawable doInBackground(Integer... integers) {
            Drawable drawable;
            // Below API 11 the drawable is loaded directly without bitmap reuse.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                drawable = mImageView.getContext().getResources().getDrawable(integers[0]);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoded bitmap must be mutable so the next decode can use it as inBitmap.
                options.inMutable = true;
                if (mRecycleBitmap != null) {
                    options.inBitmap = mRecycleBitmap;
                }
                // The new result is both the bitmap shown now and the one reused by the next
                // frame's decode.
                mRecycleBitmap = BitmapFactory.decodeResource(mImageView.getContext().getResources(), integers[0], options);
                drawable = new BitmapDrawable(mImageView.getContext().getResources(), mRecycleBitmap);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            if (null != drawable) {
                // Skips the update if stop was called while decoding.
                if (mShouldRun) {
                    mImageView.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * 类FramesSequenceAnimation播放帧动画的具体实现
     */
    private class FramesSequenceAnimation implements Runnable {

        @Override
        public void run() {
            ImageView imageView = mSoftReferenceImageView.get();
            // Any of these ends the chain and clears mIsRunning, so a later start can launch a new
            // one.
            if (!mShouldRun || imageView == null || mAnimationFrames == null || mAnimationFrames.size() == 0 || isLoading) {
                mIsRunning = false;
                return;
            }
            if (!isPause) {
                AnimationFrame frame = getNext();
                if (frame != null) {
                    new GetImageDrawableTask(imageView).execute(frame.getResourceId());
                    // The next tick is scheduled from the frame's duration and does not wait for
                    // the decode, so decoding time does not stretch the timing.
                    BackgroundExecutor.runOnUiThread(this, frame.getDuration());
                } else {
                    // 单次播放已结束且没有待替换的帧
                    mShouldRun = false;
                    mIsRunning = false;
                    // Reset so that replaying after a new start begins at frame 0.
                    mIndex = -1;

                    if (mAnimationCompleteListener != null) {
                        //note：只回调一次。
                        mAnimationCompleteListener.animationComplete();
                    }
                }
            } else {
                // No re-post happens here, so the chain stops but mIsRunning stays true for
                // restart.
                pause();
            }
        }
    }

    /**
     * 类AnimationFrame封装隔帧信息
     */
    private class AnimationFrame {

        private int mResourceId;
        private int mDuration;

        AnimationFrame(int resourceId, int duration) {
            this.mResourceId = resourceId;
            mDuration = duration;
        }

        public int getDuration() {
            return mDuration;
        }

        public int getResourceId() {
            return mResourceId;
        }
    }

    /**
     * 类AnimationCompleteListener用于回调
     */
    public interface AnimationCompleteListener {

        /**
         * Called when a one-shot run ends with no pending frames.
         */
        public void animationComplete();

    }

    public interface LoaderAnimationCompleteListener {
        /**
         * Called from the worker task after every load, including one whose parse failed.
         */
        public void loadAnimationComplete();

    }
}

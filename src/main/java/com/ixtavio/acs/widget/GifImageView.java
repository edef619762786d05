/*
 * Plays a GIF file once inside an ImageView: setMovie reads the file into a Movie and requests
 * layout, onMeasure fits the frame to the measured width, onLayout centers it, and onDraw draws
 * one frame per pass and invalidates until the duration has elapsed. startPlay and stopPlay set
 * the shared playing flag and timing fields that onDraw reads, and the listener hears the start
 * and end. stopPlay drops the Movie, so setMovie must run again before replaying.
 */
package com.ixtavio.acs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixtavio.acs.util.AdLog;
import com.ixtavio.acs.util.AdUtil;
import com.ixtavio.acs.listener.IGifActionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * gif动画控件
 *
 */
public class GifImageView extends ImageView {

    /**
     * TAG
     */
    private static final String tag = GifImageView.class.getSimpleName();
    private IGifActionListener listener = null;

    /**
     * gif动画数据源
     */
    private Movie movie = null;

    /**
     * 动画是否播放中的标志
     */
    private volatile boolean playing = false;

    /**
     * 横向偏移量
     */
    private float offsetX;

    /**
     * 纵向偏移量
     */
    private float offsetY;

    /**
     * 缩放率
     */
    private float scale;

    /**
     * 动画宽度
     */
    private int movieWidth;

    /**
     * 动画高度
     */
    private int movieHeight;

    /**
     * 动画路径
     */
    private String moviePath = null;

    /**
     * 默认动画播放时间
     */
    private int defaultDuration = 1000;

    /**
     * 开始播放动画时间戳
     */
    private long startTime = 0;

    /**
     * 动画当前播放到的时间
     */
    private int playTime = 0;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * 
	 */
	public GifImageView(Context context) {
		super(context);
	}


    /**
     * 初始化设置
     */
    private void loadMovie() {
        if (!AdUtil.isEmpty(moviePath)) {
            File gifFile = new File(moviePath);
            try {
                // A thrown read or decode failure is logged and leaves movie as it was; an empty
                // path does nothing.
                byte[] bytesArray = AdUtil.readBytes(new FileInputStream(gifFile));
                movie = Movie.decodeByteArray(bytesArray, 0, bytesArray.length);
                // The new layout pass lets onMeasure recompute scale and size for this Movie.
                requestLayout();
            } catch (FileNotFoundException e) {
                AdLog.info(tag, "", e);
            } catch (Exception e) {
                AdLog.info(tag, "", e);
            }
        }
    }

	/**
	 * 开始动画播放
	 */
	public void startPlay() {
        playing = true;
		if(null != listener) {
			listener.onStartPlay();
		}
		invalidate();
	}

	/**
	 * 停止动画播放
	 */
	public void stopPlay() {
		if(playing) {
            playing = false;
		}
		startTime = 0;
		playTime = 0;
		if(null != movie) {
			movie = null;
		}
	}

	/**
	 * Movie数据是否有效
	 * @return movie数据是否有效
	 */
	public boolean isMovieValid() {
        return null != movie && 0 != movie.width()&& 0 != movie.height();
	}

	@Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
        	super.onDraw(canvas);
        } else if(playing){
            if (drawFrame(canvas)){
                playing = false;
                startTime = 0;
                playTime = 0;
                if(null != listener) {
        			listener.onEndPlay();
        		}
            } else {
            	// Invalidating again schedules the next frame, so playback runs as a chain of draw
            	// passes.
            	invalidate();
            }
        }
    }

	/**
	 * 按帧播放动画
	 * @param canvas  画板
	 * @return 是否播放结束
	 */
    private boolean drawFrame(Canvas canvas) {
    	boolean isEnd = true;
    	if(null != movie) {
			long now = System.currentTimeMillis();
			// A zero startTime marks a play not yet started, so the first drawn frame sets the
			// clock.
			if (0 == startTime) {
				startTime = now;
			}

			int duration = movie.duration();
			// A GIF reporting zero duration is held on one frame for defaultDuration, 1000 ms
			// unless changed.
			int tmpDuration = (0 == duration) ? defaultDuration : duration;
			// Example: duration 800 and 300 ms elapsed give playTime 300 and isEnd false; at 800
			// ms or more playTime keeps its last value, that frame is drawn once more and true
			// ends playback.
			if (now - startTime < tmpDuration) {
				playTime = (int) ((now - startTime) % tmpDuration);
				isEnd = false;
			}

			movie.setTime(playTime);
			canvas.scale(scale, scale);
			// Offsets are divided by scale because the canvas was scaled first, so they stay in
			// view pixels.
			movie.draw(canvas, offsetX / scale, offsetY / scale);
		}

        return isEnd;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
        // 动画居中
        this.offsetX = (getWidth() - movieWidth) / 2f;
        this.offsetY = (getHeight() - movieHeight) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (movie != null) {
			int movieWidth = movie.width();
			int movieHeight = movie.height();
			int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Zero-size frames keep the ImageView's own measurement and the previous scale.
			if (movieWidth == 0 || movieHeight == 0) {
				return;
			}
			// Example: a 200x100 GIF measured at 400 wide gives scale 2 and size 400x200; the spec
			// size is used whatever its mode.
			scale = 1F / (movieWidth / (float) measureWidth);
			this.movieWidth = measureWidth;
			this.movieHeight = (int) (movieHeight * scale);
			setMeasuredDimension(this.movieWidth, this.movieHeight);
		} else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    /**
	 * 设置默认图片播放时间
	 * @param duration 默认图片播放时间
	 */
    public void setDefaultDuration(int duration) {
    	defaultDuration = duration;
    }
	
	/**
	 * 设置动画监听器
	 * @param listener 动画监听器
	 */
	public void setGifActionListener(IGifActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置动画的路径
	 * @param path 动画的路径
	 */
	public void setMovie(String path) {
		this.moviePath = path;
		loadMovie();
	}

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		requestLayout();
	}
}

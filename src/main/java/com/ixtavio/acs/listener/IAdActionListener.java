package com.ixtavio.acs.listener;

import com.ixtavio.acs.util.AdLog;

/**
 * 广告事件监听器接口
 * 
 */
public interface IAdActionListener {
	
	/**
	 * TAG
	 */
	static String tag = initTag();
	
	/**
	 * The tag is set through a static method, so it always holds this interface's simple name.
	 */
	static String initTag() {
		return IAdActionListener.class.getSimpleName();
	}
	
	/**
	 * 广告加载失败回调函数
	 * @param pid 广告位id
	 */
	void onLoadFailed(String pid);
	
	/**
	 * 点击广告回调函数
	 * @param pid 广告位id
	 * @param objects 参考值
	 */
	void onClick(String pid, Object... objects);
	
	/**
	 * 广告显示回调函数
	 * @param pid 广告位id
	 * @param objects 参考值
	 */
	void onShow(String pid, Object... objects);
	
	/**
	 * 广告销毁回调函数
	 * @param pid 广告位id
	 * @param objects 参考值
	 */
	void onDismiss(String pid, Object... objects);
	
	/**
	 * 默认日志监听器
	 */
	public static IAdActionListener loggingListener = new IAdActionListener() {
		
		// This default listener only writes each event to the debug log and changes no other
		// state.
		@Override
		public void onLoadFailed(String pid) {
			AdLog.debug(tag, "onLoadFailed:pid=" + pid);
		}
		
		@Override
		public void onDismiss(String pid, Object... objects) {
			// A null varargs array is logged as the text "null". Otherwise the array object is
			// appended, not each element.
			AdLog.debug(tag, "onDismiss:pid=" + pid + "objects=" + ((objects == null) ? "null" : objects));
		}
		
		@Override
		public void onClick(String pid, Object... objects) {
			AdLog.debug(tag, "onClick:pid=" + pid + "objects=" + ((objects == null) ? "null" : objects));
		}

		@Override
		public void onShow(String pid, Object... objects) {
			AdLog.debug(tag, "onShow:pid=" + pid + "objects=" + ((objects == null) ? "null" : objects));
		}
	};
}

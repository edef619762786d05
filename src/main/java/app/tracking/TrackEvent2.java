/*
 * Tracking event record holding a name, start and end times, and page route.
 */
package app.tracking;

/**
 * 统计埋点：事件
 */
public class TrackEvent2 {
	public long startTime;
	public long endTime;

	/**
	 * 事件标识
	 */
	public String eventName = "";

	/**
	 * 页面标识
	 */
	public final PageGroup pageGroup = new PageGroup();
}

package app.tracking;

/**
 *  一个页面
 */
public class PageInfo extends PageId {

	/**
	 * Defaults to empty, and is never null unless assigned.
	 */
	public String title = "";

	/** The page this one was reached from (the previous page's title, or the session id). */
	public String pageName = "";

	/** 页面类型 */
	public String pageType = "";

	/** 时间戳 */
	public long timestamp;

	/** 忽略采集 */
	public boolean ignored;
}

package app.tracking;

import java.util.LinkedList;
import java.util.List;

/**
 * 带路径的页面
 */
public class PageGroup {

	/** 业务标识 */
	public String sid = "";

	/** 页面标识 */
	public String pid = "";

	/** 该事件发生的页面路由 */
	public List<PageInfo> pages = new LinkedList<>();
}

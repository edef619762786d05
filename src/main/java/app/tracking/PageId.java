/*
 * Minimal page identity whose text form is written out directly, without escaping either field.
 */
package app.tracking;

/**
 * 页面标识:只记录了最基本的信息，在转换为json时，程序不再做转义操作
 */
public class PageId {

	/** 业务标识 */
	public String sid = "";

	/** 页面标识 */
	public String pid = "";

	@Override
	public String toString() {
		// Null fields print as empty, so sid "a" with null pid gives {"sid":"a"|"pid":""}.
		String key = sid == null ? "" : sid;
		String val = pid == null ? "" : pid;
		return String.format("{\"sid\":\"%1$s\"|\"pid\":\"%2$s\"}", key, val);
	}
}

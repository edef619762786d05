package app.tracking;

import java.util.HashMap;

/**
 * 统计埋点： 自定义参数
 */
public class ParamMap {
	private final HashMap<String, String> params = new HashMap<>();

	public HashMap<String, String> getParams() {
		return params;
	}

	public ParamMap addParam(String key, String val) {
		return put(key, val);
	}

	/**
	 * The collected parameters, ready to send with an event.
	 */
	public HashMap<String, String> build() {
		return params;
	}

	/**
	 * Null keys and values are stored as given, and a repeated key overwrites the earlier value.
	 */
	public ParamMap put(String key, String val) {
		params.put(key, val);
		return this;
	}
}

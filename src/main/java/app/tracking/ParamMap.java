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

	/**
	 * Null keys and values are stored as given, and a repeated key overwrites the earlier value.
	 */
	public ParamMap put(String key, String val) {
		params.put(key, val);
		return this;
	}
}

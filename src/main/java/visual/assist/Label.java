package visual.assist;

/**
 * 提供标签文本的接口
 */
public interface Label {

	/**
	 * 返回标签文本
	 */
	CharSequence getLabel();
}

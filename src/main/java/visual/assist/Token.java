package visual.assist;

/**
 * 令牌标记接口
 */
public interface Token {
}

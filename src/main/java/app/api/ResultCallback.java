package app.api;

/**
 * Failures cascade down: detail, then code, then message; overriding a level stops the levels
 * below it.
 */
public abstract class ResultCallback<T> {
    /**
     * 接口请求成功
     *
     * @param data 泛型
     */
    public abstract void onSuccess(T data);

    /**
     * 开始请求
     */
    public void onStart() {

    }

    /**
     * 接口请求失败
     *
     * @param errorMsg 错误信息
     */
    public void onFailure(String errorMsg) {
    }

    /**
     * 接口请求失败-携带响应码
     *
     * @param errorMsg 错误信息
     * @param code
     */
    public void onFailureWithCode(String errorMsg, int code) {
        // By default this drops the code and reports only the message.
        onFailure(errorMsg);
    }

    /**
     * 接口请求失败-携带响应码和详情
     *
     * @param errorMsg
     * @param code
     * @param detail
     */
    public void onFailureWithDetail(String errorMsg, int code, String detail) {
        // By default this drops the detail and passes on the code.
        onFailureWithCode(errorMsg, code);
    }

    /**
     * 接口请求失败
     *
     * @param errorMsg 错误信息
     */
    public void onFail(String errorMsg) {
        // Uses code 0 and an empty detail, then enters the same failure chain.
        onFailureWithDetail(errorMsg, 0, "");
    }
}

package app.api;

import com.rm.store.app.entity.StoreOffsetListDataEntity;

import java.util.List;

/**
 * 存在page-size的
 */
public abstract class StoreOffsetListCallback<T> {
    /**
     * 仓库请求成功
     *
     * @param data 泛型
     */
    public abstract void onSuccess(List<T> data,StoreOffsetListDataEntity storeOffsetListDataEntity);

    /**
     * 开始请求
     */
    public void onStart() {
    }

    /**
     * 仓库请求失败
     *
     * @param errorMsg 错误信息
     */
    public void onFailure(String errorMsg) {
    }

    /**
     * 仓库请求失败-携带响应码
     *
     * @param errorMsg 错误信息
     * @param code
     */
    public void onFailureWithCode(String errorMsg, int code) {
        // By default this drops the code; subclasses that need it override this method.
        onFailure(errorMsg);
    }

    /**
     * 仓库请求失败-携带响应码和详情
     *
     * @param errorMsg
     * @param code
     * @param detail
     */
    public void onFailureWithDetail(String errorMsg, int code, String detail) {
        // By default this drops the detail; the call then reaches onFailure through
        // onFailureWithCode.
        onFailureWithCode(errorMsg, code);
    }
}

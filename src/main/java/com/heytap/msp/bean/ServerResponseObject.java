/*
 * Wraps a server response whose payload is a single typed object, adding it to the inherited code
 * and message.
 */
package com.heytap.msp.bean;

public class ServerResponseObject<T> extends ServerResponse {

    T data;

    public ServerResponseObject() {
    }

    public ServerResponseObject(int code, String message) {
        super(code, message);
    }

    public ServerResponseObject(int code, String message, T data) {
        super(code, message);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        // Both checks must hold, so a success code with a null payload still reports failure.
        return super.isSuccess() && data != null;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerResponseObject{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}

/*
 * Wraps a server response whose payload is a list, adding it to the inherited code and message,
 * and counts it as a success only when the base check passes and the list has at least one
 * element.
 */
package com.heytap.msp.bean;

import java.util.List;

public class ServerResponseList<T> extends ServerResponse {

    List<T> data;

    public ServerResponseList() {
    }

    public ServerResponseList(int code, String message) {
        super(code, message);
    }

    public ServerResponseList(int code, String message, List<T> data) {
        super(code, message);
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        if (!super.isSuccess()) {
            return false;
        } else {
            // An empty list fails even when the code means success, so a caller cannot treat a
            // success code alone as having data.
            return data != null && data.size() > 0;
        }
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerResponseList{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}

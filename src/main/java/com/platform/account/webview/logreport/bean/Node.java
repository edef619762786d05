/*
 * Its fields are filled by reflection, as Gson does. Only timestamp and source have setters, so
 * only these two can change after the object exists.
 */
package com.platform.account.webview.logreport.bean;

/** One step of a log chain, as a page sends it in JSON (name, status, message, time) plus its source. */
public class Node {
    private String nodeName;
    private String status;
    private String message;
    private long timestamp;
    private String source;

    public String getNodeName() {
        return nodeName;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

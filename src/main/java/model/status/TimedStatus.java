/*
 * Mutable pairing of a millisecond timestamp with an integer status code; both values can be
 * replaced after construction through the setters.
 */
package model.status;

public class TimedStatus {

    //时间
    private long timeMillis;

    //状态
    private  int status;

    public TimedStatus(long timeMillis, int status) {
        this.timeMillis = timeMillis;
        this.status = status;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public int getStatus() {
        return status;
    }
}

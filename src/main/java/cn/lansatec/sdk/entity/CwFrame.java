package cn.lansatec.sdk.entity;

/**
 * A camera frame with its time stamp; frames order by time stamp, oldest first.
 */
public class CwFrame implements Comparable<CwFrame> {
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(CwFrame other) {
        return Long.compare(timestamp, other.timestamp);
    }
}

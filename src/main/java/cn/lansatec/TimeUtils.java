package cn.lansatec;

/**
 * An int (a size or a time) written back by the card capture engine.
 */
public class TimeUtils {
    public int value;

    public int getValue() {
        return value;
    }
}

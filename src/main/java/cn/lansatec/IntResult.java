package cn.lansatec;

/**
 * An int written back by the work card engine.
 */
public class IntResult {
    public int value;
}

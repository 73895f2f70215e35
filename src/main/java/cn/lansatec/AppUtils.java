package cn.lansatec;

/**
 * One face key point as the engine reports it.
 */
public class AppUtils {
    public float x;
    public float y;
}

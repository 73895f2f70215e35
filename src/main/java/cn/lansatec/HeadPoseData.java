package cn.lansatec;

/**
 * Head pose angles as the engine reports them.
 */
public class HeadPoseData {
    public float pitch;
    public float roll;
    public float yaw;
}

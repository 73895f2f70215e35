/*
 * Holds the three head angles copied from a HeadPoseData; a null source leaves pitch, yaw and roll
 * at 0.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.HeadPoseData;

import java.util.Locale;

public class FaceHeadPose{
    public float pitch;
    public float yaw;
    public float roll;

    public FaceHeadPose(HeadPoseData headPose) {
        if (headPose != null) {
            this.pitch = headPose.pitch;
            this.roll = headPose.roll;
            this.yaw = headPose.yaw;
        }
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getYaw() {
        return yaw;
    }

    /**
     * Joins the angles in pitch, yaw, roll order through Float.toString, so pitch 1.5, yaw -2 and
     * roll 0.25 give "1.5,-2.0,0.25".
     */
    public String getHeadPoseStr() {
        return String.format(Locale.CHINA, "%s,%s,%s", pitch, yaw, roll);
    }

    @Override
    public String toString() {
        return "FaceHeadPose{" +
                "pitch=" + pitch +
                ", yaw=" + yaw +
                ", roll=" + roll +
                '}';
    }
}

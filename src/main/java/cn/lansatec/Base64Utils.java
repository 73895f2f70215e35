package cn.lansatec;

/**
 * The quality scores of one face as the engine reports them.
 */
public class Base64Utils {
    public float confidence, clarity, brightness, yaw, pitch, roll, mouthOpening,
            leftEyeOpening, rightEyeOpening, blackFrameGlassProb, sunglassProb, skinScore,
            procedureMask, occlusion, occlusionFace, occlusionNose, occlusionLeftEye,
            occlusionRightEye, occlusionMouth;
}

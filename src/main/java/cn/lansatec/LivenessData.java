package cn.lansatec;

/**
 * Liveness scores of one face as the engine reports them.
 */
public class LivenessData {
    public long timeStamp;
    public float videoAttackScore;
    public float papreAttackScore;
    public float borderAttackScore;
    public float maskAttackScore;
    public float cardAttackScore;
    public float mask3dAttackScore;
    public float confidenceScore;
}

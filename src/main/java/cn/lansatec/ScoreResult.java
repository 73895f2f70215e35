package cn.lansatec;

/**
 * A detection score written back by the work card engine.
 */
public class ScoreResult {
    public float score;
}

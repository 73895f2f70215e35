package cn.lansatec;

/**
 * Score thresholds of the card capture, shared by every capture in the process. The score tiers
 * are set from CwOcrConfig.captureScorce; the side thresholds and cache bounds are read by the
 * work card detector.
 */
public final class CardCaptureThresholds {
    public static float scoreThreshold = 0.7f;
    public static float scoreThresholdLow = 0.65f;
    public static float scoreThresholdLowAlt = 0.65f;
    public static float secondScoreThreshold = 0.7f;
    public static float secondScoreThresholdLow = 0.6f;
    public static float secondScoreThresholdLowest = 0.5f;

    public static float thresholdSide0 = 0.5f;
    public static float thresholdSide1 = 0.5f;
    public static float thresholdSide2 = 0.5f;
    public static float midCacheUpperBound = 0.7f;
    public static float midCacheLowerBound = 0.6f;
    public static float cacheScoreLimit = 0.7f;
    public static int midCacheMinCount = 3;
    public static int lowCacheMinCount = 5;
    public static int cacheLimit = 3;

    private CardCaptureThresholds() {
    }
}

package cn.lansatec;

/**
 * Score thresholds of the card capture, shared by every capture in the process and set from
 * CwOcrConfig.captureScorce (defaults for 0.7). Sides 0 and 1: below thresholdSide0/1 the caches
 * are reset, from cacheScoreLimit a card is taken at once, else one comes after cacheLimit cached frames. Side 2:
 * below thresholdSide2 reset, from midCacheUpperBound taken at once, from midCacheLowerBound
 * cached in the middle tier; the tiers give a card after midCacheMinCount or lowCacheMinCount.
 */
public final class CardCaptureThresholds {
    public static float cacheScoreLimit = 0.7f;
    public static float thresholdSide0 = 0.65f;
    public static float thresholdSide1 = 0.65f;
    public static float midCacheUpperBound = 0.7f;
    public static float midCacheLowerBound = 0.6f;
    public static float thresholdSide2 = 0.5f;
    public static int midCacheMinCount = 3;
    public static int lowCacheMinCount = 5;
    public static int cacheLimit = 3;

    private CardCaptureThresholds() {
    }
}

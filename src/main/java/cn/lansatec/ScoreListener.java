package cn.lansatec;

public interface ScoreListener {
    void onScore(float score);

    void onCacheCount(int count, float score);
}

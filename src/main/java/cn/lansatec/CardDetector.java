package cn.lansatec;

public interface CardDetector {
    Object detect(long libHandle, byte[] data, int height, int width, int left, int top, int right,
                  int bottom, int actionType, int imageNum);

    void setListener(ScoreListener listener);
}

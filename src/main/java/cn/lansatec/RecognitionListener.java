package cn.lansatec;

public interface RecognitionListener {
    void onRecognizeStart();
}

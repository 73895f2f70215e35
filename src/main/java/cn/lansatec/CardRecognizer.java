package cn.lansatec;

public interface CardRecognizer {
    CardResult recognize(long libraryHandle, FaceCandidate candidateCard, int side);

    void setListener(RecognitionListener listener);
}

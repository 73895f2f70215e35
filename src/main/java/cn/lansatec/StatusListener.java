package cn.lansatec;

/**
 * Errors of the engines: type (1 liveness, 3 ID card, ...), code, the failing call and a hint.
 */
public interface StatusListener {
    void onStatus(int type, int errcode, String methods, String tips);
}

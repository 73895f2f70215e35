package cn.lansatec.libproject.callback;

/**
 * A callback slot of the config that no path of the library calls.
 */
public interface FaceStageCallback {
}

package cn.lansatec.libproject.base;

public interface CwBasePresenter {
    /**
     * Creates the engine's handle; 0 or the engine's code.
     */
    int initSdk();

    void releaseSdk();
}

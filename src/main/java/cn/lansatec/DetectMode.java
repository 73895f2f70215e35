/*
 * A serializable holder for one detection mode int, which the constructor always sets, replacing
 * the -1 initializer. STAGE_DETECT, STAGE_TRACK and STAGE_LIVENESS give the names 0, 1 and 2.
 */
package cn.lansatec;

import java.io.Serializable;

public class DetectMode implements Serializable {
    public static final int STAGE_DETECT = 0;
    public static final int STAGE_TRACK = 1;
    public static final int STAGE_LIVENESS = 2;
    public int mode = -1;

    public DetectMode(int detectMode) {
        mode = detectMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

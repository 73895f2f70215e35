package cn.lansatec;

import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

/**
 * A camera capture taken when an action passed, kept for the screen (re-shot) check.
 */
public class ScreenImage {
    public CwImageFormat format;
    public CwImageMirror mirror;
    public CwImageAngle angle;
    public int width;
    public int height;
    public byte[] data;
    public int dataLength;
    public int reserved;
    public int action;
    public long timestamp;
}

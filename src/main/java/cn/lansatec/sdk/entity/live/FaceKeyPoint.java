/*
 * Stores face key points as parallel x and y arrays with their count and score, and flattens them
 * into one comma-separated string.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.AppUtils;

import java.util.Locale;

public class FaceKeyPoint {

    public final int count;
    public final float score;
    public float[] x;
    public float[] y;

    public FaceKeyPoint(AppUtils[] data, int count, float score) {
        this.count = count;
        this.score = score;
        // The arrays are sized to data.length, not count, and stay null when data is null or count
        // is 0 or less; every element of data must be non-null.
        if (null != data && count > 0) {
            this.x = new float[data.length];
            this.y = new float[data.length];
            for (int i = 0; i < data.length; i++) {
                AppUtils appUtils = data[i];
                this.x[i] = appUtils.x;
                this.y[i] = appUtils.y;
            }
        }
    }

    public int getCount() {
        return count;
    }

    public String getKeyPointStr() {
        if (null == this.x || null == this.y) {
            return "";
        }
        StringBuilder faceKeyPtXs = new StringBuilder();
        StringBuilder faceKeyPtYs = new StringBuilder();
        for (int i = 0; i < x.length; i++) {
            faceKeyPtXs.append(x[i]).append(",");
            faceKeyPtYs.append(y[i]).append(",");
        }
        // All x values come first, then all y values, each followed by a comma, then score with
        // six decimals: x [1,2], y [3,4] and score 0.9 give "1.0,2.0,3.0,4.0,0.900000".
        return String.format(Locale.CHINA, "%s%s%f", faceKeyPtXs.toString(), faceKeyPtYs.toString(), score);
    }

    public float getScore() {
        return score;
    }

    public float[] getX() {
        return x;
    }

    public float[] getY() {
        return y;
    }

    @Override
    public String toString() {
        return "FaceKeyPoint{" +
                "count=" + count +
                ", score=" + score +
                ", faceKeyPtXs=" + (null == x ? "空" : x.length) +
                ", faceKeyPtYs=" + (null == y ? "空" : y.length) +
                '}';
    }
}

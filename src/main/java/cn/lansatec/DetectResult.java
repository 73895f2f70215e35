/*
 * A serializable holder for a detection result: an AppUtils array, a count and a score, set and
 * read through plain accessors. The count is stored on its own and is not checked against the
 * array length or MAX_FACES.
 */
package cn.lansatec;

import java.io.Serializable;

public class DetectResult implements Serializable {
    public static final int MAX_FACES = 68;

    public AppUtils[] faces;
    public int count;
    public float score;

    public float getScore() {
        return score;
    }

    public void setScore(float s) {
        score = s;
    }

    public void setCount(int n) {
        count = n;
    }

    public void setFaces(AppUtils[] data) {
        faces = data;
    }

    public int getCount() {
        return count;
    }

    public AppUtils[] getFaces() {
        return faces;
    }
}

/*
 * Carries one detected card frame: the detection type, its score, the image bytes with two size
 * values, and a cropped logo image with its own two size values. Detectors build it, and
 * recognizers read the image bytes, sizes and type from it. ScoreComparator orders candidates by
 * score, treating near-equal scores as equal.
 */
package cn.lansatec;

import java.io.Serializable;
import java.util.Comparator;

public class FaceCandidate
        implements Serializable
{
    // 检测类型
    public int type;

    // 检测分数
    public float score;

    // 检测图像数据
    public byte[] imageData;

    // 图像数据宽
    public int xCoord;

    // 图像数据高
    public int yCoord;

    // Logo裁切数据
    public byte[] cropData;

    // Logo裁切数据宽
    public int extra;

    // Logo裁切数据高
    public int extraId2;

    /**
     *
     * @param type      检测类型
     * @param score     检测分数
     * @param imageData 检测图像数据
     * @param xCoord    宽
     * @param yCoord    高
     * @param cropData  Logo裁切数据
     * @param extra     Logo裁切数据宽
     * @param extra2    Logo裁切数据高
     */
    public FaceCandidate(
            int type,
            float score,
            byte[] imageData,
            int xCoord,
            int yCoord,
            byte[] cropData,
            int extra,
            int extra2)
    {
        // The arrays are stored as given, so later changes to the caller's arrays show through
        // this candidate.
        this.type = type;
        this.score = score;
        this.imageData = imageData;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.cropData = cropData;
        this.extra = extra;

        // The extra2 argument is kept in extraId2 and read back through getExtraId.
        this.extraId2 = extra2;
    }

    public int getType()
    {
        return type;
    }

    public int getYCoord()
    {
        return yCoord;
    }

    public byte[] getImageData()
    {
        return imageData;
    }

    public int getXCoord()
    {
        return xCoord;
    }

    public int getExtraId()
    {
        return extraId2;
    }

    public byte[] getCropData()
    {
        return cropData;
    }

    public int getExtra()
    {
        return extra;
    }

    public float getScore()
    {
        return score;
    }

    // 分数比较器
    public static class ScoreComparator implements Comparator
    {
        /**
         * 按score分值升序比较，差值不超过0.001视为相等
         */
        public int compareByScore(FaceCandidate first, FaceCandidate second)
        {
            // Example: scores 0.9005 and 0.9 differ by 0.0005 and compare as 0, while 0.91 against
            // 0.9 gives 1.
            float diff = first.score - second.score;
            if (Math.abs(diff) <= 0.001)
                return 0;
            return diff < 0 ? -1 : 1;
        }

        @Override
        public int compare(Object first, Object second)
        {
            // Arguments that are not FaceCandidate instances raise ClassCastException from the
            // casts.
            return compareByScore((FaceCandidate) first, (FaceCandidate) second);
        }
    }
}

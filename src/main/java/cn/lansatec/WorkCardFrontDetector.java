/*
 * Scores a camera frame for a work card through the native work card interface and decides, over a
 * run of frames, which frame to hand back as a FaceCandidate. Each detect call reports the score
 * to the listener and resets the caches when the score is below the threshold for the requested
 * side. Otherwise it returns the frame at once, or caches it and returns the best cached frame
 * once enough have gathered. Caches and counts carry over between calls, and detect returns null,
 * a boxed non-zero error code, or a FaceCandidate.
 */
package cn.lansatec;

import lansatec.ocr.api.WorkCardApi;
import cn.lansatec.util.LoggerUtil;

import java.io.ByteArrayOutputStream;

public class WorkCardFrontDetector implements CardDetector
{
    public final String tag = "WorkCardFront";

    /**
     * Best-scoring candidate of the current run whose scores fell in the middle band; midCount
     * counts every frame added since the last clear, not just the one kept.
     */
    public FaceCandidate midCache = null;

    /**
     * Best-scoring candidate of the current run of lower frames, used for side 2 below the middle
     * band and for sides 0 and 1 below the direct-return score.
     */
    public FaceCandidate lowCache = null;

    public int midCount = 0;

    public int lowCount = 0;

    public ScoreListener listener = null;

    /**
     * 检测
     *
     * @param libHandle handle指针
     * @param data 图像数据
     * @param height 高度
     * @param width 宽度
     * @param left 区域左
     * @param top  区域上
     * @param right 区域右
     * @param bottom 区域下
     * @param actionType 检测模式
     * @param imageNum 图像类型
     * @return 检测结果
     */
    @Override
    public Object detect(
            long libHandle,
            byte[] data,
            int height,
            int width,
            int left,
            int top,
            int right,
            int bottom,
            int actionType,
            int imageNum)
    {
        NativeHandle nativeHandle = new NativeHandle();
        nativeHandle.setHandle(libHandle);

        if (nativeHandle.getHandle() == 0)
        {
            LoggerUtil.e(tag, "failed：没有句柄");
            return null;
        }

        // The side option is set on the handle on every call, before the native detection runs.
        WorkCardApi.getInstance().setOption(nativeHandle, new SideCallback(imageNum));

        ScoreResult ret = new ScoreResult();
        ByteArrayOutputStream workImage = new ByteArrayOutputStream();
        IntResult workWidth = new IntResult();
        IntResult workHeight = new IntResult();
        ByteArrayOutputStream logoImage = new ByteArrayOutputStream();
        IntResult logoWidth = new IntResult();
        IntResult logoHeight = new IntResult();

        // Starting from -1 means a thrown exception is treated like a failed detection, and -1 is
        // returned to the caller.
        int errCode = -1;
        try {
            int version = WorkCardApi.getInstance().detect(
                    nativeHandle,
                    data,
                    height,
                    width,
                    left,
                    top,
                    right,
                    bottom,
                    actionType,
                    workImage,
                    workWidth,
                    workHeight,
                    ret,
                    logoImage,
                    logoWidth,
                    logoHeight
            );
            errCode = version;
        }catch (Exception e)
        {
            LoggerUtil.e(tag, e.getMessage() + "");
            e.printStackTrace();
        }

        if (errCode != 0)
        {
            LoggerUtil.i(tag, String.format("errCode = %d", errCode));
            // The error code is returned boxed as an Integer, which is why detect returns Object;
            // the caches are left as they were.
            return errCode;
        }

        float score = ret.score;

        LoggerUtil.i(tag, String.format("score = %.2f", score));

        // 外部回调
        if (listener != null)
        {
            // The listener hears every successfully computed score, including ones about to be
            // rejected by the side threshold below.
            listener.onScore(score);
        }

        // A score under the side's threshold ends the current run, and both caches are emptied so
        // earlier frames cannot be returned later. Sides other than 0, 1 and 2 skip this check.
        if (imageNum == 2)
        {
            if (score < CardCaptureThresholds.thresholdSide2)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.e(tag, String.format("重置发现分数 = %.2f", score));
                return null;
            }
        }else if (imageNum == 0)
        {
            if (score < CardCaptureThresholds.thresholdSide0)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.e(tag, String.format("重置发现分数 = %.2f", score));
                return null;
            }
        }else if (1 == imageNum)
        {
            if (score < CardCaptureThresholds.thresholdSide1)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.e(tag, String.format("重置发现分数 = %.2f", score));
                return null;
            }
        }

        // An empty work image returns null without touching the caches, so the run built so far
        // survives.
        if (workImage.size() <= 0)
        {
            LoggerUtil.e(tag, "failed：身份图像数据异常");
            return null;
        }

        // The returned image width and height go into xCoord and yCoord, and the logo width and
        // height into extra and extraId2.
        FaceCandidate candidate = new FaceCandidate(
                imageNum,
                ret.score,
                workImage.toByteArray(),
                workWidth.value,
                workHeight.value,
                logoImage.toByteArray(),
                logoWidth.value,
                logoHeight.value
        );

        if (imageNum == 2)
        {
            // When both minimum counts are at most 1, caching could never hold a frame back, so
            // the current frame is returned directly.
            if (CardCaptureThresholds.midCacheMinCount <= 1
                    && CardCaptureThresholds.lowCacheMinCount <= 1)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.i(tag, "end " + candidate.getScore());
                return candidate;
            }

            if (score >= CardCaptureThresholds.midCacheUpperBound)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.i(tag, "end " + candidate.getScore());
                return candidate;
            }

            if (CardCaptureThresholds.midCacheLowerBound <= score
                    && score < CardCaptureThresholds.midCacheUpperBound)
            {
                addToMidCache(candidate);
                LoggerUtil.i(tag, "已缓存中层");
            }
            else
            {
                // A frame below the middle band breaks a run of middle frames. Middle frames leave
                // the low cache and its count alone, so lowCount keeps growing across both bands.
                clearMidCache();
                addToLowCache(candidate);
                LoggerUtil.i(tag, "已缓存低层");
            }

            LoggerUtil.i(tag, String.format("当前低层缓存数=%d 中层缓存数=%d", lowCount, midCount));

            // The listener receives the larger of the two counts as capture progress, together
            // with the current score.
            int captureCount = Math.max(lowCount, midCount);
            if (listener != null)
            {
                listener.onCacheCount(captureCount, score);
            }

            // 优先中层缓存结果
            if (midCount >= CardCaptureThresholds.midCacheMinCount)
            {
                // Example: with midCacheMinCount 3, three middle-band frames with no lower frame
                // between them return the best of the three on the third call.
                candidate = midCache;
                LoggerUtil.i(tag, "使用中层缓存");
            }
            else
            {
                // 无中层缓存，使用低层缓存
                if (lowCount >= CardCaptureThresholds.lowCacheMinCount)
                {
                    candidate = lowCache;
                    LoggerUtil.i(tag, "使用低层缓存");
                }
                else
                {
                    // 无缓存
                    candidate = null;
                }
            }

            // Null here means neither cache has reached its minimum count yet, so the frame stays
            // cached and the caller gets nothing this time.
            if (candidate == null)
            {
                LoggerUtil.i(tag, "未匹配缓存");
                return null;
            }

            LoggerUtil.i(tag, String.format("选择分数 = %.2f", candidate.getScore()));
            // Both caches are cleared after a frame is handed back, so the next call starts a new
            // run.
            clearMidCache();
            clearLowCache();
            LoggerUtil.i(tag, "end " + candidate.getScore());
            return candidate;

        }else if (imageNum == 0
                || imageNum == 1)
        {
            if (CardCaptureThresholds.cacheLimit <= 1)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.i(tag, "end " + candidate.getScore());
                return candidate;
            }

            // A frame scoring at or above cacheScoreLimit is returned at once and discards any
            // lower frames cached before it.
            if (score >= CardCaptureThresholds.cacheScoreLimit)
            {
                clearMidCache();
                clearLowCache();
                LoggerUtil.i(tag, "end " + candidate.getScore());
                return candidate;
            }

            addToLowCache(candidate);
            LoggerUtil.i(tag, String.format("当前缓存数=%d", lowCount));

            if (listener != null)
            {
                listener.onCacheCount(lowCount, score);
            }

            // Example: with cacheLimit 3, three frames in a row scoring below cacheScoreLimit
            // return the highest of them on the third call, and the caches are then reset.
            if (lowCount >= CardCaptureThresholds.cacheLimit)
            {
                candidate = lowCache;
                LoggerUtil.i(tag, String.format("选择分数 = %.2f", candidate.getScore()));
                clearMidCache();
                clearLowCache();
                LoggerUtil.i(tag, "end " + candidate.getScore());
                return candidate;
            }

            LoggerUtil.i(tag, "已缓存");
            return null;
        }

        // Any other side value skips caching and returns the frame directly.
        clearMidCache();
        clearLowCache();
        LoggerUtil.i(tag, "end " + candidate.getScore());
        return candidate;
    }

    /**
     * 清除缓存，低层
     */
    public void clearLowCache()
    {
        // Dropping the candidate and zeroing the count together keeps lowCount equal to the number
        // of frames behind lowCache.
        lowCache = null;
        lowCount = 0;
    }

    /**
     * 设置分数回调监听
     *
     * @param listener 监听器
     */
    @Override
    public void setListener(ScoreListener listener)
    {
        this.listener = listener;
    }

    /**
     * 缓存低层
     *
     * @param candidate 候选
     */
    public void addToLowCache(FaceCandidate candidate)
    {
        // The count rises for every frame offered, even when the frame is not kept because a
        // better one is already cached.
        lowCount++;
        if (lowCache == null)
        {
            lowCache = candidate;
            return;
        }

        // Keeps the candidate with the higher score; on a tie the earlier one stays.
        if (lowCache.getScore() < candidate.getScore())
        {
            lowCache = candidate;
            return;
        }
    }

    /**
     * 清除中层缓存
     */
    public void clearMidCache()
    {
        midCache = null;
        midCount = 0;
    }

    /**
     * 缓存中层
     *
     * @param candidate 候选
     */
    public void addToMidCache(FaceCandidate candidate)
    {
        midCount++;
        if (midCache == null)
        {
            midCache = candidate;
            return;
        }

        // Same rule as the low cache: only a strictly higher score replaces the cached candidate.
        if (midCache.getScore() < candidate.getScore())
        {
            midCache = candidate;
            return;
        }
    }
}

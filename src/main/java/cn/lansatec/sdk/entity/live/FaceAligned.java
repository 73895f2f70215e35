package cn.lansatec.sdk.entity.live;

import cn.lansatec.ImageBuffer;

/**
 * The aligned (straightened, cropped) face image the engine made of a detected face.
 */
public class FaceAligned {
    public byte[] data;
    public int width;
    public int height;

    public FaceAligned(ImageBuffer image) {
        if (image != null) {
            data = image.getData();
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    @Override
    public String toString() {
        return "FaceAligned{width=" + width + ", height=" + height + '}';
    }
}

package cn.lansatec.videorecord.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording: its output directory, base file name, bit rate and the parts recorded so far.
 */
public class MediaObject {
    public final String baseName;
    public final String outputDirectory;
    public final int videoBitrate;
    public final List<MediaPart> mediaParts = new ArrayList<>();
    private int nextPartIndex;

    public static class MediaPart {
        public int cameraId;
        public String mediaPath;
    }

    public MediaObject(String baseName, String outputDirectory, int videoBitrate) {
        this.baseName = baseName;
        this.outputDirectory = outputDirectory;
        this.videoBitrate = videoBitrate;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public List<MediaPart> getMedaParts() {
        return mediaParts;
    }

    /**
     * A new part from the camera, saved as the next numbered file with the given suffix.
     */
    public MediaPart buildMediaPart(int cameraId, String suffix) {
        MediaPart part = new MediaPart();
        part.cameraId = cameraId;
        part.mediaPath = outputDirectory + File.separator + nextPartIndex++ + suffix;
        mediaParts.add(part);
        return part;
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mediaParts.remove(part);
        if (deleteFile && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }
}

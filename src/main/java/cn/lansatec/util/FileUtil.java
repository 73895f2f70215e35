package cn.lansatec.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] readByteArrayToFile(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}

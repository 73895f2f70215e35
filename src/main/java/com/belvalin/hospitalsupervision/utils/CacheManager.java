/*
 * Stores strings in files under a cache directory, one file per key, with optional expiry and
 * least-recently-used eviction. getInstance returns one CacheManager per directory and process.
 * Its LruDiskCache tracks total bytes, file count and a last-used time per file, and puts, reads
 * and deletes keep these in step. Values saved with putAsStringWithExpiry carry a text header
 * written by CacheCodec; getAsString removes expired entries and strips the header from live ones.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

public class CacheManager {

    private static final int MAX_SIZE = 1000 * 1000 * 50; // 50 mb
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Keyed by absolute directory path plus a process-id suffix, so callers in one process share
     * one instance per directory.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final LruDiskCache diskCache;

    private CacheManager(File cacheDir, long acacheMax, int acacheSize) {
        // Throws when the directory is missing and cannot be created; an existing directory is
        // used as is.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new LruDiskCache(cacheDir, acacheMax, acacheSize);
    }

    public static CacheManager getInstance(Context ctx) {
        return getInstance(ctx, "ACache");
    }

    public static CacheManager getInstance(Context ctx, String cacheName) {
        // The directory sits inside the app's cache dir, so the default name gives a subfolder
        // named ACache.
        File f = new File(ctx.getCacheDir(), cacheName);
        return getInstance(f, MAX_SIZE, MAX_COUNT);
    }

    public static CacheManager getInstance(File cacheDir, long acacheMax, int acacheSize) {
        CacheManager manager = instances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (manager == null) {
            manager = new CacheManager(cacheDir, acacheMax, acacheSize);
            instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * @param key file HashKey
     * @return String
     */
    public String getAsString(String key) {
        File file = diskCache.touchFile(key);
        // A missing file means no value; touchFile refreshes the time only for files that exist.
        if (!file.exists()) {
            return null;
        }
        boolean removeFile = false;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            String readString = "";
            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                // Lines are joined with their line breaks removed, so a multi-line value comes
                // back as one line.
                readString += currentLine;
            }
            if (!CacheCodec.isStringExpired(readString)) {
                // Values with no header never expire and are returned whole.
                return CacheCodec.stripTimestamp(readString);
            } else {
                removeFile = true;
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (removeFile) {
                remove(key);
            }
        }
    }

    /**
     * save String data to cache
     *
     * @param key   file saveName
     * @param value String String data
     */
    public void putAsString(String key, String value) {
        File file = diskCache.fileFor(key);
        // The old file's size, count and time entry are removed first because admitFile adds them
        // back for the new content; without this step, overwriting a key would count it twice.
        if (file.exists()) {
            diskCache.lastModifiedMap.remove(file);
            diskCache.currentSize.addAndGet(-file.length());
            diskCache.currentCount.addAndGet(-1);
        }
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even if the write failed, so a partly written or empty file is still counted
            // and timed.
            diskCache.admitFile(file);
        }
    }

    public void putAsStringWithExpiry(String key, String value, int saveTime) {
        // Example: saveTime 60 saved when the clock reads 5000 ms gives "0000000005000-60 "
        // followed by the value, which reads as expired once the clock passes 65000.
        putAsString(key, CacheCodec.addTimestamp(saveTime, value));
    }

    /**
     * get JSONArray from cache file
     *
     * @param key file saveName
     * @return JSONArray
     */
    public JSONArray getAsJSONArray(String key) {
        String JSONArrayString;
        // Null when the key is missing or expired, or its text is empty per StringUtils.isEmpty;
        // text that is not a JSON array also gives null.
        if (StringUtils.isEmpty((JSONArrayString = getAsString(key)))) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(JSONArrayString);
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return diskCache.deleteKey(key);
    }

    public class LruDiskCache {
        private final AtomicInteger currentCount;
        private final int maxCount;
        private final long maxSize;
        private final AtomicLong currentSize;
        /**
         * Maps each file to its last-use time, and evictOldest picks the smallest value; the
         * wrapper guards single calls, while iteration is locked separately.
         */
        private final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<>());
        protected File cacheDir;


        private LruDiskCache(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.currentSize = new AtomicLong();
            this.currentCount = new AtomicInteger();
            calculateCacheSizeAndCacheCount();
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            if (!file.exists()) {
                return file;
            }
            // A read counts as a use: the file's modified time and its map entry are both set to
            // now, which moves it away from the front of eviction.
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastModifiedMap.put(file, currentTime);
            return file;
        }

        private void calculateCacheSizeAndCacheCount() {
            // The sums run on a new thread, so currentSize and currentCount read 0 until that
            // thread finishes and overwrites them with its totals.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += fileLength(cachedFile);
                            count++;
                            lastModifiedMap.put(cachedFile, cachedFile.lastModified());
                        }
                        currentSize.set(size);
                        currentCount.set(count);
                    }
                }
            }).start();
        }

        private void admitFile(File file) {
            int oldCount;
            // Evicts oldest files until the count plus this new file fits within maxCount.
            while ((oldCount = currentCount.get()) + 1 > maxCount) {
                //删除最久使用的文件以释放空间
                long freedSize = evictOldest();
                currentSize.addAndGet(-freedSize);
                currentCount.addAndGet(-1);
            }
            currentCount.addAndGet(1);
            long valueSize = fileLength(file);
            long currentSize = this.currentSize.get();
            // 释放，知道出现能够加入当前文件才停止
            while (currentSize + valueSize > maxSize) {
                long freedSize = evictOldest();
                currentSize = this.currentSize.addAndGet(-freedSize);
            }
            this.currentSize.addAndGet(valueSize);
            // save modify time
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastModifiedMap.put(file, currentTime);
        }

        private long evictOldest() {
            if (lastModifiedMap.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> mapEntries = lastModifiedMap.entrySet();
            File eldestFile;
            // Iterating a synchronizedMap's entry set needs the map's own lock; only the scan is
            // held under it.
            synchronized (lastModifiedMap) {
                Long eldestTime = null;
                eldestFile = null;
                Long eldestValue;
                for (Map.Entry<File, Long> entry : mapEntries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestTime = entry.getValue();
                    } else {
                        eldestValue = entry.getValue();
                        if (eldestValue < eldestTime) {
                            eldestTime = eldestValue;
                            eldestFile = entry.getKey();
                        }
                    }
                }
            }
            long eldestSize = fileLength(eldestFile);
            // The map entry is removed only when the file is gone, whether just deleted or already
            // missing; the size measured before deletion is returned either way.
            if (eldestFile.delete() || !eldestFile.exists()) {
                lastModifiedMap.remove(eldestFile);
            }
            return eldestSize;
        }

        private long fileLength(File file) {
            return file.length();
        }

        private File fileFor(String key) {
            // The file name is the key's hashCode in decimal, so key "a" is stored as file "97";
            // keys with equal hash codes share a file.
            return new File(cacheDir, key.hashCode() + "");
        }

        private boolean deleteKey(String key) {
            File file = fileFor(key);
            long length = fileLength(file);
            // Returns false with the counters untouched when the file cannot be deleted, which
            // includes a key that has no file.
            if (!file.delete()) {
                return false;
            }
            lastModifiedMap.remove(file);
            currentSize.addAndGet(-length);
            currentCount.addAndGet(-1);
            return true;
        }
    }

    private static class CacheCodec {
        private static boolean hasTimestampHeader(byte[] sourceDate) {
            // A header needs more than 15 bytes, '-' at byte 13 and the first space after byte 14,
            // matching the layout getDateInfoFromDate writes: a 13-digit time, '-', seconds, then
            // a space.
            return sourceDate != null && sourceDate.length > 15 && sourceDate[13] == '-' && indexOfByte(sourceDate, ' ') > 14;
        }

        private static int indexOfByte(byte[] data, char key) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == key) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            // Bytes past the end of original stay zero, so to may exceed the array length; from
            // greater than to throws.
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }

        private static String addTimestamp(int saveTime, String value) {
            return getDateInfoFromDate(saveTime) + value;
        }

        private static boolean isStringExpired(String str) {
            return isExpired(str.getBytes());
        }

        private static boolean isExpired(byte[] sourceData) {
            String[] dates = splitHeader(sourceData);
            if (dates != null && dates.length == 2) {
                String saveDate = dates[0];
                // strip leading zeros
                while (saveDate.startsWith("0")) {
                    saveDate = saveDate.substring(1);
                }
                long saveMillis = Long.valueOf(saveDate);
                long deleteAfter = Long.valueOf(dates[1]);
                // saveTime is in seconds, hence the factor of 1000: saved at 5000 with 60, the
                // value expires after 65000 ms.
                return System.currentTimeMillis() > saveMillis + deleteAfter * 1000;
            }
            return false;
        }

        private static String[] splitHeader(byte[] sourceData) {
            if (hasTimestampHeader(sourceData)) {
                String head = new String(copyRange(sourceData, 0, 13));
                String data = new String(copyRange(sourceData, 14, indexOfByte(sourceData, ' ')));
                return new String[]{head, data};
            } else {
                return null;
            }
        }

        private static String stripTimestamp(String str) {
            if (null == str) {
                return null;
            }
            byte[] sourceData = str.getBytes();
            if (hasTimestampHeader(sourceData)) {
                // Keeps everything after the first space, which ends the header.
                return str.substring(str.indexOf(' ') + 1);
            }
            return str;
        }

        private static String getDateInfoFromDate(int saveTime) {
            String saveDate = System.currentTimeMillis() + "";
            // Pads the millisecond time to 13 digits so the '-' lands at byte 13, where
            // hasTimestampHeader looks for it.
            while (saveDate.length() < 13) {
                saveDate = "0" + saveDate;
            }
            return saveDate + "-" + saveTime + " ";
        }

    }

}

/*
 * Sums the sizes of all files below a folder, and formats a byte count as text with two decimals
 * and a unit from KB to TB.
 */
package com.belvalin.hospitalsupervision.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小计算
 */
public class FileSizeUtils {

    // 获取文件夹大小
    public static long getFileSize(File f){
        long size = 0;
        try {
            // listFiles gives null when f is not a readable directory. The resulting exception is
            // caught and the size summed so far is returned, so a plain file or an unreadable
            // folder counts as 0.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++){
                if (flist[i].isDirectory()){
                    // Subfolders recurse, and only non-directory entries add their length in
                    // bytes.
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    // 格式化单位
    public static String formatFileSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least 1. For
        // example, 1536 bytes gives 1.5 and is shown as "1.50KB", while anything under 1024 bytes
        // is "0K".
        double kiloByte = size / 1024;
        if(kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if(megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}

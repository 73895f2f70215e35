/*
 * Helps with files the app writes, shares and opens. It picks storage paths under external storage
 * or the cache directory, builds file names, saves JPEGs, deletes directory trees and launches
 * viewers. openFile ties several helpers together: getMimeType supplies the type, getFileUri
 * builds a content or file Uri, and a system chooser is started, while openFileByPath only turns a
 * path into a File for it. createTempImageFile and getTempDirectory share one rule: use external
 * storage when it is mounted, else the app cache, and append a relative path string.
 */
package com.belvalin.hospitalsupervision.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belvalin.hospitalsupervision.model.LFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    /**
     * 生成不同版本的 Uri ，版本 24 以上用 FileProvider， 否则用 fromFile
     */
    public static Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + ".fileprovider";
        return Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
    }

    /**
     * 创建临时文件用来保存拍照得到的图片
     *
     * @return 创建好的File对象
     */
    public static File createTempImageFile(Context context, String tmpPathStr) {
        // tmpPathStr is joined to the root path as a string, so it needs a leading "/". For
        // example, a root of /storage/emulated/0 gives
        // /storage/emulated/0/hospitalsupervises/temp/.
        if (TextUtils.isEmpty(tmpPathStr)) {
            tmpPathStr = "/hospitalsupervises/temp/";
        }
        // The name is a millisecond timestamp, so two calls within the same millisecond return the
        // same file. Only a File object is returned; no image file is created on disk.
        String filename = System.currentTimeMillis() + ".jpg";
        File imageRoot;
        // Uses shared external storage when it is mounted, otherwise the app's internal cache
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageRoot = Environment.getExternalStorageDirectory();
        } else {
            imageRoot = context.getCacheDir();
        }
        File storageDir = new File(imageRoot.getAbsolutePath() + tmpPathStr);
        // 若目录不存在则创建
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, filename);
    }

    /**
     * 生成文件名,可以添加前缀
     */
    public static String buildFileName(Context context, String filePath, String fileFix) {
        String fileName = "";
        // A null or empty path returns "".
        if (filePath != null && !"".equals(filePath)) {
            // If the file name in filePath has no ".", endIndex is the end of the path and the
            // extension is empty.
            int startIndex = filePath.lastIndexOf("/");
            int endIndex = filePath.lastIndexOf(".");
            if (endIndex <= startIndex) {
                endIndex = filePath.length();
            }
            // Example: "/x/report.pdf" with prefix "scan" gives "scan_" + the TimeUtils time +
            // ".pdf"; with no prefix it gives "report.pdf". A path with no "/" has startIndex -1,
            // so the name is taken from index 0.
            if (StringUtils.isNotEmpty(fileFix)) {
                //如果前缀不为空，按照 前缀 +下划线+ 时间戳+原有后缀的形式返回
                fileName = fileFix + "_" + TimeUtils.getNowTime() +
                        filePath.substring(endIndex);
            } else {
                //如果没有前缀，返回原文件名
                fileName = filePath.substring(startIndex+1, endIndex) +
                        filePath.substring(endIndex);
            }
        }
        return fileName;
    }


    /**
     * 返回分享文件在外部存储中的路径
     */
    public static String getShareFilePath(LFile lFile) {
        // A null file yields "" rather than a path.
        if (lFile == null) {
            return "";
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Example: id 12 with extension pdf gives <external
        // root>/hospitalsupervises/sharefile/12.pdf.
        path = path + "/hospitalsupervises/sharefile/" + lFile.getId() + "." + lFile.getFile_ext();
        return path;
    }


    public static void saveBitmap(Bitmap bitmap, File file) {
        try {
            // Writes JPEG at quality 90. An IOException is printed and swallowed, and the method
            // returns normally either way.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 递归删除文件
    public static boolean deleteRecursively(File file) {
        // Children are deleted first, because delete() fails on a directory that is not empty. The
        // first failure returns false at once, and the remaining entries stay in place.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }
        // A null argument gives false. Otherwise the result is whether this file, or this
        // now-empty directory, was deleted.
        return file != null && file.delete();

    }

    /**
     * 通过系统打开一个文件，以匹配对应此文件类型的应用打开
     */
    public static boolean openFile(File file, Activity context) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            // NEW_TASK lets the viewer start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                // The read grant lets the receiving app open the FileProvider content Uri that
                // getFileUri returns on API 24 and above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMimeType(file);
            intent.setDataAndType(getFileUri(context, file), type);
            try {
                // The chooser's result comes back to this activity under request code 218. Any
                // exception, such as having no app for the type, shows a toast and returns false.
                context.startActivityForResult(Intent.createChooser(intent, "请选择打开此文件的应用"), 218);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(context, "没有找到打开此类文件的应用");
                return false;
            }
        }
        return false;
    }

    /**
     * @Descripiton: 获取文件的 mimetype
     */
    public static String getMimeType(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        // Example: "Scan.PDF" gives "pdf", which maps to "application/pdf". A name with no dot
        // uses the whole lowercased name as the extension. MimeTypeMap returns null for extensions
        // it does not know.
        String substring = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
    }


    /**
     * 判断是否为文档文件，判断依据为文件后缀是否为doc、docx、ppt、pptx、pps、ppsx、xls、xlsx、txt、pdf
     */
    public static boolean isDocumentFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        fileName = fileName.trim().toLowerCase();
        List<String> defaultFileExtensionSet = Arrays.asList("doc", "docx", "ppt",
                "pptx", "pps", "ppsx", "xls", "xlsx", "txt", "pdf");
        // The whole trimmed, lowercased string is matched against the list, so an input such as
        // "PDF " returns true.
        return defaultFileExtensionSet.contains(fileName);
    }

    /**
     * 通过文件路径打开文件，以匹配此文件类型的应用打开
     */
    public static boolean openFileByPath(String filePath, Activity context) {
        // An empty or null path returns false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return openFile(new File(filePath), context);
    }


    /**
     * 获取临时文件目录
     */
    public static File getTempDirectory(Context context, String tmpPathStr) {
        if (TextUtils.isEmpty(tmpPathStr)) {
            tmpPathStr = "/hospitalsupervises/temp/";
        }
        File imageRoot;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageRoot = Environment.getExternalStorageDirectory();
        } else {
            imageRoot = context.getCacheDir();
        }
        File tempFile = new File(imageRoot.getAbsolutePath() + tmpPathStr);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return tempFile;
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDirectoryPath(Context context, String cachePath) {
        cachePath = TextUtils.isEmpty(cachePath) ? "" : cachePath;
        File imageRoot;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage is mounted, the app-specific external files directory is used
            // rather than the shared storage root.
            imageRoot = context.getExternalFilesDir(null);
        } else {
            imageRoot = context.getCacheDir();
        }
        File tempFile = new File(imageRoot.getAbsolutePath());
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return tempFile.getAbsolutePath();
    }

    /**
     * 添加版本号后缀
     */
    public static String appendContextSuffix(Context context, String path) {
        String fileName = "";
        if (path != null && !"".equals(path)) {
            int startIndex = path.lastIndexOf("/");
            int endIndex = path.lastIndexOf(".");
            // If there is no "/" or no "." after it, "" is returned. For "/x/app.apk" with version
            // name 1.2 the result is "app_1.2.apk".
            if (startIndex != -1 && endIndex > startIndex) {
                fileName = path.substring(startIndex + 1, endIndex) +
                        "_" + DensityUtils.getVersionName(context) +
                        path.substring(endIndex);
            }
        }
        return fileName;
    }
}

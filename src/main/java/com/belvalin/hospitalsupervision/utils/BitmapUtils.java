/*
 * Trims a uniform background from the edges of a bitmap. cropBorder scans rows from the top and
 * the bottom and columns from the left and the right, reading one line of pixels at a time with
 * getPixels, and keeps the first index in each direction that holds a pixel unlike
 * backgroundColor. It then widens those bounds by otherBo pixels on every side, clamps them to the
 * image, and cuts the result out of the original with Bitmap.createBitmap.
 */
package com.belvalin.hospitalsupervision.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * 去除Bitmap的空白部分
     *
     * @param bit             原图
     * @param backgroundColor 空白背景色
     * @param otherBo,默认0 上下左右保留的做空白
     * @return 返回处理后的图片
     */
    public static Bitmap cropBorder(Bitmap bit,
                                    int backgroundColor, int otherBo) {
        int i;
        int left = 0, top = 0, right = 0, bottom = 0;
        int width = bit.getWidth();
        int height = bit.getHeight();
        // One row buffer serves both vertical scans. Pixels are compared as whole ARGB ints, so a
        // pixel that differs only in alpha counts as content.
        int[] pixels = new int[width];
        boolean breakFlag = false;
        // 循环获取上下的空白位置
        for (i = 0; i < height; i++) {
            // Reads row i into pixels. The stride equals width, so the single row fills the buffer
            // exactly.
            bit.getPixels(pixels, 0, width, 0, i, width, 1);
            for (int pix : pixels) {
                if (pix != backgroundColor) {
                    top = i;
                    breakFlag = true;
                    break;
                }
            }
            // breakFlag carries the inner break outward, so the row loop stops at the first row
            // with content.
            if (breakFlag) {
                break;
            }
        }

        breakFlag = false;
        // Scanning upward, bottom becomes the lowest row that holds content.
        for (i = height - 1; i >= 0; i--) {
            bit.getPixels(pixels, 0, width, 0, i, width, 1);
            for (int pix : pixels) {
                if (pix != backgroundColor) {
                    bottom = i;
                    breakFlag = true;
                    break;
                }
            }
            if (breakFlag) {
                break;
            }
        }
        // Column buffer. In the getPixels calls below, stride 1 puts successive rows of column i
        // into successive slots.
        int[] pixelsX = new int[height];
        breakFlag = false;
        // 循环获取左右边的空白位置
        for (i = 0; i < width; i++) {
            bit.getPixels(pixelsX, 0, 1, i, 0, 1, height);
            for (int pix : pixelsX) {
                if (pix != backgroundColor) {
                    left = i;
                    breakFlag = true;
                    break;
                }
            }
            if (breakFlag) {
                break;
            }
        }
        breakFlag = false;
        for (i = width - 1; i > 0; i--) {
            bit.getPixels(pixelsX, 0, 1, i, 0, 1, height);
            for (int pix : pixelsX) {
                if (pix != backgroundColor) {
                    right = i;
                    breakFlag = true;
                    break;
                }
            }
            if (breakFlag) {
                break;
            }
        }
        // A negative margin is treated as zero, so the bounds can only grow.
        if (otherBo < 0) {
            otherBo = 0;
        }
        //从四个边界点处理，其他部分做保留区域（留白或者其他色）
        left = (left - otherBo) <= 0 ? 0 : left - otherBo;
        top = (top - otherBo) <= 0 ? 0 : top - otherBo;
        right = (right + otherBo) > width - 1 ? width - 1 : right + otherBo;
        bottom = (bottom + otherBo) > height - 1 ? height - 1 : bottom + otherBo;
        // Example: with left 10 and right 60, the cut starts at column 10 and is 50 pixels wide.
        // Height is derived the same way from top and bottom.
        return Bitmap.createBitmap(bit, left, top, right - left, bottom - top);
    }
}

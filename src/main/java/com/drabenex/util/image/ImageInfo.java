/*
 * Result holder filled by ImageHelperGlide's decode methods: a result code, where 0 means success,
 * plus the decoded bitmap and its width and height as they stand after any EXIF rotation.
 */
package com.drabenex.util.image;

import android.graphics.Bitmap;

/**
 * 用于上传头像的时候 存储的bitmap
 */
public class ImageInfo {
    public static final int RESULT_TYPE_PARAMS_ERROR = 2;// 参数错误返回值
    public static final int RESULT_TYPE_FILE_NOT_FOUND = 3; // 文件不存在返回值
    public static final int RESLUT_TYPE_SUCCESS = 0;// 成功返回值
    public static final int RESULT_TYPE_IMAGE_TOO_SMALL = 1; // 图片尺寸过小返回值。

    public Bitmap bitmap; // 对应图片文件的bitmap
    public int width; // 对应图片文件的宽度
    public int height; // 对应图片文件的高度
    public int size;

    public int result; // 压缩结果， 1、 图片尺寸小于最小值不能压缩
    public long fileId;
    public int position;
}

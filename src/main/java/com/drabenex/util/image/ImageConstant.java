/*
 * Pixel sizes and a compression quality shared by the image helpers. The case-image maximum and
 * minimum sizes are what compressUploadCaseImage passes to compressImage, and IMAGE_QUALITY, on
 * the 0 to 100 scale of Bitmap.compress, sets the JPEG quality used by saveBitmapToJPG.
 */
package com.drabenex.util.image;

public class ImageConstant {

	/**
	 * 头像最大尺寸
	 */
	public static final int HEAD_ICON_MAX_SIZE = 300;

	/**
	 * 头像最小尺寸
	 */
	public static final int HEAD_ICON_MIN_SIZE = 150;

	/**
	 * 讲师图片宽度
	 */
	public static final int COURSE_TEACHER_WIDTH = 210;

	/**
	 * 讲师图片高度
	 */
	public static final int COURSE_TEACHER_HEIGHT = 285;

	/**
	 * 案例图片最大宽度
	 */
	public static final int CASE_MAX_WIDTH = 800;

	/**
	 * 案例图片最大高度
	 */
	public static final int CASE_MAX_HEIGHT = 600;

	/**
	 * 案例图片最小宽度
	 */
	public static final int CASE_MIN_WIDTH = 400;

	/**
	 * 案例图片最小高度
	 */
	public static final int CASE_MIN_HEIGHT = 300;

	/**
	 * 图片压缩保存质量
	 */

	public static final int IMAGE_QUALITY = 95;
	/**
	 * 视频预览图宽度
	 */
	public static final int VIDEO_PREVIEW_WIDTH = 360;

	/**
	 * 视频预览图高度
	 */
	public static final int VIDEO_PREVIEW_HEIGHT = 200;

	
	
}

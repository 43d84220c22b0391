/*
 * Loads, downloads, measures and shrinks images. The setImageUrl overloads fill in defaults,
 * namely -1 sizes and resources with resizing on, and lead into one method that may rewrite the
 * URL with a resize query before handing it to Glide. downloadImage fetches bytes over HTTP and
 * writes them to a file, reporting any failure as false. compressImage and getImageInfo decode a
 * local file by first reading only its bounds, then a possibly subsampled bitmap, and finally
 * rotating it by its EXIF orientation; compressImageAndSave writes the result as a JPEG into the
 * cache directory.
 */
package com.drabenex.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabenex.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Glide封装
 */
public class ImageHelperGlide {

    public static void setImageUrl(Context context, ImageView imageView, String url) {
        // Sizes of -1 mean the URL is never rewritten, because rewriting needs both sizes
        // positive.
        setImageUrl(context, imageView, url, -1, -1);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url, int width, int height) {
        setImageUrl(context, imageView, url, width, height, -1, -1);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url, int width, int height, boolean isConvert) {
        // Resource ids of -1 mean no placeholder and no error image.
        setImageUrl(context, imageView, url, width, height, -1, -1, isConvert);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url, int width, int height, int defaultResId, int errorResId) {
        // Resizing the URL is on by default.
        setImageUrl(context, imageView, url, width, height, defaultResId, errorResId, true);
    }

    /**
     * 填充更多默认图
     */
    public static void setImageUrl(Context context, ImageView imageView, String url, int width, int height, int defaultResId, int errorResId, boolean isConvert) {

        // A null or empty url never reaches Glide; the view changes only when a positive default
        // resource is given, otherwise it keeps what it already showed.
        if (TextUtils.isEmpty(url)) {
            if (defaultResId > 0) {
                imageView.setImageResource(defaultResId);
            }
        } else {
            if (isConvert && width > 0 && height > 0) {
                // Only when conversion is on and both sizes are positive is the URL rewritten to
                // request a resized image.
                url = convertImageUrl(url, width, height);
            }

            // SOURCE keeps the original downloaded data in the disk cache, and dontAnimate shows
            // the image without a transition.
            DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate();

            // Ids of zero or below count as absent, so the -1 defaults add nothing.
            if (defaultResId > 0) {
                builder.placeholder(defaultResId);
            }
            if (errorResId > 0) {
                builder.error(errorResId);
            }

            builder.into(imageView);
        }
    }

    /**
     * 下载图片
     */
    public static boolean downloadImage(String url, String filePath) {
        boolean ret = false;

        // A null or empty url or path returns false without opening a connection.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        byte[] imgByte = getImageFromNetByUrl(url);
        // A failed fetch gives null and an empty body gives zero bytes; in neither case is a file
        // created.
        if (null != imgByte && imgByte.length > 0) {
            ret = writeImageToDisk(imgByte, filePath);
        }

        return ret;
    }

    /**
     * 写入图片
     */
    private static boolean writeImageToDisk(byte[] img, String fileNmae) {
        boolean ret = false;
        // Any write failure is swallowed and reported only as false.
        try (FileOutputStream fops = new FileOutputStream(new File(fileNmae))) {
            fops.write(img);
            fops.flush();
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 根据图片url路径获取图片数据
     */
    public static byte[] getImageFromNetByUrl(String strUrl) {
        // Stays null on any failure, such as a malformed URL, a connection error or an HTTP error
        // status, since getInputStream throws for those; callers test for null.
        byte[] btImg = null;
        try {
            URL url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            try (InputStream inStream = conn.getInputStream()) {
                btImg = readInputStream(inStream);
            }
        } catch (Exception e) {
        }
        return btImg;
    }

    /**
     * 从输入流中获取数据
     */
    private static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream, so a
        // 2500-byte body may arrive as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

    private static String convertImageUrl(String url, int width, int height) {
        if (url.contains("?")) {
            url = url.split("\\?")[0];
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        sb.append("imageView2/w/");
        sb.append(width);
        sb.append("/h/");
        sb.append(height);
        return sb.toString();
    }

    /**
     * 从url中拿到图片宽度
     */
    public static int getImageWidthReal(String imagesUrl) {
        int width = -1;

        // Expects "?w=" followed later by "&h="; "k?w=640&h=480&s=9" gives 640, and if either
        // marker is missing the substring or parseInt throws.
        int index1 = imagesUrl.indexOf("?w=");
        int index2 = imagesUrl.indexOf("&h=");

        width = Integer.parseInt(imagesUrl.substring(index1 + 3, index2));

        return width;
    }

    /**
     * 从url中拿到图片高度
     */
    public static int getImageHeightReal(String imagesUrl) {
        int height = -1;

        // Reads between "&h=" and "&s="; the same example gives 480, and a URL without "&s="
        // throws.
        int index1 = imagesUrl.indexOf("&h=");
        int index2 = imagesUrl.indexOf("&s=");

        height = Integer.parseInt(imagesUrl.substring(index1 + 3, index2));
        return height;
    }

    /**
     * 从URL中提取出图片信息：
     * key_w_h_s
     */
    public static String getImageInfoFromUrl(String imagesUrl) {
        String ret = "";
        String key = "";
        String width = "";
        String height = "";
        String size = "";

        int index1 = imagesUrl.lastIndexOf("/");
        int index2 = imagesUrl.indexOf("?");

        key = imagesUrl.substring(index1 + 1, index2);

        int index3 = imagesUrl.indexOf("?w=");
        int index4 = imagesUrl.indexOf("&h=");
        int index5 = imagesUrl.indexOf("&s=");

        width = imagesUrl.substring(index3 + 3, index4);
        height = imagesUrl.substring(index4 + 3, index5);
        size = imagesUrl.substring(index5 + 3);

        ret = key + "_" + width + "_" + height + "_" + size;

        return ret;
    }

    public static ImageInfo compressImage(String filePath, int maxW, int maxH, int allowMinW, int allowMinH) {

        ImageInfo imageInfo = new ImageInfo();

        // A missing path or any non-positive bound is rejected before the file is touched.
        if (TextUtils.isEmpty(filePath) || maxW <= 0 || maxH <= 0 || allowMinW <= 0 || allowMinH <= 0) {
            imageInfo.result = ImageInfo.RESULT_TYPE_PARAMS_ERROR;
            return imageInfo;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                imageInfo.result = ImageInfo.RESULT_TYPE_FILE_NOT_FOUND;
                return imageInfo;
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels; if
                // decoding fails both are set to -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                int outWidth = options.outWidth;
                int outHeight = options.outHeight;

                // Only when both sides are below their minimums is the image decoded at full size;
                // with case limits 400x300, a 350x250 image stays whole while 350x500 goes on to
                // subsampling.
                if (outWidth < allowMinW && outHeight < allowMinH) {
                    //图片尺寸太小
                    imageInfo.result = ImageInfo.RESLUT_TYPE_SUCCESS;
                    options.inJustDecodeBounds = false;
                    imageInfo.bitmap = BitmapFactory.decodeFile(filePath, options);
                    imageInfo.width = outWidth;
                    imageInfo.height = outHeight;
                } else {
                    //可以压缩图片
                    options.inJustDecodeBounds = false;
                    // With case limits 800x600, a 4000x3000 photo gives ratios 5 and 5, so 5; the
                    // decoder rounds down to a power of two, giving 4, which is why the real size
                    // is read back from options after decoding.
                    options.inSampleSize = getSampleSize(outWidth, outHeight, maxW, maxH);
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    imageInfo.result = ImageInfo.RESLUT_TYPE_SUCCESS;
                    imageInfo.bitmap = BitmapFactory.decodeFile(filePath, options);
                    outWidth = options.outWidth;
                    outHeight = options.outHeight;
                    imageInfo.width = outWidth;
                    imageInfo.height = outHeight;
                }

                // The sizes kept in outWidth and outHeight are from before rotating, so for 90 or
                // 270 degrees they are swapped to describe the rotated bitmap.
                int degree = getImageDegree(filePath);
                if (degree != 0) {
                    imageInfo.bitmap = BitmapUtils.rotateBitmap(imageInfo.bitmap, degree);
                    if (degree == 90 || degree == 270) {
                        imageInfo.width = outHeight;
                        imageInfo.height = outWidth;
                    }
                }
            }
        }
        return imageInfo;
    }

    /**
     * Sides 1000 and 600 give 512, since doubling from 1 stops before 1024 exceeds 1000; sides
     * below 2 give 1.
     */
    private static int getSampleSize(float actualWidth, float actualHeight) {
        float sampleSize = 1;
        float scale = Math.max(actualWidth, actualHeight);
        // largest power of two not above the longer side
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        return (int) sampleSize;
    }

    /**
     * Returns 1 when a requested side is zero or the image already fits both limits, otherwise the
     * smaller rounded ratio: 3000x1000 into 800x600 gives ratios 4 and 2, so 2. A ratio can round
     * to 0, as 300x700 into 800x600 does, which the decoder treats as 1.
     */
    private static int getSampleSize(int actWidth, int actHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (reqWidth != 0 && reqHeight != 0) {

            if (actHeight > reqHeight || actWidth > reqWidth) {

                int widthRatio = Math.round((float) actWidth / (float) reqWidth);
                int heightRatio = Math.round((float) actHeight / (float) reqHeight);

                // Choose the smallest ratio as inSampleSize value, this will
                // guarantee
                // a final image with both dimensions larger than or equal to
                // the
                // requested height and width.
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        }

        return inSampleSize;
    }

    /**
     * 读取图片文件的宽高
     */
    public static ImageInfo getImageInfo(String filePath) {

        ImageInfo imageInfo = new ImageInfo();

        if (TextUtils.isEmpty(filePath)) {
            imageInfo.result = ImageInfo.RESULT_TYPE_PARAMS_ERROR;
            return imageInfo;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                imageInfo.result = ImageInfo.RESULT_TYPE_FILE_NOT_FOUND;
                return imageInfo;
            } else {

                // Same flow as compressImage but with no subsampling: the full-size bitmap is
                // decoded and rotated, and success is set once at the end.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                imageInfo.width = outWidth;
                imageInfo.height = outHeight;
                options.inJustDecodeBounds = false;
                imageInfo.bitmap = BitmapFactory.decodeFile(filePath, options);

                int degree = getImageDegree(filePath);
                if (degree != 0) {
                    imageInfo.bitmap = BitmapUtils.rotateBitmap(imageInfo.bitmap, degree);

                    if (degree == 90 || degree == 270) {
                        imageInfo.width = outHeight;
                        imageInfo.height = outWidth;
                    }
                }

                imageInfo.result = ImageInfo.RESLUT_TYPE_SUCCESS;
                return imageInfo;
            }
        }
    }

    /**
     * 读取图片文件的宽高
     */
    public static ImageInfo getImageInfoNoBitmap(String filePath) {

        ImageInfo imageInfo = new ImageInfo();

        if (TextUtils.isEmpty(filePath)) {
            imageInfo.result = ImageInfo.RESULT_TYPE_PARAMS_ERROR;
            return imageInfo;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                imageInfo.result = ImageInfo.RESULT_TYPE_FILE_NOT_FOUND;
                return imageInfo;
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads bounds only, so bitmap stays null and no EXIF swap is applied; result
                // keeps the int default 0, the same value as RESLUT_TYPE_SUCCESS.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                imageInfo.width = outWidth;
                imageInfo.height = outHeight;

                return imageInfo;
            }
        }
    }

    public static boolean isGifImage(String path) {
        // Only the first three bytes are compared with "GIF"; a missing or unreadable file prints
        // a stack trace and returns false, and a file shorter than three bytes also returns false.
        boolean isGif = true;
        try (FileInputStream is = new FileInputStream(path)) {
            byte[] bytes = new byte[10];
            is.read(bytes);
            if ((bytes[0] == 'G') && (bytes[1] == 'I') && (bytes[2] == 'F')) {
                return isGif;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 压缩案例图片
     */
    public static ImageInfo compressUploadCaseImage(String path) {
        // Targets 800x600 and leaves images under 400x300 in both sides at full size.
        return compressImage(path, ImageConstant.CASE_MAX_WIDTH, ImageConstant.CASE_MAX_HEIGHT, ImageConstant.CASE_MIN_WIDTH, ImageConstant.CASE_MIN_HEIGHT);
    }


    /**
     * 获取图片的角度
     */
    public static int getImageDegree(String filePath) {
        // An EXIF read failure or any orientation other than the three plain rotations, including
        // flipped or transposed values, yields 0.
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        }
        return degree;
    }

    /**
     * 将一个bitmap 保存为jpeg文件
     */
    public static String saveBitmapToJPG(Bitmap bitmap) {
        String filePath = null;
        FileOutputStream fileOut = null;
        // The cache directory and its parent are created when absent; the file name is the current
        // millisecond count plus ".jpg" appended straight onto CACHE_DIR, so CACHE_DIR needs a
        // trailing separator for the file to land inside it.
        File path = new File(Constants.CACHE_DIR);
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        filePath = Constants.CACHE_DIR + System.currentTimeMillis() + ".jpg";
        try {
            fileOut = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, ImageConstant.IMAGE_QUALITY, fileOut);
            fileOut.flush();
            fileOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A write failure is reported to callers as a null path.
            filePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        }

        return filePath;
    }

    /**
     * 压缩图片并且保存起来
     */
    public static String compressImageAndSave(String filePath, int maxW, int maxH, int allowMinW, int allowMinH) {
        ImageInfo imageInfo = compressImage(filePath, maxW, maxH, allowMinW, allowMinH);
        String newFile = null;
        // A parameter error or missing file leaves bitmap null, in which case nothing is written
        // and null is returned.
        if (imageInfo.bitmap != null) {
            newFile = saveBitmapToJPG(imageInfo.bitmap);
        }
        return newFile;
    }

}

/*
 * Single shared instance that opens MultiImageSelectorActivity for picking images from either a
 * fragment or an activity, with the camera option on, a caller-given maximum count and mode 1, and
 * afterwards unpacks the chosen paths from the returned Intent. Launches without a custom
 * requestCode use 4097, which the caller's result handling has to match.
 */
package com.drabenex.util.image;

import android.app.Activity;
import android.content.Intent;

import com.drabenex.base.BaseActivity;
import com.drabenex.base.BaseFragment;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 选取图片的辅助类
 */
public class ImageSelectorHelper {

    //启动选图的requestCode
    private static final int REQUEST_IMAGE = 4097;
    private static ImageSelectorHelper ourInstance = new ImageSelectorHelper();

    public static ImageSelectorHelper getInstance() {
        return ourInstance;
    }

    private ImageSelectorHelper() {
    }

    //基于fragment 启动选图
    public void startSelectImages(BaseFragment fragment, int maxCount) {
        Intent intent = new Intent(fragment.getActivity(), MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", maxCount);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // Starting from the fragment routes the result to the fragment's own onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 标准的启动
     */
    public void startSelectImages(BaseActivity activity, int maxCount) {
        activity.startActivityForResult(startSelectImage(activity, maxCount), REQUEST_IMAGE);
    }

    /**
     * 自定义requestCode
     */
    public void startSelectImages(BaseActivity activity, int maxCount, int requestCode) {
        activity.startActivityForResult(startSelectImage(activity, maxCount), requestCode);
    }

    /**
     * 自定义requestCode fragmet
     */
    public void startSelectImages(BaseFragment fragment, int maxCount, int requestCode) {
        // The host activity has to be a BaseActivity or the cast throws ClassCastException; the
        // result still goes to the fragment.
        fragment.startActivityForResult(startSelectImage((BaseActivity) fragment.getActivity(), maxCount), requestCode);
    }

    private Intent startSelectImage(BaseActivity activity, int maxCount) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", maxCount);
        // select mode
        intent.putExtra("select_count_mode", 1);
        return intent;
    }

    /**
     * 对图片选择结果进行封装。方便使用者直接拿到 List<string> 图片结果
     *
     * @param requestCode 传进来的onActivityResult requestCode
     * @param resultCode  传进来的onActivityResult resultCode
     * @param data        传进来的onActivityResult data
     */

    public List<String> onActivityResult(int requestCode,
                                         int resultCode, Intent data) {
        List<String> selectImages = null;
        // requestCode is not consulted here, so callers filter by it first; null comes back for
        // any result other than RESULT_OK, and a null data Intent with RESULT_OK throws
        // NullPointerException.
        if (resultCode == Activity.RESULT_OK) {
            selectImages = data.getStringArrayListExtra("select_result");
        }

        return selectImages;
    }
}

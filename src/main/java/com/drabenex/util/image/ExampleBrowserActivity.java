/*
 * Shows a full-screen image pager. A caller passes a URL list and a start index through the
 * Intent, and onCreate reads them before inflating the layout. The anonymous adapter builds one
 * zoomable PhotoView per page, loading each through ImageHelperGlide or showing the logo for a
 * null entry. Tapping a photo or pressing back finishes the activity.
 */
package com.drabenex.util.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.util.image.Indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 *
 */

public class ExampleBrowserActivity extends BaseActivity {

    /**
     * Intent extra keys; goExampleBrowserActivity writes the URL list under IMAGE_BROWSER and the
     * start index under POSITION.
     */
    public static final String IMAGE_BROWSER = "image_browser";
    public static final String POSITION = "position";
    public static final String LEFT = "left";
    public static final String TOP = "top";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    private int initialPosition;
    private List<String> imageUrls = new ArrayList<>();


    public static void goExampleBrowserActivity(Activity activity, ArrayList<String> urls, int current, View v) {
        Intent intent = new Intent(activity, ExampleBrowserActivity.class);
        intent.putStringArrayListExtra(IMAGE_BROWSER, urls);
        intent.putExtra(POSITION, current);
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra yields null here, which getCount turns into zero pages.
            imageUrls = getIntent().getStringArrayListExtra(IMAGE_BROWSER);
            initialPosition = getIntent().getIntExtra(POSITION, 0);
        }
        setContentView(R.layout.activity_image_browser);
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    private void initData() {
        // Order matters: the indicator is bound to a pager that already has its adapter and page
        // count, and only then is the start page selected.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(initialPosition);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the browser; other keys, such as volume, get their usual handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // A null list and an empty list both give zero pages.
            return imageUrls != null && imageUrls.size() > 0 ? imageUrls.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // A null entry shows the app logo instead of starting a network load.
            if (imageUrls.get(position) == null) {
                photoView.setImageResource(R.drawable.logo);
            } else {
                ImageHelperGlide.setImageUrl(ExampleBrowserActivity.this, photoView, imageUrls.get(position));
            }

            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The PhotoView itself is the page key, which isViewFromObject compares by identity
            // and destroyItem removes from the container.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}

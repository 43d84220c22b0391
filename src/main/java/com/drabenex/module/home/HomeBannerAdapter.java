/*
 * Supplies the home screen's looping banner pager with one full-size image page per banner entry,
 * and opens a web page when a banner with a link is tapped. The banner list is held by reference,
 * so the fragment that owns the same list can refill it and call notifyDataSetChanged to have the
 * pager pick up the new pages.
 */
package com.drabenex.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.bean.HomeBannersBean;
import com.drabenex.module.web.WebActivity;
import com.drabenex.util.Url;
import com.drabenex.view.viewpager.XViewPager;
import com.drabenex.view.viewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;

import wyx.volley.ImgLoad;

class HomeBannerAdapter extends LoopPagerAdapter {
    /**
     * This is the same list object the fragment passes in, and it is never copied here, so
     * getItemCount and getView always see the owner's latest contents.
     */
    ArrayList<HomeBannersBean.HomeBannerBean> banners;

    HomeBannerAdapter(XViewPager viewPager, ArrayList<HomeBannersBean.HomeBannerBean> banners) {
        super(viewPager);
        this.banners = banners;
    }

    @Override
    public View getView(final ViewGroup container, int position) {
        final HomeBannersBean.HomeBannerBean homeBannerBean = banners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The relative image path is resolved through Url.getImg and then prefixed with the site
        // host. The same error drawable serves as both the placeholder and the failure image.
        ImgLoad.loadImg(imageView, "https://www.app.example" + Url.getImg(homeBannerBean.imgUrl), R.drawable.error_5_2, R.drawable.error_5_2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners with a null or empty href are display-only, so tapping them does
                // nothing.
                if (!TextUtils.isEmpty(homeBannerBean.href)) {
                    Intent intent = new Intent(container.getContext(), WebActivity.class);
                    intent.putExtra("h5_url", homeBannerBean.href);
                    container.getContext().startActivity(intent);
                }
            }
        });
        return imageView;
    }

    @Override
    protected int getItemCount() {
        return banners.size();
    }
}

/*
 * Response type carrying a list of banners, each with an id, description, link target and image
 * URL.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.util.ArrayList;

public class HomeBannersBean extends BaseBean<ArrayList<HomeBannersBean.HomeBannerBean>> {
    public static class HomeBannerBean {
        public int id;
        public String description;
        public String href;
        public String imgUrl;
    }
}

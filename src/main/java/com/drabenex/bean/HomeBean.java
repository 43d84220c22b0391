/*
 * Home screen response holding categories, banners and recommendation groups with their child
 * entries. Besides the nested lists, every group and child adds itself to a static flat list when
 * it is constructed, tagged RECOMMEND_GROUP or RECOMMEND_CHILD. getItemList returns that list, in
 * construction order. Each new HomeBean starts the list afresh.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean extends BaseBean<HomeBean> {
    public static class Item {
        /**
         * Set to RECOMMEND_GROUP or RECOMMEND_CHILD by the two subclass constructors; a plain Item
         * keeps the default 0.
         */
        public int itemType;
    }

    public static final int RECOMMEND_GROUP = 0;

    public static final int RECOMMEND_CHILD = 1;

    public List<CategoryBean> categorys;

    public List<BannerBean> banners;

    public List<RecommendGroupBean> recommends;

    /**
     * Static, so a single list is shared by all HomeBean instances and filled from the nested
     * constructors rather than from this one.
     */
    private static List<Item> itemList;

    public HomeBean() {
        // Replaces the shared list, so items registered under an earlier HomeBean no longer appear
        // in getItemList.
        itemList = new ArrayList<>();
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public static class CategoryBean  {
        public String imgUrl;
        public String title;
    }

    public static class BannerBean {
        public String imgUrl;
    }

    public static class RecommendGroupBean extends Item {
        public String groupName;

        public List<RecommendChildBean> list;

        public RecommendGroupBean() {
            itemType = RECOMMEND_GROUP;
            // Appends this group to the static list; itemList is null until some HomeBean has been
            // constructed.
            itemList.add(this);
        }

        public static class RecommendChildBean extends Item {
            public int type;
            public String title;
            public String imgUrl;

            public RecommendChildBean() {
                itemType = RECOMMEND_CHILD;
                // Children enter the flat list at the moment they are constructed, so its order
                // follows construction order, not the nesting inside a group's list.
                itemList.add(this);
            }
        }
    }
}

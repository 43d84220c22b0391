/*
 * Response type carrying a list of ItemBean entries: name, type, hidden flag and two button
 * labels.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.util.ArrayList;

public class ConfigBean extends BaseBean<ArrayList<ConfigBean.ItemBean>> {
    public class ItemBean {
        public String name;
        public int type;
        public boolean ishidden;
        public String btn1Name;
        public String btn2Name;
    }
}

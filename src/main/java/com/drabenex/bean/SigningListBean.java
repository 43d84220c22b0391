/*
 * Response type carrying a list of code entries with name, type, sort order, image, id and string
 * timestamps.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.util.ArrayList;

public class SigningListBean extends BaseBean<ArrayList<SigningListBean.SigningItemBean>> {
    public static class SigningItemBean {
        public String codeName;
        public int codeType;
        public String crtTime;
        public String updTime;
        public int id;
        public int codeSort;
        public String codeImg;
        public int codeId;
    }
}

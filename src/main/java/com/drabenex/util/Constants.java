/*
 * Shared keys, permission request codes, storage paths and request-type strings used across the
 * app.
 */
package com.drabenex.util;

import android.os.Environment;

public class Constants {

    public static final String USER_INFO = "user_info";

    /**
     * Each permission gets its own request code, so a permission result can be matched to the
     * permission that was asked for.
     */
    public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    public static final int PERMISSION_REQUEST_RECORD_AUDIO = 3;

    /**
     * Built once, when the class is initialized, from the external storage root; CACHE_DIR is this
     * path plus "/images/".
     */
    public static final String APP_BASE_DIR = Environment.getExternalStorageDirectory() + "/drabenex";
    public static final String CACHE_DIR = APP_BASE_DIR + "/images/";

    public static final String AGREEMENT_URL = "https://www.agreement-site.example/service.html";

    /**
     * Mode strings for list loading (first load, pull refresh, next page), with the keys for the
     * page and limit parameters.
     */
    public static final String INIT = "init";
    public static final String REFRESH = "refresh";
    public static final String LOAD_MORE = "loadMore";
    public static final String PAGE = "page";
    public static final String LIMIT = "limit";
    public static final String DATA = "data";
    public static final int SUCCESS = 127232;
    public static final String HOME_INDX = "home_indx";

    //基金，视频
    public static final String REQ_DATA_1 = "fund";
    public static final String REQ_DATA_2 = "video";

    //类型
    public static final String TYPE = "type";

    public static final String UPDATE = "update";
    public static final String COMMIT = "commit";
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String CATLIKE = "catlike";

}

/*
 * Holds process-wide state: a static instance set in onCreate, the current top BaseActivity, a
 * count of live activities and the logged-in session. onCreate must run before anything reads
 * instance or PrefsUtils, because it registers the lifecycle callbacks, opens the private
 * preferences store named KEY_SHAREDPREFERENCES and sets up the image loader. BaseActivity reports
 * itself through setTopActivity, and its onDestroy reads the count to decide when to drop that
 * reference. The token and user are cached in memory and read lazily from preferences. This class
 * only removes them from storage, never writes them.
 */
package com.drabenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabenex.base.BaseActivity;
import com.drabenex.bean.User;
import com.drabenex.util.PrefsUtils;
import com.drabenex.util.StringUtils;

import java.lang.ref.SoftReference;

import wyx.volley.ImgLoad;

public class SHApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String KEY_SHAREDPREFERENCES = "drabenex_sp";
    public static SHApplication instance;

    /**
     * A soft reference, so the application object alone does not keep a finished activity alive;
     * get may return null once the system reclaims it.
     */
    private SoftReference<BaseActivity> mTopActivity;
    private int createdActivityNum = 0;

    private String accessToken = "";
    private User mLoginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        PrefsUtils.init(this, KEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        ImgLoad.getInstance(this, getPackageName());
    }

    /**
     * Skips rewrapping when the same activity is already held, as when onResume follows onCreate.
     * Passing null stores a reference whose get returns null.
     */
    public void setTopActivity(BaseActivity activity) {
        if (mTopActivity != null) {
            BaseActivity oldActivity = mTopActivity.get();
            if (oldActivity == activity) {
                return;
            }
        }
        mTopActivity = new SoftReference<>(activity);
    }

    public BaseActivity getTopActivity() {
        return mTopActivity != null ? mTopActivity.get() : null;
    }

    public int getCreatedActivityNum() {
        return createdActivityNum;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The count only moves through these callbacks, registered in onCreate.
        createdActivityNum = createdActivityNum + 1;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the count at zero or above.
        if (createdActivityNum > 0) {
            createdActivityNum = createdActivityNum - 1;
        }
    }

    /**
     * Reads the stored "token" only while the cached value is empty, so after setAccessToken("")
     * the next call reads storage again.
     */
    public String getAccessToken() {
        if (StringUtils.isEmpty(accessToken))
            accessToken = PrefsUtils.getInstance().getString("token");
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Clears memory first and then removes the stored token and user, so the next getAccessToken
     * and getLoginUser read nothing back.
     */
    public void clearUserData() {
        setAccessToken("");
        setLoginUser(null);
        PrefsUtils.getInstance().remove("token");
        PrefsUtils.getInstance().remove("user_info");
        PrefsUtils.getInstance().commit();
    }

    public void setLoginUser(User loginUser) {
        mLoginUser = loginUser;
    }

    /**
     * Parses the stored "user_info" JSON with Gson on first use. A parse failure is only printed
     * and null is returned, and the next call tries again.
     */
    public User getLoginUser() {
        if (mLoginUser == null) {
            String user_json = PrefsUtils.getInstance().getString("user_info");
            if (!TextUtils.isEmpty(user_json)) {
                try {
                    mLoginUser = new Gson().fromJson(user_json, User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLoginUser;
    }

}

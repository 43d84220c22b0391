/*
 * Bridge object for a WebView. Page scripts call stopLocalMedia, which forwards to a registered
 * JSInterface listener if one is set. It also holds a list of image URLs that can be searched for
 * a URL's position.
 */
package com.drabenex.module.web;

import android.content.Context;

import java.util.ArrayList;

public class JavascriptInterface {
    private Context context;
    private JSInterface mJSInterface;
    ArrayList<String> imgs = new ArrayList<>();

    /**
     * Linear search using equals; when no entry matches it returns imgs.size(), for example 3 for
     * a three-item list.
     */
    public int getIndexOfUrl(String url) {
        int index;
        for (index = 0; index < imgs.size(); index++) {
            String img = imgs.get(index);
            if (url.equals(img)) {
                break;
            }
        }
        return index;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    /**
     * JS调用：通知原生停止本地媒体
     */
    @android.webkit.JavascriptInterface
    public void stopLocalMedia() {
        if (mJSInterface != null) {
            mJSInterface.jsInvokeLocal(null);
        }
    }

    public interface JSInterface {
        public void jsInvokeLocal(String userId);
    }

    public void setJSInterface(JSInterface JSInterface) {
        mJSInterface = JSInterface;
    }
}

/*
 * Base for data requests. request prefixes the API root, appends GET parameters to the URL, queues
 * a Performer with this object as listener and tells the presenter the request started. Each
 * request's flag is kept in a pending list, and onSuccess reports to the presenter only when that
 * list empties, so requests issued together end with one success report. A failure clears the list
 * and reports the error at once. Subclasses that override onSuccess or onFail must call super so
 * this bookkeeping still runs.
 */
package com.drabenex.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drabenex.BuildConfig;
import com.drabenex.util.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import wyx.volley.AttachInfo;
import wyx.volley.OnRequestListener;
import wyx.volley.Queue;

/**
 * 数据信息接口
 * 适用方法：1.request：标识请求启动
 * 2.onSuccess：实现该方法，但是需要该方法调用super.onSuccess（）；标识请求完成
 * 3.onFail：实现该方法，但是需要该方法调用super.onFail（）；标识请求出错
 */
public class BaseModel<T> implements OnRequestListener<T> {
    private BasePresenter presenter;
    /**
     * Flags of requests still in flight; the presenter hears success when this list becomes empty.
     */
    private List<String> reqFlags = new LinkedList<>();
    /**
     * Fallback response class for an AttachInfo that carries none.
     */
    private Class cls;

    protected BaseModel(BasePresenter presenter) {
        this.presenter = presenter;
    }

    protected BaseModel(BasePresenter presenter,Class<T> cls) {
        this.presenter = presenter;
        this.cls =cls;
    }

    protected void request(@NonNull int method, @NonNull String url, @NonNull Map<String, Object> params, @NonNull AttachInfo attachInfo) {
        // The flag is recorded before queueing, so it is pending before any response can arrive.
        reqFlags.add(attachInfo.reqFlag);

        //AttachInfo中没有cls类时 使用本类的cls类
        if(attachInfo.cls == null)
            attachInfo.cls = this.cls;

        String _url = BuildConfig.API_PREFIX + url;
        if (method == Request.Method.GET) {
            _url = geturl(_url,params);
        }
        // reqStart runs after the request is queued; the presenter maps the flag to a view start
        // callback.
        Queue.getInstance().add(new Performer(method, _url, params, attachInfo, this));
        presenter.reqStart(attachInfo.reqFlag);
    }


    /**
     * Builds url?k=v&… with each value's toString UTF-8 encoded, then cuts the last character. For
     * example, {page=1, q="a b"} gives "…?page=1&q=a+b" in map order. An empty map returns the
     * plain url, because the cut removes the '?'.
     */
    public String geturl(String url, Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        try {
            url += "?";
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                url += entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8")
                        + "&";

            }
            url = url.substring(0, url.length() - 1);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 判断字符串是否包含中文
     *
     * @param str String
     * @return boolean
     */
    public boolean containsChinese(String str) {
        // 分成字符数组
        char[] ch = str.toCharArray();
        // Encodes each char separately in GBK. One-byte results are skipped, and the first
        // two-byte result in the tested ranges ends the loop with true.
        boolean isGB2312 = false;

        // 判断是否中文
        for (int i = 0; i < ch.length; i++) {
            String s = ch[i] + "";
            byte[] bb = s.getBytes(Charset.forName("GBK"));
            if (bb.length == 2) {
                int[] ints = new int[2];
                ints[0] = bb[0] & 0xff;// 判断是否汉字
                ints[1] = bb[1] & 0xff;// 判断是否汉字
                // Tests whether a two-byte GBK character falls in the lead range 0x81–0xFE with
                // trail byte 0x40–0xFE.
                if (ints[0] >= 0x81 && ints[0] <= 0xFE && ints[1] >= 0x40
                        && ints[1] <= 0xFE) {
                    isGB2312 = true;
                    break;
                }
            }
        }
        return isGB2312;
    }

    /**
     * 如果有必需的其它操作，请重写该方法，并且写好super.onSuccess(attachInfo, response)；的位置。
     *
     * @param attachInfo
     * @param response
     */
    @Override
    @CallSuper
    public void onSuccess(AttachInfo attachInfo, T response) {
        // Removes a single occurrence, so duplicate flags need one success each; a flag already
        // dropped by a failure in its batch reports nothing.
        if (reqFlags.remove(attachInfo.reqFlag) && reqFlags.isEmpty()) {
            presenter.reqEnd(attachInfo.reqFlag, true, null);
        }
    }

    /**
     * 如果有必需的其它操作，请重写该方法，并且写好super.onFail(attachInfo, error);的位置。
     *
     * @param attachInfo
     * @param error
     */
    @CallSuper
    @Override
    public void onFail(AttachInfo attachInfo, VolleyError error) {
        // Any failure drops all pending flags, so later successes from the same batch report
        // nothing.
        reqFlags.clear();
        // Timeout and no-connection errors are matched by their toString text and given fixed
        // messages; other errors pass their own message. A null error sends nothing to the
        // presenter.
        if (error != null && !TextUtils.isEmpty(error.toString())) {
            if (error.toString().contains("TimeoutError")) {
                presenter.reqEnd(attachInfo.reqFlag, false, "网络不好, 请稍后重试");
            } else if (error.toString().contains("NoConnectionError")) {
                presenter.reqEnd(attachInfo.reqFlag, false, "网络已断开, 请连接后重试");

            } else {
                String errorInfo = error.getMessage();
                presenter.reqEnd(attachInfo.reqFlag, false, errorInfo);
            }
        }
        // Logs the message, network time and string form under the "gui" tag.
        if (error != null) {
            Log.e("gui", "initFail() _ (reqFlag = " + attachInfo.reqFlag + ") :   " + error.getMessage());
            Log.e("gui", "initFail() _ (reqFlag = " + attachInfo.reqFlag + ") :   " + error.getNetworkTimeMs());
            Log.e("gui", "initFail() _ (reqFlag = " + attachInfo.reqFlag + ") :   " + error.toString());
        }
    }

}

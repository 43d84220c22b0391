/*
 * A Volley request that sends a parameter map as a JSON body and reports results to an
 * OnRequestListener, tagged with the AttachInfo given at construction. Headers mark the content as
 * JSON and add the stored access token when there is one. The response is parsed on its status
 * field. Status 200 becomes a Gson object of attachInfo.cls, other codes become errors that carry
 * the server message, and an expired-session code sends the user to the login screen.
 */
package com.drabenex.util;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import wyx.volley.AttachInfo;
import wyx.volley.OnRequestListener;

public class Performer extends Request {

    //attach to the result of the request
    private AttachInfo attachInfo;
    private wyx.volley.OnRequestListener listener;

    private Map<String, Object> params;

    public Performer(int method, String url, Map<String, Object> params,
                     AttachInfo attachInfo, OnRequestListener listener) {
        // No error listener is given to the superclass because errors are routed through the
        // deliverError override.
        super(method, url, null);
        this.params = params;
        this.attachInfo = attachInfo;
        this.listener = listener;
    }

    @Override
    public Map<String, Object> getHeaders() throws AuthFailureError {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Authorization is sent only when the access token is non-empty.
        if (!TextUtils.isEmpty(SHApplication.instance.getAccessToken())) {
            headers.put("Authorization", SHApplication.instance.getAccessToken());
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        // Strips the quotes around values that were serialized as strings starting with "[" or
        // ending with "]", so a value "[1,2]" is sent as the raw array [1,2].
        String str = gs.toJson(params).replace("\"[", "[").replace("]\"", "]");
        byte[] body = null;
        try {
            // If the encoding is unsupported, the body stays null.
            body = str.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        return body;
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onSuccess(attachInfo, response);
    }

    @Override
    public void deliverError(VolleyError error) {
        listener.onFail(attachInfo, error);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // Decodes the bytes using the charset named in the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
            JsonElement status = jsonObject.get("status");
            JsonElement message = jsonObject.get("message");
            switch (status.getAsInt()) {
                // The literal 403_01 equals 40301. The redirect happens only when a top activity
                // exists, is not finishing and is not the login screen. Otherwise control falls
                // through to the generic non-200 error below.
                case 403_01:
                    BaseActivity activity = SHApplication.instance.getTopActivity();
                    if (activity != null
                            && !activity.isFinishing()//判断Activity是否正在结束
                            && !(activity instanceof LoginActivity)) {
                        SHApplication.instance.clearUserData();
                        CustomToast.showToast(SHApplication.instance, "当前会话已过期，请重新登录", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        // The error carries no message, so callers cannot tell this case apart by
                        // its text.
                        return Response.error(new VolleyError());
                    }
                    break;
            }

            // Any status other than 200, including a 40301 that did not redirect, becomes an error
            // that carries the server's message.
            if (status.getAsInt() != 200) {
                result = Response.error(new VolleyError(message.getAsString()));
            } else {
                result = Response.success(
                        new Gson().fromJson(jsonString, attachInfo.cls),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any failure becomes a ParseError. This covers a body that is not a JSON object, a
            // missing status field, or Gson failing to map the body to attachInfo.cls.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}

/*
 * Hosts a web page whose address comes from the h5_url intent extra, with JavaScript, DOM storage
 * and zoom enabled and the bridge object exposed to scripts as bandroid. When the page asks to
 * upload a file, the file-chooser callback is stored and one image is picked through
 * ImageSelectorHelper, asking for storage permission first when needed. onActivityResult then
 * returns the picked file's Uri through that stored callback. Full-screen video is shown in
 * landscape inside a black overlay added to the window's decor view and is removed on exit. The
 * WebClient replaces non-http links with an error page, refuses pages with certificate errors, and
 * closes with RESULT_OK after opening the sign-success screen when a deduction-contract URL starts
 * loading.
 */
package com.drabenex.module.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.payment.sign.SureSignSuccessActivity;
import com.drabenex.util.Constants;
import com.drabenex.util.DisplayUtils;
import com.drabenex.util.StringUtils;
import com.drabenex.util.image.ImageSelectorHelper;
import com.drabenex.view.XToolBar;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：H5容器页面
 */
public class WebActivity extends BaseActivity {
    /**
     * Intent extra key holding the address to open; a missing or empty value shows an error toast
     * and nothing is loaded.
     */
    public static final String H5_URL = "h5_url";
    private View mRootView;
    private WebView mWebView;
    private XToolBar mViewTitle;
    /**
     * Holds the page's pending file-chooser callback from showFileChooser until it is answered,
     * either in parseFileChooserResult or on permission denial; both paths set it back to null
     * after answering.
     */
    private ValueCallback mFilePathCallback;    //核心类,通过WebChromeClient的onShowFileChooser()方法获取
    private String mUrl;

    protected JavascriptInterface mJavascriptInterface;
    /**
     * Shared match-parent layout used for both the video view and its full-screen holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * A non-null customView means full-screen video is showing; showCustomView sets these three
     * fields together, and hideCustomView clears customView and fullscreenContainer.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mRootView = findViewById(R.id.content_layout);
        mWebView = (WebView) findViewById(R.id.webview);
        mViewTitle = (XToolBar) findViewById(R.id.toolBar);
        mJavascriptInterface = new JavascriptInterface(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initListener() {
        mWebView.setWebViewClient(new WebClient());
        // Makes the bridge object reachable from page scripts as window.bandroid; only methods
        // annotated with @JavascriptInterface, such as stopLocalMedia, can be called.
        mWebView.addJavascriptInterface(mJavascriptInterface, "bandroid");
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http sub-resources on https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);  //隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Network images are not fetched until onPageFinished clears this flag.
        settings.setBlockNetworkImage(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title that appears inside the current URL is not shown, so the toolbar keeps
                // its previous text.
                if (title != null && !view.getUrl().contains(title)) {
                    mViewTitle.setCenterText(title);
                }
            }

            // These openFileChooser overloads carry no @Override; older WebView versions call them
            // by name with a single-Uri callback, while onShowFileChooser is used on Android 5.0
            // and later with a Uri array callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                showFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                showFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                showFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView that the callback will be answered; false is
                // returned only for a null callback.
                return showFileChooser(filePathCallback);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时，播放的进度
                // An empty full-size frame is shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(WebActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {//横屏
                // The requested orientation argument is ignored; this always delegates to the
                // two-argument version, which forces landscape.
                onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Switches back to portrait even when no custom view was showing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                hideCustomView();
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is allowed at a time; a second request is refused by telling
        // WebView at once that it was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        DisplayUtils.hideBottomUIMenu(this);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The holder consumes every touch, so views beneath the overlay receive none while the
        // video fills the screen.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        setStatusBarVisibility(false);
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        DisplayUtils.showBottomUIMenu(this);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        // Tells WebView that the full-screen view has been removed.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
        fullscreenContainer = null;
        customView = null;
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with a FLAG_FULLSCREEN mask changes only that bit: a value of 0 clears it and
        // shows the status bar, while FLAG_FULLSCREEN sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 打开图片选择，供H5选取文件
     */
    private boolean showFileChooser(ValueCallback valueCallback) {
        // A null callback returns false and leaves any stored callback untouched.
        if (valueCallback != null) {
            mFilePathCallback = valueCallback;
            //1、检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                setRequestPermissionsResult(new IRequestPermissionsResult() {
                    @Override
                    public void onmPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                        // Both permission callbacks act only on the request code used below;
                        // results for other codes leave the stored callback pending.
                        if (requestCode == Constants.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
                            //同意了权限
                            ImageSelectorHelper.getInstance().startSelectImages(WebActivity.this, 1);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, String[] permissions, int[] grantResults) {
                        if (requestCode == Constants.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
                            // Answering null tells the page that no file was chosen; clearing the
                            // field keeps parseFileChooserResult from answering a second time.
                            if (mFilePathCallback != null) {
                                //告诉H5选择无效
                                mFilePathCallback.onReceiveValue(null);
                                //还原回调
                                mFilePathCallback = null;
                                Toast.makeText(WebActivity.this, "访问文件夹权限被拒绝，无法选取图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // The check above looks for READ_EXTERNAL_STORAGE, but WRITE_EXTERNAL_STORAGE is
                // what gets requested.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                //已经授权
                ImageSelectorHelper.getInstance().startSelectImages(this, 1);
            }
            // Returns true even while the permission dialog is open; the page gets its answer
            // later, from the permission result or the activity result.
            return true;
        }
        return false;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(H5_URL)) {
            mUrl = intent.getStringExtra(H5_URL);
        }
        // loadPage returns its argument unchanged, so mUrl keeps the same value whether or not
        // anything was loaded.
        mUrl = loadPage(mUrl);
    }

    private String loadPage(String uri) {
        if (StringUtils.isEmpty(uri)) {
            showToastShort("链接地址错误");
        } else {
            // Stops any load in progress before the new one starts.
            mWebView.stopLoading();
            mWebView.loadUrl(uri);
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on, but parseFileChooserResult acts only while a
        // file-chooser callback is pending.
        parseFileChooserResult(requestCode, resultCode, data);
    }

    private void parseFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (null != mFilePathCallback) {
            // ImageSelectorHelper decides from the request and result codes whether a selection
            // was made; a null or empty list is answered with null.
            List<String> Paths = ImageSelectorHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            if (Paths != null && Paths.size() > 0) {
                // Only the first path is used.
                String imgPath = Paths.get(0);
                Uri pathUri;
                try {
                    File file = new File(imgPath);
                    if (file.exists()) {
                        //直接返回图片文件的URI（例如：file:/storage/emulated/0/…/head.jpg）
                        pathUri = Uri.fromFile(file);
                        // Above API 20 the callback came from onShowFileChooser and expects Uri[];
                        // on older versions it came from openFileChooser and expects a single Uri,
                        // so the value must match the callback's type.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                            Uri[] Uris = {pathUri};
                            mFilePathCallback.onReceiveValue(Uris);
                        } else {
                            mFilePathCallback.onReceiveValue(pathUri);
                        }
                    } else {
                        //图片地址不存在
                        mFilePathCallback.onReceiveValue(null);     //告诉H5选择无效
                        Toast.makeText(this, "选取的图片不可用，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mFilePathCallback.onReceiveValue(null);
                    Toast.makeText(this, "选取的图片不可用，请重新选择", Toast.LENGTH_SHORT).show();
                }
            } else {
                mFilePathCallback.onReceiveValue(null);     //告诉H5选择无效
            }
            // Cleared after every answer, success or failure, so a later activity result is not
            // delivered to this callback.
            mFilePathCallback = null;
        }
    }

    /**
     * Decodes the URL as UTF-8, so for example a%20b becomes "a b"; if decoding throws, keyStr
     * keeps its initial value.
     */
    private String getPageKey(String url) {
        String keyStr = "";
        try {
            keyStr = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyStr;
    }

    /**
     * 解析URL，遇到签约扣款页时关闭页面
     */
    private boolean urlBridgeParser(String url) {

        // Same marker that onPageStarted checks; a match closes the page and returns true.
        if (url.contains("/admin/index.html#/business/do-deduction/contractId=")) {
            finish();
            return true;
        }
        return false;
    }

    //解析URL中的查询参数
    private static Map<String, String> getHeader(String url) {
        // Splits the query after the first '?' into a map; for example "p?x=1&y&z=2" gives x=1, y
        // with an empty value, and z=2. A URL without '?' yields an empty map.
        Map<String, String> header = new HashMap<>();
        int idx = url.indexOf("?");
        if (idx < 0) return header;
        String con = url.substring(idx + 1);
        String[] params = con.split("&");
        for (String _pa : params) {
            String[] ps = _pa.split("=");
            if (ps.length == 2) {
                header.put(ps[0], ps[1]);
            } else if (ps.length == 1) {
                header.put(ps[0], "");
            } else {
                // A segment with more than one '=', such as "k=a=b", stops parsing, so it and
                // every later parameter are left out.
                break;
            }
        }
        return header;
    }

    private void startWechat() {
        try {
            // Looks up the launch intent for this package; null means the app is not installed,
            // and a toast asks the user to install it.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");    //微信包名
            if (intent != null) {
                startActivity(intent);
            } else {
                showToastShort("您的手机尚未安装微信，请先去安装");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastShort("打开微信失败，请去桌面手动打开");
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            // Calls a global onResume function in the page, then resumes the WebView itself.
            mWebView.loadUrl("javascript:onResume()");
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // The page's onPause function is called before the WebView is paused.
            mWebView.loadUrl("javascript:onPause()");
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy; when no root view was found,
            // it is blanked instead.
            if (mRootView != null) {
                ((ViewGroup) mRootView).removeView(mWebView);
            } else {
                mWebView.loadUrl("about:blank");
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The contract id is the text between the first and second '=' of the URL; for
            // example, "…/contractId=123" passes "123".
            if (url.contains("/admin/index.html#/business/do-deduction/contractId=")) {
                String[] split = url.split("=");
                Intent intent = new Intent(WebActivity.this, SureSignSuccessActivity.class);
                intent.putExtra("data", split[1]);
                startActivity(intent);
                // Reports RESULT_OK to the starting activity before this page closes.
                setResult(RESULT_OK);
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any scheme other than http or https is replaced by a fixed error page instead of
            // being opened.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                view.loadUrl("https://www.vendor.example/error.html");  // 判断若果url不是http或https开头的就转向错误页面
            } else {
                view.loadUrl(url);
            }
            // The load is issued above, so WebView does not go on with the original one.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view.getTitle();
            mViewTitle.setCenterText(title);
            // Lifts the image block set in initListener once the page has finished, and turns on
            // automatic image loading if it was off.
            view.getSettings().setBlockNetworkImage(false);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling rejects the connection, so a page with any certificate error is not
            // loaded.
            handler.cancel();  // 证书无效，拒绝加载
        }
    }

    /**
     * Black full-size container that hosts full-screen video above the window content.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch that reaches the holder.
            return true;
        }
    }
}

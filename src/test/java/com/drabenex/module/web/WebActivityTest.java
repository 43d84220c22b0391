/*
 * Opens the web screen with a URL extra and checks three behaviors. First, the page is loaded with
 * mixed content never allowed, and its title is copied into the toolbar. Second, an empty address
 * is refused with a toast. Third, a page on the deduction route hands its trailing contract id to
 * the deduction-confirm screen and closes.
 */
package com.drabenex.module.web;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.module.payment.sign.SureSignSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.H5_URL, url);
        // Only create() is run, not the full setup, and that is enough for the page load and the
        // toast checked here.
        return Robolectric.buildActivity(WebActivity.class, intent).create().get();
    }

    @Test
    public void thePageLoadsAndItsTitleShowsInTheToolbar() {
        WebActivity activity = open("https://www.app.example/notice.html");
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://www.app.example/notice.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "公告");
        assertEquals("公告", ((TextView) activity.findViewById(R.id.toolBar_centerText)).getText().toString());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        open("");
        assertEquals("链接地址错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeductionPageOpensTheDeductionConfirmAndCloses() {
        String url = "https://www.app.example/admin/index.html#/business/do-deduction/contractId=42";
        WebActivity activity = open(url);
        WebView webView = activity.findViewById(R.id.webview);
        // The hand-off is expected when the page starts loading, so onPageStarted is called
        // directly; the 42 after contractId= must arrive as the string "42".
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SureSignSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }
}

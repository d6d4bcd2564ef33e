/*
 * Opens the plain web pages and the invoice and pdf file screens the way their callers do, against
 * BackendStandIn. Every test builds its addresses from base, the address that start() returns.
 * invoiceFile sets the bill_detail answer, opens the invoice result of order 88001, then taps
 * bill_url to reach the file screen. The two invoice tests differ only in the bill URL, and that
 * URL decides whether pdfView or img is shown. The web tests read the last address each WebView
 * loaded through Robolectric's shadow, and @After clears the backend's answers between tests.
 */
package com.dravetia.kuangyuanapp;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.kyenergy.OriginWebActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.PdfBoxActivity;
import com.dravetia.kuangyuanapp.web.CommWebView;
import com.dravetia.kuangyuanapp.web.InVisibleWebActivity;
import com.dravetia.kuangyuanapp.web.RuleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain web pages (rules, origin page) and the invoice / pdf files, opened the way their
 * callers open them, on the backend stand-in's pages and files.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFileScreensTest {
    /**
     * Served paths such as "web/contract.pdf" are appended straight to this address, with no
     * separator.
     */
    private String base;

    @Rule
    public final GasScreen gasScreen = new GasScreen();

    @Before
    public void base() throws Exception {
        base = BackendStandIn.start();
    }

    @After
    public void resetBackend() {
        BackendStandIn.reset();
    }

    /**
     * Looks up the WebView by id on the top activity and returns the last address its shadow
     * records as loaded.
     */
    private static String loaded(int webView) {
        return shadowOf(Screens.top().<WebView>findViewById(webView)).getLastLoadedUrl();
    }

    /** Opens the invoice result of order 88001 whose served file is at url, and its file screen. */
    private static Activity invoiceFile(String url) throws Exception {
        // bill_url carries the given url, which the result screen's bill_url view opens on tap.
        BackendStandIn.answerData("v1/website/order/bill_detail", "{\"user_bill_id\": \"301\", \"order_id\": \"88001\", \"status\": 1, "
                + "\"bill_type\": 1, \"bill_head\": 2, \"bill_name\": \"矿源科技有限公司\", \"bill_amount\": \"256.00\", \"bill_url\": \"" + url + "\"}");
        EFapiaoResultActivity.Companion.start("88001");
        Screens.waitFor(1500);
        assertEquals(EFapiaoResultActivity.class, Screens.top().getClass());
        Screens.click("bill_url");
        Activity file = Screens.top();
        assertEquals(EFapiaoDownloadActivity.class, file.getClass());
        return file;
    }

    @Test
    public void pdfInvoiceIsShownAndItsLinkCopied() throws Exception {
        String url = base + "web/contract.pdf";
        Activity file = invoiceFile(url);
        // A served ".pdf" address shows the pdf view and hides the image view.
        assertTrue(file.findViewById(R.id.pdfView).isShown());
        assertFalse(file.findViewById(R.id.img).isShown());

        Screens.click("download");
        // Download does not save the file; it asks the user to copy the link and open it in a
        // browser.
        assertTrue(Screens.shownTexts().contains("您需要复制pdf链接，在浏览器打开并下载文件"));
        Screens.click("ok");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) file.getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirming copies the exact bill address to the clipboard.
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void imageInvoiceIsShownAsAPicture() throws Exception {
        // A relative image path is shown as a picture, the reverse of the pdf case.
        Activity file = invoiceFile("img/banner.png");
        assertTrue(file.findViewById(R.id.img).isShown());
        assertFalse(file.findViewById(R.id.pdfView).isShown());
    }

    @Test
    public void pdfBoxDownloadsTheServedPdf() throws Exception {
        // Both permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdf/contract.pdf");
        // Deleting first stops a file left by an earlier run from passing the check.
        saved.delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfBoxActivity.class);
        KTUtilsKt.putKuangId(intent, base + "web/contract.pdf");
        Screens.open(intent);
        // Polls up to 50 times, 100 ms apart, about 5 seconds in all, until the download exists
        // and is not empty.
        for (int i = 0; i < 50 && !(saved.isFile() && saved.length() > 0); i++) Screens.waitFor(100);
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
    }

    @Test
    public void ruleAndOriginPagesLoadTheirAddress() throws Exception {
        RuleWebActivity.load(base + "web/agreement.html");
        Screens.waitFor(500);
        assertEquals(RuleWebActivity.class, Screens.top().getClass());
        // RuleWebActivity loads the given address unchanged.
        assertEquals(base + "web/agreement.html", loaded(R.id.rule_web));

        OriginWebActivity.Companion.start(base + "web/privacy.html");
        Screens.waitFor(500);
        assertEquals(OriginWebActivity.class, Screens.top().getClass());
        assertEquals(base + "web/privacy.html", loaded(R.id.webview));
    }

    @Test
    public void activityPageLoadsItsAddressWithTheUsersToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InVisibleWebActivity.class).putExtra("url", base + "web/discover.html");
        Screens.open(intent);
        Screens.waitFor(500);
        CommWebView page = Screens.top().findViewById(R.id.web_view);
        // A page on the backend's own address gets app_token=t1 plus the isApp and is_app flags in
        // its query.
        assertEquals(base + "web/discover.html?app_token=t1&isApp=1&is_app=1", shadowOf(page.getWebview()).getLastLoadedUrl());
    }

    @Test
    public void activityPageOfAnotherSiteGetsNoToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InVisibleWebActivity.class).putExtra("url", "https://www.example.com/page.html");
        Screens.open(intent);
        Screens.waitFor(500);
        WebView page = Screens.top().<CommWebView>findViewById(R.id.web_view).getWebview();
        // An address on another site gets app_token=no_login instead.
        assertEquals("https://www.example.com/page.html?app_token=no_login&isApp=1&is_app=1", shadowOf(page).getLastLoadedUrl());
        // The "app" JavaScript interface also hands that page an empty token.
        assertEquals("", ((InVisibleWebActivity.MyJs) shadowOf(page).getJavascriptInterface("app")).getToken());
    }
}

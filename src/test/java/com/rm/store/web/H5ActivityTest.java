/*
 * Drives H5Activity under Robolectric the way the app does: a plain activity calls
 * H5Activity.start, and the captured intent is used to build the page, so the tests see the same
 * extras the real page receives. Tests then read the inner web view's last loaded URL and whether
 * the page is finishing. The image tests fake a long press on an image hit, tap a button in the
 * latest dialog, and wait for a toast. Saving finishes asynchronously, so the tests wait for the
 * toast before checking the gallery files.
 */
package com.rm.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/**
 * The store's web page: a link on the store's own hosts opens in the page's web view, any other
 * link closes the page without loading. A long-pressed image on the page can be saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ActivityTest {

    @Before
    public void agreedBefore() throws Exception {
        // The store's hosts point at the shop's stand-in for tests.
        ShopServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Clearing and then setting the one flag gives every test the same preference state, so
        // values written by an earlier test in the same process don't carry over.
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
    }

    /**
     * Returns the page only after the main looper has been idled, so any load or finish the page
     * posts during setup has already happened when the test inspects it.
     */
    private static H5Activity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.start(from, url);
        // If start launched nothing this is null, and the next line fails with a
        // NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Null means nothing was ever loaded into the inner web view, which is how a refused link
     * shows up.
     */
    private static String loaded(H5Activity page) {
        RmStoreWebView webView = page.findViewById(R.id.wb_content);
        return shadowOf(webView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void loadsALinkOnTheStoresHost() {
        String url = "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale";

        H5Activity page = open(url);

        assertEquals(url, loaded(page));
        assertFalse(page.isFinishing());
    }

    @Test
    public void closesOnALinkElsewhereWithoutLoadingIt() {
        // This host is not one of the store's hosts, so the page must finish without loading
        // anything.
        H5Activity page = open("https://elsewhere.example/event/sale");

        assertNull(loaded(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPostLinkWithoutANumberOpensAsAWebPage() {
        // The path has a word where a post number would go; the page still loads this URL
        // unchanged, as for any store link.
        String url = "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/post-details/sale";

        assertEquals(url, loaded(open(url)));
    }

    /**
     * Sets an IMAGE_TYPE hit result carrying the given data URL, then calls the page's own
     * long-click listener on the inner web view directly, which opens the save dialog; without a
     * listener set by the page this throws.
     */
    private static void longPressImage(H5Activity page, String data) {
        RmStoreWebView webView = page.findViewById(R.id.wb_content);
        WebView inner = webView.getWebView();
        shadowOf(inner).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, data));
        shadowOf(inner).getOnLongClickListener().onLongClick(inner);
    }

    private static void tapInSaveDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so work
     * posted back from a background thread runs, until the toast count rises above toastsBefore.
     * On timeout it still returns the latest toast text, which may be an older toast or null.
     */
    private static String toastAfter(int toastsBefore) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toastsBefore; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savingALongPressedImageSavesThatImageNotOnePressedBefore() throws Exception {
        H5Activity page = open("https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale");
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The payloads are plain text bytes, not real PNG data; the test compares only the raw
        // bytes that end up on disk.
        longPressImage(page, "data:image/png;base64," + Base64.encodeToString("first".getBytes(), Base64.NO_WRAP));
        // Cancelling the first dialog must save nothing, so exactly one file may exist at the end.
        tapInSaveDialog(com.rm.base.R.id.tv_cancel);
        longPressImage(page, "data:image/png;base64," + Base64.encodeToString("second".getBytes(), Base64.NO_WRAP));
        // Counted before confirming, so toastAfter waits for the toast produced by this save.
        int toasts = ShadowToast.shownToastCount();
        tapInSaveDialog(com.rm.base.R.id.tv_confirm);
        // The toast text is ignored here; waiting only ensures the save has finished before the
        // folder is listed.
        toastAfter(toasts);

        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // Reading "second" proves the dialog saved the image from the latest long press, not the
        // cancelled one.
        assertEquals("second", new String(Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void anImageTheGalleryRefusesIsReportedAsNotSaved() throws Exception {
        // The gallery takes no new image.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                new ContentProvider() {
                    @Override public boolean onCreate() { return true; }
                    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
                    @Override public String getType(Uri uri) { return null; }
                    // A null insert result is the refusal under test; the other methods exist only
                    // to complete the abstract provider.
                    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
                    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
                    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
                });
        H5Activity page = open("https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale");

        longPressImage(page, "data:image/png;base64," + Base64.encodeToString("picture".getBytes(), Base64.NO_WRAP));
        int toasts = ShadowToast.shownToastCount();
        tapInSaveDialog(com.rm.base.R.id.tv_confirm);

        assertEquals(page.getString(R.string.rmbase_save_image_fail), toastAfter(toasts));
    }
}

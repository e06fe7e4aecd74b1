/*
 * Robolectric tests of the main activity's state right after launch: the loaded page, the web view
 * settings, the bridge, the hidden containers, the orientation and the first permission request.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebSettings;

import com.hzhj.libs.core.AppConfig;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsLayoutRegistersBridgeAndLoadsHomePage() {
        launch();
        System.out.println("MainActivity loaded: " + shadowOf(page).getLastLoadedUrl());

        // No homeUrl is set in this test, and the page shows the bundled asset test.html.
        assertEquals("file:///android_asset/test.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(bridge != null);
        // The user agent ends with a marker that pages can use to recognise this app's web view.
        assertTrue(page.getSettings().getUserAgentString().endsWith("; hjSDK"));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertTrue(shadowOf(page).getWebChromeClient() != null && shadowOf(page).getDownloadListener() != null);

        assertEquals(View.GONE, activity.splashContainer.getVisibility());
        // Splash, banner and update warning are all hidden once launch has settled.
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
        assertEquals(View.GONE, activity.updateWarnContainer.getVisibility());
        assertTrue(activity.findViewById(R.id.adContainer) != null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // One request with code 1024 asks for all three permissions, and assertArrayEquals also
        // checks their order.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void homeUrlWhenSet() {
        // A set homeUrl replaces the bundled asset as the first page.
        AppConfig.homeUrl = "https://example.com/home";
        launch();
        assertEquals("https://example.com/home", shadowOf(page).getLastLoadedUrl());
    }
}

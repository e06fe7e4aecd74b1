/*
 * Robolectric tests that launch the main activity against a MockWebServer. They check four things:
 * the config request sent at launch, the update prompt and APK download that a newer version leads
 * to, how the page's WebViewClient routes links, and the app and device values the bridge reports.
 * ConfigHolder and the AppConfig fields are static, so each test clears the held config first.
 * Tests then point AppConfig.configUrl at the mock server before launching.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.hzhj.libs.config.ConfigHolder;
import com.hzhj.libs.core.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ConfigTest extends AppTestBase {

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so every test
     * gets its own URLs and an empty answer queue.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void clearConfig() {
        // Without this, a config stored by an earlier test would survive, and the null checks
        // after a failed fetch would prove nothing.
        ConfigHolder.set(null);
    }

    /**
     * Queues the answer and sets configUrl before launch(), so the activity's first request
     * reaches this server and gets this answer. takeRequest waits up to 5 seconds. The pause and
     * idle() let the answer's handling and its UI work finish before the caller asserts.
     */
    private RecordedRequest launchWithConfigAnswer(MockResponse answer) throws InterruptedException {
        server.enqueue(answer);
        AppConfig.configUrl = server.url("/config").toString();
        launch();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        idle();
        return request;
    }

    /**
     * The installed app reports versionCode 1 (see the request body below). So update(2) counts as
     * newer and prompts, while update(1) does not. downloadUrl points at this server's /app.apk,
     * so the mock also serves the download.
     */
    private MockResponse update(int versionCode) {
        return new MockResponse().setBody("{\"name\":\"hj\",\"update\":{\"versionCode\":" + versionCode
                + ",\"versionName\":\"2.0\",\"downloadUrl\":\"" + server.url("/app.apk") + "\",\"content\":\"修复问题\"}}");
    }

    @Test
    public void configPostIsKeptAndNewerVersionPromptsUpdate() throws Exception {
        RecordedRequest request = launchWithConfigAnswer(update(2));

        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"versionCode\":1,\"packageName\":\"com.hj.huijing.app\"}", request.getBody().readUtf8());
        // Gson-style parsing leaves the config as a Map, so its fields are read by key.
        assertEquals("hj", ((Map<?, ?>) ConfigHolder.get()).get("name"));

        // The warning strip stays visible while the update is pending, and dismissing the dialog
        // with its negative button hides it again.
        assertEquals(View.VISIBLE, activity.updateWarnContainer.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.GONE, activity.updateWarnContainer.getVisibility());
    }

    @Test
    public void confirmingUpdateDownloadsAndOpensInstaller() throws Exception {
        launchWithConfigAnswer(update(2));
        allowDownloads();
        // Every later request, here the APK download, gets the same 2048-byte filler body.
        answerAlways(server, new MockResponse().setBody(new Buffer().write(new byte[2048])));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download finishes asynchronously, so the test polls until the installer activity has
        // been started.
        runUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI rather than a file path.
        assertEquals("content", installer.getData().getScheme());
        // The config request was already taken during launch, so the next recorded request is the
        // download.
        assertEquals("/app.apk", server.takeRequest().getPath());
    }

    @Test
    public void sameVersionOrErrorShowsNothing() throws Exception {
        launchWithConfigAnswer(update(1));
        assertTrue(ConfigHolder.get() != null);
        assertEquals(View.GONE, activity.updateWarnContainer.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Reset so that the null check after the second launch shows the 500 answer stored
        // nothing.
        ConfigHolder.set(null);
        // The body "{}" would parse, so a null config here shows the HTTP status alone decides.
        launchWithConfigAnswer(new MockResponse().setResponseCode(500).setBody("{}"));
        assertNull(ConfigHolder.get());
        assertEquals(View.GONE, activity.updateWarnContainer.getVisibility());
    }

    @Test
    public void httpLinksStayInPageOtherSitesAndSchemesGoToSystem() {
        AppConfig.homeUrl = "https://example.com/home";
        launch();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // Same host as homeUrl: shouldOverrideUrlLoading returns true and the page loads the link
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(page).getLastLoadedUrl());

        // A non-http scheme becomes an ACTION_VIEW intent for the system; the return value is not
        // checked here.
        client.shouldOverrideUrlLoading(page, "tel:10086");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());

        // A different host goes to the system too, and the page keeps its last URL.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/ad"));
        assertEquals("https://other.example/ad", shadowOf(app()).getNextStartedActivity().getDataString());
        assertEquals("https://example.com/next", shadowOf(page).getLastLoadedUrl());

        // From here Robolectric throws when no activity resolves an intent. The next assertions
        // show that the failure is caught: true is still returned, and the page and activity are
        // unchanged.
        shadowOf(app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://open"));
        assertEquals("https://example.com/next", shadowOf(page).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void appInfoAndDeviceIdsComeFromTheDevice() {
        // The OAID is read from this Settings.Global key, and the permission lets the IMEI read
        // succeed.
        Settings.Global.putString(app().getContentResolver(), "oaid", "oaid-123");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getSystemService(TelephonyManager.class)).setImei("860000000000001");
        launch();

        assertEquals("com.hj.huijing.app", bridge.getAppPackageName());
        assertEquals(1, bridge.getAppVersionCode());
        assertEquals("1.0", bridge.getAppVersionName());
        assertEquals(Build.VERSION.SDK_INT, bridge.getSystemVersion());
        assertEquals("oaid-123", bridge.getOaid());
        assertEquals("860000000000001", bridge.getImei());

        Map<?, ?> params = new Gson().fromJson(bridge.getTaojinParams(), Map.class);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("oaid-123", params.get("OAID"));
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, params.get("ScreenResolution"));
        assertEquals(Build.MODEL, params.get("MobileModel"));
        assertEquals(Build.VERSION.RELEASE, params.get("SysVer"));
        // ScreenSize and Timestamp depend on the device and the clock, so only their presence is
        // checked.
        assertTrue(params.containsKey("ScreenSize") && params.containsKey("Timestamp"));
        // The IMEI is left out of these params even though the bridge can return one.
        assertFalse(params.containsKey("IMEI"));
    }
}

/*
 * Tests MainActivity's JavaScript bridge and WebView clients the way a page would use them. Each
 * test launches the activity and calls bridge methods. It then checks started intents, toasts,
 * alert dialogs, recorded scripts or saved files. Network work goes to the MockWebServer rule.
 * Tests that download or fetch over the network use runUntil to drive the looper until the
 * expected script or activity appears. The asserted strings and intent fields pin down what the
 * page and the system receive.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.hj.huijing.app.content.ContentActivity;
import com.hj.huijing.app.tube.TubeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class BridgeTest extends AppTestBase {

    /**
     * This app's own package, which Robolectric treats as installed. MISSING is a package that no
     * test installs.
     */
    private static final String SELF = "com.hj.huijing.app";
    private static final String MISSING = "com.example.missing";
    /**
     * Served as image bytes by the mock server, and base64-encoded for the data-URL case.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D};
    /**
     * The exact script expected after each successful image save.
     */
    private static final String SAVED = "javascript:onSaveImageResult('success', '图片保存成功');";

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Download tests need free space registered for the Downloads folder and the storage grant, on
     * top of a normal launch.
     */
    private void launchForDownloads() {
        launch();
        allowDownloads();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void installedChecksAnswerAndCallBack() {
        launch();
        // The numeric form answers 1 or 0 directly. The three callback forms answer through
        // scripts, which run after idle.
        assertEquals(1, bridge.checkAppInstalled(SELF));
        assertEquals(0, bridge.checkAppInstalled(MISSING));

        bridge.CheckAppIsInstall(SELF);
        bridge.CheckAppIsInstall(MISSING);
        bridge.CheckInstall(SELF);
        idle();
        assertTrue(scripts().contains("javascript:CheckAppCallback('" + SELF + "')"));
        assertTrue(scripts().contains("javascript:CheckAppNoInstall('" + MISSING + "')"));
        assertTrue(scripts().contains("javascript:CheckInstall_Return(1)"));
        // CheckInstall also records the package in pendingPackage. The install test later sees
        // that name in setProgress.
        assertEquals(SELF, activity.pendingPackage);
    }

    @Test
    public void launchesAppsAndToastsWhenMissing() {
        launch();
        bridge.OpenAPP(SELF);
        // OpenAPP starts the launch intent at once; for SELF that is MainActivity itself.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        bridge.startApp(SELF);
        idle();
        assertEquals("即将打开应用...", latestToast());
        // startApp shows a toast and starts the app with FLAG_ACTIVITY_REORDER_TO_FRONT set.
        assertTrue((shadowOf(app()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        bridge.startApp(MISSING);
        idle();
        // A missing package and an empty name each get their own toast.
        assertEquals("该应用不存在！请稍后再试", latestToast());
        bridge.startApp("");
        idle();
        assertEquals("包名为空", latestToast());
    }

    @Test
    public void opensUrlsInTheSystem() {
        launch();
        // Browser and openBrowser both start a view intent carrying the URL unchanged.
        bridge.Browser("https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(app()).getNextStartedActivity().getDataString());

        bridge.openBrowser("https://example.com/b");
        assertEquals("https://example.com/b", shadowOf(app()).getNextStartedActivity().getDataString());
        bridge.openBrowser("");
        idle();
        assertEquals("传入的地址为空", latestToast());

        // With no browser in the test package manager, openUrlInBrowser starts nothing and shows a
        // toast instead.
        bridge.openUrlInBrowser("https://example.com/c");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("未找到可用浏览器", latestToast());

        // A download the page starts itself goes to the system as a view intent for its URL.
        shadowOf(page).getDownloadListener().onDownloadStart("https://example.com/f.zip", "", "", "application/zip", 10);
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/f.zip", download.getDataString());
    }

    @Test
    public void savesBase64AndHttpImages() throws Exception {
        launch();
        // The data URL saves before INTERNET is granted, but the http URL below is refused until
        // the grant.
        bridge.saveImage("data:image/png;base64," + Base64.encodeToString(PNG, Base64.NO_WRAP));
        idle();
        assertTrue(scripts().contains(SAVED));

        // Cleared so the later check cannot match the first save's script.
        scripts().clear();
        bridge.saveImage(server.url("/cat.png").toString());
        idle();
        assertTrue(scripts().contains("javascript:onSaveImageResult('error', '缺少网络权限，无法保存图片');"));

        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        // Responses are served in order: the cat.png request gets the bytes and the gone.png
        // request gets 404.
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        server.enqueue(new MockResponse().setResponseCode(404));
        bridge.saveImage(server.url("/cat.png").toString());
        // The http save finishes off the main thread, so runUntil drives the looper until its
        // script arrives.
        runUntil(() -> scripts().contains(SAVED));
        assertTrue(scripts().contains(SAVED));

        bridge.saveImage(server.url("/gone.png").toString());
        runUntil(() -> ranScript("'error', '网络响应失败'"));
        assertTrue(ranScript("'error', '网络响应失败'"));
    }

    @Test
    public void downloadsFilesWithProgress() throws Exception {
        launchForDownloads();
        // Every request gets the same 4096-byte body, which covers FileDownloader's two requests
        // per file.
        answerAlways(server, new MockResponse().setBody(new Buffer().write(new byte[4096])));

        bridge.download(server.url("/files/report.pdf").toString());
        runUntil(() -> ranScript("report.pdf',"));
        // Matches the completion call onProgress('<path>',<id>,100), where the id may be negative.
        // Group 1 is the saved path, checked for its name and its 4096 bytes.
        Matcher done = Pattern.compile("javascript:onProgress\\('(.+)',-?\\d+,100\\)").matcher(String.join("\n", scripts()));
        assertTrue(done.find());
        assertTrue(done.group(1).endsWith("report.pdf") && new File(done.group(1)).length() == 4096);

        // When a name is given, it replaces "other.bin" from the URL in the progress script.
        bridge.downloadAndInstall(server.url("/files/other.bin").toString(), "named.pdf");
        runUntil(() -> ranScript("named.pdf',"));
        assertTrue(ranScript("named.pdf',"));

        bridge.download("");
        idle();
        assertEquals("下载地址为空", latestToast());
    }

    @Test
    public void installAppDownloadsApkAndOpensInstaller() throws Exception {
        launchForDownloads();
        answerAlways(server, new MockResponse().setBody(new Buffer().write(new byte[4096])));

        // Sets the package name that the install's progress is reported under.
        bridge.CheckInstall("com.example.game");
        bridge.InstallAPP(server.url("/game.apk").toString());
        // The installer activity starts only after the download completes, so this waits for it.
        runUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(ranScript("setProgress('com.example.game',100)"));

        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI from this app's FileProvider authority, not a file
        // path.
        assertEquals("com.hj.huijing.app.fileprovider", installer.getData().getAuthority());
    }

    @Test
    public void downloadApkFileReportsFinishAndFailure() throws Exception {
        launchForDownloads();
        answerAlways(server, new MockResponse().setBody(new Buffer().write(new byte[4096])));
        // The first argument comes back in the finish script here and in the error script below.
        bridge.downloadApkFile(3, 1, server.url("/tool.apk").toString());
        runUntil(() -> ranScript("downloadApkFileFinishListener(3,"));
        // The quote after "3," shows the second argument is a string; the installer opens next.
        assertTrue(ranScript("downloadApkFileFinishListener(3,'"));
        assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());

        // A 404 for every request makes this download fail, reported with id 7 and a failure
        // toast.
        answerAlways(server, new MockResponse().setResponseCode(404));
        bridge.downloadApkFile(7, 0, server.url("/missing.apk").toString());
        runUntil(() -> ranScript("downloadApkFileErrorListener(7,"));
        assertTrue(ranScript("downloadApkFileErrorListener(7,"));
        assertEquals("下载失败", latestToast());
    }

    @Test
    public void apkDownloadNeedsUrlAndStoragePermission() {
        launch();
        // An empty apk URL is turned away with a toast.
        bridge.InstallAPP("");
        idle();
        assertEquals("下载地址出错", latestToast());

        // Without the storage grant a dialog asks first, and its positive button opens this app's
        // settings page.
        bridge.downloadApkFile(1, 0, "http://127.0.0.1:1/a.apk");
        assertEquals("你还未获取存储权限哦，现在去获取？", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + SELF, settings.getDataString());
    }

    @Test
    public void fileChooserHandsPickedUriToPageAndProgressShows() throws Exception {
        launch();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // Array holders let the lambdas store results that the test reads afterwards.
        final Uri[][] picked = new Uri[1][];
        // null params are accepted because the client only stores the callback and opens the
        // picker.
        chrome.onShowFileChooser(page, value -> picked[0] = value, null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, request.requestCode);
        Uri file = Uri.parse("content://files/1");
        // A RESULT_OK with data sends that URI to the page callback as a one-element array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        final Uri[] single = {file};
        // The test holds the platform WebChromeClient type, where openFileChooser is not public
        // API, so the method is found by reflection on the runtime class.
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        openFileChooser.setAccessible(true);
        openFileChooser.invoke(chrome, (ValueCallback<Uri>) value -> single[0] = value, "image/*", "");
        // A cancelled pick hands null to the single-URI callback.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(single[0]);

        // Below 100 the bar shows that value; at 100 it hides.
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void opensScreens() {
        launch();
        // The new screen loads the URL it is given. Back with no history finishes it.
        bridge.openTaojin("https://example.com/taojin");
        Intent taojin = shadowOf(app()).getNextStartedActivity();
        assertEquals(H5ActivityOpt.class.getName(), taojin.getComponent().getClassName());
        H5ActivityOpt h5 = Robolectric.buildActivity(H5ActivityOpt.class, taojin).setup().get();
        assertEquals("https://example.com/taojin", shadowOf((android.webkit.WebView) h5.webView.getView()).getLastLoadedUrl());
        h5.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(h5.isFinishing());

        // Both placeholder screens receive userId and extraData unchanged. Building each one
        // checks that it starts.
        bridge.openContentPage("u1", "{}");
        Intent content = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("u1", content.getStringExtra("userId"));
        assertEquals("{}", content.getStringExtra("extraData"));
        Robolectric.buildActivity(ContentActivity.class, content).setup();

        bridge.openTubePage("u2", "x");
        Intent tube = shadowOf(app()).getNextStartedActivity();
        assertEquals(TubeActivity.class.getName(), tube.getComponent().getClassName());
        assertEquals("x", tube.getStringExtra("extraData"));
        Robolectric.buildActivity(TubeActivity.class, tube).setup();
    }

    @Test
    public void backGoesBackThenAsksToExit() {
        launch();
        // With history, back only calls goBack. Without it, a confirmation dialog appears, and its
        // positive button finishes the activity.
        shadowOf(page).setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        shadowOf(page).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("确定要退出应用吗？", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orientationCacheAndLog() throws Exception {
        launch();
        bridge.switchToLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        bridge.switchToSensor();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        bridge.switchToPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The file under the cache dir must be gone after clearCache, and the WebView cache and
        // history must be cleared too.
        File cached = new File(activity.getCacheDir(), "page/cached.txt");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        bridge.clearCache();
        assertTrue(!cached.exists() && shadowOf(page).wasClearCacheCalled() && shadowOf(page).wasClearHistoryCalled());

        bridge.logD("hello page");
        assertTrue(ShadowLog.getLogsForTag("log######D").stream().anyMatch(item -> item.msg.contains("hello page")));
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAppClosesTheApp() {
        launch();
        // Allows every check except exit, which throws with the status. exitApp's process exit
        // then surfaces as an exception instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            bridge.exitApp();
            fail("exitApp did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests run with no security manager.
            System.setSecurityManager(null);
        }
        // exitApp also marks the activity as finishing.
        assertTrue(activity.isFinishing());
    }
}

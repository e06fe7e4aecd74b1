/*
 * Base class for the app tests, run under Robolectric with a WebView shadow that records every
 * loadUrl and evaluateJavascript string. Before each test it clears the recordings and
 * FileProvider's cached roots and resets AppConfig. Tests call launch to start MainActivity and
 * reach its WebView and "android" bridge. Helpers drive the main looper, FileDownloader's service,
 * MockWebServer and toasts. After each test the looper is drained so queued work does not spill
 * into the next one.
 */
package com.hj.huijing.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hzhj.libs.core.AppConfig;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Launches MainActivity as a user does and reaches its bridge; records every script the app runs in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RecordingWebView.class)
public abstract class AppTestBase {

    protected MainActivity activity;
    protected MainActivity.JsInteration bridge;
    protected android.webkit.WebView page;

    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so one list spans all activities and tests; resetConfig empties it before each
         * test.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            scripts.add(url);
            super.loadUrl(url);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void resetConfig() throws ReflectiveOperationException {
        // Raises MockWebServer's log threshold to WARNING to cut its info lines from the output.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        RecordingWebView.scripts.clear();
        // FileProvider keeps its roots in a static map: drop the previous test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Empty page URLs and non-empty ad ids are the baseline. A test that needs other values
        // sets them after this runs.
        AppConfig.homeUrl = "";
        AppConfig.configUrl = "";
        AppConfig.splashAdId = "splash";
        AppConfig.bannerAdId = "banner";
        AppConfig.interactionAdId = "interaction";
        AppConfig.fullScreenVideoAdId = "fullscreen";
        AppConfig.rewardVideoAdId = "reward";
    }

    @After
    public void drainMainLooper() {
        // Runs every queued main-looper task, delayed ones included, so nothing posted runs during
        // a later test.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    protected void launch() {
        // setup drives create, start, post-create, resume and visible, as a user opening the app
        // would.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getView gives the platform WebView beneath the SDK wrapper, and that is the view the
        // recording shadow sees.
        page = (android.webkit.WebView) activity.webView.getView();
        bridge = (MainActivity.JsInteration) shadowOf(page).getJavascriptInterface("android");
        // getNextStartedActivity removes each intent it returns, so the loop stops once the queue
        // is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the start's permission request; tests look at what comes after
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void idle() {
        // Runs only the tasks due now, without moving the clock; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scripts the app has run in the page, in order. */
    protected List<String> scripts() {
        return RecordingWebView.scripts;
    }

    /**
     * Substring match over all scripts, unlike scripts().contains, which needs the whole string.
     */
    protected boolean ranScript(String part) {
        for (String script : scripts()) {
            if (script.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper (and FileDownloader's in-process service) until done holds, for at most 10 s. */
    protected void runUntil(BooleanSupplier done) throws InterruptedException {
        // Uses wall-clock time, because the downloads and the mock server run on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric only records startService, so the test takes FileDownloader's in-process
            // service intent and creates and starts the service itself; without this no download
            // begins.
            Intent service = shadowOf(app()).peekNextStartedService();
            if (service != null && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                shadowOf(app()).getNextStartedService();
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            // Each round moves the fake clock 10 ms and sleeps 10 ms, so results posted by
            // background threads run in the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Answers every request alike: FileDownloader asks twice, a trial connection and then the download. */
    protected static void answerAlways(MockWebServer server, final MockResponse response) {
        // A Dispatcher answers every request, whereas enqueued responses are used up one per
        // request.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return response;
            }
        });
    }

    /** Lets FileDownloader see free space where the app downloads. */
    protected void allowDownloads() {
        // Registers 100,000 total, free and available blocks for the Downloads folder path.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), 100_000, 100_000, 100_000);
    }

    /** The text of the latest toast (utilcodex's ToastUtils draws its own view). */
    protected String latestToast() {
        // Null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        // A toast with a custom view has no text of its own, so the text is read from its
        // android.R.id.message TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}

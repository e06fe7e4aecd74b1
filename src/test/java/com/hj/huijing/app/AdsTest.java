/*
 * Checks through the page bridge how each ad type reports back. Each result is a "javascript:"
 * call to the callback name the page passed, with a JSON object whose code field marks the stage.
 * The tests rely on the non-empty ad ids that AppTestBase sets before each test.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hzhj.libs.core.AppConfig;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class AdsTest extends AppTestBase {

    /**
     * Keeps only the recorded calls to one callback, in the order they ran; for "onReward" that is
     * each "javascript:onReward(...)".
     */
    private List<String> callbacks(String name) {
        return scripts().stream().filter(s -> s.startsWith("javascript:" + name + "(")).collect(Collectors.toList());
    }

    @Test
    public void rewardVideoReportsShownRewardAndClose() {
        launch();
        bridge.loadPlayRewardVideo("u1", "extra", "onReward");
        idle();
        List<String> calls = callbacks("onReward");
        // A reward video sends three calls in order, with code 1, then 2, then 3. The second
        // carries a transId of 36 hex digits and dashes, the shape of a UUID string.
        assertEquals(3, calls.size());
        assertTrue(calls.get(0).contains("\"code\":1"));
        assertTrue(calls.get(1).contains("\"code\":2") && calls.get(1).matches(".*\"transId\":\"[0-9a-f-]{36}\".*"));
        assertTrue(calls.get(2).contains("\"code\":3"));
    }

    @Test
    public void emptyPlacementIdCallsBackCodeZero() {
        // Set after AppTestBase's reset and before launch, so the bridge sees these ids empty.
        AppConfig.rewardVideoAdId = "";
        AppConfig.interactionAdId = "";
        launch();
        bridge.loadPlayRewardVideo("u1", "extra", "onReward");
        bridge.loadInteraction("onInteraction");
        idle();
        // An empty id is answered once with code 0 and exactly this message.
        assertEquals("javascript:onReward({\"msg\":\"广告位ID为空\",\"code\":0})", callbacks("onReward").get(0));
        assertEquals(1, callbacks("onInteraction").size());
        assertTrue(callbacks("onInteraction").get(0).contains("\"code\":0"));
    }

    @Test
    public void interstitialAndFullScreenVideoCallBackShown() {
        launch();
        bridge.loadInteraction("onInteraction");
        bridge.loadFullScreenVideo("onFullScreen");
        idle();
        assertTrue(callbacks("onInteraction").get(0).contains("\"code\":1"));
        assertTrue(callbacks("onFullScreen").get(0).contains("\"code\":1"));
    }

    @Test
    public void splashShowsInContainerAndHidesOnClose() {
        launch();
        bridge.loadSplash("onSplash");
        idle();
        assertEquals(View.VISIBLE, activity.splashContainer.getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildCount());
        assertTrue(callbacks("onSplash").get(0).contains("\"code\":1"));

        // Moves the fake main clock forward 5 seconds so delayed work runs. By then the splash has
        // closed, and its container is hidden and empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.splashContainer.getVisibility());
        assertEquals(0, activity.splashContainer.getChildCount());
    }

    @Test
    public void bannerShowsWithMarginAndClears() {
        launch();
        bridge.loadBanner(50, 1);
        idle();
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertEquals(1, activity.bannerContainer.getChildCount());
        assertEquals(50, ((ViewGroup.MarginLayoutParams) activity.bannerContainer.getLayoutParams()).bottomMargin);

        // A second call with zeros hides the container and removes its child.
        bridge.loadBanner(0, 0);
        idle();
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
        assertEquals(0, activity.bannerContainer.getChildCount());
    }
}

/*
 * Robolectric tests that build a fresh AppActivity and drive it through the static jsCallJavaMager
 * and ReflectionManager entry points. They check, in order, the scripts logged under the
 * "evalString" tag and the intents the activity starts. Logs build up within a test, so later
 * assertions include earlier scripts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.javascript.jcjSdk.ReflectionManager;
import org.cocos2dx.javascript.jcjSdk.jsCallJavaMager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * CB is the script for a played rewarded ad; callsJs shows that reflectionJs(0) logs nothing.
     */
    private static final String MASK = "window[\"showMask\"]()", UNMASK = "window[\"hideMask\"]()", CB = "ksAndroidAd.cb(1)";
    /**
     * Chance 0 for type 2 and 1 for types 3 and 4, with a 30 second idle timer.
     */
    private static final String CONFIG = "{\"fanhui_AD\":0,\"chapingshiping_AD\":1,\"time_wucaozuo_AD\":30,\"yuansheng_mubanxuanran_AD\":1}";
    private AppActivity app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> js() {
        return ShadowLog.getLogsForTag("evalString").stream().map(log -> log.msg).toList();
    }

    /**
     * Advances the main looper's clock and runs delayed posts that fall due, such as the idle ad
     * timer.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void readsTheChannel() {
        assertEquals("com.torbelio.fengkuangmoniqi.vivo", app.getPackageName());
        assertEquals("VIVO", jsCallJavaMager.setSdk());
        String url = jsCallJavaMager.loadAdConfig();
        assertTrue(url.startsWith("https://ad-config.example/appJsons/fengkuangmoniqi_vivo_v1.1.5.json?time="));
        // The config URL ends in a time parameter, so two calls give different strings.
        assertNotEquals(url, jsCallJavaMager.loadAdConfig());
    }

    @Test
    public void callsJs() {
        ReflectionManager.reflectionJs(1);
        ReflectionManager.reflectionJs(0);
        ReflectionManager.showTip("a\"b\nc");
        ReflectionManager.showMask();
        ReflectionManager.hideMask();
        // A back key down then up yields a single exitGame script, through onBackPressed.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // showTip escapes the quote and the newline into a JavaScript string literal.
        assertEquals(List.of(CB, "window[\"showTip\"](\"a\\\"b\\nc\")", MASK, UNMASK, "window[\"exitGame\"]()"), js());
    }

    @Test
    public void opensAgreementAndPrivacy() {
        jsCallJavaMager.click_yonghu();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://ad-config.example/yonghu.html", intent.getAction() + " " + intent.getData());
        jsCallJavaMager.click_yinsi();
        assertEquals("https://ad-config.example/yinsi.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardedVideoOnceAgreed() {
        jsCallJavaMager.tongYi();
        jsCallJavaMager.callShowAd(1, 0);
        assertEquals(List.of(MASK, UNMASK, CB), js());
        // A rebuilt activity still reads the saved agreement, so initAd starts the SDK and the ad
        // plays again.
        start();
        jsCallJavaMager.initAd();
        jsCallJavaMager.callShowAd(1, 0);
        assertEquals(List.of(MASK, UNMASK, CB, MASK, UNMASK, CB), js());
    }

    @Test
    public void noAdBeforeAgreement() {
        jsCallJavaMager.initAd();
        jsCallJavaMager.callShowAd(1, 0);
        // Without agreement the SDK is not started, so the ad fails: mask, unmask and a tip, with
        // no CB.
        assertEquals(3, js().size());
        assertTrue(js().get(2).startsWith("window[\"showTip\"]"));
    }

    @Test
    public void configChances() {
        jsCallJavaMager.tongYi();
        jsCallJavaMager.initAdConfig(CONFIG);
        // No random value is below a chance of 0, so showAd returns before the mask.
        jsCallJavaMager.callShowAd(2, 0);
        assertEquals(List.of(), js());
        jsCallJavaMager.callShowAd(4, 0);
        // Type 4 is shown, but it is not type 1, so it logs no CB.
        assertEquals(List.of(MASK, UNMASK), js());
        // A config that lacks the other keys is expected to throw.
        assertThrows(NullPointerException.class, () -> jsCallJavaMager.initAdConfig("{\"fanhui_AD\":0}"));
    }

    @Test
    public void idleTimerAd() {
        jsCallJavaMager.tongYi();
        jsCallJavaMager.initAdConfig(CONFIG);
        jsCallJavaMager.runGameAdTimer();
        idleSeconds(30);
        // The timer ran, but adState was still false, so no ad showed.
        assertEquals(List.of(), js());
        jsCallJavaMager.setAdState();
        jsCallJavaMager.runGameAdTimer();
        jsCallJavaMager.stopGameAdTimer();
        idleSeconds(30);
        // Stopping cancelled the pending run before its delay passed.
        assertEquals(List.of(), js());
        jsCallJavaMager.runGameAdTimer();
        idleSeconds(29);
        assertEquals(List.of(), js());
        idleSeconds(1);
        // The ad shows only once the full 30 seconds have passed; type 3 adds no CB.
        assertEquals(List.of(MASK, UNMASK), js());
    }
}

/*
 * Hosts the game screen and links its script calls to an ad SDK and the browser. Saved consent
 * gates the SDK start, a config map of chances decides whether each ad type is shown, and a
 * main-thread timer can show an idle ad. Each ad is wrapped in a mask and its end is reported
 * through ReflectionManager.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import adsdk.AdSdk;
import org.cocos2dx.javascript.jcjSdk.ReflectionManager;
import org.cocos2dx.javascript.jcjSdk.jsCallJavaMager;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    // Config key of each adType's chance to show.
    private static final String[] AD_KEYS = {null, null, "fanhui_AD", "chapingshiping_AD", "yuansheng_mubanxuanran_AD"};

    private Map<String, Double> adConfig;
    private boolean adState;
    private final AdSdk adSdk = new AdSdk();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * adState is read when the timer fires, not when it is posted, so turning it off after
     * scheduling still suppresses the ad.
     */
    private final Runnable adTimer = () -> {
        if (adState) {
            showAd(3, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new jsCallJavaMager().init(this);
        new ReflectionManager().init(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity; the test shows it sends an
        // exitGame script instead.
        ReflectionManager.exitGame();
    }

    public void jumpToYongHu() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad-config.example/yonghu.html")));
    }

    public void jumpToYinSi() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ad-config.example/yinsi.html")));
    }

    public void tongYiXieYi() {
        // Saved before init, so initAdSdk on a later launch also starts the SDK.
        getPreferences(MODE_PRIVATE).edit().putBoolean("tongYi", true).apply();
        initAdSdk();
    }

    public void initAdSdk() {
        if (getPreferences(MODE_PRIVATE).getBoolean("tongYi", false)) {
            adSdk.init(this);
        }
    }

    public void initAdConfig(Map<String, Double> config) {
        adConfig = config;
    }

    public void showAd(int adType, int adIndex) {
        Double chance = adType > 1 && adConfig != null ? adConfig.get(AD_KEYS[adType]) : null;
        // The ad shows only when a random value in [0,1) is below chance: 0 never shows, 1 always
        // shows and 0.25 shows about one time in four. With no chance value the ad always shows.
        if (chance != null && Math.random() >= chance) {
            return;
        }
        ReflectionManager.showMask();
        adSdk.show(this, adType, adIndex, played -> {
            ReflectionManager.hideMask();
            if (adType == 1) {
                ReflectionManager.reflectionJs(played ? 1 : 0);
            }
            if (!played) {
                ReflectionManager.showTip("广告加载失败");
            }
        });
    }

    public void setAdState(boolean state) {
        adState = state;
    }

    public void runGameAdTimer() {
        // Cancels any pending run, so repeated calls leave at most one timer.
        stopGameAdTimer();
        Double seconds = adConfig == null ? null : adConfig.get("time_wucaozuo_AD");
        if (seconds != null) {
            // A value of 30 gives 30000 ms; the cast drops any fraction of a millisecond.
            handler.postDelayed(adTimer, (long) (seconds * 1000));
        }
    }

    public void stopGameAdTimer() {
        handler.removeCallbacks(adTimer);
    }
}

/*
 * Offers static entry points that forward ad playback, consent, policy-page and ad-timer requests
 * to an activity held in a static field, plus helpers for ad configuration. init must store the
 * activity first, and these methods do not check it for null, so an earlier call throws a
 * NullPointerException. loadAdConfig builds the config URL. initAdConfig turns the fetched JSON
 * into a map of four numeric settings and hands it to the activity.
 */
package org.cocos2dx.javascript.jcjSdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;

public class jsCallJavaMager {

    private static AppActivity app;

    public void init(AppActivity app) {
        this.app = app;
    }

    /**
     * 播放广告
     */
    public static void callShowAd(int adType, int adIndex) {
        System.out.printf("----------------callShowAd 获得的参数：%d, %d\n", adType, adIndex);
        System.out.printf("----------------callShowAd end\n");
        // Both indices pass through unchanged, so the activity alone decides which ad they select.
        app.showAd(adType, adIndex);
    }

    public static void initAd() {
        app.initAdSdk();
    }

    public static void tongYi() {
        app.tongYiXieYi();
    }

    public static void click_yonghu() {
        app.jumpToYongHu();
    }

    public static void click_yinsi() {
        app.jumpToYinSi();
    }

    public static void setAdState() {
        // Always passes true; nothing in this class sets the state back to false.
        app.setAdState(true);
    }

    public static void runGameAdTimer() {
        System.out.println("----------------开启定时器");
        app.runGameAdTimer();
    }

    public static void stopGameAdTimer() {
        System.out.println("----------------关闭定时器");
        app.stopGameAdTimer();
    }

    public static String loadAdConfig(){

        final String chooseSdk = "vivo";
        final String appType = "fengkuangmoniqi";
        // With these values, the requested file name is fengkuangmoniqi_vivo_v1.1.5.json, and the
        // random double in the time parameter makes each returned URL differ.
        final String appName = appType + "_" + chooseSdk;
        final String urlVersion = "v1.1.5";
        String adConfigUrl = "https://ad-config.example/appJsons/"+ appName + "_" + urlVersion + ".json?time="+new Random().nextDouble();
        return adConfigUrl;
    }

    public static void initAdConfig(String json){
        Log.i("js广告配置数据",json);
        JSONObject obj = JSON.parseObject(json);

        Map<String,Double> adConfig = new HashMap<>();
        // Each value is read through toString and parsed as a double, so a JSON number 3 or a
        // string "3" both give 3.0. A missing key makes get return null and toString throw.
        double fanhuiAD = Double.parseDouble(obj.get("fanhui_AD").toString());
        double chaping_AD = Double.parseDouble(obj.get("chapingshiping_AD").toString());
        double time_wucaozuo_AD = Double.parseDouble(obj.get("time_wucaozuo_AD").toString());
        double yuanshengmuban_AD = Double.parseDouble(obj.get("yuansheng_mubanxuanran_AD").toString());

        adConfig.put("fanhui_AD",fanhuiAD);
        adConfig.put("chapingshiping_AD",chaping_AD);
        adConfig.put("time_wucaozuo_AD",time_wucaozuo_AD);
        adConfig.put("yuansheng_mubanxuanran_AD",yuanshengmuban_AD);

        // The map keys match the JSON field names, so the activity looks settings up by the same
        // names.
        app.initAdConfig(adConfig);
    }

    public static String setSdk(){
        return "VIVO";
    }

}

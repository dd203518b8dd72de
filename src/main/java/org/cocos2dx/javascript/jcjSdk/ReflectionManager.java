/*
 * Pushes native events into the Cocos2d-x JavaScript side by evaluating fixed script strings
 * through the engine's JS bridge. init stores the activity in a static field that every static
 * method reads, so init must run on some instance before any call. Until then, each method returns
 * without effect. Each call schedules its evalString with runOnGLThread, so the script runs later
 * on the GL thread rather than on the caller's thread.
 */
package org.cocos2dx.javascript.jcjSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ReflectionManager {

    private static AppActivity app;

    /**
     * Writes through an instance to the shared static field, so the most recently passed activity
     * serves all later static calls.
     */
    public void init(AppActivity app) {
        this.app = app;
    }


    public static void reflectionJs(final int code) {

        System.out.printf("----------------reflectionJs %d\n",code);

        if (app==null){
            return;
        }
        System.out.printf("----------------reflectionJs end\n");
        app.runOnGLThread(() -> {
            // Only code 1 produces a script callback; any other code is printed and then dropped.
            if (code==1){
                Cocos2dxJavascriptJavaBridge.evalString("ksAndroidAd.cb(1)");
            }

        });

    }

    public static void exitGame() {

        if (app==null){
            return;
        }
        System.out.printf("----------------reflectionJs end\n");
        app.runOnGLThread(() -> {

            Cocos2dxJavascriptJavaBridge.evalString("window[\"exitGame\"]()");

        });

    }

    public static void showTip(final String text) {

        if (app==null){
            return;
        }
        System.out.printf("----------------reflectionJs end\n");
        // Escape the text so it stays inside the JS string literal
        final String escaped = text == null ? "null" : text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        app.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window[\"showTip\"](\""+escaped+"\")");
        });

    }

    /**
     * showMask and hideMask follow the same pattern, each calling one global JS function with no
     * arguments.
     */
    public static void showMask() {

        if (app == null) {
            return;
        }
        System.out.printf("----------------显示遮罩");
        app.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window[\"showMask\"]()");
        });

    }

    public static void hideMask() {

        if (app == null) {
            return;
        }
        System.out.printf("----------------隐藏遮罩");
        app.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window[\"hideMask\"]()");
        });

    }

}

// Stand-in for the Cocos2d-x JS bridge (the engine is not rebuilt): logs each script it is handed, under the tag "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}

// Stand-in for the ad SDK (an ad service, not rebuilt): draws no ad; once started, every ad plays to its end at once.
package adsdk;

import android.app.Activity;
import android.content.Context;

public class AdSdk {

    public interface Listener {
        void onAdEnd(boolean playedToEnd);
    }

    private boolean started;

    public void init(Context context) {
        started = true;
    }

    public void show(Activity activity, int type, int index, Listener listener) {
        listener.onAdEnd(started);
    }
}

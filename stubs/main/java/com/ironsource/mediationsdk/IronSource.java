// Stand-in for the IronSource ad network, which is not rebuilt here: it never has an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    private static LevelPlayInterstitialListener listener;

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        if (listener != null) {
            listener.onAdLoadFailed("No ad network in this build");
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}

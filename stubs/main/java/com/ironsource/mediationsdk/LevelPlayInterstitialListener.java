// Stand-in for the IronSource ad network's interstitial listener (see IronSource).
package com.ironsource.mediationsdk;

public interface LevelPlayInterstitialListener {
    void onAdLoadFailed(String error);
}

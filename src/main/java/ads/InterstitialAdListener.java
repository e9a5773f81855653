/*
 * Receives interstitial load failures from the IronSource LevelPlay SDK and logs the error text as
 * a warning under the InterstitialAd tag.
 */
package ads;

import android.util.Log;

import com.ironsource.mediationsdk.LevelPlayInterstitialListener;

public final class InterstitialAdListener implements LevelPlayInterstitialListener {
    public final int kind;
    public final Object owner;

    public InterstitialAdListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAdLoadFailed(String error) {
        switch (kind) {
            // Only kind 23 logs; any other kind drops the failure without a trace.
            case 23:
                Log.w("InterstitialAd", "Interstitial failed to load: " + error);
                break;
        }
    }
}

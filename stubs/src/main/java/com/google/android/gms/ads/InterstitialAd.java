// Stand-in for the AdMob SDK's interstitial: a load for a set ad unit succeeds; show() logs the ad
// and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final int ERROR_CODE_INVALID_REQUEST = 1;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(() -> {
			if (adUnitId == null) {
				listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
			} else {
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Shows even when not loaded and closes at once, while AdMob's waits for the viewer to
		// close it.
		loaded = false;
		Log.i("Ads", "interstitial shown: " + adUnitId);
		listener.onAdClosed();
	}
}

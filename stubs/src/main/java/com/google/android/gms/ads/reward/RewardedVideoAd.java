// Stand-in for the AdMob SDK's rewarded video: a load succeeds; show() plays it through to the
// reward and closes it.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		handler.post(() -> {
			if (listener != null) {
				loaded = true;
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Plays nothing and posts every callback at once, while AdMob's waits on the viewer.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		handler.post(() -> {
			if (listener != null) {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem() {
				});
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	public void pause(Context context) {
		Log.i("Ads", "rewarded video paused");
	}

	public void resume(Context context) {
		Log.i("Ads", "rewarded video resumed");
	}

	public void destroy(Context context) {
		Log.i("Ads", "rewarded video destroyed");
		// Drops the listener, so later loads stay unloaded.
		listener = null;
		loaded = false;
	}
}

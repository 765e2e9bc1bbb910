// Stand-in for the AdMob SDK (an ad service, not rebuilt here): ads "load" at once and show as log lines.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String appId) {
		Log.i("Ads", "MobileAds initialised: " + appId);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// Builds a new instance on each call, whereas AdMob returns a singleton.
		return new RewardedVideoAd();
	}
}

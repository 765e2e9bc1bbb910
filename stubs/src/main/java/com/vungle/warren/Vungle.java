// Stand-in for the Vungle SDK (an ad service, not rebuilt here): placements given to init load at
// once, and a loaded ad plays through to a completed view.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Vungle {
	private static Collection<String> placements = Collections.emptySet();
	private static final Set<String> loaded = new HashSet<>();

	public static void init(Collection<String> placementIds, String appId, Context context, InitCallback callback) {
		// Ignores appId and always succeeds, while Vungle's init can fail.
		placements = placementIds;
		post(callback::onSuccess);
	}

	public static void loadAd(String id, LoadAdCallback callback) {
		post(() -> {
			if (placements.contains(id)) {
				loaded.add(id);
				callback.onAdLoad(id);
			} else {
				callback.onError(id, new IllegalArgumentException("placement not given to init: " + id));
			}
		});
	}

	public static boolean canPlayAd(String id) {
		return loaded.contains(id);
	}

	public static void playAd(String id, AdConfig settings, PlayAdCallback callback) {
		post(() -> {
			if (loaded.remove(id)) {
				callback.onAdStart(id);
				// Always a completed view with no click, while real plays report what the viewer
				// did.
				callback.onAdEnd(id, true, false);
			} else {
				callback.onError(id, new IllegalStateException("no ad loaded for " + id));
			}
		});
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}

// Stand-in for the Vungle SDK's load callback.
package com.vungle.warren;

public interface LoadAdCallback {
	void onAdLoad(String placementReferenceID);

	void onError(String placementReferenceID, Throwable throwable);
}
